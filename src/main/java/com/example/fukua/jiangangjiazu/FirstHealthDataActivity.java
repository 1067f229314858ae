/*
 * Shows the "my health data" menu with four fixed entries and routes each tap. Rows 1 to 3 open
 * UploadCaseActivity, HealthDataActivity and MyQuestionActivity directly. Row 0 calls SendPost,
 * which posts por 185 with ID 0, parses the Data array into list1 and shows the titles in a
 * dialog. dialogListener then reads list1 by the tapped index and starts TwoBasicDataActivity with
 * that entry's ID, unit and title. Both the dialog and the listener read the same list1, so index
 * which in the dialog is index which in list1.
 */
package com.example.fukua.jiangangjiazu;

import Entity.BasicData;

import adapter.FirstHealthDataAdapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 功能 我的健康资料界面
* */

public class FirstHealthDataActivity extends ActionBarActivity {

    private ListView lv;
    private List<String> list;
    private List<BasicData> list1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_health_data);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);

        lv= (ListView) findViewById(R.id.lvjkzl);
        // The order of these four strings fixes the positions that the click switch below tests.
        // Reordering or inserting an entry means changing the case numbers as well.
        list=new ArrayList<String>();
        list.add("基本资料");
        list.add("检查资料");
        list.add("病例资料");
        list.add("问诊记录");
        FirstHealthDataAdapter adapter=new FirstHealthDataAdapter(this,R.layout.item_listview_firsthealth,list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions outside 0 to 3 match no case, so nothing happens.
                switch (position){
                    case 0:
                        SendPost();
                        break;
                    case 1:
                        startActivity(new Intent(FirstHealthDataActivity.this,UploadCaseActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(FirstHealthDataActivity.this,HealthDataActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(FirstHealthDataActivity.this,MyQuestionActivity.class));
                        break;
                }
            }
        });
    }

    //基本资料的一级条目(父ID为0)
    private void SendPost() {
        HttpUtils http=new HttpUtils();
        RequestParams rp=new RequestParams();
        rp.addQueryStringParameter("por", "185");
        rp.addQueryStringParameter("ID", "0");
        http.send(HttpRequest.HttpMethod.POST, "http://api.example/app/jkjz_api.aspx", rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj=new JSONObject(responseInfo.result);
                    // Code arrives as a string and is parsed. Any code other than 1 shows no
                    // dialog and no message.
                    if(Integer.valueOf(obj.getString("Code"))==1){
                        // list1 is reassigned, not appended to. Tapping the row again rebuilds the
                        // dialog from the fresh list instead of adding duplicate entries.
                        list1=new Gson().fromJson(obj.getJSONArray("Data").toString(), new TypeToken<List<BasicData>>(){}.getType());
                        // Titles are copied in list order, so the dialog's item index equals the
                        // list1 index. For example, the third title shown is list1.get(2).
                        String[] titles=new String[list1.size()];
                        for(int i=0;i<list1.size();i++){
                            titles[i]=list1.get(i).getTitle();
                        }
                        new AlertDialog.Builder(FirstHealthDataActivity.this).setTitle("基本资料").setItems(titles, dialogListener).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * This listener is created with the field and shared by every dialog SendPost shows. It relies
     * on list1 having been set by the fetch that built that dialog.
     */
    private DialogInterface.OnClickListener dialogListener=new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            BasicData bd=list1.get(which);
            Intent intent=new Intent(FirstHealthDataActivity.this,TwoBasicDataActivity.class);
            // The extras "int", "dw" and "title" carry the chosen entry's ID, unit and title to
            // TwoBasicDataActivity.
            intent.putExtra("int",bd.getID());
            intent.putExtra("dw",bd.getUnit());
            intent.putExtra("title",bd.getTitle());
            startActivity(intent);
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up closes the screen just as back does.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
