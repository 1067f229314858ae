/*
 * Lists log entries either for the signed-in user or, when an "id" extra is given, for that user,
 * and opens RiZhixqActivity for the entry that is tapped. idd holds the extra, or -1, and is used
 * twice: to choose the UserID that SendPost sends, and to pass on to the detail screen. SendPost
 * posts por=80 with Type=1. On Code 1 with a non-empty Data, it builds RiZhiList objects field by
 * field from the JSON array, replacing the list contents, and then binds a RiZhiListAapter.
 */
package com.example.fukua.jiangangjiazu;

import Entity.RiZhiList;

import adapter.RiZhiListAapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//日志列表: 我的, 或 "id" 给出的好友的 (FriendLogListActivity)
public class RiZhiListActivity extends ActionBarActivity {
    private ListView lv;
    /**
     * -1 when no "id" extra was passed, which stands for the signed-in user's own logs.
     */
    private int idd;
    /**
     * Rebuilt on each successful reply; the click handler reads it by row position.
     */
    private List<RiZhiList> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ri_zhi_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        idd = getIntent().getIntExtra("id", -1);
        list = new ArrayList<RiZhiList>();
        lv = (ListView) findViewById(R.id.lvrizhilb);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RiZhiListActivity.this, RiZhixqActivity.class);
                // The detail screen gets the entry's ID as "int" and idd unchanged as "id", so it
                // receives -1 for the user's own log.
                intent.putExtra("int", list.get(position).getID());
                intent.putExtra("id", idd);
                startActivity(intent);
            }
        });
        SendPost();
    }

    private void SendPost() {
        String sid = getSharedPreferences("account", MODE_PRIVATE).getString("ID", "");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "80");
        // Example: idd=-1 sends the stored account ID; idd=42 sends "42".
        params.addQueryStringParameter("UserID", idd == -1 ? sid : idd + "");
        params.addQueryStringParameter("Type", "1");
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.app.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(str);
                    int code = Integer.valueOf(object.getString("Code"));
                    // Data is checked as a string first, so an empty value skips building the
                    // list.
                    if (code == 1 && !TextUtils.isEmpty(object.getString("Data"))) {
                        JSONArray array = object.getJSONArray("Data");
                        // Clearing before the loop makes the list reflect only this reply.
                        list.clear();
                        // Each element must have ID as an int, plus Title, LogContent and AddTime;
                        // a missing key makes getInt or getString throw JSONException, which ends
                        // the loop and skips setAdapter.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            RiZhiList rz = new RiZhiList();
                            rz.setID(obj.getInt("ID"));
                            rz.setTitle(obj.getString("Title"));
                            rz.setLogContent(obj.getString("LogContent"));
                            rz.setAddTime(obj.getString("AddTime"));
                            list.add(rz);
                        }
                        // A new adapter is bound over the same list instance after all the rows
                        // are added.
                        lv.setAdapter(new RiZhiListAapter(RiZhiListActivity.this, R.layout.item_lvrizhilb, list));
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
