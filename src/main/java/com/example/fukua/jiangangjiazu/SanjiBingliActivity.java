/*
 * Shows one department's cases (the id arrives in the launching intent under "int") as a paged
 * list fetched over HTTP, adding each new page when the user scrolls to the bottom. onResume
 * resets to page 1, clears the list and calls SendPost, so both the first load and every return
 * from another screen go through that path. SendPost's callback fills the shared list and creates
 * the adapter the first time. Tapping a row opens CaseDetailsActivity. Long-pressing a row asks
 * for confirmation, then SendPostdelete removes the case on the server and the row locally; the
 * fields po and iid carry the chosen row from the long-press to that later callback.
 */
package com.example.fukua.jiangangjiazu;

import Entity.GradeThreeCases;

import adapter.ThreeTwoAdapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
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

public class SanjiBingliActivity extends ActionBarActivity {
    /**
     * Backing list shared by the adapter, the click listeners and both network callbacks; list
     * positions index straight into it.
     */
    private List<GradeThreeCases> list;
    /**
     * Page to request next; starts at 1, is reset to 1 by onResume and is raised by one each time
     * a scroll stops at the bottom.
     */
    private int pageIndex = 1;
    private ListView listvlb;
    /**
     * Total page count taken from the last response's PageCount, compared against pageIndex to
     * decide whether another page is fetched.
     */
    private int count;
    /**
     * Department id from the intent extra "int" (0 if absent), sent as ChDepID and passed on to
     * the upload screen.
     */
    private int chDepId;
    /**
     * Row position and case id saved on long-press, so the dialog's delete path knows which case
     * to send and which row to remove.
     */
    private int po;
    private int iid;
    private ThreeTwoAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanji_bingli);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);   //显示左上角图标
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);  //设置返回键图标
        chDepId = getIntent().getIntExtra("int", 0);
        list = new ArrayList<>();
        listvlb = (ListView) findViewById(R.id.listvlb);

        listvlb.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Both values are stored before the dialog opens because the dialog listener runs
                // later and reads only these fields. Returning true consumes the long-press, so
                // the normal item click does not also open the details screen.
                po=position;
                GradeThreeCases gtc=list.get(position);
                 iid=gtc.getID();
                getdialog();
                return true;
            }
        });


        listvlb.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The case id is handed to CaseDetailsActivity under the same "int" key this
                // screen reads its own department id from.
                GradeThreeCases gtc=list.get(position);
                int   idi=gtc.getID();
                Intent intent=new Intent(SanjiBingliActivity.this,CaseDetailsActivity.class);
                intent.putExtra("int",idi);
                startActivity(intent);
            }
        });

        listvlb.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Set by onScroll when the last row is visible and consumed here, so a load starts
            // once when scrolling comes to rest at the end, not on every scroll frame.
            boolean isLastRow;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (isLastRow && scrollState == SCROLL_STATE_IDLE) {
                    isLastRow = false;
                    // Only fetches while pages remain: with count 3 and pageIndex 2, pageIndex
                    // becomes 3 and page 3 is requested; after that pageIndex equals count and
                    // reaching the end does nothing.
                    if (count != pageIndex) {
                        pageIndex++;
                        SendPost();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The last row is visible when the first visible index plus the visible count
                // reaches the total; totalItemCount > 0 keeps an empty list from triggering a
                // load.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
                    isLastRow = true;
                }
            }
        });
    }

    /**
     * Builds the delete confirmation; both buttons share dialogListener, which tells them apart by
     * the which code.
     */
    private void getdialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.btn_star)
                .setTitle("删除")
                .setPositiveButton("取消", dialogListener)
                .setNegativeButton("确定", dialogListener)
                .create();
        dialog.show();
    }

       private DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            // The positive button (labelled 取消) only closes the dialog; the negative one (labelled
            // 确定) sends the delete request first. getdialog sets no neutral button.
            switch (which) {
                case AlertDialog.BUTTON_POSITIVE:
                    dialog.cancel();
                    break;
                case AlertDialog.BUTTON_NEGATIVE:
                    SendPostdelete();
                    dialog.cancel();
                    break;
                case AlertDialog.BUTTON_NEUTRAL:
                    break;
            }
        }
    };

    /**
     * Deletes the case saved in iid on the server. Only when the response Code is 1 does it show
     * the server Message and drop row po from the local list, so any other reply leaves the list
     * as it is; onFailure does nothing.
     */
    private void SendPostdelete() {

        HttpUtils httpUtils=new HttpUtils();
        RequestParams params=new RequestParams();
        params.addQueryStringParameter("por","15");
        params.addQueryStringParameter("ID",iid+"");
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.clinic-api.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str=responseInfo.result;
                try {
                    JSONObject object=new JSONObject(str);
                    if (Integer.valueOf(object.getString("Code"))==1){
                        String mess = object.getString("Message");
                        Toast.makeText(SanjiBingliActivity.this, mess, Toast.LENGTH_SHORT).show();
                        // The row is removed by its saved position, not looked up by id, so this
                        // relies on the list not having been reloaded between the long-press and
                        // this response.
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
        });

    }

    /**
     * Requests page pageIndex for department chDepId and the user ID stored in the "account"
     * preferences (an empty string if none), then appends the parsed GradeThreeCases to list.
     */
    private void SendPost() {
        SharedPreferences mAccount= getSharedPreferences("account", MODE_PRIVATE);
        final String sid=mAccount.getString("ID", "");

        HttpUtils httpUtils=new HttpUtils();
        RequestParams params=new RequestParams();
        params.addQueryStringParameter("por","12");
        params.addQueryStringParameter("Type","2");
        params.addQueryStringParameter("ChDepID",""+chDepId);
        params.addQueryStringParameter("UserID",sid);
        params.addQueryStringParameter("pageIndex",""+pageIndex);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.clinic-api.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str=responseInfo.result;
                try {
                    JSONObject obj=new JSONObject(str);
                    int code=obj.getInt("Code");
                    // PageCount is read before Code is checked, so count is updated even by a
                    // response with Code 0, which adds no rows.
                    count = obj.getInt("PageCount");
                    if (code!=0) {
                        JSONArray array = obj.getJSONArray("Data");
                        Gson gson = new Gson();
                        // Gson turns the Data array into GradeThreeCases objects through a
                        // TypeToken, since a plain List class would not carry the element type.
                        List<GradeThreeCases> gtc = gson.fromJson(array.toString(), new TypeToken<List<GradeThreeCases>>() {
                        }.getType());

                        list.addAll(gtc);
                        // the adapter is set once, so a next page keeps the list where it is
                        if (adapter == null) {
                            int res=R.layout.item_lvrizhilb;
                            adapter=new ThreeTwoAdapter(SanjiBingliActivity.this,res,list);
                            listvlb.setAdapter(adapter);
                        }
                        // Needed on later pages, where the existing adapter must be told that rows
                        // were appended.
                        adapter.notifyDataSetChanged();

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
    protected void onResume() {
        super.onResume();
        // Resetting here makes every return to this screen reload from page 1; clearing and
        // notifying first keeps stale rows from showing while the request runs.
        pageIndex = 1;
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        SendPost();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sanji_bingli, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // Opens UploadCheckInformationActivity with the department id under "id" and the fixed
            // value 2 under "int"; when the user comes back, onResume reloads the list.
            case R.id.action_settings:
                Intent intent=new Intent(SanjiBingliActivity.this,UploadCheckInformationActivity.class);
                intent.putExtra("id",chDepId);
                intent.putExtra("int",2);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
