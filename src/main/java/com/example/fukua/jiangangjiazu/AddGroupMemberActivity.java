/*
 * Lets the user pick friends and add them to a RongIM discussion whose ID arrives in the "id"
 * extra. onCreate calls SendPosthylb, which posts por 19 with Type 1 to load the friend list into
 * a CreateDiscussionAdapter. The adapter calls back jql when a row's button is pressed, and jql
 * keeps the lists of selected friend IDs in step. Choosing the save menu item sends those IDs
 * through the RongIM client, and a toast reports the result.
 */
package com.example.fukua.jiangangjiazu;

import Entity.People;

import adapter.CreateDiscussionAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加群组成员
 * */
public class AddGroupMemberActivity extends ActionBarActivity implements CreateDiscussionAdapter.Jql {

    /**
     * Friends shown in the list; each starts with Is set to 1.
     */
    private List<People> list;
    private ListView lv;
    /**
     * Friend_Id values, as strings, of the friends currently selected; these are passed to the
     * discussion call.
     */
    private ArrayList<String> lists = new ArrayList<String>();
    /**
     * Discussion ID that the selected members are added to.
     */
    private String groupid;
    private CreateDiscussionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group_member);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        Intent intent = getIntent();
        groupid = intent.getStringExtra("id");
        list = new ArrayList<People>();
        lv = (ListView) findViewById(R.id.addgroupmem);
        SendPosthylb();

    }

    private void SendPosthylb() {
        SharedPreferences sharedPreferences = getSharedPreferences("account", Context.MODE_PRIVATE);
        // User ID from the "account" preferences; it is empty when no user is saved.
        String sid = sharedPreferences.getString("ID", "");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "19");
        params.addQueryStringParameter("Type", "1");
        params.addQueryStringParameter("UserID", sid);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.server.example/app/api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                // An empty response body is skipped, so the list stays empty.
                if (!TextUtils.isEmpty(str)) {
                    try {
                        JSONObject object = new JSONObject(str);
                        int code = object.getInt("Code");
                        if (code == 1) {
                            JSONArray array = object.getJSONArray("Data");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object1 = array.getJSONObject(i);
                                String name = object1.getString("NickName");
                                String img = object1.getString("HeadImg");
                                People pp = new People(name, img);
                                pp.setID(object1.getInt("ID"));
                                pp.setUser_Id(object1.getInt("User_Id"));
                                pp.setFriend_Id(object1.getInt("Friend_Id"));
                                // Every loaded friend starts in state 1; jql treats 2 as selected.
                                pp.setIs(1);
                                list.add(pp);
                                // The adapter is rebuilt and reattached after each friend is
                                // added, so the adapter made on the last pass covers the whole
                                // list.
                                int resource = R.layout.listview_item_creategroup;
                                adapter = new CreateDiscussionAdapter(AddGroupMemberActivity.this, resource, list, AddGroupMemberActivity.this);
                                lv.setAdapter(adapter);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    @Override
    public void jql(ImageButton ib, People pp, int po) {
        if (pp.getIs() == 2) {
            String id = String.valueOf(pp.getFriend_Id());
            lists.add(id);
        }
        if (pp.getIs() == 1) {
            String id = String.valueOf(pp.getFriend_Id());
            lists.remove(id);
        }
        // Redraws the rows so each one shows its current Is state.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_group_member, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_settings:
                // With no selection only a toast is shown and no request is sent.
                if (lists.size() == 0) {
                    Toast.makeText(AddGroupMemberActivity.this, "您还没有添加成员", Toast.LENGTH_SHORT).show();
                } else {
                    // Adds every selected ID to the discussion in one call; the result arrives
                    // through the callback.
                    RongIM.getInstance().getRongIMClient().addMemberToDiscussion(groupid, lists, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            // The toast is posted through runOnUiThread so that it shows on the
                            // main thread whatever thread the callback runs on.
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getApplicationContext(), "添加成功", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            });
                            thread.start();
                            // The activity closes right after the toast is scheduled; the
                            // application context keeps the toast valid after the close.
                            finish();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getApplicationContext(), "群里已有该成员", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            });
                            thread.start();
                        }
                    });
                }
                break;
        }
        // Both handled items still fall through to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
