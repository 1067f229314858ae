/*
 * Loads a drug catalogue from the server into a ListView grouped by initial letter, with a quick
 * index bar beside it. onCreate sets up the action bar and the list, starts SendPost, and
 * registers a click handler that opens DrugDetailsActivity for the tapped drug. SendPost turns
 * each entry of the reply's Data array into a DrugStorage and keeps the shared list sorted by
 * PinYin. It also rebinds the adapter and index bar and gives each entry a group header through
 * setUserHeader. The response handler, the adapter and the click handler share the list field, so
 * positions in the view match indices in the list.
 */
package com.example.fukua.jiangangjiazu;

import Entity.DrugStorage;

import adapter.DrugStorageAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.DrugQuickIndexBar;
import utils.HanziToPinyin;

/*
*
*药物库
* */
public class DrugStorageActivity extends ActionBarActivity {
    private ListView listView;
    /**
     * Created in onCreate before the request is sent, so the response handler always has a list to
     * fill; the adapter is built on this same object.
     */
    private List<DrugStorage> list;
    private DrugStorageAdapter adapter;
    private DrugQuickIndexBar sideBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_storage);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);//左上角是否有返回箭头
        actionBar.setHomeAsUpIndicator(R.drawable.fanhui);

        //存放数据
        list = new ArrayList<DrugStorage>();

        listView=(ListView)findViewById(R.id.list);
        SendPost();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is an index into the sorted list. The drug's ID, stored as a string in
                // the imageId field, is passed under the "id" extra, which DrugDetailsActivity
                // sends back to the server as "ID".
                DrugStorage ds=list.get(position);
                String idd=ds.getImageId();

                Intent intent=new Intent(DrugStorageActivity.this, DrugDetailsActivity.class);
                intent.putExtra("id", idd);
                startActivity(intent);
            }
        });
    }
    // 根据名字首字母设置分组标题
    private void setUserHeader(String userName, DrugStorage people) {
        // The header comes from the drug's own name, not from the userName argument. A name
        // starting with a digit, such as "999…", gets "#". Otherwise the first character goes
        // through HanziToPinyin, and the first letter of the first result's target is upper-cased;
        // anything outside A–Z falls back to "#". The name must be non-empty, since charAt(0) is
        // read first.
        String headerName = people.getName();
        System.out.println("headerName:" + headerName);

        if (Character.isDigit(headerName.charAt(0))) {
            people.setHeader("#");
        } else {
            people.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1)
                    .toUpperCase());// 获取名字中首字母
            // Lower-casing before the range check lets an upper-case header such as "B" pass and
            // stay "B".
            char header = people.getHeader().toLowerCase().charAt(0);
            if (header < 'a' || header > 'z') {// 如果不在a-z中间说明是特殊符号
                people.setHeader("#");
            }
        }
    }

    private void SendPost() {

        HttpUtils httpUtils = new HttpUtils();

        RequestParams params = new RequestParams();

        // Sends a fixed PinYin value "a" along with the request code.
        params.addQueryStringParameter("por", "115");
        params.addQueryStringParameter("PinYin", "a");

        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.health.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                String str = responseInfo.result;
                try {
                    JSONObject obj=new JSONObject(str);
                    // Code arrives as a string and is parsed. 1 means Data holds the drug array;
                    // any other value shows the server's Message in a toast.
                    int Code = Integer.valueOf(obj.getString("Code"));
                    if (Code==1){
                        JSONArray data=obj.getJSONArray("Data");

                        for (int i=0;i<data.length();i++){
                            JSONObject vo=data.getJSONObject(i);

                            DrugStorage ds=new DrugStorage();
                            // ID is numeric in the reply but is kept as a string, so it can go
                            // straight into the intent extra.
                            ds.setImageId(String.valueOf(vo.getInt("ID")));
                            ds.setName(vo.getString("Title"));
                            ds.setPinYin(vo.getString("PinYin"));
                            ds.setEfficacy(vo.getString("Efficacy"));
                            ds.setEffect(vo.getString("Effect"));
                            ds.setInteraction(vo.getString("Interaction"));
                            ds.setComponent(vo.getString("Component"));
                            ds.setReaction(vo.getString("Reaction"));
                            ds.setTaboo(vo.getString("Taboo"));
                            ds.setStorage(vo.getString("Storage"));
                            ds.setNote(vo.getString("Note"));
                            ds.setIsHot(vo.getInt("IsHot"));
                            ds.setOrders(vo.getInt("Orders"));

                            //数据进入集合
                            list.add(ds);

                            //按拼音对list进行排序，同一首字母的药品排在一起
                            Collections.sort(list,new Comparator<DrugStorage>(){

                                @Override
                                public int compare(DrugStorage lhs,DrugStorage rhs){
                                    return lhs.getPinYin().compareTo(rhs.getPinYin());
                                }
                            });
                            //查询控件
                            sideBar = (DrugQuickIndexBar) findViewById(R.id.sidebar);
                            // 给listView控件设置适配器
                            adapter = new DrugStorageAdapter(DrugStorageActivity.this,R.layout.people_item1,list);
                            //将数据传到ListView
                            listView.setAdapter(adapter);
                            // 给sideBar赋值listView,SideBar中需要一个listView;
                            sideBar.setListView(listView);

                            // Headers are recomputed for every entry after each sort, because
                            // sorting can move entries. They are set after setAdapter, which is
                            // why the adapter is notified once the loop ends.
                            for (int ii = 0; ii < list.size(); ii++) {
                                DrugStorage people = list.get(ii);
                                String userName = people.getName();
                                people.setName(userName);

                                setUserHeader(userName, people);
                            }
                        }
                        // The adapter stays null when Data is empty, so nothing is notified and
                        // the list stays blank.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }else {
                        String mess=obj.getString("Message");
                        Toast.makeText(DrugStorageActivity.this, mess, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed reply or a missing field is only logged. Entries added before
                    // the failure stay shown with their headers.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure shows only a toast asking the user to check network
                // settings.
                Toast.makeText(DrugStorageActivity.this, "请检查网络设置", Toast.LENGTH_SHORT).show();
            }

        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // Finishing on the up arrow returns to the previous screen; the superclass result
                // is still returned.
                finish();//结束当前活动
                break;
            default:
        }
        return super.onOptionsItemSelected(item);
    }
}
