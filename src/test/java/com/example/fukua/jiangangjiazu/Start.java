package com.example.fukua.jiangangjiazu;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import refresh.PullToRefreshListView;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start (not a test: surefire's default includes skip it): the stand-in backend, then the
 * app and its launcher under Robolectric; prints what the first screen shows. With -Duser=NAME
 * -Dpassword=PWD it also logs in from the 空间 tab as a user would and prints that tab.
 * mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false [-Duser=zhangsan -Dpassword=123456]
 */
public class Start extends ScreenTest {

    @Test
    public void start() {
        System.out.println("stand-in backend on 127.0.0.1:" + backend.port());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        System.out.println("标签: " + shows((View) main.findViewById(R.id.tabxinwen).getParent()));
        ListView news = ((PullToRefreshListView) main.findViewById(R.id.lvxinwen)).getRefreshableView();
        waitUntil(() -> news.getAdapter().getCount() > 1);
        System.out.println("新闻:");
        for (int i = 0; i < news.getAdapter().getCount() - 1; i++) {
            System.out.println("  " + shows(news.getAdapter().getView(i, null, news)));
        }

        String user = System.getProperty("user");
        if (user == null) {
            return;
        }
        main.findViewById(R.id.tabkongjian).performClick();
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(io.rong.imkit.R.id.button1).performClick();
        Intent toLogin = started(main, LoginActivity.class);
        controller.pause().stop();
        LoginActivity login = open(LoginActivity.class, toLogin);
        ((EditText) login.findViewById(R.id.etyhm)).setText(user);
        ((EditText) login.findViewById(R.id.etmm)).setText(System.getProperty("password", ""));
        login.findViewById(R.id.btdl).performClick();
        waitUntil(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        if (!login.isFinishing()) {
            System.out.println("登录: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        controller.restart().resume();
        shadowOf(main.getMainLooper()).idle();
        System.out.println("空间 (" + user + "): " + shows(main.findViewById(R.id.srog)));
    }

    private static String shows(View v) {
        return text(v).replaceAll("\\|$", "").replace("|", "  ");
    }
}
