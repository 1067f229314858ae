/*
 * Drives the friend screens through Robolectric: search and requests, system messages, friend
 * lists, home pages that show different entries to different users, dynamics feeds, time axes with
 * paging, the nearby list and the wish wall. The private helpers turn lists into text rows that
 * count only content rows, and they log in and then wait for data before asserting. Several tests
 * switch between numbered users partway through, so that both sides of a request are checked.
 * Network failures are checked by turning the network off and back on around a single action.
 */
package com.example.fukua.jiangangjiazu;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import refresh.PullToRefreshListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Friends: list, search and request, requests and notices, a home page, dynamics, time axes, nearby users, the wish wall. */
public class FriendsTest extends ScreenTest {

    private static String row(ListView lv, int i) {
        return text(lv.getAdapter().getView(i, null, lv));
    }

    /**
     * Joins every content row with a newline, so that a whole list is compared as one string.
     */
    private static String rows(ListView lv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size(lv); i++) sb.append(row(lv, i)).append('\n');
        return sb.toString();
    }

    /** The rows of a list without its header and footer views. */
    private static int size(ListView lv) {
        // A null adapter counts as zero rows, so filled can be polled before the data arrives.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private static boolean filled(ListView lv) {
        return size(lv) > 0;
    }

    private static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Waits for at least one row, so it only suits users who already have a friend.
     */
    private static GoodFriendsListActivity friendsOf(int user) {
        logIn(user);
        GoodFriendsListActivity list = open(GoodFriendsListActivity.class);
        waitUntil(() -> filled(friends(list)));
        return list;
    }

    private static ListView friends(GoodFriendsListActivity list) {
        return (ListView) list.findViewById(R.id.lvhylb);
    }

    /**
     * Returns the same screen so that a search can be chained with a view lookup.
     */
    private static FindFriendActivity search(FindFriendActivity find, String name) {
        ((EditText) find.findViewById(R.id.ethync)).setText(name);
        find.findViewById(R.id.btczhy).performClick();
        return find;
    }

    /**
     * Waiting on the first row's text, not on the count, lets callers wait for the list to change
     * after an action.
     */
    private static ListView messagesOf(SystemMessageActivity sm, String first) {
        ListView lv = (ListView) sm.findViewById(R.id.lvsys);
        waitUntil(() -> filled(lv) && row(lv, 0).startsWith(first));
        return lv;
    }

    @Test
    public void requestAndAcceptMakeTwoUsersFriends() {
        // User 1 starts with 王五 as the only friend.
        GoodFriendsListActivity list = friendsOf(1);
        assertEquals("王五|\n", rows(friends(list)));
        shadowOf(list).clickMenuItem(R.id.action_settings);
        FindFriendActivity find = search(open(FindFriendActivity.class, started(list, FindFriendActivity.class)), "李四");
        ListView found = (ListView) find.findViewById(R.id.lvzchy);
        waitUntil(() -> filled(found));
        View r = found.getAdapter().getView(0, null, found);
        assertEquals("李四|", text(r));
        r.findViewById(R.id.ibfftj).performClick();
        // The add button is disabled at once on click, before any answer arrives.
        assertFalse(r.findViewById(R.id.ibfftj).isEnabled());
        waitUntil(find::isFinishing);
        assertEquals("申请添加好友信息已发送，请等待对方回复", ShadowToast.getTextOfLatestToast());

        // As user 2 (李四), the request shows in the system messages; accepting it rewrites that
        // first message.
        logIn(2);
        SystemMessageActivity sm = open(SystemMessageActivity.class);
        ListView lv = messagesOf(sm, "请求加为好友|");
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.buttonty).performClick();
        waitUntil(() -> toast("已添加为好友"));
        messagesOf(sm, "已同意张三的好友申请|");

        // Both sides gain the friend after the acceptance.
        assertEquals("王五|\n张三|\n", rows(friends(friendsOf(2))));
        list = friendsOf(1);
        assertEquals("王五|\n李四|\n", rows(friends(list)));
        // Position 1 is 李四, whose home page opens with the int id 2.
        friends(list).performItemClick(null, 1, 1);
        assertEquals(2, started(list, FriendHomePageActivity.class).getIntExtra("int", 0));
        messagesOf(open(SystemMessageActivity.class), "李四同意了您的好友申请|");
    }

    @Test
    public void searchTellsMyselfAFriendAndNobodyApart() {
        logIn(1);
        FindFriendActivity find = search(open(FindFriendActivity.class), "张三");
        // Searching one's own name starts the personal data screen instead of filling the list,
        // and it does so asynchronously.
        waitUntil(() -> shadowOf(find).peekNextStartedActivity() != null);
        assertEquals("1", started(find, PersonalDataActivity.class).getStringExtra("id"));

        ListView lv = (ListView) search(find, "王五").findViewById(R.id.lvzchy);
        waitUntil(() -> filled(lv));
        View r = lv.getAdapter().getView(0, null, lv);
        assertEquals("王五|", text(r));
        // 王五 is already a friend, so his row has no add button.
        assertNull(r.findViewById(R.id.ibfftj));
        lv.performItemClick(null, 0, 0);
        assertEquals(3, started(find, FriendHomePageActivity.class).getIntExtra("int", 0));
        search(find, "王五");
        layOutRows(lv); // before the answer: the list was told that its rows went
        waitUntil(() -> filled(lv));

        search(find, "无名氏");
        waitUntil(() -> toast("没有找到该用户"));
        // A search with no match empties the list as well as telling the user.
        assertEquals(0, lv.getAdapter().getCount());

        RuntimeEnvironment.getApplication().getSharedPreferences("account", 0).edit().clear().commit(); // logged out
        // With no account stored, the search fails with the network message, not a not-found
        // message.
        search(find, "李四");
        waitUntil(() -> toast("请检查网络设置"));
    }

    @Test
    public void rejectLeavesUsersStrangersAndLongPressDeletes() {
        logIn(1);
        SystemMessageActivity sm = open(SystemMessageActivity.class);
        ListView lv = messagesOf(sm, "请求加为好友|");
        // User 1 has two pending messages; the first is 赵六's request.
        assertEquals(2, lv.getAdapter().getCount());
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.buttonjj).performClick();
        waitUntil(() -> toast("已拒绝好友申请"));
        messagesOf(sm, "已拒绝赵六的好友申请|");
        assertEquals("王五|\n", rows(friends(friendsOf(1))));
        logIn(4);
        // The rejected user 4 is told of the refusal.
        messagesOf(open(SystemMessageActivity.class), "张三拒绝了您的好友申请|");

        logIn(1);
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> toast("删除成功"));
        messagesOf(sm, "王五同意了您的好友申请|");
        assertEquals(1, lv.getAdapter().getCount());
    }

    private static FriendHomePageActivity homeOf(int user) {
        FriendHomePageActivity home = open(FriendHomePageActivity.class, intent(FriendHomePageActivity.class).putExtra("int", user));
        // An empty name view renders as a lone bar, so this waits until the name has loaded.
        waitUntil(() -> !text(home.findViewById(R.id.tvmmz)).equals("|"));
        return home;
    }

    /**
     * Expects every entry to pass the id 3, so it only fits the home page of user 3.
     */
    private static void opens(FriendHomePageActivity home, int entry, Class<? extends android.app.Activity> screen, String key) {
        home.findViewById(entry).performClick();
        assertEquals(3, started(home, screen).getIntExtra(key, 0));
    }

    @Test
    public void homePageAccessCasesAndEntries() {
        logIn(1);
        FriendHomePageActivity self = open(FriendHomePageActivity.class, intent(FriendHomePageActivity.class).putExtra("int", 1));
        // Opening one's own home page finishes it and redirects to the personal data screen.
        waitUntil(self::isFinishing);
        assertEquals("1", started(self, PersonalDataActivity.class).getStringExtra("id"));

        FriendHomePageActivity home = open(FriendHomePageActivity.class, intent(FriendHomePageActivity.class).putExtra("int", 3));
        home.findViewById(R.id.btlt).performClick(); // before por 57 answered
        // The chat button works from the intent's id before the profile has loaded.
        assertEquals("3", shadowOf(home).getNextStartedActivity().getStringExtra("targetId"));
        waitUntil(() -> text(home.findViewById(R.id.tvmmz)).equals("王五|"));
        waitUntil(() -> text(home.getWindow().getDecorView()).contains("时光轴"));
        // A friend's page shows no add-friend entry.
        assertFalse(text(home.getWindow().getDecorView()).contains("加为好友"));
        opens(home, R.id.linhydt, FriendDynamicListActivity.class, "id");
        opens(home, R.id.linhyrz, FriendLogListActivity.class, "id");
        opens(home, R.id.linhyxc, FriendAlbumListActivity.class, "int");
        opens(home, R.id.linhyly, FriendMessageListActivity.class, "id");
        opens(home, R.id.lingd, MoreInformationActivity.class, "id");
        opens(home, R.id.linjkzl, FirstHealthData1Activity.class, "id");
        opens(home, R.id.linsgz, FriendTimeAxisActivity.class, "id");

        logIn(2);
        FriendHomePageActivity stranger = homeOf(1);
        waitUntil(() -> text(stranger.getWindow().getDecorView()).contains("加为好友"));
        String shown = text(stranger.getWindow().getDecorView());
        // A stranger's page hides dynamics, health data and the time axis.
        assertFalse(shown.contains("亲友动态") || shown.contains("健康资料") || shown.contains("时光轴"));
        stranger.findViewById(R.id.linjwhy).performClick();
        waitUntil(() -> toast("申请添加好友信息已发送，请等待对方回复"));

        logIn(3);
        FriendHomePageActivity kept = homeOf(4);
        waitUntil(() -> !text(kept.getWindow().getDecorView()).contains("健康资料"));
        shown = text(kept.getWindow().getDecorView());
        // User 3 on user 4's page sees the dynamics but neither the health data nor the time axis.
        assertTrue(shown.contains("亲友动态") && !shown.contains("时光轴") && !shown.contains("加为好友"));

        logIn(4);
        ListView visitors = (ListView) open(VisitorRecordActivity.class).findViewById(R.id.lvfkjl);
        waitUntil(() -> filled(visitors));
        // The earlier visit by user 3 is recorded as 王五 at the top of user 4's visitors.
        assertTrue(row(visitors, 0).startsWith("王五|"));
    }

    @Test
    public void friendsDynamicsShowTheirPostsAndRefresh() throws Exception {
        logIn(3);
        FriendDynamicsActivity feed = open(FriendDynamicsActivity.class);
        PullToRefreshListView ptr = (PullToRefreshListView) feed.findViewById(R.id.lvhydt);
        ListView lv = ptr.getRefreshableView();
        waitUntil(() -> filled(lv));
        assertEquals(5, size(lv));
        // Idling the main looper lays the rows out, so that getChildAt returns a real child.
        shadowOf(feed.getMainLooper()).idle();
        View grid = lv.getChildAt(0);
        assertTrue(text(grid).startsWith("李四|"));
        GridView pictures = (GridView) grid.findViewById(R.id.gvgv);
        assertCellsOnScreen(pictures, 4); // two rows
        assertTrue(row(lv, 1).contains("每天早起散步半小时"));
        assertTrue(row(lv, 3).startsWith("张三|"));
        // Tapping the poster's picture opens 李四's home page (id 2).
        grid.findViewById(R.id.ivwscdzp).performClick();
        assertEquals(2, started(feed, FriendHomePageActivity.class).getIntExtra("int", 0));
        // 赵六's single picture opens full size
        lv.getAdapter().getView(4, null, lv).findViewById(R.id.iviviv3).performClick();
        MyImViewActivity big = open(MyImViewActivity.class, started(feed, MyImViewActivity.class));
        android.widget.ImageView iv = (android.widget.ImageView) big.findViewById(R.id.ivdt);
        waitUntil(() -> iv.getDrawable() != null);

        networkDown(); // a pull that the network loses is over
        pullDown(ptr);
        waitUntil(() -> refreshed(ptr));
        networkUp();
        logIn(4); // the same screen pulled down now shows 赵六's friend 王五
        pullDown(ptr);
        // After the new log-in, the feed shows only the one post.
        waitUntil(() -> size(lv) == 1);
        assertTrue(row(lv, 0).contains("今年体检各项指标正常。"));

        FriendDynamicListActivity one = open(FriendDynamicListActivity.class, intent(FriendDynamicListActivity.class).putExtra("id", 1));
        ListView lv1 = (ListView) one.findViewById(R.id.lvhydt);
        waitUntil(() -> filled(lv1));
        // Only 张三's two posts are listed; the .* parts skip the text between his name and each
        // post.
        assertTrue(rows(lv1).matches("张三\\|.*整理了张家三代的家谱资料。\\|\n张三\\|.*今天和家人去公园踏青.*\n"));
    }

    private static void scrollToEnd(ListView lv) {
        // Takes the list's private scroll listener and reports all n rows as visible with the
        // scroll then idle, which is what the screen treats as reaching the bottom.
        AbsListView.OnScrollListener l = ReflectionHelpers.getField(lv, "mOnScrollListener");
        int n = lv.getAdapter().getCount();
        l.onScroll(lv, 0, n, n);
        l.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void timeAxesListEntriesOpenTheirScreensAndEndAtTheLastPage() {
        logIn(1);
        TimeAxisActivity mine = open(TimeAxisActivity.class);
        ListView lv = (ListView) mine.findViewById(R.id.lvsgz);
        waitUntil(() -> filled(lv));
        // Eight entries fit on one page.
        assertEquals(8, lv.getAdapter().getCount());
        assertTrue(row(lv, 0).matches("12-\\d\\d\\|更新了病例资料\\|高血压复诊\\|"));
        String all = rows(lv);
        assertTrue(all.contains("上传了日志|春游记|") && all.contains("更新了相册|全家福|") && all.contains("更新了检查资料|复查血常规|"));
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.radj).performClick();
        started(mine, HealthDataActivity.class);
        scrollToEnd(lv);
        waitUntil(() -> toast("已经到最后一页了"));
        // At the end, scrolling adds nothing and tells the user.
        assertEquals(8, lv.getAdapter().getCount());

        FriendTimeAxisActivity his = open(FriendTimeAxisActivity.class, intent(FriendTimeAxisActivity.class).putExtra("id", 2));
        ListView lv2 = (ListView) his.findViewById(R.id.lvsgz);
        waitUntil(() -> filled(lv2));
        assertEquals(6, lv2.getAdapter().getCount());
        // substring(6) drops the six-character date prefix, such as "12-05|", leaving the action
        // and the title.
        assertEquals("上传了日志|养生心得|", row(lv2, 3).substring(6));
        lv2.getAdapter().getView(3, null, lv2).findViewById(R.id.radj).performClick();
        assertEquals(2, started(his, FriendLogListActivity.class).getIntExtra("id", 0));
        assertEquals("更新了相册|山顶|", row(lv2, 1).substring(6));
        lv2.getAdapter().getView(1, null, lv2).findViewById(R.id.radj).performClick();
        assertEquals(2, started(his, FriendAlbumListActivity.class).getIntExtra("int", 0));
    }

    @Test
    public void aFriendsTimeAxisAsksAgainForThePageThatFailed() throws Exception {
        for (int i = 1; i <= 5; i++) record(2, 2, 1, "感冒" + i); // 11 entries: two pages
        logIn(1);
        ListView lv = (ListView) open(FriendTimeAxisActivity.class, intent(FriendTimeAxisActivity.class).putExtra("id", 2)).findViewById(R.id.lvsgz);
        // The first page holds 10 of the 11 entries.
        waitUntil(() -> size(lv) == 10);
        networkDown();
        scrollToEnd(lv);
        waitUntil(() -> toast("请检查网络设置"));
        networkUp();
        scrollToEnd(lv);
        // After the failure, the same scroll fetches the missing page, bringing the list to 11.
        waitUntil(() -> size(lv) == 11);
    }

    @Test
    public void nearRelativesNearestFirst() {
        logIn(1);
        NearRelativesActivity near = open(NearRelativesActivity.class);
        ListView lv = (ListView) near.findViewById(R.id.lvfjzq);
        waitUntil(() -> filled(lv));
        // The rows are sorted nearest first: four-digit, then five-digit, then eight-digit
        // distances in metres.
        assertTrue(rows(lv).matches("李四\\|14\\d\\d米\\|\n王五\\|14\\d\\d\\d米\\|\n赵六\\|10\\d\\d\\d\\d\\d米\\|\n"));
        lv.performItemClick(null, 0, 0);
        assertEquals(2, started(near, FriendHomePageActivity.class).getIntExtra("int", 0));
    }

    @Test
    public void wishWallShowsItsHeaderAndSubmits() {
        SendMindActivity mind = open(SendMindActivity.class);
        ListView lv = (ListView) mind.findViewById(R.id.lvhv);
        assertEquals(1, lv.getAdapter().getCount()); // the header only
        // The header's submit button answers with a toast.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.bttijiao).performClick();
        assertEquals("提交", ShadowToast.getTextOfLatestToast());
    }
}
