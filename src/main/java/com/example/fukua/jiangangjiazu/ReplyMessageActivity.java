/*
 * Sends a reply to a message from the action bar menu and closes on success. The ids come from the
 * int extras "int", "in" and "in1", sent as MesID, UserID and MesUserID; each defaults to 0 when
 * missing.
 */
package com.example.fukua.jiangangjiazu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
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

public class ReplyMessageActivity extends ActionBarActivity {
    private EditText et;
    private int id,idi,idd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_message);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        et = (EditText) findViewById(R.id.ethfly);
        Intent intent = getIntent();
        id = intent.getIntExtra("int",0);
        idi = intent.getIntExtra("in",0);
        idd = intent.getIntExtra("in1",0);
    }
    /**
     * Sends the text exactly as typed, untrimmed, so empty replies go out too. The screen finishes
     * only when Code is 1 and the message equals the expected success text, which is shown as the
     * toast. Any other reply leaves it open silently.
     */
    private void  SendPosthuly(String stt){
        HttpUtils http = new HttpUtils();
        RequestParams par = new RequestParams();
        par.addQueryStringParameter("por",30+"");
        par.addQueryStringParameter("UserID",idi+"");
        par.addQueryStringParameter("MesUserID",idd+"");
        par.addQueryStringParameter("MesID",id+"");
        par.addQueryStringParameter("Message",stt+"");
        http.send(HttpRequest.HttpMethod.POST, "http://www.service.example/app/api.aspx", par, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str =responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(str);
                    String code ;
                    code = obj.getString("Code");
                    // A non-numeric Code makes Integer.valueOf throw NumberFormatException, which
                    // the JSONException catch does not handle.
                    int i = Integer.valueOf(code);
                    if (i==1){
                        String mess;
                        mess= obj.getString("Message");
                        if(mess.equals("回复留言成功")){
                            Toast.makeText(ReplyMessageActivity.this,mess,Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(ReplyMessageActivity.this, "回复没有发出，请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_reply_message, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen and action_settings submits; both then fall through to the
        // superclass call below. Any other item returns the superclass result directly.
        switch (item.getItemId()) {
            case  android.R.id.home:
                finish();
                break;
            case R.id.action_settings:
                String str =et.getText().toString();
                    SendPosthuly(str);
                    break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return super.onOptionsItemSelected(item);
    }
}
