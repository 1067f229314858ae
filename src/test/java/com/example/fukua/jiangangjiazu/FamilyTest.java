/*
 * Drives the family-tree tab, the tree screens and the chat screens through Robolectric by opening
 * activities, clicking views and menu items, and then asserting on list rows, started intents and
 * the latest toast. Each test logs in as a numbered user, or stays logged out, before it opens a
 * screen. It waits with waitUntil for each asynchronous answer before asserting. Some tests turn
 * the network off and back on, so that a failure is checked before the success path. The
 * discussion test works through the RongIM client and reads the discussion back through a
 * callback, using the discussion helper.
 */
package com.example.fukua.jiangangjiazu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import refresh.PullToRefreshListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Family trees (the 族谱 tab, a city's trees, one tree, creating, managing, joining) and chat. */
public class FamilyTest extends ScreenTest {

    /**
     * Builds row i fresh from the adapter with no recycled view, so each call reflects the current
     * data. The expected strings list each shown text followed by a bar.
     */
    static String row(ListView lv, int i) {
        return text(lv.getAdapter().getView(i, null, lv));
    }

    /**
     * Returns the inner ListView of the pull-to-refresh wrapper. It waits until the first row
     * mentions 北京, which proves the trees have loaded and not just that an adapter is set.
     */
    static ListView treeTab(MainActivity main) {
        main.findViewById(R.id.tabzupu).performClick();
        ListView lv = ((PullToRefreshListView) main.findViewById(R.id.zupulv)).getRefreshableView();
        waitUntil(() -> lv.getAdapter() != null && row(lv, 0).contains("北京"));
        return lv;
    }

    /**
     * Looks only at the latest toast, so a wait on one answer ends only while that answer is still
     * the newest toast.
     */
    static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void treeTabListsTreesOpensOneAndLeadsToJoining() {
        MainActivity main = open(MainActivity.class);
        ListView lv = treeTab(main);
        // The tab's adapter holds one entry more than the two trees it shows.
        assertEquals(2 + 1, lv.getAdapter().getCount());
        assertEquals("李氏族谱|北京|申请加入|", row(lv, 0));
        assertEquals("王氏家谱|上海|申请加入|", row(lv, 1));

        // logged out, create and manage ask for log-in
        main.findViewById(R.id.cjzp).performClick();
        started(main, LoginActivity.class);
        main.findViewById(R.id.glzp).performClick();
        started(main, LoginActivity.class);

        // Clicks the join image inside a freshly built view of row 0. The test expects the started
        // intent to carry "int" as the string "2" and "zid" as the int 1.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.zpivjia).performClick();
        Intent join = started(main, ApplyJoinFamilyActivity.class);
        assertEquals("2", join.getStringExtra("int"));
        assertEquals(1, join.getIntExtra("zid", 0));

        lv.performItemClick(lv.getChildAt(0), 0, 0);
        // The started intent is passed back into open, so the tree screen receives the same extras
        // the list sent.
        ZuPuActivity tree = open(ZuPuActivity.class, started(main, ZuPuActivity.class));
        ListView members = (ListView) tree.findViewById(R.id.lvzpcy);
        waitUntil(() -> members.getAdapter() != null);
        // The root view's text holds the title, the description and the members header together,
        // so all three are checked in one match.
        assertTrue(text(members.getRootView()).contains("李氏族谱|李氏一族自清代迁居此地，世代耕读传家。|族谱成员|"));
        assertEquals("赵小六|", row(members, 0));
    }

    @Test
    public void cityChosenOnTheTabListsItsTrees() {
        MainActivity main = open(MainActivity.class);
        treeTab(main);
        main.findViewById(R.id.laltitle).performClick();
        // The city dialog appears asynchronously, so the test waits for it before reading its
        // items.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog cities = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("上海", shadowOf(cities).getItems()[1]);
        shadowOf(cities).clickOnItem(1);
        Intent intent = started(main, GenealogyListActivity.class);
        // Picking item 1 (上海) starts the city list with the int id 2.
        assertEquals(2, intent.getIntExtra("int", 0));

        GenealogyListActivity list = open(GenealogyListActivity.class, intent);
        ListView lv = (ListView) list.findViewById(R.id.lvvvv);
        waitUntil(() -> lv.getAdapter() != null);
        // Unlike the tab, this list has no extra entry: one tree gives a count of 1.
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("王氏家谱|上海|", row(lv, 0));
    }

    @Test
    public void joinRequestIsCheckedThenAccepted() throws Exception {
        logIn(1);
        Intent intent = intent(ApplyJoinFamilyActivity.class).putExtra("int", "2").putExtra("zid", 1);
        ApplyJoinFamilyActivity apply = open(ApplyJoinFamilyActivity.class, intent);
        // Waits for the administrator's contact line, which shows that the tree details have
        // loaded.
        waitUntil(() -> text(apply.findViewById(R.id.glyqq).getRootView()).contains("QQ(10002)|邮箱(lisi@"));

        // a request the network loses is told
        networkDown();
        // The settings menu item submits the request.
        shadowOf(apply).clickMenuItem(R.id.action_settings);
        waitUntil(() -> toast("申请没有提交，请检查网络设置"));
        networkUp();

        // each answer of the stand-in, then the field filled in
        String[] answers = {"请填写姓名", "请填写手机号", "请填写族谱管理码", "族谱管理码错误"};
        // These arrays run in parallel. Each submit is refused with answers[i], and then fields[i]
        // is filled, so the next submit gets past that check. Trace: an empty name gives 请填写姓名,
        // and 张三 is entered; the phone is then asked for; the code is asked for, and 1234 is
        // entered; 1234 gives 族谱管理码错误, and 8888 is entered.
        int[] fields = {R.id.sqrxm, R.id.zpcjphone, R.id.tjzpglm, R.id.tjzpglm};
        String[] values = {"张三", "13800000001", "1234", "8888"};
        for (int i = 0; i < answers.length; i++) {
            shadowOf(apply).clickMenuItem(R.id.action_settings);
            String answer = answers[i];
            // Copies the answer into a local so the lambda can capture it.
            waitUntil(() -> toast(answer));
            ((EditText) apply.findViewById(fields[i])).setText(values[i]);
        }
        shadowOf(apply).clickMenuItem(R.id.action_settings);
        // A successful join finishes the screen, so finishing is the signal to wait on before
        // reading the toast.
        waitUntil(apply::isFinishing);
        assertEquals("您已成功加入此族谱", ShadowToast.getTextOfLatestToast());

        ZuPuActivity tree = open(ZuPuActivity.class, intent(ZuPuActivity.class).putExtra("id", "2"));
        ListView members = (ListView) tree.findViewById(R.id.lvzpcy);
        waitUntil(() -> members.getAdapter() != null);
        // The new member appears after the member already at row 0.
        assertEquals("张三|", row(members, 1));

        // The same intent and the same details are sent a second time, and this time the request
        // is refused as a duplicate.
        ApplyJoinFamilyActivity again = open(ApplyJoinFamilyActivity.class, intent);
        ((EditText) again.findViewById(R.id.sqrxm)).setText("张三");
        ((EditText) again.findViewById(R.id.zpcjphone)).setText("13800000001");
        ((EditText) again.findViewById(R.id.tjzpglm)).setText("8888");
        shadowOf(again).clickMenuItem(R.id.action_settings);
        waitUntil(() -> toast("您已是此族谱的成员"));
    }

    @Test
    public void treeCreatedShowsInManagementAndTab() throws Exception {
        logIn(1);
        MainActivity main = open(MainActivity.class);
        // The tab is loaded before the tree exists, so the later pull must be what brings in the
        // new tree.
        ListView tab = treeTab(main);
        ManagementFamilyActivity none = open(ManagementFamilyActivity.class);
        waitUntil(() -> toast("您还没有创建族谱"));

        CreateFamilyTreeActivity create = open(CreateFamilyTreeActivity.class);
        Spinner city = (Spinner) create.findViewById(R.id.spzpcs);
        waitUntil(() -> city.getAdapter() != null);
        // Selection index 4 is the city shown later as 杭州.
        city.setSelection(4);
        ((EditText) create.findViewById(R.id.etzpjs)).setText("张氏一族");
        ((EditText) create.findViewById(R.id.etzpsz)).setText("张大山");
        ((EditText) create.findViewById(R.id.etzpmm)).setText("1234");
        // Everything except the name is filled, so the first submit asks for the name.
        shadowOf(create).clickMenuItem(R.id.action_settings);
        waitUntil(() -> toast("请填写族谱名称"));
        ((EditText) create.findViewById(R.id.etzpbt)).setText("张氏族谱");
        shadowOf(create).clickMenuItem(R.id.action_settings);
        waitUntil(create::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());

        ManagementFamilyActivity mine = open(ManagementFamilyActivity.class);
        ListView lv = (ListView) mine.findViewById(R.id.lvglzp);
        waitUntil(() -> lv.getAdapter() != null);
        assertEquals(1, lv.getAdapter().getCount());
        // A managed row shows the name, the city, the creator and the management code.
        assertEquals("张氏族谱|杭州|张大山|1234|", row(lv, 0));

        // a pull down on the tab shows it too, once a pull that the network lost is over
        PullToRefreshListView trees = (PullToRefreshListView) main.findViewById(R.id.zupulv);
        networkDown();
        pullDown(trees);
        // Waits for the failed pull to end, so the next pullDown starts a fresh refresh.
        waitUntil(() -> refreshed(trees));
        networkUp();
        pullDown(trees);
        // Three trees plus the extra entry; the new tree sits at row 2, after the two existing
        // ones.
        waitUntil(() -> tab.getAdapter().getCount() == 3 + 1);
        assertEquals("张氏族谱|杭州|申请加入|", row(tab, 2));
    }

    @Test
    public void chatButtonOpensAPrivateChatWithTheFriend() {
        logIn(3);
        FriendHomePageActivity home = open(FriendHomePageActivity.class, intent(FriendHomePageActivity.class).putExtra("int", 1));
        waitUntil(() -> text(home.findViewById(R.id.tvmmz)).equals("张三|"));
        home.findViewById(R.id.btlt).performClick();
        // The chat button starts the conversation with the friend's id passed as a string.
        Intent chat = started(home, ConversationActivity.class);
        assertEquals("1", chat.getStringExtra("targetId"));

        ConversationActivity conversation = open(ConversationActivity.class, chat);
        // The title comes from the friend's name.
        assertEquals("张三", conversation.getSupportActionBar().getTitle().toString());
        // ConversationActivity keeps the open instance in its static exit field, and this checks
        // it is this very screen.
        assertTrue(ConversationActivity.exit == conversation);
    }

    @Test
    public void discussionIsMutedRenamedGrownAndQuit() {
        logIn(3);
        RongIMClient client = RongIM.getInstance().getRongIMClient();
        // The returned id is used as the conversation's targetId and as the id that the settings
        // screens pass on.
        String group = client.createDiscussion("家族群", Arrays.asList("1"));
        // Member names are read from shared preferences named by user id, so the grid and the
        // lists can only show names once both are stored.
        waitUntil(() -> name("1").equals("张三") && name("3").equals("王五"));

        ConversationActivity conversation = open(ConversationActivity.class, intent(ConversationActivity.class)
                .putExtra("targetId", group).putExtra("title", "家族群")
                .putExtra("type", Conversation.ConversationType.DISCUSSION.name()));
        shadowOf(conversation).clickMenuItem(R.id.action_settings);
        Intent more = started(conversation, ChatMoreActivity.class);
        assertEquals(group, more.getStringExtra("id"));

        ChatMoreActivity chat = open(ChatMoreActivity.class, more);
        GridView grid = (GridView) chat.findViewById(R.id.qzcy);
        // The grid lists 王五 (the logged-in user 3) first, then 张三.
        waitUntil(() -> grid.getAdapter().getCount() == 2);
        assertEquals("王五|", text(grid.getAdapter().getView(0, null, grid)));
        assertEquals("张三|", text(grid.getAdapter().getView(1, null, grid)));
        // a member whose picture is not known yet: 王五's cell, reused for him, shows his name and no picture
        RuntimeEnvironment.getApplication().getSharedPreferences("1", Context.MODE_PRIVATE).edit().putString("headimg", "").commit();
        GridView again = (GridView) open(ChatMoreActivity.class, more).findViewById(R.id.qzcy);
        waitUntil(() -> again.getAdapter().getCount() == 2);
        View cell = again.getAdapter().getView(0, null, again);
        ImageView picture = (ImageView) cell.findViewById(R.id.chativ);
        // Waits until 王五's picture is set in the cell, so the next assertion shows that recycling
        // the cell for 张三 removes it.
        waitUntil(() -> picture.getDrawable() != null);
        assertEquals("张三|", text(again.getAdapter().getView(1, cell, again)));
        assertNull(picture.getDrawable());

        ((Switch) chat.findViewById(R.id.swkg)).setChecked(true);
        waitUntil(() -> toast("屏蔽成功"));
        // A freshly opened settings screen shows the switch on, so the mute is read back and not
        // only kept in the old view.
        assertTrue(((Switch) open(ChatMoreActivity.class, more).findViewById(R.id.swkg)).isChecked());

        // rename
        chat.findViewById(R.id.laqlmc).performClick();
        GroupChatNameActivity rename = open(GroupChatNameActivity.class, started(chat, GroupChatNameActivity.class));
        shadowOf(rename).clickMenuItem(R.id.action_settings);
        // An empty name is refused at once, without a wait.
        assertEquals("请输入修改名称", ShadowToast.getTextOfLatestToast());
        ((EditText) rename.findViewById(R.id.etqlmc)).setText("王家亲戚");
        shadowOf(rename).clickMenuItem(R.id.action_settings);
        waitUntil(rename::isFinishing);
        waitUntil(() -> toast("修改成功"));
        // The discussion helper reads the name back from the client, not from the screen.
        assertEquals("王家亲戚", discussion(client, group).getName());

        // members, and adding my friends to them
        chat.findViewById(R.id.laqbcy).performClick();
        MemberListActivity members = open(MemberListActivity.class, started(chat, MemberListActivity.class));
        ListView memberList = (ListView) members.findViewById(R.id.memberlv);
        // The member list starts with the same two members as the grid.
        waitUntil(() -> memberList.getAdapter().getCount() == 2);
        shadowOf(members).clickMenuItem(R.id.action_settings);
        AddGroupMemberActivity add = open(AddGroupMemberActivity.class, started(members, AddGroupMemberActivity.class));
        ListView friends = (ListView) add.findViewById(R.id.addgroupmem);
        waitUntil(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 3);
        assertEquals("张三|", row(friends, 0));
        assertEquals("李四|", row(friends, 1));
        shadowOf(add).clickMenuItem(R.id.action_settings);
        // Submitting with nobody ticked is refused at once.
        assertEquals("您还没有添加成员", ShadowToast.getTextOfLatestToast());
        friends.getAdapter().getView(0, null, friends).findViewById(R.id.rdbt).performClick();
        shadowOf(add).clickMenuItem(R.id.action_settings);
        // 张三 is already a member, so ticking him alone is refused.
        waitUntil(() -> toast("群里已有该成员"));
        // A second click unticks 张三, and 李四 is then ticked alone.
        friends.getAdapter().getView(0, null, friends).findViewById(R.id.rdbt).performClick();
        friends.getAdapter().getView(1, null, friends).findViewById(R.id.rdbt).performClick();
        shadowOf(add).clickMenuItem(R.id.action_settings);
        waitUntil(add::isFinishing);
        // 李四's name must be stored before the reopened list can show him.
        waitUntil(() -> name("2").equals("李四"));
        ListView grown = (ListView) open(MemberListActivity.class, intent(MemberListActivity.class).putExtra("id", group))
                .findViewById(R.id.memberlv);
        waitUntil(() -> grown.getAdapter().getCount() == 3);
        assertEquals("李四|", row(grown, 2));

        // quit: the settings and the conversation close, and the discussion is no longer mine
        chat.findViewById(R.id.btsctc).performClick();
        waitUntil(() -> chat.isFinishing() && conversation.isFinishing());
        waitUntil(() -> toast("您已退出该群组"));
        // The error list is filled only by onError, so a non-empty list means that reading the
        // discussion failed after the quit.
        List<RongIMClient.ErrorCode> errors = new ArrayList<>();
        client.getDiscussion(group, new RongIMClient.ResultCallback<Discussion>() {
            @Override
            public void onSuccess(Discussion d) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                errors.add(e);
            }
        });
        waitUntil(() -> !errors.isEmpty());
    }

    static String name(String userId) {
        // Returns an empty string when the user's name is not stored yet, so callers can poll with
        // equals.
        return RuntimeEnvironment.getApplication().getSharedPreferences(userId, Context.MODE_PRIVATE).getString("name", "");
    }

    static Discussion discussion(RongIMClient client, String id) {
        // A one-element array lets the callback hand the result out of the anonymous class.
        // onError stores nothing, so only a successful answer ends the wait with a value.
        Discussion[] out = new Discussion[1];
        client.getDiscussion(id, new RongIMClient.ResultCallback<Discussion>() {
            @Override
            public void onSuccess(Discussion d) {
                out[0] = d;
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        waitUntil(() -> out[0] != null);
        return out[0];
    }
}
