/*
 * Shows one push-check entry built from the launching intent's extras, fetches how many users it
 * targets, and lets the manager send a request for it with the execute button. onCreate binds the
 * views and applies the saved background image. onResume fills the text and web view from the
 * extras and starts adPcUserCountTask every time the screen returns. Both inner AsyncTask classes
 * read ad_key from the same intent and call ChatControl with Main.my_manage_id on a worker thread.
 * Each keeps the reply in its ret field and shows a progress dialog, which onDestroy dismisses if
 * the activity goes away first.
 */
package com.cydenor.neochat.activity.pushcheck;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.network.ChatControl;
import com.cydenor.neochat.util.Download;

import org.json.JSONException;

public class PushCheckAdminDetail extends Activity {
	LinearLayout mainBg;
	TextView title;
	TextView subtitle1;
	TextView subtitle2;
	TextView subtitle3;
	TextView subtitle4;
	TextView subtitle5;
	ImageButton exeButton;
	private Dialog mDialog = null;
	/**
	 * Holds the activity itself so the inner task classes and anonymous listeners can build
	 * dialogs and ChatControl without qualifying PushCheckAdminDetail.this.
	 */
	Context context = this;
	/**
	 * Kept so onDestroy can cancel the running task and close its dialog; stays null until the
	 * first resume, and requestTask until the first click.
	 */
	private adPcUserCountTask countTask = null;
	private adPcRequestTask requestTask = null;
	
