/*
 * Browses a two-level list. On start SendPost1 posts request "por"=10 and fills the upper list
 * with first-level items. Tapping one of them posts "por"=11 with that item's ID as DepID, and the
 * reply fills the lower list. Tapping a lower item opens SanjiBingli1Activity with that item's ID
 * and the user id this screen received. The depId field links the two steps: each tap overwrites
 * it, and a reply is shown only when it was requested for the current value. Failed requests leave
 * both lists as they were.
 */
package com.example.fukua.jiangangjiazu;

import Entity.Erjibingli;
import Entity.Yijibingli;

import adapter.ErjiAdapter;
import adapter.JibkxqAdapter;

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

public class HealthData1Activity extends ActionBarActivity {

    /**
     * User id from the intent's "id" extra, or -1 when absent; it is only forwarded to the next
     * screen.
     */
    private int userId;
    /**
     * First-level items, filled once by SendPost1 and shared by reference with adapter, so changes
     * here appear after notifyDataSetChanged.
     */
    private List<Yijibingli> list ;
    private ListView lv1;
    private   JibkxqAdapter adapter;
    private ListView lv2;
    /**
     * Second-level items for the last accepted tap; each accepted reply clears and refills them.
     */
    private List<Erjibingli> list1;
    private ErjiAdapter adapter1;
    private int pageCount;
    private int depId;//最后点的科室
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_data1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        userId=getIntent().getIntExtra("id", -1);
        list  = new ArrayList<Yijibingli>();
        list1 = new ArrayList<Erjibingli>();
        lv1 = (ListView)findViewById(R.id.lvdxrq);
        lv2 = (ListView)findViewById(R.id.lvbz);
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(HealthData1Activity.this, SanjiBingli1Activity.class);
                // position can index list1 directly because adapter1 is built on list1 itself.
                Erjibingli erjibingli = list1.get(position);
                int id2 = erjibingli.getID();
                i.putExtra("int", id2);
                i.putExtra("id", userId);
                startActivity(i);
            }
        });
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Every item is reset to 1 and the tapped one set to 2, so exactly one item
                // carries 2. For example, tapping position 1 of three items leaves 1, 2, 1 before
                // the redraw.
                for(int i=0;i<list.size();i++){
                    list.get(i).setI(1);
                }
                Yijibingli yiji = list.get(position);
                yiji.setI(2);
                adapter.notifyDataSetChanged();
                int id1=yiji.getID();
                SendPost2(id1);
            }
        });
        SendPost1();
    }

    private void SendPost2(final int  in) {
        // Set before the request leaves. Tapping ID 5 and then ID 7 leaves depId at 7, so the
        // reply for 5 fails the in==depId test and is not shown.
        depId=in;
        HttpUtils http = new HttpUtils();
        RequestParams par = new RequestParams();
        par.addQueryStringParameter("por", "11");
        par.addQueryStringParameter("DepID",in+"");
        http.send(HttpRequest.HttpMethod.POST, "http://www.service.example/app/jkjz_api.aspx", par, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String st = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(st);
                    // Any Code other than 1 leaves list1 and the lower list unchanged.
                    int  codeid = obj.getInt("Code");
                    // the answer for a category tapped before the last one is dropped
                    if(codeid==1 && in==depId){
                        pageCount= obj.getInt("PageCount");
                        JSONArray data = obj.getJSONArray("Data");
                        Gson gson  = new Gson();
                        // The TypeToken carries the generic List type into Gson. An empty Data
                        // array yields an empty list, which clears the lower list below.
                        List<Erjibingli> er =gson.fromJson(data.toString(), new TypeToken<List<Erjibingli>>() {}.getType());
                        list1.clear();
                        list1.addAll(er);
                        // A fresh adapter is attached on every accepted reply instead of notifying
                        // the existing one.
                        adapter1 = new ErjiAdapter(HealthData1Activity.this,R.layout.item_erji,list1);
                        lv2.setAdapter(adapter1);
                    }

                } catch (JSONException e) {
                    // Malformed JSON or a missing Code, PageCount or Data key ends up here, and
                    // the lower list keeps its previous contents.
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

    private void SendPost1() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "10");
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "http://www.service.example/app/jkjz_api.aspx",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String str = responseInfo.result;
                        try {
                            JSONObject object = new JSONObject(str);
                            // Code is read as a string and then parsed, so the JSON may hold it
                            // either as 1 or as "1".
                            int Code = Integer.valueOf(object.getString("Code"));
                            if (Code == 1) {
                                JSONArray array = object.getJSONArray("Data");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object1 = array.getJSONObject(i);
                                    Yijibingli yl = new Yijibingli();
                                    // Every item starts at 1, so none carries the 2 that the tap
                                    // handler sets until the user taps one.
                                    yl.setI(1);
                                    // getInt and getString throw on a missing key. The loop then
                                    // stops, items added so far remain in list, and no adapter is
                                    // set.
                                    yl.setID(object1.getInt("ID"));
                                    yl.setOrders(object1.getInt("Orders"));
                                    yl.setAdminId(object1.getInt("AdminId"));
                                    yl.setName(object1.getString("Name"));
                                    list.add(yl);
                                }
                                adapter = new JibkxqAdapter(HealthData1Activity.this,R.layout.lv_item_jcyj,list);
                                lv1.setAdapter(adapter);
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
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
