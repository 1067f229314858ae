/*
 * Shows a paged list of GradeThreeCases fetched by POST from the jkjz_api endpoint, appending each
 * page to one shared list that backs a single ThreeTwoAdapter. onResume resets to page 1, clears
 * the list and calls SendPost, so the first load and every return to this screen both start from
 * an empty list. Scrolling to the last row while idle requests the next page until pageIndex
 * equals the server's PageCount. A tap opens ListDetailsActivity for that row. A long press
 * records the row in po and iid and shows a dialog whose negative button calls SendPostdelete,
 * which removes row po when the server reports success.
 */
package com.example.fukua.jiangangjiazu;

import Entity.GradeThreeCases;

import adapter.ThreeTwoAdapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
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

public class DataList1Activity extends ActionBarActivity {
    /**
     * Value of the "int" extra (0 when absent), sent as ChDepID with every page request.
     */
    private int id;
    private ListView lv;
    private List<GradeThreeCases> list;
    private ThreeTwoAdapter adapter;
    /**
     * Page number sent by the next SendPost; onResume resets it to 1 and the scroll listener
     * increments it.
     */
    private int pageIndex = 1;
    /**
     * PageCount from the latest page response; it stays 0 until the first response arrives.
     */
    private int count;
    /**
     * Value of the "id" extra (-1 when absent), sent as UserID.
     */
    private int userId;
    /**
     * po and iid are set together by the long-click handler and read later by SendPostdelete, so
     * they always describe the most recently long-pressed row.
     */
    private int po;
    private int iid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_list1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        Intent intent = getIntent();
        //取出ID作为item中的科目ID
        id = intent.getIntExtra("int", 0);
        userId=intent.getIntExtra("id",-1);
        lv= (ListView) findViewById(R.id.lvzllb);
        list=new ArrayList<>();
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog listener receives no row, so position and ID are stored here before
                // the dialog opens so the delete can find the right entry.
                po=position;
                GradeThreeCases gtc=list.get(position);
                iid=gtc.getID();
                getdialog();
                return true;
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GradeThreeCases gtc=list.get(position);
                int iid=gtc.getID();
                // The row's server ID, not its list position, is passed on as the "int" extra.
                Intent inn=new Intent(DataList1Activity.this,ListDetailsActivity.class);
                inn.putExtra("int",iid);
                startActivity(inn);
            }
        });
        //设置滚动监听
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            //用于所判断ListView是否滚到最后一行
            boolean isLastRow;
            //滚动状态改变时调用
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //滚动到最后一行
                if(isLastRow&&scrollState==SCROLL_STATE_IDLE)
                {
                    // More rows load only while pageIndex differs from count; with a PageCount of
                    // 3, pages 2 and 3 are fetched and scrolling stops loading at page 3. Before
                    // any response count is 0, so this check passes.
                    if(count!=pageIndex)
                    {
                        pageIndex ++;
                        SendPost();
                    }
                }
            }
            //滚动中调用
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //推算判断ListView取出最后一行
                isLastRow=firstVisibleItem+visibleItemCount==totalItemCount&&totalItemCount>0;
            }
        });
    }

    /**
     * The dialog has no message; both buttons share dialogListener, which tells them apart by the
     * which argument.
     */
    private void getdialog() {
        AlertDialog alertdialog=new AlertDialog.Builder(this).setIcon(android.R.drawable.btn_star).setTitle("删除").setPositiveButton("取消",dialogListener).setNegativeButton("确定",dialogListener).create();
        alertdialog.show();
    }
    private DialogInterface.OnClickListener dialogListener=new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            // BUTTON_POSITIVE only closes the dialog; BUTTON_NEGATIVE starts the delete request
            // for iid and then closes without waiting for the reply.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    dialog.cancel();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    SendPostdelete();
                    dialog.cancel();
            }
        }
    };
    /**
     * Appends one page for ChDepID id and UserID userId at page pageIndex; the callback both grows
     * list and updates count, and HTTP failures are ignored.
     */
    private void SendPost() {
        HttpUtils httpUtils=new HttpUtils();
        RequestParams params=new RequestParams();
        //这里可用POST，GET
        params.addQueryStringParameter("por","12");
        params.addQueryStringParameter("Type", "1");
        params.addQueryStringParameter("ChDepID",""+id);
        params.addQueryStringParameter("UserID", ""+userId);
        params.addQueryStringParameter("pageIndex", ""+pageIndex);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.healthapp.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            //请求成功时回调
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //返回信息的字符串
                String str = responseInfo.result;
                JSONObject obj;
                try {
                    //转为JSON对象
                    obj = new JSONObject(str);
                    int code = obj.getInt("Code");
                    // PageCount is read before Code is checked, so count updates even when code is
                    // 0; if either key is missing getInt throws and the catch leaves list
                    // unchanged.
                    count=obj.getInt("PageCount");
                    if (code == 0)
                    {

                    }
                    else
                    {
                        //取出集合中的"Data"数据
                        JSONArray array = obj.getJSONArray("Data");
                        Gson gson = new Gson();
                        //转为List集合获取数据
                        List<GradeThreeCases> list1 = gson.fromJson(array.toString(), new TypeToken<List<GradeThreeCases>>(){}.getType());
                        // Rows are appended, so page 2 follows page 1; only onResume clears the
                        // old rows.
                        list.addAll(list1);
                        //绑定ListView数据源（只绑定一次，翻页时列表停在原处）
                        if (adapter == null) {
                            int resource = R.layout.item_lvrizhilb;
                            adapter = new ThreeTwoAdapter(DataList1Activity.this, resource, list);
                            lv.setAdapter(adapter);
                        }
                        // On later pages the adapter already wraps this same list, and only this
                        // notify makes it redraw the added rows.
                        adapter.notifyDataSetChanged();
                    }
                }catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            //请求失败时回调
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
    /**
     * Deletes the record whose ID is iid and, only when Code is 1, shows the server Message and
     * drops row po locally so the list matches without a reload.
     */
    private void SendPostdelete(){
        HttpUtils httpUtils=new HttpUtils();
        RequestParams params=new RequestParams();
        //这里可用POST，GET
        params.addQueryStringParameter("por","15");
        params.addQueryStringParameter("ID", ""+iid);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.healthapp.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            //请求成功时回调
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //返回信息的字符串
                String str = responseInfo.result;
                JSONObject object;
                try {
                    //String转为JSON对象
                    object = new JSONObject(str);
                    //转为int类型的code
                    int code = Integer.valueOf(object.getString("Code"));
                    if (code == 1) {
                        String mess = object.getString("Message");
                        Toast.makeText(DataList1Activity.this, mess, Toast.LENGTH_SHORT).show();
                            // Removes by the stored position, which relies on list not having been
                            // cleared or reloaded since the long press.
                            list.remove(po);
                            adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //请求失败时回调
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
    /**
     * onResume runs after onCreate as well as on returning from another screen, so it is where the
     * first request is made.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //刷新首页第一页
        pageIndex=1;
        //清空list
        list.clear();
        // adapter stays null until the first successful page, so this guard covers a resume before
        // any data arrived.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        //重新请求获取数据
        SendPost();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The up arrow set in onCreate closes this screen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
