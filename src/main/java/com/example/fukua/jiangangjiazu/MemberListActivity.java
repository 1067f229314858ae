/*
 * Shows the members of a RongIM discussion whose id arrives in the "id" intent extra. onCreate
 * binds a ChatMoreAdapter to the shared list once. onResume empties that list and asks RongIM for
 * the discussion. For each member id it reads a SharedPreferences file named after that id and
 * turns the stored ID, head image and name into a ZJChat row. The action bar's add item opens
 * AddGroupMemberActivity with the same discussion id, and this screen rebuilds its rows when it
 * resumes afterwards.
 */
package com.example.fukua.jiangangjiazu;

import Entity.ZJChat;

import adapter.ChatMoreAdapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Discussion;

import java.util.ArrayList;
import java.util.List;

public class MemberListActivity extends ActionBarActivity {

    /**
     * Discussion id from the "id" extra, used for the RongIM lookup and forwarded to
     * AddGroupMemberActivity.
     */
    private String groupid;
    /**
     * Replaced by the discussion's member id list on each successful lookup.
     */
    private List<String> lists;
    private ListView lv;
    private ChatMoreAdapter adapter;
    /**
     * Backing list of the adapter; it must stay the same instance and be changed in place, because
     * the adapter is built only once in onCreate.
     */
    private List<ZJChat> list=new ArrayList<ZJChat>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //设置自定义的图标(返回键/小箭头)
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);

        groupid = getIntent().getStringExtra("id");
        lists= new ArrayList<String>();

        lv = (ListView) findViewById(R.id.memberlv);
        // The adapter receives the list object itself, so later clear and add calls on it show up
        // after notifyDataSetChanged.
        adapter = new ChatMoreAdapter(this,R.layout.lv_item_member,list);
        lv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clearing before each fetch makes a return from AddGroupMemberActivity rebuild the rows
        // instead of appending the same members a second time.
        list.clear();

        //群组详情里面的群成员列表，通过获取群成员id，再在user中取得群成员信息
        RongIM.getInstance().getRongIMClient().getDiscussion(groupid, new RongIMClient.ResultCallback<Discussion>() {
            @Override
            public void onSuccess(Discussion discussion) {

                lists = discussion.getMemberIdList();
                for (int i = 0;i<lists.size();i++){
                    String id = lists.get(i);

                    // Member details come from a preferences file named by the member id, not from
                    // the network; a member with no such file gets the default values for id,
                    // image and name.
                    SharedPreferences Preferences = getSharedPreferences(id, MODE_PRIVATE);
                    String iid = Preferences.getString("ID", "");
                    String img = Preferences.getString("headimg", "");
                    String name = Preferences.getString("name", "");

                    ZJChat zc = new ZJChat();
                    zc.setId(iid);
                    zc.setName(name);
                    zc.setImg(img);
                    list.add(zc);

                    // Runs once per member, so the list view refreshes as each row is added.
                    adapter.notifyDataSetChanged();
                }
            }

            // Errors are ignored, so the list stays as cleared above and the screen shows no
            // members.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
        
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_member_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
            case R.id.action_settings://+号添加成员
                Intent intent = new Intent(this,AddGroupMemberActivity.class);
                // The add screen gets the same discussion id this screen was opened with.
                intent.putExtra("id",groupid);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
