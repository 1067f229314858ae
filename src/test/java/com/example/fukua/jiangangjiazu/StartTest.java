package com.example.fukua.jiangangjiazu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import refresh.PullToRefreshListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the main screen's tabs and menu, logging in, the news list and a news item. */
public class StartTest extends ScreenTest {

    /** The news rows the list shows (without its footer line). */
    static ListView newsList(MainActivity main) {
        ListView lv = ((PullToRefreshListView) main.findViewById(R.id.lvxinwen)).getRefreshableView();
        waitUntil(() -> lv.getAdapter().getCount() > 1);
        return lv;
    }

    static String row(ListView lv, int i) {
        return text(lv.getAdapter().getView(i, null, lv));
    }

    @Test
    public void mainShowsTabsNewsAndMenu() {
        MainActivity main = open(MainActivity.class);
        assertEquals("新闻|族谱|空间|", text((View) main.findViewById(R.id.tabxinwen).getParent()));
        ListView lv = newsList(main);
        assertEquals(10 + 1, lv.getAdapter().getCount());
        assertEquals("秋冬季节老人如何预防感冒|健康时报|", row(lv, 0));
        assertEquals("高血压患者的饮食要点|人民健康网|", row(lv, 1));

        FamilyTest.treeTab(main); // its rows show 北京 once App's city list, asked for at its start, arrived
        assertTrue(main.findViewById(R.id.zupulv).isShown());
        assertFalse(main.findViewById(R.id.lvxinwen).isShown());

        shadowOf(main).clickMenuItem(R.id.action_zwzd);
        started(main, AutodiagnosisActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_xzzj);
        started(main, FindDoctorActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_xyq);
        started(main, SendMindActivity.class);
    }

    @Test
    public void logInFromTheSpaceTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tabkongjian).performClick();
        shadowOf(main.getMainLooper()).idle();
        View button = main.findViewById(io.rong.imkit.R.id.button1);
        assertTrue(button.isShown());
        button.performClick();
        Intent toLogin = started(main, LoginActivity.class);

        controller.pause().stop();
        LoginActivity login = open(LoginActivity.class, toLogin);
        ((EditText) login.findViewById(R.id.etyhm)).setText("lisi");
        ((EditText) login.findViewById(R.id.etmm)).setText("123456");
        login.findViewById(R.id.btdl).performClick();
        waitUntil(login::isFinishing);
        assertEquals("2", account().getString("ID", null));

        controller.restart().resume();
        shadowOf(main.getMainLooper()).idle();
        assertFalse(main.findViewById(io.rong.imkit.R.id.button1).isShown());
        assertTrue(main.findViewById(R.id.srog).isShown());
    }

    @Test
    public void logInErrorsStoreNothing() {
        LoginActivity login = open(LoginActivity.class);
        EditText name = (EditText) login.findViewById(R.id.etyhm);
        EditText password = (EditText) login.findViewById(R.id.etmm);
        name.setText("zhangsan");
        login.findViewById(R.id.btdl).performClick();
        assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());

        password.setText("654321");
        login.findViewById(R.id.btdl).performClick();
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(account().getString("ID", null));
    }

    @Test
    public void newsPagesOnScrollAndReloadsOnPull() throws Exception {
        MainActivity main = open(MainActivity.class);
        PullToRefreshListView news = (PullToRefreshListView) main.findViewById(R.id.lvxinwen);
        ListView lv = newsList(main);

        // scroll to the end: the next page is added
        lv.setSelection(9);
        shadowOf(main.getMainLooper()).idle();
        news.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil(() -> lv.getAdapter().getCount() == 15 + 1);
        assertEquals("家族聚会里的健康话题|家族文化报|", row(lv, 14));
        assertEquals("没有更多数据了|", text(lv.getAdapter().getView(15, null, lv))); // PageCount is 2

        // back at the top, a pull down that the network loses is told and over
        lv.setSelection(0);
        shadowOf(main.getMainLooper()).idle();
        networkDown();
        pullDown(news);
        waitUntil(() -> refreshed(news) && "刷新失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(15 + 1, lv.getAdapter().getCount());
        // the next pull loads page 1 again in place of the list
        networkUp();
        pullDown(news);
        waitUntil(() -> lv.getAdapter().getCount() == 10 + 1);
        assertEquals("秋冬季节老人如何预防感冒|健康时报|", row(lv, 0));
    }

    @Test
    public void newsItemShowsItsDetails() {
        MainActivity main = open(MainActivity.class);
        ListView lv = newsList(main);
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        Intent intent = started(main, XinWenXiangQingActivity.class);
        assertEquals(14, intent.getIntExtra("int", 0));

        XinWenXiangQingActivity details = open(XinWenXiangQingActivity.class, intent);
        View page = details.findViewById(R.id.tvxwbt).getRootView();
        waitUntil(() -> text(page).contains("高血压患者的饮食要点"));
        assertTrue(text(page).contains("|人民健康网|2025-01-15 "));
        assertTrue(text(page).contains("|少盐少油，多吃蔬菜水果，按时服药，定期测量血压。|"));
        assertFalse(details.findViewById(R.id.ivxwtp).isShown());
    }

    static SharedPreferences account() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("account", Context.MODE_PRIVATE);
    }
}
