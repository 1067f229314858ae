/*
 * Lets the user set their sex by tapping one of two rows, each with a check image that is shown
 * for the chosen value. The starting mark comes from the "int" extra, where 0 marks the first row,
 * 1 marks the second, and any other value leaves the images as the layout defines them. A tap
 * stores 0 or 1 in sex, flips the two images and posts the value right away through SendPost.
 * There is no separate save step. The screen closes only when the server replies with Code 1 and
 * the exact success message text; otherwise it stays open for another tap.
 */
package com.example.fukua.jiangangjiazu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifiedSexActivity extends ActionBarActivity {

    private LinearLayout lanan, lanv;
    private ImageView ivnan, ivnv;
    /**
     * Value sent to the server: 0 after tapping lanan and 1 after tapping lanv; it is sent as a
     * string.
     */
    private int sex;
    /**
     * Current sex passed in by the caller, -1 when the extra is missing.
     */
    private int sexExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modified_sex);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //设置自定义的图标(返回键/小箭头)
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);

        Intent intent = getIntent();
        sexExtra = intent.getIntExtra("int",-1);

        ivnan = (ImageView) findViewById(R.id.ivnan);
        ivnv = (ImageView) findViewById(R.id.ivnv);


        lanan = (LinearLayout) findViewById(R.id.lanan);
        lanv = (LinearLayout) findViewById(R.id.lanv);

        lanan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               sex = 0;
                ivnan.setVisibility(View.VISIBLE);
                ivnv.setVisibility(View.GONE);
                // The request is sent on every tap, so tapping both rows quickly sends two updates
                // in the order tapped.
                SendPost();
            }
        });
        lanv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = 1;
                ivnv.setVisibility(View.VISIBLE);
                ivnan.setVisibility(View.GONE);
                SendPost();
            }
        });



        // The two checks exclude each other, so at most one image is forced visible.
        if(sexExtra==0){
            ivnan.setVisibility(View.VISIBLE);
            ivnv.setVisibility(View.GONE);
        }
        if(sexExtra==1){
            ivnv.setVisibility(View.VISIBLE);
            ivnan.setVisibility(View.GONE);

        }


    }
    /**
     * Posts the profile update for the user id stored in the "account" preferences, carrying only
     * HeadImg, Sex and UserID besides the request type.
     */
    private void SendPost() {
        SharedPreferences sp = getSharedPreferences("account",MODE_PRIVATE);
        String uid = sp.getString("ID", "");

        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por","17");//类别
        params.addBodyParameter("HeadImg","");
        params.addQueryStringParameter("Sex",""+sex);
        params.addQueryStringParameter("UserID",uid);

        http.send(HttpRequest.HttpMethod.POST,"http://www.backend.example/app/api.aspx",params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                String str = responseInfo.result;

                Log.i("strttr:","str"+str);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    // Both the numeric Code and the exact Message string must match; any other
                    // reply leaves the screen open without feedback.
                    if (jsonObject.getInt("Code") == 1 && jsonObject.getString("Message").equals("修改成功")) {

                        ModifiedSexActivity.this.finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Failures are ignored, but the images already show the tapped choice.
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
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
