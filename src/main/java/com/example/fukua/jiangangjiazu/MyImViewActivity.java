/*
 * Displays one picture, taken from the URL in the "url" extra, with an up arrow that closes the
 * screen.
 */
package com.example.fukua.jiangangjiazu;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

//大图显示
public class MyImViewActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_im_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        ImageView iv = (ImageView) findViewById(R.id.ivdt);
        // BitmapUtils fetches the picture at the passed URL and sets it on ivdt; this extra is the
        // only source of the image.
        new BitmapUtils(this).display(iv, getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home item ends the activity; no result is set for the caller.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
