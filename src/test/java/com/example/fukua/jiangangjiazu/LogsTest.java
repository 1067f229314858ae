/*
 * Robolectric tests for the log and album screens: the lists, the detail pages with likes,
 * collections and comments, the gallery ViewPager, and the album picker with its cap of nine
 * pictures. The static Bimp lists carry picked pictures and gallery URLs between screens, so
 * clearPicks empties them before every test. write plays out the round trip through WriteActivity:
 * it opens the started intent, types the text, sends it, and hands the result back to the calling
 * screen with receiveResult. Dates are compared through day, so the expected strings follow the
 * JVM's default time zone.
 */
package com.example.fukua.jiangangjiazu;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import Entity.PhotoUpImageBucket;
import utils.Bimp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logs, albums, photos, comments, likes, collections, the gallery and the photo picker. */
public class LogsTest extends ScreenTest {

    @Before
    public void clearPicks() {
        // Both lists are static and outlive a single test. Without clearing them, one test's picks
        // would change the counts of 5 or 2 that another test asserts.
        Bimp.tempSelectBitmap.clear();
        Bimp.tempSelectStringBitmap.clear();
    }

    /** The texts of every row the list's adapter draws. */
    private static String rows(AdapterView<?> list) {
        StringBuilder sb = new StringBuilder();
        // If no adapter has been set yet, the method returns an empty string before reading any
        // rows.
        if (list.getAdapter() == null) return "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) sb.append(text(list.getAdapter().getView(i, null, list)));
        return sb.toString();
    }

