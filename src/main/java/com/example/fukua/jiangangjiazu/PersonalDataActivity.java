/*
 * Shows one person's profile loaded from a server, sends each editable row to another screen, and
 * lets the user replace the avatar from the gallery or the camera. onCreate reads the "id" extra,
 * binds the views, builds the camera file uri and loads the profile with SendPost; onResume loads
 * it again, so edits made in other screens show on return. The avatar path runs getdialog, then
 * dialogListener, then onActivityResult (request 100, or 200 followed by 300), then picked and
 * bitmaptoString into field s, then SendPosttoux, which reloads the profile once the upload
 * succeeds. SendPost also fills field sex, which doClick reads for the sex row.
 */
package com.example.fukua.jiangangjiazu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBarActivity;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDataActivity extends ActionBarActivity {
    /**
     * Views come in label/value pairs: each edit row sends the label's text as "title" and the
     * value's text as "shuju", so a pair must stay bound to matching layout ids.
     */
    private TextView tvnc,tvnc1,tvzsxm,tvzm,tvcstime,tvswtime,tvsfzh,tvxb,tvq,tvqq,tvyx,tvemail,tvlxdh,tvphone,tvgrsm,tvgrjj,tvcard;
    private ImageView iv;
    private String  id;
    /**
     * Set from the server's "Sex" field. It stays 0 until the first successful load, so the sex
     * row sends 0 if tapped earlier.
     */
    private int sex;
    /**
     * Name of the file in the cache directory that the camera writes to and the crop screen reads
     * from.
     */
    private static final String IMAGE_FILE_LOCATION= "temp.jpg";
    /**
     * The other app gets a content uri from FileProvider rather than a file path, and reaches it
     * only through the grant flags added at each launch.
     */
    Uri imageUri;//拍照图片的保存位置：缓存目录里的文件，经FileProvider交给相机
    private TextView tvwx,tvwx1;
    private ImageView ivtx;
    /**
     * Base64 text of the last chosen avatar. It is set just before SendPosttoux, which reads it as
     * the upload body.
     */
    private String s;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
        Intent intent = getIntent();
        id =intent.getStringExtra("id");
        // iv and ivtx both bind R.id.ivtx, so the loaded avatar and a freshly picked one land in
        // the same view.
        iv = (ImageView) findViewById(R.id.ivtx);
        tvnc = (TextView) findViewById(R.id.tvxsnc);
        tvnc1 = (TextView) findViewById(R.id.tvnc);
        tvzm = (TextView) findViewById(R.id.tvzsxm);
        tvzsxm = (TextView) findViewById(R.id.tvxszsxm);
        tvcstime = (TextView) findViewById(R.id.tvxscsrq);
        tvswtime = (TextView) findViewById(R.id.tvxsswrq);
        tvsfzh = (TextView) findViewById(R.id.tvxssfzh);
        tvxb = (TextView) findViewById(R.id.tvxsxb);
        tvq = (TextView) findViewById(R.id.tvq);
        tvqq = (TextView) findViewById(R.id.tvqq);
        tvyx = (TextView) findViewById(R.id.tvyx);
        tvemail = (TextView) findViewById(R.id.tvmail);
        tvlxdh = (TextView) findViewById(R.id.tvxxdh);
        tvphone = (TextView) findViewById(R.id.tvphone);
        tvgrsm = (TextView) findViewById(R.id.tvgrsm);
        tvgrjj = (TextView) findViewById(R.id.tvgeren);
        tvcard =(TextView) findViewById(R.id.tvsfzh);
        tvwx =(TextView)findViewById(R.id.tvwx);
        tvwx1 =(TextView)findViewById(R.id.tvw);
        ivtx = (ImageView)findViewById(R.id.ivtx);
        // The authority must match a FileProvider declared for this package, or getUriForFile
        // throws IllegalArgumentException.
        imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(getCacheDir(), IMAGE_FILE_LOCATION));
        // On first start onResume runs right after this, so two loads are issued.
        SendPost();
    }
    /**
     * Maps each row id to its editor. ModifyingdataActivity gets a numeric selector under "int"
     * plus the row's label and current value; for example la6 sends 6 with the texts of tvlxdh and
     * tvphone. DateOfBirthActivity gets 1 or 2, and la11 passes the current sex.
     */
    public void doClick(View view){
        switch (view.getId()) {
            case R.id.la1:
                getdialog();
                break;
            case R.id.la2:
                Intent i = new Intent(this,ModifyingdataActivity.class);
                i.putExtra("int",1);
                i.putExtra("title",tvnc1.getText().toString());
                i.putExtra("shuju",tvnc.getText().toString());
                startActivity(i);
                break;
            case R.id.la3:
                Intent intent =new Intent(this,ModifyingdataActivity.class);
                intent.putExtra("int",8);
                intent.putExtra("title",tvzm.getText().toString());
                intent.putExtra("shuju",tvzsxm.getText().toString());
                startActivity(intent);
                break;
            case R.id.la4:
                Intent i1 = new Intent(this,DateOfBirthActivity.class);
                i1.putExtra("int", 1);
                startActivity(i1);
                break;
            case R.id.la5:
                Intent i4 = new Intent(this,ModifyingdataActivity.class);
                i4.putExtra("int",5);
                i4.putExtra("title",tvyx.getText().toString());
                i4.putExtra("shuju",tvemail.getText().toString());
                startActivity(i4);
                break;
            case R.id.la6:
                Intent i5 = new Intent(this,ModifyingdataActivity.class);
                i5.putExtra("int",6);
                i5.putExtra("title",tvlxdh.getText().toString());
                i5.putExtra("shuju",tvphone.getText().toString());
                startActivity(i5);
                break;
            case R.id.la7:
                Intent i6 = new Intent(this,ModifyingdataActivity.class);
                i6.putExtra("int",7);
                i6.putExtra("title",tvgrsm.getText().toString());
                i6.putExtra("shuju",tvgrjj.getText().toString());
                startActivity(i6);
                break;
            case R.id.la8:
                Intent i3 = new Intent(this,ModifyingdataActivity.class);
                i3.putExtra("int",4);
                i3.putExtra("title",tvq.getText().toString());
                i3.putExtra("shuju",tvqq.getText().toString());
                startActivity(i3);
                break;
            case R.id.la9:
                Intent intent1 = new Intent(this,DateOfBirthActivity.class);
                intent1.putExtra("int",2);
                startActivity(intent1);
                break;
            case R.id.la10:
                Intent intent2 = new Intent(this,ModifyingdataActivity.class);
                intent2.putExtra("int",9);
                intent2.putExtra("title",tvcard.getText().toString());
                intent2.putExtra("shuju",tvsfzh.getText().toString());
                startActivity(intent2);
                break;
            case R.id.la11:
                Intent i2 = new Intent(this,ModifiedSexActivity.class);
                i2.putExtra("int", sex);
                startActivity(i2);
                break;
            case R.id.la12:
                Intent intent3 = new Intent(this,ModifyingdataActivity.class);
                intent3.putExtra("int",10);
                intent3.putExtra("title",tvwx1.getText().toString());
                intent3.putExtra("shuju",tvwx.getText().toString());
                startActivity(intent3);



        }
    }
    /**
     * The positive button means gallery and the negative button means camera; both go to
     * dialogListener, which tells them apart by "which".
     */
    private void getdialog(){
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.btn_star)
                .setTitle("修改头像")
                .setMessage("选择方式")
                .setPositiveButton("相册",dialogListener)
                .setNegativeButton("相机",dialogListener)
                .create();
        alertDialog.show();

    }
    private DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch(which){
                case AlertDialog.BUTTON_POSITIVE:
                    // Asks the gallery to crop to 1:1 at 200x200 and return the bitmap inline as
                    // "data". Not every picker honours these extras, so picked falls back to the
                    // returned uri.
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);// 裁剪框比例
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 200);// 输出图片大小
                    intent.putExtra("outputY", 200);
                    intent.putExtra("scale", true);
                    intent.putExtra("return-data", true);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", true);
                    startActivityForResult(intent, 100);
                    dialog.cancel();
                    break;
                case AlertDialog.BUTTON_NEGATIVE:
                    // The camera writes the full photo to imageUri. The write grant lets it write
                    // through the FileProvider uri, and the result intent may carry no data.
                    Intent intent1=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent1.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//指定图片输出地址
                    intent1.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent1, 200);//启动照相
                    dialog.cancel();
                    break;
                default:
                    break;
            }
        }
    };
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result is ignored, so the avatar stays unchanged.
        if (resultCode== RESULT_OK) {
            switch (requestCode) {
                case 100:
            /*取出裁剪后返回的Bitmap*/
                    if (data != null) {
                        Bitmap b = picked(data);
                        if (b != null) {
                            s = bitmaptoString(b);
                            ivtx.setImageBitmap(b);
                            SendPosttoux();
                        }
                    }

                    break;
                case 200:
            /*调用裁剪功能*/
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(imageUri, "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            /*下面这个crop=true是设置在开启的Intent中设置显示的view可以剪裁*/
                    intent.putExtra("crop", "true");
            /*aspectX aspectY 是宽高的比例*/
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    /*outputX,outputY 是剪裁图片的宽高*/
                    intent.putExtra("outputX", 300);
                    intent.putExtra("outputY", 300);
                    intent.putExtra("outputFormat", "JPEG");//返回格式
                    intent.putExtra("noFaceDetection", true);//取消人脸识别
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, 300);
                    break;
                case 300:
                    // Same handling as request 100: nothing is uploaded unless a bitmap could be
                    // obtained.
                    if (data != null) {
                        Bitmap b = picked(data);
                        if (b != null) {
                            s = bitmaptoString(b);
                            ivtx.setImageBitmap(b);
                            SendPosttoux();
                        }
                    }

                    break;
            }
        }
    }
    /*返回的图片：裁剪后的"data"，或（不理会裁剪参数的应用）只给出的图片地址*/
    private Bitmap picked(Intent data) {
        // Prefers the inline "data" bitmap and loads from the result uri only when that is absent.
        // An IOException is logged and null is returned, so callers skip the upload.
        Bitmap b = data.getParcelableExtra("data");
        try {
            if (b == null && data.getData() != null) b = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return b;
    }
    /**
     * Uploads s as the body parameter HeadImg. The other profile fields are added as null query
     * values, and UserID comes from the "account" preferences key "ID", or an empty string if
     * absent. Only Code 1 with the exact success message triggers a reload of the profile. Any
     * other reply, or unparsable JSON, is only logged or ignored, so the picked bitmap stays on
     * screen anyway.
     */
    private void SendPosttoux(){
        SharedPreferences sp = this.getSharedPreferences("account", MODE_PRIVATE);
        String userid = sp.getString("ID", "");
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por","17");
        params.addQueryStringParameter("NickName",null);
        params.addBodyParameter("HeadImg",s);
        params.addQueryStringParameter("Sex",null);
        params.addQueryStringParameter("BirthDate",null);
        params.addQueryStringParameter("Email",null);
        params.addQueryStringParameter("QQ",null);
        params.addQueryStringParameter("Phone",null);
        params.addQueryStringParameter("UserID",userid);
        params.addQueryStringParameter("Describe",null);
        http.send(HttpRequest.HttpMethod.POST, "http://www.service.example/app/api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String rr =responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(rr);
                    int code = obj.getInt("Code");
                    if(code==1){
                        String  message =obj.getString("Message");
                        if(message.equals("修改成功")){
                          SendPost();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // This toast is shown only when the request itself fails; a rejection by the
                // server shows nothing.
                Toast.makeText(PersonalDataActivity.this, "头像上传失败，请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Always encodes as PNG, whatever format the crop was asked for; PNG is lossless, so the
     * quality value 100 has no effect. Base64.DEFAULT breaks the text into lines of 76 characters.
     */
    public String bitmaptoString(Bitmap bitmap){

        //将Bitmap转换成字符串
        String string=null;
        ByteArrayOutputStream bStream=new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG,100,bStream);
        byte[]bytes=bStream.toByteArray();
        string= Base64.encodeToString(bytes, Base64.DEFAULT);
        return string;
    }



    /**
     * Loads the profile for the "id" extra. ""+id sends the text "null" when that extra is
     * missing. Code is read as a string and then parsed to a number.
     */
    private void SendPost(){
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por",57+"");
        params.addQueryStringParameter("UserID",""+id);
        http.send(HttpRequest.HttpMethod.POST, "http://www.service.example/app/api.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;

                try {
                    JSONObject obj = new JSONObject(result);
                    String code = obj.getString("Code");
                    int i = Integer.valueOf(code);
                    if (i == 1) {
                        JSONObject obj1 = obj.getJSONObject("Data");
                        String  nc =obj1.getString("NickName");
                        // sex is assigned before the remaining keys are read. A JSONException from
                        // any later getString stops the method with sex updated but no text
                        // changed.
                        sex = obj1.getInt("Sex");
                        String  url =obj1.getString("ImgURL");
                        String  zsxm =obj1.getString("ManName");
                        String grjj =obj1.getString("Contents");
                        String  begintime =obj1.getString("BeginTime");
                        String  swtime =obj1.getString("EndTime");
                        String  qq =obj1.getString("QQ");
                        String card =obj1.getString("CardId");
                        String  email =obj1.getString("Mail");
                        String  phone =obj1.getString("Phone");
                        // A new BitmapUtils is built for each load and fetches the avatar from
                        // ImgURL into iv.
                        BitmapUtils bitmapUtils =new BitmapUtils(PersonalDataActivity.this);
                        bitmapUtils.display(iv, url);
                        tvnc.setText(nc);
                        tvzsxm.setText(zsxm);
                        tvswtime.setText(swtime);
                        tvsfzh.setText(card);
                        tvgrjj.setText(grjj);
                        // 0 shows one label and any other value shows the other, so unexpected
                        // codes fall into the second label.
                        if (sex==0) {
                            String s = "男";
                            tvxb.setText(s);
                        }else{
                            String s = "女";
                            tvxb.setText(s);
                        }
                        tvcstime.setText(begintime);
                        tvqq.setText(qq);
                        tvemail.setText(email);
                        tvphone.setText(phone);
                        // ChatId is read after all the other text is set. If it is missing, every
                        // field except the WeChat row is already updated.
                        tvwx.setText(obj1.getString("ChatId"));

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
    protected void onResume() {
        super.onResume();
        // Reloads so values changed in the editor screens appear on return.
        SendPost();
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
