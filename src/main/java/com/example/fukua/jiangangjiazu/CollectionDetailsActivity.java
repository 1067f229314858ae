/*
 * Shows one saved log entry. The name and image address passed in the Intent fill the header at
 * once. SendPostscxq then fetches the entry by the Intent id and fills in the time and the body.
 * The body is either text or an image, depending on the entry's Type, and the callback hides the
 * view the other kind would use.
 */
package com.example.fukua.jiangangjiazu;

import Entity.CollectionDetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionDetailsActivity extends ActionBarActivity{
    /**
     * Entry id from the Intent extra "int", sent as LogID; a missing extra sends 0.
     */
    private int id;
   private TextView tvnc,tvsj,tvnr;
    private ImageView ivtx,iviv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        Intent intent = getIntent();
        id = intent.getIntExtra("int",0);
        String url = intent.getStringExtra("url");
        String name = intent.getStringExtra("name");
        tvnc = (TextView) findViewById(R.id.tvscnc);
        iviv = (ImageView) findViewById(R.id.ivsctx);
        tvsj=(TextView) findViewById(R.id.tvsjsj);
        ivtx=(ImageView) findViewById(R.id.ivscxq);
        tvnr=(TextView) findViewById(R.id.tvscxnr);
        tvnc.setText(name);
        // ivtx shows the Intent url here, while iviv is kept for the body image loaded later.
        BitmapUtils bitt = new BitmapUtils(this);

        bitt.display(ivtx,url);
        SendPostscxq();
    }
    private void SendPostscxq() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por","40");
        params.addQueryStringParameter("LogID",id+"");
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://app.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                try {
                    //网络请求回来的Json数据
                    JSONObject obj = new JSONObject(str);
                    int code = Integer.valueOf(obj.getString("Code"));
                    if (code == 1) {
                       // Only the first element of Data is used; an empty array makes
                       // getJSONObject(0) throw JSONException, which is caught below, and nothing
                       // after it is shown.
                       JSONArray array = obj.getJSONArray("Data");
                            JSONObject object= array.getJSONObject(0);
                        CollectionDetails cd=new CollectionDetails();
                        // Each getInt or getString throws JSONException on a missing key, so one
                        // absent field skips the time and body updates.
                        cd.setID(object.getInt("ID"));
                        cd.setTitle(object.getString("Title"));
                            cd.setLogContent(object.getString("LogContent"));
                            cd.setVideoUrl(object.getString("VideoUrl"));
                        cd.setVideoImgUrl(object.getString("VideoImgUrl"));
                        cd.setBrowseNum(object.getInt("BrowseNum"));
                        cd.setPraNum(object.getInt("PraNum"));
                        cd.setCommentNum(object.getInt("CommentNum"));
                        cd.setAddTime(object.getString("AddTime"));
                        cd.setUserID(object.getInt("UserID"));
                       cd.setType(object.getInt("Type"));
                        String time=cd.getAddTime();
                        long time1;
                         //从timestamp字符转成时间格式
                                time1=Long.valueOf(time.substring(6,19));
                                Date date=new Date(time1);
                                 SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String times=format.format(date);
                        // SimpleDateFormat with no zone set formats in the device's default time
                        // zone.
                        tvsj.setText(times);
                       //判断为文字时加载；
                        if(cd.getType()==1){
                            // Type 1 is text: the image view is hidden and LogContent goes into
                            // tvnr.
                            iviv.setVisibility(View.GONE);
                            tvnr.setText(cd.getLogContent());
                        }
                        //判断为图片是加载；
                        if(cd.getType()==2){
                            // Type 2 is an image: LogContent holds its address and BitmapUtils
                            // loads it into iviv while the text view is hidden; any other Type
                            // leaves both views visible and empty.
                            tvnr.setVisibility(View.GONE);
                            //图片加载
                            BitmapUtils bit = new BitmapUtils(CollectionDetailsActivity.this);
                            String url=cd.getLogContent();
                           bit.display(iviv, url);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                // Only transport failures get a toast; a Code other than 1 or a parse failure
                // shows nothing.
                Toast.makeText(CollectionDetailsActivity.this, "请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        });

    }


    public boolean onOptionsItemSelected (MenuItem item){
        switch (item.getItemId()) {
            // The home arrow enabled in onCreate finishes this screen.
            case android.R.id.home:
                // 点击返回图标事件
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
