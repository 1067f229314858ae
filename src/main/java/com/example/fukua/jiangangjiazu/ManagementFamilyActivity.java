/*
 * Lists the family trees that the logged-in user created. onCreate finds the list view and calls
 * SendPost, which posts por 41 with the stored account ID. If a Code 1 reply has empty text as
 * Data, a toast says none have been created. Otherwise Data is parsed with Gson as an array of
 * ZupuList, appended to list and shown through a ManagementFamilyAdapter. Rows get no click
 * handler here.
 */
package com.example.fukua.jiangangjiazu;

import Entity.ZupuList;

import adapter.ManagementFamilyAdapter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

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

//管理族谱：我创建的族谱
public class ManagementFamilyActivity extends ActionBarActivity {
    private ListView lv;
    /**
     * The list is created with the field and filled by SendPost once per onCreate, so appending
     * never adds duplicates.
     */
    private List<ZupuList> list = new ArrayList<ZupuList>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_management_family);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        lv = (ListView) findViewById(R.id.lvglzp);
        SendPost();
    }

    private void SendPost() {
        SharedPreferences sp = getSharedPreferences("account", MODE_PRIVATE);
        // The value is the empty string when no account is stored. It is sent as UserID unchanged.
        String id = sp.getString("ID", "");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "41");
        params.addQueryStringParameter("UserID", id);
        String url = "http://www.backend.example/app/jkjz_api.aspx";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(str);
                    int code = Integer.valueOf(object.getString("Code"));
                    if (code == 1) {
                        // getString returns the Data value as text. An empty string takes this
                        // branch. A JSON array gives its text form, which is not empty, so the
                        // code goes on to getJSONArray.
                        if (TextUtils.isEmpty(object.getString("Data"))) {
                            Toast.makeText(ManagementFamilyActivity.this, "您还没有创建族谱", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        JSONArray array = object.getJSONArray("Data");
                        List<ZupuList> zl = new Gson().fromJson(array.toString(), new TypeToken<List<ZupuList>>() {
                        }.getType());
                        list.addAll(zl);
                        // The adapter is built over the list field, so later changes to list reach
                        // the rows.
                        lv.setAdapter(new ManagementFamilyAdapter(ManagementFamilyActivity.this, R.layout.item_management_family, list));
                    }
                } catch (JSONException e) {
                    // Malformed JSON, or a reply missing Code or Data, is only logged. The list
                    // stays empty and no message is shown.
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
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
