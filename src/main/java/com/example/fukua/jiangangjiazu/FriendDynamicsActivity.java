/*
 * Shows the logged-in user's friends' posts in a pull-to-refresh list. onCreate attaches an empty
 * MyAdapter over the shared list and map, then sends the first load through SendPosthydt. A pull
 * down sends the same request again, with MyID read from the "account" preferences. It empties
 * list and map, rebuilds them row by row, and notifies the adapter. Both paths write the same
 * list, list1, map and listAdapter fields. The first load swaps in a new adapter over those same
 * collections, so later refreshes reach the adapter currently on screen. Pull-up only closes its
 * indicator.
 */
package com.example.fukua.jiangangjiazu;

import Entity.FirendDynamics;

import adapter.MyAdapter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import refresh.PullToRefreshBase;
import refresh.PullToRefreshListView;

//好友动态的下拉刷新
public class FriendDynamicsActivity extends ActionBarActivity{
	private PullToRefreshListView listView;
	private ListView lv;
	private MyAdapter listAdapter;
	private List<FirendDynamics> list;    //存放FirendDynamics的集合
	private  List<String> list1;         // 存放ImgUrl的集合
	private Map<Integer,List<String>> map;  //按位置存放ImgUrl的集合
	/**
	 * Formats the last-refresh label as month-day hour:minute, e.g. 03-07 14:05.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");  //更新时间格式
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_dynamics);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
		list=new ArrayList<FirendDynamics>();
		map=new HashMap<Integer,List<String>>();
	    listView=(PullToRefreshListView)findViewById(R.id.lvhydt);
		// Pulling up to load is turned off, and loading on scroll to the bottom is turned on.
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);
		// Until the response fills list and map, the adapter set just below shows the empty list.
		SendPosthydt();
		listAdapter=new MyAdapter(this,list,map);
		lv = listView.getRefreshableView();
		lv.setAdapter(listAdapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The id stored under "ID" in the "account" preferences is sent as MyID; when
				// nothing is stored, "" is sent.
				SharedPreferences sp = getSharedPreferences("account", MODE_PRIVATE);
				String sid1=sp.getString("ID", "");
				HttpUtils httpUtils=new HttpUtils();
				RequestParams params=new RequestParams();
				params.addQueryStringParameter("por", "31");
				params.addQueryStringParameter("MyID",sid1+"");
				httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String str1 =responseInfo.result;
						try {
							// list1 is still null if no rows have been parsed yet, hence the
							// check.
							if(list1!=null){
								// Clearing list1 also empties the URL list that map holds for the
								// last parsed row, since map stores that same list object.
								list1.clear();
							}
							list.clear();
							map.clear();
							// the old rows are gone and the pull is over whatever the answer
							listAdapter.notifyDataSetChanged();
							listView.onPullDownRefreshComplete();
							// Same null rewrite as the first load: `:null` followed by a comma or
							// brace becomes `:""`, so null string fields read as "".
							String str=str1.replaceAll(":null(?=[,}])",":\"\"");

							JSONObject object = new JSONObject(str);
							int code = Integer.valueOf(object.getString("Code"));
							// With any other Code the list stays empty; the indicator was already
							// closed above.
							if (code == 1){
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
									String s=object1.getString("ListImg");
									if(!s.equals("")){
										JSONArray array1=object1.getJSONArray("ListImg");
										list1=new ArrayList<String>();
										for(int j=0;j<array1.length();j++){
											JSONObject object2=array1.getJSONObject(j);
											fd.setImgID(object2.getInt("ImgID"));
											fd.setImgUrl(object2.getString("ImgUrl"));
											list1.add(object2.getString("ImgUrl"));
										}
									}
									// Gives list1 a fresh empty list so a post without images
									// doesn't reuse the previous post's URL list.
									if(s.equals("")){
										fd.setImgID(0);
										fd.setImgUrl("");
										// 没有图片时不沿用上一条动态的图片
										list1=new ArrayList<String>();
									}
									list.add(fd);
									// Keyed by index in Data, which matches the position in list
									// because list was cleared before the loop.
									map.put(i,list1);
								}
								// Redraws with the rebuilt rows, then ends both refresh states and
								// marks that more data is available.
								listAdapter.notifyDataSetChanged();
								listView.onPullDownRefreshComplete();
								listView.onPullUpRefreshComplete();
								listView.setHasMoreData(true);
								// Only a successful parse with Code 1 updates the "last updated"
								// label.
								setLastUpdateTime();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure only the pull indicator closes; the old rows stay, because
						// clearing happens only in onSuccess.
						listView.onPullDownRefreshComplete();
					}
				});
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up loads nothing; it just ends the pull-up state.
				listView.onPullUpRefreshComplete();
			}
		});
	}
	private void SendPosthydt() {
		SharedPreferences sp = getSharedPreferences("account", MODE_PRIVATE);
		String sid1=sp.getString("ID", "");
			HttpUtils httpUtils=new HttpUtils();
			RequestParams params=new RequestParams();
			params.addQueryStringParameter("por", "31");
			params.addQueryStringParameter("MyID",sid1+"");
			httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result=responseInfo.result;
					try {
						String str=result.replaceAll(":null(?=[,}])",":\"\"");
						JSONObject object=new JSONObject(str);
						int code=Integer.valueOf(object.getString("Code"));
						if(code==1){
							// Data is first read as text. A null Data becomes "" through the
							// rewrite and takes the empty branch. An empty array reads as "[]",
							// which is not empty, so the loop runs zero times and no message is
							// shown.
							String s1 = object.getString("Data");
							if (TextUtils.isEmpty(s1)){
								list1 = new ArrayList<String>();
								// A short toast is shown when the response carries no Data at all.
								Toast.makeText(FriendDynamicsActivity.this,"\u6682\u65f6\u6ca1\u6709\u597d\u53cb\u52a8\u6001",Toast.LENGTH_SHORT).show();
							}
							if (!TextUtils.isEmpty(s1)){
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
									String s=object1.getString("ListImg");
									if(!s.equals("")){
										JSONArray array1=object1.getJSONArray("ListImg");
										list1=new ArrayList<String>();
										for(int j=0;j<array1.length();j++){
											JSONObject object2=array1.getJSONObject(j);
											fd.setImgID(object2.getInt("ImgID"));
											fd.setImgUrl(object2.getString("ImgUrl"));
											list1.add(object2.getString("ImgUrl"));
										}
									}
									if(s.equals("")){
										fd.setImgID(0);
										fd.setImgUrl("");
										// 没有图片时不沿用上一条动态的图片
										list1=new ArrayList<String>();
									}
									// list and map are not cleared here, so rows accumulate onto
									// whatever list already holds.
									list.add(fd);
									map.put(i,list1);
								}
								// Replaces the adapter built in onCreate with one over the same
								// list and map objects, and stores it in listAdapter so later
								// refreshes notify this adapter.
								listAdapter=new MyAdapter(FriendDynamicsActivity.this,list,map);
								lv = listView.getRefreshableView();
								lv.setAdapter(listAdapter);
							}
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
	private void setLastUpdateTime(){
		String text = formatDateTime(System.currentTimeMillis());
		// Sets the refresh header's label to the current time in the format above.
		listView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time){
		// A time of 0 yields an empty label instead of a formatted date.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}
	//返回键逻辑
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
