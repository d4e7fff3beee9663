/*
 * Shows a help list that is fetched again on every resume. A background task asks ChatControl for
 * QnA items. On the UI thread, each item then becomes one expandable group with its title and
 * date, plus a single child row holding its body. qnaList is written on the background thread and
 * read in onPostExecute, which either builds the adapter through makeList or shows a network error
 * dialog when the list is still null.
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
import com.cydenor.neochat.activity.config.adapter.FAQListAdapter;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.db.QnaItem;
import com.cydenor.neochat.network.ChatControl;
import com.cydenor.neochat.util.Download;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class FAQ extends Activity {

	Context mContext;
	ExpandableListView lv;
	FAQListAdapter adapter;
	private ArrayList<QnaItem> qnaList;

	private ArrayList<Map<String, String>> groups;
	private ArrayList<ArrayList<Map<String, String>>> childList;

	private TextView title_bar;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.faq_layout);

		title_bar = (TextView) findViewById(R.id.text_title);
		lv = (ExpandableListView) findViewById(R.id.expandable_faq_list_view);

		// Dialogs below are shown through mContext, so it has to be the activity rather than the
		// application context.
		mContext = this;

		// * ********배경 비트맵 세팅**************
		String my_bg = Main.my_bg;

		if (!my_bg.equals("no_bg_key")) {
			// 배경 세팅
			LinearLayout li = (LinearLayout) findViewById(R.id.help_Body);

			Bitmap bm = BitmapFactory.decodeFile(Download.download_path + my_bg);
			Drawable d = new BitmapDrawable(bm);

			li.setBackgroundDrawable(d);
		}
		// *****************************************************

		Display dp = getWindowManager().getDefaultDisplay();
		int width = dp.getWidth();


		// Puts the expand indicator in the rightmost 50 pixels; on a 720-pixel-wide display it
		// spans 670 to 720.
		lv.setIndicatorBounds(width - 50, width);
	}

	@Override
	protected void onResume() {
		super.onResume();

		title_bar.setText(R.string.title_help);
		// Because this runs on every resume, coming back to the screen fetches the list again and
		// rebuilds the adapter; the empty string argument is not read.
		new RequestQnaTask()
				.execute("");

	}

	/**
	 * Builds two parallel lists with the same indexes, where groups[i] and childList[i] both come
	 * from qnaList[i]; three items give three groups, each with one child.
	 */
	private void makeList() {
		groups = new ArrayList<Map<String, String>>();
		childList = new ArrayList<ArrayList<Map<String, String>>>();

		for (int i = 0; i < qnaList.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("title", qnaList.get(i).getQna_title());
			map.put("date", qnaList.get(i).getQna_date());
			groups.add(map);
		}

		for (int j = 0; j < qnaList.size(); j++) {
			Map<String, String> item = new HashMap<String, String>();
			ArrayList<Map<String, String>> itemlist = new ArrayList<Map<String, String>>();
			item.put("content", qnaList.get(j).getQna_body());
			itemlist.add(item);
			// j always equals the current size of childList here, so add(j, ...) appends.
			childList.add(j, itemlist);
		}

		adapter = new FAQListAdapter(this, childList, groups);

		lv.setAdapter(adapter);

	}

	private class RequestQnaTask extends AsyncTask<String, Integer, Long> {
		ProgressDialog progressDialog;

		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog is indeterminate and cancelable, so back can close it while the request
			// runs; onPostExecute dismisses it again either way.
			progressDialog = ProgressDialog
					.show(mContext,
							null,
							getResources().getString(
									R.string.progress_string_please_wait),
							true, true);
		}

		@Override
		protected Long doInBackground(String... strData) {
			// Always returns 0; onPostExecute does not read the result.
			long totalTimeSpent = 0;

			ChatControl cc = new ChatControl(mContext);
			try {
				qnaList = cc.getQnaInfo();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return totalTimeSpent;
		}

		protected void onProgressUpdate(Integer... progress) {
		}

		protected void onPostExecute(Long result) {
			progressDialog.dismiss();

			if (qnaList != null) {
				makeList();
			} else {
				AlertDialog.Builder alert = new AlertDialog.Builder(mContext);

				alert.setMessage(R.string.common_network_error);
				alert.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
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
