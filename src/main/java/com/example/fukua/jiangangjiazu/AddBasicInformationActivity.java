/*
 * Lets the user enter values for a record whose fields come from the server. onCreate reads the
 * id, dw and title extras and binds four label/input/unit rows, then calls SendPostq. SendPostq
 * posts por 185 to fetch the field definitions and reveals one to four rows. Choosing the save
 * menu item calls SendPost, which joins the inputs into a "label：value unit" string with entries
 * separated by "/" and posts it as por 186. This is the same format TwoBasicDataAdapter later
 * splits for display. The activity closes when the server answers with Code 1.
 */
package com.example.fukua.jiangangjiazu;

import Entity.AddBasicData;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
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

/**
 * 添加基本数据
 * */
public class AddBasicInformationActivity extends ActionBarActivity {


    /**
     * Field definitions in server order; row i shows list.get(i).
     */
    private List<AddBasicData> list;
    /**
     * unit comes from the "dw" extra and title from the "title" extra; they label the single-field
     * layout and the action bar titles.
     */
    private String unit, title;
    /**
     * recordId is -1 when the "id" extra is absent and is sent as ID in both requests. itemCount
     * is the number of rows shown and serialized. measureKind is 1 when the first field has no
     * unit and 2 otherwise; it only picks the title in the two-field case.
     */
    private int recordId, itemCount, measureKind;
    private TextView tv1, tv2, tv3, tv4, ttv1, ttv2, ttv3, ttv4;
    private EditText et1, et2, et3, et4;
    private String des;
    private LinearLayout lin1, lin2, lin3, lin4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_basic_information);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        Intent intent = getIntent();
        recordId = intent.getIntExtra("id", -1);
        unit = intent.getStringExtra("dw");
        list = new ArrayList<AddBasicData>();
        title = intent.getStringExtra("title");

        lin1 = (LinearLayout) findViewById(R.id.linin1);
        lin2 = (LinearLayout) findViewById(R.id.linin2);
        lin3 = (LinearLayout) findViewById(R.id.linin3);
        lin4 = (LinearLayout) findViewById(R.id.linin4);
        tv1 = (TextView) findViewById(R.id.addtv1);
        tv2 = (TextView) findViewById(R.id.addtv2);
        tv3 = (TextView) findViewById(R.id.addtv3);
        tv4 = (TextView) findViewById(R.id.addtv4);
        ttv1 = (TextView) findViewById(R.id.addttv1);
        ttv2 = (TextView) findViewById(R.id.addttv2);
        ttv3 = (TextView) findViewById(R.id.addttv3);
        ttv4 = (TextView) findViewById(R.id.addttv4);
        et1 = (EditText) findViewById(R.id.addet1);
        et2 = (EditText) findViewById(R.id.addet2);
        et3 = (EditText) findViewById(R.id.addet3);
        et4 = (EditText) findViewById(R.id.addet4);
        // Called after every view is found, because the response callback writes into them.
        SendPostq();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_basic_information, menu);
        return true;
    }

    private void SendPostq() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // por selects the server operation; 185 returns the field list for the record ID.
        params.addQueryStringParameter("por", "185");
        params.addQueryStringParameter("ID", recordId + "");
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.server.example/app/api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(str);
                    // Code arrives as a string and is parsed to an int; only 1 continues.
                    int code = Integer.valueOf(object.getString("Code"));
                    if (code == 1) {
                        String s = object.getString("Data");
                        // An empty Data string means one field with no server definitions.
                        // Example: Data "" gives itemCount 1 and measureKind 2 with an empty list,
                        // so the intent's title and unit are used.
                        if (TextUtils.isEmpty(s)) {
                            itemCount = 1;
                            measureKind = 2;
                        } else {
                            JSONArray array = object.getJSONArray("Data");
                            itemCount = array.length();
                            // The first field's Unit decides measureKind for the whole record. An
                            // empty array throws JSONException here, which is caught and leaves
                            // the rows untouched.
                            String firstUnit = array.getJSONObject(0).getString("Unit");
                            if (TextUtils.isEmpty(firstUnit)) {
                                measureKind = 1;
                            } else {
                                measureKind = 2;
                            }

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object2 = array.getJSONObject(i);
                                AddBasicData abd = new AddBasicData();
                                abd.setID(object2.getInt("ID"));
                                abd.setAdminId(object2.getInt("AdminId"));
                                abd.setIsStateEndTime(object2.getInt("IsStateEndTime"));
                                abd.setOrders(object2.getInt("Orders"));
                                abd.setParentId(object2.getInt("ParentId"));
                                abd.setTitle(object2.getString("Title"));
                                abd.setUnit(object2.getString("Unit"));
                                abd.setUserId(object2.getInt("UserId"));
                                list.add(abd);
                            }
                        }
                        // The single-field case uses the intent extras rather than list entries,
                        // because the list may be empty here.
                        if (itemCount == 1) {
                            lin1.setVisibility(View.VISIBLE);
                            tv1.setText(title);
                            ttv1.setText(unit);
                            getSupportActionBar().setTitle("添加" + title);
                        } else if (itemCount == 2) {
                            lin1.setVisibility(View.VISIBLE);
                            lin2.setVisibility(View.VISIBLE);
                            AddBasicData abd = list.get(0);
                            if (measureKind == 1) {
                                getSupportActionBar().setTitle("添加视力");
                            }
                            if (measureKind == 2) {
                                getSupportActionBar().setTitle("添加血压");
                            }
                            tv1.setText(abd.getTitle());
                            ttv1.setText(abd.getUnit());
                            AddBasicData abd1 = list.get(1);
                            tv2.setText(abd1.getTitle());
                            ttv2.setText(abd1.getUnit());
                        } else if (itemCount == 3) {
                            lin1.setVisibility(View.VISIBLE);
                            lin2.setVisibility(View.VISIBLE);
                            lin3.setVisibility(View.VISIBLE);
                        } else if (itemCount == 4) {
                            lin1.setVisibility(View.VISIBLE);
                            lin2.setVisibility(View.VISIBLE);
                            lin3.setVisibility(View.VISIBLE);
                            lin4.setVisibility(View.VISIBLE);
                        }
                        // The view arrays hold four entries, so this relies on the server sending
                        // at most four fields.
                        if (itemCount > 2) {
                            getSupportActionBar().setTitle("添加" + title);
                            TextView[] labels = {tv1, tv2, tv3, tv4}, units = {ttv1, ttv2, ttv3, ttv4};
                            for (int i = 0; i < itemCount; i++) {
                                labels[i].setText(list.get(i).getTitle());
                                units[i].setText(list.get(i).getUnit());
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; the screen stays as laid out.
                    e.printStackTrace();
                }
            }

            // Network failures are ignored, so no row is revealed.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Serializes the visible rows and posts them as a new entry for recordId.
     */
    private void SendPost() {

        TextView[] labels = {tv1, tv2, tv3, tv4}, units = {ttv1, ttv2, ttv3, ttv4};
        EditText[] values = {et1, et2, et3, et4};
        // Example: labels High and Low, values 120 and 80, unit mmHg give "High：120 mmHg/Low：80
        // mmHg". The loop adds one "/" entry for each further row below itemCount.
        des = labels[0].getText() + "：" + values[0].getText() + " " + units[0].getText();
        for (int i = 1; i < itemCount; i++) {
            des += "/" + labels[i].getText() + "：" + values[i].getText() + " " + units[i].getText();
        }

        SharedPreferences sharedPreferences = getSharedPreferences("account", Context.MODE_PRIVATE);
        // Logged-in user ID from the "account" preferences; it is empty when none is saved.
        String id = sharedPreferences.getString("ID", "");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Operation 186 stores the entry; the three time fields are always sent empty.
        params.addQueryStringParameter("por", "186");
        params.addQueryStringParameter("ID", recordId+"");
        params.addQueryStringParameter("UserID", id + "");
        params.addQueryStringParameter("Describe", des + "");
        params.addQueryStringParameter("AddTime", "");
        params.addQueryStringParameter("StartTime", "");
        params.addQueryStringParameter("EndTime", "");
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.server.example/app/api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // The server's Message is shown whatever the code. The activity closes only on
                    // Code 1, so the user can correct the inputs and retry.
                    Toast.makeText(AddBasicInformationActivity.this, object.getString("Message"), Toast.LENGTH_SHORT).show();
                    if (Integer.valueOf(object.getString("Code")) == 1) {
                        finish();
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
        // Up closes the screen and action_settings triggers the save; both still fall through to
        // the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_settings:
                SendPost();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
