/*
 * Reuses DataList1Activity to list the current user's own records. Before the parent's onCreate
 * runs, it writes the saved account ID into the intent as the int extra "id". It also adds a menu
 * whose action opens UploadCheckInformationActivity for the category passed in the extra "int".
 */
package com.example.fukua.jiangangjiazu;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/*
* 我的检查资料列表 (extra "int" = the second-level check category): DataList1Activity for my own id,
* with a menu to upload a record
* */
public class DataListActivity extends DataList1Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, so the extra is already in the intent when the
        // inherited onCreate runs. A missing or non-numeric stored ID makes Integer.valueOf throw.
        getIntent().putExtra("id", Integer.valueOf(getSharedPreferences("account", MODE_PRIVATE).getString("ID", "")));
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_data_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            Intent intent=new Intent(DataListActivity.this,UploadCheckInformationActivity.class);
            // The category from this screen's "int" extra, or 0 if it is absent, is passed on as
            // "id", together with a fixed "int" of 1.
            intent.putExtra("id",getIntent().getIntExtra("int", 0));
            intent.putExtra("int",1);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
