/*
 * Hosts a chat screen. It reads the target id, a title and a conversation type name from the
 * starting intent. When the type is a discussion, the screen shows a menu item that opens
 * ChatMoreActivity for that target. The static exit field holds the current instance.
 */
package com.example.fukua.jiangangjiazu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import io.rong.imlib.model.Conversation;

/**
 * 会话界面（单聊或讨论组），由融云打开：targetId 会话对象，title 标题，type 会话类型
 */
public class ConversationActivity extends ActionBarActivity {
    public static Activity exit;
    private String targetId;
    private boolean discussion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        // exit is overwritten by each new instance and never cleared here.
        exit = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        Intent intent = getIntent();
        targetId = intent.getStringExtra("targetId");
        // The extra is compared with the enum constant's name, so a missing type or any other
        // value gives false.
        discussion = Conversation.ConversationType.DISCUSSION.name().equals(intent.getStringExtra("type"));
        getSupportActionBar().setTitle(intent.getStringExtra("title"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //讨论组才有“更多”
        if (discussion) {
            getMenuInflater().inflate(R.menu.menu_conversation, menu);
        }
        // Returning true keeps the options menu; for a non-discussion chat it simply has no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_settings:
                Intent intent = new Intent(this, ChatMoreActivity.class);
                // The conversation's target id is handed on under the key "id".
                intent.putExtra("id", targetId);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
