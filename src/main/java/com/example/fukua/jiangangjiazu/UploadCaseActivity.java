package com.example.fukua.jiangangjiazu;

import Entity.FirstGradeCheck;
import Entity.TwoLevelChek;

import adapter.FirstGradeCheckAdapter;
import adapter.TwoLevelCheckAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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

public class UploadCaseActivity extends ActionBarActivity {

    private ListView lvyiji;
    private ListView lverji;
    private FirstGradeCheckAdapter adapter;
    private List<FirstGradeCheck> list;
    private TwoLevelCheckAdapter adapter1;
    private List<TwoLevelChek> list1;
    private int checkId;//最后点的一级检查

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_case);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        lvyiji=(ListView)findViewById(R.id.lvyijc);
        lverji=(ListView)findViewById(R.id.lverjijc);
        // Must exist before the request because the callback appends to it.
        list=new ArrayList<>();
        //调用发送请求
        SendPostyjjc();
        // list1 is only used once a first-level item is tapped, which cannot happen before
        // onCreate finishes.
        list1=new ArrayList<>();
        lvyiji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All items go back to 1 before the tapped one becomes 2, so one row at most is
                // highlighted; notifyDataSetChanged then redraws the list.
                for(int i=0;i<list.size();i++){
                    list.get(i).setI(1);
                }
                FirstGradeCheck yi=list.get(position);
                yi.setI(2);
                adapter.notifyDataSetChanged();
                int in=yi.getID();
                // Passes the server ID of the tapped item, which becomes CheckID in the request.
                SendPostejjc(in);

            }
        });
        lverji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list1 as filled by the most recent accepted second-level
                // response.
                TwoLevelChek tlc=list1.get(position);
                int idd=tlc.getID();
                // Only the second-level ID is passed, under the key "int".
                Intent intent=new Intent(UploadCaseActivity.this,DataListActivity.class);
                intent.putExtra("int",idd);
                startActivity(intent);
            }
        });
    }
    private void SendPostyjjc() {
        HttpUtils http=new HttpUtils();
        RequestParams rp=new RequestParams();
        rp.addQueryStringParameter("por", "7");
        http.send(HttpRequest.HttpMethod.POST, "http://api.example/app/jkjz_api.aspx", rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str=responseInfo.result;
                try {
                    JSONObject obj=new JSONObject(str);
                    int code=obj.getInt("Code");
                    // Any Code other than 0 counts as success; the adapter is created once all
                    // entries are in the list.
                    if(0!=code){
                        JSONArray array=obj.getJSONArray("Data");
                        for(int i=0;i<array.length();i++){
                            JSONObject object=array.getJSONObject(i);
                            FirstGradeCheck fgc=new FirstGradeCheck();
                            fgc.setI(1);
                            fgc.setID(object.getInt("ID"));
                            fgc.setAdminId(object.getInt("AdminId"));
                            fgc.setOrders(object.getInt("Orders"));
                            fgc.setTitle(object.getString("Title"));
                            list.add(fgc);
                        }
                        int layout=R.layout.lv_item_jcyj;
                        adapter=new FirstGradeCheckAdapter(UploadCaseActivity.this,layout,list);
                        lvyiji.setAdapter(adapter);
                    }




                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed response shows a toast and leaves the first list without an
                    // adapter.
                    Toast.makeText(UploadCaseActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failure is reported with a toast and not retried.
                Toast.makeText(UploadCaseActivity.this, "请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void SendPostejjc(final int id) {
        // Recorded before sending so the callback can compare it with its own captured id: with
        // taps on A then B, A's slower answer sees checkId equal to B and is discarded.
        checkId=id;
        HttpUtils http=new HttpUtils();
        RequestParams rp=new RequestParams();
        rp.addQueryStringParameter("por", "8");
        rp.addQueryStringParameter("CheckID",""+id);
        http.send(HttpRequest.HttpMethod.POST, "http://api.example/app/jkjz_api.aspx", rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str=responseInfo.result;
                try {
                    JSONObject obj=new JSONObject(str);
                    int code=obj.getInt("Code");
                    // the answer for a first level tapped before the last one is dropped
                    if(code!=0 && id==checkId){
                        JSONArray array=obj.getJSONArray("Data");
                        Gson gson=new Gson();
                        // Gson fills TwoLevelChek objects from the Data array by matching field
                        // names.
                        List<TwoLevelChek> list2=gson.fromJson(array.toString(), new TypeToken<List<TwoLevelChek>>(){
                        }.getType());
                        // The previous items are discarded first, so an empty Data array clears
                        // the lower list.
                        list1.clear();
                        list1.addAll(list2);
                        int layout=R.layout.item_erji;
                        // A new adapter is created for each accepted response.
                        adapter1=new TwoLevelCheckAdapter(UploadCaseActivity.this,layout,list1);
                        lverji.setAdapter(adapter1);
                        adapter1.notifyDataSetChanged();
                    }




                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures here change nothing, so the lower list keeps its previous contents.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // finish() is followed by the default branch, so the superclass still receives the
            // item and its result is returned.
            case android.R.id.home:
                this.finish();
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
