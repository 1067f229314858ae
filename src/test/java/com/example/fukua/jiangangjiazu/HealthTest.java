/*
 * Robolectric tests that drive the health-record screens: the hub lists, the two-level category
 * pickers, the record lists with paging, the details grids, the upload form with the album picker,
 * and CesActivity. The helpers at the top read an adapter's rows as one string, tap rows by
 * position, and scroll a ListView so its scroll listener gets the same state changes a finger drag
 * would send. Each test logs in first and then opens each screen with the intent the screen before
 * it started, so the extras are carried along as they would be in the app. Photos is a content
 * provider registered under the "media" authority; twoPhotosOnThePhone fills its cursor so that
 * the album picker has pictures to list.
 */
package com.example.fukua.jiangangjiazu;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import backend.Backend;
import utils.Bimp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Health records: the hubs, basic data, check data, case data, uploading a record, CesActivity. */
public class HealthTest extends ScreenTest {

    /** The texts of every row, each row's ending with '|'. */
    private static String rows(AdapterView<?> lv) {
        // Each row is built with a null convertView, so rows that are off screen are read too. The
        // loop checks for the adapter on every pass, so a list with no adapter yet gives an empty
        // string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            sb.append(text(lv.getAdapter().getView(i, null, lv)));
        }
        return sb.toString();
    }

    /**
     * A list whose adapter has not been set yet counts as empty. This lets waits such as count(lv)
     * > 0 start before the screen's data arrives.
     */
    private static int count(AdapterView<?> lv) {
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    /**
     * Builds a fresh row view and passes i as both the position and the id, so listeners that read
     * the id get the position. The adapter must hold at least i + 1 rows.
     */
    private static void click(AdapterView<?> lv, int i) {
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
    }

    /** Taps a first-level category and waits for its second level. */
    private static void pick(ListView first, ListView second, int i) {
        // The first level must have rows before the tap, or click would index into an empty
        // adapter. The wait after the tap makes sure the second level has loaded before the caller
        // reads it.
        waitUntil(() -> count(first) > 0);
        click(first, i);
        waitUntil(() -> count(second) > 0);
    }

    /** Taps categories 1 and 2 of the first level and, before 2's answer, the last row shown of the second: only 2's rows come. */
    private static void changeCategoryAtOnce(ListView first, ListView second, String rowsOf2) {
        // The two taps go out back to back, so the answer for category 1 can still arrive after
        // category 2 was chosen. The final check proves that this late answer does not overwrite
        // 2's rows.
        click(first, 1);
        click(first, 2);
        // The rows are laid out so the last child can be tapped while the list may still hold
        // category 1's data.
        layOutRows(second);
        click(second, second.getCount() - 1);
        waitUntil(() -> rows(second).equals(rowsOf2));
        // The wait above can pass before category 1's late answer lands. The pause gives that
        // answer time to land, so the assertion below can catch it.
        idleFor(300);
        assertEquals(rowsOf2, rows(second));
    }

    /** A record list of more than a page: the next page keeps the user's place; back on the screen, the list is read anew. */
    private static void pagesInPlaceAndReloadsOnReturn(ActivityController<?> screen, ListView lv, int all) {
        // The first page holds 10 rows. Letting the list rest on row 9 asks for the next page, and
        // the count then becomes `all`: 11 in two tests and 20 in another.
        waitUntil(() -> count(lv) == 10);
        scroll(lv, 9);
        waitUntil(() -> count(lv) == all);
        // A first visible position above 0 shows that appending the page did not throw the user
        // back to the top.
        assertTrue(lv.getFirstVisiblePosition() > 0);
        // Pausing and resuming plays out leaving the screen and coming back. The list is expected
        // to fall back to its first page of 10.
        screen.pause().resume();
        // Laying the rows out while the old, longer data is still bound checks that the views
        // survive being redrawn while the reload is in flight.
        layOutRows(lv); // before the reload answers
        waitUntil(() -> count(lv) == 10);
    }

    /** The user drags the list until the row shows and lets it rest. */
    private static void scroll(ListView lv, int row) {
        // setSelection only moves the list, and the idle lets the layout run before the scroll
        // states are reported.
        lv.setSelection(row);
        shadowOf(Looper.getMainLooper()).idle();
        // reportScrollStateChange is a non-public AbsListView method, so it is reached through
        // reflection. Sending touch-scroll and then idle gives the listener the same pair a drag
        // and release produce, and any load-on-rest logic reacts to it.
        for (int state : new int[]{AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL, AbsListView.OnScrollListener.SCROLL_STATE_IDLE}) {
            ReflectionHelpers.callInstanceMethod(AbsListView.class, lv, "reportScrollStateChange",
                    ReflectionHelpers.ClassParameter.from(int.class, state));
        }
    }

    /** Fills in the upload form (photos picked before) and sends it. */
    private static void send(UploadCheckInformationActivity form, String title) {
        ((EditText) form.findViewById(R.id.etbt)).setText(title);
        ((EditText) form.findViewById(R.id.etnr)).setText(title + "的内容");
        // The action_settings menu item is the form's send action. The form finishing marks the
        // end of the upload.
        shadowOf(form).clickMenuItem(R.id.action_settings);
        waitUntil(form::isFinishing);
    }

    /** The phone's photo store (MediaStore), holding two pictures in the album 相机. */
    public static class Photos extends ContentProvider {
        /**
         * The columns match MediaStore's _id, _data, bucket_id and bucket_display_name. query
         * ignores its uri, projection and selection, so every query gets this one cursor with all
         * of its rows.
         */
        MatrixCursor photos = new MatrixCursor(new String[]{"_id", "_data", "bucket_id", "bucket_display_name"});

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return photos; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private static void twoPhotosOnThePhone() throws Exception {
        // create("media") registers the provider under the MediaStore authority, so the picker's
        // queries reach this cursor rather than the framework's empty store.
        Photos store = Robolectric.buildContentProvider(Photos.class).create("media").get();
        for (int i = 1; i <= 2; i++) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".png");
            // Each row points at a real file in the cache dir, copied from the seed.png resource
            // next to Backend. This way a screen that opens the path finds an image.
            try (InputStream in = Backend.class.getResourceAsStream("seed.png")) {
                Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            // Both rows share bucket_id 1, so the picker groups them into a single album.
            store.photos.addRow(new Object[]{i, f.getPath(), 1, "相机"});
        }
    }

    @Test
    public void hubsOpenTheirScreens() {
        // Rows 1 to 3 of the user's own hub each start a screen. Row 0 opens a dialog instead,
        // which the next test covers.
        logIn(1);
        FirstHealthDataActivity mine = open(FirstHealthDataActivity.class);
        ListView lv = (ListView) mine.findViewById(R.id.lvjkzl);
        assertEquals("基本资料|检查资料|病例资料|问诊记录|", rows(lv));
        click(lv, 1);
        started(mine, UploadCaseActivity.class);
        click(lv, 2);
        started(mine, HealthDataActivity.class);
        click(lv, 3);
        started(mine, MyQuestionActivity.class);

        // A friend's hub is opened with "id" 2, and each screen it starts must pass that same id
        // on.
        FirstHealthData1Activity friend = open(FirstHealthData1Activity.class, intent(FirstHealthData1Activity.class).putExtra("id", 2));
        ListView lv1 = (ListView) friend.findViewById(R.id.lvjkzl);
        click(lv1, 1);
        assertEquals(2, started(friend, UploadCase1Activity.class).getIntExtra("id", -1));
        click(lv1, 2);
        assertEquals(2, started(friend, HealthData1Activity.class).getIntExtra("id", -1));
        click(lv1, 3);
        assertEquals(2, started(friend, MyQuestionActivity.class).getIntExtra("id", -1));
    }

    @Test
    public void basicDataEntrySavedShowsInItsList() {
        logIn(1);
        FirstHealthDataActivity hub = open(FirstHealthDataActivity.class);
        // Row 0 shows a dialog listing the basic-data items rather than starting an activity.
        click((ListView) hub.findViewById(R.id.lvjkzl), 0);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog items = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("[身高, 体重, 视力, 血压, 血脂]", Arrays.toString(shadowOf(items).getItems()));
        // The first dialog item starts the list with "int" 1 and the unit "cm", so item index 0
        // maps to item number 1.
        shadowOf(items).clickOnItem(0);
        Intent heights = started(hub, TwoBasicDataActivity.class);
        assertEquals(1, heights.getIntExtra("int", -1));
        assertEquals("cm", heights.getStringExtra("dw"));

        TwoBasicDataActivity list = open(TwoBasicDataActivity.class, heights);
        ListView lv = (ListView) list.findViewById(R.id.lvejzl);
        waitUntil(() -> count(lv) == 1);
        assertEquals("身高：170 cmcm|", rows(lv));
        shadowOf(list).clickMenuItem(R.id.action_settings);
        AddBasicInformationActivity add = open(AddBasicInformationActivity.class, started(list, AddBasicInformationActivity.class));
        // The form's title is set from the item it was started for. Waiting for "添加身高" confirms it
        // read the extra before the field is filled.
        waitUntil(() -> "添加身高".equals(add.getSupportActionBar().getTitle()));
        ((EditText) add.findViewById(R.id.addet1)).setText("172");
        shadowOf(add).clickMenuItem(R.id.action_settings);
        waitUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // The list is reopened with the same intent so it re-reads the data. The new 172 comes
        // first, ahead of the seeded 170.
        ListView again = (ListView) open(TwoBasicDataActivity.class, heights).findViewById(R.id.lvejzl);
        waitUntil(() -> count(again) == 2);
        assertEquals("身高：172 cmcm|身高：170 cmcm|", rows(again));

        // an item with two fields (血压) saves and shows both of each entry
        Intent pressures = intent(TwoBasicDataActivity.class).putExtra("int", 4).putExtra("dw", "mmHg").putExtra("title", "血压");
        // The form is started with "id" 4, while the list for the same item is opened with "int"
        // 4.
        AddBasicInformationActivity add2 = open(AddBasicInformationActivity.class, intent(AddBasicInformationActivity.class).putExtra("id", 4));
        waitUntil(() -> "添加血压".equals(add2.getSupportActionBar().getTitle()));
        ((EditText) add2.findViewById(R.id.addet1)).setText("130");
        ((EditText) add2.findViewById(R.id.addet2)).setText("85");
        shadowOf(add2).clickMenuItem(R.id.action_settings);
        waitUntil(add2::isFinishing);
        ListView pressure = (ListView) open(TwoBasicDataActivity.class, pressures).findViewById(R.id.lvejzl);
        waitUntil(() -> count(pressure) == 3);
        // Three entries draw six '|'-ended parts, because each row holds two labelled values. The
        // new 130/85 comes ahead of the two seeded entries.
        assertEquals("收缩压:130mmHg|舒张压:85mmHg|收缩压:125mmHg|舒张压:82mmHg|收缩压:120mmHg|舒张压:80mmHg|", rows(pressure));

        // an item with three fields and no units (血脂): its form names each field, and its list shows the entry
        AddBasicInformationActivity add3 = open(AddBasicInformationActivity.class,
                intent(AddBasicInformationActivity.class).putExtra("id", 9).putExtra("title", "血脂"));
        waitUntil(() -> "添加血脂".equals(add3.getSupportActionBar().getTitle()));
        // The label of the third field is checked to show that this item's form names all three
        // fields.
        assertEquals("高密度脂蛋白|", text(add3.findViewById(R.id.addtv3)));
        int[] fields = {R.id.addet1, R.id.addet2, R.id.addet3};
        // The fields get 5.0, 5.1 and 5.2 in order. The list then shows which label each value
        // landed under: 5.0 under 总胆固醇, 5.1 under 甘油三酯 and 5.2 under 高密度脂蛋白.
        for (int i = 0; i < 3; i++) ((EditText) add3.findViewById(fields[i])).setText("5." + i);
        shadowOf(add3).clickMenuItem(R.id.action_settings);
        waitUntil(add3::isFinishing);
        ListView fats = (ListView) open(TwoBasicDataActivity.class, intent(TwoBasicDataActivity.class).putExtra("int", 9)).findViewById(R.id.lvejzl);
        waitUntil(() -> count(fats) == 1);
        assertEquals("总胆固醇:5.0|甘油三酯:5.1|高密度脂蛋白:5.2|", rows(fats));
    }

    @Test
    public void checkDataListsRecordsShowsDetailsAndDeletes() throws Exception {
        logIn(1);
        UploadCaseActivity cats = open(UploadCaseActivity.class);
        ListView first = (ListView) cats.findViewById(R.id.lvyijc), second = (ListView) cats.findViewById(R.id.lverjijc);
        pick(first, second, 0);
        assertEquals("血液检查|影像检查|尿液检查|", rows(first));
        assertEquals("血常规|血脂|血糖|", rows(second));
        // The first second-level row starts the record list for category 1.
        click(second, 0);
        Intent records = started(cats, DataListActivity.class);
        assertEquals(1, records.getIntExtra("int", 0));

        DataListActivity list = open(DataListActivity.class, records);
        ListView lv = (ListView) list.findViewById(R.id.lvzllb);
        // Two seeded records are shown, newest first, so the second checkup (复查) leads.
        waitUntil(() -> count(lv) == 2);
        assertTrue(rows(lv).startsWith("复查血常规|"));
        click(lv, 1);
        // Row 1 is the older record. Its details screen shows two pictures in the grid and the
        // record's title.
        ListDetailsActivity details = open(ListDetailsActivity.class, started(list, ListDetailsActivity.class));
        GridView gv = (GridView) details.findViewById(R.id.ldgv);
        waitUntil(() -> count(gv) == 2);
        assertTrue(text(details.findViewById(R.id.etxbn1)).startsWith("2023年体检血常规"));
        shadowOf(list).clickMenuItem(R.id.action_settings);
        // The upload form started from this list carries 1 in both "id" and "int", the same
        // category the list was opened with.
        Intent form = started(list, UploadCheckInformationActivity.class);
        assertEquals(1, form.getIntExtra("id", 0));
        assertEquals(1, form.getIntExtra("int", 0));

        // delete on long press: the dialog's 确定
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The list shrinks to one row without being reopened. Reopening it afterwards confirms the
        // record is gone from the stored data too.
        waitUntil(() -> count(lv) == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        ListView reopened = (ListView) open(DataListActivity.class, records).findViewById(R.id.lvzllb);
        waitUntil(() -> count(reopened) > 0);
        // The row left over is the older record, which shows the deleted one was row 0.
        assertTrue(rows(reopened).startsWith("2023年体检血常规|"));
        assertEquals(1, count(reopened));

        // a friend's check data
        UploadCase1Activity cats1 = open(UploadCase1Activity.class, intent(UploadCase1Activity.class).putExtra("id", 2));
        ListView first1 = (ListView) cats1.findViewById(R.id.lvyijc), second1 = (ListView) cats1.findViewById(R.id.lverjijc);
        pick(first1, second1, 0);
        click(second1, 0);
        Intent records1 = started(cats1, DataList1Activity.class);
        DataList1Activity list1 = open(DataList1Activity.class, records1);
        ListView lv1 = (ListView) list1.findViewById(R.id.lvzllb);
        // The friend has one seeded record in this category.
        waitUntil(() -> count(lv1) == 1);
        assertTrue(rows(lv1).startsWith("年度体检|"));
        click(lv1, 0);
        started(list1, ListDetailsActivity.class);
        // The friend's category 2 has a single second-level row.
        changeCategoryAtOnce(first1, second1, "尿常规|");

        // lisi uploads ten more of them: two pages
        for (int i = 1; i <= 10; i++) record(2, 1, 1, "血常规" + i);
        // The test builds a controller rather than calling open, because
        // pagesInPlaceAndReloadsOnReturn needs to pause and resume the screen.
        ActivityController<DataList1Activity> more = Robolectric.buildActivity(DataList1Activity.class, records1).setup();
        pagesInPlaceAndReloadsOnReturn(more, (ListView) more.get().findViewById(R.id.lvzllb), 11);
    }

    @Test
    public void caseDataListsRecordsAndDetailsOpenTheGallery() throws Exception {
        logIn(1);
        HealthDataActivity cats = open(HealthDataActivity.class);
        ListView first = (ListView) cats.findViewById(R.id.lvdxrq), second = (ListView) cats.findViewById(R.id.lvbz);
        pick(first, second, 0);
        assertEquals("内科|外科|眼科|", rows(first));
        assertEquals("感冒|高血压|糖尿病|", rows(second));
        // Row 1 of the second level, 高血压, holds two seeded records.
        click(second, 1);
        SanjiBingliActivity list = open(SanjiBingliActivity.class, started(cats, SanjiBingliActivity.class));
        ListView lv = (ListView) list.findViewById(R.id.listvlb);
        waitUntil(() -> count(lv) == 2);
        assertTrue(rows(lv).startsWith("高血压复诊|"));
        click(lv, 1);
        CaseDetailsActivity details = open(CaseDetailsActivity.class, started(list, CaseDetailsActivity.class));
        GridView gv = (GridView) details.findViewById(R.id.ldgv);
        waitUntil(() -> count(gv) == 1);
        assertTrue(text(details.findViewById(R.id.etxbn1)).startsWith("高血压初诊"));
        // Tapping picture 0 starts the gallery at ID 0. It also fills Bimp.tempSelectStringBitmap
        // with the record's picture URLs, which the gallery reads.
        click(gv, 0);
        assertEquals(0, started(details, GalleryhttpActivity.class).getIntExtra("ID", -1));
        assertEquals("[http://www.app.example/img/seed.png]", Bimp.tempSelectStringBitmap.toString());

        // a friend's case data
        HealthData1Activity cats1 = open(HealthData1Activity.class, intent(HealthData1Activity.class).putExtra("id", 2));
        pick((ListView) cats1.findViewById(R.id.lvdxrq), (ListView) cats1.findViewById(R.id.lvbz), 0);
        click((ListView) cats1.findViewById(R.id.lvbz), 0);
        SanjiBingli1Activity list1 = open(SanjiBingli1Activity.class, started(cats1, SanjiBingli1Activity.class));
        ListView lv1 = (ListView) list1.findViewById(R.id.listvlb);
        waitUntil(() -> count(lv1) == 2);
        assertTrue(rows(lv1).startsWith("普通感冒|"));
        click(lv1, 0);
        started(list1, CaseDetailsActivity.class);
        // The friend's pickers and the user's own both give the same single row for category 2.
        changeCategoryAtOnce((ListView) cats1.findViewById(R.id.lvdxrq), (ListView) cats1.findViewById(R.id.lvbz), "白内障|");
        changeCategoryAtOnce(first, second, "白内障|");

        // nine more records of 高血压 of mine: two pages
        for (int i = 1; i <= 9; i++) record(1, 2, 2, "血压记录" + i);
        ActivityController<SanjiBingliActivity> more = Robolectric.buildActivity(SanjiBingliActivity.class, intent(SanjiBingliActivity.class).putExtra("int", 2)).setup();
        pagesInPlaceAndReloadsOnReturn(more, (ListView) more.get().findViewById(R.id.listvlb), 11);
    }

    @Test
    public void recordUploadedWithTwoPhotosShowsInItsListAndDetails() throws Exception {
        logIn(1);
        // The photo store must be registered before the picker screens query it.
        twoPhotosOnThePhone();
        ActivityController<SanjiBingliActivity> listC = Robolectric.buildActivity(SanjiBingliActivity.class,
                intent(SanjiBingliActivity.class).putExtra("int", 1)).setup();
        SanjiBingliActivity list = listC.get();
        shadowOf(list).clickMenuItem(R.id.action_settings);
        Intent formIntent = started(list, UploadCheckInformationActivity.class);
        // The form intent carries "int" 2, while the list was opened with "int" 1.
        assertEquals(2, formIntent.getIntExtra("int", 0));
        // Pausing the list now means that resuming it later triggers its reload, once the new
        // record exists.
        listC.pause();
        ActivityController<UploadCheckInformationActivity> formC = Robolectric.buildActivity(UploadCheckInformationActivity.class, formIntent).setup();
        UploadCheckInformationActivity form = formC.get();
        form.findViewById(R.id.bttp).performClick();
        // The form is paused while the picker screens run on top of it, as in the app.
        formC.pause();

        // the picker: album 相机, both photos, 确定
        AlbumsActivity albums = open(AlbumsActivity.class, started(form, AlbumsActivity.class));
        click((ListView) albums.findViewById(R.id.lvalbums), 0);
        AlbumItemActivity photos = open(AlbumItemActivity.class, started(albums, AlbumItemActivity.class));
        GridView grid = (GridView) photos.findViewById(R.id.album_item_gridv);
        // Each cell is built fresh and its toggle clicked, which selects photos 0 and 1.
        for (int i = 0; i < 2; i++) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tbalbum).performClick();
        // Pressing sure must finish both the album list and the photo grid and return to the form.
        photos.findViewById(R.id.sure).performClick();
        assertTrue(albums.isFinishing() && photos.isFinishing());

        // Resuming the form makes it show the two picked photos in its grid.
        formC.resume();
        assertEquals(2, count((GridView) form.findViewById(R.id.gvtp)));
        send(form, "咳嗽");
        listC.resume();
        ListView lv = (ListView) list.findViewById(R.id.listvlb);
        waitUntil(() -> count(lv) == 1);
        assertTrue(rows(lv).startsWith("咳嗽|"));
        assertTrue(rows(lv).endsWith("|咳嗽的内容|"));
        click(lv, 0);
        CaseDetailsActivity details = open(CaseDetailsActivity.class, started(list, CaseDetailsActivity.class));
        GridView gv = (GridView) details.findViewById(R.id.ldgv);
        waitUntil(() -> count(gv) == 2);
        // Cell 1 is the second uploaded picture. Its drawable is set only once the image has
        // loaded.
        ImageView picture = (ImageView) gv.getAdapter().getView(1, null, gv);
        waitUntil(() -> picture.getDrawable() != null);
    }

    @Test
    public void friendsCaseListPagesToTheLastPageOnlyAtTheBottom() throws Exception {
        // lisi has uploaded 23 more records of 感冒 (from her phone): 25 in all, 3 pages
        for (int i = 1; i <= 23; i++) record(2, 2, 1, "记录" + i);
        logIn(1);
        ActivityController<SanjiBingli1Activity> c = Robolectric.buildActivity(SanjiBingli1Activity.class,
                intent(SanjiBingli1Activity.class).putExtra("int", 1).putExtra("id", 2)).setup();
        ListView lv = (ListView) c.get().findViewById(R.id.listvlb);
        waitUntil(() -> count(lv) == 10);
        // The newest upload comes first.
        assertTrue(rows(lv).startsWith("记录23|"));
        // The helper pages to 20 and then reloads back to 10. The list therefore has to be
        // scrolled to row 9 again to return to 20.
        pagesInPlaceAndReloadsOnReturn(c, lv, 20);
        scroll(lv, 9);
        waitUntil(() -> count(lv) == 20);
        scroll(lv, 5);   // resting mid-list loads nothing (SanjiBingli1's last-row flag is reset)
        idleFor(300);
        assertEquals(20, count(lv));
        // Resting on the last row, row 19, loads the final page of 5.
        scroll(lv, 19);
        waitUntil(() -> count(lv) == 25);
        // The page now holds both the oldest upload and a seeded record, so nothing was skipped
        // across the pages.
        assertTrue(rows(lv).contains("|记录1|") && rows(lv).contains("|流感|"));
        // At the bottom of the last page nothing more loads. The pause gives any stray request
        // time to show up in the count.
        scroll(lv, 24);
        idleFor(300);
        assertEquals(25, count(lv));
    }

    @Test
    public void cesActivityPostsItsFixedRecord() {
        logIn(1);
        // Opening CesActivity with "int" 3 posts its fixed record under category 3.
        open(CesActivity.class, intent(CesActivity.class).putExtra("int", 3));
        ActivityController<DataListActivity> c = Robolectric.buildActivity(DataListActivity.class,
                intent(DataListActivity.class).putExtra("int", 3)).setup();
        ListView lv = (ListView) c.get().findViewById(R.id.lvzllb);
        // The counter is kept in an array so the lambda can change it.
        int[] tries = {0};
        waitUntil(() -> {
            // The list may load before CesActivity's post has landed. On every 20th empty poll,
            // pausing and resuming the list makes it read the data again.
            if (count(lv) == 0 && ++tries[0] % 20 == 0) c.pause().resume();
            return count(lv) > 0;
        });
        // The fixed record shows "123" as its title and "123456789" as its content.
        assertTrue(rows(lv).startsWith("123|"));
        assertTrue(rows(lv).endsWith("|123456789|"));
    }

}
