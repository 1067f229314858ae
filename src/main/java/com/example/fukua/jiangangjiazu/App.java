/*
 * Sets up shared services once per process start and keeps a static handle to the Application for
 * getInstance. onCreate opens the local DBServer, requests the city list, and initialises the
 * Baidu map SDK, RongIM with image and camera input for private chats, and JPush. Chat user
 * details are cached in SharedPreferences files named after each user ID. The RongIM provider
 * reads them, and when a user is missing SendPost fills them from the backend and refreshes
 * RongIM's cache. City names are stored the same way, one preferences file per city ID.
 */
package com.example.fukua.jiangangjiazu;

import Entity.City;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import databases.DBServer;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class App extends Application {
    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static Application mApplication;
    private static final String TAG = "JPush";
    private DBServer db;
    /**
     * Holds the cities parsed from the list request; replaced with a new empty list each time
     * SendPostcslb runs.
     */
    private List<City> list;

    public Context getContext() {
        return this;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        db = new DBServer(getApplicationContext());
        SendPostcslb();
        SDKInitializer.initialize(getApplicationContext());
        RongIM.init(this);
        // These two extension providers replace the input extensions for private conversations, so
        // those chats offer image and camera entries.
        InputProvider.ExtendProvider[] ep = { new ImageInputProvider(RongContext.getInstance()),
                new CameraInputProvider(RongContext.getInstance()),
        };
        RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, ep);
        Log.d(TAG, "[ExampleApplication] onCreate");
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider(){   //设置用户信息提供者。
            @Override
            public UserInfo getUserInfo(String userId) {
                SharedPreferences Preferences = getSharedPreferences(userId, MODE_PRIVATE);
                String id=Preferences.getString("ID", "");
                String img=Preferences.getString("headimg", "");
                String name=Preferences.getString("name","");
                if(id.equals(userId)){
                    return new UserInfo(id,name, Uri.parse(img));
                }else{
                    SendPost(userId);
                    return null;
                }
            }
        }, true);
    }
    private void SendPost(final String id) {
        HttpUtils httpUtils=new HttpUtils();
        RequestParams params=new RequestParams();
        params.addQueryStringParameter("por", "57");
        params.addQueryStringParameter("UserID", ""+id);
        String url="http://www.backend.example/app/jkjz_api.aspx";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str=responseInfo.result;
                try {
                    JSONObject object = new JSONObject(str);
                    int code = Integer.valueOf(object.getString("Code"));
                    // Only Code 1 counts as success; other codes and network failures leave the
                    // cache untouched.
                    if(code==1){
                        JSONObject obb=object.getJSONObject("Data");
                        String namee=obb.getString("NickName");
                        String url=obb.getString("ImgURL");
                        if(RongIM.getInstance() != null)
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(id, namee, Uri.parse(url)));
                        // The preferences are written even when RongIM.getInstance() is null, so
                        // the next provider call for this user finds them.
                        SharedPreferences Preferences = getSharedPreferences(id, MODE_PRIVATE);
                        SharedPreferences.Editor editor = Preferences.edit();
                        editor.putString("ID", ""+id);
                        editor.putString("headimg", url);
                        editor.putString("name", namee);
                        editor.commit();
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
    private void SendPostcslb() {
        list=new ArrayList<City>();
        HttpUtils httpUtils=new HttpUtils();
        RequestParams params=new RequestParams();
        params.addQueryStringParameter("por", "5");
        String url="http://www.backend.example/app/jkjz_api.aspx";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str=responseInfo.result;
                try {
                    JSONObject object = new JSONObject(str);
                    // Code is read here as a JSON int, while SendPost parses it from a string.
                    int code = object.getInt("Code");
                    if(code == 1) {
                        JSONArray array = object.getJSONArray("Data");
                        Gson gson = new Gson();
                        List<City> ct = gson.fromJson(array.toString(), new TypeToken<List<City>>() {
                        }.getType());
                        list.addAll(ct);
                        // Each city gets its own preferences file named by its ID, holding the
                        // name under ctname; a city with ID 12, for example, is stored in the file
                        // "12".
                        for(int f=0;f<list.size();f++){
                            City ctt=list.get(f);
                            SharedPreferences Preferences = getSharedPreferences(""+ctt.getCityID(), MODE_PRIVATE);
                            SharedPreferences.Editor editor = Preferences.edit();
                            editor.putString("ctname", ctt.getCityName());
                            editor.commit();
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
    /**
     * Static access to the Application instance recorded in onCreate.
     */
    public static Application getInstance() {
        return mApplication;
    }

}
