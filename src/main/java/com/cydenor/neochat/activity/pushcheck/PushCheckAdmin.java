package com.cydenor.neochat.activity.pushcheck;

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
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.activity.pushcheck.adapter.PushCheckAdminAdapter;
import com.cydenor.neochat.db.PushCheckSellerItem;
import com.cydenor.neochat.network.ChatControl;
import com.cydenor.neochat.util.Download;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * The advertiser's push check ads, opened from Main's push check menu. Fetches them with
 * AdPcSellerList on each resume; each row opens PushCheckAdminDetail (PushCheckAdminAdapter).
 */
public class PushCheckAdmin extends Activity {

	private Context context = this;
	private ListView pcList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.push_check_admin_layout);

		String my_bg = Main.my_bg;
		if (!my_bg.equals("no_bg_key")) {
			LinearLayout li = (LinearLayout) findViewById(R.id.auth_confirm_content_body);
			Bitmap bm = BitmapFactory.decodeFile(Download.download_path + my_bg);
			Drawable d = new BitmapDrawable(bm);
			li.setBackgroundDrawable(d);
		}

		pcList = (ListView) findViewById(R.id.push_check_admin_reserved_push_check_list);
	}

	@Override
	protected void onResume() {
		super.onResume();

		new adPcSellerListTask().execute("");
	}

	private class adPcSellerListTask extends AsyncTask<String, Integer, Long> {
		ProgressDialog progressDialog;
		ArrayList<PushCheckSellerItem> ret = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(context, null, getResources().getString(R.string.progress_string_please_wait), true, true);
		}

		@Override
		protected Long doInBackground(String... strData) {
			long totalTimeSpent = 0L;

			ChatControl cc = new ChatControl(context);
			try {
				ret = cc.AdPcSellerList(Main.my_manage_id);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return totalTimeSpent;
		}

		@Override
		protected void onPostExecute(Long result) {
			progressDialog.dismiss();

			// A null list is a network failure; a code other than "0" carries the server's errdesc.
			if (ret != null && "0".equals(ChatControl.commonResult.getCode())) {
				pcList.setAdapter(new PushCheckAdminAdapter(ret, context));
			} else {
				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				if (ret == null || ChatControl.commonResult.getErrdesc() == null) {
					alert.setMessage(R.string.common_network_error);
				} else {
					alert.setMessage(ChatControl.commonResult.getErrdesc());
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

}
