/*
 * Holds one text field and hands its contents back through setResult when the menu's submit item
 * is chosen. Any "int" value other than 2, including a missing extra, gives the comment title. The
 * up arrow closes without setting a result, so the caller sees the default canceled result.
 */
package com.example.fukua.jiangangjiazu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

//写评论（int=1）或回复评论（int=2），文字以"str"返回，resultCode为300
public class WriteActivity extends ActionBarActivity {
    private EditText et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        if (getIntent().getIntExtra("int", 1) == 2) {
            getSupportActionBar().setTitle("回复评论");
        } else {
            getSupportActionBar().setTitle("评论");
        }
        et = (EditText) findViewById(R.id.etwrite);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_write, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // In menu_write, action_settings is the send item.
            case R.id.action_settings:
                Intent intent = new Intent();
                intent.putExtra("str", et.getText().toString());
                // Callers must check for result code 300 in onActivityResult; the text may be
                // empty, because nothing here checks it.
                setResult(300, intent);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
