/*
 * Shows a paged news list in a pull-to-refresh list view, fetched by POST from HttpDi.HTTP and
 * parsed with Gson into XinWenLb items held in arrayList, which the adapter displays. onCreateView
 * loads page 1 straight away. Scrolling to the end raises index and calls sendpost to append the
 * next page. A pull down resets index to 1, bumps pulls and replaces the list. The pulls counter
 * is the shared state that lets sendpost drop pages belonging to an older load, pageCount from
 * each response decides whether more pages remain, and tapping a row opens the detail activity
 * with that item's ID.
 */
package fragment;

import Entity.XinWenLb;

import adapter.XinWenLbAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.fukua.jiangangjiazu.R;
import com.example.fukua.jiangangjiazu.XinWenXiangQingActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

import refresh.PullToRefreshBase;
import refresh.PullToRefreshListView;
import utils.HttpDi;

public class xinwen extends Fragment {

    private PullToRefreshListView listView;
    /**
     * Formats the last-update label as month-day and 24-hour time, so a refresh at 14:05 on 3
     * March shows 03-03 14:05.
     */
    private SimpleDateFormat mDateFormat=new SimpleDateFormat("MM-dd HH:mm");
    private ListView lv;
    /**
     * Backing list shared with the adapter; both the pull-down reload and sendpost change it in
     * place, and the adapter picks up changes after notifyDataSetChanged.
     */
    private List<XinWenLb> arrayList=new ArrayList<>();
    /**
     * One-based page number of the latest request, compared with pageCount to decide whether more
     * pages can load.
     */
    private int index;
    private XinWenLbAdapter adapter;
    private ProgressDialog dialog;
    /**
     * Total pages reported by the latest Code 1 response; stays 0 until one arrives.
     */
    private int pageCount;
    /**
     * Counts pull-down reloads; sendpost captures the value so it can recognise responses that
     * started before a reload.
     */
    private int pulls;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View view=inflater.inflate(R.layout.fragment_xinwen,null);
        listView= (PullToRefreshListView) view.findViewById(R.id.lvxinwen);
        // More pages load by scrolling to the end rather than by pulling up past the last row.
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        index=1;
        // sendpost only starts the request; its callback uses adapter, which is assigned just
        // below.
        sendpost();
        adapter=new XinWenLbAdapter(getActivity(),R.layout.item_xinwenliebiao,arrayList);
        // The pull-to-refresh wrapper hosts an inner ListView, and the adapter and click listener
        // go on that inner view.
        lv = listView.getRefreshableView();
        lv.setAdapter(adapter);


        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting index to 1 and bumping pulls makes any sendpost request still in
                // flight discard its result when it lands.
                index = 1;
                pulls++;
                HttpUtils httpUtils=new HttpUtils();
                RequestParams params=new RequestParams();
                params.addQueryStringParameter("por","3");
                params.addQueryStringParameter("type","0");
                // Unlike sendpost, this request also sends type=0 and always asks for page 1.
                params.addQueryStringParameter("pageIndex","1");
                httpUtils.send(HttpRequest.HttpMethod.POST, HttpDi.HTTP, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result =responseInfo.result;
                        // The pull is over whatever the answer.
                        listView.onPullDownRefreshComplete();
                        if(!TextUtils.isEmpty(result)){
                            try {
                                JSONObject obj =new JSONObject(result);
                                int code =obj.getInt("Code");
                                // Only Code 1 changes the list. Other codes leave it, and
                                // missing keys or malformed JSON only print a stack trace.
                                if(code==1){
                                    String msg=obj.getString("Message");
                                    pageCount=obj.getInt("PageCount");
                                    JSONArray jsonArray =obj.getJSONArray("Data");
                                    Gson gson =new Gson();
                                    List<XinWenLb> xwlb=gson.fromJson(jsonArray.toString(),new TypeToken<List<XinWenLb>>(){}.getType());
                                    // reload from the first page instead of appending duplicates
                                    arrayList.clear();
                                    arrayList.addAll(xwlb);
                                    adapter.notifyDataSetChanged();
                                    listView.onPullUpRefreshComplete();
                                    // With PageCount 3 and index 1, more data stays enabled; once
                                    // index reaches 3 the footer switches to no more data.
                                    listView.setHasMoreData(index < pageCount);
                                    setLastUpdateTime();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else{
                            Toast.makeText(getActivity(),"刷新失败",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        listView.onPullDownRefreshComplete();
                        Toast.makeText(getActivity(),"刷新失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advance to the next page before sendpost reads index for its query string; after
                // page 2 has loaded, this requests page 3.
                index++;
                sendpost();
                adapter.notifyDataSetChanged();
                listView.onPullDownRefreshComplete();
                listView.onPullUpRefreshComplete();
                listView.setHasMoreData(index < pageCount);
                setLastUpdateTime();
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is used directly as an index into arrayList, the same list the
                // adapter renders.
                XinWenLb model=arrayList.get(position);
                int ii=model.getID();
                Intent i=new Intent(getActivity(), XinWenXiangQingActivity.class);
                // The detail activity receives the item ID under the extra key "int".
                i.putExtra("int",ii);
                startActivity(i);
            }
        });
        return view;
    }

    /**
     * 发送post请求
     */
    private void sendpost() {

        // Fetches page index and appends it, so two calls with the same index add the same items
        // twice. A page that arrives after a pull-down went back to page 1 is dropped.
        final int pull=pulls;
        HttpUtils httpUtils=new HttpUtils();
        RequestParams params=new RequestParams();
        params.addQueryStringParameter("por","3");
        // The page number is read at send time, so a later change to index does not alter this
        // request.
        params.addQueryStringParameter("pageIndex",""+index);
        httpUtils.send(HttpRequest.HttpMethod.POST, HttpDi.HTTP, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result =responseInfo.result;
                // A mismatch means a pull-down reload ran after this request started, and
                // appending would mix old rows into the fresh page-1 list.
                if(pull!=pulls){
                    return;
                }
                if(!TextUtils.isEmpty(result)){
                    try {
                        JSONObject obj =new JSONObject(result);
                        int code =obj.getInt("Code");
                        if(code==1){
                            String msg=obj.getString("Message");
                            // Every Code 1 response overwrites pageCount, so the latest page
                            // decides whether scrolling can load more.
                            pageCount=obj.getInt("PageCount");
                            JSONArray jsonArray =obj.getJSONArray("Data");
                            Gson gson =new Gson();
                            List<XinWenLb> xwlb=gson.fromJson(jsonArray.toString(),new TypeToken<List<XinWenLb>>(){}.getType());
                            // Appends rather than replaces; only the pull-down path clears the
                            // list first.
                            arrayList.addAll(xwlb);
                            adapter.notifyDataSetChanged();
                            // Both indicators are ended so the header or footer stops, whichever
                            // one started this load.
                            listView.onPullDownRefreshComplete();
                            listView.onPullUpRefreshComplete();
                            listView.setHasMoreData(index < pageCount);
                            setLastUpdateTime();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    Toast.makeText(getActivity(),"刷新失败",Toast.LENGTH_SHORT).show();
                }
            }

            // Network failures leave the list, the indicators and index as they are.
            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * 刷新时间控制
     */
    private void setLastUpdateTime() {
        // Stamps the label with the current device time in mDateFormat's pattern.
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }
    private String formatDateTime(long time) {
        // Zero is treated as no time and yields an empty label; setLastUpdateTime passes the
        // current clock, which is never zero.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }
}
