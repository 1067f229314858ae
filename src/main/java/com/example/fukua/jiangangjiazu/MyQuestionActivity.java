/*
 * Lists question records either for the signed-in user or for the user whose numeric ID arrives in
 * the "id" extra, and opens AskActivity for a tapped record. onCreate resolves userid first,
 * because SendPost reads that field when it builds the request. SendPost posts por=20 with that
 * ID. On Code 1 it turns the Data array into MyQuestions objects with Gson, appends them to list
 * and binds a new MyQuestionsAdapter over it. The click handler passes the tapped MyQuestions
 * object itself to the next screen.
 */
package com.example.fukua.jiangangjiazu;

import Entity.MyQuestions;

import adapter.MyQuestionsAdapter;

import android.content.Intent;
import android.content.SharedPreferences;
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
*我的提问（问诊记录）；带"id"时是该好友的提问
* */
public class MyQuestionActivity extends ActionBarActivity {
    private ListView lv;
    /**
     * Rows shown by the adapter, read by position in the click handler.
     */
    private List<MyQuestions> list;
    /**
     * The ID whose questions are fetched; it is set once in onCreate, before SendPost runs.
     */
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_question);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        // getIntExtra returns the default -1 when no "id" was passed, and that marks the user's
        // own records. Example: launched with id=57, userid becomes "57"; launched without the
        // extra, it is the stored account ID.
        int idd = getIntent().getIntExtra("id", -1);
        if (idd == -1) {
            SharedPreferences sp = getSharedPreferences("account", MODE_PRIVATE);
            userid = sp.getString("ID", "");
        } else {
            // Concatenating with an empty string turns the int into the string form the request
            // parameter takes.
            userid = "" + idd;
        }
        lv = (ListView) findViewById(R.id.lvwdtw);
        list = new ArrayList<MyQuestions>();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyQuestionActivity.this, AskActivity.class);
                // For putExtra to accept the record, MyQuestions must be Serializable or
                // Parcelable, so AskActivity receives the whole object rather than an ID.
                intent.putExtra("en", list.get(position));
                startActivity(intent);
            }
        });
        SendPost();
    }

    private void SendPost() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "20");
        params.addQueryStringParameter("UserID", userid);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.healthapp.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(str);
                    int Code = Integer.valueOf(obj.getString("Code"));
                    // Only Code 1 is handled; any other code leaves the list empty and no adapter
                    // set.
                    if (Code == 1) {
                        // If Data is not a JSON array, getJSONArray throws JSONException and the
                        // catch below only logs it.
                        JSONArray Data = obj.getJSONArray("Data");
                        Gson gson = new Gson();
                        List<MyQuestions> mq = gson.fromJson(Data.toString(), new TypeToken<List<MyQuestions>>() {
                        }.getType());
                        // addAll appends without clearing; the list starts empty in onCreate and
                        // SendPost runs once per creation, so it holds a single reply.
                        list.addAll(mq);
                        MyQuestionsAdapter adapter = new MyQuestionsAdapter(MyQuestionActivity.this, R.layout.item_myquestion, list);
                        // The adapter wraps this same list, so row positions match the indexes
                        // used in the click handler.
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
