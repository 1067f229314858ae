/*
 * Builds the device's photo albums from MediaStore and lists them by folder name and image count.
 * Tapping an album starts AlbumItemActivity with that album's PhotoUpImageBucket as the
 * "imagelist" extra. onCreate stores the instance in the static exit field. It then calls
 * getAlbums once, and the resulting list backs both the display names and the click handler. Names
 * are built in list order, so a row position is also the index into that list.
 */
package com.example.fukua.jiangangjiazu;

import Entity.PhotoUpImageBucket;
import Entity.PhotoUpImageItem;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

//手机相册列表，选一个相册进入AlbumItemActivity选图片
public class AlbumsActivity extends ActionBarActivity {
    //选好图片后由AlbumItemActivity关闭本界面
    public static Activity exit;
    private ListView lv;
    private List<PhotoUpImageBucket> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albums);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        // exit is set before any album can be opened, and nothing here clears it, so it keeps the
        // most recently created instance.
        exit = this;
        lv = (ListView) findViewById(R.id.lvalbums);
        list = getAlbums();
        List<String> names = new ArrayList<String>();
        for (PhotoUpImageBucket bucket : list) {
            // For example, a folder named Camera holding 12 images is shown as "Camera(12)".
            names.add(bucket.getBucketName() + "(" + bucket.getImageList().size() + ")");
        }
        lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AlbumsActivity.this, AlbumItemActivity.class);
                // putExtra accepts the bucket only because it is Serializable or Parcelable. The
                // whole album, with every image path, travels in the intent.
                intent.putExtra("imagelist", list.get(position));
                startActivity(intent);
            }
        });
    }

    //从MediaStore读出手机里的图片，按所在文件夹分成相册
    private List<PhotoUpImageBucket> getAlbums() {
        // LinkedHashMap keeps the order in which buckets are first seen. Since rows arrive newest
        // first, albums are listed by their newest image, and each album's images are newest first
        // too.
        Map<String, PhotoUpImageBucket> buckets = new LinkedHashMap<String, PhotoUpImageBucket>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // query may return null, in which case an empty album list is returned and the screen
        // shows no rows.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                // The first image found in a folder creates that folder's bucket and sets its
                // display name from that row. Later images of the same folder are appended to it.
                PhotoUpImageBucket bucket = buckets.get(bucketId);
                if (bucket == null) {
                    bucket = new PhotoUpImageBucket();
                    bucket.setBucketName(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));
                    buckets.put(bucketId, bucket);
                }
                PhotoUpImageItem item = new PhotoUpImageItem();
                item.setImageId(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
                item.setImagePath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                bucket.getImageList().add(item);
            }
            cursor.close();
        }
        // The map's values are copied into a list in insertion order, which is the order the rows
        // appear in.
        return new ArrayList<PhotoUpImageBucket>(buckets.values());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
