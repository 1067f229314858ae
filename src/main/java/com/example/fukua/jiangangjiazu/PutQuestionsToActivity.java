/*
 * Lets the user type a question for the item given by the "id" int extra and submit it from the
 * action bar menu. The screen adds itself to Exit.listActivitymftw on creation and removes itself
 * when left by back or home. When the server accepts the question, it opens MyQuestionActivity,
 * calls Exit.mftw() and finishes.
 */
package com.example.fukua.jiangangjiazu;

import android.content.Intent;
import android.content.SharedPreferences;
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

import utils.Exit;

public class PutQuestionsToActivity extends ActionBarActivity {
    private EditText et;
    private int idd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_questions_to);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        Exit.listActivitymftw.add(this);
        Intent i = getIntent();
        // Missing extra gives -1, which is then sent as SID "-1".
        idd = i.getIntExtra("id",-1);
        et =(EditText)findViewById(R.id.ettw);
    }
    /**
     * Sends the trimmed text, so an empty or blank question is still submitted as an empty string.
     * The user id comes from the "account" preferences key "ID", or an empty string.
     */
    private void  SendPost(){
        SharedPreferences sp = this.getSharedPreferences("account", MODE_PRIVATE);
        String userid = sp.getString("ID", "");
        String s =et.getText().toString().trim();
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por",117+"");
        params.addQueryStringParameter("SID",idd+"");
        params.addQueryStringParameter("Question",s);
        params.addQueryStringParameter("UserID",userid);
        http.send(HttpRequest.HttpMethod.POST, "http://www.service.example/app/api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result =responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    String code = obj.getString("Code");
                    int i = Integer.valueOf(code);
                    // Only Code 1 counts as success; any other code leaves the screen open with no
                    // message.
                    if (i==1){
                        Toast.makeText(PutQuestionsToActivity.this,"提交成功,等待医生回复",Toast.LENGTH_SHORT).show();
                        // MyQuestionActivity is started before Exit.mftw() and finish(), so the
                        // new screen is already queued when this one closes.
                        Intent intent = new Intent(PutQuestionsToActivity.this,MyQuestionActivity.class);
                        startActivity(intent);
                        Exit.mftw();
                        finish();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(PutQuestionsToActivity.this, "提问没有发出，请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        });

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_put_questions_to, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Drops this activity from the shared list once back has finished it.
        Exit.listActivitymftw.remove(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (item.getItemId()) {
            case android.R.id.home:
                Exit.listActivitymftw.remove(this);
                finish();
                break;
        }
        // Checked apart from the switch; the action_settings item is the submit button here.
        if (id == R.id.action_settings) {
            SendPost();
        }

        return super.onOptionsItemSelected(item);
    }
}
