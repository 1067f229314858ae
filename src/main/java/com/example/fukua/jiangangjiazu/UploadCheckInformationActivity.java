/*
 * Collects a title, body text and a set of selected images, then uploads them as one record. The
 * record's Type comes from the "int" extra and its ChDepID from the "id" extra. The selected
 * images live in the static list Bimp.tempSelectBitmap: onCreate empties it, the bttp button
 * starts AlbumsActivity, and onResume refreshes the grid to show whatever the list holds when this
 * screen returns. The menu's action_settings item calls SendPost. SendPost sends each image as a
 * Base64 PNG in body fields Img1, Img2 and so on. On Code 1 it shows the server's Message, empties
 * the shared list and closes the screen.
 */
package com.example.fukua.jiangangjiazu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Bimp;

/*
* 上传检查资料(int=1)或病例资料(int=2)：标题、内容和最多9张图片
* */
public class UploadCheckInformationActivity extends ActionBarActivity {
    private EditText etbt, etnr;
    private GridView gv;
    /**
     * Kept as a field so onResume can call notifyDataSetChanged on it.
     */
    private BaseAdapter adapter;
    /**
     * id is sent as ChDepID and type as Type; both default to 0 when their extras are absent.
     */
    private int id, type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_check_information);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        Intent intent = getIntent();
        //二级分类的ID
        id = intent.getIntExtra("id", 0);
        type = intent.getIntExtra("int", 0);
        etbt = (EditText) findViewById(R.id.etbt);
        etnr = (EditText) findViewById(R.id.etnr);
        gv = (GridView) findViewById(R.id.gvtp);
        // The list is static and outlives this screen, so it is emptied here; otherwise images
        // picked on an earlier visit would show and be uploaded.
        Bimp.tempSelectBitmap.clear();
        //选中的图片
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return Bimp.tempSelectBitmap.size();
            }

            @Override
            public Object getItem(int position) {
                return Bimp.tempSelectBitmap.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused; only a new cell is inflated from
                // item_item_friend_dynamics.
                if (convertView == null) {
                    convertView = View.inflate(UploadCheckInformationActivity.this, R.layout.item_item_friend_dynamics, null);
                }
                ImageView iv = (ImageView) convertView.findViewById(R.id.ivitem);
                // Each bind decodes the file at the item's stored image path at full size.
                iv.setImageBitmap(BitmapFactory.decodeFile(Bimp.tempSelectBitmap.get(position).getImagePath()));
                return convertView;
            }
        };
        gv.setAdapter(adapter);
        findViewById(R.id.bttp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UploadCheckInformationActivity.this, AlbumsActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate and on return from AlbumsActivity, so the grid
        // picks up images added while another screen was in front.
        adapter.notifyDataSetChanged();
    }

    private void SendPost() {
        SharedPreferences preferences = getSharedPreferences("account", MODE_PRIVATE);
        String sid = preferences.getString("ID", "");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "9");
        // The text fields go in the query string; only the images go in the request body.
        params.addQueryStringParameter("Title", etbt.getText().toString());
        params.addQueryStringParameter("Contents", etnr.getText().toString());
        params.addQueryStringParameter("Type", type + "");
        params.addQueryStringParameter("UserID", sid);
        params.addQueryStringParameter("ChDepID", id + "");
        //图片转为Base64，字段Img1..Img9
        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            Bitmap bitmap = BitmapFactory.decodeFile(Bimp.tempSelectBitmap.get(i).getImagePath());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 100 has no effect; the file is re-encoded
            // whatever its original format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // Base64.DEFAULT inserts line breaks into the encoded text.
            params.addBodyParameter("Img" + (i + 1), Base64.encodeToString(out.toByteArray(), Base64.DEFAULT));
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://app.example/app/jkjz_api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    if (Integer.valueOf(obj.getString("Code")) == 1) {
                        Toast.makeText(UploadCheckInformationActivity.this, obj.getString("Message"), Toast.LENGTH_SHORT).show();
                        // The shared selection is cleared only on success, so after a failed
                        // upload or a code other than 1, the images stay selected for another try.
                        Bimp.tempSelectBitmap.clear();
                        finish();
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_upload_check_information, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // In this menu, action_settings is the submit item that starts the upload.
            case R.id.action_settings:
                SendPost();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