    private static String day(long ms) {
        // SimpleDateFormat with no zone uses the default time zone, the same one the screens use
        // when they format these timestamps.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    /** Types the text in WriteActivity started for a result and sends it back as the user would. */
    private static void write(Activity from, int kind, String words) {
        Intent next = started(from, WriteActivity.class);
        // kind is 1 for a new comment and 2 for a reply. The reply kind sets the screen's title to
        // 回复评论.
        assertEquals(kind, next.getIntExtra("int", 0));
        WriteActivity write = open(WriteActivity.class, next);
        ((EditText) write.findViewById(R.id.etwrite)).setText(words);
        shadowOf(write).clickMenuItem(R.id.action_settings);
        // Sending is expected to finish WriteActivity at once.
        assertTrue(write.isFinishing());
        // The result is fed back to the calling screen by hand, because the test opened
        // WriteActivity itself.
        shadowOf(from).receiveResult(next, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
    }

    @Test
    public void logListsOpenTheLog() {
        logIn(1);
        RiZhiListActivity mine = open(RiZhiListActivity.class);
        ListView lv = (ListView) mine.findViewById(R.id.lvrizhilb);
        waitUntil(() -> rows(lv).contains("<<家谱整理>>"));
        assertTrue(rows(lv).contains("<<春游记>>|" + day(1700000000000L) + "|今天和家人去公园踏青"));
        // Own log rows start the details screen with no "id" extra, so the default of -1 comes
        // back.
        lv.performItemClick(null, 1, 1);
        Intent log = started(mine, RiZhixqActivity.class);
        assertEquals(1, log.getIntExtra("int", 0));
        assertEquals(-1, log.getIntExtra("id", -1));

        FriendLogListActivity friend = open(FriendLogListActivity.class, intent(FriendLogListActivity.class).putExtra("id", 2));
        ListView flv = (ListView) friend.findViewById(R.id.lvrizhilb);
        waitUntil(() -> flv.getAdapter() != null);
        assertEquals(1, flv.getAdapter().getCount()); // the picture dynamic of Type 2 is no log
        assertTrue(rows(flv).startsWith("<<养生心得>>"));
        flv.performItemClick(null, 0, 0);
        log = started(friend, RiZhixqActivity.class);
        assertEquals(3, log.getIntExtra("int", 0));
        // A friend's log passes the friend's id along with the log number.
        assertEquals(2, log.getIntExtra("id", 0));
    }

    @Test
    public void aLogWithoutTextShowsNoneInARowThatHeldAnother() {
        // 家谱整理 was saved with pictures only
        List<JsonObject> logs = ReflectionHelpers.callInstanceMethod(backend, "table", ReflectionHelpers.ClassParameter.from(String.class, "logs"));
        for (JsonObject log : logs) if (log.get("Title").getAsString().equals("家谱整理")) log.addProperty("LogContent", "");
        logIn(1);
        ListView lv = (ListView) open(RiZhiListActivity.class).findViewById(R.id.lvrizhilb);
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        // The position of the log with no text is found by content, so the test does not depend on
        // the order of the rows.
        int bare = text(lv.getAdapter().getView(0, null, lv)).contains("家谱整理") ? 0 : 1;
        // The other row's view is passed in as convertView, the way ListView recycles rows. The
        // content field must be cleared rather than left holding the other log's text.
        View reused = lv.getAdapter().getView(bare, lv.getAdapter().getView(1 - bare, null, lv), lv);
        assertEquals("", ((TextView) reused.findViewById(R.id.tvnr)).getText().toString());
    }

    @Test
    public void aFriendsLogIsLikedCollectedCommentedAndAnswered() throws Exception {
        logIn(2);
        // The logged-in user 2 views user 1's log number 1.
        RiZhixqActivity rz = open(RiZhixqActivity.class, intent(RiZhixqActivity.class).putExtra("int", 1).putExtra("id", 1));
        TextView likes = (TextView) rz.findViewById(R.id.ttvdz);
        ListView lv = (ListView) rz.findViewById(R.id.lvrizhi);
        waitUntil(() -> likes.getText().length() > 0 && rows(lv).contains("写得真好"));
        // Row 0 is the log's own header, which holds the pictures grid.
        GridView pictures = (GridView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.gvrz);
        assertEquals("春游记", rz.getSupportActionBar().getTitle().toString());
        assertTrue(rows(lv).contains("今天和家人去公园踏青"));
        assertTrue(rows(lv).contains("李四|" + day(1700010000000L)));
        assertEquals("2人点赞", likes.getText().toString());
        assertEquals(5, pictures.getAdapter().getCount());
        // Idling lets the grid lay out, so the number of cells on screen can be checked.
        shadowOf(rz.getMainLooper()).idle();
        assertCellsOnScreen(pictures, 5); // two rows

        // Tapping picture 1 starts the gallery at ID 1 with all five URLs in Bimp.
        pictures.performItemClick(pictures.getChildAt(1), 1, 1);
        Intent gallery = started(rz, GalleryhttpActivity.class);
        assertEquals(1, gallery.getIntExtra("ID", 0));
        assertEquals(5, Bimp.tempSelectStringBitmap.size());

        rz.findViewById(R.id.tvdz).performClick();
        // The like count rises from 2 to 3.
        waitUntil(() -> likes.getText().toString().equals("3人点赞"));
        rz.findViewById(R.id.lasc).performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        rz.findViewById(R.id.tvpl).performClick();
        write(rz, 1, "我也想去");
        waitUntil(() -> rows(lv).contains("我也想去"));
        assertTrue(rows(lv).matches("(?s).*李四\\|[^|]*\\|我也想去\\|.*")); // UserID = me (李四), not the owner

        lv.performItemClick(null, 1, 1); // the first comment (row 0 is the log itself)
        write(rz, 2, "好啊，一起");
        waitUntil(() -> rows(lv).contains("好啊，一起"));
        // Leaving out the header row, there are three comments: the seeded one, the new one and
        // the reply.
        assertEquals(3, lv.getAdapter().getCount() - 1);

        // leaving WriteActivity without sending (no result code 300) sends nothing
        rz.findViewById(R.id.tvpl).performClick();
        shadowOf(rz).receiveResult(started(rz, WriteActivity.class), Activity.RESULT_CANCELED, null);
        // The count is still 4: the header plus the three comments.
        assertEquals(4, lv.getAdapter().getCount());

        // liked on a page that the network did not fill: the count starts from none
        networkDown();
        RiZhixqActivity bare = open(RiZhixqActivity.class, intent(RiZhixqActivity.class).putExtra("int", 1).putExtra("id", 1));
        idleFor(500);
        networkUp();
        bare.findViewById(R.id.tvdz).performClick();
        TextView none = (TextView) bare.findViewById(R.id.ttvdz);
        waitUntil(() -> none.getText().toString().equals("1人点赞"));
    }

    @Test
    public void writeReturnsTheTextWithResultCode300() {
        WriteActivity write = open(WriteActivity.class, intent(WriteActivity.class).putExtra("int", 2));
        assertEquals("回复评论", write.getSupportActionBar().getTitle().toString());
        ((EditText) write.findViewById(R.id.etwrite)).setText("谢谢");
        shadowOf(write).clickMenuItem(R.id.action_settings);
        // The result code is 300 and the text comes back under the "str" key.
        assertEquals(300, shadowOf(write).getResultCode());
        assertEquals("谢谢", shadowOf(write).getResultIntent().getStringExtra("str"));
    }

    @Test
    public void albumsShowTheirPhotosAndAPhotoItsDetails() {
        logIn(1);
        ListXiangceActivity mine = open(ListXiangceActivity.class);
        ListView lv = (ListView) mine.findViewById(R.id.lvhyxc);
        waitUntil(() -> rows(lv).contains("家庭合影"));
        // Row 0 of the user's own albums opens album 1 of user 1.
        lv.performItemClick(null, 0, 0);
        Intent album = started(mine, FriendAlbumDetailsActivity.class);
        assertEquals(1, album.getIntExtra("int", 0));
        assertEquals(1, album.getIntExtra("id", 0));

        // The friend's album list takes the friend in "int" rather than "id".
        FriendAlbumListActivity friend = open(FriendAlbumListActivity.class, intent(FriendAlbumListActivity.class).putExtra("int", 2));
        ListView flv = (ListView) friend.findViewById(R.id.lvhyxc);
        waitUntil(() -> rows(flv).contains("旅行|") && rows(flv).contains("老照片|"));
        flv.performItemClick(null, 0, 0);
        album = started(friend, FriendAlbumDetailsActivity.class);

        FriendAlbumDetailsActivity photos = open(FriendAlbumDetailsActivity.class, album);
        GridView gv = (GridView) photos.findViewById(R.id.lvxiangpian);
        waitUntil(() -> gv.getAdapter() != null);
        assertEquals(2, gv.getAdapter().getCount());
        gv.performItemClick(null, 1, 1);
        // Tapping photo 1 starts the gallery at ID 1 with both of the album's URLs.
        assertEquals(1, started(photos, GalleryhttpActivity.class).getIntExtra("ID", 0));
        assertEquals(2, Bimp.tempSelectStringBitmap.size());
        // a long press opens the photo's own page
        gv.getOnItemLongClickListener().onItemLongClick(gv, null, 0, 0);
        Intent photo = started(photos, FriendPhotoDetailsActivity.class);
        // The long-pressed photo 103 opens with its owner's id, 2.
        assertEquals(103, photo.getIntExtra("int", 0));
        assertEquals(2, photo.getIntExtra("id", 0));

        // Album 3 has no photos. Its lamsc view is shown and the grid is hidden.
        FriendAlbumDetailsActivity empty = open(FriendAlbumDetailsActivity.class, intent(FriendAlbumDetailsActivity.class).putExtra("int", 3));
        waitUntil(() -> empty.findViewById(R.id.lamsc).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.lvxiangpian).getVisibility());
    }

    @Test
    public void aPhotoIsLikedCommentedAnsweredAndCollected() {
        logIn(1);
        // The test opens photo 103 of user 2 while logged in as user 1.
        Intent start = intent(FriendPhotoDetailsActivity.class).putExtra("int", 103).putExtra("id", 2);
        FriendPhotoDetailsActivity ph = open(FriendPhotoDetailsActivity.class, start);
        TextView likes = (TextView) ph.findViewById(R.id.ttvdz);
        ListView lv = (ListView) ph.findViewById(R.id.lvpingl);
        waitUntil(() -> likes.getText().length() > 0 && rows(lv).contains("风景真美！"));
        assertEquals("2人点赞", likes.getText().toString());
        assertTrue(rows(lv).contains(day(1701100000000L))); // the photo's time in the header
        ph.findViewById(R.id.tvdz).performClick();
        // The like count rises from 2 to 3.
        waitUntil(() -> likes.getText().toString().equals("3人点赞"));

        ph.findViewById(R.id.tvpl).performClick();
        write(ph, 1, "拍得好");
        waitUntil(() -> rows(lv).contains("拍得好"));
        lv.performItemClick(null, 2, 2); // a comment row: no ClassCastException
        write(ph, 2, "谢谢夸奖");
        waitUntil(() -> lv.getAdapter().getCount() == 1 || rows(lv).contains("谢谢夸奖")); // the comments are read again
        layOutRows(lv);
        waitUntil(() -> rows(lv).contains("谢谢夸奖"));

        ph.findViewById(R.id.lasc).performClick();
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        // my collections now hold the photo beside the seeded log; the photo shows as a picture
        MyCollectionActivity coll = open(MyCollectionActivity.class);
        ListView clv = (ListView) coll.findViewById(R.id.lvwdsc);
        waitUntil(() -> clv.getAdapter() != null);
        assertEquals(2, clv.getAdapter().getCount());
        // Row 0 is the newly collected photo. It starts the details screen with the photo's number
        // and the owner's name.
        clv.performItemClick(null, 0, 0);
        Intent details = started(coll, CollectionDetailsActivity.class);
        assertEquals(103, details.getIntExtra("int", 0));
        assertEquals("李四", details.getStringExtra("name"));
        CollectionDetailsActivity cd = open(CollectionDetailsActivity.class, details);
        waitUntil(() -> ((TextView) cd.findViewById(R.id.tvsjsj)).getText().length() > 0);
        // A collected photo hides the text view and shows the image view.
        assertEquals(View.GONE, cd.findViewById(R.id.tvscxnr).getVisibility());
        assertEquals(View.VISIBLE, cd.findViewById(R.id.ivsctx).getVisibility());
    }

    @Test
    public void myCollectionsOpenTheCollectedLog() {
        logIn(1);
        MyCollectionActivity coll = open(MyCollectionActivity.class);
        ListView lv = (ListView) coll.findViewById(R.id.lvwdsc);
        // The seeded collected log's row shows its owner and the date it was collected.
        waitUntil(() -> rows(lv).contains("李四|" + day(1701010000000L)));
        lv.performItemClick(null, 0, 0);
        CollectionDetailsActivity cd = open(CollectionDetailsActivity.class, started(coll, CollectionDetailsActivity.class));
        waitUntil(() -> text(cd.getWindow().getDecorView()).contains("每天早起散步半小时"));
        assertTrue(text(cd.getWindow().getDecorView()).contains("李四|" + day(1701000000000L)));
        // A collected log shows text and hides the image view.
        assertEquals(View.GONE, cd.findViewById(R.id.ivsctx).getVisibility());
    }

    @Test
    public void galleryShowsThePicturesFromTheTappedOne() {
        // Three URLs give the pager three pages.
        for (int i = 0; i < 3; i++) Bimp.tempSelectStringBitmap.add("http://www.app.example/img/seed.png");
        ActivityController<GalleryhttpActivity> c = Robolectric.buildActivity(GalleryhttpActivity.class,
                intent(GalleryhttpActivity.class).putExtra("position", "1").putExtra("ID", 2)).setup();
        ViewPager vp = (ViewPager) c.get().findViewById(R.id.vpgallery);
        assertEquals(3, vp.getAdapter().getCount());
        assertEquals(2, vp.getCurrentItem());
        vp.setCurrentItem(0);
        assertEquals(0, vp.getCurrentItem());
        c.get().finish();
        c.destroy();
        // Finishing and destroying the gallery empties the shared URL list.
        assertTrue(Bimp.tempSelectStringBitmap.isEmpty());
    }

    @Test
    public void atMostNinePicturesArePicked() {
        MatrixCursor images = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
        // Ten images share bucket "1" and one has bucket "2". The album list groups them by bucket
        // and shows each name with its count.
        for (int i = 1; i <= 10; i++) images.addRow(new Object[]{i, "/sdcard/DCIM/Camera/" + i + ".jpg", "1", "Camera"});
        images.addRow(new Object[]{11, "/sdcard/Download/a.jpg", "2", "Download"});
        // The provider is registered under MediaStore's authority, so the picker's image queries
        // return this cursor.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return images; }
            @Override public String getType(Uri u) { return null; }
            @Override public Uri insert(Uri u, ContentValues v) { return null; }
            @Override public int delete(Uri u, String s, String[] a) { return 0; }
            @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        AlbumsActivity albums = open(AlbumsActivity.class);
        ListView lv = (ListView) albums.findViewById(R.id.lvalbums);
        assertEquals("Camera(10)|Download(1)|", rows(lv));
        lv.performItemClick(null, 0, 0);
        Intent bucket = started(albums, AlbumItemActivity.class);
        // The tapped album is passed as a serialized bucket holding all ten images.
        assertEquals(10, ((PhotoUpImageBucket) bucket.getSerializableExtra("imagelist")).getImageList().size());

        AlbumItemActivity pick = open(AlbumItemActivity.class, bucket);
        assertEquals("Camera", ((TextView) pick.findViewById(R.id.TextView01)).getText().toString());
        GridView gv = (GridView) pick.findViewById(R.id.album_item_gridv);
        // Taps 1 to 9 check their toggle and show the cell's btchoose marker. The tenth tap is
        // refused: its toggle stays unchecked, its marker stays hidden and a toast is shown.
        for (int i = 0; i < 10; i++) {
            View cell = gv.getAdapter().getView(i, null, gv);
            ((ToggleButton) cell.findViewById(R.id.tbalbum)).performClick();
            boolean tenth = i == 9;
            assertEquals(!tenth, ((ToggleButton) cell.findViewById(R.id.tbalbum)).isChecked());
            assertEquals(tenth ? View.GONE : View.VISIBLE, ((Button) cell.findViewById(R.id.btchoose)).getVisibility());
        }
        assertEquals("最多发9张图片", ShadowToast.getTextOfLatestToast());
        // Pressing sure fills Bimp.tempSelectBitmap and finishes both picker screens.
        pick.findViewById(R.id.sure).performClick();
        List<?> picked = Bimp.tempSelectBitmap;
        assertEquals(9, picked.size());
        // The picks keep the order they were tapped in, so the first one is image 1.
        assertEquals("/sdcard/DCIM/Camera/1.jpg", Bimp.tempSelectBitmap.get(0).getImagePath());
        assertTrue(pick.isFinishing());
        assertTrue(albums.isFinishing());
        // The refused tenth tap must not leave an empty slot in the list.
        assertFalse(picked.contains(null));
    }
}
