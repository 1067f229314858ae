/*
 * Adds a menu to the inherited message board. Its action_settings item opens LeaveMessageActivity
 * for the user whose board is shown.
 */
package com.example.fukua.jiangangjiazu;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

//家族留言 (好友的留言板, extra "id" = the friend): MessageListActivity with a menu to leave a message
public class FriendMessageListActivity extends MessageListActivity {
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_friend_message_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {//留言
            Intent intent = new Intent(FriendMessageListActivity.this, LeaveMessageActivity.class);
            // iid is the "id" extra that MessageListActivity read. The new message therefore goes
            // to the same user whose board is listed here.
            intent.putExtra("id", iid);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
