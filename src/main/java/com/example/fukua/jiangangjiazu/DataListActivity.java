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

/*
* 我的检查资料列表
* */
public class DataListActivity extends ActionBarActivity {
    private int id;
    private ListView lv;
    private List<GradeThreeCases> list;
    private ThreeTwoAdapter adapter;
    private int pageIndex = 1;
    private int count;
    private int po;
    private int iid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        //二级检查分类的ID
        id = getIntent().getIntExtra("int", 0);
        lv= (ListView) findViewById(R.id.lvzllb);
        list=new ArrayList<>();
        adapter = new ThreeTwoAdapter(this, R.layout.item_lvrizhilb, list);
        lv.setAdapter(adapter);
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                po=position;
                iid=list.get(position).getID();
                new AlertDialog.Builder(DataListActivity.this).setIcon(android.R.drawable.btn_star).setTitle("删除").setPositiveButton("取消",dialogListener).setNegativeButton("确定",dialogListener).show();
                return true;
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent inn=new Intent(DataListActivity.this,ListDetailsActivity.class);
                inn.putExtra("int",list.get(position).getID());
                startActivity(inn);
            }
        });
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            boolean isLastRow;
            @Override
            public void onScrollStateChanged(AbsListView view, int i) {
                //滚动到最后一行时加载下一页
                if(isLastRow&&i==SCROLL_STATE_IDLE&&count!=pageIndex)
                {
                    pageIndex ++;
                    SendPost();
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                isLastRow=firstVisibleItem+visibleItemCount==totalItemCount&&totalItemCount>0;
            }
        });
    }

    private DialogInterface.OnClickListener dialogListener=new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                SendPostdelete();
            }
            dialog.cancel();
        }
    };

    private void SendPost() {
        SharedPreferences mAccount= getSharedPreferences("account", MODE_PRIVATE);
        HttpUtils httpUtils=new HttpUtils();
        RequestParams params=new RequestParams();
        params.addQueryStringParameter("por","12");
        params.addQueryStringParameter("Type", "1");
        params.addQueryStringParameter("ChDepID",""+id);
        params.addQueryStringParameter("UserID", mAccount.getString("ID", ""));
        params.addQueryStringParameter("pageIndex", ""+pageIndex);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.healthapp.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int code = obj.getInt("Code");
                    count=obj.getInt("PageCount");
                    if (code != 0) {
                        JSONArray array = obj.getJSONArray("Data");
                        List<GradeThreeCases> list1 = new Gson().fromJson(array.toString(), new TypeToken<List<GradeThreeCases>>(){}.getType());
                        list.addAll(list1);
                        adapter.notifyDataSetChanged();
                    }
                }catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
    private void SendPostdelete(){
        HttpUtils httpUtils=new HttpUtils();
        RequestParams params=new RequestParams();
        params.addQueryStringParameter("por","15");
        params.addQueryStringParameter("ID", ""+iid);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.healthapp.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (Integer.valueOf(object.getString("Code")) == 1) {
                        Toast.makeText(DataListActivity.this, object.getString("Message"), Toast.LENGTH_SHORT).show();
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
    @Override
    protected void onResume() {
        super.onResume();
        //刷新第一页
        pageIndex=1;
        list.clear();
        adapter.notifyDataSetChanged();
        SendPost();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_data_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
            case R.id.action_settings:
                Intent intent=new Intent(DataListActivity.this,UploadCheckInformationActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("int",1);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
