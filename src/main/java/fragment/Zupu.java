/*
 * Shows a pull-to-refresh list of family trees fetched from the app's API, and adds entry points
 * for creating or managing trees and for browsing trees by city. onCreateView wires the views and
 * starts the first load through SendPost(0). A pull-down repeats the same request inline, and also
 * ends the refresh animation and stamps the update time. Both loads parse the JSON reply, refill
 * the shared lists in place and build a new ZpListAdapter on it, so row clicks and the adapter's
 * join callback read the same rows. Tapping the lal layout fetches the city list and opens a
 * picker dialog, and the create and manage buttons first require a stored account ID.
 */
package fragment;

import Entity.City;
import Entity.ZupuList;

import adapter.ZpListAdapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.example.fukua.jiangangjiazu.ApplyJoinFamilyActivity;
import com.example.fukua.jiangangjiazu.CreateFamilyTreeActivity;
import com.example.fukua.jiangangjiazu.GenealogyListActivity;
import com.example.fukua.jiangangjiazu.LoginActivity;
import com.example.fukua.jiangangjiazu.ManagementFamilyActivity;
import com.example.fukua.jiangangjiazu.R;
import com.example.fukua.jiangangjiazu.ZuPuActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

import refresh.PullToRefreshBase;
import refresh.PullToRefreshListView;

public class Zupu extends Fragment {
    private Button btcjzp,btglzp;
	/**
	 * Wrapper that owns the pull gestures; listview is the ListView inside it, and that inner view
	 * gets the adapter and the item clicks.
	 */
	private PullToRefreshListView lv;
	private ListView listview;
	
	private LinearLayout lal;
	
	/**
	 * City rows from the last city-list reply; the picker dialog indexes it by the chosen
	 * position, so it must keep the order its names were copied into groups.
	 */
	private List<City> list;
	/**
	 * Rows shown in the list. Each load clears and refills this same object rather than replacing
	 * it, so the item-click listener and each new adapter point at current data.
	 */
	private List<ZupuList> lists;
	/**
	 * Names shown in the city picker; it starts with one placeholder entry and is rebuilt from
	 * list on each successful city reply.
	 */
	String[] groups;

