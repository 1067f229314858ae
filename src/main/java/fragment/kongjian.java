/*
 * Builds the personal-space screen from the account ID stored in the account preferences when the
 * view is created. With no ID it hides the title and scroll area and leaves only the login button;
 * with an ID it wires each menu row to its activity and loads the avatar. SendPost asks the API
 * for the user's record with request code 16 and draws the ImgURL it returns into iv. onResume
 * repeats that fetch whenever iv was set, so a changed avatar shows after the user returns from
 * another screen.
 */
package fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.example.fukua.jiangangjiazu.FirstHealthDataActivity;
import com.example.fukua.jiangangjiazu.FriendDynamicsActivity;
import com.example.fukua.jiangangjiazu.GoodFriendsListActivity;
import com.example.fukua.jiangangjiazu.ListXiangceActivity;
import com.example.fukua.jiangangjiazu.LoginActivity;
import com.example.fukua.jiangangjiazu.MessageListActivity;
import com.example.fukua.jiangangjiazu.MyCollectionActivity;
import com.example.fukua.jiangangjiazu.NearRelativesActivity;
import com.example.fukua.jiangangjiazu.PersonalDataActivity;
import com.example.fukua.jiangangjiazu.PersonalSettingActivity;
import com.example.fukua.jiangangjiazu.R;
import com.example.fukua.jiangangjiazu.RiZhiListActivity;
import com.example.fukua.jiangangjiazu.SystemMessageActivity;
import com.example.fukua.jiangangjiazu.TimeAxisActivity;
import com.example.fukua.jiangangjiazu.VisitorRecordActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class kongjian extends Fragment{
    /**
     * Menu rows; they are looked up and given listeners only in the logged-in branch, so otherwise
     * they stay null.
     */
    private LinearLayout lagrzl,lagrsz,lasc,lasgz,lajkzl,lahydt,lafjzq,lafkjl,laxtxx,laxx,larz,lagoodlist,laly;
	private ScrollView scro;
	private Button btdl;
	private RelativeLayout title;
	/**
	 * Avatar view; it is non-null only when the view was built with a stored ID, which is what
	 * onResume checks.
	 */
	private ImageView iv;
	@Nullable
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_kongjian, null);
		title = (RelativeLayout)view.findViewById(R.id.title);
		scro = (ScrollView) view.findViewById(R.id.srog);
		btdl = (Button) view.findViewById(io.rong.imkit.R.id.button1);
		SharedPreferences preferences = getActivity().getSharedPreferences("account",Context.MODE_PRIVATE);
		// Read once at view creation and captured by the listeners below, so logging in or out
		// later has no effect here until the view is made again.
		final String id = preferences.getString("ID", null);
		// A null or empty ID means logged out, and only the login button stays visible.
		if (TextUtils.isEmpty(id)) {
			title.setVisibility(View.GONE);
			scro.setVisibility(View.GONE);
			btdl.setVisibility(View.VISIBLE);
		} else {

			//个人资料
			lagrzl = (LinearLayout) view.findViewById(R.id.lagrzl);
			lagrzl.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(getActivity(), PersonalDataActivity.class);
					// PersonalDataActivity receives the ID as a String under id.
					intent.putExtra("id", id);
					startActivity(intent);
				}
			});
			//好友列表
			lagoodlist= (LinearLayout) view.findViewById(R.id.lagoodlist);
			lagoodlist.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(getActivity(),GoodFriendsListActivity.class);
					startActivity(intent);
				}
			});
			//访客记录
			lafkjl = (LinearLayout) view.findViewById(R.id.lafkjl);
			lafkjl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent=new Intent(getActivity(),VisitorRecordActivity.class);
					startActivity(intent);
				}
			});
			//时光轴
			lasgz = (LinearLayout) view.findViewById(R.id.lashiguangzhou);

			lasgz.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(getActivity(), TimeAxisActivity.class);
					startActivity(intent);
				}
			});
			//好友动态
			lahydt= (LinearLayout) view.findViewById(R.id.lahydt);
			lahydt.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(getActivity(), FriendDynamicsActivity.class);
					startActivity(intent);
				}
			});
			//留言
			laly = (LinearLayout) view.findViewById(R.id.laly);

			laly.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// Reads the ID again at click time; Integer.valueOf needs it to be decimal
					// digits, and MessageListActivity gets it as an int under id.
					SharedPreferences preferences = getActivity().getSharedPreferences("account",Context.MODE_PRIVATE);
					String sid = preferences.getString("ID", "");
					Intent intent = new Intent(getActivity(), MessageListActivity.class);
					intent.putExtra("id", Integer.valueOf(sid));
					startActivity(intent);
				}
			});
			//日志
			larz = (LinearLayout) view.findViewById(R.id.larz);
			larz.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(getActivity(), RiZhiListActivity.class);
					startActivity(intent);
				}
			});
			//相册信息
			laxx = (LinearLayout) view.findViewById(R.id.laxx);
			laxx.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(getActivity(), ListXiangceActivity.class);
					startActivity(intent);
				}
			});
			//个人设置
			lagrsz = (LinearLayout) view.findViewById(R.id.lagrsz);
			lagrsz.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(getActivity(), PersonalSettingActivity.class);
					startActivity(intent);
				}
			});
			//健康资料
			lajkzl = (LinearLayout) view.findViewById(R.id.lajkzl);
			lajkzl.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(getActivity(), FirstHealthDataActivity.class);
					startActivity(intent);
				}
			});
			//收藏
			lasc = (LinearLayout) view.findViewById(R.id.lasc);
			lasc.setOnClickListener(new View.OnClickListener() {

				public void onClick(View view) {
					Intent intent = new Intent(getActivity(), MyCollectionActivity.class);
					startActivity(intent);
				}
			});

			//系统信息
			laxtxx = (LinearLayout) view.findViewById(R.id.laxtxx);
			laxtxx.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent inin = new Intent(getActivity(), SystemMessageActivity.class);
					startActivity(inin);
				}
			});
			//附近族亲
			lafjzq = (LinearLayout) view.findViewById(R.id.lafjzq);
			lafjzq.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent i1 = new Intent(getActivity(), NearRelativesActivity.class);
					startActivity(i1);
				}
			});
			//个人信息
			iv = (ImageView) view.findViewById(R.id.genghuan);
			// Starts the avatar load as soon as iv is found; the reply fills iv later on the
			// callback.
			SendPost();
			iv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent i = new Intent(getActivity(), PersonalDataActivity.class);
					// Same String id extra as the profile row, so the avatar and that row open the
					// same profile.
					i.putExtra("id", id);
					startActivity(i);
				}
			});

		}
		// Set outside the branch, so the login button works whether or not it is visible.
		btdl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(getActivity(),LoginActivity.class);
				startActivity(intent);
			}
		});
		return view;
	}
  @Override
	public void onResume() {
		super.onResume();
		// the avatar is there only when the view was made for a logged-in user
		if (iv != null) {
			SendPost();
		}
	}

	/**
	 * Fetches the user's record and shows its avatar. It reads the ID afresh with an empty
	 * default, so it sends whatever is stored at call time.
	 */
	private void SendPost() {

		SharedPreferences preferences=getActivity().getSharedPreferences("account",getActivity().MODE_PRIVATE);
		String id=preferences.getString("ID","");

		HttpUtils httpUtils=new HttpUtils();
		RequestParams params=new RequestParams();
		params.addQueryStringParameter("por","16");
		params.addQueryStringParameter("UserID",id);

		String path="http://www.server.example/app/jkjz_api.aspx";
		httpUtils.send(HttpRequest.HttpMethod.POST, path, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String str=responseInfo.result;
				// An empty body is ignored, and the current avatar stays.
				if(!TextUtils.isEmpty(str)){
					try {
						//解析出全部传送过来的数据
						JSONObject jsonObject = new JSONObject(str);
						int code = jsonObject.getInt("Code");
						//code为1时请求成功
						if (code == 1) {
							JSONArray najs= jsonObject.getJSONArray("Data");
							// Only the first record is used; an empty Data array throws here, the
							// catch swallows it, and the avatar stays as it was.
							JSONObject najo=najs.getJSONObject(0);
							String imgurl = najo.getString("ImgURL");
							//显示头像
							BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
							// BitmapUtils loads the image from imgurl and puts it into iv.
							bitmapUtils.display(iv, imgurl);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			// A network failure is ignored, and iv keeps its current image.
			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
	}


}
