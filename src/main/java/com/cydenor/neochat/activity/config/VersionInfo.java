/*
 * Shows the installed app version next to the latest version reported by the server. onResume
 * labels the installed versionName from the package manager, then starts RequestVersionInfoTask.
 * The task calls ChatControl.GetVersion off the main thread. Afterwards, on the main thread, it
 * shows either the returned version or a long toast when no version arrived.
 */
package com.cydenor.neochat.activity.config;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.network.ChatControl;
import com.cydenor.neochat.util.Download;

import org.json.JSONException;

public class VersionInfo extends Activity {

	private TextView title_bar;
	private TextView app_version;
	private TextView current_version;

	LinearLayout li;
	Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.version_layout);

		title_bar = (TextView) findViewById(R.id.text_title);
		app_version = (TextView) findViewById(R.id.app_version_text);
		current_version = (TextView) findViewById(R.id.current_version_text);

		mContext = this;

		String my_bg = Main.my_bg;

		if (!my_bg.equals("no_bg_key")) {

			li = (LinearLayout) findViewById(R.id.auth_confirm_content_body);

			Bitmap bm = BitmapFactory.decodeFile(Download.download_path
					+ my_bg);

			Drawable d = new BitmapDrawable(bm);

			li.setBackgroundDrawable(d);
		}

	}

	@Override
	protected void onResume() {

		super.onResume();

		title_bar.setText(R.string.title_version_info);

		try {
			// The label text and the versionName are joined with two spaces. If the package lookup
			// fails, the label keeps its text from the layout.
			app_version
					.setText(getResources().getString(
							R.string.app_version_text)
							+ "  "
							+ getPackageManager().getPackageInfo(
									getPackageName(), 0).versionName);

		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}

		new RequestVersionInfoTask().execute(new String[] { "" });

	}

	private class RequestVersionInfoTask extends AsyncTask<String, Integer, Long> {

		ProgressDialog progressDialog = null;

		/**
		 * Each task starts with ret null, so a JSONException in GetVersion leaves it null and
		 * leads to the toast instead of the version text.
		 */
		String ret = null;

		ChatControl cc = null;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			// The dialog is indeterminate and cancelable, and onPostExecute dismisses it whatever
			// ret holds.
			progressDialog = ProgressDialog.show(mContext, null,
					getResources()
							.getString(R.string.progress_string_please_wait),
					true, true);
		}

		@Override
		protected Long doInBackground(String... strData) {

			long totalTimeSpent = 0;

			cc = new ChatControl(mContext);

			try {
				ret = cc.GetVersion();

			} catch (JSONException e) {

				e.printStackTrace();
			}

			return totalTimeSpent;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Long result) {

			progressDialog.dismiss();

			if (ret != null) {

				try {
					current_version.setText(getResources().getString(
							R.string.current_version_text)
							+ "  " + ret);
				} catch (Resources.NotFoundException e) {

					e.printStackTrace();
				}

			} else {
				showToast("최신 버전 정보를 확인 할 수 없습니다.");
			}

		}
	}

	void showToast(CharSequence msg) {

		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

}
