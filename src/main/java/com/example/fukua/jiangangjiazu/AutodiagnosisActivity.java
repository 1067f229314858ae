/*
 * Menu screen listing three fixed entries: a disease library, a drug library and health news.
 * AutodiagnosisAdapter shows each entry as a title with a subtitle. Tapping an entry opens the
 * matching activity, chosen by its list position, and the home arrow closes the screen.
 */
package com.example.fukua.jiangangjiazu;

import Entity.Autodia;

import adapter.AutodiagnosisAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class AutodiagnosisActivity extends ActionBarActivity {
    private ListView lv;
    private List<Autodia> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autodiagnosis);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        lv=(ListView)findViewById(R.id.lvzwzd);
        // The add order below fixes the positions that the click switch depends on, so moving an
        // entry would open the wrong screen.
        list=new ArrayList<Autodia>();
        Autodia ad2=new Autodia();
        ad2.setStr1("疾病库");
        ad2.setStr2("权威疾病知识介绍");
        Autodia ad3=new Autodia();
        ad3.setStr1("药品库");
        ad3.setStr2("上千种常用药品");
        Autodia ad4=new Autodia();
        ad4.setStr1("健康咨讯");
        ad4.setStr2("热点健康咨讯");
        list.add(ad2);
        list.add(ad3);
        list.add(ad4);
        AutodiagnosisAdapter adapter=new AutodiagnosisAdapter(AutodiagnosisActivity.this, R.layout.item_ziwozhenduan,list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the add order in onCreate: 0 is the disease entry, 1 the drug
                // entry and 2 the news entry, and any other value is ignored.
                switch (position) {
                    case 0:
                        Intent i=new Intent(AutodiagnosisActivity.this,DiseaseDatabaseActivity.class);
                        startActivity(i);
                        break;
                    case 1:
                        Intent i1=new Intent(AutodiagnosisActivity.this,DrugStorageActivity.class);
                        startActivity(i1);
                        break;
                    case 2:
                        Intent i2=new Intent(AutodiagnosisActivity.this,HealthInformationActivity.class);
                        startActivity(i2);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow is handled here, and super still receives every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
