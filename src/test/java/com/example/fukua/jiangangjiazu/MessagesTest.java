/*
 * Covers the message boards: my own board and a friend's board, leaving a message on the friend's
 * board, a message's details with its replies, and replying to it. detailsOfMyFirstMessage opens
 * user 1's board and taps its single message. It returns the launched intent, which later tests
 * either inspect or use to build a details screen. Tests that post something keep an
 * ActivityController. After the writing screen finishes, they pause and resume it so the list
 * reloads from the backend.
 */
package com.example.fukua.jiangangjiazu;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Message boards: my board, a friend's board, leaving a message, a message with its replies, replying. */
public class MessagesTest extends ScreenTest {

    /**
     * Same as MedicalLibraryTest's row: a fresh row view read as '|'-joined visible text.
     */
    private static String row(ListView lv, int i) {
        return text(lv.getAdapter().getView(i, null, lv));
    }

    /**
     * Safe to poll before data arrives, because the adapter may still be null or empty and then it
     * returns false instead of throwing.
     */
    private static boolean shows(ListView lv, String s) {
        return lv.getAdapter() != null && lv.getAdapter().getCount() > 0 && row(lv, 0).contains(s);
    }

    /** The details screen as my board opens it for its first message. */
    private Intent detailsOfMyFirstMessage() {
        // An Integer argument selects putExtra's Serializable overload, since Java prefers it to
        // unboxing; getIntExtra still reads it back as an int.
        MessageListActivity board = open(MessageListActivity.class, intent(MessageListActivity.class).putExtra("id", Integer.valueOf(1)));
        ListView lv = (ListView) board.findViewById(R.id.lvly);
        // The board for user 1 must hold exactly one message after the reset.
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        lv.performItemClick(null, 0, 0);
        return started(board, MessageDetailsActivity.class);
    }

    @Test
    public void myBoardListsMessagesLeftForMeAndOpensOne() {
        logIn(1);
        Intent details = detailsOfMyFirstMessage();
        assertEquals("李四", details.getStringExtra("name"));
        assertEquals("张三哥，周末家族聚会别忘了！", details.getStringExtra("content"));
        assertEquals("http://www.app.example/img/seed.png", details.getStringExtra("url"));
        // Only the date is fixed in the check; any time of day matches.
        assertTrue(details.getStringExtra("timee").matches("2024-01-01 \\d\\d:\\d\\d:\\d\\d"));
        // The three int extras carry the numbers the board attaches to the tapped message.
        assertEquals(1, details.getIntExtra("int", 0));
        assertEquals(1, details.getIntExtra("in", 0));
        assertEquals(2, details.getIntExtra("in1", 0));
    }

    @Test
    public void leavingAMessageOnAFriendsBoardShowsItThere() {
        logIn(1);
        // The controller is kept so the board can be paused and resumed after posting.
        ActivityController<FriendMessageListActivity> c = Robolectric.buildActivity(FriendMessageListActivity.class,
                intent(FriendMessageListActivity.class).putExtra("id", 2)).setup();
        FriendMessageListActivity board = c.get();
        ListView lv = (ListView) board.findViewById(R.id.lvly);
        waitUntil(() -> shows(lv, "李姐，族谱的照片我已经整理好了。"));
        assertTrue(row(lv, 0).contains("王五"));
        lv.performItemClick(null, 0, 0);
        Intent details = started(board, MessageDetailsActivity.class);
        // The friend's seeded message goes out as id 3.
        assertEquals(3, details.getIntExtra("int", 0));
        assertEquals(1, details.getIntExtra("in", 0));
        assertEquals(3, details.getIntExtra("in1", 0));

        shadowOf(board).clickMenuItem(R.id.action_settings);
        LeaveMessageActivity leave = open(LeaveMessageActivity.class, started(board, LeaveMessageActivity.class));
        ((EditText) leave.findViewById(R.id.etly)).setText("妹妹，下周一起去祭祖。");
        shadowOf(leave).clickMenuItem(R.id.action_settings);
        // Posting is asynchronous: the looper runs until the leave screen finishes itself.
        waitUntil(leave::isFinishing);
        assertEquals("留言成功", ShadowToast.getTextOfLatestToast());

        // Resuming makes the board reload, and the new message appears as row 0, ahead of the
        // older one.
        c.pause().resume();
        waitUntil(() -> shows(lv, "妹妹，下周一起去祭祖。"));
        assertTrue(row(lv, 0).contains("张三"));
        // Two rows in total: the seeded message and the new one.
        assertEquals(2, lv.getAdapter().getCount());
    }

    @Test
    public void aMessageShowsItsRepliesAndAReplyShowsUnderIt() {
        logIn(1);
        ActivityController<MessageDetailsActivity> c = Robolectric.buildActivity(MessageDetailsActivity.class, detailsOfMyFirstMessage()).setup();
        MessageDetailsActivity details = c.get();
        assertTrue(text(details.findViewById(R.id.tvlynr)).contains("张三哥，周末家族聚会别忘了！"));
        ListView lv = (ListView) details.findViewById(R.id.lvhfly);
        // The existing reply must be loaded before the reply screen is opened.
        waitUntil(() -> shows(lv, "记得，一定到。"));

        shadowOf(details).clickMenuItem(R.id.action_settings);
        ReplyMessageActivity reply = open(ReplyMessageActivity.class, started(details, ReplyMessageActivity.class));
        ((EditText) reply.findViewById(R.id.ethfly)).setText("收到，谢谢提醒！");
        shadowOf(reply).clickMenuItem(R.id.action_settings);
        waitUntil(reply::isFinishing);
        assertEquals("回复留言成功", ShadowToast.getTextOfLatestToast());

        c.pause().resume();
        // The reply is added after the existing one, so replies run oldest first, the opposite of
        // the board.
        waitUntil(() -> lv.getAdapter().getCount() == 2);
        assertTrue(row(lv, 1).contains("收到，谢谢提醒！"));
        assertTrue(row(lv, 1).contains("张三"));
    }

    @Test
    public void aMessageWithoutRepliesSaysSo() {
        logIn(2);
        // Message 3 has no replies in the seeded data.
        MessageDetailsActivity details = open(MessageDetailsActivity.class, intent(MessageDetailsActivity.class).putExtra("int", 3));
        ListView lv = (ListView) details.findViewById(R.id.lvhfly);
        // The placeholder comes back as a single row, so shows can detect it through row 0.
        waitUntil(() -> shows(lv, "您还没有回复留言"));
    }
}
