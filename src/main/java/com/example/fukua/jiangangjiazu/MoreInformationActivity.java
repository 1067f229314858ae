/*
 * Shows another user's profile read-only, for the user id passed as the int extra "id". onCreate
 * binds the avatar and text views and calls SendPost once. SendPost posts that id to the backend
 * and, when Code is 1, reads the fields from the Data object, loads the avatar with BitmapUtils
 * and fills the labels. Sex 0 shows the first label; any other value shows the second.
 */
package com.example.fukua.jiangangjiazu;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import utils.RoundImageView;

public class MoreInformationActivity extends ActionBarActivity {
    private RoundImageView iv;
    private TextView tvname,tvemail,tvgrjj,tvqq,tvsex,tvcsrq,tvphone;
    /**
     * User whose profile is shown; -1 when the extra is missing, and then sent as "-1".
     */
    private int iid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_information);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //设置自定义的图标(返回键/小箭头)
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);

        iid= getIntent().getIntExtra("id",-1);
        iv= (RoundImageView) findViewById(R.id.ivttx);

        tvname=(TextView)findViewById(R.id.tvmmz);
        tvgrjj=(TextView)findViewById(R.id.tvgrjjjj);
        tvsex=(TextView)findViewById(R.id.tvxbb);
        tvcsrq=(TextView)findViewById(R.id.tvcsrq);
        tvqq=(TextView)findViewById(R.id.tvqqqq);
        tvemail=(TextView)findViewById(R.id.tvemail);
        tvphone=(TextView)findViewById(R.id.tvdhphone);

        SendPost();
    }


    private void SendPost() {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por","57");
        params.addQueryStringParameter("UserID",iid+"");

        http.send(HttpRequest.HttpMethod.POST, "http://www.backend.example/app/api.aspx",params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;

                try {
                    JSONObject jsonObject = new JSONObject(str);
                    // Code is parsed from its string form, so both numeric and quoted 1 are
                    // accepted.
                    int code = Integer.valueOf(jsonObject.getString("Code"));

                    if(code==1){
                        // Every field is read before any view is set, so a missing key throws
                        // JSONException and leaves all views unchanged rather than half filled.
                        JSONObject json = jsonObject.getJSONObject("Data");

                        String name = json.getString("NickName");
                        int sex = json.getInt("Sex");
                        String url = json.getString("ImgURL");
                        String grjj = json.getString("Contents");
                        String begintime = json.getString("BeginTime");
                        String qq = json.getString("QQ");
                        String email = json.getString("Mail");
                        String phone = json.getString("Phone");


                        BitmapUtils bu = new BitmapUtils(MoreInformationActivity.this);
                        bu.display(iv,url);


                        tvname.setText(name);
                        tvgrjj.setText("个人简介:"+grjj);
                        // Only 0 maps to the first label; 1 or any other number shows the second.
                        tvsex.setText(sex==0?"男":"女");
                        tvcsrq.setText("出生日期:"+begintime);
                        tvqq.setText("QQ:"+qq);
                        tvemail.setText("Email:"+email);
                        tvphone.setText("电话:"+phone);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failures are ignored and the views keep their layout defaults.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()){
            case android.R.id.home:
                // Home is the only case and the last one, so control reaches the superclass call
                // below either way.
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
