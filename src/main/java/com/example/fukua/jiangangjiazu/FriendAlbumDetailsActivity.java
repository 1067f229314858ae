/*
 * Loads the photos of one friend album from the service and shows them in a grid, or shows an
 * empty-state layout when the album has no data. onCreate reads the album ID and viewer ID from
 * the intent, wires the grid's listeners and calls SendPost once. A tap copies each photo's
 * describe value into Bimp.tempSelectStringBitmap and opens GalleryhttpActivity at the tapped
 * position. A long press opens FriendPhotoDetailsActivity for that photo. Both listeners index the
 * list field that SendPost fills.
 */
package com.example.fukua.jiangangjiazu;

import Entity.Xiangpian;

import adapter.XiangpianAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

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

//好友相片界面
public class FriendAlbumDetailsActivity extends ActionBarActivity {


    private ProgressDialog dialog;
    private String s;
    private GridView gv;
    private List<Xiangpian> list;
    /**
     * Album ID from the "int" extra, or 0 if absent. SendPost sends it as PhotoID.
     */
    private int id;
    /**
     * Total page count from the reply, assigned on each successful load.
     */
    private int pageCount;//总页数
    private Uri originalUri;
    private XiangpianAdapter adapter;
    private LinearLayout lamsc;
    /**
     * Viewer ID from the "id" extra, or -1 if absent. It is forwarded to the photo details screen.
     */
    private int idd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_album_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//给左上角图标的左边加上一个返回的图标
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);//左上角

        Intent i=getIntent();
        id = i.getIntExtra("int",0);
        idd=i.getIntExtra("id",-1);

        lamsc= (LinearLayout) findViewById(R.id.lamsc);
        list=new ArrayList<>();



        gv= (GridView) findViewById(R.id.lvxiangpian);
        //设置item点击事件
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Appends every photo's describe value in grid order, so the position sent as "ID"
                // lines up with the tapped photo among the values added here.
                for(int i=0;i<list.size();i++){
                    Bimp.tempSelectStringBitmap.add(list.get(i).getDescribe());

                }
                Intent intent=new Intent(FriendAlbumDetailsActivity.this,GalleryhttpActivity.class);
                intent.putExtra("position", "1");
                intent.putExtra("ID", position);
                startActivity(intent);

            }
        });
        //长按照片进入照片详情
        gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(FriendAlbumDetailsActivity.this,FriendPhotoDetailsActivity.class);
                // Passes the long-pressed photo's own ID under "int" and the viewer ID under "id".
                intent.putExtra("int", list.get(position).getID());
                intent.putExtra("id", idd);
                startActivity(intent);
                // Returning true consumes the long press, so the ordinary item click does not also
                // open the gallery.
                return true;
            }
        });
        SendPost(id);
    }

    private void SendPost(int i) {
        HttpUtils http=new HttpUtils();
        RequestParams rp=new RequestParams();
        rp.addQueryStringParameter("por","47");
        rp.addQueryStringParameter("PhotoID",""+i);
        http.send(HttpRequest.HttpMethod.POST, "http://www.service.example/app/jkjz_api.aspx", rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result=responseInfo.result;
                // An empty reply body changes nothing, and the grid keeps whatever state the
                // layout gave it.
                if (!TextUtils.isEmpty(result)){
                    try {
                        JSONObject js=new JSONObject(result);
                        int code=js.getInt("Code");
                        // Only Code 1 updates the screen; any other Code leaves it unchanged.
                        if(code==1){
                            String mess=js.getString("Message");
                            pageCount=js.getInt("PageCount");//总页数
                            // isNull is true both for a missing key and for a JSON null, so both
                            // cases fall into the empty-album view below.
                            String ss=js.isNull("Data") ? "" : js.getString("Data");
                            if(TextUtils.isEmpty(ss)){
                                gv.setVisibility(View.GONE);
                                lamsc.setVisibility(View.VISIBLE);
                            }
                            // Non-empty Data is parsed as an array of Xiangpian with Gson. If Data
                            // is not an array, getJSONArray throws and the catch leaves the grid
                            // as it was.
                            if(!TextUtils.isEmpty(ss)){
                                gv.setVisibility(View.VISIBLE);
                                lamsc.setVisibility(View.GONE);
                                JSONArray array=js.getJSONArray("Data");
                                Gson g=new Gson();
                                List<Xiangpian> l=g.fromJson(array.toString(),new TypeToken<List<Xiangpian>>(){}.getType());
                                // Clears and refills the existing list instead of replacing it,
                                // because both grid listeners hold on to this same list object.
                                list.clear();
                                list.addAll(l);
                                int layoutid=R.layout.item_xiangpian;
                                adapter=new XiangpianAdapter(FriendAlbumDetailsActivity.this,layoutid,list);
                                gv.setAdapter(adapter);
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home arrow set in onCreate closes this screen.
            case android.R.id.home://左上角的

                finish();
                break;

        }

        return super.onOptionsItemSelected(item);
    }
}
