/*
 * Robolectric tests of the account screens. Each test logs a user in through the inherited logIn,
 * opens MainActivity's 空间 tab or another screen, and drives clicks, menu items and activity
 * results. Because data arrives asynchronously, checks go through waitUntil rather than asserting
 * at once. tap clicks a view and then builds the screen that click started, using the recorded
 * intent, so the new screen sees the extras its caller set. The "account" preferences hold the
 * logged-in ID, which tests read or clear directly.
 */
package com.example.fukua.jiangangjiazu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Area "account": the 空间 tab, my profile and its editors, password, settings and log-out, visitors. */
public class AccountTest extends ScreenTest {
    /**
     * Holds the MainActivity controller from the latest space() call; the log-out test pauses,
     * stops and restarts it.
     */
    private ActivityController<MainActivity> main;

    /** The 空间 tab of a newly started MainActivity. */
    private View space() {
        // Each call builds a new MainActivity, so the tab reflects the current login state. The
        // idle runs the pending fragment switch before the fragment tagged tab2 is looked up.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tabkongjian).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.get().getSupportFragmentManager().findFragmentByTag("tab2").getView();
    }

    /** Clicks a view of a screen and starts the screen it opens. */
    private static <T extends Activity> ActivityController<T> tap(Activity from, View v, Class<T> screen) {
        v.performClick();
        // started(from, screen) yields the intent the click started, so the new screen receives
        // the same extras.
        return Robolectric.buildActivity(screen, started(from, screen)).setup();
    }

    private static String shown(Activity a) {
        // Returns the text of the whole content view as one string, used for contains checks.
        return text(a.findViewById(android.R.id.content));
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    @Test
    public void spaceTabShowsLoginOrTheRowsToEveryScreen() throws Exception {
        // When logged out, the login button is visible while the user rows and the title are GONE,
        // and the button opens LoginActivity.
        View space = space();
        assertEquals(View.VISIBLE, space.findViewById(R.id.button1).getVisibility());
        assertEquals(View.GONE, space.findViewById(R.id.srog).getVisibility());
        assertEquals(View.GONE, space.findViewById(R.id.title).getVisibility());
        space.findViewById(R.id.button1).performClick();
        started(main.get(), LoginActivity.class);

        logIn(1);
        space = space();
        assertEquals(View.GONE, space.findViewById(R.id.button1).getVisibility());
        final ImageView avatar = (ImageView) space.findViewById(R.id.genghuan);
        // The avatar loads asynchronously; the test waits for it before opening each row's screen.
        waitUntil(() -> avatar.getDrawable() != null);
        // rows[i] pairs with screens[i], and both the avatar row and the profile row open
        // PersonalDataActivity. The two arrays must keep the same length and order.
        int[] rows = {R.id.genghuan, R.id.lagrzl, R.id.lagoodlist, R.id.lafkjl, R.id.lashiguangzhou, R.id.lahydt,
                R.id.laly, R.id.larz, R.id.laxx, R.id.lagrsz, R.id.lajkzl, R.id.lasc, R.id.laxtxx, R.id.lafjzq};
        Class<?>[] screens = {PersonalDataActivity.class, PersonalDataActivity.class, GoodFriendsListActivity.class,
                VisitorRecordActivity.class, TimeAxisActivity.class, FriendDynamicsActivity.class, MessageListActivity.class,
                RiZhiListActivity.class, ListXiangceActivity.class, PersonalSettingActivity.class,
                FirstHealthDataActivity.class, MyCollectionActivity.class, SystemMessageActivity.class,
                NearRelativesActivity.class};
        for (int i = 0; i < rows.length; i++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) screens[i];
            Activity opened = tap(main.get(), space.findViewById(rows[i]), screen).get();
            assertFalse(screen.getSimpleName(), opened.isFinishing());
            // For user 1, the profile receives the ID as the string "1", while the message list
            // receives it as the int 1.
            if (screen == PersonalDataActivity.class) assertEquals("1", opened.getIntent().getStringExtra("id"));
            if (screen == MessageListActivity.class) assertEquals(1, opened.getIntent().getIntExtra("id", -1));
        }
    }

