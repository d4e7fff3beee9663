/*
 * Fetches the notice board from the server each time the screen resumes and shows it as an
 * expandable list. Each notice becomes one group with its title and date, plus one child holding
 * its body. RequestNoticeTask calls ChatControl.getNoticeBoard off the main thread and stores the
 * result in the shared noticeList field. onPostExecute then either builds the list through
 * makeList or shows a network error dialog.
 */
package com.cydenor.neochat.activity.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.config.adapter.NoticeListAdapter;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.db.NoticeItem;
import com.cydenor.neochat.network.ChatControl;
import com.cydenor.neochat.util.Download;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class Notice extends Activity {

	private Context context = this;

	private TextView title_bar;

	private ExpandableListView lv;
	private NoticeListAdapter adapter;

	private ArrayList<ArrayList<Map<String, String>>> childList;
	private ArrayList<Map<String, String>> groups;

	private ArrayList<NoticeItem> noticeList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.notice_layout);

		Context context = getApplicationContext();

		String my_bg = Main.my_bg;

		if (!my_bg.equals("no_bg_key")) {

			LinearLayout li = (LinearLayout) findViewById(R.id.auth_confirm_content_body);

			Bitmap bm = BitmapFactory.decodeFile(Download.download_path
					+ my_bg);

			Drawable d = new BitmapDrawable(bm);

			li.setBackgroundDrawable(d);
		}

		title_bar = (TextView) findViewById(R.id.text_title);
		lv = (ExpandableListView) findViewById(R.id.expandable_list_view);

		Display dp = getWindowManager().getDefaultDisplay();

		int width = dp.getWidth();

		// Places the group expand indicator in the rightmost 50 pixels of the screen width. On a
		// 480-pixel-wide display it spans 430 to 480.
		lv.setIndicatorBounds(width - 50, width);

	}

	@Override
	protected void onResume() {

		super.onResume();

		title_bar.setText(R.string.title_notice);

		// The task replaces this list. If getNoticeBoard throws, the task sets it to null, and the
		// network error is shown.
		noticeList = new ArrayList<NoticeItem>();

		new RequestNoticeTask().execute("");

	}

	/**
	 * Rebuilds both adapter lists from noticeList and sets a new NoticeListAdapter. Fresh lists
	 * are made on each call, so rows from an earlier fetch never mix with a later one.
	 */
	private void makeList() {

		groups = new ArrayList<Map<String, String>>();
		childList = new ArrayList<ArrayList<Map<String, String>>>();

		for (int i = 0; i < noticeList.size(); i++) {

			Map<String, String> map = new HashMap<String, String>();

			// Each group is a map with the keys "title" and "date", and group i comes from notice
			// i.
			map.put("title", noticeList.get(i).getNotice_title());
			map.put("date", noticeList.get(i).getNotice_date());

			groups.add(map);

		} // for
		for (int j = 0; j < noticeList.size(); j++) {

			Map<String, String> item = new HashMap<String, String>();
			ArrayList<Map<String, String>> itemlist = new ArrayList<Map<String, String>>();

			item.put("content", noticeList.get(j).getNotice_body());

			itemlist.add(item);

			// Index j always equals childList's current size, so this call appends. Child list j
			// holds the single body row for group j, which keeps both lists the same length and in
			// the same order.
			childList.add(j, itemlist);

		}// for

		adapter = new NoticeListAdapter(this, childList, groups);
		lv.setAdapter(adapter);

	}

	private class RequestNoticeTask extends
			AsyncTask<String, Integer, Long> {

		ProgressDialog progressDialog = null;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			progressDialog = ProgressDialog
					.show(context, null,
							getResources().getString(
									R.string.progress_string_please_wait),
							true, true);
		}

		@Override
		protected Long doInBackground(String... strData) {

			long totalTimeSpent = 0;

			ChatControl cc = new ChatControl(context);

			try {
				// The list is written on the background thread and read in onPostExecute, which
				// runs on the main thread after doInBackground returns.
				noticeList = cc.getNoticeBoard();
			} catch (JSONException e) {

				e.printStackTrace();
				noticeList = null;
			}

			return totalTimeSpent;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Long result) {

			progressDialog.dismiss();

			if (noticeList != null) {

				makeList();

			} else {

				AlertDialog.Builder alert = new AlertDialog.Builder(context);

				alert.setMessage(R.string.common_network_error);

				alert.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {

							public void onClick(
									DialogInterface dialog,
									int which) {

								dialog.dismiss();
							}

						});

				alert.show();
			}
		}

	}

}
