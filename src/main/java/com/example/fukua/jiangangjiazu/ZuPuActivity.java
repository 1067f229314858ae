/*
 * Shows a family tree's title, introduction and member names. onCreate reads the string extra
 * "id", binds the two texts and the list, and then posts por=42 with that ID. When the reply's
 * Code is 1, the callback fills the texts from Data and lists each member's Name in the order the
 * Members array gives them. The callback writes to the views bound in onCreate, so SendPost has to
 * come after those lookups. The Up arrow closes the screen.
 */
package com.example.fukua.jiangangjiazu;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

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

//族谱详情：名称、介绍和成员
public class ZuPuActivity extends ActionBarActivity {
    private TextView tvtitle, tvcontents;
    private ListView lvcy;
    private String idd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zu_pu);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        idd = getIntent().getStringExtra("id");
        tvtitle = (TextView) findViewById(R.id.tvzpbt);
        tvcontents = (TextView) findViewById(R.id.tvzpjs);
        lvcy = (ListView) findViewById(R.id.lvzpcy);
        SendPost();
    }

    private void SendPost() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "42");
        params.addQueryStringParameter("ID", "" + idd);
        String url = "http://www.backend.example/app/jkjz_api.aspx";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(str);
                    // Code is read as text and then parsed, so a reply carrying 1 either as a
                    // number or as the string "1" counts as success.
                    int code = Integer.valueOf(object.getString("Code"));
                    if (code == 1) {
                        JSONObject data = object.getJSONObject("Data");
                        tvtitle.setText(data.getString("Title"));
                        tvcontents.setText(data.getString("Contents"));
                        // An empty Members array gives an empty list. A member without Name throws
                        // JSONException in the loop, which leaves the adapter unset, although the
                        // title and introduction are already shown by then.
                        JSONArray array = data.getJSONArray("Members");
                        List<String> names = new ArrayList<String>();
                        for (int i = 0; i < array.length(); i++) {
                            names.add(array.getJSONObject(i).getString("Name"));
                        }
                        // simple_list_item_1 is the platform's one-line row, and each name is
                        // shown as it came.
                        lvcy.setAdapter(new ArrayAdapter<String>(ZuPuActivity.this, android.R.layout.simple_list_item_1, names));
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
