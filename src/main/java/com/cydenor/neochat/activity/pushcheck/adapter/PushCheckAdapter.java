/*
 * Shows each stored push-check item as a list row with its name and first point amount, and
 * handles the row's select button. A press starts PcCheckTask, which reports the click through
 * ChatControl with Main.my_manage_id and the item's key, then reads the outcome from the static
 * ChatControl.commonResult. On code "0" it removes the item from PushCheckDB, recounts
 * Main.unreadCount_ad from the remaining rows and opens PushCheckDetail. A null code gives a
 * network-error toast, and any other code shows the server's error text in a dialog.
 */
package com.cydenor.neochat.activity.pushcheck.adapter;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.activity.pushcheck.PushCheckDetail;
import com.cydenor.neochat.db.PushCheckDB;
import com.cydenor.neochat.db.PushCheckItem;
import com.cydenor.neochat.network.ChatControl;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;

public class PushCheckAdapter extends BaseAdapter{
	
	private LayoutInflater inflater = null;	
	private ArrayList<PushCheckItem> pclist = null;
	/**
	 * Maps a position to the last row view built for it; this class only adds or overwrites
	 * entries, so it grows to the highest position shown.
	 */
	public Hashtable<Integer, View> hashConvertView = new Hashtable<Integer, View>(); 
	Context context = null;
	/**
	 * Holds the row most recently bound by getView and is overwritten on each call, so it is
	 * meaningful only within one getView.
	 */
	PushCheckItem item = null;
	View adapterView;
	RelativeLayout rlayout;
	public PushCheckAdapter(ArrayList<PushCheckItem> pushCheckList, Context context) {
    	inflater = LayoutInflater.from(context);
    	pclist = pushCheckList;
    	this.context = context;
    	adapterView = inflater.inflate(R.layout.main_tab_layout,null);
	}

	@Override
	public int getCount() {
		return pclist.size();
	}
	
	/**
	 * Replaces the list reference only; the caller must notify the list view for the new rows to
	 * appear.
	 */
	public void setItems(ArrayList<PushCheckItem> pushCheckList) {
		this.pclist = pushCheckList;
	}

	@Override
	public PushCheckItem getItem(int position) {
		return pclist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView title;
		ImageButton select;
		// The position is read directly, so it must lie in 0..getCount()-1.
		item = pclist.get(position);

		// A fresh row is inflated every time; convertView is not reused
		View v = inflater.inflate(R.layout.push_check_list_row_layout, null); 
		title = (TextView) v.findViewById(R.id.tab_push_check_row_title);
		select = (ImageButton) v.findViewById(R.id.tab_push_check_select_button);

	    hashConvertView.put(position, v);
                
        select.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {

				// AsyncTask here takes String parameters, so the position is sent as text and
				// parsed back in doInBackground.
				new PcCheckTask().execute(Integer.toString(position));
			}
		});	
        
        // Renders the name followed by the first point amount and a unit suffix in parentheses.
        title.setText(item.getAd_name()+"("+item.getAd_point_amount_1()+"량)");
        
        return v;
	}
	
	protected void onCancelled() {
	}
	
	/**
	 * Runs in three steps: onPreExecute shows a spinner, doInBackground makes the network call off
	 * the UI thread, and onPostExecute branches on the result and closes the spinner.
	 */
	private class PcCheckTask extends AsyncTask<String, Integer, Long> {
		ProgressDialog progressDialog;
		String ret = null;
		int itemPosition = 0;
		
		protected void onPreExecute() {
			super.onPreExecute();

			// Indeterminate and cancelable, so the user can dismiss it with back while the call is
			// still running.
			progressDialog = ProgressDialog.show(context, null, 
					context.getResources().getString(R.string.progress_string_please_wait), true, true);
		}	

		protected Long doInBackground(String... strData) {
			// Always returns 0; onPostExecute ignores the value and relies on the shared result
			// object instead.
			long totalTimeSpent = 0;

			itemPosition = Integer.parseInt(strData[0]);

			ChatControl cc = new ChatControl(context);
			try {
				// The returned text goes to ret, but onPostExecute never reads it; a JSONException
				// is only printed, and the branch is then taken on whatever commonResult holds.
				ret = cc.AdPcClicked(Main.my_manage_id, pclist.get(itemPosition).getAd_key());

			} catch (JSONException e) {
				e.printStackTrace();
			} 

			return totalTimeSpent;
		}
		
		protected void onProgressUpdate(Integer... progress) {

		}
		
		protected void onPostExecute(Long result) {
			
			// A null code is treated as a failed connection.
			if (ChatControl.commonResult.getCode() == null) {
				showToast(context.getResources().getString(R.string.common_network_error));

			} else if (ChatControl.commonResult.getCode().equalsIgnoreCase("0")) {
	            PushCheckDB pcDb = new PushCheckDB(context);

	            // Deleting before recounting keeps the clicked item out of the badge count, e.g.
	            // three stored items leave a count of two.
	            pcDb.deletePushCheckDB_byKey(pclist.get(itemPosition).getAd_key());
	            ArrayList<PushCheckItem> pcList  = new ArrayList<PushCheckItem>();

	            pcList = pcDb.getPushCheckItems();
	            // A null list from the database counts as no unread items.
	            if(pcList != null){
	            	Main.unreadCount_ad = pcList.size();
	            }
	            else{
	            	Main.unreadCount_ad = 0;
	            }
				
				// Extras come from pclist at itemPosition as it stands when the task finishes, not
				// when the button was pressed.
				Intent i = new Intent(context, PushCheckDetail.class);
				i.putExtra("ad_url",pclist.get(itemPosition).getAd_url());
				i.putExtra("ad_image",pclist.get(itemPosition).getAd_image_location());
				i.putExtra("ad_key",pclist.get(itemPosition).getAd_key());
				i.putExtra("ad_chat_point",pclist.get(itemPosition).getAd_point_amount_2());
				i.putExtra("ad_seller_phone_number",pclist.get(itemPosition).getAd_seller_phone_number());
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(i);				
			} else {
				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				alert.setMessage(ChatControl.commonResult.getErrdesc());
				alert.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alert.show();
			}

			// Runs after every branch, so the spinner closes on success, error and network failure
			// alike.
			progressDialog.dismiss();
		}	
	}	

	void showToast(CharSequence msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
}
