/*
 * Lets a signed-in user change their password. Tapping bttj calls SendPostxgmm, which reads the
 * three fields and refuses locally only when the old and new passwords match. Otherwise it posts
 * all three fields with the saved user id. In every parsed reply the server's Message is shown as
 * a toast, and the screen closes only when Code is 1.
 */
package com.example.fukua.jiangangjiazu;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends ActionBarActivity {
    private Button bttj;
    /**
     * etymm, etxmm and etqmm feed ypass, xpass and qpass respectively in SendPostxgmm.
     */
    private EditText etymm,etxmm,etqmm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        etymm=(EditText) findViewById(R.id.etymm);
        etxmm=(EditText) findViewById(R.id.etxmm);
        etqmm=(EditText) findViewById(R.id.etqmm);
        bttj=(Button) findViewById(R.id.bttj);

        bttj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SendPostxgmm();
            }
        });

    }

    private void SendPostxgmm(){
        String ymm=etymm.getText().toString();
        String xmm=etxmm.getText().toString();
        String qmm=etqmm.getText().toString();
        // Only this one rule is checked here. Two empty fields also count as equal and stop the
        // request, while qmm is sent as typed without being compared to xmm.
        if(ymm.equals(xmm)){
            Toast.makeText(this,"原密码与新密码不能相同",Toast.LENGTH_SHORT).show();
        }else {
            SharedPreferences Preferences = getSharedPreferences("account", MODE_PRIVATE);
            // User id from the "account" preferences; an empty string is sent if none was stored.
            String id = Preferences.getString("ID", "");

            HttpUtils httpUtils = new HttpUtils();
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("por", "18");
            params.addQueryStringParameter("UserID", id);
            params.addQueryStringParameter("ypass", ymm);
            params.addQueryStringParameter("xpass", xmm);
            params.addQueryStringParameter("qpass", qmm);
            httpUtils.send(HttpRequest.HttpMethod.POST, "http://app.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String str = responseInfo.result;
                    // An empty body skips parsing, so the user sees no message at all.
                    if (!TextUtils.isEmpty(str)) {
                        try {
                            JSONObject obj = new JSONObject(str);
                            String data = obj.getString("Message");
                            // getInt throws JSONException if Code is missing or not numeric; that
                            // lands in the catch and shows nothing.
                            int code = obj.getInt("Code");
                            if (code == 1) {
                                Toast.makeText(ChangePasswordActivity.this, data, Toast.LENGTH_SHORT).show();
                                // Only Code 1 closes the screen; any other code keeps the entered
                                // fields for another attempt.
                                finish();
                            } else {
                                Toast.makeText(ChangePasswordActivity.this, data, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }
                @Override
                public void onFailure(HttpException error, String msg) {
                    // Transport failures get a fixed network message instead of a server Message.
                    Toast.makeText(ChangePasswordActivity.this, "修改失败，请检查网络设置", Toast.LENGTH_SHORT).show();
                }
            });

        }

    }

    public boolean onOptionsItemSelected (MenuItem item){
        switch (item.getItemId()) {
            case android.R.id.home:
                // 点击返回图标事件
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
