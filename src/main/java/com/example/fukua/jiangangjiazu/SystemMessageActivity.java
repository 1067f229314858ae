/*
 * Lists the logged-in user's system messages and lets the user act on them. SendPostxtxx loads the
 * list and is called again after each successful change, so the screen is redrawn from the
 * server's reply rather than by editing rows locally. The adapter reports its two row buttons back
 * through click and click1, which send the row's user, friend and message ids in two different
 * requests. Long-pressing a row stores its id in smid and opens a confirmation whose confirm
 * button calls SendPostscxx. Every request goes to the same endpoint and is told apart by its
 * "por" parameter.
 */
package com.example.fukua.jiangangjiazu;

import Entity.SystemMessage;

import adapter.SystemMessageAdapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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

public class SystemMessageActivity extends ActionBarActivity implements SystemMessageAdapter.CallBack, SystemMessageAdapter.CallBack1 {

    /**
     * Shared by the adapter, the long-press listener and SendPostxtxx; it is emptied and refilled
     * on every successful reload.
     */
    private List<SystemMessage> list;
    private ListView lv;
    /**
     * Id of the message last long-pressed; set before the dialog opens and read when its delete
     * button is pressed.
     */
    private int smid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);

        list = new ArrayList<>();
        lv = (ListView) findViewById(R.id.lvsys);


        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is stored before the dialog opens because the dialog listener runs later
                // and sees only this field. Returning false leaves the press unconsumed.
                SystemMessage sm=list.get(position);
                   smid= sm.getID();

                getdialog();
                return false;
            }
        });


        // The list is loaded once here; after that it is reloaded only by successful actions.
        SendPostxtxx();
    }

    /**
     * Deletes message xxid. The list is reloaded only when Code is 1 and Message equals the exact
     * literal checked below, so any other success text leaves the screen unchanged. A network
     * failure shows a toast and changes nothing.
     */
    private void SendPostscxx(int xxid) {

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "26");
         params.addQueryStringParameter("ID", xxid + "");
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.clinic-api.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(str);
                    // Code arrives as a string, so it is parsed with Integer.valueOf before
                    // comparing; a JSONException from a malformed body is only printed.
                    int code = Integer.valueOf(obj.getString("Code"));
                    if (code == 1) {
                        String mess = obj.getString("Message");
                      if (mess.equals("删除成功")) {
                            Toast.makeText(SystemMessageActivity.this, mess, Toast.LENGTH_SHORT).show();

                          SendPostxtxx();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(SystemMessageActivity.this, "删除失败，请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Fetches all messages for the account ID stored in the "account" preferences (an empty string
     * if none is stored). On Code 1 the list is replaced and a new adapter is built and set.
     */
    private void SendPostxtxx() {
        SharedPreferences mAccount = getSharedPreferences("account", MODE_PRIVATE);
        final String sid = mAccount.getString("ID", "");

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "23");
        params.addQueryStringParameter("UserID", "" + sid);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.clinic-api.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                Log.i("qqqqq", "str1" + str);
                try {
                    JSONObject object = new JSONObject(str);
                    int code = Integer.valueOf(object.getString("Code"));
                    if (code == 1) {
                        JSONArray array = object.getJSONArray("Data");
                        Gson gson = new Gson();
                        List<SystemMessage> smlist = gson.fromJson(array.toString(), new TypeToken<List<SystemMessage>>() {
                        }.getType());
                        // Clearing before addAll keeps a reload from duplicating messages; any
                        // Code other than 1 leaves the old rows on screen.
                        list.clear();
                        list.addAll(smlist);
                        int res = R.layout.item_system_message_adapter;
                        // The activity is passed twice, once for each callback interface, so the
                        // adapter can call both click and click1 on it.
                        SystemMessageAdapter adapter = new SystemMessageAdapter(SystemMessageActivity.this, res, list, SystemMessageActivity.this, SystemMessageActivity.this);
                        lv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(SystemMessageActivity.this, "请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Sends UserID, FriendID and ID with one por value. On Code 1 it shows the server Message and
     * reloads the list; otherwise it only shows the Message. A network failure is silent.
     */
    private void SendPostok(int id1, int id2, int id3) {

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "24");
        params.addQueryStringParameter("UserID", "" + id1);
        params.addQueryStringParameter("FriendID", "" + id2);
        params.addQueryStringParameter("ID", "" + id3);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.clinic-api.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(str);
                    int code = Integer.valueOf(object.getString("Code"));
                    if (code == 1) {
                        String mess = object.getString("Message");
                        Toast.makeText(SystemMessageActivity.this, mess, Toast.LENGTH_SHORT).show();
                        SendPostxtxx();
                    } else {
                        String mess = object.getString("Message");
                        Toast.makeText(SystemMessageActivity.this, mess, Toast.LENGTH_SHORT).show();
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
     * Same request shape and reply handling as SendPostok but with a different por value; used for
     * the row's second button.
     */
    private void SendPostnook(int id1, int id2, int id3) {

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "25");
        params.addQueryStringParameter("UserID", "" + id1);
        params.addQueryStringParameter("FriendID", "" + id2);
        params.addQueryStringParameter("ID", "" + id3);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://www.clinic-api.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(str);
                    int code = Integer.valueOf(object.getString("Code"));
                    if (code == 1) {
                        String mess = object.getString("Message");
                        Toast.makeText(SystemMessageActivity.this, mess, Toast.LENGTH_SHORT).show();
                        SendPostxtxx();
                    } else {
                        String mess = object.getString("Message");
                        Toast.makeText(SystemMessageActivity.this, mess, Toast.LENGTH_SHORT).show();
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
     * Called by the adapter for the first button. The local smid shadows the field, so this path
     * does not change which message the delete dialog targets.
     */
    @Override
    public void click(Button bt1, SystemMessage sm) {
        int userid = sm.getUID();
        int friendid = sm.getH_UserId();
        int smid = sm.getID();
        SendPostok(userid, friendid, smid);

    }

    /**
     * Second-button counterpart of click, routed to SendPostnook.
     */
    @Override
    public void click1(Button bt2, SystemMessage sm) {
        int userid = sm.getUID();
        int friendid = sm.getH_UserId();
        int smid = sm.getID();
        SendPostnook(userid, friendid, smid);
    }


    /**
     * Confirmation for deleting the long-pressed message; both buttons share dialogListener.
     */
    private void getdialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.btn_star)
                .setTitle("删除")
                .setPositiveButton("取消", dialogListener)
                .setNegativeButton("确定", dialogListener)
                .create();
        dialog.show();
    }

    private DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            // The positive button (labelled 取消) just closes the dialog; the negative one (labelled
            // 确定) deletes smid first. getdialog sets no neutral button.
            switch (which) {
                case AlertDialog.BUTTON_POSITIVE:
                    dialog.cancel();
                    break;
                case AlertDialog.BUTTON_NEGATIVE:
                    SendPostscxx(smid);
                    dialog.cancel();
                    break;
                case AlertDialog.BUTTON_NEUTRAL:
                    break;
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
