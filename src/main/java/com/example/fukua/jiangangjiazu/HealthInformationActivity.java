/*
 * Loads one fixed list of health items when the screen opens. SendPost posts request "por"=172
 * with Type 1 and TocId 1. It maps the reply's Data array with Gson, appends the entries to list
 * and shows them through a new adapter. A transport failure shows a toast asking the user to check
 * the network. The Up arrow closes the screen.
 */
package com.example.fukua.jiangangjiazu;

import Entity.HealthConsultationList;

import adapter.HealthConsultationListAdapter;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthInformationActivity extends ActionBarActivity {


    private ListView lv;
    private RadioGroup group;
    /**
     * Grows only. SendPost appends to it without clearing and is called once from onCreate, so
     * each screen instance loads the list a single time.
     */
    private List<HealthConsultationList> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_information);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        lv = (ListView)findViewById(R.id.healthlistView);
        group = (RadioGroup)findViewById(R.id.radioGroupId);
        list = new ArrayList<HealthConsultationList>();
        setListener();
        SendPost();
    }

    private void setListener() {
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rd01){
                    Toast.makeText(HealthInformationActivity.this,"1",Toast.LENGTH_SHORT).show();
                }else if(checkedId==R.id.rd02){
                    Toast.makeText(HealthInformationActivity.this,"2",Toast.LENGTH_SHORT).show();
                }else if(checkedId==R.id.rd03){
                    Toast.makeText(HealthInformationActivity.this,"3",Toast.LENGTH_SHORT).show();
                }else{Toast.makeText(HealthInformationActivity.this,"4",Toast.LENGTH_SHORT).show();}
            }
        });
    }

    private void SendPost() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Type and TocId are fixed at "1", so this screen always requests the same list.
        params.addQueryStringParameter("por", "172");
        params.addQueryStringParameter("Type", "1");
        params.addQueryStringParameter("TocId", "1");
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "http://www.service.example/app/jkjz_api.aspx",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String str = responseInfo.result;
                        try {
                            JSONObject object = new JSONObject(str);
                            // Code is fetched as a string and then parsed, which accepts either 1
                            // or "1" in the reply.
                            int Code = Integer.valueOf(object.getString("Code"));
                            if (Code == 1) {
                                JSONArray array = object.getJSONArray("Data");
                                Gson gson = new Gson();
                                List<HealthConsultationList> hl=
                                        gson.fromJson(array.toString(), new TypeToken<List<HealthConsultationList>>(){}.getType());
                                list.addAll(hl);
                                // The adapter wraps list itself rather than hl, so it holds every
                                // entry appended so far.
                                HealthConsultationListAdapter adapter1=
                                        new HealthConsultationListAdapter(HealthInformationActivity.this,R.layout.item_lv_health,list);
                                lv.setAdapter(adapter1);
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON, or lacks Code or Data, lands here
                            // and shows no toast. Only transport errors reach onFailure.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Only a failed HTTP exchange reaches this point; a reply whose Code is
                        // not 1 shows nothing.
                        Toast.makeText(HealthInformationActivity.this, "请检查网络设置", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
