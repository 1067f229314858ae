// Plain stand-in for the RongIM chat service (io.rong), which can't be had here: only the members
// the app calls, with discussions kept in memory.
// A chat opens the app's ConversationActivity, named here by its class name; the user info the
// service shows comes from its cache or, when missing, from the app's UserInfoProvider.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;

import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongIM {
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    private static RongIM instance;
    private static UserInfoProvider userInfoProvider;
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private final RongIMClient client;

    private RongIM(Context context) {
        client = new RongIMClient(context, this::userInfo);
    }

    public static void init(Context context) {
        instance = new RongIM(context.getApplicationContext());
        RongContext.instance = new RongContext();
        userInfoProvider = null;
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    public static void resetInputExtensionProvider(Conversation.ConversationType type,
            InputProvider.ExtendProvider[] providers) {
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
    }

    public RongIMClient getRongIMClient() {
        return client;
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        userInfo(targetUserId);
        Intent intent = new Intent();
        intent.setClassName(context, "com.example.fukua.jiangangjiazu.ConversationActivity");
        intent.putExtra("targetId", targetUserId);
        intent.putExtra("title", title);
        intent.putExtra("type", Conversation.ConversationType.PRIVATE.name());
        context.startActivity(intent);
    }

    private void userInfo(String userId) {
        if (userInfoCache.containsKey(userId) || userInfoProvider == null) return;
        UserInfo info = userInfoProvider.getUserInfo(userId);
        if (info != null) userInfoCache.put(userId, info);
    }
}
