/*
 * Shows a list whose header holds a submit button and whose rows come from XinYiQiangAdapter.
 * Pressing the button only shows its own label as a toast, and the home arrow closes the screen.
 */
package com.example.fukua.jiangangjiazu;

import adapter.XinYiQiangAdapter;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

public class SendMindActivity extends ActionBarActivity {
private ListView lvhv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_mind);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);   //显示左上角图标
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);  //设置返回键图标
        lvhv=(ListView)findViewById(R.id.lvhv);
    // The header is inflated without a parent and added before setAdapter, the order older Android
    // versions require. It becomes position 0 of the list, ahead of the adapter's rows.
    View headerview =View.inflate(this,R.layout.item_lvda,null);
    lvhv.addHeaderView(headerview);
    // Declared final so the anonymous click listener can read it.
    final Button bt=(Button)headerview.findViewById(R.id.bttijiao);
    bt.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Toast.makeText(SendMindActivity.this, bt.getText().toString(), Toast.LENGTH_SHORT).show();
        }
    });
        XinYiQiangAdapter adapter=new XinYiQiangAdapter(this);
        lvhv.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_send_mind, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch(item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
