/*
 * Shows a user's timeline entries page by page. onCreate reads the user id from the "id" extra,
 * binds an adapter to an empty list and requests page 1. The scroll listener asks for the next
 * page whenever scrolling stops on the last row. Each page's entries are appended to the same list
 * and the adapter is refreshed, so the list only grows.
 */
package com.example.fukua.jiangangjiazu;

import Entity.TimeAxis;

import adapter.FriendTimeAxisAdapter;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//好友时光轴界面
public class FriendTimeAxisActivity extends ActionBarActivity {
    private List<TimeAxis> list;
    private int iid;
    private ListView lv;
    /**
     * Page number sent with each request. It starts at 1, goes up before each further request and
     * goes back down when one fails.
     */
    private int pageindex;
    private FriendTimeAxisAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_time_axis);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        iid = getIntent().getIntExtra("id", -1);
        pageindex = 1;
        lv = (ListView) findViewById(R.id.lvsgz);
        list = new ArrayList<>();
        // The request starts before the adapter exists. onSuccess calls
        // adapter.notifyDataSetChanged, so the adapter must be set before the response is handled.
        SendPost();
        int resource=R.layout.item_lv_sgz;
        adapter=new FriendTimeAxisAdapter(this,resource,list,iid);
        lv.setAdapter(adapter);
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Set by onScroll and read once scrolling stops, so a page is requested only when the
            // user comes to rest at the end, not on every scroll frame.
            boolean isLastRow = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    pageindex++;
                    SendPost();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with 20 rows, first visible 14 and 6 visible, 14 + 6 equals 20, so the
                // last row is on screen. The totalItemCount check keeps an empty list from
                // counting as the end.
                if ((firstVisibleItem + visibleItemCount == totalItemCount) && totalItemCount > 0) {
                    isLastRow = true;
                } else {
                    isLastRow = false;
                }
            }
        });
    }

    //时光轴
    private void SendPost() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "181");
        params.addQueryStringParameter("UserID", iid + "");
        // pageindex is read when the request is built, so the increment in onScrollStateChanged
        // has to happen before this call.
        params.addQueryStringParameter("pageindex", pageindex + "");
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(str);
                    Integer code = Integer.valueOf(object.getString("Code"));
                    if (code == 1) {
                        String s = object.getString("Data");
                        // An empty Data string means there are no more entries, so the toast is
                        // shown and nothing is added.
                        if (TextUtils.isEmpty(s)) {
                            Toast.makeText(getApplicationContext(), "已经到最后一页了", Toast.LENGTH_SHORT).show();
                        } else {
                            JSONArray array = object.getJSONArray("Data");
                            Gson gson = new Gson();
                            List<TimeAxis> ta = gson.fromJson(array.toString(), new TypeToken<List<TimeAxis>>() {
                            }.getType());
                            // Entries are appended after earlier pages. The adapter shares this
                            // list, so notifying it is enough to show them.
                            list.addAll(ta);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // the page is asked for again on the next scroll to the end
                if (pageindex > 1) {
                    pageindex--;
                }
                Toast.makeText(getApplicationContext(), "请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar back arrow closes this screen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
