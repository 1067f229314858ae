/*
 * Shows the detail texts of one drug in seven TextViews. onCreate reads the "id" extra, which
 * DrugStorageActivity fills with a drug's ID, and binds the views. It then calls SendPost, which
 * posts that ID with a fixed "por" value. On a reply whose Code is 1, SendPost copies seven string
 * fields of the Data object into the views. The id must be stored in idd before SendPost runs,
 * because the request reads that field.
 */
package com.example.fukua.jiangangjiazu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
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

public class DrugDetailsActivity extends ActionBarActivity {

    private TextView tvblfy,tvywdxhzy,tvzysx,tvjjz,tvhxcf,tvgxzz,tvccff;
    /**
     * Drug ID from the launching intent, read by SendPost when it builds the request parameters.
     */
    private String idd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_details);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);//左上角是否有返回箭头
        actionBar.setHomeAsUpIndicator(R.drawable.fanhui);

        Intent intent = getIntent();
        idd = intent.getStringExtra("id");

        tvblfy = (TextView) findViewById(R.id.tvxsblfy);
        tvywdxhzy = (TextView) findViewById(R.id.tvxsywdxhzy);
        tvzysx = (TextView) findViewById(R.id.tvxszysx);
        tvjjz = (TextView) findViewById(R.id.tvxsjjz);
        tvhxcf = (TextView) findViewById(R.id.tvxshxcf);
        tvgxzz = (TextView) findViewById(R.id.tvxsgxzz);
        tvccff = (TextView) findViewById(R.id.tvxsccff);


        SendPost();
    }

    private void SendPost(){
        HttpUtils httpUtils = new HttpUtils();

        RequestParams params = new RequestParams();

        params.addQueryStringParameter("por", "81");
        params.addQueryStringParameter("ID", idd);

        // The seven views are already bound when this callback fires, because onCreate binds them
        // before it calls SendPost.
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.health.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                String str = responseInfo.result;
                try {
                    JSONObject obj=new JSONObject(str);
                    int Code = Integer.valueOf(obj.getString("Code"));
                    // Only Code 1 fills the views; any other code leaves them with their layout
                    // contents and shows no message.
                    if (Code==1){
                        JSONObject data=obj.getJSONObject("Data");

                        // All seven fields are read before any view is set, so if one key is
                        // missing, the JSONException skips every setText and no view changes.
                        String blfy=data.getString("Reaction");
                        String ywdxhzy=data.getString("Interaction");
                        String zysx=data.getString("Note");
                        String jjz=data.getString("Taboo");
                        String hxcf=data.getString("Component");
                        String gxzz=data.getString("Efficacy");
                        String ccff=data.getString("Storage");

                        tvblfy.setText(blfy);
                        tvywdxhzy.setText(ywdxhzy);
                        tvzysx.setText(zysx);
                        tvjjz.setText(jjz);
                        tvhxcf.setText(hxcf);
                        tvgxzz.setText(gxzz);
                        tvccff.setText(ccff);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure only shows a short toast asking the user to check network
                // settings; the request is not repeated.
                Toast.makeText(DrugDetailsActivity.this, "请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item finishes the activity, and the call still falls through to the
        // superclass, whose result is returned.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();//结束当前活动
                break;
            default:
        }
        return super.onOptionsItemSelected(item);
    }
}
