/*
 * Sends a message to another user. The recipient id comes from the intent's "id" extra and the
 * sender id from the "account" shared preferences. The action_settings menu item validates the
 * typed text and passes it to SendPost, which posts both ids and the text as request "por"=30. The
 * server's own Message string is shown as a toast whatever the result, and only Code 1 closes the
 * screen.
 */
package com.example.fukua.jiangangjiazu;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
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

public class LeaveMessageActivity extends ActionBarActivity {

    /**
     * Recipient id, or -1 when the intent carries no "id"; in that case it is sent as the string
     * "-1".
     */
    private int iid;
    private EditText et;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_message);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        iid = getIntent().getIntExtra("id",-1);
        et=(EditText)findViewById(R.id.etly);
    }


    private void  SendPost(String s){
        SharedPreferences sp= getSharedPreferences("account",MODE_PRIVATE);
        // Sender id stored under "ID" in the private "account" preferences, or null when nothing
        // was saved there.
        String  id=sp.getString("ID",null);
        HttpUtils httpUtils=new HttpUtils();
        RequestParams params=new RequestParams();
        params.addQueryStringParameter("por","30");
        params.addQueryStringParameter("UserID",id);
        params.addQueryStringParameter("MesUserID",iid+"");
        // MesID is fixed at "0" for every message sent from this screen.
        params.addQueryStringParameter("MesID","0");
        params.addQueryStringParameter("Message",s);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "http://www.service.example/app/jkjz_api.aspx",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String str=responseInfo.result;

                        try {
                            JSONObject object=new JSONObject(str);
                            // Code is read as a string and then parsed, so both 1 and "1" in the
                            // reply compare equal to 1.
                            int Code= Integer.valueOf(object.getString("Code"));
                            if(Code==1){
                                // Both branches show the server's Message text. Only Code 1 also
                                // finishes the screen, so a rejected message stays in the field
                                // for another try.
                                String mess= object.getString("Message");
                              Toast.makeText(getApplicationContext(),mess,Toast.LENGTH_SHORT).show();
                                finish();
                            }
                            else{
                                String mess= object.getString("Message");
                                Toast.makeText(getApplicationContext(),mess,Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON, or lacks Code or Message, shows nothing
                            // and leaves the screen open.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Only a failed HTTP exchange gives this fixed toast; the typed text is
                        // kept.
                        Toast.makeText(LeaveMessageActivity.this, "留言没有发出，请检查网络设置", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_leave_message, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_settings:
                String s =et.getText().toString();
                // isEmpty only rejects a zero-length string, so a message of nothing but spaces is
                // still posted.
                if(TextUtils.isEmpty(s)){
                    Toast.makeText(getApplicationContext(), "留言内容不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                SendPost(s);
                break;
            default:break;
        }
        return super.onOptionsItemSelected(item);
    }
}
