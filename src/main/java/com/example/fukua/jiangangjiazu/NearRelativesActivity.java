/*
 * Lists nearby relatives returned for the signed-in user and opens FriendHomePageActivity for the
 * one that is tapped. onCreate creates the empty list, wires the click handler and then calls
 * SendPost. SendPost posts por=32 with the stored account ID. On Code 1 it converts the Data array
 * to NearRelatives objects with Gson, appends them to list and binds a NearRelativesAdapter over
 * that list. Failures and other codes leave the screen empty.
 */
package com.example.fukua.jiangangjiazu;

import Entity.NearRelatives;

import adapter.NearRelativesAdapter;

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

//附近族亲
public class NearRelativesActivity extends ActionBarActivity {

    private ListView lv;
    /**
     * Shared by the adapter and the click handler, so the index of a tapped row selects the
     * matching NearRelatives.
     */
    private List<NearRelatives> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_relatives);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        lv = (ListView) findViewById(R.id.lvfjzq);
        list = new ArrayList<NearRelatives>();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NearRelativesActivity.this, FriendHomePageActivity.class);
                // Only the relative's ID is passed on, under "int"; the home page must look up the
                // rest itself.
                intent.putExtra("int", list.get(position).getID());
                startActivity(intent);
            }
        });
        // Called last so that lv and list already exist when the asynchronous reply arrives.
        SendPost();
    }

    private void SendPost() {
        SharedPreferences sp = getSharedPreferences("account", MODE_PRIVATE);
        // The ID saved under "account" identifies whose nearby relatives are requested.
        String sid = sp.getString("ID", "");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "32");
        params.addQueryStringParameter("UserID", sid);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.service.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(str);
                    // Code comes back as a string and is parsed to an int before the comparison.
                    int code = Integer.valueOf(object.getString("Code"));
                    if (code == 1) {
                        // Data must be a JSON array here; otherwise getJSONArray throws
                        // JSONException, which is only logged.
                        JSONArray array = object.getJSONArray("Data");
                        // The TypeToken subclass carries the List<NearRelatives> type so that Gson
                        // creates the right element class.
                        List<NearRelatives> nr = new Gson().fromJson(array.toString(), new TypeToken<List<NearRelatives>>() {
                        }.getType());
                        // Appends without clearing; this holds one reply because SendPost is
                        // called only from onCreate.
                        list.addAll(nr);
                        NearRelativesAdapter adapter = new NearRelativesAdapter(NearRelativesActivity.this, R.layout.item_near_relatives, list);
                        // Binding happens only after the data has arrived, so no empty adapter is
                        // ever shown.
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
