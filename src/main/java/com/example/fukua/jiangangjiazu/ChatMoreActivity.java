/*
 * Settings screen for one RongIM discussion whose id arrives as the Intent extra "id". onCreate
 * restores the do-not-disturb switch from a preferences file named after that id. It then wires
 * the quit button, the rename and member-list rows, and the switch; each of these either calls
 * RongIM or starts another activity with the same id. onResume rebuilds the member grid: it clears
 * lists, asks RongIM for the discussion, and builds one ZJChat per member from preferences files
 * named after each member id. The switch callbacks keep the stored status in step with the
 * notification setting RongIM accepted.
 */
package com.example.fukua.jiangangjiazu;

import Entity.ZJChat;

import adapter.ChatMoreAdapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;

import java.util.ArrayList;
import java.util.List;

public class ChatMoreActivity extends ActionBarActivity {
    private Button bt;
    private GridView gv;
    private ChatMoreAdapter adapter;
    /**
     * Member ids of the discussion; starts empty and is replaced wholesale by getMemberIdList in
     * onResume.
     */
    private List<String> list = new ArrayList<String>();
    /**
     * Backing list of the grid adapter; cleared and refilled on every onResume.
     */
    private List<ZJChat>  lists;
    private String groupid;
    private Switch sw;
    /**
     * Mirrors the stored notification choice: 1 means do not disturb, 0 means notify.
     */
    private int status;
    private LinearLayout linqbcy,linqlmc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_more);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        Intent intent = getIntent();
        groupid = intent.getStringExtra("id");
        sw=(Switch) findViewById(R.id.swkg);
        // Each discussion has its own preferences file named by groupid, holding the key "int" as
        // "1" or "0"; an empty value means it was never set, and the switch stays unchecked.
        SharedPreferences Preferences = getSharedPreferences(groupid, MODE_PRIVATE);
        String inin = Preferences.getString("int", "");
        if (TextUtils.isEmpty(inin)) {
        } else {
            status = Integer.valueOf(inin);
            if(status==1){
                // The switch is restored before its listener is attached below, so this does not
                // send a new notification request.
                sw.setChecked(true);
            }
        }
        bt = (Button) findViewById(R.id.btsctc);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // quitDiscussion reports its result through the callback, and the toast and finish
                // calls are made there.
                RongIM.getInstance().getRongIMClient().quitDiscussion(groupid, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        // The toast is posted through runOnUiThread so it shows on the main
                        // thread, whichever thread delivers this callback.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ChatMoreActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(),"您已退出该群组", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        });
                        thread.start();
                        finish();
                        // Also calls finish on ConversationActivity.exit, closing that screen
                        // together with this one.
                        ConversationActivity.exit.finish();
                    }
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // On error the user stays in the discussion and this screen stays open.
                        Toast.makeText(getApplicationContext(),"退出失败", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
        linqlmc=(LinearLayout) findViewById(R.id.laqlmc);
        linqbcy=(LinearLayout) findViewById(R.id.laqbcy);
        linqlmc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both rows pass the same discussion id under the extra "id".
                Intent intent = new Intent(ChatMoreActivity.this,GroupChatNameActivity.class);
                intent.putExtra("id", groupid);
                startActivity(intent);
            }
        });
        linqbcy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatMoreActivity.this,MemberListActivity.class);
                intent.putExtra("id", groupid);
                startActivity(intent);
            }
        });
        gv=(GridView) findViewById(R.id.qzcy);
        // Created here because onCreate runs before onResume, which clears it on every resume
        // including the first.
        lists = new ArrayList<ZJChat>();

        // Checked requests DO_NOT_DISTURB and unchecked requests NOTIFY for this discussion.
        // status and the stored "int" value change only in the success callbacks, and onError
        // leaves both untouched.
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //关闭消息通知
           if(isChecked){
               //设置会话的消息通知状态。
               RongIM.getInstance().getRongIMClient().setConversationNotificationStatus(Conversation.ConversationType.DISCUSSION, groupid, Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                  @Override
                  public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                      status = 1;
                      SharedPreferences Preferences = getSharedPreferences(groupid, MODE_PRIVATE);
                      SharedPreferences.Editor editor = Preferences.edit();
                      editor.putString("int", status + "");
                      // commit writes synchronously, so the choice is stored before the toast;
                      // onCreate reads it back on the next visit.
                      editor.commit();
                      Thread thread = new Thread(new Runnable() {
                          @Override
                          public void run() {
                              ChatMoreActivity.this.runOnUiThread(new Runnable() {
                                  @Override
                                  public void run() {
                                      Toast.makeText(getApplicationContext(),"屏蔽成功", Toast.LENGTH_SHORT).show();
                                  }
                              });
                          }
                      });
                      thread.start();
                  }

                  @Override
                  public void onError(RongIMClient.ErrorCode errorCode) {

                  }
              });
           }else{
               RongIM.getInstance().getRongIMClient().setConversationNotificationStatus(Conversation.ConversationType.DISCUSSION, groupid, Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                   @Override
                   public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

                           // Unchecking stores "0", which onCreate treats like no value: the
                           // switch stays unchecked.
                           status = 0;
                       SharedPreferences Preferences = getSharedPreferences(groupid, MODE_PRIVATE);
                       SharedPreferences.Editor editor = Preferences.edit();
                       editor.putString("int", status + "");
                       editor.commit();
                       Thread thread = new Thread(new Runnable() {
                           @Override
                           public void run() {
                               ChatMoreActivity.this.runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       Toast.makeText(getApplicationContext(),"您已取消屏蔽", Toast.LENGTH_SHORT).show();

                                   }
                               });

                           }
                       });
                       thread.start();


                   }

                   @Override
                   public void onError(RongIMClient.ErrorCode errorCode) {

                   }
               });
           }
            }
        });
    }
    @Override
    protected void onResume() {
        // Clearing before the request keeps repeated resumes from stacking duplicate members.
        lists.clear();
        super.onResume();
        // The adapter is created below, after this call is issued; the callback relies on adapter
        // being set by the time it runs.
        RongIM.getInstance().getRongIMClient().getDiscussion(groupid, new RongIMClient.ResultCallback<Discussion>() {
            @Override
            public void onSuccess(Discussion discussion) {
                list=discussion.getMemberIdList();
                for (int i = 0; i < list.size(); i++) {
                    String id = list.get(i);
                    // Member details come from a preferences file named after the member id, with
                    // the keys ID, headimg and name; a member with no such file yields a ZJChat of
                    // empty strings.
                    SharedPreferences Preferences = getSharedPreferences(id, MODE_PRIVATE);
                    String iid = Preferences.getString("ID","");
                    String img = Preferences.getString("headimg", "");
                    String name = Preferences.getString("name", "");
                    ZJChat zc = new ZJChat();
                    zc.setId(iid);
                    zc.setName(name);
                    zc.setImg(img);
                    lists.add(zc);
                    // Called once per member, so the grid refreshes as each entry is added.
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

        // A new adapter over the same lists on every resume, so entries the callback adds reach
        // the adapter now on the grid.
        adapter = new ChatMoreAdapter(ChatMoreActivity.this, R.layout.item_gv_chatmore,lists);
        gv.setAdapter(adapter);
    }
    public boolean onOptionsItemSelected (MenuItem item){
        switch (item.getItemId()) {
            case android.R.id.home:
                // 点击返回图标事件
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
