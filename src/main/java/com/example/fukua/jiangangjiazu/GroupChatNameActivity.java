/*
 * Renames a chat discussion. The discussion id comes from the launching intent's "id" extra and
 * the new name from a text field. The action_settings menu item sends both to the RongIM client. A
 * blank field stops at a prompt toast. Otherwise the client's callback shows a success or failure
 * toast, and only success closes the screen.
 */
package com.example.fukua.jiangangjiazu;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class GroupChatNameActivity extends ActionBarActivity {
    /**
     * Discussion id from the intent, or null when the "id" extra was not supplied; it is handed to
     * setDiscussionName unchanged.
     */
    private String groupid;
    private EditText et;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat_name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        groupid=getIntent().getStringExtra("id");
        et=(EditText)findViewById(R.id.etqlmc);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_group_chat_name, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The Up arrow only closes the screen; whatever was typed is discarded without
                // being sent.
                finish();
                break;
            case R.id.action_settings:
                String name =et.getText().toString();
                // TextUtils.isEmpty is true only for null or length 0, so a name of three spaces
                // has length 3, passes this check and is sent as the new name.
                if(TextUtils.isEmpty(name)){
                    Toast.makeText(getApplicationContext(), "请输入修改名称", Toast.LENGTH_SHORT).show();
                    break;
                }
                RongIM.getInstance().getRongIMClient().setDiscussionName(groupid, name, new RongIMClient.OperationCallback() {
                            @Override
                            public void onSuccess() {
                                // The toast is posted to the UI thread through runOnUiThread and
                                // built on the application context, so it can still appear after
                                // finish() below has closed this screen.
                                Thread thread=new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        GroupChatNameActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                });
                                thread.start();
                                // Only success closes the screen; on error the user stays here
                                // with the typed name still in the field and can tap the item
                                // again.
                                finish();
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                Thread thread=new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        GroupChatNameActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                });
                                thread.start();
                            }
                        });

                break;
            default:break;
        }
        return super.onOptionsItemSelected(item);
    }
}
