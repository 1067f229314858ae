/*
 * Lists the doctors of one department and opens a doctor's page on tap. onCreate reads the
 * department id from extra "int", sets up the row click and then calls SendPost. SendPost posts
 * por 14 with that DepID. On Code 1 it parses the Data array with Gson into the list field and
 * sets a DoctorAdapter over that same list. The click handler reads the list by position, so rows
 * and entries match only because the adapter is built over this list. The screen is added to
 * Exit.listActivitymftw on creation and removed again on back or up.
 */
package com.example.fukua.jiangangjiazu;

import Entity.Doctor;

import adapter.DoctorAdapter;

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

import utils.Exit;

/*
*一个科室的医生列表（提问的第一步，提交问题后和提问页一起关闭）
* */
public class DoctorActivity extends ActionBarActivity {
    private ListView lv;
    private List<Doctor> list;
    private int depid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        // The screen stays in Exit.listActivitymftw until the back or up handler below removes it.
        Exit.listActivitymftw.add(this);
        // The value is -1 when the caller gives no "int". It is still sent as DepID and passed on
        // to the doctor page.
        depid = getIntent().getIntExtra("int", -1);
        lv = (ListView) findViewById(R.id.lvdoctor);
        list = new ArrayList<Doctor>();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Doctor dc = list.get(position);
                Intent intent = new Intent(DoctorActivity.this, DoctorgerenActivity.class);
                intent.putExtra("iid", dc.getID());
                // The department id is passed on under "int", the same key this screen reads,
                // together with the chosen doctor's id under "iid".
                intent.putExtra("int", depid);
                startActivity(intent);
            }
        });
        SendPost();
    }

    private void SendPost() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "14");
        params.addQueryStringParameter("DepID", "" + depid);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.healthapp.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(str);
                    int Code = Integer.valueOf(obj.getString("Code"));
                    // Only Code 1 fills the list. Any other code leaves the list empty, with no
                    // message.
                    if (Code == 1) {
                        JSONArray Data = obj.getJSONArray("Data");
                        Gson gson = new Gson();
                        List<Doctor> dl = gson.fromJson(Data.toString(), new TypeToken<List<Doctor>>() {
                        }.getType());
                        // The list is appended to rather than replaced. SendPost runs once per
                        // onCreate, so the list starts empty.
                        list.addAll(dl);
                        DoctorAdapter adapter = new DoctorAdapter(DoctorActivity.this, R.layout.item_doctor, list);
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
    public void onBackPressed() {
        super.onBackPressed();
        // The screen is removed after super.onBackPressed(), which finishes it. Up does the same
        // in onOptionsItemSelected.
        Exit.listActivitymftw.remove(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Exit.listActivitymftw.remove(this);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