	WebView wv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_check_admin_detail_layout);
		
		mainBg = (LinearLayout) findViewById(R.id.push_check_admin_detail_main_bg);
		title = (TextView) findViewById(R.id.push_check_admin_detail_list_row_title);
		subtitle1 = (TextView) findViewById(R.id.push_check_admin_detail_list_row_sub_title_1);
		subtitle2 = (TextView) findViewById(R.id.push_check_admin_detail_list_row_sub_title_2);
		subtitle3 = (TextView) findViewById(R.id.push_check_admin_detail_list_row_sub_title_3);
		subtitle4 = (TextView) findViewById(R.id.push_check_admin_detail_list_row_sub_title_4);
		subtitle5 = (TextView) findViewById(R.id.push_check_admin_detail_list_row_sub_title_5);
		
		exeButton = (ImageButton) findViewById(R.id.push_check_admin_detail_execute_button);

		wv = (WebView) findViewById(R.id.push_check_admin_image_webview);
		// Built-in zoom with the far default zoom level shows the page at the extras' url zoomed
		// out, and the user can zoom in.
		wv.getSettings().setBuiltInZoomControls(true);
		wv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		
		// Main.my_bg holds a file name under Download.download_path, or "no_bg_key" when no custom
		// background is set, in which case the layout's own background stays.
		String my_bg = Main.my_bg;
		if (!my_bg.equals("no_bg_key")) {
			Bitmap bm = BitmapFactory.decodeFile(Download.download_path + my_bg);
			Drawable d = new BitmapDrawable(bm);
			mainBg.setBackgroundDrawable(d);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The extras are read on every resume rather than once, so the screen is rebuilt from the
		// same intent each time it returns to the foreground.
		Intent i = getIntent();
		String subject = i.getStringExtra("title");
		String location1 = i.getStringExtra("location1");
		String location2 = i.getStringExtra("location2");
		String location3 = i.getStringExtra("location3");
		String limit = i.getStringExtra("limit");
		String point1 = i.getStringExtra("point1");
		String point2 = i.getStringExtra("point2");
		String start = i.getStringExtra("start");
		String end = i.getStringExtra("end");
		String url = i.getStringExtra("url"); 
		
		// A new count task starts on each resume and replaces countTask, so onDestroy only reaches
		// the latest one; subtitle2 is filled in when it finishes.
		countTask = (adPcUserCountTask) new adPcUserCountTask().execute("");
		
		title.setText(subject);
		subtitle1.setText(getResources().getString(R.string.push_check_location) + location1 + "/" + location2 + "/" + location3);
		subtitle3.setText(getResources().getString(R.string.push_check_limit) + limit + getResources().getString(R.string.push_check_person));
		subtitle4.setText(getResources().getString(R.string.push_check_point) 
				+ "\n  " + getResources().getString(R.string.push_check_receive_point)+ point1 + ", "
				+ getResources().getString(R.string.push_check_chat_point)+ point2);
		// start and end must each be at least ten characters long or substring throws; only their
		// first ten characters are shown, joined by a tilde.
		subtitle5.setText(getResources().getString(R.string.push_check_duration1) + start.substring(0, 10) + "~" + end.substring(0, 10));
		
		wv.loadUrl(url);
		
		// Each tap starts a fresh adPcRequestTask and overwrites requestTask.
		exeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				requestTask = (adPcRequestTask) new adPcRequestTask().execute("");
	        }
			
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 화면이 없어지면 진행 중인 요청을 취소하고 진행 창을 닫는다 (없어진 화면에 창을 띄우지 않도록)
		if (countTask != null) {
			// cancel(true) makes AsyncTask skip onPostExecute, so without this dismiss the task
			// would never close its own dialog.
			countTask.cancel(true);
			countTask.progressDialog.dismiss();
		}
		if (requestTask != null) {
			requestTask.cancel(true);
			requestTask.progressDialog.dismiss();
		}
	}

	/**
	 * Sends the request for this ad_key. A "0" reply confirms and then closes the screen; any
	 * other reply, null included, shows the request-error alert and keeps the screen open.
	 */
	private class adPcRequestTask extends AsyncTask<String, Integer, Long>
	{
		ProgressDialog progressDialog;
		String ret = null;

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			// Indeterminate and cancelable, so the back key can close the dialog while the request
			// keeps running.
			progressDialog = ProgressDialog.show(context, null, getResources().getString(R.string.progress_string_please_wait), true, true);
		}

		@Override
		protected Long doInBackground(String... strData)   
		{
			long totalTimeSpent = 0L;

			String ad_key = getIntent().getStringExtra("ad_key");
			
			ChatControl cc = new ChatControl(
					context);

			try {
				// A JSONException leaves ret null, which onPostExecute treats as failure.
				ret = cc.AdPcRequest(Main.my_manage_id, ad_key);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return totalTimeSpent;
		}

		@Override
		protected void onProgressUpdate(Integer... progress)
		{

		}

		@Override
		protected void onPostExecute(Long result)
		{
			progressDialog.dismiss();
			
			if(ret != null && ret.equalsIgnoreCase("0")) 
			{
				AlertDialog.Builder alert=new AlertDialog.Builder(context);
				alert.setMessage(R.string.push_check_seller_request_success);
				alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
						// finish runs only after the user acknowledges the success alert,
						// returning to the previous screen.
						finish();
					}
				});
				alert.show();
			}
			else{
				AlertDialog.Builder alert=new AlertDialog.Builder(context);
				alert.setMessage(R.string.push_check_seller_request_error);
				alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
					}
				});
				alert.show();
				
			}
		}
	}
	

	/**
	 * Fetches the number of users this ad targets. Any non-null reply is shown as the count
	 * exactly as received; null, from a JSONException or no reply, raises the count-error alert
	 * instead.
	 */
	private class adPcUserCountTask extends AsyncTask<String, Integer, Long>
	{
		ProgressDialog progressDialog;
		String ret = null;

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			progressDialog = ProgressDialog.show(context, null, getResources().getString(R.string.progress_string_please_wait), true, true);
		}

		@Override
		protected Long doInBackground(String... strData)   
		{
			long totalTimeSpent = 0L;

			String ad_key = getIntent().getStringExtra("ad_key");
			
			ChatControl cc = new ChatControl(
					context);

			try {
				ret = cc.AdPcUserCount(Main.my_manage_id, ad_key);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return totalTimeSpent;
		}

		@Override
		protected void onProgressUpdate(Integer... progress)
		{

		}

		@Override
		protected void onPostExecute(Long result)
		{
			
			if(ret != null) 
			{
				subtitle2.setText(getResources().getString(R.string.push_check_target)+ ret + getResources().getString(R.string.push_check_person));
			}
			else{
				AlertDialog.Builder alert=new AlertDialog.Builder(context);
				alert.setMessage(R.string.push_check_seller_count_request_error);
				alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
					}
				});
				alert.show();
				
			}
			// Dismissed last, after subtitle2 or the alert is set, unlike adPcRequestTask, which
			// dismisses first.
			progressDialog.dismiss();
		}
	}
}
