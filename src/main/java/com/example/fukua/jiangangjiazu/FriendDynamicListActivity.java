/*
 * Loads one user's posts for the id passed in the "id" extra and shows them with per-row image
 * lists. onCreate prepares an empty list and map, then sends one POST request. The callback turns
 * each element of "Data" into a FirendDynamics by hand, collecting that element's image URLs into
 * a new list1. It stores the post in list and the URL list in map under the same index. Only after
 * the loop does it attach a MyAdapter that reads both collections.
 */
package com.example.fukua.jiangangjiazu;

import Entity.FirendDynamics;

import adapter.MyAdapter;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.ListView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 某个好友的动态列表
public class FriendDynamicListActivity extends ActionBarActivity {
	private ListView lv;
	private List<FirendDynamics> list;    //存放FirendDynamics的集合
	private  List<String> list1;         // 存放ImgUrl的集合
	/**
	 * Map key i is the element's index in Data; one post is added per element, so the key equals
	 * the post's position in list.
	 */
	private Map<Integer,List<String>> map;  //按位置存放ImgUrl的集合
	private int id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_dynamic_list);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
		// When the extra is absent, -1 is sent as UserID.
		id=getIntent().getIntExtra("id",-1);
		lv=(ListView)findViewById(R.id.lvhydt);
		list=new ArrayList<FirendDynamics>();
		map=new HashMap<Integer,List<String>>();
		SendPosthydt();
	}
	private void SendPosthydt() {
		HttpUtils httpUtils=new HttpUtils();
		RequestParams params=new RequestParams();
		params.addQueryStringParameter("por","80");
		params.addQueryStringParameter("UserID",id+"");
		params.addQueryStringParameter("Type","0");
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result=responseInfo.result;
				try {
					// Rewrites JSON nulls that precede a comma or brace into empty strings, e.g.
					// {"VideoUrl":null,"ID":3} becomes {"VideoUrl":"","ID":3}, so getString yields
					// "" for those fields.
					String str=result.replaceAll(":null(?=[,}])",":\"\"");
					JSONObject object=new JSONObject(str);
					// Code is read as a string and then parsed, so both 1 and "1" in the response
					// pass the check.
					int code=Integer.valueOf(object.getString("Code"));
					if(code==1){
						JSONArray array=object.getJSONArray("Data");
						for(int i=0;i<array.length();i++){
							JSONObject object1=array.getJSONObject(i);
							FirendDynamics fd=new FirendDynamics();
							fd.setID(object1.getInt("ID"));
							fd.setTitle(object1.getString("Title"));
							fd.setLogContent(object1.getString("LogContent"));
							fd.setVideoUrl(object1.getString("VideoUrl"));
							fd.setVideoImgUrl(object1.getString("VideoImgUrl"));
							fd.setBrowseNum(object1.getInt("BrowseNum"));
							fd.setPraNum(object1.getInt("PraNum"));
							fd.setCommentNum(object1.getInt("CommentNum"));
							fd.setAddTime(object1.getString("AddTime"));
							fd.setUserID(object1.getInt("UserID"));
							fd.setType(object1.getInt("Type"));
							fd.setNickName(object1.getString("NickName"));
							fd.setHeadImg(object1.getString("HeadImg"));
							// After the null rewrite, a missing image set reads as "". A real
							// array reads as its JSON text, which is non-empty, so the next branch
							// parses it as an array.
							String s=object1.getString("ListImg");
							if(!s.equals("")){
								JSONArray array1=object1.getJSONArray("ListImg");
								list1=new ArrayList<String>();
								for(int j=0;j<array1.length();j++){
									JSONObject object2=array1.getJSONObject(j);
									// ImgID and ImgUrl are overwritten on each pass, so the post
									// keeps the last image's values, while list1 collects every
									// URL in order.
									fd.setImgID(object2.getInt("ImgID"));
									fd.setImgUrl(object2.getString("ImgUrl"));
									list1.add(object2.getString("ImgUrl"));
								}
							}
							// Giving list1 a fresh empty list here keeps the map entry for this
							// post from pointing at the previous post's URLs.
							if(s.equals("")){
								fd.setImgID(0);
								fd.setImgUrl("");
								// 没有图片时不沿用上一条动态的图片
								list1=new ArrayList<String>();
							}
							// list and map grow in step, so after the loop list.size() equals
							// map.size().
							list.add(fd);
							map.put(i,list1);

						}
						// The adapter is created once after the loop, so it sees the complete list
						// and map.
						MyAdapter listAdapter=new MyAdapter(FriendDynamicListActivity.this,list,map);
						lv.setAdapter(listAdapter);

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
	//ActioBarBack返回键
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar's home arrow closes this screen.
		switch (item.getItemId()){
			case android.R.id.home:
				finish();
				break;
		}

		return super.onOptionsItemSelected(item);
	}
}
