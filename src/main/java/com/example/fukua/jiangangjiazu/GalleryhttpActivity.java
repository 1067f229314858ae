/*
 * Shows the images in Bimp.tempSelectStringBitmap as pages that can be swiped. onCreate copies
 * that shared list into its own list, so later changes to the shared list do not reach the pages.
 * Each page is a new ImageView that BitmapUtils fills from the string at that position. Pages that
 * leave the pager's window are removed from the container. The shared list is cleared only when
 * the activity is really finishing.
 */
package com.example.fukua.jiangangjiazu;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import utils.Bimp;

//网络图片画廊：显示Bimp.tempSelectStringBitmap里的图片，从第"ID"张开始，左右滑动切换
public class GalleryhttpActivity extends ActionBarActivity {
    private ViewPager vp;
    private List<String> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_galleryhttp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        list = new ArrayList<String>(Bimp.tempSelectStringBitmap);
        vp = (ViewPager) findViewById(R.id.vpgallery);
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so comparing by
                // identity is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(GalleryhttpActivity.this);
                // A new BitmapUtils is created for every page and loads the entry at this position
                // into iv.
                new BitmapUtils(GalleryhttpActivity.this).display(iv, list.get(position));
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The start page comes from extra "ID", or 0 when it is absent. For example, ID 2 with
        // five images opens on the third image.
        vp.setCurrentItem(getIntent().getIntExtra("ID", 0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //每次打开画廊前都会重新加入全部图片，这里用完清空
        if (isFinishing()) {
            Bimp.tempSelectStringBitmap.clear();
        }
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