    /**
     * Pattern for the last-updated label: two-digit month and day, then 24-hour hours and minutes.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * A new adapter is built on every successful load, so whichever load finishes last decides
	 * what the list shows.
	 */
	private ZpListAdapter adapter;
	int groupLayout, itemLayout;
	@Nullable
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_zupu, null);
		lv = (PullToRefreshListView) view.findViewById(R.id.zupulv);
		lv.setPullLoadEnabled(false);// 是否开启上拉刷新
		lv.setScrollLoadEnabled(true);// 是否开启自动滚动到底部加载

        // Item clicks and the adapter go on this inner ListView, not on the wrapper.
        listview = lv.getRefreshableView();

		lal = (LinearLayout) view.findViewById(R.id.laltitle);
		lal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The picker opens only after the city reply arrives; if the request fails,
				// nothing appears.
				SendPostcs();
			}
		});

		list = new ArrayList<>();
		lists = new ArrayList<>();

        btcjzp = (Button)view.findViewById(R.id.cjzp);
        btglzp = (Button)view.findViewById(R.id.glzp);
        btcjzp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A null or empty stored ID counts as logged out, so the user is sent to
                // LoginActivity instead of the tree editor.
                SharedPreferences preferences = getActivity().getSharedPreferences("account",Context.MODE_PRIVATE);
                String id = preferences.getString("ID", null);

                if (TextUtils.isEmpty(id)) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), CreateFamilyTreeActivity.class);
                    startActivity(intent);
                }
            }
        });

        btglzp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same login gate as the create button; with an ID stored it leads to
                // ManagementFamilyActivity.
                SharedPreferences preferences = getActivity().getSharedPreferences("account",Context.MODE_PRIVATE);
                String id = preferences.getString("ID", null);

                if (TextUtils.isEmpty(id)) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ManagementFamilyActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Placeholder until SendPostcs replaces it; the dialog is built only from the rebuilt
        // array.
        groups = new String[] { "北京" };

        // The first load sends city ID 0, the same value the pull-down refresh sends.
        SendPost(0);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The row position indexes lists directly, so rows and lists must share one order;
                // they do because the adapter is built on lists.
                ZupuList zl = lists.get(i);
                String idd = zl.getManID();
                Intent intent = new Intent(getActivity(), ZuPuActivity.class);
                // ZuPuActivity receives the row's ManID under id and the fixed value 2 under int.
                intent.putExtra("id",idd);
                intent.putExtra("int",2);
                startActivity(intent);

            }
        });
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down repeats SendPost(0)'s request inline rather than calling it, because
                // it must also end the refresh animation, re-enable more data and update the time
                // label.
                HttpUtils httpUtils = new HttpUtils();
                RequestParams params = new RequestParams();
                params.addQueryStringParameter("por","6");
                params.addQueryStringParameter("CityID","0");
                String path = "http://www.server.example/app/jkjz_api.aspx";
                httpUtils.send(HttpRequest.HttpMethod.POST, path, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String str=responseInfo.result;
                        // the pull is over whatever the answer
                        lv.onPullDownRefreshComplete();
                        try{
                            JSONObject jsonObject=new JSONObject(str);
                            // Code arrives as a string and is parsed to an int; only 1 changes the
                            // screen, and any other value leaves the list as it was.
                            String cglj=jsonObject.getString("Code");
                            int code=Integer.valueOf(cglj);
                            if(code==1) {
                                // getString returns the Data array's text, so an empty array comes
                                // back as [] and counts as data, which shows an empty list; a
                                // missing Data key throws and lands in the catch below.
                                String data = jsonObject.getString("Data");
                                if(TextUtils.isEmpty(data)) {
                                    //但他还没有族谱那
                                    lv.setVisibility(View.GONE);
                                    Toast.makeText(getActivity(),"这个城市还没有族谱那",Toast.LENGTH_SHORT).show();
                                }
                                if (!TextUtils.isEmpty(data)) {
                                    lv.setVisibility(View.VISIBLE);
                                    JSONArray jsonArray=jsonObject.getJSONArray("Data");
                                    Gson g=new Gson();
                                    // Gson maps each array element onto a ZupuList by field name.
                                    List<ZupuList> lrl=g.fromJson(jsonArray.toString(), new TypeToken<List<ZupuList>>() {}.getType());
                                    lists.clear();
                                    lists.addAll(lrl);

                                    int resource = R.layout.zupu_item_listview;
                                    adapter =  new ZpListAdapter(getActivity(), resource,
                                            lists, new ZpListAdapter.jiaa() {
                                        @Override
                                        public void jaa(Button bt, ZupuList zl) {
                                            // Join callback from a row's button:
                                            // ApplyJoinFamilyActivity gets the ManID string under
                                            // int and the tree's numeric ID under zid.
                                            Intent intent = new Intent(getActivity(), ApplyJoinFamilyActivity.class);
                                            String idd = zl.getManID();
                                            int zid = zl.getID();
                                            intent.putExtra("int", idd);
                                            intent.putExtra("zid", zid);
                                            startActivity(intent);
                                        }
                                    });
                                    //将适配器关联到ListView
                                    listview.setAdapter(adapter);
                                    // The pull-up state is reset and more data re-enabled here
                                    // too, although onPullUpToRefresh loads nothing.
                                    lv.onPullUpRefreshComplete();
                                    lv.setHasMoreData(true);
                                    setLastUpdateTime();
                                    adapter.notifyDataSetChanged();


                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On failure only the animation ends; the list keeps its old rows.
                        lv.onPullDownRefreshComplete();
                    }
                });
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up only ends the gesture, so no further page is fetched when the user
                // scrolls to the bottom.
                lv.onPullUpRefreshComplete();
            }
        });
		return view;
	}

    /**
     * Loads the trees for cityId with the same parsing as the pull-down refresh, but leaves the
     * refresh header and the update label alone; onCreateView calls it with 0.
     */
    private void SendPost(int cityId) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por","6");
        params.addQueryStringParameter("CityID",cityId+"");
        String path = "http://www.server.example/app/jkjz_api.aspx";
        httpUtils.send(HttpRequest.HttpMethod.POST, path, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str=responseInfo.result;
                try{
                    JSONObject jsonObject=new JSONObject(str);
                    String cglj=jsonObject.getString("Code");
                    int code=Integer.valueOf(cglj);
                    if(code==1) {
                        String data = jsonObject.getString("Data");
                        if(TextUtils.isEmpty(data)) {
                            //但他还没有族谱那
                            lv.setVisibility(View.GONE);
                            Toast.makeText(getActivity(),"这个城市还没有族谱那",Toast.LENGTH_SHORT).show();
                        }
                        if (!TextUtils.isEmpty(data)) {
                            lv.setVisibility(View.VISIBLE);
                            JSONArray jsonArray=jsonObject.getJSONArray("Data");
                            Gson g=new Gson();
                            List<ZupuList> lrl=g.fromJson(jsonArray.toString(), new TypeToken<List<ZupuList>>() {}.getType());
                            lists.clear();
                            lists.addAll(lrl);

                            int resource = R.layout.zupu_item_listview;
                            adapter =  new ZpListAdapter(getActivity(), resource,
                                    lists, new ZpListAdapter.jiaa() {
                                @Override
                                public void jaa(Button bt, ZupuList zl) {
                                    Intent intent = new Intent(getActivity(), ApplyJoinFamilyActivity.class);
                                    String idd = zl.getManID();
                                    int zid = zl.getID();
                                    intent.putExtra("int", idd);
                                    intent.putExtra("zid", zid);
                                    startActivity(intent);
                                }
                            });
                            //将适配器关联到ListView
                            listview.setAdapter(adapter);
                            adapter.notifyDataSetChanged();


                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so the list stays empty on the first load or keeps the rows it
            // had.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    //城市列表：选一个城市，看这个城市的族谱
    private void SendPostcs() {
        // Request code 5 sends no city; the reply's Data is read as an array of City objects.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "5");
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://www.server.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // getInt accepts Code as a number or a numeric string; any value other than 1
                    // shows no dialog.
                    if (object.getInt("Code") == 1) {
                        list = new Gson().fromJson(object.getJSONArray("Data").toString(), new TypeToken<List<City>>() {}.getType());
                        // groups is sized to list and filled in list order, so dialog item i and
                        // list.get(i) are the same city; an empty Data array gives a dialog with
                        // no items.
                        groups = new String[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            groups[i] = list.get(i).getCityName();
                        }
                        new AlertDialog.Builder(getActivity()).setItems(groups, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent(getActivity(), GenealogyListActivity.class);
                                // GenealogyListActivity gets the chosen city's ID under int.
                                intent.putExtra("int", list.get(i).getCityID());
                                startActivity(intent);
                            }
                        }).show();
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
     * 设置最近更新时间
     */
    private void setLastUpdateTime() {
        // Stamps the refresh header with the current time; only the successful pull-down calls
        // this.
        String text = formatDateTime(System.currentTimeMillis());
        lv.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero time gives no text, but setLastUpdateTime always passes the current clock, so
        // this branch is not reached from here.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the list again on return, undoing a hide done after an empty reply; the rows
        // themselves are not reloaded.
        lv.setVisibility(View.VISIBLE);
    }
}
