package com.cydenor.neochat.activity.pushcheck;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.network.ChatControl;
import com.cydenor.neochat.util.Download;

import org.json.JSONException;

/**
 * Ad follower registration, opened from Main's friend menu. The button sends the phone book's
 * names and numbers to the server (SendAdFollowerList) in one string: one "name:number" line per
 * phone book number, the number in digits only.
 */
public class AdFollower extends Activity {

	private Context context = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ad_follower_layout);

		String my_bg = Main.my_bg;
		if (!my_bg.equals("no_bg_key")) {
			LinearLayout li = (LinearLayout) findViewById(R.id.auth_confirm_content_body);
			Bitmap bm = BitmapFactory.decodeFile(Download.download_path + my_bg);
			Drawable d = new BitmapDrawable(bm);
			li.setBackgroundDrawable(d);
		}

		Button regist = (Button) findViewById(R.id.adfollower_regist_button);
		regist.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new adFollowerTask().execute("");
			}
		});
	}

	/** The phone book as "name:number" lines, or null when it cannot be read. */
	private String readPhoneBook() {
		Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, Phone.DISPLAY_NAME);
		if (cursor == null) {
			return null;
		}
		StringBuilder list = new StringBuilder();
		while (cursor.moveToNext()) {
			String name = cursor.getString(0);
			String number = cursor.getString(1);
			if (number == null) {
				continue;
			}
			if (list.length() > 0) {
				list.append("\n");
			}
			list.append(name == null ? "" : name.replace("\n", " ")).append(":").append(number.replaceAll("[^0-9]", ""));
		}
		cursor.close();
		return list.toString();
	}

	private class adFollowerTask extends AsyncTask<String, Integer, Long> {
		ProgressDialog progressDialog;
		boolean phoneBookRead = true;
		String ret = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(context, null, getResources().getString(R.string.progress_string_please_wait), true, true);
		}

		@Override
		protected Long doInBackground(String... strData) {
			long totalTimeSpent = 0L;

			String list = readPhoneBook();
			if (list == null) {
				phoneBookRead = false;
				return totalTimeSpent;
			}

			ChatControl cc = new ChatControl(context);
			try {
				ret = cc.SendAdFollowerList(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return totalTimeSpent;
		}

		@Override
		protected void onPostExecute(Long result) {
			progressDialog.dismiss();

			final boolean done = ret != null && ret.equalsIgnoreCase("0");
			AlertDialog.Builder alert = new AlertDialog.Builder(context);
			if (!phoneBookRead) {
				alert.setMessage(R.string.requested_adfollower_phoneboook_error);
			} else if (done) {
				alert.setMessage(R.string.requested_adfollower_completed);
			} else {
				alert.setMessage(R.string.requested_adfollower_error);
			}
			alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (done) {
						finish();
					}
				}
			});
			alert.show();
		}
	}

}
