/*
 * Feeds a list of chat rooms in edit mode, where each row shows a fixed image, the room name, the
 * last message and an exit button. Pressing the button starts chatExitTask, which shows a progress
 * dialog, asks ChatControl.ChatExitUser to leave the room by its key in the background, and reads
 * the outcome from the static ChatControl.commonResult. On code "0" the room is taken out of the
 * adapter's list, its room and chat records are deleted through ChatRoomDB and ChatDB, and the
 * list is redrawn. Any other outcome shows a toast or an alert instead. The list given to the
 * constructor or setItems is used directly, so these removals also change the caller's list.
 */
package com.cydenor.neochat.activity.main.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydenor.neochat.R;
import com.cydenor.neochat.db.ChatDB;
import com.cydenor.neochat.db.ChatRoomDB;
import com.cydenor.neochat.db.ChatRoomItem;
import com.cydenor.neochat.entity.Result;
import com.cydenor.neochat.network.ChatControl;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;

/**
 * 톡톡톡 대화 편집 탭  adapter
 */

public class ChatRoomEditAdapter extends BaseAdapter {
	RelativeLayout rlayout;
	ArrayList<ChatRoomItem> al_listcrDB = new ArrayList<ChatRoomItem>();
	ChatRoomItem item = null;
	private LayoutInflater inflater;
	/**
	 * Maps each position to the last row view built for it; rebuilding a position overwrites its
	 * entry, and this adapter never removes entries.
	 */
	public Hashtable<Integer, View> hashConvertView = new Hashtable<Integer, View>(); 
	private ArrayList<ChatRoomItem> chat_list;
	View adapterView;
	Context context;
	
	/**
	 * @param chat_list : 편집할 대화방 목록
	 * @param context
	 */
	public ChatRoomEditAdapter( ArrayList<ChatRoomItem> chat_list, Context context) {
    	inflater = LayoutInflater.from(context);
    	this.chat_list = chat_list;
    	this.context = context;
    	// getView declares a local adapterView of its own, so this field is never what a row
    	// displays.
    	adapterView = inflater.inflate(R.layout.chat_room_edit, null);
	}
	
	@Override
	public int getCount() {
		return chat_list.size();
	}
	/**
	 * Only swaps the list reference; the caller must call notifyDataSetChanged for the list view
	 * to redraw.
	 */
	public void setItems( ArrayList<ChatRoomItem> chat_list) {
    	this.chat_list = chat_list;
	}
	@Override
	public ChatRoomItem getItem(int position) {
		return chat_list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/*
	 * @param convertView
	 * @return adapterView
	 * 
	 */
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// item is a field, so it holds whichever row was drawn last; only the drawing below relies
		// on it.
		item = chat_list.get(position);
		// A fresh row is inflated on every call and convertView is ignored, so rows are never
		// recycled.
		View adapterView = inflater.inflate(R.layout.edit_chatlist_layout, null);
		ImageView person_image   = (ImageView) adapterView.findViewById(R.id.chat_edit_list_person_image);
		TextView name = (TextView) adapterView.findViewById(R.id.chat_edit_list_person_name);
		TextView summary = (TextView) adapterView.findViewById(R.id.chat_edit_list_summary);
		Button btn = (Button) adapterView.findViewById(R.id.chat_edit_list_exit_button);
		hashConvertView.put(position, adapterView);
		person_image.setBackgroundResource(R.drawable.f1);
		// A null roomname leaves the name text at the layout's default instead of clearing it.
		if( item.roomname != null){
			name.setText(item.roomname);
		} 
		summary.setText(item.lasttext);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The room itself goes to the task, so an earlier exit that shifts the rows
				// meanwhile cannot make it leave or delete another room.
				new chatExitTask().execute(chat_list.get(position));
			}
		});

		return adapterView;
	}
	private class chatExitTask extends AsyncTask<ChatRoomItem, Integer, Long>
	{
		ProgressDialog progressDialog;
		ChatRoomItem itemRoom = null;
		Result exitResult = null;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is cancelable, so the user can dismiss it while the exit request keeps
			// running in the background.
			progressDialog = ProgressDialog.show(context, null,
					context.getResources().getString(R.string.progress_string_please_wait), true, true);
		}

		@Override
		protected Long doInBackground(ChatRoomItem... rooms) {
			long totalTimeSpent = 0;
			ChatControl cc;
			// Stored so onPostExecute removes the same room that was sent to the server.
			itemRoom = rooms[0];		
			cc = new ChatControl(context);
			try {
				// A JSONException is only logged. The outcome is still read from this call's
				// ChatControl.commonResult, kept before another exit task replaces it.
				cc.ChatExitUser( itemRoom.roomkey);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			exitResult = ChatControl.commonResult;
			return totalTimeSpent;
		}
		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Long result) {
			 // Three outcomes: a null code is treated as a network failure, code "0" as success,
			 // and any other code as a server refusal whose errdesc is shown.
			 if( exitResult.getCode() == null){
			    	showToast(context.getResources().getString(R.string.common_network_error));
			    } else if (exitResult.getCode().equalsIgnoreCase("0")) {
	        		String roomkey = itemRoom.roomkey;
	        		// remove matches by equals and drops the first match; the room's records are
	        		// deleted below even if no list entry matched.
	        		if( chat_list.size() != 0 ){
	        			chat_list.remove(itemRoom);
	        		}
        			ChatDB cd = new ChatDB( context );
        			ChatRoomDB crd = new ChatRoomDB(context);
    				// The deletions run on the UI thread, after the list change and before
    				// notifyDataSetChanged, so the redraw never shows the removed room.
    				crd.deleteChatroom_rk(roomkey);
    				cd.deleteChatDB_rk(roomkey);
    	        	notifyDataSetChanged();	    				

			    } else {
			   		AlertDialog.Builder alert = new AlertDialog.Builder(context);
			   		
			   		alert.setMessage(exitResult.getErrdesc());
			   		alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			   			public void onClick(DialogInterface dialog, int which){
			   				dialog.dismiss();
			    		}
			    	});
			    	alert.show();
			    }
				// Reached in all three branches, so the progress dialog closes after the toast or
				// alert has been shown.
				progressDialog.dismiss(); 
		}
	}
	
	void showToast(CharSequence msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}	
}
