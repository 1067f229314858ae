/*
 * Shows a paged list of grade-three cases for one department (por 12, Type 2), asked for on behalf
 * of the user passed in the intent. onResume resets to page 1 and reloads, and scrolling to the
 * bottom then stopping asks for the next page until the server's page count is reached. Pages are
 * appended to one shared list behind a single adapter. A tap opens the case details, and a long
 * press asks for confirmation and then deletes the case on the server before removing its row.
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

//三级病例里边的 科室
public class SanjiBingli1Activity extends ActionBarActivity {
    /**
     * Department ID from the "int" extra, 0 when absent.
     */
    private int chDepId;
    private ListView listvlb;
    private List<GradeThreeCases> list;
    private ThreeTwoAdapter adapter;
    /**
     * User ID from the "id" extra, -1 when absent; sent as UserID on every page request.
     */
    private int userId;
    /**
     * ID of the long-pressed case, read by SendPostdelete after the dialog is confirmed.
     */
    private int iid;
    private int pageIndex = 1;
    /**
     * Total page count from the last response (PageCount); paging stops once pageIndex equals it.
     */
    private int count;
    /**
     * Row position of the long-pressed case, removed from list after the server confirms the
     * delete.
     */
    private int po;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanji_bingli1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        Intent intent = getIntent();
        chDepId = intent.getIntExtra("int", 0);
        userId = intent.getIntExtra("id", -1);
        list = new ArrayList<>();
        listvlb = (ListView) findViewById(R.id.listvlb);
        listvlb.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                po = i;
                // The list has no header, so the row position indexes list directly.
                GradeThreeCases gtc = list.get(i);
                iid = gtc.getID();
                getdialog();
                return true;
            }
        });
        listvlb.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                GradeThreeCases gtc = list.get(i);
                int idi = gtc.getID();
                Intent intent = new Intent(SanjiBingli1Activity.this, CaseDetailsActivity.class);
                intent.putExtra("int",idi);
                startActivity(intent);
            }
        });
        listvlb.setOnScrollListener(new AbsListView.OnScrollListener() {
            // The flag is set in onScroll but acted on only when scrolling stops. A fling through
            // the last row therefore sends one request instead of one per scroll frame.
            boolean isLastRow = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (isLastRow && (scrollState == SCROLL_STATE_IDLE)) {
                    isLastRow = false;
                    // Only equality stops paging. For example, with PageCount 3, pages 2 and 3 are
                    // requested as the user reaches the bottom, and at page 3 no further request
                    // is sent.
                    if (count != pageIndex) {
                        pageIndex++;
                        SendPost();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    // Skips the empty list, where 0 + 0 == 0 would otherwise count as reaching the
                    // last row.
                    if (totalItemCount > 0) {
                        isLastRow = true;
                    }
                }
            }
        });
    }

    private void getdialog() {
        AlertDialog dialog = new AlertDialog.Builder(SanjiBingli1Activity.this)
                .setIcon(android.R.drawable.btn_star)
                .setTitle("删除")
                .setPositiveButton("取消", dialogListener)
                .setNegativeButton("确定", dialogListener)
                .create();
        dialog.show();
    }

    // the positive button is labelled cancel, the negative one confirms the deletion
    private DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            switch (i) {
                case DialogInterface.BUTTON_POSITIVE:
                    dialogInterface.cancel();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    // The dialog closes right away. The row disappears only when the delete
                    // response arrives with Code 1.
                    SendPostdelete();
                    dialogInterface.cancel();
                    break;
            }
        }
    };

    private void SendPostdelete() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por","15");
        params.addQueryStringParameter("ID",""+iid);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "http://www.app.example/app/jkjz_api.aspx",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String str = responseInfo.result;
                        try {
                            JSONObject object = new JSONObject(str);
                            int code = Integer.valueOf(object.getString("Code"));
                            if(code==1){
                                String mess = object.getString("Message");
                                Toast.makeText(SanjiBingli1Activity.this,mess,Toast.LENGTH_SHORT).show();
                                // The server's message is shown, then the row at the remembered
                                // position is removed without reloading the page.
                                list.remove(po);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                }

        );
    }

    /**
     * Requests the page in pageIndex and appends its cases to list. Because the results are
     * appended, page order depends on the requests finishing in the order they were sent.
     */
    private void SendPost() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "12");
        params.addQueryStringParameter("Type", "2");
        params.addQueryStringParameter("ChDepID", "" + chDepId);
        params.addQueryStringParameter("UserID",""+userId);
        params.addQueryStringParameter("pageIndex", "" + pageIndex);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "http://www.app.example/app/jkjz_api.aspx",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String str = responseInfo.result;
                        try {
                            JSONObject obj = new JSONObject(str);
                            int code = obj.getInt("Code");
                            // PageCount is read before Code is checked, so the page total is
                            // updated even when the page brings no data. A response without
                            // PageCount fails with JSONException and adds nothing.
                            count = obj.getInt("PageCount");
                            if(code!=0){
                                JSONArray array = obj.getJSONArray("Data");
                                Gson gson = new Gson();
                                List<GradeThreeCases> gtc = gson.fromJson(array.toString(), new TypeToken<List<GradeThreeCases>>() {
                                }.getType());
                                list.addAll(gtc);
                                // the adapter is set once, so a next page keeps the list where it is
                                if (adapter == null) {
                                    int resource = R.layout.item_lvrizhilb;
                                    adapter = new ThreeTwoAdapter(SanjiBingli1Activity.this,resource,list);
                                    listvlb.setAdapter(adapter);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                }

        );
    }
    @Override
    protected void onResume() {
        super.onResume();
        // onCreate loads nothing, so the first page comes from here. Coming back, for example from
        // the case details, starts again from page 1 with an empty list so earlier pages aren't
        // duplicated.
        pageIndex = 1;
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        SendPost();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home finishes the activity, and the item is still passed to the superclass.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
