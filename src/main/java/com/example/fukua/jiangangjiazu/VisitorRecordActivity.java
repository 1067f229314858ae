/*
 * Shows who visited the signed-in user's page, with avatar, nickname and visit time on each row,
 * and opens FriendHomePageActivity for the visitor that is tapped. SendPost posts por=4 with the
 * stored account ID. On Code 1 it either shows a toast when Data is empty or appends each Data
 * element, kept as a raw JSONObject, to list and binds the nested VisitorAdapter. Rows read their
 * fields with optString and optInt straight from those objects, so no entity class is involved.
 */
package com.example.fukua.jiangangjiazu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 访客记录: 谁访问了我的主页
*/
public class VisitorRecordActivity extends ActionBarActivity {
    private ListView lv;
    /**
     * Created at declaration, so the click handler and the adapter share one instance from the
     * start.
     */
    private List<JSONObject> list = new ArrayList<JSONObject>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_record);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        lv = (ListView) findViewById(R.id.lvfkjl);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(VisitorRecordActivity.this, FriendHomePageActivity.class);
                // optInt gives 0 if VisitID is missing or not numeric, and that 0 would be passed
                // as "int".
                intent.putExtra("int", list.get(position).optInt("VisitID"));
                startActivity(intent);
            }
        });
        SendPost();
    }

    private void SendPost() {
        SharedPreferences sp = getSharedPreferences("account", MODE_PRIVATE);
        String uid = sp.getString("ID", "");
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "4");
        params.addQueryStringParameter("UserID", uid);
        http.send(HttpRequest.HttpMethod.POST, "http://www.service.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // getInt accepts Code either as a JSON number or as a numeric string.
                    if (obj.getInt("Code") == 1) {
                        // An empty Data ends the callback after the toast, so no adapter is ever
                        // set and the list stays blank.
                        if (TextUtils.isEmpty(obj.getString("Data"))) {
                            Toast.makeText(VisitorRecordActivity.this, "暂无访客记录", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        JSONArray array = obj.getJSONArray("Data");
                        for (int i = 0; i < array.length(); i++) {
                            // Elements are stored as-is; VisitorAdapter extracts their fields when
                            // each row is drawn.
                            list.add(array.getJSONObject(i));
                        }
                        lv.setAdapter(new VisitorAdapter(VisitorRecordActivity.this, R.layout.item_visitor_record, list));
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

    /** 一行: 访客头像, 昵称, 访问时间 */
    private static class VisitorAdapter extends ArrayAdapter<JSONObject> {
        /**
         * Kept because getView inflates the row layout itself rather than using ArrayAdapter's
         * default text-only row.
         */
        private int resource;

        VisitorAdapter(Context context, int resource, List<JSONObject> objects) {
            super(context, resource, objects);
            this.resource = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused; a new one is inflated without a parent view.
            View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, null);
            JSONObject visitor = getItem(position);
            // The adapter is static and holds no reference to the activity; it gets its Context
            // through getContext and makes a new BitmapUtils for each row it binds.
            new BitmapUtils(getContext()).display(view.findViewById(R.id.ivfktx), visitor.optString("HeadImg"));
            ((TextView) view.findViewById(R.id.tvfkname)).setText(visitor.optString("NickName"));
            // AddTime must be at least 19 characters long. Its characters at indexes 6 to 18,
            // thirteen digits, are read as milliseconds since the epoch and shown as yyyy-MM-dd
            // HH:mm:ss in the device's default time zone.
            String time = visitor.optString("AddTime");
            ((TextView) view.findViewById(R.id.tvfktime)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.valueOf(time.substring(6, 19)))));
            return view;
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
