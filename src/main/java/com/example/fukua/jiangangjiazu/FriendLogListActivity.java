package com.example.fukua.jiangangjiazu;

//好友的日志列表 (extra "id" = the friend): RiZhiListActivity for that user
public class FriendLogListActivity extends RiZhiListActivity {
}
