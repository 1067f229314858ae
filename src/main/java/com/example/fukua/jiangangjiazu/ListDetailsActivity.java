package com.example.fukua.jiangangjiazu;

import Entity.ListDetasImg;

import adapter.ListDetasImgAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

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

import org.json.JSONException;
import org.json.JSONObject;

import utils.Bimp;

/*
* 检查资料详情：标题、时间、图片
* */
public class ListDetailsActivity extends ActionBarActivity {
    private TextView et1,et2;
    private GridView gv;
    private int id;
    private List<ListDetasImg> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        id = getIntent().getIntExtra("int",0);
        list = new ArrayList<ListDetasImg>();
        et1 = (TextView) findViewById(R.id.etxbn1);
        et2 = (TextView) findViewById(R.id.etxbn2);
        gv = (GridView) findViewById(R.id.ldgv);
        SendPost();
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i=0;i<list.size();i++){
                    Bimp.tempSelectStringBitmap.add(list.get(i).getImg());
                }
                Intent intent = new Intent(ListDetailsActivity.this, GalleryhttpActivity.class);
                intent.putExtra("position", "1");
                intent.putExtra("ID", position);
                startActivity(intent);
            }
        });
    }

    private void SendPost() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por","13");
        params.addQueryStringParameter("ChDepID", id + "");
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://app.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if (Integer.valueOf(obj.getString("Code")) == 1) {
                        JSONObject ob = obj.getJSONObject("Data");
                        et1.setText(ob.getString("CC_Title"));
                        long time = Long.valueOf(ob.getString("CC_Time").substring(6,19));
                        et2.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)));
                        List<ListDetasImg> ld = new Gson().fromJson(ob.getJSONArray("ImgList").toString(), new TypeToken<List<ListDetasImg>>() {
                        }.getType());
                        list.addAll(ld);
                        gv.setAdapter(new ListDetasImgAdapter(ListDetailsActivity.this, R.layout.item_item_friend_dynamics, list));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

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
