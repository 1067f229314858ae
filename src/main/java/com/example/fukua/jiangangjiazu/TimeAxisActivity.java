/*
 * Shows a paged timeline of TimeAxis entries, either for a user id passed in the intent or for the
 * logged-in account. onCreate starts the first request and then creates the adapter on the shared
 * list. The response arrives asynchronously, and SendPost's callback appends to that list and
 * notifies the adapter. Each scroll that comes to rest on the last row raises pageindex and
 * requests the next page. An empty Data field marks the end and shows a toast.
 */
package com.example.fukua.jiangangjiazu;

import Entity.TimeAxis;

import adapter.ListviewSgzAdapter;

import android.content.SharedPreferences;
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

/**
 * Description:  时光轴
 */
public class TimeAxisActivity extends ActionBarActivity {

    private ListView lv;
    private List<TimeAxis> list;
    /**
     * Page to fetch next, starting at 1; raised by the scroll listener and lowered again when a
     * request fails.
     */
    private int pageindex;
    private ListviewSgzAdapter adapter;
    /**
     * User id from the intent extra "id". It is -1 when the extra is absent, which makes SendPost
     * fall back to the stored account ID.
     */
    private int iid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_axis);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);   //显示左上角图标
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);  //设置返回键图标
        iid = getIntent().getIntExtra("id", -1);
        pageindex = 1;
        lv = (ListView) findViewById(R.id.lvsgz);
        list = new ArrayList<TimeAxis>();
        SendPost();
        int res = R.layout.item_lv_sgz;
        adapter = new ListviewSgzAdapter(TimeAxisActivity.this, res, list);

        lv.setAdapter(adapter);
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            boolean isLastRow;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // There is no page-count limit here; the end is detected only from the server's
                // empty Data in SendPost.
                if (isLastRow && scrollState == SCROLL_STATE_IDLE) {
                    isLastRow = false;
                    pageindex++;
                    SendPost();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The last row is visible when the first visible index plus the visible count
                // reaches the total; totalItemCount > 0 stops an empty list from triggering a
                // load.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
                    isLastRow = true;
                }
            }
        });

    }



    private void SendPost() {
        SharedPreferences mAccount = getSharedPreferences("account", MODE_PRIVATE);
        // Defaults to null; if no account ID is stored, ""+id sends the text "null" as UserID.
        final String id = mAccount.getString("ID", null);

        HttpUtils httpUtils=new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "181");
        // a user id passed in the intent takes precedence over the logged-in account
        if (iid != -1){
            params.addQueryStringParameter("UserID",""+iid);
        }else {
            params.addQueryStringParameter("UserID",""+id);
        }

        params.addQueryStringParameter("pageindex",""+pageindex);

        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.clinic-api.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str=responseInfo.result;
                try {
                    JSONObject object =new JSONObject(str);
                    int code=Integer.valueOf(object.getString("Code"));
                    if (code==1){
                        // Data is first read as a string so an empty value can be detected; for a
                        // real array this gives its JSON text, so the array is then read again
                        // with getJSONArray.
                        String s=object.getString("Data");
                        if (TextUtils.isEmpty(s)){
                            Toast.makeText(getApplicationContext(),"已经到最后一页了",Toast.LENGTH_SHORT).show();
                        }else {
                        JSONArray array= object.getJSONArray("Data");
                            Gson gson=new Gson();
                            List<TimeAxis> ta=gson.fromJson(array.toString(),new TypeToken<List<TimeAxis>>(){}.getType());
                           list.addAll(ta);
                        // Appending rather than replacing keeps earlier pages on screen as new
                        // ones arrive.
                        adapter.notifyDataSetChanged(); }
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
                Toast.makeText(TimeAxisActivity.this, "请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return super.onOptionsItemSelected(item);

            default:
                return super.onOptionsItemSelected(item);

        }
    }

}
