/*
 * Shows one message and the replies to it. The sender name, time, content and avatar URL arrive as
 * intent extras and are shown directly. SendPosthqhuly posts the message id to the backend. When
 * the response Code is 1 it either shows a single placeholder row if Data is empty, or parses Data
 * into Message objects for a MessageAdapter. The fetch runs from onCreate and again from every
 * onResume, so on first launch it is sent twice, and replies added in ReplyMessageActivity appear
 * on return. The add menu item forwards the message id and two pass-through ints to
 * ReplyMessageActivity.
 */
package com.example.fukua.jiangangjiazu;

import Entity.Message;

import adapter.MessageAdapter;
import adapter.XiangpianpinlunOneAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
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

public class MessageDetailsActivity extends ActionBarActivity {
    /**
     * Backing list for the replies adapter; it is cleared and refilled on each successful fetch.
     */
    private List<Message> list;
    private ListView lv;
    private TextView tv1, tv2, tv3;
    private ImageView iv;
    private XiangpianpinlunOneAdapter adapter1;
    /**
     * Message id from the "int" extra; it is 0 when the extra is missing, and 0 is then sent as
     * MesID.
     */
    private int id;
    /**
     * extraIn and extraIn1 are not read here; they are only passed on to ReplyMessageActivity.
     */
    private int extraIn;
    private int extraIn1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);

        //显示返回键
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //设置自定义的图标(返回键/小箭头)
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);

        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        String time = intent.getStringExtra("timee");
        String content = intent.getStringExtra("content");
        String url = intent.getStringExtra("url");
        id = intent.getIntExtra("int", 0);//内容ID
        extraIn = intent.getIntExtra("in",0);
        extraIn1 = intent.getIntExtra("in1",0);


        list = new ArrayList<>();
        lv = (ListView) findViewById(R.id.lvhfly);

        tv1 = (TextView) findViewById(R.id.tvlymz);
        tv2 = (TextView) findViewById(R.id.tvlysj);
        tv3 = (TextView) findViewById(R.id.tvlynr);
        iv = (ImageView) findViewById(R.id.ivlytx);

        BitmapUtils bu = new BitmapUtils(this);
        // BitmapUtils loads the avatar asynchronously, so the text fields are filled before the
        // image appears.
        bu.display(iv, url);

        tv1.setText(name);
        tv2.setText(time);
        tv3.setText(content);

        SendPosthqhuly();

    }

    /**
     * Requests the replies for id and swaps the list view's adapter depending on whether any
     * replies came back.
     */
    private void SendPosthqhuly() {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "28");
        params.addQueryStringParameter("MesID", "" + id);
        http.send(HttpRequest.HttpMethod.POST, "http://www.backend.example/app/api.aspx",params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String str = responseInfo.result;
                        try {
                            JSONObject jsonObject = new JSONObject(str);

                            // Code is read as a string and then parsed, so the check passes
                            // whether the JSON holds 1 as a number or as the text "1".
                            if(Integer.valueOf(jsonObject.getString("Code"))==1){
                                // Data is first read as text only to test whether it is empty; for
                                // an array, getString returns the array's JSON text.
                                String da = jsonObject.getString("Data");

                                //这里是没有回复，显示没有回复留言
                                if(TextUtils.isEmpty(da)){
                                    List<String> list1 = new ArrayList<String>();
                                    list1.add("您还没有回复留言");
                                    // With no replies, a one-item string list shown through the
                                    // item_no layout replaces whatever adapter was set before.
                                    adapter1 = new XiangpianpinlunOneAdapter(MessageDetailsActivity.this, R.layout.item_no, list1);
                                    lv.setAdapter(adapter1);
                                    adapter1.notifyDataSetChanged();

                                }



                                if(!TextUtils.isEmpty(da)) {
                                    // Data is re-read as an array here; if it is non-empty but not
                                    // an array, getJSONArray throws and the catch below leaves the
                                    // previous adapter in place.
                                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                                    Gson g = new Gson();
                                    // The anonymous TypeToken subclass keeps the List<Message>
                                    // element type so Gson builds Message objects rather than
                                    // maps.
                                    List<Message> l = g.fromJson(jsonArray.toString(), new TypeToken<List<Message>>() {
                                    }.getType());
                                    list.clear();
                                    list.addAll(l);
                                    // A new adapter is created on each successful fetch, which
                                    // also replaces the placeholder adapter from an earlier empty
                                    // result.
                                    MessageAdapter adapter = new MessageAdapter(MessageDetailsActivity.this, R.layout.item_lvlfly, list);
                                    lv.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Network failures are ignored, so whatever adapter was last set stays on
                    // screen.
                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches each time the screen returns to the foreground, for example after a reply is
        // posted.
        SendPosthqhuly();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_message_details, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_settings://添加
                Intent intent = new Intent(MessageDetailsActivity.this, ReplyMessageActivity.class);
                intent.putExtra("int",id);
                intent.putExtra("in",extraIn);
                intent.putExtra("in1",extraIn1);
                startActivity(intent);
                break;
            // Unknown items return the superclass result directly; handled items fall through to
            // the same call below.
            default:
                return super.onOptionsItemSelected(item);
        }

        return super.onOptionsItemSelected(item);
    }
}
