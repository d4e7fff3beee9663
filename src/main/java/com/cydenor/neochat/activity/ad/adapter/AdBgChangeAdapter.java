/*
 * Lists background ads and lets the user pick one as the chat background. getView builds each row
 * with a summary title and a select button. A press on the button either shows a notice, when that
 * key is already the stored background, or asks for confirmation through makeAlert. Confirming
 * runs requestBgClickCheckTask, which sends the selection off the UI thread and then reads the
 * shared static ChatControl.commonResult. On success it updates the local database and returns to
 * Main.
 */
package com.cydenor.neochat.activity.ad.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.db.BGBannerDB;
import com.cydenor.neochat.db.BGBannerItem;
import com.cydenor.neochat.db.MyDB;
import com.cydenor.neochat.network.ChatControl;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;

public class AdBgChangeAdapter extends BaseAdapter{

	LayoutInflater inflater;
	ArrayList<BGBannerItem> adList;
	
	/**
	 * Overwritten on every getView call, so it holds only the row built most recently; the click
	 * handler reads adList at its own position instead.
	 */
	BGBannerItem item = null;

	/**
	 * Assigned in the select button handler just before makeAlert runs, and makeAlert reads it, so
	 * makeAlert only works when reached through that handler.
	 */
	MyDB mdb = null;

	/**
	 * Maps each position to the last row view built for it; building the same position again
	 * replaces the entry.
	 */
	public Hashtable<Integer, View> hashConvertView = new Hashtable<Integer, View>();
	Context mCtx;

	View adapterView;
	
	public AdBgChangeAdapter(ArrayList<BGBannerItem> list,
			Context context) {
		inflater = LayoutInflater.from(context);
		this.adList = list;
		this.mCtx = context;
		adapterView = inflater.inflate(R.layout.ad_bg_change_layout, null);
	}
	
	@Override
	public int getCount() {
		return adList.size();
	}
	
	/**
	 * Only swaps the backing list and does not call notifyDataSetChanged, so the list redraws only
	 * when something else triggers it.
	 */
	public void setItems(ArrayList<BGBannerItem> data){
		this.adList = data;
	}

	@Override
	public BGBannerItem getItem(int position) {
		return adList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	// Converts a duration in seconds to whole hours.
	private int calcHour(String num){
		// Integer division truncates: "5400" gives 1 and "7200" gives 2, while a non-numeric
		// string throws NumberFormatException.
		int hour = 0;
		if(!num.equals("0")){
			int s = Integer.parseInt(num);
			hour = s/3600;
		}else{
			hour=0;
		}
		return hour;
	}

	/**
	 * Always inflates a new row instead of reusing convertView, so each call creates fresh widgets
	 * and a new click listener.
	 */
	@Override
	public View getView( final int position, View convertView, ViewGroup parent) {
		
		item = adList.get(position);
		convertView = inflater.inflate(R.layout.ad_bg_list_row_layout, null);

		TextView ad_title 				= (TextView) convertView.findViewById(R.id.tab_ad_bg_title);
		TextView ad_subTitle 			= (TextView) convertView.findViewById(R.id.tab_ad_bg_sub_title);
		ImageButton select_Button 	= (ImageButton) convertView.findViewById(R.id.tab_ad_bg_select_button);

		// The name comes first; the second line holds the amount halved and the hours from
		// calcHour. "10" shows 5.0 because a float times 0.5 is a double, and a non-numeric amount
		// throws NumberFormatException.
		ad_title.setText(new StringBuilder(String.valueOf(item.ad_name))
									.append("\n")
									.append(Float.parseFloat(item.ad_user_amount)*0.5)
									.append("량")
									.append(", ")
									.append(calcHour(item.ad_min_of_user_time))
									.append("시간 사용 유지")
									.toString());
		
		select_Button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				mdb = new MyDB(mCtx);
				// When this row's key is already the stored background, only an informational
				// dialog appears and no request is sent.
				if(mdb.getMyAdBGKey().equals(adList.get(position).ad_key)){

					AlertDialog.Builder alert = new AlertDialog.Builder(mCtx);
					alert.setMessage(R.string.ab_bg_adapt_confirm_message3);
					alert.setNegativeButton(R.string.ok,
					        new DialogInterface.OnClickListener() {
					            public void onClick(DialogInterface dialog,int which) {
					                dialog.dismiss();
					            }
					        });
					alert.show();
					
				}else{
				
					makeAlert(position);
				}
			}
		});

		hashConvertView.put(position, convertView);

		// Stores the row's widgets as its tag.
		convertView.setTag(new AdBgViewholder(ad_title, ad_subTitle, select_Button));

		return convertView;
	}
	
	private void makeAlert(final int position){

		AlertDialog.Builder alert = new AlertDialog.Builder(mCtx);
		// The stored key "no_bg_key" means no background is set yet, and that case gets its own
		// confirmation text.
		if(mdb.getMyAdBGKey().equals("no_bg_key")){
			alert.setMessage(R.string.ab_bg_adapt_confirm_message);
		}else{
			alert.setMessage(R.string.ab_bg_adapt_confirm_message2);
		}
		alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The confirm dialog is dismissed before the task starts, so only the progress
				// dialog stays on screen.
				new requestBgClickCheckTask().execute(adList.get(position).ad_key);
			}
		});
		alert.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				});
		alert.show();
	}
	
    void showToast(CharSequence msg) {
        Toast.makeText(mCtx, msg, Toast.LENGTH_LONG).show();
    }
    
	private class requestBgClickCheckTask extends AsyncTask<String, Integer, Long> {

		ProgressDialog progressDialog = null;

		String adKey = null;

		public requestBgClickCheckTask() {

		}

		protected void onPreExecute() {
			super.onPreExecute();
			// Indeterminate and cancelable by the user; it stays up until onPostExecute dismisses
			// it.
			progressDialog = ProgressDialog.show(mCtx,
					null, mCtx.getResources().getString(R.string.progress_string_please_wait), true, true);
		}

		@Override
		protected Long doInBackground(String... strData) {
			long totalTimeSpent = 0;
			ChatControl cc = new ChatControl(mCtx);
			// Kept in a field so onPostExecute can store the same key after the request.
			adKey = strData[0];

			try {
				// The outcome is not returned; it lands in the static ChatControl.commonResult. A
				// JSONException is only printed, and onPostExecute still inspects whatever that
				// result holds.
				cc.AdBgSelect(adKey);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Always 0, and onPostExecute does not use it.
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
				
				// When Main has a background count loaded, it is reset to "0" both in memory and
				// in the banner database row for Main.my_bg.
				if(Main.my_bg_cnt != null){
					BGBannerDB bdb = new BGBannerDB(mCtx);
					Main.my_bg_cnt = "0";
					bdb.updateBGCnt(Main.my_bg, Main.my_bg_cnt);
				}
				
				// The new key is stored and its used time restarts at "0".
				mdb.updateMyBGKey(adKey);
				mdb.updateMyBgUsedTime("0");

				Intent i = new Intent();
				// CLEAR_TOP brings an existing Main to the front and finishes activities above it,
				// which closes this selection screen.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.setClass(mCtx, Main.class);
				mCtx.startActivity(i);

				Toast.makeText(mCtx, "배경이 변경되었습니다.", Toast.LENGTH_SHORT).show();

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
