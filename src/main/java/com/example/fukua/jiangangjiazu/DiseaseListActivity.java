/*
 * Lists the diseases for the SID passed in the "id" extra and opens DiseaseDetailsActivity for the
 * tapped one. onCreate sends one POST. On Code 1 the Data array is parsed with Gson into
 * DiseaseList objects, appended to list, and a new DiseaseListAdapter over that list is set on the
 * ListView. The click handler reads from the same list, so a row's position maps to the entry at
 * that index.
 */
package com.example.fukua.jiangangjiazu;

import Entity.DiseaseList;

import adapter.DiseaseListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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

public class DiseaseListActivity extends ActionBarActivity {
    private List<DiseaseList> list;
    private ListView lv;
    /**
     * The "id" extra, -1 when absent, sent as SID.
     */
    private int idd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        idd = getIntent().getIntExtra("id", -1);
        lv = (ListView) findViewById(R.id.lvlbxq);
        list =new ArrayList<>();
        SendPost();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // position indexes list directly because the adapter was built over that
                        // same list.
                        DiseaseList dl=list.get(position);
                        // This local idd shadows the field; the field still holds the SID, and the
                        // row's own ID is what DiseaseDetailsActivity reads from its "id" extra.
                        int idd=dl.getID();
                        Intent intent1=new Intent(DiseaseListActivity.this,DiseaseDetailsActivity.class);
                        intent1.putExtra("id", idd);
                        startActivity(intent1);
                  }

        });
    }

    /**
     * Requests the list once; an HTTP failure or a Code other than 1 leaves the ListView empty
     * with no message.
     */
    private void SendPost() {
        HttpUtils httpUtils=new HttpUtils();
        RequestParams params=new RequestParams();
        //这里可用POST，GET
        params.addQueryStringParameter("por", "111");
        params.addQueryStringParameter("SID", ""+idd);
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
                        // getString throws JSONException when Data is absent, so that case ends in
                        // the catch.
                        String data=object.getString("Data");
                        if(data!=null)
                        {
                            JSONArray array=object.getJSONArray("Data");
                            Gson gson=new Gson();
                            // The TypeToken keeps the List<DiseaseList> element type, which Gson
                            // needs to build DiseaseList objects rather than generic maps.
                            List<DiseaseList> dl=gson.fromJson(array.toString(),new TypeToken<List<DiseaseList>>(){}.getType());
                            list.addAll(dl);
                            int resource=R.layout.item_listview_department;
                            // A new adapter is built for each successful reply, always over the
                            // shared list.
                            DiseaseListAdapter adapter=new DiseaseListAdapter(DiseaseListActivity.this,resource,list);
                            lv.setAdapter(adapter);
                        }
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
