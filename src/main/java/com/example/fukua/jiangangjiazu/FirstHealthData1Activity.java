/*
 * Shows a fixed list of four health-data categories for the person whose ID arrives in the intent.
 * Tapping an item opens the matching screen and forwards that ID; the first item only shows a "not
 * yet available" toast.
 */
package com.example.fukua.jiangangjiazu;

import adapter.FirstHealthDataAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/*
* 功能 疾病资料界面
* */

public class FirstHealthData1Activity extends ActionBarActivity {

    private ListView lv;
    private List<String> list;
    /**
     * Person ID taken from the "id" extra, or -1 if the extra is absent. It is passed unchanged to
     * every target screen.
     */
    private int idd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_health_data1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//给左上角图标的左边加上一个返回的图标
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        Intent i=getIntent();
        idd=i.getIntExtra("id",-1);

        lv= (ListView) findViewById(R.id.lvjkzl);
        list=new ArrayList<String>();
        // The order of these adds must match the cases in the switch below; reordering them
        // changes which screen each label opens.
        list.add("基本资料");
        list.add("检查资料");
        list.add("病例资料");
        list.add("问诊记录");
        int layoutid=R.layout.item_listview_firsthealth;
        FirstHealthDataAdapter adapter=new FirstHealthDataAdapter(this,layoutid,list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0:
                        // Position 0 opens nothing and only tells the user the feature is not
                        // available yet.
                        Toast.makeText(getApplicationContext(),"此功能尚未开通",Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        // Positions 1 to 3 each start their own activity and forward idd under the
                        // same "id" key.
                        Intent i1=new Intent(FirstHealthData1Activity.this,UploadCase1Activity.class);
                        i1.putExtra("id",idd);
                        startActivity(i1);
                        break;
                    case 2:
                        Intent i11=new Intent(FirstHealthData1Activity.this,HealthData1Activity.class);
                        i11.putExtra("id",idd);
                        startActivity(i11);
                        break;
                    case 3:
                        Intent intent=new Intent(FirstHealthData1Activity.this,MyQuestionActivity.class);
                        intent.putExtra("id",idd);
                        startActivity(intent);
                        break;
                }

            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home arrow set in onCreate closes this screen.
            case android.R.id.home://左上角的
                finish();
                break;

        }

        return super.onOptionsItemSelected(item);
    }
}
