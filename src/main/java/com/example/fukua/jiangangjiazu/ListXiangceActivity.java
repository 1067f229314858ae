/*
 * Shows the logged-in user's own albums by putting the stored account ID into extra "int" before
 * the parent's onCreate reads it.
 */
package com.example.fukua.jiangangjiazu;

import android.os.Bundle;

//我的相册: FriendAlbumListActivity for my own id
public class ListXiangceActivity extends FriendAlbumListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The stored ID is a string, so it is parsed to int to match what the parent reads.
        getIntent().putExtra("int", Integer.valueOf(getSharedPreferences("account", MODE_PRIVATE).getString("ID", "")));
        super.onCreate(savedInstanceState);
    }
}
