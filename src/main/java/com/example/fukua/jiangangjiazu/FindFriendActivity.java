/*
 * Lets the user search for another user by nickname and send that user a friend request. A button
 * press clears the shared result list and posts the typed nickname with the stored account ID. The
 * numeric Code in the reply picks the outcome: show one result through FindFriendAdapter, show it
 * through FindFriend2Adapter, open PersonalDataActivity, or show the server's message. Tapping a
 * row opens FriendHomePageActivity for that result. The FindFriendAdapter row button calls back
 * into click(), which disables the button and posts the friend request; the activity closes only
 * when the expected confirmation text comes back.
 */
package com.example.fukua.jiangangjiazu;

import Entity.FindFriend;

import adapter.FindFriend2Adapter;
import adapter.FindFriendAdapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements FindFriendAdapter.Callback so that the button on each adapter row reaches click()
 * with that row's FindFriend.
 */
public class FindFriendActivity extends ActionBarActivity implements FindFriendAdapter.Callback{

    private ListView lv;
    /**
     * Results of the latest search. Whichever adapter is set reads this list, and the item-click
     * listener indexes it, so row positions map directly onto it.
     */
    private List<FindFriend> list;
    private EditText etnc;
    private Button btcz;
    /**
     * Holds only the FindFriendAdapter built for codes 1 and 4. The code 3 branch uses a local
     * FindFriend2Adapter, so this field need not be the adapter the ListView is currently showing.
     */
    private FindFriendAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_friend);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//给左上角图标的左边加上一个返回的图标
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);//左上角

        lv = (ListView) findViewById(R.id.lvzchy);
        list=new ArrayList<FindFriend>();
        etnc= (EditText) findViewById(R.id.ethync);
        btcz= (Button) findViewById(R.id.btczhy);



        btcz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing and notifying before the request removes the previous rows at once, so
                // a tap while the reply is pending cannot index a stale entry. Before the first
                // search the ListView has no adapter, hence the null check.
                list.clear();
                if (lv.getAdapter() != null) {
                    ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
                }
                SendPostczhy();

            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(FindFriendActivity.this,FriendHomePageActivity.class);
                // Sends the tapped result's ID under the key "int". The position is valid in list
                // because every adapter here is built over that same list.
                intent.putExtra("int",list.get(position).getID());
                startActivity(intent);

            }
        });
    }

    private void SendPostczhy() {
        // The nickname is read at press time and sent as typed, including an empty string.
        final String name=etnc.getText().toString();
        SharedPreferences sp=getSharedPreferences("account",MODE_PRIVATE);
        // Reads the account ID from the "account" preferences, or an empty string if none is
        // saved.
        final String sid=sp.getString("ID","");

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // The parameters go in the query string even though the request method is POST.
        params.addQueryStringParameter("por","21");
        params.addQueryStringParameter("UserID",""+sid);
        params.addQueryStringParameter("NickName",""+name);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.service.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String s=responseInfo.result;
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    // Code comes back as a string and is parsed to an int. Each value is tested by
                    // its own if, so a Code outside 0 to 4 changes nothing and leaves the list
                    // empty.
                    int code=Integer.valueOf(jsonObject.getString("Code"));
                    if(code==0){
                        Toast.makeText(FindFriendActivity.this,"请检查网络设置",Toast.LENGTH_SHORT).show();
                    }
                    if(code==1){
                        // Data is read as a single object, so one search yields at most one row.
                        // Each getX call throws JSONException if its field is missing, and the
                        // catch below is then reached with nothing added.
                        JSONObject j=jsonObject.getJSONObject("Data");
                        FindFriend ff=new FindFriend();
                        ff.setID(j.getInt("ID"));
                        ff.setManName(j.getString("ManName"));
                        ff.setImgURL(j.getString("ImgURL"));
                        ff.setContents(j.getString("Contents"));
                        ff.setOrders(j.getInt("Orders"));
                        ff.setIsState(j.getInt("IsState"));
                        ff.setTimeDate(j.getString("TimeDate"));
                        ff.setWordName(j.getString("WordName"));
                        ff.setFamilyID(j.getInt("FamilyID"));
                        ff.setSpouse(j.getString("Spouse"));
                        ff.setChildren(j.getString("Children"));
                        ff.setSex(j.getInt("Sex"));
                        ff.setCity(j.getString("City"));
                        ff.setCIndex(j.getInt("CIndex"));
                        ff.setParent(j.getInt("Parent"));
                        ff.setBeginTime(j.getString("BeginTime"));
                        ff.setEndTime(j.getString("EndTime"));
                        ff.setIsMaster(j.getInt("IsMaster"));
                        ff.setUserName(j.getString("UserName"));
                        ff.setUserPwd(j.getString("UserPwd"));
                        ff.setMail(j.getString("Mail"));
                        ff.setBloodType(j.getString("BloodType"));
                        ff.setQQ(j.getString("QQ"));
                        ff.setPhone(j.getString("Phone"));
                        ff.setNickName(j.getString("NickName"));
                        ff.setIsDelete(j.getInt("IsDelete"));
                        ff.setIsRegister(j.getInt("IsRegister"));
                        ff.setIsEmail(j.getInt("IsEmail"));
                        ff.setCardId(j.getString("CardId"));
                        ff.setIsHeBing(j.getInt("IsHeBing"));
                        ff.setIsFather(j.getString("IsFather"));
                        ff.setIsMother(j.getString("IsMother"));
                        ff.setAdminId(j.getInt("AdminId"));
                        ff.setIsColor(j.getInt("IsColor"));
                        ff.setIsAdoptive(j.getInt("IsAdoptive"));
                        ff.setMoney(j.getDouble("Money"));
                        ff.setDNID(j.getInt("DNID"));
                        ff.setXaxi(j.getDouble("Xaxi"));
                        ff.setYaxi(j.getDouble("Yaxi"));
                        ff.setYCode(j.getString("YCode"));
                        ff.setChatId(j.getString("ChatId"));
                        list.add(ff);
                        // A new FindFriendAdapter is built on every reply with item_find_friend
                        // and this activity as callback, so its row buttons lead to click().
                        int layoutid=R.layout.item_find_friend;
                        adapter=new FindFriendAdapter(FindFriendActivity.this,layoutid,list, FindFriendActivity.this);
                        lv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                    if(code==2){
                        // Code 2 opens PersonalDataActivity and passes the current user's own
                        // stored ID, as a string, under "id".
                        Intent intent=new Intent(FindFriendActivity.this,PersonalDataActivity.class);
                        intent.putExtra("id",sid);
                        startActivity(intent);
                    }
                    if(code==3){
                        // Builds the row with the same fields as code 1, but shows it with
                        // FindFriend2Adapter and item_find_friend1. That adapter receives no
                        // callback, so its rows cannot trigger click().
                        JSONObject j=jsonObject.getJSONObject("Data");
                        FindFriend ff=new FindFriend();
                        ff.setID(j.getInt("ID"));
                        ff.setManName(j.getString("ManName"));
                        ff.setImgURL(j.getString("ImgURL"));
                        ff.setContents(j.getString("Contents"));
                        ff.setOrders(j.getInt("Orders"));
                        ff.setIsState(j.getInt("IsState"));
                        ff.setTimeDate(j.getString("TimeDate"));
                        ff.setWordName(j.getString("WordName"));
                        ff.setFamilyID(j.getInt("FamilyID"));
                        ff.setSpouse(j.getString("Spouse"));
                        ff.setChildren(j.getString("Children"));
                        ff.setSex(j.getInt("Sex"));
                        ff.setCity(j.getString("City"));
                        ff.setCIndex(j.getInt("CIndex"));
                        ff.setParent(j.getInt("Parent"));
                        ff.setBeginTime(j.getString("BeginTime"));
                        ff.setEndTime(j.getString("EndTime"));
                        ff.setIsMaster(j.getInt("IsMaster"));
                        ff.setUserName(j.getString("UserName"));
                        ff.setUserPwd(j.getString("UserPwd"));
                        ff.setMail(j.getString("Mail"));
                        ff.setBloodType(j.getString("BloodType"));
                        ff.setQQ(j.getString("QQ"));
                        ff.setPhone(j.getString("Phone"));
                        ff.setNickName(j.getString("NickName"));
                        ff.setIsDelete(j.getInt("IsDelete"));
                        ff.setIsRegister(j.getInt("IsRegister"));
                        ff.setIsEmail(j.getInt("IsEmail"));
                        ff.setCardId(j.getString("CardId"));
                        ff.setIsHeBing(j.getInt("IsHeBing"));
                        ff.setIsFather(j.getString("IsFather"));
                        ff.setIsMother(j.getString("IsMother"));
                        ff.setAdminId(j.getInt("AdminId"));
                        ff.setIsColor(j.getInt("IsColor"));
                        ff.setIsAdoptive(j.getInt("IsAdoptive"));
                        ff.setMoney(j.getDouble("Money"));
                        ff.setDNID(j.getInt("DNID"));
                        ff.setXaxi(j.getDouble("Xaxi"));
                        ff.setYaxi(j.getDouble("Yaxi"));
                        ff.setYCode(j.getString("YCode"));
                        ff.setChatId(j.getString("ChatId"));
                        list.add(ff);
                        int layoutid=R.layout.item_find_friend1;
                        FindFriend2Adapter adapter=new FindFriend2Adapter(FindFriendActivity.this,layoutid,list);
                        lv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                    if(code==4){
                        // Code 4 shows the server's Message text. It then sets a FindFriendAdapter
                        // over the list that onClick cleared, so the ListView shows no rows.
                        String mess=jsonObject.getString("Message");
                        int layoutid=R.layout.item_find_friend;
                        Toast.makeText(FindFriendActivity.this,mess,Toast.LENGTH_SHORT).show();
                        adapter=new FindFriendAdapter(FindFriendActivity.this,layoutid,list, FindFriendActivity.this);
                        lv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }



                } catch (JSONException e) {
                    // A malformed reply is only logged; the user sees an empty list and no toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure only a toast is shown, and the list stays cleared.
                Toast.makeText(FindFriendActivity.this, "请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts a friend request from the stored account to friendid. The caller disables bt
     * beforehand, and bt is re-enabled in the JSON-error and network-failure paths.
     */
    private void SendPosttjhy(final ImageButton bt, int friendid) {
        SharedPreferences sp=getSharedPreferences("account",MODE_PRIVATE);
        final String sID=sp.getString("ID","");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por","22");
        params.addQueryStringParameter("UserID",""+sID);
        params.addQueryStringParameter("FriendID", ""+friendid);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.service.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String s=responseInfo.result;
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    int code=Integer.valueOf(jsonObject.getString("Code"));
                    if(code==1){
                        String mess=jsonObject.getString("Message");
                        // The activity closes only when the Message matches this exact text. Any
                        // other Code 1 message, or any other Code, leaves the screen open with bt
                        // still disabled.
                        if(mess.equals("申请添加好友信息已发送，请等待对方回复")) {
                            Toast.makeText(FindFriendActivity.this, mess, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(FindFriendActivity.this, "好友申请没有发出", Toast.LENGTH_SHORT).show();
                    // Re-enables the row button so the user can send the request again after a bad
                    // reply.
                    bt.setEnabled(true);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(FindFriendActivity.this, "好友申请没有发出，请检查网络设置", Toast.LENGTH_SHORT).show();
                bt.setEnabled(true);
            }
        });
    }

    @Override
    public void click(ImageButton bt, FindFriend ff) {
        // The button is disabled before sending so that repeated taps cannot post duplicate
        // requests while one is in flight.
        bt.setEnabled(false);
        int friendid = ff.getID();
        SendPosttjhy(bt, friendid);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow set in onCreate closes this screen; super is still called afterwards.
            case android.R.id.home://左上角的
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);

    }
}
