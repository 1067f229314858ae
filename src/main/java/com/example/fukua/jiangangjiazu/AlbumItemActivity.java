/*
 * Shows the images of one album bucket, passed in the launching Intent under "imagelist", in a
 * grid and lets the user tick images up to a shared limit. Ticks go into a local list that the
 * adapter also receives, and the click callback grows or shrinks it. The confirm view copies the
 * ticks into the static Bimp.tempSelectBitmap list. It then finishes both the activity held in
 * AlbumsActivity.exit and this one, so the two screens close together.
 */
package com.example.fukua.jiangangjiazu;

import Entity.PhotoUpImageBucket;
import Entity.PhotoUpImageItem;

import adapter.AlbumItemAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;

import utils.Bimp;

public class AlbumItemActivity extends Activity implements View.OnClickListener {

    private TextView name;
    private GridView gridView;
    private AlbumItemAdapter adapter;
    /**
     * Items ticked on this screen only; handed to the adapter in init and merged into
     * Bimp.tempSelectBitmap only on confirm.
     */
    private ArrayList<PhotoUpImageItem> selectImages;
    private PhotoUpImageBucket photoUpImageBucket;
    private TextView ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_album_item);
        init();
        setListener();
    }

    private void init() {
        name = (TextView) findViewById(R.id.TextView01);
        gridView = (GridView) findViewById(R.id.album_item_gridv);
        ok = (TextView) findViewById(R.id.sure);
        selectImages = new ArrayList<PhotoUpImageItem>();
        // The bucket must be present in the Intent, since its name and image list are read right
        // away.
        photoUpImageBucket = (PhotoUpImageBucket) getIntent().getSerializableExtra("imagelist");
        name.setText(photoUpImageBucket.getBucketName());
        adapter = new AlbumItemAdapter(photoUpImageBucket.getImageList(), this, selectImages);
        gridView.setAdapter(adapter);
    }

    private void setListener() {
        ok.setOnClickListener(this);
        adapter.setOnItemClickListener(new AlbumItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ToggleButton view, int position, boolean isChecked, Button chooseBt) {
                // The limit counts images chosen earlier: with 3 already in Bimp.tempSelectBitmap,
                // 6 may be ticked here, and once 6 are ticked every tap lands in this branch.
                // There, a tap on an already ticked image just unticks it, while a tap on a new
                // one is refused with a toast.
                if (selectImages.size() >= 9 - Bimp.tempSelectBitmap.size()) {
                    view.setChecked(false);
                    chooseBt.setVisibility(View.GONE);
                    if (!removeOneData(photoUpImageBucket.getImageList().get(position))) {
                        Toast.makeText(AlbumItemActivity.this, "最多发9张图片", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                if (isChecked) {
                    chooseBt.setVisibility(View.VISIBLE);
                    selectImages.add(photoUpImageBucket.getImageList().get(position));
                } else {
                    selectImages.remove(photoUpImageBucket.getImageList().get(position));
                    chooseBt.setVisibility(View.GONE);
                }
            }

        });
    }



    /**
     * Returns whether the item was in the selection, which tells the limit branch whether the tap
     * was an untick or a refused new pick.
     */
    private boolean removeOneData(PhotoUpImageItem imageItem){
        if(selectImages.contains(imageItem)){
            selectImages.remove(imageItem);
            return true;
        }
        return false;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
        case R.id.sure: 
            for (int i = 0; i < selectImages.size(); i++) {
                PhotoUpImageItem puii = selectImages.get(i);
                Bimp.tempSelectBitmap.add(puii);
            }
            // Relies on AlbumsActivity having set its static exit field before this screen opened.
            AlbumsActivity.exit.finish();
            finish();
            break;
        case R.id.fanhui: 
            finish();
            break;
        default:
            break;
        }
    }

    

}
