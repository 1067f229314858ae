/*
 * Shows one case's title, time and image grid, fetched by the id passed in the launching Intent.
 * onCreate reads the extra "int", binds the views and calls SendPost. SendPost's callback fills
 * the two text views and appends the parsed ImgList entries to list, which is the same list the
 * grid adapter shows and the click handler reads. Tapping a grid cell copies every image address
 * from list into Bimp.tempSelectStringBitmap and opens GalleryhttpActivity at the tapped index.
 */
package com.example.fukua.jiangangjiazu;

import Entity.ListDetasImg;

import adapter.ListDetasImgAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.Bimp;

public class CaseDetailsActivity extends ActionBarActivity {
    private TextView et1,et2;
    private GridView gv;
    private int id;
    /**
     * Shared by the adapter and the click handler; it stays empty until SendPost's callback fills
     * it.
     */
    private List<ListDetasImg> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        Intent intent = getIntent();
        // Case id sent as ChDepID, so a missing extra sends 0.
        id = intent.getIntExtra("int",0);
        list = new ArrayList<ListDetasImg>();
        et1 = (TextView) findViewById(R.id.etxbn1);
        et2 = (TextView) findViewById(R.id.etxbn2);
        gv = (GridView) findViewById(R.id.ldgv);
        // The request runs asynchronously from here, so the views above must already be bound: the
        // callback writes to et1, et2 and gv.
        SendPost();


        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Each tap appends all image addresses in list order, so with three images the
                    // gallery receives them at indexes 0 to 2 and ID picks one of them.
                    for (int i=0;i<list.size();i++){
                        Bimp.tempSelectStringBitmap.add(list.get(i).getImg());
                    }
                    Intent intent = new Intent(CaseDetailsActivity.this, GalleryhttpActivity.class);
                    intent.putExtra("position", "1");
                    // The grid cell index matches the list index because the adapter is built over
                    // this same list.
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
        });

    }

    private void SendPost() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // por and ChDepID go in the query string of a POST; ChDepID carries the case id.
        params.addQueryStringParameter("por","13");
        params.addQueryStringParameter("ChDepID", id + "");
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://app.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                try {
                    //网络请求回来的Json数据
                    JSONObject obj = new JSONObject(str);
                    // Code arrives as a string and is parsed; only 1 fills the screen, and any
                    // other value leaves the views empty.
                    int code = Integer.valueOf(obj.getString("Code"));
                    if (code == 1) {
                     JSONObject ob = obj.getJSONObject("Data");
                        String data=ob.getString("CC_Title");
                        et1.setText(data);
                        String d = ob.getString("CC_Time");
                        long time;
                        // CC_Time is expected as six leading characters then 13 digits of epoch
                        // milliseconds, for example "/Date(" followed by the digits, so
                        // substring(6,19) keeps just the digits; a shorter string throws
                        // StringIndexOutOfBoundsException, which the JSONException catch does not
                        // cover.
                        time=Long.valueOf(d.substring(6,19));
                        Date date=new Date(time);
                        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String times=format.format(date);
                        et2.setText(times);

                        JSONArray array=ob.getJSONArray("ImgList");

                        Gson gson = new Gson();
                        // Gson maps each ImgList element onto ListDetasImg by field name; the
                        // TypeToken keeps the List element type at runtime.
                        List<ListDetasImg> ld = gson.fromJson(array.toString(), new TypeToken<List<ListDetasImg>>() {
                        }.getType());
                        // Appending rather than reassigning keeps the same list object the click
                        // handler reads.
                        list.addAll(ld);
                        ListDetasImgAdapter adapter = new ListDetasImgAdapter(CaseDetailsActivity.this, R.layout.item_item_friend_dynamics, list);
                        gv.setAdapter(adapter);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failures are ignored, so the screen stays blank.
            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate closes this screen.
            case android.R.id.home:
                // 点击返回图标事件
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
