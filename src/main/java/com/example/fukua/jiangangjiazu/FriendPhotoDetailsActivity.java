/*
 * Shows one photo from a friend's log with its upload time, like count and comments, and lets the
 * user like it, bookmark it, comment on it or reply to a comment. onCreate reads a photo id and a
 * user id from the launching Intent, puts the image and time into a ListView header, and sends two
 * POST requests: one for the photo details and one for the comment list. Comment and reply text
 * come back from WriteActivity through onActivityResult and are then posted. After a successful
 * post the shared comment list is cleared and SendPost1 refills it. Every request goes to the same
 * endpoint and differs only in its "por" value and parameters.
 */
package com.example.fukua.jiangangjiazu;

import Entity.RiZhiPl;
import Entity.XianpianXq;

import adapter.XiangpianpinlunAdapter;
import adapter.XiangpianpinlunOneAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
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

//好友日志照片详情
public class FriendPhotoDetailsActivity extends ActionBarActivity {
    private TextView tv, tv1, tv2;
    private LinearLayout la1, la2, la3;
    /**
     * Image address read from the Describe field of the detail response. It is null until that
     * response arrives, and it is passed to MyImViewActivity when the header image is tapped.
     */
    private String url;
    private ImageView iv;
    /**
     * id comes from the "int" extra (0 if absent) and is sent as ImgID, LogID and logId. sidd
     * comes from the "id" extra (-1 if absent) and is sent as ComUserID or ColUserID. plid is the
     * ID of the comment tapped last and is read by the reply request.
     */
    private int id, sidd, plid;
    private Button bt;
    private int in, zh;
    /**
     * Comments under the header, in server order. SendPost1 appends to this list, so each reload
     * clears it first, and the item-click listener indexes into it with position minus one.
     */
    private List<RiZhiPl> list;
    private View headerview;
    private XiangpianpinlunAdapter adapter;
    private ListView lv;
    /**
     * Text returned by WriteActivity in the "str" extra: ss holds a new comment and ss1 holds a
     * reply.
     */
    private String ss, ss1;
    private XiangpianpinlunOneAdapter adapter1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_photo_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
//         从上一个界面传过来的id
        Intent i = getIntent();
        id = i.getIntExtra("int", 0);
        sidd = i.getIntExtra("id", -1);
        list = new ArrayList<>();
        // The header is inflated apart from the activity layout, so iv and tv are looked up inside
        // it while the other views come from the content view.
        headerview = View.inflate(this, R.layout.item_lvda1, null);
        iv = (ImageView) headerview.findViewById(R.id.ivxq);
        tv = (TextView) headerview.findViewById(R.id.tvxq);
        tv1 = (TextView) findViewById(R.id.ttvpl);
        tv2 = (TextView) findViewById(R.id.ttvdz);
        la1 = (LinearLayout) findViewById(R.id.tvpl);
        la2 = (LinearLayout) findViewById(R.id.tvdz);
        la3 = (LinearLayout) findViewById(R.id.lasc);
        SendPost(id);
        la2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendPostdianzan(id);
            }
        });
        la3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendPostsc(id);
            }
        });
        // Opens WriteActivity with request code 100, and the text typed there is posted as a new
        // comment in onActivityResult.
        la1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                in = 1;
                Intent intent = new Intent(FriendPhotoDetailsActivity.this, WriteActivity.class);
                intent.putExtra("int", 1);
                startActivityForResult(intent, 100);
            }
        });
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FriendPhotoDetailsActivity.this, MyImViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        lv = (ListView) findViewById(R.id.lvpingl);
        // The header is added before any adapter is set, which older ListView versions require. It
        // also shifts every comment row down by one position.
        lv.addHeaderView(headerview);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header; rows past the list are placeholders
                if (position < 1 || position > list.size()) {
                    return;
                }
                in = 2;
                // Example: tapping the first comment gives position 1, so list.get(0) supplies the
                // ID that the reply will target.
                RiZhiPl xxq = list.get(position - 1);
                plid = xxq.getID();
                Intent intent = new Intent(FriendPhotoDetailsActivity.this, WriteActivity.class);
                intent.putExtra("int", 2);
                // Request code 200 marks the result as a reply to the comment stored in plid.
                startActivityForResult(intent, 200);
            }
        });
        SendPost1(id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 300 is acted on, so any other result from WriteActivity, such as
        // leaving it with back, posts nothing.
        if (resultCode == 300) {
            switch (requestCode) {
                case 100:
                    ss = data.getStringExtra("str");
                    // Empty or null text is dropped without sending a request.
                    if (!TextUtils.isEmpty(ss)) {
                        SendPostpinglun(ss);
                    }
                    break;
                case 200:
                    ss1 = data.getStringExtra("str");
                    if (!TextUtils.isEmpty(ss1)) {
                        SendPostpinglunhuifu(ss1);
                    }
                    break;
            }
        }

    }

    //好友日志照片详情
    private void SendPost(int in) {
        // Fetches the photo details by ImgID and fills the header image, the time text and the
        // like count. A failed request or a Code other than 1 leaves the views as they are.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "48");
        params.addQueryStringParameter("ImgID", in + "");
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                if (!TextUtils.isEmpty(str)) {
                    try {
                        JSONObject object = new JSONObject(str);
                        int code = object.getInt("Code");
                        if (code == 1) {
                            String message = object.getString("Message");
                            JSONArray array = object.getJSONArray("Data");
                            // Only the first element of Data is read. An empty array throws
                            // JSONException, which is caught and printed.
                            JSONObject obj = array.getJSONObject(0);
                            url = obj.getString("Describe");
                            BitmapUtils b = new BitmapUtils(FriendPhotoDetailsActivity.this);
                            b.display(iv, url);
                            String time = obj.getString("AddTime");
                            // The digits at characters 6 to 18 of AddTime are taken as epoch
                            // milliseconds. For "/Date(1500000000000)/" the slice is
                            // "1500000000000", which is then formatted in the device's default
                            // time zone.
                            String time1 = time.substring(6, 19);
                            Long lo = Long.valueOf(time1);
                            Date date = new Date(lo);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String s1 = sdf.format(date);
                            tv.setText(s1);
                            int brow = obj.getInt("BrowCount");
                            int dianzan = obj.getInt("PraCount");
                            // The "N人点赞" format matters because SendPostdianzan parses the number
                            // back out of this text to show the new count.
                            tv2.setText(String.valueOf(dianzan) + "人点赞");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    //点赞
    private void SendPostdianzan(int id) {
        // The logged-in user's ID from the "account" preferences, or an empty string if none is
        // stored.
        String sid = getSharedPreferences("account", Context.MODE_PRIVATE).getString("ID", "");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "38");
        params.addQueryStringParameter("UserID", sid + "");
        params.addQueryStringParameter("LogID", id + "");
        // On a "成功" message the shown count goes up by one on the device, without fetching the
        // count again.
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                if (!TextUtils.isEmpty(str)) {
                    try {
                        JSONObject object = new JSONObject(str);
                        String msg = object.getString("Message");
                        if (msg.equals("成功")) {
                            String text = tv2.getText().toString();
                            // Reads the count before "人". For "12人点赞", indexOf is 2 and the slice
                            // is "12", so 13 is shown. If "人" is missing, indexOf is -1 and max
                            // makes it 0; the empty slice fails the digit match and counts as 0,
                            // which gives "1人点赞".
                            String dzs = text.substring(0, Math.max(text.indexOf("人"), 0));
                            int dz = dzs.matches("\\d+") ? Integer.parseInt(dzs) : 0;
                            int dz1 = dz + 1;
                            tv2.setText(String.valueOf(dz1) + "人点赞");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    //照片评论列表
    private void SendPost1(int i) {
        // Loads the comment list by logId and binds it. The two branches below handle Data as an
        // empty string and Data as an array.
        HttpUtils h = new HttpUtils();
        RequestParams par = new RequestParams();
        par.addQueryStringParameter("por", "33");
        par.addQueryStringParameter("logId", i + "");
        h.send(HttpRequest.HttpMethod.POST, "http://api.example/app/jkjz_api.aspx", par, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                if (!TextUtils.isEmpty(str)) {
                    try {
                        JSONObject obj = new JSONObject(str);
                        int code = obj.getInt("Code");
                        if (code == 1) {
                            String message = obj.getString("Message");
                            String str1 = obj.getString("Data");
                            // With no comments, a one-row placeholder adapter is bound. list stays
                            // empty, so the click guard rejects that row, because position 1 is
                            // greater than size 0.
                            if (TextUtils.isEmpty(str1)) {
                                List<String> list2 = new ArrayList<String>();
                                list2.add("照片还没有被评论过");
                                int resource = R.layout.item_no;
                                adapter1 = new XiangpianpinlunOneAdapter(FriendPhotoDetailsActivity.this, resource, list2);
                                lv.setAdapter(adapter1);
                                adapter1.notifyDataSetChanged();
                            }
                            if (!TextUtils.isEmpty(str1)) {
                                JSONArray array = obj.getJSONArray("Data");
                                Gson gson = new Gson();
                                List<RiZhiPl> xxp = gson.fromJson(array.toString(), new TypeToken<List<RiZhiPl>>() {
                                }.getType());
                                // Rows are appended, not replaced, so callers clear list before
                                // reloading; otherwise every comment would appear twice.
                                list.addAll(xxp);
                                int resource = R.layout.item_lvruanjianpan;
                                // A new adapter is built on each load, replacing either the
                                // placeholder or the previous comment adapter.
                                adapter = new XiangpianpinlunAdapter(FriendPhotoDetailsActivity.this, resource, list);
                                lv.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    //评论
    private void SendPostpinglun(final String s1) {
        // Posts a new comment on this photo. UserID is the current user and ComUserID is the "id"
        // extra.
        String sid = getSharedPreferences("account", Context.MODE_PRIVATE).getString("ID", "");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "36");
        params.addQueryStringParameter("UserID", sid);
        params.addQueryStringParameter("ComUserID", sidd + "");
        params.addQueryStringParameter("LogID", id + "");
        params.addQueryStringParameter("MesContent", s1);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                if (!TextUtils.isEmpty(str)) {
                    try {
                        JSONObject object = new JSONObject(str);
                        int code = object.getInt("Code");
                        if (code == 1) {
                            String message = object.getString("Message");
                            if (message.equals("评论成功")) {
                                // On "评论成功" the list is emptied and a fresh adapter is bound
                                // before SendPost1 refills it. Without the clear, the new fetch
                                // would append to the old rows.
                                list.clear();
                                int resource = R.layout.item_lvruanjianpan;
                                adapter = new XiangpianpinlunAdapter(FriendPhotoDetailsActivity.this, resource, list);
                                lv.setAdapter(adapter);
                                SendPost1(id);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    //收藏
    private void SendPostsc(int id) {
        // Bookmarks the photo. Only a "收藏成功" message gives feedback, as a toast; every other
        // outcome is silent.
        String sid1 = getSharedPreferences("account", Context.MODE_PRIVATE).getString("ID", "");
        HttpUtils htt = new HttpUtils();
        RequestParams rpa = new RequestParams();
        rpa.addQueryStringParameter("por", "37");
        rpa.addQueryStringParameter("UserID", sid1);
        rpa.addQueryStringParameter("LogID", id + "");
        rpa.addQueryStringParameter("ColUserID", sidd + "");
        htt.send(HttpRequest.HttpMethod.POST, "http://api.example/app/jkjz_api.aspx", rpa, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(str);
                    // Code is read as a string and parsed, which accepts both "1" and 1 in the
                    // JSON. A non-numeric value throws NumberFormatException.
                    Integer code1 = Integer.valueOf(object.getString("Code"));
                    if (code1 == 1) {
                        String mess = object.getString("Message");
                        if (mess.equals("收藏成功")) {
                            Toast.makeText(FriendPhotoDetailsActivity.this, mess, Toast.LENGTH_SHORT).show();
                        }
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

    //回复上一个评论
    private void SendPostpinglunhuifu(final String reply) {
        // Posts a reply to the comment whose ID the item-click listener stored in plid, so that
        // listener must run first.
        String sid = getSharedPreferences("account", Context.MODE_PRIVATE).getString("ID", "");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "35");
        params.addQueryStringParameter("UserID", sid + "");
        params.addQueryStringParameter("ComUserID", sidd + "");
        params.addQueryStringParameter("ComID", plid + "");
        params.addQueryStringParameter("MesContent", reply + "");
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(str);
                    Integer code = Integer.valueOf(obj.getString("Code"));
                    if (code == 1) {
                        String mess = obj.getString("Message");
                        if (mess.equals("回复评论成功")) {
                            // The list is cleared and the adapter is notified before SendPost1
                            // reloads. The old rows disappear while the request runs and are not
                            // duplicated after it.
                            list.clear();
                            adapter.notifyDataSetChanged();
                            SendPost1(id);
                        }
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow closes this screen and returns to the previous one.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
