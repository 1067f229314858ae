/*
 * Shows the message board of the user given in extra "id" and opens a message's details on tap.
 * The fetch runs in onResume, so it runs on first show and again on every return. Each successful
 * reply clears the list field, refills it and sets a new MessageAdapter. The row click turns the
 * tapped Message into extras for MessageDetailsActivity, including the stored account ID of
 * whoever is reading. iid is protected so that FriendMessageListActivity can address the same
 * user.
 */
package com.example.fukua.jiangangjiazu;

import Entity.Message;

import adapter.MessageAdapter;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//留言板: 我的, 或 "id" 给出的好友的 (FriendMessageListActivity)
public class MessageListActivity extends ActionBarActivity {
    private ListView lv;
    /**
     * The value is -1 when "id" is absent. It is still sent as MesUserID.
     */
    protected int iid;
    private List<Message> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        iid = getIntent().getIntExtra("id", -1);
        list = new ArrayList<Message>();
        lv = (ListView) findViewById(R.id.lvly);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message me = list.get(position);
                // Characters 6 to 18 of MesTime, thirteen in all, must be a whole millisecond
                // count for Long.valueOf. A MesTime shorter than 19 characters throws
                // StringIndexOutOfBoundsException.
                long lo = Long.valueOf(me.getMesTime().substring(6, 19));
                Intent in = new Intent(MessageListActivity.this, MessageDetailsActivity.class);
                in.putExtra("name", me.getNickName());
                // The time is formatted in the device's default time zone, e.g. 1420070400000 ms
                // prints as 2015-01-01 00:00:00 in UTC.
                in.putExtra("timee", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(lo)));
                in.putExtra("content", me.getMesContent());
                in.putExtra("url", me.getHeadImg());
                in.putExtra("int", me.getID());
                //回复人: 我; 被回复人: 留言人
                in.putExtra("in", Integer.valueOf(getSharedPreferences("account", MODE_PRIVATE).getString("ID", "")));
                in.putExtra("in1", me.getH_UserId());
                startActivity(in);
            }
        });
    }

    //留言后返回时刷新
    @Override
    protected void onResume() {
        super.onResume();
        SendPost();
    }

    private void SendPost() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "27");
        params.addQueryStringParameter("MesUserID", iid + "");
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.service.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // Codes other than 1 keep the previous rows on screen.
                    if (Integer.valueOf(object.getString("Code")) == 1) {
                        JSONArray array = object.getJSONArray("Data");
                        List<Message> li = new Gson().fromJson(array.toString(), new TypeToken<List<Message>>() {
                        }.getType());
                        // The list is cleared first so that repeated onResume calls replace the
                        // rows instead of stacking duplicates.
                        list.clear();
                        list.addAll(li);
                        MessageAdapter adapter = new MessageAdapter(MessageListActivity.this, R.layout.item_lvlfly, list);
                        lv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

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
