/*
 * Submits a fixed post as soon as the screen opens and shows nothing about the outcome. onCreate
 * reads the Intent extra "int" and passes it to SendPosttj. SendPosttj adds the saved user id and
 * a fixed title, contents and type to a POST whose callbacks are both empty.
 */
package com.example.fukua.jiangangjiazu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class CesActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ces);
        Intent intent = getIntent();
        int i = intent.getIntExtra("int",0);
        SendPosttj(i);
    }

    private void SendPosttj(int id){
        // The user id comes from the "account" preferences key "ID"; if none was saved, an empty
        // UserID is sent.
        SharedPreferences Preferences3 = getSharedPreferences("account", MODE_PRIVATE);
        String sid = Preferences3.getString("ID", "");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "9");
        // Title, Contents and Type are constant strings, not user input.
        params.addQueryStringParameter("Title","123");
        params.addQueryStringParameter("Contents", "123456789");
        params.addQueryStringParameter("Type", "1");
        params.addQueryStringParameter("UserID",sid);
        // ChDepID is the Intent value, 0 when the extra is missing.
        params.addQueryStringParameter("ChDepID", id + "");
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://app.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

            }
            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }


    public boolean onOptionsItemSelected (MenuItem item){
        switch (item.getItemId()) {
            // The home item finishes the activity; other items go to the default handling.
            case android.R.id.home:
                // 点击返回图标事件
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
