package com.example.fukua.jiangangjiazu;

import Entity.ListXiangce;

import adapter.ListXiangceAdapter;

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

//我的相册
public class ListXiangceActivity extends ActionBarActivity {
    private ListView lv;
    private String sid;
    private List<ListXiangce> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_xiangce);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        sid = getSharedPreferences("account", MODE_PRIVATE).getString("ID", "");
        list = new ArrayList<ListXiangce>();
        lv = (ListView) findViewById(R.id.lvxc);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListXiangce li = list.get(position);
                Intent in = new Intent(ListXiangceActivity.this, FriendAlbumDetailsActivity.class);
                in.putExtra("int", li.getID());
                in.putExtra("url", li.getImgUrl());
                in.putExtra("id", Integer.valueOf(sid));
                startActivity(in);
            }
        });
        SendPost();
    }

    private void SendPost() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "43");
        params.addQueryStringParameter("UserID", sid);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.app.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (object.getInt("Code") == 1) {
                        JSONArray array = object.getJSONArray("Data");
                        List<ListXiangce> li = new Gson().fromJson(array.toString(), new TypeToken<List<ListXiangce>>() {
                        }.getType());
                        list.clear();
                        list.addAll(li);
                        lv.setAdapter(new ListXiangceAdapter(ListXiangceActivity.this, R.layout.item_listxxlb, list));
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
