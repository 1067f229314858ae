package com.example.fukua.jiangangjiazu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;
import refresh.ILoadingLayout;
import refresh.LoadingLayout;
import refresh.PullToRefreshListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the screen tests: the stand-in backend in this JVM, up before App starts and reset before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    protected static Backend backend;

    /** Runs before Robolectric makes App, whose onCreate asks the stand-in for the cities. */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start(0);
    }

    @Before
    public void resetBackend() {
        backend.reset();
        networkUp();
    }

    /** FileProvider keeps the folders of the first app it served, and each test has a data folder of its own. */
    @Before
    public void forgetFileProviderFolders() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** The network is down: the app's requests fail to connect (the proxy points at a closed port). */
    protected static void networkDown() throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
    }

    protected static void networkUp() {
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
    }

    /** A record of health data that the user uploaded from another phone (por 9). */
    protected static void record(int user, int type, int category, String title) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://app.example/app/jkjz_api.aspx?por=9&Contents=x&Type=" + type
                + "&ChDepID=" + category + "&UserID=" + user + "&Title=" + URLEncoder.encode(title, "UTF-8")).openConnection();
        c.setRequestMethod("POST");
        assertEquals(200, c.getResponseCode());
    }

    /** What LoginActivity stores for a logged-in user. */
    protected static void logIn(int userId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("account", Context.MODE_PRIVATE)
                .edit().putString("ID", String.valueOf(userId)).commit();
    }

    /** Runs the main looper until the condition holds (the answers of the stand-in arrive there). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 10 s");
    }

    /** Runs the main looper for a while (answers that change nothing on screen arrive meanwhile). */
    protected static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The screen that the activity started last, or fails. */
    protected static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + screen.getSimpleName() + " to start, got " + next);
        }
        return next;
    }

    /** The list lays its rows out again, as a tap on it does before anything measures it anew (its tap check). */
    protected static void layOutRows(ListView lv) {
        ReflectionHelpers.callInstanceMethod(lv, "layoutChildren");
    }

    /** The user pulls the list down at its top and lets go. */
    protected static void pullDown(PullToRefreshListView ptr) {
        ptr.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ptr.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 100, 0));
        ptr.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 2000, 0));
        ptr.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 2000, 0));
    }

    /** The list's pull-down refresh is over: its header is no longer refreshing. */
    protected static boolean refreshed(PullToRefreshListView ptr) {
        return ((LoadingLayout) ptr.getChildAt(0)).getState() != ILoadingLayout.State.REFRESHING;
    }

    /** The grid on screen holds that many cells, each laid out on screen at its size. */
    protected static void assertCellsOnScreen(GridView grid, int count) {
        assertEquals(count, grid.getChildCount());
        for (int i = 0; i < count; i++) {
            assertTrue(grid.getChildAt(i).getHeight() > 0 && grid.getChildAt(i).getGlobalVisibleRect(new Rect()));
        }
    }

    /** All the text a view and its children show, joined by '|'. */
    protected static String text(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }
}
