/*
 * Fetches a list of entries for the user id passed in the "int" extra and opens a detail screen
 * for the tapped entry. onCreate reads that id, wires the row click, then sends one POST request.
 * Its callback parses the "Data" array with Gson into the shared list field and attaches a new
 * adapter over it. The click handler reads the same list, so a row position is also the index of
 * the parsed entry behind it.
 */
package com.example.fukua.jiangangjiazu;

import Entity.ListXiangce;

import adapter.ListXiangceAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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

//好友相册
public class FriendAlbumListActivity extends ActionBarActivity {
	private ListView lv;
	/**
	 * User id from the "int" extra; when the extra is absent it is -1, and that -1 is still sent
	 * as UserID.
	 */
	private int idd;
	private List<ListXiangce> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_album_list);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
		idd=getIntent().getIntExtra("int",-1);
		list=new ArrayList<ListXiangce>();
		lv=(ListView)findViewById(R.id.lvhyxc);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Before a response arrives the ListView has no adapter and so no rows, which
                // means position always indexes an entry that was filled by onSuccess.
                ListXiangce li=list.get(position);
                int i=li.getID();
                String url=li.getImgUrl();
                Intent in=new Intent(FriendAlbumListActivity.this,FriendAlbumDetailsActivity.class);
                // The detail screen gets the entry's own ID under "int", its image URL under
                // "url", and the owner's user id under "id".
                in.putExtra("int",i);
                in.putExtra("url",url);
                in.putExtra("id",idd);
                startActivity(in);
			}
		});
		SendPost();
	}
	private void SendPost(){
		HttpUtils httpUtils=new HttpUtils();
		RequestParams params=new RequestParams();
		// Both values go on the query string although the method is POST; UserID is the int turned
		// into text, e.g. 7 becomes "7".
		params.addQueryStringParameter("por","43");
		params.addQueryStringParameter("UserID",idd+"");
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String str =responseInfo.result;
				// A null or empty body is skipped, so the list stays as it was.
				if(!TextUtils.isEmpty(str)){
					try {
						JSONObject object=new JSONObject(str);
						int code=object.getInt("Code");
						// Any Code other than 1 leaves the list unchanged; a missing or
						// non-integer Code throws JSONException, which is caught below.
						if (code==1){
							String mess=object.getString("Message");
							JSONArray array=object.getJSONArray("Data");
							Gson gson=new Gson();
							// Gson fills ListXiangce objects from the Data JSON text, and the
							// TypeToken supplies the generic List element type.
							List<ListXiangce> li=gson.fromJson(array.toString(),new TypeToken<List<ListXiangce>>(){}.getType());
							// Clearing before addAll makes a repeated response replace the rows
							// instead of appending to them.
							list.clear();
							list.addAll(li);
							final int layoutResId=R.layout.item_listxxlb;
							ListXiangceAdapter adapter=new ListXiangceAdapter(FriendAlbumListActivity.this,layoutResId,list);
							lv.setAdapter(adapter);
							adapter.notifyDataSetChanged();

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}

			// A failed request does nothing, so the screen keeps an empty list.
			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});

	}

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
