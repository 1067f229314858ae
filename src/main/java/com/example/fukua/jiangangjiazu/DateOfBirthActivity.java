/*
 * Edits the user's birth date or death date with a DatePicker. The "int" extra, read once in
 * onCreate into type, sets both the title and which single field SendPost sends. The menu action
 * posts the chosen date with the saved user ID. The screen closes only on the exact success reply
 * and otherwise stays open without feedback.
 */
package com.example.fukua.jiangangjiazu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.DatePicker;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 选择日期: "int" 1(或无)=出生日期 BirthDate, 2=去世日期 endTime
*/
public class DateOfBirthActivity extends ActionBarActivity {
    private DatePicker dp;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_of_birth);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        Intent intent = getIntent();
        // Any value other than 2, including an absent extra, is treated as the birth date.
        type = intent.getIntExtra("int", 1);
        if (type == 2) {
            getSupportActionBar().setTitle("修改去世日期");
        } else {
            getSupportActionBar().setTitle("修改出生日期");
        }
        dp = (DatePicker) findViewById(R.id.dprq);
    }

    private void SendPost() {
        SharedPreferences sp = getSharedPreferences("account", MODE_PRIVATE);
        String uid = sp.getString("ID", "");
        // DatePicker months are zero-based, hence the +1. The format pads the fields, so month
        // index 0 becomes "01" and a single-digit day gets a leading zero.
        String date = String.format("%04d-%02d-%02d", dp.getYear(), dp.getMonth() + 1, dp.getDayOfMonth());

        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "17");
        // An empty HeadImg body field is sent with every date update.
        params.addBodyParameter("HeadImg", "");
        params.addQueryStringParameter("UserID", uid);
        // Only one of the two date fields is sent per request, chosen by type.
        if (type == 2) {
            params.addQueryStringParameter("endTime", date);
        } else {
            params.addQueryStringParameter("BirthDate", date);
        }
        http.send(HttpRequest.HttpMethod.POST, "http://www.backend.example/app/api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    // Both the code and the exact message text must match before the screen
                    // closes.
                    if (jsonObject.getInt("Code") == 1 && jsonObject.getString("Message").equals("修改成功")) {
                        DateOfBirthActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_personaiprofile, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_settings:
                SendPost();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
