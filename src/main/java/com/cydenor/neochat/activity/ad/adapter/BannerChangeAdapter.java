/*
 * Lists chat-balloon banner ads and lets the user choose one. getView fills each row with an image
 * read from the download folder and a text describing the earn rate. The select button always asks
 * for confirmation, then runs requestBlClickCheckTask to send the choice off the UI thread. The
 * task reads the static ChatControl.commonResult and stores the key locally on success. It then
 * either finishes the hosting BannerChange screen or returns to Main, depending on where that
 * screen was opened from.
 */
package com.cydenor.neochat.activity.ad.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.ad.BannerChange;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.db.BannerItem;
import com.cydenor.neochat.db.MyDB;
import com.cydenor.neochat.network.ChatControl;
import com.cydenor.neochat.util.Download;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;

public class BannerChangeAdapter extends BaseAdapter {

	LayoutInflater inflater;
	ArrayList<BannerItem> adList;

	/**
	 * Maps each position to the last row view built for it; building the same position again
	 * replaces the entry.
	 */
	public Hashtable<Integer, View> hashConvertView = new Hashtable<Integer, View>();
	Context mCtx;

	View adapterView;
	
	public BannerChangeAdapter(ArrayList<BannerItem> list, Context context) {
		inflater = LayoutInflater.from(context);
		this.adList = list;
		this.mCtx = context;
		adapterView = inflater.inflate(R.layout.banner_change_layout, null);
	}

	@Override
	public int getCount() {
		return adList.size();
	}

	/**
	 * Only swaps the backing list and does not call notifyDataSetChanged.
	 */
	public void setItems(ArrayList<BannerItem> data) {
		this.adList = data;
	}

	@Override
	public BannerItem getItem(int position) {
		return adList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Always inflates a new row instead of reusing convertView.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		BannerItem item = adList.get(position);
		convertView = inflater.inflate(R.layout.banner_list_row_layout, null);

		TextView banner_script = (TextView) convertView.findViewById(R.id.tab_ad_banner_script);
		ImageView banner_image = (ImageView) convertView.findViewById(R.id.tab_ad_banner_image);
		ImageButton select_Button = (ImageButton) convertView.findViewById(R.id.tab_ad_used_balloon_select_button);

		// Unlike the background list, no check against the stored key is made, so every press
		// leads to the confirmation dialog.
		select_Button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				makeAlert(position);
			}
		});
		
		Uri uri = Uri.parse(new StringBuilder(String.valueOf(Download.download_path)).append(adList.get(position).ad_key).toString());
		String sUri = uri.toString();
		int length = sUri.length();
		
		// The image file is named by the ad key inside Download.download_path. decodeFile returns
		// null when the file is missing or unreadable, and a null bitmap leaves the image empty.
		Bitmap photo = BitmapFactory.decodeFile(new StringBuilder(String.valueOf(Download.download_path)).append(adList.get(position).ad_key).toString());
		banner_image.setImageBitmap(photo);

		hashConvertView.put(position, convertView);

		// Both amounts are halved. A per-message amount of "4" with a maximum of "100" reads 2.0
		// per message up to 50.0, and a non-numeric value throws NumberFormatException.
		banner_script.setText("메세지당 " + Float.parseFloat(item.ad_one_case_amount) * 0.5 + "량씩 "+ Float.parseFloat(item.ad_one_user_max_amount) * 0.5 + "까지 적립");

		return convertView;
	}

	private void makeAlert(final int position) {

		AlertDialog.Builder alert = new AlertDialog.Builder(mCtx);
		alert.setMessage(R.string.ab_balloon_adapt_confirm_message);
		alert.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The confirm dialog is dismissed first, then the selection request runs
						// for this row's key.
						new requestBlClickCheckTask().execute(adList.get(position).ad_key);
					}
				});
		alert.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		alert.show();
	}

    void showToast(CharSequence msg) {
        Toast.makeText(mCtx, msg, Toast.LENGTH_LONG).show();
    }

	private class requestBlClickCheckTask extends
			AsyncTask<String, Integer, Long> {

		ProgressDialog progressDialog = null;

		String adKey = null;

		public requestBlClickCheckTask() {

		}

		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(mCtx, null, mCtx.getResources().getString(R.string.progress_string_please_wait), true, true);
		}

		@Override
		protected Long doInBackground(String... strData) {
			long totalTimeSpent = 0;
			ChatControl cc = new ChatControl(mCtx);
			adKey = strData[0];

			try {
				// The outcome lands in the static ChatControl.commonResult rather than the return
				// value. A JSONException is only printed.
				cc.AdBlSelect(adKey);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return totalTimeSpent;
		}

		protected void onProgressUpdate(Integer... progress) {
		}

		protected void onPostExecute(Long result) {

			progressDialog.dismiss();

			// A null code counts as a network failure and "0" as success. Any other code shows the
			// server's error description.
			if(ChatControl.commonResult.getCode() == null){
				showToast(mCtx.getResources().getString(R.string.common_network_error));
				
			}else if (ChatControl.commonResult.getCode().equalsIgnoreCase("0")) {

				MyDB mdb = new MyDB(mCtx);
				mdb.updateMyAdBlKey(adKey);

				// This cast requires the adapter's context to be a BannerChange activity, or a
				// ClassCastException is thrown.
				String before = ((BannerChange) mCtx).getBefore();

				// When the screen was opened from a chat, it simply finishes and returns there.
				// Otherwise Main is brought back with CLEAR_TOP.
				if (before != null && before.equalsIgnoreCase("chat")) {

					((BannerChange) mCtx).finish();

				} else {

					Intent i = new Intent();
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.setClass(mCtx, Main.class);
					mCtx.startActivity(i);

					Toast.makeText(mCtx, "말풍선이 변경되었습니다.", Toast.LENGTH_SHORT).show();

				}

			} else {

				AlertDialog.Builder alert = new AlertDialog.Builder(mCtx);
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
		}
	}
}
