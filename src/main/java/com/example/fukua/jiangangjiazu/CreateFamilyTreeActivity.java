/*
 * Shows a form to create a family tree. onCreate binds the text fields and the city spinner, then
 * starts an asynchronous request for the city list. On success, that request appends the cities to
 * list and builds the spinner entries in the same order, so a spinner position indexes list. The
 * menu action calls SendPost. It sends the form, the stored user ID and the selected city's id,
 * shows the server's Message and closes the screen when Code is 1. Neither request's onFailure
 * does anything.
 */
package com.example.fukua.jiangangjiazu;

import Entity.City;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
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

//创建族谱
public class CreateFamilyTreeActivity extends ActionBarActivity {
    private EditText ettitle, etcontents, etmaster, etpassword;
    private Spinner spcity;
    /**
     * list holds the City objects behind the spinner entries, so a spinner position indexes this
     * list.
     */
    private List<City> list = new ArrayList<City>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_family_tree);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        ettitle = (EditText) findViewById(R.id.etzpbt);
        etcontents = (EditText) findViewById(R.id.etzpjs);
        etmaster = (EditText) findViewById(R.id.etzpsz);
        etpassword = (EditText) findViewById(R.id.etzpmm);
        spcity = (Spinner) findViewById(R.id.spzpcs);
        // The spinner stays empty until the city response arrives.
        SendPostcslb();
    }

    //城市列表
    private void SendPostcslb() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "5");
        String url = "http://www.backend.example/app/jkjz_api.aspx";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(str);
                    // Only Code 1 fills the spinner. Any other code, or a JSON parse error that is
                    // printed and swallowed, leaves it empty.
                    int code = object.getInt("Code");
                    if (code == 1) {
                        JSONArray array = object.getJSONArray("Data");
                        List<City> ct = new Gson().fromJson(array.toString(), new TypeToken<List<City>>() {
                        }.getType());
                        // The names are rebuilt from the whole list after the append, so spinner
                        // entry i is list entry i.
                        list.addAll(ct);
                        List<String> names = new ArrayList<String>();
                        for (City c : list) {
                            names.add(c.getCityName());
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(CreateFamilyTreeActivity.this,
                                android.R.layout.simple_spinner_item, names);
                        // The drop-down layout differs from the closed-spinner layout set in the
                        // constructor.
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spcity.setAdapter(adapter);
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

    private void SendPost() {
        SharedPreferences sp = getSharedPreferences("account", MODE_PRIVATE);
        // The user ID comes from the "account" preferences and is an empty string if none was
        // saved.
        String id = sp.getString("ID", "");
        int position = spcity.getSelectedItemPosition();
        // With no cities loaded, the selected position is -1 and City is sent empty. Otherwise
        // position 2, for example, sends String.valueOf(list.get(2).getCityID()).
        String city = position < 0 ? "" : "" + list.get(position).getCityID();
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // All form values travel as query-string parameters even though the method is POST.
        params.addQueryStringParameter("por", "39");
        params.addQueryStringParameter("UserID", id);
        params.addQueryStringParameter("Title", ettitle.getText().toString());
        params.addQueryStringParameter("Contents", etcontents.getText().toString());
        params.addQueryStringParameter("City", city);
        params.addQueryStringParameter("MasterName", etmaster.getText().toString());
        params.addQueryStringParameter("Password", etpassword.getText().toString());
        String url = "http://www.backend.example/app/jkjz_api.aspx";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(str);
                    // Code is read as a string and parsed, so it works whether the server sends a
                    // number or a numeric string.
                    int code = Integer.valueOf(object.getString("Code"));
                    String mess = object.getString("Message");
                    // The server's message is shown for every reply. Only Code 1 closes the
                    // screen, so other codes leave the form filled in for another try.
                    Toast.makeText(CreateFamilyTreeActivity.this, mess, Toast.LENGTH_SHORT).show();
                    if (code == 1) {
                        finish();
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_create_family_tree, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_settings:
                // Each tap sends a new request.
                SendPost();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
