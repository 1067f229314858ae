/*
 * Lists hospital departments from the server. Tapping one opens DiseaseListActivity with that
 * department's ID. onCreate creates the empty list and sets the click listener before calling
 * SendPost. On Code 1, SendPost appends the parsed departments to that same list and sets a
 * FindDoctorAdapter over it, so a clicked position indexes the list the listener reads.
 */
package com.example.fukua.jiangangjiazu;

import Entity.DepartmentList;

import adapter.FindDoctorAdapter;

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

/*
*疾病库：科室列表，点击进入该科室的疾病
* */
public class DiseaseDatabaseActivity extends ActionBarActivity {
    private ListView lv;
    private List<DepartmentList> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_database);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        lv = (ListView) findViewById(R.id.lvjbk);
        // The list must exist before SendPost runs, because the response callback appends to it.
        list = new ArrayList<DepartmentList>();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DepartmentList dl = list.get(position);
                Intent intent = new Intent(DiseaseDatabaseActivity.this, DiseaseListActivity.class);
                // The department's ID is passed under the key "id".
                intent.putExtra("id", dl.getID());
                startActivity(intent);
            }
        });
        // Rows appear only after the asynchronous reply arrives, and until then there is nothing
        // to click.
        SendPost();
    }

    private void SendPost() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "103");
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.healthapp.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(str);
                    // Code is parsed from its string form, so a numeric string from the server is
                    // also accepted.
                    int Code = Integer.valueOf(obj.getString("Code"));
                    if (Code == 1) {
                        JSONArray Data = obj.getJSONArray("Data");
                        Gson gson = new Gson();
                        List<DepartmentList> dl = gson.fromJson(Data.toString(), new TypeToken<List<DepartmentList>>() {
                        }.getType());
                        // The result is appended, and the adapter below is built on this same
                        // list, so adapter positions match the listener's list.get calls.
                        list.addAll(dl);
                        FindDoctorAdapter adapter = new FindDoctorAdapter(DiseaseDatabaseActivity.this, R.layout.item_finddoctor, list);
                        lv.setAdapter(adapter);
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
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