    @Test
    public void myProfileShowsEveryFieldAndEachEditorSavesIt() throws Exception {
        logIn(1);
        View space = space();
        ActivityController<PersonalDataActivity> c = tap(main.get(), space.findViewById(R.id.lagrzl), PersonalDataActivity.class);
        final PersonalDataActivity pd = c.get();
        // Waiting for the nickname ensures the profile has loaded before the eight other fields
        // are checked.
        waitUntil(() -> shown(pd).contains("张三"));
        for (String s : new String[]{"张建国", "1958-03-12", "110101195803120011", "男", "10001", "zhangsan@mail.example",
                "13800000001", "爱好书法"}) assertTrue(s, shown(pd).contains(s));

        // nickname: the other fields keep their values (no "null" sent for them)
        final ModifyingdataActivity nick = tap(pd, pd.findViewById(R.id.la2), ModifyingdataActivity.class).get();
        // The nickname editor opens prefilled with the nickname the profile shows.
        assertEquals("张三", ((EditText) nick.findViewById(R.id.etgai)).getText().toString());
        type(nick, R.id.etgai, "张老三");
        shadowOf(nick).clickMenuItem(R.id.action_settings);
        waitUntil(nick::isFinishing);
        // the Up arrow leaves without saving
        ModifyingdataActivity qq = tap(pd, pd.findViewById(R.id.la8), ModifyingdataActivity.class).get();
        // 999 is typed but not saved. The later check that QQ still reads 10001 confirms that the
        // Up arrow discarded it.
        type(qq, R.id.etgai, "999");
        shadowOf(qq).clickMenuItem(android.R.id.home);
        assertTrue(qq.isFinishing());
        // the ID card editor refuses a malformed number, then saves a good one (its check letter in capitals)
        final ModifyingdataActivity card = tap(pd, pd.findViewById(R.id.la10), ModifyingdataActivity.class).get();
        type(card, R.id.etgai, "12345");
        shadowOf(card).clickMenuItem(R.id.action_settings);
        // A five-digit number is refused with a toast and the editor stays open. The 18-character
        // number ending in a capital X is then accepted.
        assertEquals("身份证格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(card.isFinishing());
        type(card, R.id.etgai, "11010119580312001X");
        shadowOf(card).clickMenuItem(R.id.action_settings);
        waitUntil(card::isFinishing);
        // sex
        ActivityController<ModifiedSexActivity> sexScreen = tap(pd, pd.findViewById(R.id.la11), ModifiedSexActivity.class);
        // The sex editor receives 0 in the extra "int". lanv picks 女, which the profile later
        // shows.
        assertEquals(0, sexScreen.get().getIntent().getIntExtra("int", -1));
        sexScreen.get().findViewById(R.id.lanv).performClick();
        waitUntil(sexScreen.get()::isFinishing);
        // birth (1) and death (2) dates
        int[] rows = {R.id.la4, R.id.la9};
        for (int i = 0; i < 2; i++) {
            final DateOfBirthActivity date = tap(pd, pd.findViewById(rows[i]), DateOfBirthActivity.class).get();
            // The date editor receives 1 for birth and 2 for death. Month index 0 is January, so i
            // = 0 sets 1960-01-02 and i = 1 sets 2020-01-02.
            assertEquals(i + 1, date.getIntent().getIntExtra("int", -1));
            ((DatePicker) date.findViewById(R.id.dprq)).updateDate(1960 + 60 * i, 0, 2);
            shadowOf(date).clickMenuItem(R.id.action_settings);
            waitUntil(date::isFinishing);
        }
        ModifyingdataActivity wx = tap(pd, pd.findViewById(R.id.la12), ModifyingdataActivity.class).get();
        type(wx, R.id.etgai, "zhangsan_wx");
        shadowOf(wx).clickMenuItem(R.id.action_settings);
        waitUntil(wx::isFinishing);
        // Pausing and resuming the profile reloads it. Every saved value must then appear, while
        // the real name and QQ keep their old values.
        c.pause().resume();
        waitUntil(() -> shown(pd).contains("张老三"));
        assertEquals("张老三", ((TextView) pd.findViewById(R.id.tvxsnc)).getText().toString());
        assertEquals("张建国", ((TextView) pd.findViewById(R.id.tvxszsxm)).getText().toString());
        assertEquals("11010119580312001X", ((TextView) pd.findViewById(R.id.tvxssfzh)).getText().toString());
        assertEquals("10001", ((TextView) pd.findViewById(R.id.tvqq)).getText().toString());
        assertEquals("女", ((TextView) pd.findViewById(R.id.tvxsxb)).getText().toString());
        assertEquals("1960-01-02", ((TextView) pd.findViewById(R.id.tvxscsrq)).getText().toString());
        assertEquals("2020-01-02", ((TextView) pd.findViewById(R.id.tvxsswrq)).getText().toString());
        assertEquals("zhangsan_wx", ((TextView) pd.findViewById(R.id.tvwx)).getText().toString());
        // Reopening the WeChat editor shows the saved value as its starting text.
        wx = tap(pd, pd.findViewById(R.id.la12), ModifyingdataActivity.class).get();
        assertEquals("zhangsan_wx", ((EditText) wx.findViewById(R.id.etgai)).getText().toString());

        // avatar: picked from the gallery, uploaded as Base64, then shown from the stored picture's URL
        final ImageView iv = (ImageView) pd.findViewById(R.id.ivtx);
        waitUntil(() -> iv.getDrawable() != null);
        // The width of the first avatar lets the wait tell a replacement picture apart from it.
        final int seedWidth = ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth();
        pd.findViewById(R.id.la1).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button chooses the gallery; idling lets the pick intent start.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(pd).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        final Bitmap picked = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        // The gallery returns a 7×5 bitmap in the "data" extra. The wait passes once the view
        // shows a bitmap that is neither the picked one nor as wide as the first avatar.
        shadowOf(pd).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        waitUntil(() -> {
            Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
            return b != picked && b.getWidth() != seedWidth;
        });
        pickFromAGalleryThatSendsOnlyAUri(pd);

        // the camera gets a content URI of the app's to save the photo to
        pd.findViewById(R.id.la1).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button chooses the camera instead of the gallery.
        Intent camera = shadowOf(pd).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
    }

    /** The picture is picked in a gallery app that ignores the crop extras and sends back only its URI: it is uploaded and shown from its stored URL. */
    private static void pickFromAGalleryThatSendsOnlyAUri(Activity a) throws Exception {
        final ImageView iv = (ImageView) a.findViewById(R.id.ivtx);
        a.findViewById(R.id.la1).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/picture/9")));
        // This captures the bitmap shown before the pick. The wait then needs a different bitmap
        // object of that same width.
        final Bitmap shown = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        waitUntil(() -> {
            Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
            return b != shown && b.getWidth() == shown.getWidth();
        });
    }

    @Test
    public void olderProfileFromSettingsShowsAndEdits() throws Exception {
        logIn(1);
        View space = space();
        PersonalSettingActivity settings = tap(main.get(), space.findViewById(R.id.lagrsz), PersonalSettingActivity.class).get();
        ActivityController<PersonaiprofileActivity> c = tap(settings, settings.findViewById(R.id.tvgrzl), PersonaiprofileActivity.class);
        final PersonaiprofileActivity pp = c.get();
        waitUntil(() -> shown(pp).contains("张三"));
        for (String s : new String[]{"1958-03-12", "男", "10001", "zhangsan@mail.example", "13800000001", "爱好书法"})
            assertTrue(s, shown(pp).contains(s));
        final ModifyingdataActivity qq = tap(pp, pp.findViewById(R.id.la8), ModifyingdataActivity.class).get();
        // Opened from this screen, the QQ editor receives 4 in "int".
        assertEquals(4, qq.getIntent().getIntExtra("int", -1));
        type(qq, R.id.etgai, "778899");
        shadowOf(qq).clickMenuItem(R.id.action_settings);
        waitUntil(qq::isFinishing);
        final DateOfBirthActivity date = tap(pp, pp.findViewById(R.id.la3), DateOfBirthActivity.class).get();
        ((DatePicker) date.findViewById(R.id.dprq)).updateDate(1959, 11, 31);
        shadowOf(date).clickMenuItem(R.id.action_settings);
        waitUntil(date::isFinishing);
        // The pause and resume reload the screen, so both the new QQ and the new date have to
        // appear.
        c.pause().resume();
        waitUntil(() -> shown(pp).contains("778899") && shown(pp).contains("1959-12-31"));
        pickFromAGalleryThatSendsOnlyAUri(pp);
    }

    @Test
    public void anotherUsersProfileIsShownReadOnly() {
        logIn(1);
        // Opens user 2's home page directly and then its more-information screen. Most fields
        // appear as label and value joined, such as QQ:10002, while sex has a view of its own.
        FriendHomePageActivity home = open(FriendHomePageActivity.class, intent(FriendHomePageActivity.class).putExtra("int", 2));
        final MoreInformationActivity more = tap(home, home.findViewById(R.id.lingd), MoreInformationActivity.class).get();
        waitUntil(() -> shown(more).contains("李四"));
        for (String s : new String[]{"个人简介:喜欢旅游", "出生日期:1962-07-01", "QQ:10002", "Email:lisi@mail.example", "电话:13800000002"})
            assertTrue(s, shown(more).contains(s));
        assertEquals("女", ((TextView) more.findViewById(R.id.tvxbb)).getText().toString());
    }

    @Test
    public void changePasswordChecksAndLogInTakesTheNewOne() {
        logIn(1);
        View space = space();
        PersonalSettingActivity settings = tap(main.get(), space.findViewById(R.id.lagrsz), PersonalSettingActivity.class).get();
        final ChangePasswordActivity cp = tap(settings, settings.findViewById(R.id.tvxgmm), ChangePasswordActivity.class).get();
        // Each row holds the old password, the new one, its repeat, and the expected toast. Only
        // the last row succeeds and finishes the screen, so the password is 654321 for the log-in
        // below.
        String[][] tries = {{"123456", "123456", "123456", "原密码与新密码不能相同"}, {"111111", "654321", "654321", "原密码错误"},
                {"123456", "654321", "654320", "两次输入的新密码不一致"}, {"123456", "654321", "654321", "修改成功"}};
        for (final String[] t : tries) {
            // The toast is reset so the wait cannot match a toast left over from the previous try.
            ShadowToast.reset();
            type(cp, R.id.etymm, t[0]);
            type(cp, R.id.etxmm, t[1]);
            type(cp, R.id.etqmm, t[2]);
            cp.findViewById(R.id.bttj).performClick();
            waitUntil(() -> t[3].equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(t[3].equals("修改成功"), cp.isFinishing());
        }
        // Clearing the account preferences logs the user out, so the log-in below must use the new
        // password; success stores ID 1.
        prefs().edit().clear().commit();
        final LoginActivity login = open(LoginActivity.class);
        type(login, R.id.etyhm, "zhangsan");
        type(login, R.id.etmm, "654321");
        login.findViewById(R.id.btdl).performClick();
        waitUntil(login::isFinishing);
        assertEquals("1", prefs().getString("ID", null));
    }

    @Test
    public void logOutBringsTheSpaceTabBackToItsLoginButton() {
        logIn(1);
        View space = space();
        PersonalSettingActivity settings = tap(main.get(), space.findViewById(R.id.lagrsz), PersonalSettingActivity.class).get();
        // MainActivity is stopped while settings is in front. Restarting it after log-out must
        // bring back the login button and hide the rows.
        main.pause().stop();
        settings.findViewById(R.id.bttc).performClick();
        // Log-out removes the stored ID and closes the settings screen.
        assertNull(prefs().getString("ID", null));
        assertTrue(settings.isFinishing());
        main.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        space = main.get().getSupportFragmentManager().findFragmentByTag("tab2").getView();
        assertEquals(View.VISIBLE, space.findViewById(R.id.button1).getVisibility());
        assertEquals(View.GONE, space.findViewById(R.id.srog).getVisibility());
    }

    @Test
    public void visitorsOfMyHomePageAreListedLatestFirst() {
        // User 4 visits user 1's home page first. User 1's visitor list must then start with 赵六,
        // show a time in yyyy-MM-dd HH:mm:ss form, and open user 4's home page on click.
        logIn(4);
        open(FriendHomePageActivity.class, intent(FriendHomePageActivity.class).putExtra("int", 1));
        logIn(1);
        View space = space();
        VisitorRecordActivity vr = tap(main.get(), space.findViewById(R.id.lafkjl), VisitorRecordActivity.class).get();
        final ListView lv = (ListView) vr.findViewById(R.id.lvfkjl);
        waitUntil(() -> lv.getAdapter() != null);
        // getView(0, null, lv) builds the first row directly, without laying out the list.
        View first = lv.getAdapter().getView(0, null, lv);
        assertEquals("赵六", ((TextView) first.findViewById(R.id.tvfkname)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.tvfktime)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        lv.performItemClick(first, 0, 0);
        assertEquals(4, started(vr, FriendHomePageActivity.class).getIntExtra("int", -1));
    }

    private static android.content.SharedPreferences prefs() {
        // The app stores the logged-in ID in these "account" preferences; the tests read and clear
        // them directly.
        return RuntimeEnvironment.getApplication().getSharedPreferences("account", Context.MODE_PRIVATE);
    }
}
