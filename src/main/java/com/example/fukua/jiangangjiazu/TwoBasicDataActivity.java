/*
 * Shows a list of records for the ID passed in the "int" extra, using two chained POST requests to
 * the same endpoint. The first request (por 185) inspects the Data field to set itemCount and
 * unitFlag. Only when it returns Code 1 does it start the second request (por 183), which also
 * sends the saved account ID. That request turns each Data entry into a TwoBasicData stamped with
 * those two values and the "dw" extra, then binds the list to the ListView. The settings menu item
 * opens AddBasicInformationActivity with the same id, dw and title, and the home item closes the
 * screen.
 */
package com.example.fukua.jiangangjiazu;

import adapter.TwoBasicData;
import adapter.TwoBasicDataAdapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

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

public class TwoBasicDataActivity extends ActionBarActivity {

    /**
     * ID taken from the "int" extra, -1 when the extra is absent; it is sent as ID in both
     * requests and forwarded as "id" from the settings item.
     */
    private int yjid;
    private ListView lv;
    private List<TwoBasicData> list;
    /**
     * dw is copied into every row and forwarded from the settings item; title is only forwarded.
     */
    private String dw;
    /**
     * itemCount and unitFlag are written by the first request's callback and read by the second's
     * while building each row.
     */
    private int itemCount;
    private int unitFlag;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_basic_data);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        Intent intent=getIntent();
        yjid=intent.getIntExtra("int", -1);
        dw=intent.getStringExtra("dw");
        title=intent.getStringExtra("title");
        // The list must exist before the request, since the second callback appends to it.
        list=new ArrayList<>();
        lv=(ListView)findViewById(R.id.lvejzl);
        // Only the first request starts here; the list request is started from its success
        // callback.
        SendPostq();



    }
    //判断某个ID下面是否为空 用来获取头部状态
    private void SendPostq() {
        HttpUtils http=new HttpUtils();
        RequestParams rp=new RequestParams();
        rp.addQueryStringParameter("por", "185");
        rp.addQueryStringParameter("ID",yjid+"");
        http.send(HttpRequest.HttpMethod.POST, "http://api.example/app/jkjz_api.aspx", rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str=responseInfo.result;
                try {
                    JSONObject obj=new JSONObject(str);
                    // Code is read as a string and parsed to int; any value other than 1 leaves
                    // the list empty and no second request is sent.
                    int code=Integer.valueOf(obj.getString("Code"));
                    if(code==1){
                        // Data is read as a string first so an empty value can be told apart from
                        // an array; when it is empty, rows get itemCount 1 and unitFlag 2.
                        String s=obj.getString("Data");
                        if(TextUtils.isEmpty(s)){//为空时
                            itemCount=1;
                            unitFlag=2;
                        }else{
                            // Otherwise itemCount is the array length (3 entries give 3), and only
                            // the first entry's Unit decides unitFlag: empty gives 1, anything
                            // else 2. An empty array makes getJSONObject(0) throw JSONException,
                            // which is caught below, so SendPost is never reached.
                            JSONArray array=obj.getJSONArray("Data");
                            itemCount=array.length();
                            JSONObject object=array.getJSONObject(0);
                            //不为空的时候再判断这个字段是否为空
                            String firstUnit=object.getString("Unit");
                            if(TextUtils.isEmpty(firstUnit)){
                            unitFlag=1;
                            }else{
                                unitFlag=2;
                            }
                        }
                        // Called inside this callback so both fields are already set when the rows
                        // are built.
                        SendPost();
                    }




                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On network failure only a toast is shown; nothing is retried and the list
                // request is never sent.
                Toast.makeText(TwoBasicDataActivity.this, "请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //显示列表数据
    private void SendPost() {
        // The user ID comes from the "account" preferences, or an empty string when none is
        // stored.
        SharedPreferences preferences=getSharedPreferences("account", MODE_PRIVATE);
        String sid=preferences.getString("ID", "");
        HttpUtils http=new HttpUtils();
        RequestParams rp=new RequestParams();
        rp.addQueryStringParameter("por", "183");
        rp.addQueryStringParameter("UserID",""+sid);
        rp.addQueryStringParameter("ID",yjid+"");
        http.send(HttpRequest.HttpMethod.POST, "http://api.example/app/jkjz_api.aspx", rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str=responseInfo.result;
                try {
                    JSONObject obj=new JSONObject(str);
                    int code=Integer.valueOf(obj.getString("Code"));
                    if(code==1){
                        JSONArray array=obj.getJSONArray("Data");
                        // Every row gets the same itemCount, unitFlag and dw; the other fields
                        // come from the entry. A missing or mistyped field throws JSONException
                        // and skips the adapter setup, so nothing is shown.
                        for(int i=0;i<array.length();i++){
                            JSONObject object1=array.getJSONObject(i);
                            TwoBasicData tbd=new TwoBasicData();
                            tbd.setState(itemCount);
                            tbd.setUnitFlag(unitFlag);
                            tbd.setDw(dw);
                            tbd.setID(object1.getInt("ID"));
                            tbd.setAddTime(object1.getString("AddTime"));
                            tbd.setDescribe(object1.getString("Describe"));
                            tbd.setEndTime(object1.getString("EndTime"));
                            tbd.setStateTime(object1.getString("StateTime"));
                            tbd.setType(object1.getInt("Type"));
                            tbd.setU_Id(object1.getInt("U_Id"));
                            list.add(tbd);
                        }
                        int layout=R.layout.item_twobasicdata;
                        // The adapter is built once, after all entries have been added.
                        TwoBasicDataAdapter adapter=new TwoBasicDataAdapter(TwoBasicDataActivity.this,layout,list);
                        lv.setAdapter(adapter);
                    }




                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures of the list request are ignored, leaving the ListView empty.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_two_basic_data, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_settings:
                // Opens the add screen for the same ID, which is passed under "id" rather than
                // "int".
                Intent intent=new Intent(TwoBasicDataActivity.this,AddBasicInformationActivity.class);
                intent.putExtra("id", yjid);
                intent.putExtra("dw",dw);
                intent.putExtra("title",title);
                startActivity(intent);
                break;
            case android.R.id.home:
                this.finish();
                break;
        }
        // Both handled cases still go on to the superclass call and return its result.
        return super.onOptionsItemSelected(item);
    }
}
