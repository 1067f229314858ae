/*
 * Edits one profile field chosen by the "int" extra. Each of the values 1 and 4 to 10 sets a
 * matching action bar title and has its own branch in the save handler. The EditText is prefilled
 * from the "shuju" extra. When the menu save item is pressed, the text is copied into the field
 * for the current type, checked first in the email and ID card cases, and then SendPost sends the
 * full set of profile parameters. Fields not assigned during this screen's life are still null
 * when sent. The screen finishes only on Code 1 with the exact success message.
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyingdataActivity extends ActionBarActivity {
    private EditText et;
    /**
     * Selects which field the screen edits; values without a branch, such as 2 or 3, set no title
     * and save nothing.
     */
    private int type;
    private String nickName;
    private String describe;
    private String email;
    private String qq;
    private String phone;
    private String gender;
    private String birthDate;
    private String cardId;//身份证
    private String manName;
    private String chatId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifyingdata);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //设置自定义的图标(返回键/小箭头)
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);

        Intent intent = getIntent();
        type = intent.getIntExtra("int", 0);

        if (type == 1) {
            getSupportActionBar().setTitle("修改名称");
        }

        if (type == 4) {
            getSupportActionBar().setTitle("修改QQ号");

        }
        if (type == 5) {
            getSupportActionBar().setTitle("修改邮箱");
        }
        if (type == 6) {
            getSupportActionBar().setTitle("修改联系电话");
        }
        if (type == 7) {
            getSupportActionBar().setTitle("修改个人说明");
        }
        if (type == 8) {
            getSupportActionBar().setTitle("修改真实姓名");
        }
        if (type == 9) {
            getSupportActionBar().setTitle("修改身份证号");
        }
        if (type == 10){
            getSupportActionBar().setTitle("修改微信号");
        }
        // Current value of the field, shown for editing.
        String shuju = intent.getStringExtra("shuju");

        et = (EditText) findViewById(R.id.etgai);
        et.setText(shuju);
    }
    /**
     * Sends every profile parameter in one request; only the field filled for the current type
     * holds this session's text.
     */
    private void SendPost() {
        SharedPreferences sp = getSharedPreferences("account", MODE_PRIVATE);
        String uid = sp.getString("ID", "");

        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "17");//类别
        params.addQueryStringParameter("NickName", nickName);
        params.addBodyParameter("HeadImg", "");
        params.addQueryStringParameter("Sex", gender);
        params.addQueryStringParameter("BirthDate", birthDate);//日期
        params.addQueryStringParameter("Email", email);
        params.addQueryStringParameter("QQ", qq);
        params.addQueryStringParameter("Phone", phone);
        params.addQueryStringParameter("UserID", uid);
        params.addQueryStringParameter("Describe", describe);
        params.addQueryStringParameter("endTime", "");
        params.addQueryStringParameter("ManName",manName); //名字
        params.addQueryStringParameter("CardId",cardId);//身份证
        params.addQueryStringParameter("ChatId",chatId);//微信号

        http.send(HttpRequest.HttpMethod.POST, "http://www.backend.example/app/api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                String str = responseInfo.result;

                try {
                    JSONObject jsonObject = new JSONObject(str);
                    // Same success rule as the sex screen: numeric Code 1 and the exact message
                    // string, otherwise the screen stays open.
                    if (jsonObject.getInt("Code") == 1 && jsonObject.getString("Message").equals("修改成功")) {
                        ModifyingdataActivity.this.finish();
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
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_personaiprofile, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // The type checks below are separate ifs, but type holds one value, so at most one
            // branch runs per save.
            case R.id.action_settings:

                if (type == 1) {
                    nickName = et.getText().toString();
                    SendPost();
                }


                if (type == 4) {
                    qq = et.getText().toString();
                    SendPost();
                }
                if (type == 5) {
                    email = et.getText().toString();

                    String emailsqd="[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+";//校验邮箱
                    Pattern pa= Pattern.compile(emailsqd, Pattern.CASE_INSENSITIVE);
                    Matcher matcher=pa.matcher(email);
                    boolean emaiss=matcher.matches();

                    if(emaiss){
                    SendPost();
                    }else {
                        // An invalid email sends nothing and keeps the typed text for correction.
                        Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
                    }

                }
                if (type == 6) {
                    phone = et.getText().toString();
                    SendPost();
                }
                if (type == 7) {
                    describe = et.getText().toString();
                    SendPost();
                }
                if (type == 8){
                    manName = et.getText().toString();
                    SendPost();
                }
                if(type == 9){

                    cardId = et.getText().toString();

                    //校验身份证
                    boolean isp = personIdValidation(cardId);
                    if(isp){
                        SendPost();
                    }else {
                        Toast.makeText(this, "身份证格式不正确", Toast.LENGTH_SHORT).show();
                    }
                }

                if(type==10){
                    chatId = et.getText().toString();
                    SendPost();
                }
                return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true for exactly 15 digits, exactly 18 digits, or 17 digits followed by x or X; for
     * example "12345678901234567X" passes and "1234567890123456" (16 digits) fails. String.matches
     * needs the whole string to match, so spaces or extra characters fail, and no checksum or date
     * inside the number is checked.
     */
    public boolean personIdValidation(String idCard) {
        String regularExpression18 = "[0-9]{17}[xX]";
        String regularExpression15 = "[0-9]{15}";
        String regularExpression = "[0-9]{18}";
        if (idCard.matches(regularExpression18)
                || idCard.matches(regularExpression15)
                || idCard.matches(regularExpression)) {
            return true;
        } else {
            return false;
        }
    }

}
