/*
 * Lists the logged-in user's friends and opens a friend's home page on tap. SendPosthylb reads the
 * user id from the "account" preferences and posts por 19 with Type 1 and that UserID. On Code 1
 * it builds a FindFriend from each Data element's Friend_Id, NickName and HeadImg, then attaches a
 * FindFriend2Adapter over the list field. The row click reads that same list by position and
 * passes the friend's ID as "int" to FriendHomePageActivity. The menu's action_settings item opens
 * FindFriendActivity.
 */
package com.example.fukua.jiangangjiazu;

import Entity.FindFriend;

import adapter.FindFriend2Adapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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

//好友列表
public class GoodFriendsListActivity extends ActionBarActivity {

    private ListView lv;
    private List<FindFriend> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_friends_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        lv = (ListView) findViewById(R.id.lvhylb);
        list = new ArrayList<FindFriend>();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GoodFriendsListActivity.this, FriendHomePageActivity.class);
                intent.putExtra("int", list.get(position).getID());
                startActivity(intent);
            }
        });
        SendPosthylb();
    }

    private void SendPosthylb() {
        SharedPreferences sp = getSharedPreferences("account", MODE_PRIVATE);
        // The value is the empty string when no ID is stored. It is still sent as UserID.
        String sid = sp.getString("ID", "");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "19");
        params.addQueryStringParameter("Type", "1");
        params.addQueryStringParameter("UserID", sid);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.service.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(str);
                    // Code is read with getInt, which in org.json also accepts a numeric string.
                    // Codes other than 1 leave the list empty.
                    int code = object.getInt("Code");
                    if (code == 1) {
                        JSONArray array = object.getJSONArray("Data");
                        // Fields are copied by hand. If an element lacks one of the three keys,
                        // JSONException ends the loop in the catch. The entries added so far stay
                        // in the list, and no adapter is set.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object1 = array.getJSONObject(i);
                            FindFriend ff = new FindFriend();
                            ff.setID(object1.getInt("Friend_Id"));
                            ff.setNickName(object1.getString("NickName"));
                            ff.setImgURL(object1.getString("HeadImg"));
                            // The list is only ever appended to. It is filled once per onCreate,
                            // so coming back from FindFriendActivity does not reload it.
                            list.add(ff);
                        }
                        FindFriend2Adapter adapter = new FindFriend2Adapter(GoodFriendsListActivity.this, R.layout.item_find_friend1, list);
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_good_friends_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_settings://添加好友
                startActivity(new Intent(GoodFriendsListActivity.this, FindFriendActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
