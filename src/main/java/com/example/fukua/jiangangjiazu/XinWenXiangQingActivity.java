/*
 * Shows one news item whose ID comes from the int extra "int", which is 0 when the extra is
 * absent. onCreate binds the five views and then posts por=2 with that ID to HttpDi.HTTP through
 * xUtils. When the reply's Code is 1, the callback maps Data to an XinWenLb with Gson and fills in
 * the title, source, formatted time, picture and text. The views must be bound before SendPostxq
 * runs, because the callback writes to them on return.
 */
package com.example.fukua.jiangangjiazu;

import Entity.XinWenLb;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import utils.HttpDi;

/** One news item (its ID comes as the int extra "int"): title, source, time, picture and text. */
public class XinWenXiangQingActivity extends ActionBarActivity {
    private int id;
    private TextView tvbt, tvly, tvsj, tvnr;
    private ImageView ivtp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xin_wen_xiang_qing);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        id = getIntent().getIntExtra("int", 0);
        tvbt = (TextView) findViewById(R.id.tvxwbt);
        tvly = (TextView) findViewById(R.id.tvxwly);
        tvsj = (TextView) findViewById(R.id.tvxwsj);
        ivtp = (ImageView) findViewById(R.id.ivxwtp);
        tvnr = (TextView) findViewById(R.id.tvxwnr);
        SendPostxq();
    }

    private void SendPostxq() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "2");
        // id + "" sends the int as decimal text, so an ID of 15 goes out as "15".
        params.addQueryStringParameter("ID", id + "");
        httpUtils.send(HttpRequest.HttpMethod.POST, HttpDi.HTTP, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // Any other Code leaves every view as the layout defined it. A reply without
                    // Code or Data throws JSONException, which is caught here and printed.
                    if (obj.getInt("Code") == 1) {
                        XinWenLb xw = new Gson().fromJson(obj.getJSONObject("Data").toString(), XinWenLb.class);
                        tvbt.setText(xw.getTitle());
                        tvly.setText(xw.getCFrom());
                        //从timestamp字符转成时间格式
                        long time = Long.valueOf(xw.getTimeDate().substring(6, 19));
                        // The time is the 13 characters at indexes 6 to 18 of TimeDate, read as
                        // milliseconds since 1970 UTC. For example, a TimeDate whose characters 6
                        // to 18 are 1500000000000 gives that number, and SimpleDateFormat then
                        // prints it in the device's time zone as year-month-day hour:minute.
                        tvsj.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time)));
                        // An empty ImgURL sets the picture to GONE, so it takes no space in the
                        // layout. Any other value is fetched and shown in ivtp by xUtils
                        // BitmapUtils.
                        if (xw.getImgURL().equals("")) {
                            ivtp.setVisibility(View.GONE);
                        } else {
                            new BitmapUtils(XinWenXiangQingActivity.this).display(ivtp, xw.getImgURL());
                        }
                        tvnr.setText(xw.getContents());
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

    /**
     * The Up arrow (android.R.id.home) closes the screen. Every item, including that one, is still
     * passed on to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // 点击返回图标事件
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
