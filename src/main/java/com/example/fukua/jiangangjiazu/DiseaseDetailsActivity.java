/*
 * Fetches one disease record by the "id" extra and fills five text views with its Introduce,
 * Symptom, ToCheck, Treat and Prevent fields. onCreate binds the views and then calls SendPost
 * once. The reply writes to the views only when Code is 1, shows "加载失败" on a JSON parse error and
 * "请检查网络设置" on an HTTP failure.
 */
package com.example.fukua.jiangangjiazu;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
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

public class DiseaseDetailsActivity extends ActionBarActivity {
    private int idd;
    private TextView tvjs;
    private TextView tvzz;
    private TextView tvjc;
    private TextView tvzl;
    private TextView tvyfhyh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        // -1 when the extra is absent; that value is still sent as ID.
        idd=getIntent().getIntExtra("id",-1);

        tvjs=(TextView)findViewById(R.id.tvxsjs);
        tvzz=(TextView)findViewById(R.id.tvxszz);
        tvjc=(TextView)findViewById(R.id.tvxsjc);
        tvzl=(TextView)findViewById(R.id.tvxszl);
        tvyfhyh=(TextView)findViewById(R.id.tvxsyfhyh);
        SendPost();
    }

    /**
     * Sends ID=idd and fills the views from the reply's Data object.
     */
    private void SendPost() {
        HttpUtils httpUtils=new HttpUtils();
        RequestParams params=new RequestParams();
        //这里可用POST，GET
        params.addQueryStringParameter("por", "82");
        params.addQueryStringParameter("ID",""+idd);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.healthapp.example/app/jkjz_api.aspx",params, new RequestCallBack<String>() {
            //请求成功时调用
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //返回信息的字符串
                String str=responseInfo.result;
                JSONObject object;
                try {
                    //字符串转为JSON对象
                    object=new JSONObject(str);
                    //转为int类型的code
                    int code=Integer.valueOf(object.getString("Code"));
                    if(code==1) {
                        //取出数据的json值
                        JSONObject object1=object.getJSONObject("Data");
                        //取出集合中的值
                        String js=object1.getString("Introduce");
                        String zz=object1.getString("Symptom");
                        String jc=object1.getString("ToCheck");
                        String zl=object1.getString("Treat");
                        String yfhyh=object1.getString("Prevent");
                        // All five strings are read before any setText, so one missing key throws
                        // into the catch and leaves every view unchanged.
                        tvjs.setText(js);
                        tvzz.setText(zz);
                        tvjc.setText(jc);
                        tvzl.setText(zl);
                        tvyfhyh.setText(yfhyh);
                    }
                } catch (JSONException e) {
                    // Reached for malformed JSON or any missing key; a Code other than 1 skips the
                    // update without any message.
                    e.printStackTrace();
                    Toast.makeText(DiseaseDetailsActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                }
            }
            //请求失败时调用
            @Override
            public void onFailure(HttpException e, String s) {
                // Covers request-level failures, separate from the parse-error toast.
                Toast.makeText(DiseaseDetailsActivity.this, "请检查网络设置", Toast.LENGTH_SHORT).show();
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
