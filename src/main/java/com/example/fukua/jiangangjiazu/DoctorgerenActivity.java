/*
 * Shows one doctor's profile and a follow toggle, keyed by the doctor ID in the "iid" string
 * extra. onCreate sends a follow-status request with por 87 and a profile request with por 177
 * without waiting between them. The status reply sets the button text and moves por to 89 or 88.
 * Tapping btjgz sends the current por through SendPostisgzz, whose Message reply sets por again,
 * so each tap sends the code that matches the button's current text. The consult button passes the
 * int "int" extra on to PutQuestionsToActivity.
 */
package com.example.fukua.jiangangjiazu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Exit;

public class DoctorgerenActivity extends ActionBarActivity {
    /**
     * String extra "iid"; when absent it is null, and string concatenation then sends "null" as
     * YouID and DocId.
     */
    private String docid;
    private TextView tvname,tvhospital;
    private ImageView ivheadimg;
    private TextView tvzy;
    private TextView tvadress;
    private Button btdhzx;
    private Button bttwzx;
    private TextView tvphone;
    private TextView tvQQ;
    private TextView tvemail;
    private Button btjgz;
    /**
     * Code sent by both follow requests: 87 before any status reply, then 89 while the button
     * shows "已关注" and 88 while it shows "+关注".
     */
    private int por;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctorgeren);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        Intent intent=getIntent();
        docid=intent.getStringExtra("iid");
        tvname=(TextView)findViewById(R.id.tvname);
        tvhospital=(TextView)findViewById(R.id.tvxsyy);
        ivheadimg=(ImageView)findViewById(R.id.ivheadimg);
        tvzy=(TextView)findViewById(R.id.tvxszy);
        tvadress=(TextView)findViewById(R.id.tvxsdz);
        btdhzx=(Button)findViewById(R.id.tvxsdhzy);
        bttwzx=(Button)findViewById(R.id.tvxstwzy);
        tvphone=(TextView)findViewById(R.id.tvxsdh);
        tvQQ=(TextView)findViewById(R.id.tvxsqq);
        tvemail=(TextView)findViewById(R.id.tvxsemail);
        btjgz=(Button)findViewById(R.id.btjgz);
        // Each tap sends a request; the button text changes only after a matching reply Message
        // arrives.
        btjgz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendPostisgzz();
            }
        });
        bttwzx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is added to Exit.listActivitymftw before the question screen
                // starts.
                Exit.listActivitymftw.add(DoctorgerenActivity.this);
                Intent i=new Intent(DoctorgerenActivity.this,PutQuestionsToActivity.class);
                // Forwards the int "int" extra (-1 when absent), not docid, so this screen relies
                // on two separate extras from its caller.
                i.putExtra("id",getIntent().getIntExtra("int",-1));
                startActivity(i);
            }
        });
        // Set before SendPostisgz because that request reads por for its parameter.
        por=87;
        SendPostisgz();

        // The profile request does not depend on the status reply, and either reply may arrive
        // first.
        SendPost();
    }
    /**
     * Sends por, MyID from the "ID" key of the "account" preferences (empty when not stored),
     * YouID docid and UserType 0; unlike SendPostisgz, it judges the reply by its Message text.
     */
    private void SendPostisgzz() {
        SharedPreferences account=getSharedPreferences("account",Context.MODE_PRIVATE);
        String sid=account.getString("ID","");
        HttpUtils httpUtils=new HttpUtils();
        RequestParams params=new RequestParams();
        //这里可用POST，GET
        params.addQueryStringParameter("por", ""+por);
        params.addQueryStringParameter("MyID",sid);
        params.addQueryStringParameter("YouID",""+docid);
        params.addQueryStringParameter("UserType","0");
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.healthapp.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            //请求成功时回调
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //返回信息的字符串
                String str = responseInfo.result;
                JSONObject object;
                try {
                    object = new JSONObject(str);
                    String mess=object.getString("Message");
                    // Only these two exact Message strings change the button and por; any other
                    // message leaves both as they were.
                    if(mess.equals("关注成功"))
                    {
                        btjgz.setText("已关注");
                        por=89;
                    }
                    if(mess.equals("取消关注成功"))
                    {
                        btjgz.setText("+关注");
                        por=88;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            //请求失败时回调
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Sends the same parameters as SendPostisgzz but judges the reply by Code: "1" sets the
     * followed text with por 89, "2" the unfollowed text with por 88, and any other code changes
     * nothing.
     */
    private void SendPostisgz() {
        SharedPreferences account=getSharedPreferences("account",Context.MODE_PRIVATE);
        String sid=account.getString("ID","");
        HttpUtils httpUtils=new HttpUtils();
        RequestParams params=new RequestParams();
        //这里可用POST，GET
        params.addQueryStringParameter("por", ""+por);
        params.addQueryStringParameter("MyID",sid);
        params.addQueryStringParameter("YouID",""+docid);
        params.addQueryStringParameter("UserType","0");
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.healthapp.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            //请求成功时回调
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //返回信息的字符串
                String str = responseInfo.result;
                JSONObject object;
                try {
                    object = new JSONObject(str);
                    String mess=object.getString("Code");
                    if(mess.equals("1"))
                    {
                        btjgz.setText("已关注");
                        por=89;
                    }
                    if(mess.equals("2"))
                    {
                        btjgz.setText("+关注");
                        por=88;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(DoctorgerenActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            //请求失败时回调
            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(DoctorgerenActivity.this, "请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Sends DocId and, on Code 1, reads all ten Data fields before touching any view, so one
     * missing field goes to the catch and leaves the profile views unchanged.
     */
    private void SendPost() {
        HttpUtils httpUtils=new HttpUtils();
        RequestParams params=new RequestParams();
        //这里可用POST，GET
        params.addQueryStringParameter("por", "177");
        params.addQueryStringParameter("DocId",""+docid);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.healthapp.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            //请求成功时回调
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //返回信息的字符串
                String str = responseInfo.result;
                JSONObject object;
                try {
                    object = new JSONObject(str);
                    int co = Integer.valueOf(object.getString("Code"));
                    if (co == 1) {
                        //取出数据的json值
                        JSONObject object1 = object.getJSONObject("Data");
                        //取出集合中的值
                        String name = object1.getString("Name");
                        String hospital = object1.getString("Hospital");
                        String headimg = object1.getString("HeadImg");
                        String address = object1.getString("WordAddress");
                        String professional = object1.getString("Professional");
                        double phoneprice = object1.getDouble("PhonePrice");
                        double imageprice = object1.getDouble("ImagePrice");
                        String phone = object1.getString("Phone");
                        String QQ = object1.getString("QQ");
                        String email = object1.getString("Email");
                        tvname.setText(name);
                        tvhospital.setText(hospital);
                        // A new BitmapUtils is created for each reply, and display loads the image
                        // at HeadImg into ivheadimg.
                        BitmapUtils bitmapUtils=new BitmapUtils(DoctorgerenActivity.this);
                        bitmapUtils.display(ivheadimg,headimg);
                        tvadress.setText(address);
                        tvzy.setText(professional);
                        // Prices are doubles, so a PhonePrice of 30 shows as "电话咨询￥30.0".
                        btdhzx.setText("电话咨询￥"+phoneprice);
                        bttwzx.setText("图文咨询￥"+imageprice);
                        tvphone.setText(phone);
                        tvQQ.setText(QQ);
                        tvemail.setText(email);
                    }
                }catch (JSONException e)
                {
                    e.printStackTrace();
                    Toast.makeText(DoctorgerenActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                }
            }
            //请求失败时回调
            @Override
            public void onFailure(HttpException e, String s) {
                // On a request failure the profile views keep their layout contents.
                Toast.makeText(DoctorgerenActivity.this, "请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The up arrow closes this screen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
