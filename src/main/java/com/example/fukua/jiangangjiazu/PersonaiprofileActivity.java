/*
 * Shows the signed-in user's profile and lets them edit it. Each time the screen resumes, SendPost
 * fetches the profile for the ID stored in the "account" preferences, then fills the text views
 * and the avatar. Tapping a row opens an editor activity seeded with that row's label and current
 * value. A new avatar comes from the gallery (request 100) or the camera (request 200, then a crop
 * as request 300). onActivityResult Base64-encodes the picture into s, shows it, and SendPosttoux
 * uploads it; a confirmed save triggers another SendPost.
 */
package com.example.fukua.jiangangjiazu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonaiprofileActivity extends ActionBarActivity {
	private TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tvmz,tvcs,tvxb,tvq,tvyx,tvxxdh,tvgrsm;
	private ImageView ivtx;
	/**
	 * Sex code from the last profile response: 0 and 1 select the two labels in tv3.
	 * ModifiedSexActivity receives it so it opens on the current choice.
	 */
	private int nn;
	/** The Base64-encoded avatar image to upload. */
	private String s;
	/**
	 * One cache file is shared by the capture and the crop steps, so each new camera photo is
	 * written to the same file.
	 */
	private static final String IMAGE_FILE_LOCATION = "temp.jpg";
	/** Where the camera saves the photo: a file of the cache, handed on through the FileProvider. */
	Uri imageUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personaiprofile);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.fanhui);
		tv1 = (TextView) findViewById(R.id.tvmingzi);
		tv2 = (TextView) findViewById(R.id.tvtime);
		tv3 = (TextView) findViewById(R.id.tvnannv);
		tv4 = (TextView) findViewById(R.id.tvqq);
		tv5= (TextView) findViewById(R.id.tvmail);
		tv6= (TextView) findViewById(R.id.tvphone);
		tv7= (TextView) findViewById(R.id.tvgeren);
		// The personal description can be long, so this text view scrolls instead of cutting the
		// text off.
		tv7.setMovementMethod(ScrollingMovementMethod.getInstance());
		tvmz= (TextView) findViewById(R.id.tvmz);
		tvcs= (TextView) findViewById(R.id.tvcs);
		tvxb= (TextView) findViewById(R.id.tvxb);
		tvq= (TextView) findViewById(R.id.tvq);
		tvyx= (TextView) findViewById(R.id.tvyx);
		tvxxdh= (TextView) findViewById(R.id.tvxxdh);
		tvgrsm= (TextView) findViewById(R.id.tvgrsm);
		ivtx= (ImageView) findViewById(R.id.ivtx);
		// Built once per activity from the package name plus ".fileprovider". The camera writes to
		// this URI and the crop step later reads from it.
		imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(getCacheDir(), IMAGE_FILE_LOCATION));

	}

	public void doClick(View v) {
		switch (v.getId()) {
		// Editable rows open ModifyingdataActivity with three extras: "int" as a field code,
		// "title" as the row's label text, and "shuju" as its current value. For example, la8
		// sends code 4 together with the QQ label and the tv4 text.
		case R.id.la1:
			getdialog();
			break;

		case R.id.la2:
			Intent in1 = new Intent(PersonaiprofileActivity.this,
					ModifyingdataActivity.class);
			in1.putExtra("int", 1);
			in1.putExtra("title", tvmz.getText().toString());
			in1.putExtra("shuju", tv1.getText().toString());
			startActivity(in1);
			break;
		case R.id.la3:
			Intent in2 = new Intent(PersonaiprofileActivity.this,DateOfBirthActivity.class);
			startActivity(in2);
			break;
		case R.id.la4:
			Intent in3 = new Intent(PersonaiprofileActivity.this,ModifiedSexActivity.class);
			in3.putExtra("int",nn);
			startActivity(in3);
			break;
		case R.id.la5:
			Intent in5 = new Intent(PersonaiprofileActivity.this,ModifyingdataActivity.class);
			in5.putExtra("int", 5);
			in5.putExtra("title", tvyx.getText().toString());
			in5.putExtra("shuju", tv5.getText().toString());
			startActivity(in5);
			break;
		case R.id.la6:
			Intent in6 = new Intent(PersonaiprofileActivity.this,ModifyingdataActivity.class);
			in6.putExtra("int", 6);
			in6.putExtra("title", tvxxdh.getText().toString());
			in6.putExtra("shuju", tv6.getText().toString());
			startActivity(in6);
			break;
		case R.id.la7:
			Intent in7 = new Intent(PersonaiprofileActivity.this,ModifyingdataActivity.class);
			in7.putExtra("int", 7);
			in7.putExtra("title", tvgrsm.getText().toString());
			in7.putExtra("shuju", tv7.getText().toString());
			startActivity(in7);
			break;
		case R.id.la8:
			Intent in8 = new Intent(PersonaiprofileActivity.this,ModifyingdataActivity.class);
			in8.putExtra("int", 4);
			in8.putExtra("title", tvq.getText().toString());
			in8.putExtra("shuju", tv4.getText().toString());
			startActivity(in8);
			break;
		}
	}

	private void SendPost() {
		SharedPreferences preferences = getSharedPreferences("account",
				Context.MODE_PRIVATE);
		String id = preferences.getString("ID", "");
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		// The "por" value selects the operation on the shared endpoint: 16 reads the profile here,
		// and 17 saves the avatar in SendPosttoux. If no ID was saved, UserID is sent as an empty
		// string.
		params.addQueryStringParameter("por", "16");
		params.addQueryStringParameter("UserID", id);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://app.example/app/jkjz_api.aspx", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException e, String msg) {
					}
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String jsonStr =  responseInfo.result;
						// An empty reply leaves every view as it was.
						if(TextUtils.isEmpty(jsonStr)) return;
						try {
							JSONObject jsonObject = new JSONObject(jsonStr);
							int code = jsonObject.getInt("Code");
							if (code == 1) {
								// An empty Data array makes getJSONObject(0) throw JSONException.
								// That is caught below, so nothing is updated.
								JSONArray jsonArray = jsonObject.getJSONArray("Data");
								JSONObject json = jsonArray.getJSONObject(0);
								// Each text field is overwritten only when the server value is
								// non-empty, so blank fields keep their current text. A missing
								// key throws and skips the remaining fields, but fields set before
								// it stay set.
								String mingzi = json.getString("NickName");
								if(!TextUtils.isEmpty(mingzi)){
									tv1.setText("");
									tv1.setText(mingzi);
								}
								String shijian = json.getString("BeginTime");
								if(!TextUtils.isEmpty(shijian)){
									tv2.setText("");
									tv2.setText(shijian);
								}
								// Sex values other than 0 or 1 leave tv3 unchanged, yet nn still
								// takes the new value.
								nn = json.getInt("Sex");
								if(nn == 0){
									tv3.setText("");
									tv3.setText("男");
								}
								if(nn==1){
									tv3.setText("");
									tv3.setText("女");
								}
								String qq = json.getString("QQ");
								if(!TextUtils.isEmpty(qq)){
									tv4.setText("");
									tv4.setText(qq);
								}
								String email = json.getString("Mail");
								if(!TextUtils.isEmpty(email)){
									tv5.setText("");
									tv5.setText(email);
								}
								String phone = json.getString("Phone");
								if(!TextUtils.isEmpty(phone)){
									tv6.setText("");
									tv6.setText(phone);
								}
								String gerenshuoming= json.getString("Contents");
								if(!TextUtils.isEmpty(gerenshuoming)){
									tv7.setText("");
									tv7.setText(gerenshuoming);
								}
								String tx = json.getString("ImgURL");
								// BitmapUtils loads the image from ImgURL in the background and
								// puts it into ivtx when it arrives.
								BitmapUtils mBitmapUtils = new BitmapUtils(PersonaiprofileActivity.this);  
							    mBitmapUtils.display(ivtx, tx); 
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void SendPosttoux() {
		SharedPreferences preferences = getSharedPreferences("account",
				Context.MODE_PRIVATE);
		String id = preferences.getString("ID", "");
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("por", "17");
		params.addQueryStringParameter("NickName", null);
		// The Base64 avatar can be large, so it goes in the request body, while the other
		// parameters go in the query string.
		params.addBodyParameter("HeadImg", s);
		params.addQueryStringParameter("Sex", null);
		params.addQueryStringParameter("BirthDate", null);
		params.addQueryStringParameter("Email", null);
		params.addQueryStringParameter("QQ", null);
		params.addQueryStringParameter("Phone", null);
		params.addQueryStringParameter("UserID", id);
		params.addQueryStringParameter("Describe", null);

		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://app.example/app/jkjz_api.aspx", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException e, String msg) {
						// A failed upload only shows this toast. The locally chosen picture stays
						// in ivtx.
						Toast.makeText(PersonaiprofileActivity.this, "头像上传失败，请检查网络设置", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String jsonStr =  responseInfo.result;
						try {
							JSONObject jsonObject = new JSONObject(jsonStr);
							int code = jsonObject.getInt("Code");
							// The profile is reloaded only when Code is 1 and Message exactly
							// matches the expected success text. The reload then shows the avatar
							// as the server stored it.
							if (code == 1) {
								String message = jsonObject.getString("Message");
								if (message.equals("修改成功")) {
									SendPost();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on first display and again after returning from any editor activity, so edits
		// made there appear without any extra signalling.
		SendPost();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The up arrow closes the screen, and super still handles the item afterwards.
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, capture or crop arrives without RESULT_OK, so the avatar is left
		// alone.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case 100:
				if (data != null) {
					Bitmap bm = picked(data);
					if (bm != null) {
						s = bitmaptoString(bm);
						ivtx.setImageBitmap(bm);
						SendPosttoux();
					}
				}
				break;
				
			// The camera result carries no picture, because the photo was written to imageUri. So
			// the data intent is ignored here and a square crop is started on that file.
			case 200:
				// crop the captured photo
				Intent inten = new Intent("com.android.camera.action.CROP");
				inten.setDataAndType(imageUri, "image/*");
				// The cropping app needs read access to the FileProvider URI, since the file lies
				// in this app's private cache.
				inten.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				inten.putExtra("crop", "true");
				inten.putExtra("aspectX", 1);
				inten.putExtra("aspectY", 1);
				inten.putExtra("outputX", 300);
				inten.putExtra("outputY", 300);
				inten.putExtra("outputFormat", "JPEG");
				inten.putExtra("noFaceDetection", true);
				// With "return-data" set, the cropped 300 by 300 picture comes back as the "data"
				// extra, which picked reads in case 300.
				inten.putExtra("return-data", true);
				startActivityForResult(inten, 300);
				break;
				
			case 300:
				if (data != null) {
					Bitmap bm = picked(data);
					if (bm != null) {
						s = bitmaptoString(bm);
						ivtx.setImageBitmap(bm);
						SendPosttoux();
					}
				}
				break;

			}
		}
	}

	/** The picture sent back: the cropped "data", or, from an app that ignores the crop extras, the picture at its URI. */
	private Bitmap picked(Intent data) {
		Bitmap bm = data.getParcelableExtra("data");
		try {
			// An IOException leaves bm null, and callers then skip the upload.
			if (bm == null && data.getData() != null) bm = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bm;
	}

	public String bitmaptoString(Bitmap bitmap) {
		String string = null;
		ByteArrayOutputStream bStream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect. Base64 turns every 3 bytes
		// into 4 characters, so 30,000 PNG bytes give 40,000 characters. DEFAULT also adds a line
		// break after every 76 characters.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
		byte[] bytes = bStream.toByteArray();
		string = Base64.encodeToString(bytes, Base64.DEFAULT);
		return string;
	}
	
	private void getdialog(){
		// Both buttons share dialogListener, which tells them apart by the `which` code.
		AlertDialog dialog = new AlertDialog.Builder(PersonaiprofileActivity.this)
        .setIcon(android.R.drawable.btn_star)
        .setTitle("修改头像")
        .setMessage("选择方式")
        .setPositiveButton("相册", dialogListener)
        .setNegativeButton("相机", dialogListener)
        .create();
		dialog.show();
	}

	/**
	 * Handles the avatar dialog: negative button takes a photo, positive button picks one from the gallery.
	 */
	private DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {

			switch (which) {
			case DialogInterface.BUTTON_NEGATIVE:
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				// The camera app needs write access to store its photo at the FileProvider URI.
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				startActivityForResult(intent, 200);
				dialog.cancel();
				break;
			case DialogInterface.BUTTON_POSITIVE:
			    Intent intent2 = new Intent(Intent.ACTION_PICK, null);
	            intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
	            // The crop extras ask the gallery for a 200 by 200 square returned inline. When
	            // the gallery ignores them, picked falls back to the URI of the chosen image.
	            intent2.putExtra("crop", "true");
	            intent2.putExtra("aspectX", 1);
	            intent2.putExtra("aspectY", 1);
	            intent2.putExtra("outputX", 200);
	            intent2.putExtra("outputY", 200);
	            intent2.putExtra("scale", true);
	            intent2.putExtra("return-data", true);
	            intent2.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
	            intent2.putExtra("noFaceDetection", true);
				startActivityForResult(intent2, 100);
				dialog.cancel();
				break;
			default:
				break;
			}
		}

	};
}
