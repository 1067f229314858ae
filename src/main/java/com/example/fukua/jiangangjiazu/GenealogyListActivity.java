/*
 * Loads the Zupu records for the city id passed in the "int" extra and shows them in a ListView.
 * onCreate sends a single POST. When the response has Code 1, its Data array is parsed with Gson,
 * appended to list and bound through a new ZuPuAdapter. Any failure leaves the ListView without an
 * adapter, so the screen stays empty.
 */
package com.example.fukua.jiangangjiazu;

import Entity.Zupu;

import adapter.ZuPuAdapter;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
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

//族谱列表
public class GenealogyListActivity extends ActionBarActivity {
    private ListView lv;
    private List<Zupu> list;
    /**
     * City id from the "int" extra, 0 if absent, sent as CityID.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genealogy_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        id = getIntent().getIntExtra("int", 0);
        lv = (ListView) findViewById(R.id.lvvvv);
        list = new ArrayList<>();
        SendPostzplb();
    }

    private void SendPostzplb() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "6");
        params.addQueryStringParameter("CityID", id + "");
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(str);
                    int code = obj.getInt("Code");
                    // Any Code other than 1 skips binding. A Data value that is not an array
                    // throws JSONException, which is caught and printed.
                    if (code == 1) {
                        JSONArray array = obj.getJSONArray("Data");
                        Gson gson = new Gson();
                        List<Zupu> zp = gson.fromJson(array.toString(), new TypeToken<List<Zupu>>() {
                        }.getType());
                        // list starts empty and is filled only here, and the request is sent once,
                        // so it holds one response's records.
                        list.addAll(zp);
                        int resource = R.layout.item_lvtwotv;
                        ZuPuAdapter adapter1 = new ZuPuAdapter(GenealogyListActivity.this, resource, list);
                        // The adapter is created only after the data arrives, so the ListView has
                        // no adapter until then.
                        lv.setAdapter(adapter1);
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
                // The toolbar back arrow closes this screen and returns to the previous one.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
