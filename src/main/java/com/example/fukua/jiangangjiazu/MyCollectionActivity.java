/*
 * Shows the signed-in user's collected entries in a list and opens a detail screen for the entry
 * that is tapped. onCreate sets up the up arrow and the click handler, then calls SendPost.
 * SendPost posts por=29 with the stored account ID. When the reply has Code 1 and a non-empty
 * Data, it parses Data into TouxiangMingzi objects, puts them into the shared list field and binds
 * a new MyCollectionAdapter over that list. Any other reply leaves the list empty and the ListView
 * without an adapter.
 */
package com.example.fukua.jiangangjiazu;

import Entity.TouxiangMingzi;

import adapter.MyCollectionAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

//我的收藏
public class MyCollectionActivity extends ActionBarActivity {
    private ListView lv;
    /**
     * Backing data for the adapter; only the network callback fills it, and the click handler
     * reads it by row position.
     */
    private List<TouxiangMingzi> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        list = new ArrayList<TouxiangMingzi>();
        lv = (ListView) findViewById(R.id.lvwdsc);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes this list directly because the adapter is built over this
                // same list object.
                TouxiangMingzi sc = list.get(position);
                Intent intent = new Intent(MyCollectionActivity.this, CollectionDetailsActivity.class);
                // The detail screen gets the work ID as "int", the head image URL as "url" and the
                // nickname as "name".
                intent.putExtra("int", sc.getWork_Id());
                intent.putExtra("url", sc.getHeadImg());
                intent.putExtra("name", sc.getNickName());
                startActivity(intent);
            }
        });
        // The request is asynchronous, so the list stays blank until onSuccess binds an adapter.
        SendPost();
    }

    private void SendPost() {
        // The user ID is read from the "account" preferences under "ID", the key that
        // PersonalSettingActivity removes on sign-out.
        String sid = getSharedPreferences("account", MODE_PRIVATE).getString("ID", "");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "29");
        params.addQueryStringParameter("UserID", sid);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.app.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    int code = Integer.valueOf(object.getString("Code"));
                    // Data is first read as a string so that an empty value skips parsing; only a
                    // non-empty value is then read as a JSON array.
                    if (code == 1 && !TextUtils.isEmpty(object.getString("Data"))) {
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds TouxiangMingzi objects rather than plain maps.
                        List<TouxiangMingzi> li = new Gson().fromJson(object.getJSONArray("Data").toString(),
                                new TypeToken<List<TouxiangMingzi>>() {
                                }.getType());
                        // Clearing before addAll makes the list hold exactly the latest reply,
                        // even if SendPost runs more than once.
                        list.clear();
                        list.addAll(li);
                        // A fresh adapter is bound on each successful reply, wrapping the same
                        // list instance the click handler reads.
                        lv.setAdapter(new MyCollectionAdapter(MyCollectionActivity.this, R.layout.item_wdsc, list));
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
                // The up arrow just closes this screen and returns to whatever started it.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
