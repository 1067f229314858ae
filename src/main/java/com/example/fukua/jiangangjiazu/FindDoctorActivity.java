/*
 * Fetches a list of DepartmentList records from the server and opens DoctorActivity for the chosen
 * one. onCreate binds the list view, creates the shared list, registers the click handler and then
 * calls SendPostkslb. SendPostkslb posts a fixed "por" value and, when Code is 1, turns the Data
 * array into DepartmentList objects with Gson. It appends them to the list and attaches a
 * FindDoctorAdapter built on that list. Because the click handler reads from the same list, each
 * tap maps to the entry at that position in reply order.
 */
package com.example.fukua.jiangangjiazu;

import Entity.DepartmentList;

import adapter.FindDoctorAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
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

/*
*寻找专家
* */
public class FindDoctorActivity extends ActionBarActivity {
    private ListView gv;
    /**
     * Filled only by the response handler and empty until then, so no row can be clicked before
     * data arrives.
     */
    private List<DepartmentList> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_find_doctor);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);//左上角是否有返回箭头
        actionBar.setHomeAsUpIndicator(R.drawable.fanhui);

        gv = (ListView) findViewById(R.id.gvtu);
        list=new ArrayList<DepartmentList>();

        //单击事件
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter receives this same list, so the position indexes it directly. The
                // entry's integer ID goes to DoctorActivity under the extra key "int".
                DepartmentList dl=list.get(position);
                int inn = dl.getID();

                Intent intent=new Intent(FindDoctorActivity.this, DoctorActivity.class);
                intent.putExtra("int", inn);
                startActivity(intent);
            }
        });
        SendPostkslb();
    }

    private void SendPostkslb() {

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "103");
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.health.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                String str = responseInfo.result;
                try {
                    JSONObject obj=new JSONObject(str);
                    int Code = Integer.valueOf(obj.getString("Code"));
                    // If Code is not 1, the list stays empty and no adapter is set, with no
                    // message shown.
                    if (Code==1){
                        JSONArray Data = obj.getJSONArray("Data");

                        Gson gson = new Gson();
                        // The TypeToken subclass carries the generic type List<DepartmentList>,
                        // which Gson needs because a plain List class loses the element type at
                        // runtime.
                        List<DepartmentList> dl = gson.fromJson(Data.toString(), new TypeToken<List<DepartmentList>>() {
                        }.getType());
                        // The existing list object is filled rather than replaced, so the click
                        // handler registered earlier sees the new entries.
                        list.addAll(dl);
                        int layoutResId = R.layout.item_finddoctor;
                        FindDoctorAdapter adapter = new FindDoctorAdapter(FindDoctorActivity.this, layoutResId, list);
                        gv.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure shows only a toast asking the user to check network
                // settings.
                Toast.makeText(FindDoctorActivity.this, "请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_find_doctor, menu);
        // Returning true makes the inflated menu visible in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, and action_settings opens MyQuestionActivity. Both then fall
        // through to the superclass, whose result is returned.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();//结束当前活动
                break;
            case R.id.action_settings:{
                Intent intent = new Intent(FindDoctorActivity.this, MyQuestionActivity.class);
                startActivity(intent);
                break;
            }
            default:
        }
        return super.onOptionsItemSelected(item);
    }
}
