/*
 * Shows one log entry: a header holding its title, text, image grid and like count, above a list
 * of its comments, with buttons to collect, like and comment. onResume loads the header through
 * SendPost each time the screen shows, while onCreate loads the comments once through
 * SendPosthqpl. Writing a comment or a reply goes through WriteActivity: onActivityResult posts
 * the returned text, and on success the comment list is cleared and fetched again. The fields id
 * (log), idd (owner user) and plid (tapped comment) are shared by every request built here, and
 * every request goes to the same endpoint with a different "por" value.
 */
package com.example.fukua.jiangangjiazu;

import Entity.ListDetasImg;
import Entity.RiZhiPl;

import adapter.ListDetasImgAdapter;
import adapter.XiangpianpinlunAdapter;
import adapter.XiangpianpinlunOneAdapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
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

import utils.Bimp;

public class RiZhixqActivity extends ActionBarActivity {
    private ListView lvrizhi;
    private List<RiZhiPl> list;
    /**
     * Log ID from the "int" extra, -1 when absent; sent as LogID, ID or comId depending on the
     * request.
     */
    private int id;
    private XiangpianpinlunAdapter adapter;
    private int in;
    private String comment;
    /**
     * ID of the comment last tapped in the list; read by SendPostpinglunhuifu when the reply text
     * comes back.
     */
    private int plid;
    private TextView tvnr;
    private TextView tvdz;
    private String nr;
    private String bt;
    /**
     * User ID from the "id" extra; -1 means none was passed, and the requests then send the
     * signed-in account's own ID as the owner instead.
     */
    private int idd;
    private GridView gv;
    /**
     * Images of the log, filled by SendPost and copied into Bimp when a grid cell is tapped.
     */
    private List<ListDetasImg> list1;
    private LinearLayout lapl;
    private LinearLayout lasc;
    private LinearLayout ladz;
    private XiangpianpinlunOneAdapter adapter1;
    private String ss1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ri_zhixq);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        Intent intent = getIntent();
        // Both extras default to -1, which the request builders treat as "not given".
        id = intent.getIntExtra("int", -1);
        idd = intent.getIntExtra("id", -1);

        list = new ArrayList<>();
        list1 = new ArrayList<>();
        lvrizhi = (ListView)findViewById(R.id.lvrizhi);
        View headerview = View.inflate(this, R.layout.headerview_rizhi, null);
        gv = (GridView)headerview.findViewById(R.id.gvrz);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Every image of the log is added to the shared Bimp list before the gallery
                // opens, so the gallery can page through them starting at the tapped index i. The
                // grid has its own adapter, so i counts grid cells and needs no header offset.
                for(int j = 0;j<list1.size();j++){
                    Bimp.tempSelectStringBitmap.add(list1.get(j).getImg());
                }
                    Intent intent = new Intent(RiZhixqActivity.this, GalleryhttpActivity.class);
                    intent.putExtra("position", "1");
                    intent.putExtra("ID", i);
                    startActivity(intent);
            }
        });
        tvnr = (TextView)headerview.findViewById(R.id.tvnr);
        tvdz = (TextView)findViewById(R.id.ttvdz);
        lasc = (LinearLayout)findViewById(R.id.lasc);
        lapl = (LinearLayout)findViewById(R.id.tvpl);
        ladz = (LinearLayout)findViewById(R.id.tvdz);
        lasc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SendPostsc();
            }
        });
        lapl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                in = 1;
                Intent intent = new Intent(RiZhixqActivity.this, WriteActivity.class);
                intent.putExtra("int",1);
                startActivityForResult(intent, 100);
            }
        });
        ladz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SendPostdianzan();
            }
        });
        // The header must be added before any adapter is set on the ListView, so it sits at
        // position 0 and every comment row is shifted by one.
        lvrizhi.addHeaderView(headerview);
        lvrizhi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // position 0 is the header; rows past the list are placeholders
                if (i < 1 || i > list.size()) {
                    return;
                }
                // Row 1 maps to list index 0 because of the header. The comment ID is kept in a
                // field since the reply is sent only later, from onActivityResult.
                plid = list.get(i - 1).getID();
                Intent intent = new Intent(RiZhixqActivity.this, WriteActivity.class);
                intent.putExtra("int", 2);
                startActivityForResult(intent, 200);
            }
        });
        SendPosthqpl();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 300 from WriteActivity counts as a submitted text. Request code 100 is
        // a new comment on the log, and 200 is a reply to the comment stored in plid. Empty text
        // sends nothing.
        if(resultCode==300){
            switch (requestCode){
                case 100:
                     comment = data.getStringExtra("str");
                    if(!TextUtils.isEmpty(comment)){
                        SendPostpl(comment);
                    }
                    break;
                case 200:
                    ss1 = data.getStringExtra("str");
                    if(!TextUtils.isEmpty(ss1)){
                        SendPostpinglunhuifu(ss1);
                    }
                    break;
            }
        }
    }

    private void SendPostpinglunhuifu(String reply) {
        SharedPreferences sp = getSharedPreferences("account", MODE_PRIVATE);
        // The account ID defaults to an empty string when none is stored, and is then sent as an
        // empty UserID.
        String sidd = sp.getString("ID", "");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por","35");
        params.addQueryStringParameter("UserID",""+sidd);
        // The owner is the user passed in, or the signed-in user when viewing one's own log.
        if(idd!=-1){
            params.addQueryStringParameter("ComUserID", "" + idd);
        }else{
            params.addQueryStringParameter("ComUserID", "" + sidd);
        }
        params.addQueryStringParameter("ComID", "" + plid);
        params.addQueryStringParameter("MesContent", "" + reply);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "http://www.app.example/app/jkjz_api.aspx",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String str = responseInfo.result;
                        try {
                            JSONObject obj = new JSONObject(str);
                            int code = Integer.valueOf(obj.getString("Code"));
                            if(code==1){
                                String mess = obj.getString("Message");
                                // The list is refreshed only when the server returns this exact
                                // message. Any other reply leaves the screen unchanged.
                                if(mess.equals("回复评论成功")){
                                    // SendPosthqpl appends to list instead of replacing it, so the
                                    // old rows are dropped first to avoid showing each comment
                                    // twice.
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                    SendPosthqpl();
                                }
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

    private void SendPostdianzan() {
        SharedPreferences sp = getSharedPreferences("account", MODE_PRIVATE);
        String sid = sp.getString("ID", "");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por","38");
        params.addQueryStringParameter("UserID",""+sid);
        // A like targets the log by its ID. The count shown is updated locally instead of
        // reloading the header.
        params.addQueryStringParameter("LogID",""+id);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "http://www.app.example/app/jkjz_api.aspx",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String str = responseInfo.result;
                        if(!TextUtils.isEmpty(str)){
                            try {
                                JSONObject obj = new JSONObject(str);
                                String s = obj.getString("Message");
                                if(s.equals("成功")){
                                    // the like count is the number in front of "人点赞" (0 while the label holds none)
                                    String text = tvdz.getText().toString();
                                    int end = text.indexOf("人点赞");
                                    // Math.max keeps substring from getting -1 when the suffix is
                                    // missing. For example, "12人点赞" gives end 2, dzs "12" and a
                                    // new label of "13人点赞", while a label without the suffix gives
                                    // dzs "", so the count becomes 0 and then "1人点赞".
                                    String dzs = text.substring(0, Math.max(end, 0));
                                    int dz  = dzs.matches("\\d+") ? Integer.parseInt(dzs) : 0;
                                    dz =dz + 1;
                                    tvdz.setText(String.valueOf(dz)+"人点赞");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                }
        );
    }

    /**
     * Loads the log's header data (por 99): the title goes to the action bar, the description to
     * tvnr, the images to the grid, and PraNum to the like label. It runs from onResume, so the
     * header is rebuilt every time the screen returns to the foreground.
     */
    private void SendPost() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por","99");
        params.addQueryStringParameter("ID","" + id);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "http://www.app.example/app/jkjz_api.aspx",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String str = responseInfo.result;
                        if(!TextUtils.isEmpty(str)){
                            try {
                                JSONObject obj = new JSONObject(str);
                                int code = Integer.valueOf(obj.getString("Code"));
                                if(code == 1){
                                    JSONObject object = obj.getJSONObject("Data");
                                    nr =object.getString("Describe");
                                    bt = object.getString("Title");
                                    getSupportActionBar().setTitle(bt);
                                    tvnr.setText("");
                                    tvnr.setText(nr);
                                    JSONArray array = object.getJSONArray("ImgList");

                                    Gson gson = new Gson();
                                    List<ListDetasImg> rzi = gson.fromJson(array.toString(), new TypeToken<List<ListDetasImg>>() {
                                    }.getType());
                                    // list1 is emptied before adding the new images, so repeated
                                    // onResume loads don't stack duplicates into the grid or into
                                    // what the grid click copies to Bimp.
                                    list1.clear();
                                    list1.addAll(rzi);
                                    int resource = R.layout.item_item_friend_dynamics;
                                    // A new adapter is built on each load and replaces the grid's
                                    // previous one.
                                    ListDetasImgAdapter adapter1 = new ListDetasImgAdapter(RiZhixqActivity.this,resource,list1);
                                    gv.setAdapter(adapter1);
                                    String dz = object.getString("PraNum");
                                    tvdz.setText("");
                                    // The server's PraNum becomes the "N人点赞" label that
                                    // SendPostdianzan later parses and increments.
                                    tvdz.setText(dz+"人点赞");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                }

        );
    }
    /**
     * Posts a new top-level comment (por 36) with the same owner fallback as the reply request. On
     * the exact success message it clears and reloads the comment list.
     */
    private void SendPostpl(String stt) {
        SharedPreferences sp = getSharedPreferences("account",MODE_PRIVATE);
        String sid = sp.getString("ID", "");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por","36");
        if(idd!=-1){
            params.addQueryStringParameter("ComUserID",""+idd);
        }else{
            params.addQueryStringParameter("ComUserID",""+sid);
        }
        params.addQueryStringParameter("UserID",""+sid);
        params.addQueryStringParameter("LogID",""+id);
        params.addQueryStringParameter("MesContent",stt);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "http://www.app.example/app/jkjz_api.aspx",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String str = responseInfo.result;
                        if(!TextUtils.isEmpty(str)){
                            try {
                                JSONObject obj = new JSONObject(str);
                                String mess = obj.getString("Message");
                                if(mess.equals("评论成功")){
                                    list.clear();
                                    // adapter stays null when the log had no comments, because
                                    // only the placeholder adapter was set then.
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    SendPosthqpl();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                }


        );
    }

    /**
     * Fetches the log's comments (por 34). If "Data" reads as empty text, the ListView gets a
     * one-row placeholder adapter with a no-comments message. Otherwise the parsed comments are
     * appended to list and shown through a new comment adapter. Either branch replaces the
     * ListView's adapter, so the placeholder and the comments are never shown together.
     */
    private void SendPosthqpl() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por","34");
        params.addQueryStringParameter("comId",""+id);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "http://www.app.example/app/jkjz_api.aspx",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String str = responseInfo.result;
                        if(!TextUtils.isEmpty(str)){
                            try {
                                JSONObject obj = new JSONObject(str);
                                int code = obj.getInt("Code");
                                if(code==1){
                                    String mess = obj.getString("Message");
                                    // "Data" is read as a string first only to test for emptiness.
                                    // The non-empty branch then reads it again as an array.
                                    String str1 = obj.getString("Data");

                                    if(TextUtils.isEmpty(str1)){
                                        List<String> list2 = new ArrayList<String>();
                                        list2.add("这篇日志还没有被评论过");
                                        int resource = R.layout.item_no;
                                        // The placeholder goes into its own list, so list stays
                                        // empty and the row-click guard ignores taps on it.
                                        adapter1 = new XiangpianpinlunOneAdapter(RiZhixqActivity.this,resource,list2);
                                        lvrizhi.setAdapter(adapter1);
                                        adapter1.notifyDataSetChanged();
                                    }
                                    if(!TextUtils.isEmpty(str1)) {
                                        JSONArray array = obj.getJSONArray("Data");
                                        Gson gson = new Gson();
                                        List<RiZhiPl> xxp = gson.fromJson(array.toString(), new TypeToken<List<RiZhiPl>>() {
                                        }.getType());
                                        // Appends without clearing, so callers that reload must
                                        // clear list first.
                                        list.addAll(xxp);
                                        int resource = R.layout.item_lvruanjianpan;
                                        adapter = new XiangpianpinlunAdapter(RiZhixqActivity.this, resource,list);
                                        lvrizhi.setAdapter(adapter);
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
                }

        );
    }
    /**
     * Collects the log for the signed-in user (por 37), sending the owner as ColUserID with the
     * same -1 fallback. A toast appears only for the exact "收藏成功" message, and other responses are
     * silent.
     */
    private void SendPostsc() {
        SharedPreferences sp = getSharedPreferences("account", MODE_PRIVATE);
        String sid = sp.getString("ID", "");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por","37");
        params.addQueryStringParameter("UserID",sid);
        params.addQueryStringParameter("LogID",""+id);
        if(idd!=-1){
            params.addQueryStringParameter("ColUserID",""+idd);
        }else{
            params.addQueryStringParameter("ColUserID",""+sid);
        }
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
                            if(code == 1){
                                String mess = object.getString("Message");
                                if(mess.equals("收藏成功")){
                                    Toast.makeText(RiZhixqActivity.this,mess,Toast.LENGTH_SHORT).show();
                                }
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
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // Home finishes the activity and still passes the item to the superclass.
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header is reloaded on every resume, including the first one right after onCreate.
        // Comments are not reloaded here.
        SendPost();
    }
}
