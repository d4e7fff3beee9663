package com.cydenor.neochat.activity.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.cydenor.neochat.R;
import com.cydenor.neochat.db.MyDB;
import com.cydenor.neochat.network.ChatControl;
import com.cydenor.neochat.util.Download;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.json.JSONException;

/**
 * Profile picture edit menu, opened from MyProfile. A picture from the gallery or the camera is
 * shown, adjust sends it (Base64 of its JPEG bytes) and stores the returned avatar key, delete
 * removes it, cancel closes.
 */
public class MyProfileEditMenu extends Activity {

	private static final int PICK_FROM_GALLERY = 0;
	private static final int PICK_FROM_CAMERA = 1;

	private Context context = this;

	private ImageView photoView;
	private Bitmap photo = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.config_my_profile_picture_eidt_menu_layout);

		photoView = (ImageView) findViewById(R.id.config_my_profile_picture_photo_image_view);

		((Button) findViewById(R.id.config_my_profile_picture_photo_gallery)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
				startActivityForResult(intent, PICK_FROM_GALLERY);
			}
		});

		((Button) findViewById(R.id.config_my_profile_picture_photo_camera)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, PICK_FROM_CAMERA);
			}
		});

		((Button) findViewById(R.id.config_my_profile_picture_photo_adjust)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (photo == null) {
					Toast.makeText(context, "사진을 선택해 주세요.", Toast.LENGTH_SHORT).show();
				} else {
					new ProfileImageTask().execute(new String[] { "send" });
				}
			}
		});

		((Button) findViewById(R.id.config_my_profile_picture_photo_delete)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new ProfileImageTask().execute(new String[] { "remove" });
			}
		});

		((Button) findViewById(R.id.config_my_profile_picture_photo_cancel)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** The gallery answers a content Uri, the camera a small bitmap in the extra "data". */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode != RESULT_OK || data == null) {
			return;
		}

		if (requestCode == PICK_FROM_GALLERY && data.getData() != null) {
			try {
				InputStream is = getContentResolver().openInputStream(data.getData());
				photo = BitmapFactory.decodeStream(is);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} else if (requestCode == PICK_FROM_CAMERA && data.getExtras() != null) {
			photo = (Bitmap) data.getExtras().get("data");
		}

		photoView.setImageBitmap(photo);
	}

	/** "send" uploads the picture and saves its thumbnail under the returned key; "remove" deletes it. */
	private class ProfileImageTask extends AsyncTask<String, Integer, Long> {

		ProgressDialog progressDialog = null;
		String option = null;
		String ret = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(context, null,
					getResources().getString(R.string.progress_string_please_wait), true, true);
		}

		@Override
		protected Long doInBackground(String... strData) {
			option = strData[0];
			ChatControl cc = new ChatControl(context);

			try {
				if (option.equals("send")) {
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					photo.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
					ret = cc.SendProfileImage(Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
					if (ret != null) {
						new Download(context).downLoad("http://203.0.113.10:8080/mgapps/profile_thumnail/" + ret,
								Download.download_path, ret, false);
					}
				} else {
					ret = cc.RemoveProfileImage();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return 0L;
		}

		@Override
		protected void onPostExecute(Long result) {
			progressDialog.dismiss();

			if (ret != null && ChatControl.commonResult.getCode().equalsIgnoreCase("0")) {
				new MyDB(context).updateMyAvataKey(option.equals("send") ? ret : "");
				finish();
				return;
			}

			AlertDialog.Builder alert = new AlertDialog.Builder(context);
			if (ChatControl.commonResult.getCode() != null && !ChatControl.commonResult.getCode().equals("0")) {
				alert.setMessage(ChatControl.commonResult.getErrdesc());
			} else {
				alert.setMessage(R.string.common_network_error);
			}
			alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			alert.show();
		}
	}
}
