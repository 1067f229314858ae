/*
 * Screen for applying to join a family tree. onCreate reads the target user ID ("int") and the
 * tree ID ("zid"), wires the form fields and calls SendPost. SendPost fetches that user's QQ, mail
 * and phone and shows them in the three labels. The action_settings menu item runs SendPostsj,
 * which posts the applicant's form together with the stored account ID. A Code of 1 shows a
 * success toast and closes the screen, while any other code shows the server's Message. The home
 * item closes the screen.
 */
package com.example.fukua.jiangangjiazu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyJoinFamilyActivity extends ActionBarActivity {
    private EditText etcode,etcard,etphone,etQQ,etemail,etname;
    private TextView tvQQ,tvemail,tvphone;
    /**
     * User ID from the "int" extra, sent as UserID in the detail request.
     */
    private String idd;
    /**
     * Sent as manId with the application; -1 when the Intent carries no zid.
     */
    private int zid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_join_family);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        Intent iy=getIntent();
        idd=iy.getStringExtra("int");
        zid=iy.getIntExtra("zid",-1);
        etcode=(EditText)findViewById(R.id.tjzpglm);
        etcard=(EditText)findViewById(R.id.sqrsfz);
        etphone=(EditText)findViewById(R.id.zpcjphone);
        etQQ=(EditText)findViewById(R.id.sqrqq);
        etemail=(EditText)findViewById(R.id.sqryx);
        etname=(EditText)findViewById(R.id.sqrxm);
        tvQQ=(TextView)findViewById(R.id.glyqq);
        tvemail=(TextView)findViewById(R.id.glyemail);
        tvphone=(TextView)findViewById(R.id.glrphone);
         SendPost();
    }
    private void SendPostsj() {
        // The response callback declares its own local named code, which inside onSuccess shadows
        // this form value and holds the response code instead.
        final String code=etcode.getText().toString();
        String card=etcard.getText().toString();
        String phone=etphone.getText().toString();
        String qq=etQQ.getText().toString();
        String em=etemail.getText().toString();
        String name=etname.getText().toString();
        SharedPreferences sp = getSharedPreferences("account", MODE_PRIVATE);
        // Empty string when no account is stored, and that empty value is then sent as UserID.
        String id = sp.getString("ID", "");
        HttpUtils httpUtils=new HttpUtils();
        RequestParams params=new RequestParams();
        params.addQueryStringParameter("por", "180");
        // The concatenation turns the int into text, so a missing zid is sent as "-1".
        params.addQueryStringParameter("manId", ""+zid);
        params.addQueryStringParameter("UserID", ""+id);
        params.addQueryStringParameter("Name", ""+name);
        params.addQueryStringParameter("QQ", ""+qq);
        params.addQueryStringParameter("Mail", ""+em);
        params.addQueryStringParameter("Phone", ""+phone);
        params.addQueryStringParameter("Card", ""+card);
        params.addQueryStringParameter("Code", ""+code);
        String url="http://www.backend.example/app/jkjz_api.aspx";
        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                url,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String str=responseInfo.result;
                        try {
                            JSONObject object = new JSONObject(str);
                            int code=Integer.valueOf(object.getString("Code"));
                            // Only Code 1 means the application went through; otherwise the screen
                            // stays open with the form intact and the server message shown.
                            if(code==1){
                                Toast.makeText(ApplyJoinFamilyActivity.this,"您已成功加入此族谱",Toast.LENGTH_SHORT).show();
                                finish();
                            }else{
                                String mess=object.getString("Message");
                                Toast.makeText(ApplyJoinFamilyActivity.this,mess,Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure only shows a toast, and the entered form is kept.
                        Toast.makeText(ApplyJoinFamilyActivity.this,"申请没有提交，请检查网络设置",Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }
    private void SendPost() {
        HttpUtils httpUtils=new HttpUtils();
        RequestParams params=new RequestParams();
        params.addQueryStringParameter("por", "57");
        // Concatenation means a missing "int" extra is sent as the text null.
        params.addQueryStringParameter("UserID", ""+idd);
        String url="http://www.backend.example/app/jkjz_api.aspx";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str=responseInfo.result;
                try {
                    JSONObject object = new JSONObject(str);
                    int code=Integer.valueOf(object.getString("Code"));
                    // The labels keep their layout text unless Code is 1. A missing key throws
                    // JSONException before the later labels are set, so if Mail is absent only the
                    // QQ label changes.
                    if(code==1){
                        JSONObject data = object.getJSONObject("Data");
                        String qq=data.getString("QQ");
                        tvQQ.setText("QQ("+qq+")");
                        String email=data.getString("Mail");
                        tvemail.setText("邮箱("+email+")");
                        String phone=data.getString("Phone");
                        tvphone.setText("手机("+phone+")");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(ApplyJoinFamilyActivity.this,"请检查网络设置",Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_apply_join_family, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items are handled first and then passed on to super, whose result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_settings:
                // Submission runs only from this menu item; nothing else in the class calls
                // SendPostsj.
                SendPostsj();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
