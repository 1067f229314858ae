/*
 * Shows another user's home page for the id passed in the "int" extra and decides which of its
 * sections the viewer may use. onCreate binds the section rows, starts two asynchronous POSTs to
 * the same endpoint, and wires click handlers that open each section's screen with that id. The
 * por 76 reply, keyed on the logged-in ID and the viewed id, hides rows, reveals the add-friend
 * row, or replaces this screen with PersonalDataActivity. The por 57 reply fills the name, avatar
 * and profile text, and stores name and url in fields that the chat button reads later. Nothing
 * orders the two replies relative to each other or to the user's clicks.
 */
package com.example.fukua.jiangangjiazu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 好友首页
*/
public class FriendHomePageActivity extends ActionBarActivity {

    private Button btlt;
    /**
     * Section rows of the layout; SendPostqx changes the visibility of most of them by response
     * code, and several also get click handlers in onCreate.
     */
    private LinearLayout linjkzl,linrz,linjwhy,lin111, linly,lingd,linxc,lindt,linsgz,tvmy5,linx6,linx3,linx2,linx1;
    /**
     * Viewed user's id, read once from the "int" extra; it is -1 when the extra is absent, and
     * that value is still sent in both requests and passed to every section screen.
     */
    private int id;
    private TextView tvname,tvgrjj;
    private String url = "", name,grjj;// url stays "" until por 57 answers (Uri.parse(null) threw)
    private ImageView ivurl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_home_page);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        Intent intent=getIntent();
        linx3 = (LinearLayout) findViewById(R.id.linx3);
        linx2 = (LinearLayout) findViewById(R.id.linx2);
        linx1 = (LinearLayout) findViewById(R.id.linx1);
        tvmy5 = (LinearLayout) findViewById(R.id.tvmy5);
        linx6 = (LinearLayout) findViewById(R.id.linx6);
        lin111 = (LinearLayout) findViewById(R.id.linx111);//访问权路
        linsgz = (LinearLayout) findViewById(R.id.linsgz);
        linjkzl = (LinearLayout) findViewById(R.id.linjkzl);
        linly = (LinearLayout) findViewById(R.id.linhyly);
        lingd = (LinearLayout) findViewById(R.id.lingd);
        linxc = (LinearLayout) findViewById(R.id.linhyxc);
        lindt = (LinearLayout) findViewById(R.id.linhydt);
        linrz  = (LinearLayout) findViewById(R.id.linhyrz);
        linjwhy = (LinearLayout) findViewById(R.id.linjwhy);//加为好友
        ivurl = (ImageView) findViewById(R.id.ivttx);//头像
        tvname = (TextView) findViewById(R.id.tvmmz);//名字
        tvgrjj = (TextView) findViewById(R.id.tvgrjj);
        // Must be read before the two calls below, because both put this id into their request
        // parameters.
        id = intent.getIntExtra("int", -1);
        // Both calls return at once; their callbacks later update the views bound above, which is
        // why all findViewById lookups come first.
        SendPostqx();
        SendPost();
        //加为好友按钮点击事件
        linjwhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Sends a friend request for the viewed id; the only visible result is a toast when
              // the server returns the one expected message.
              SendPosttjhy(id);
            }
        });
      //时光轴界面
        linsgz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FriendHomePageActivity.this,FriendTimeAxisActivity.class);
              //传送当前ID号
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });
       //健康资料
        linjkzl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FriendHomePageActivity.this,FirstHealthData1Activity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });
       //家族留言
        linly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FriendHomePageActivity.this,FriendMessageListActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });
        //跟多界面
        lingd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FriendHomePageActivity.this,MoreInformationActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });
        btlt=(Button)findViewById(R.id.btlt);
        // The chat target is the viewed id as a string. Refreshing RongIM's user cache first pairs
        // that id with the fetched nickname and avatar; if tapped before the por 57 reply, name is
        // still null and url is the empty string.
        btlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存当前为好友的详细信息
                if(RongIM.getInstance() != null){
                    //设置用户的信息
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(""+id,name, Uri.parse(url)));
                    // Opens a one-to-one conversation under the same string id used for the cache
                    // entry, with name as the title.
                    RongIM.getInstance().startPrivateChat(FriendHomePageActivity.this, ""+id,name);
                }
            }
        });
        //亲友相册界面
        linxc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FriendHomePageActivity.this,FriendAlbumListActivity.class);
                // This extra key differs from the "id" key used by the other section screens.
                intent.putExtra("int",id);
                startActivity(intent);
            }
        });
        //亲友动态
        lindt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FriendHomePageActivity.this,FriendDynamicListActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });
        //亲友日志
       linrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FriendHomePageActivity.this,FriendLogListActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });
    }private void SendPosttjhy(int friendid) {
        SharedPreferences preferencesuser = getSharedPreferences("account", Context.MODE_PRIVATE);
        // Logged-in user's ID from the "account" preferences, or the empty string if none is
        // saved; it is sent in either case.
        String sid = preferencesuser.getString("ID",""
        );//取值
        HttpUtils httpUtils = new HttpUtils();
        RequestParams yhh = new RequestParams();
        yhh.addQueryStringParameter("por", "22");//添加上post参数
        yhh.addQueryStringParameter("UserID", "" + sid);//发送user参数
        yhh.addQueryStringParameter("FriendID", "" + friendid);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.service.example/app/jkjz_api.aspx", yhh, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                try {
                    JSONObject json = new JSONObject(str);
                    // Code comes back as a string and is parsed to an int before it is compared.
                    int code = Integer.valueOf(json.getString("Code"));
                    if (code == 1) {
                        String mess = json.getString("Message");
                        // Only this exact message produces a toast; any other message with code 1,
                        // or any other code, leaves the screen unchanged.
                        if(mess.equals("申请添加好友信息已发送，请等待对方回复")) {
                            Toast.makeText(FriendHomePageActivity.this, mess, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });}


    private void SendPostqx() {
        SharedPreferences preferencesuser = getSharedPreferences("account", Context.MODE_PRIVATE);
        String sid = preferencesuser.getString("ID", ""
        );//取值
        HttpUtils httpUtils = new HttpUtils();
        RequestParams yhh = new RequestParams();
        yhh.addQueryStringParameter("por", "76");//添加上post参数
        yhh.addQueryStringParameter("UserID", "" + sid);//发送user参数
        // The reply depends on both IDs: UserID is the logged-in account and VisitID is the viewed
        // user.
        yhh.addQueryStringParameter("VisitID", "" + id);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.service.example/app/jkjz_api.aspx", yhh, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                try {
                    JSONObject json = new JSONObject(str);
                    int code = Integer.valueOf(json.getString("Code"));
                    // Code 1 leaves this page: it opens PersonalDataActivity and finishes, so Back
                    // does not return here.
                    if (code == 1) {
                        SharedPreferences preferencesuser = getSharedPreferences("account", Context.MODE_PRIVATE);
                        // This local String shadows the int field id, so the extra carries the
                        // stored account ID, or null if none is saved, and not the viewed id.
                        String id = preferencesuser.getString("ID", null);
                        Intent intent = new Intent(FriendHomePageActivity.this, PersonalDataActivity.class);
                        intent.putExtra("id", id);
                        startActivity(intent);
                        finish();
                    }
                    // Code 3 hides only the health-data, time-axis, linx6 and tvmy5 rows; the
                    // other sections stay as laid out.
                    if (code == 3) {
                        linjkzl.setVisibility(View.GONE);
                        linx6.setVisibility(View.GONE);
                        tvmy5.setVisibility(View.GONE);
                        linsgz.setVisibility(View.GONE);
                    }
                    // Code 4 shows lin111 and the add-friend row and hides the other section rows,
                    // except linly and lingd, which this branch leaves as they are.
                    if (code == 4) {
                        lin111.setVisibility(View.VISIBLE);
                        linjwhy.setVisibility(View.VISIBLE);
                        linx3.setVisibility(View.GONE);
                        linx2.setVisibility(View.GONE);
                        linx1.setVisibility(View.GONE);
                        linx6.setVisibility(View.GONE);
                        tvmy5.setVisibility(View.GONE);
                        linjkzl.setVisibility(View.GONE);
                        linsgz.setVisibility(View.GONE);
                        lindt.setVisibility(View.GONE);
                        linrz.setVisibility(View.GONE);
                        linxc.setVisibility(View.GONE);
                    }
                    // Code 0 shows a network-settings toast. The codes are tested in separate ifs
                    // but exclude one another, so at most one branch runs; any other code changes
                    // nothing.
                    if (code == 0) {
                        Toast.makeText(getApplicationContext(), "请检查网络设置", Toast.LENGTH_SHORT).show();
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
    /*加载其他   资料*/
    private void SendPost() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams yhh = new RequestParams();
        yhh.addQueryStringParameter("por", "57");//添加上post参数
        // Here UserID is the viewed id, not the stored account ID, so the profile fetched belongs
        // to the other user.
        yhh.addQueryStringParameter("UserID",""+id);//发送user参数
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.service.example/app/jkjz_api.aspx", yhh, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str=responseInfo.result;
                try {
                    JSONObject json = new JSONObject(str);
                    int code = Integer.valueOf(json.getString("Code"));
                    if(code==1) {
                        JSONObject data = json.getJSONObject("Data");
                        name=data.getString("NickName");//获取返回data数据
                        // Kept in the field so the chat button can use the avatar; an empty ImgURL
                        // leaves url empty and shows the launcher icon below.
                        url=data.getString("ImgURL");
                        grjj=data.getString("Contents");
                        if(TextUtils.isEmpty(url)) {
                           ivurl.setImageResource(R.drawable.ic_launcher);
                        }else {
                            // BitmapUtils fetches the image from url and sets it on ivurl once it
                            // has loaded.
                            BitmapUtils bitmapUtils=new BitmapUtils(FriendHomePageActivity.this);
                            bitmapUtils.display(ivurl, url);
                        }
                        tvname.setText(name);
                        tvgrjj.setText(grjj);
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
        switch (item.getItemId()) {
            // The action-bar up arrow closes this screen; both branches then return the superclass
            // result.
            case android.R.id.home:
                finish();
                return super.onOptionsItemSelected(item);

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
