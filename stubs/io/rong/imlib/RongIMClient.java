// Plain stand-in for the RongIM chat service (io.rong), which can't be had here: only the members
// the app calls, with discussions kept in memory.
// The client answers every call on the main thread, posted through the main looper. Its user is the
// one logged in to the app (preferences "account", key "ID").
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class RongIMClient {
    public enum ErrorCode {
        NOT_IN_DISCUSSION, ALREADY_IN_DISCUSSION
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    private final Context context;
    private final Consumer<String> joined;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Discussion> discussions = new LinkedHashMap<>();
    private final Map<String, Conversation.ConversationNotificationStatus> statuses = new LinkedHashMap<>();
    private int lastId;

    // joined: told of each user who comes into a discussion (the chat service then shows them).
    public RongIMClient(Context context, Consumer<String> joined) {
        this.context = context;
        this.joined = joined;
    }

    private String me() {
        return context.getSharedPreferences("account", Context.MODE_PRIVATE).getString("ID", "");
    }

    // The discussion as the user sees it, or null when there is none or the user is not in it.
    private Discussion mine(String discussionId) {
        Discussion d = discussions.get(discussionId);
        return d != null && d.getMemberIdList().contains(me()) ? d : null;
    }

    // What the chat service's own "new discussion" screen does: the user and the chosen members.
    public String createDiscussion(String name, List<String> userIdList) {
        List<String> members = new ArrayList<>();
        members.add(me());
        for (String id : userIdList) if (!members.contains(id)) members.add(id);
        String id = "discussion" + (++lastId);
        discussions.put(id, new Discussion(id, name, members));
        for (String m : members) joined.accept(m);
        return id;
    }

    public void getDiscussion(String discussionId, final ResultCallback<Discussion> callback) {
        final Discussion d = mine(discussionId);
        if (d == null) {
            main.post(() -> callback.onError(ErrorCode.NOT_IN_DISCUSSION));
            return;
        }
        final Discussion copy = new Discussion(d.getId(), d.getName(), d.getMemberIdList());
        main.post(() -> callback.onSuccess(copy));
    }

    public void setDiscussionName(String discussionId, String name, final OperationCallback callback) {
        Discussion d = mine(discussionId);
        if (d == null) {
            main.post(() -> callback.onError(ErrorCode.NOT_IN_DISCUSSION));
            return;
        }
        d.setName(name);
        main.post(callback::onSuccess);
    }

    public void addMemberToDiscussion(String discussionId, List<String> userIdList, final OperationCallback callback) {
        Discussion d = mine(discussionId);
        if (d == null) {
            main.post(() -> callback.onError(ErrorCode.NOT_IN_DISCUSSION));
            return;
        }
        for (String id : userIdList) {
            if (d.getMemberIdList().contains(id)) {
                main.post(() -> callback.onError(ErrorCode.ALREADY_IN_DISCUSSION));
                return;
            }
        }
        d.getMemberIdList().addAll(userIdList);
        for (String m : userIdList) joined.accept(m);
        main.post(callback::onSuccess);
    }

    public void quitDiscussion(String discussionId, final OperationCallback callback) {
        Discussion d = mine(discussionId);
        if (d == null) {
            main.post(() -> callback.onError(ErrorCode.NOT_IN_DISCUSSION));
            return;
        }
        d.getMemberIdList().remove(me());
        main.post(callback::onSuccess);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            final Conversation.ConversationNotificationStatus status,
            final ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        statuses.put(type + ":" + targetId, status);
        main.post(() -> callback.onSuccess(status));
    }
}
