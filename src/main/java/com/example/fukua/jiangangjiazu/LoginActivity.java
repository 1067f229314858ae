/*
 * Sends the user name and password from the two fields when the button is tapped, and sends
 * nothing if either field is empty. SendPostdl posts them as por 1. A Code 1 reply stores Data.ID
 * and finishes the screen. Any other code shows the server's Message as a toast and leaves the
 * fields as they are.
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

/** Log-in: on success the user's ID goes to "account"/"ID", which the other screens read, and the screen closes. */
public class LoginActivity extends ActionBarActivity {
    private EditText etyhm, etmm;
    private Button btdl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        etyhm = (EditText) findViewById(R.id.etyhm);
        etmm = (EditText) findViewById(R.id.etmm);
        btdl = (Button) findViewById(R.id.btdl);
        btdl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendPostdl();
            }
        });
    }

    private void SendPostdl() {
        String yhm = etyhm.getText().toString();
        String mm = etmm.getText().toString();
        // TextUtils.isEmpty treats null and "" as empty. Input made only of spaces passes this
        // check and is sent.
        if (TextUtils.isEmpty(yhm) || TextUtils.isEmpty(mm)) {
            Toast.makeText(this, "用户名和密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "1");
        params.addQueryStringParameter("UserName", yhm);
        // Both credentials travel as query-string parameters, even though the method is POST.
        params.addQueryStringParameter("UserPwd", mm);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://app.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                // An empty body is dropped without any message. onFailure is empty too, so a
                // network error gives the user no feedback.
                if (!TextUtils.isEmpty(str)) {
                    try {
                        JSONObject obj = new JSONObject(str);
                        int code = obj.getInt("Code");
                        // Message is shown to the user only when the code is not 1.
                        String msg = obj.getString("Message");
                        if (code == 1) {
                            JSONObject data = obj.getJSONObject("Data");
                            SharedPreferences preferences = getSharedPreferences("account", MODE_PRIVATE);
                            // The ID is stored as a string ("" + int) because the readers call
                            // getString("ID"), and some parse it back with Integer.valueOf.
                            // commit() writes the value before finish(), so the next screen sees
                            // it.
                            preferences.edit().putString("ID", "" + data.getInt("ID")).commit();
                            Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // 点击返回图标事件
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
