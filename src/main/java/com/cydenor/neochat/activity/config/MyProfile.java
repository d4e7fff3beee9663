/*
 * Shows the user's own profile and sends edits of the nickname and state message to the server.
 * onResume fills the views from MyDB, fetches the avatar file if it is not yet on disk, and starts
 * RequestChangeInfoTask with "refresh". The save button starts the same task with "update". The
 * task calls ChatControl.UserInfoChange off the main thread and leaves the reply in the shared
 * field ret, which localSave then parses and writes into MyDB. Only an "update" ends with a
 * success dialog that closes the screen.
 */
package com.cydenor.neochat.activity.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.db.MyDB;
import com.cydenor.neochat.db.MyInfo;
import com.cydenor.neochat.db.MyItem;
import com.cydenor.neochat.network.ChatControl;
import com.cydenor.neochat.util.Download;

import java.io.File;

import org.json.JSONException;

public class MyProfile extends Activity {

	private ImageView myImage;
	private EditText myName;
	private EditText myState;
	private TextView myPhone;
	private TextView myCertiNo;
	private ImageButton save;

	private Context context = this;

	private String user_nick_name;
	private String user_state = null;
	private String ret;

	private ChatControl cc = null;

	private MyDB md;

	private Context mContext = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config_my_profile);

		mContext = this;
		mContext = getApplicationContext();
		
		String my_bg = Main.my_bg;

		if (!my_bg.equals("no_bg_key")) {

			LinearLayout li = (LinearLayout) findViewById(R.id.auth_confirm_content_body);

			Bitmap bm = BitmapFactory.decodeFile(Download.download_path
					+ my_bg);

			Drawable d = new BitmapDrawable(bm);

			li.setBackgroundDrawable(d);
		}

		myPhone = (TextView) findViewById(R.id.config_profile_my_phone_number);
		myImage = (ImageView) findViewById(R.id.config_my_profile_person_image);
		myName = (EditText) findViewById(R.id.config_my_profile_my_name_input);
		myState = (EditText) findViewById(R.id.config_my_profile_my_state_input);
		myCertiNo = (TextView) findViewById(R.id.config_myprofile_my_certi_no);
		save = (ImageButton) findViewById(R.id.config_my_profile_save_button);

	}

	@Override
	protected void onResume()

	{

		super.onResume();

		md = new MyDB(context);
		
		MyInfo minfo = md.getMyInfo();
		
		String my_avata_key = md.getMyAvataKey();
		
		// A non-empty avatar key names a file under Download.download_path. A null or empty key
		// falls back to the bundled drawable f1.
		if(my_avata_key != null && !my_avata_key.equalsIgnoreCase("")){
			
			File f = new File(Download.download_path + my_avata_key);
			
			// The file is fetched only when it is not on disk yet, so later resumes reuse the
			// stored copy.
			if(!f.exists()){
				
				Download dm = new Download(mContext);
								
				dm.downLoad("http://203.0.113.10:8080/mgapps/profile_thumnail/" + my_avata_key, Download.download_path, my_avata_key,false);
			}
		
			Bitmap photo = BitmapFactory.decodeFile(Download.download_path + my_avata_key);
		
			myImage.setImageBitmap(photo);
		} else {
			Bitmap photo = BitmapFactory.decodeResource(getResources(), R.drawable.f1);
			
			myImage.setImageBitmap(photo);			
		}

		myName.setText(minfo.USER_NICKNAME);
		myState.setText(minfo.USER_STATE);
		myPhone.setText(minfo.USER_PHONE_NUMBER);
		myCertiNo.setText(minfo.USER_PW);

		cc = new ChatControl(context);

		// The "refresh" request sends user_nick_name and user_state as they currently stand. On
		// the first resume both are still null, because only the save click sets them.
		new RequestChangeInfoTask()
				.execute(new String[] { "refresh" });
		
		myImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mContext, MyProfileEditMenu.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			}

		});
		
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The edited texts are copied into the fields before the task starts, because
				// doInBackground reads user_nick_name and user_state from the fields, not from the
				// views.
				user_nick_name = myName.getText().toString();
				user_state = myState.getText().toString();

				new RequestChangeInfoTask()
						.execute(new String[] { "update" });

			}
		});
	}

	/**
	 * Stores the server reply held in ret into MyDB. For option "update" only, it then shows a
	 * success dialog whose OK button also finishes the activity. For "refresh" the local data is
	 * updated without any message.
	 */
	private void localSave(String option) {

		MyItem mi = new MyItem();
	
		try {
			// If parsing throws, mi becomes null and nothing is stored, so the saved profile stays.
			mi = cc.parseUserInfo(ret);
		} catch (JSONException e) {
	
			e.printStackTrace();
			mi = null;
		}	
	
		if(mi != null){
			
			// The two ad keys are taken from MyDB rather than from the parsed reply, so
			// updateMyInfo writes back the values already stored.
			mi.USER_AD_BG_KEY = md.getMyAdBGKey();
			mi.USER_AD_BL_KEY = md.getMyAdBlKey();
			
			md.updateMyInfo(mi);			
		}
		
		if (option.equalsIgnoreCase("update")) {

			AlertDialog.Builder alert = new AlertDialog.Builder(context);

			alert.setMessage(R.string.config_myprofile_change_success);

			alert.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();
							finish();
						}

					});

			alert.show();
		}
		
	}

	/**
	 * Runs one UserInfoChange request behind a progress dialog. The option string given to execute
	 * is kept in the option field from doInBackground to onPostExecute, where it decides how
	 * localSave behaves.
	 */
	private class RequestChangeInfoTask extends
			AsyncTask<String, Integer, Long> {

		ProgressDialog progressDialog = null;

		String option = null;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			// The two true arguments make the dialog indeterminate and cancelable, so the user can
			// dismiss it with back while the request keeps running.
			progressDialog = ProgressDialog
					.show(context, null,
							getResources().getString(
									R.string.progress_string_please_wait),
							true, true);

		}

		@Override
		protected Long doInBackground(String... strData) {

			long totalTimeSpent = 0;

			option = strData[0];

			try {

				ret = cc.UserInfoChange(user_nick_name, user_state, option);

			} catch (JSONException e) {

				e.printStackTrace();
				ret = null;	// an earlier request's reply is not taken for this one
			}

			return totalTimeSpent;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Long result) {

			progressDialog.dismiss();

			// A null ret means there was no readable reply. A reply whose result code is not "0" shows the
			// server's error text instead.
			if (ret != null) {

				// The result code is read from the static ChatControl.commonResult rather than
				// from ret. Code "0" counts as success and leads to localSave.
				if (ChatControl.commonResult.getCode().equalsIgnoreCase("0")) {

					localSave(option);

				} else {

					AlertDialog.Builder alert = new AlertDialog.Builder(context);

					alert.setMessage(ChatControl.commonResult.getErrdesc());

					alert.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {

									dialog.dismiss();
								}

							});

					alert.show();

				}

			} else {

				AlertDialog.Builder alert = new AlertDialog.Builder(context);

				alert.setMessage(R.string.common_network_error);

				alert.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {

								dialog.dismiss();
							}

						});

				alert.show();

			}

		}

	}

}
