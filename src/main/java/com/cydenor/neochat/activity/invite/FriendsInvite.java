/*
 * Shows the device's phone contacts that are not yet friends and sends a friend request for a
 * chosen one. Each onResume starts GetPhoneContactsDataTask behind a spinner dialog. Its
 * background step queries the contacts provider into cursorPhone, and back on the UI thread
 * setPhoneBookData filters and sorts those rows, drops numbers already in FriendsDB and hands the
 * rest to the adapter. A search key in the text field re-queries the provider by name or number
 * and runs setPhoneBookData again. requestFriend picks a number and runs friendInviteTask, whose
 * server code selects a notice, the SMS invitation popup or an error.
 */
package com.cydenor.neochat.activity.invite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.invite.adapter.ContactsPhoneData;
import com.cydenor.neochat.activity.invite.adapter.ContactsPhoneDataAdapter;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.db.FriendsDB;
import com.cydenor.neochat.db.FriendsItem;
import com.cydenor.neochat.network.ChatControl;
import com.cydenor.neochat.util.Download;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;

public class FriendsInvite extends Activity implements TextView.OnEditorActionListener {
	
    Context		mCtx;
    
    private ListView listPhone = null;
    private EditText editSearch = null;
    
    private ContactsPhoneDataAdapter adapterPhone = null;
	private GetPhoneContactsDataTask taskGetData = null;
	/**
	 * The list last built by setPhoneBookData or passed to requestFriend; both overwrite it.
	 */
	private ArrayList<ContactsPhoneData> items = null;
	/**
	 * Shared by the background query, the search action and setPhoneBookData, which reads whatever
	 * cursor was assigned last.
	 */
	private Cursor cursorPhone = null;
	private Cursor cursorSearch = null;
	
	//Dialog 선언
	private Dialog		mDialog = null;
	
	LinearLayout		mainBg;
	
	ProgressDialog progressDialog;
	ChatControl cc;
	ImageButton inviteButton;
	
	/**
	 * Number of the contact being invited; friendInviteTask strips its hyphens and passes it to
	 * the popup.
	 */
	String phone;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friends_invite_layout);
        
        mainBg 		= (LinearLayout)findViewById(R.id.friend_invite_main_bg);    
        listPhone 	= (ListView)findViewById(R.id.friends_invite_list);
		editSearch 	= (EditText)findViewById(R.id.friend_invite_search_edit_text);
		
		
		String my_bg = Main.my_bg;
		
		if (!my_bg.equals("no_bg_key")) {
		   Bitmap bm = BitmapFactory.decodeFile(Download.download_path + my_bg);
		   Drawable d = new BitmapDrawable(bm);
		   mainBg.setBackgroundDrawable(d);
		}
		
		editSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		editSearch.setOnEditorActionListener(this);
		
        mCtx = this;

    }
    
    @Override
	protected void onResume()
	{
    	super.onResume();
    	makePhoneBookList();
	}
    
   /**
    * Takes a contact list and an index into it, and stores the number in the phone field for the
    * task to read. The "" passed to execute is never read.
    */
   public void requestFriend(int position, ArrayList<ContactsPhoneData> citems) throws JSONException { 
	   
	   items = citems;
	   phone = items.get(position).getStrNumber();
	   
	   new friendInviteTask().execute("");
	   
   }
    
    /*
	 * 전화번호부를 읽어서 리스트를 표시해 준다.
	 */
	private void makePhoneBookList()
	{
		// The adapter is created once and kept across resumes; each resume re-attaches it and
		// reloads its data.
		if (adapterPhone == null)
			adapterPhone = new ContactsPhoneDataAdapter(mCtx);
		
		listPhone.setAdapter(adapterPhone);	
		adapterPhone.notifyDataSetChanged();
		
 		// Clearing the old task's bRunning flag makes its onPostExecute skip setPhoneBookData, so
 		// only the newest load fills the list.
 		if (taskGetData != null)
			taskGetData.setbRunning(false);
		
		taskGetData = new GetPhoneContactsDataTask();
		
		RotateAnimation rotation = new RotateAnimation(
                0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(2000);
        rotation.setInterpolator(new LinearInterpolator());
        // With a 2000 ms duration and 12 repeats the spin plays 13 times, about 26 seconds in all.
        rotation.setRepeatCount(12);
		
		ProgressBar		progressBar = new ProgressBar(mCtx);
		progressBar.setIndeterminateDrawable(mCtx.getResources().getDrawable(R.drawable.spinner_black_76));
		progressBar.setAnimation(rotation);
		mDialog = new Dialog(mCtx, R.style.NewDialog);
		mDialog.addContentView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mDialog.show();
		
		// The flag is set before execute so that onPostExecute sees this task as the current one.
		taskGetData.setbRunning(true);
		taskGetData.execute();
		
	}
	
	/*
	 * 연락처 정보를 읽어 온다.
	 */
	private boolean apl_GetPhoneContactsData()
	{
		// The selection is the bare contact-id column, which SQLite treats as true for rows with a
		// non-zero id. A null cursor makes the load report failure.
		cursorPhone = mCtx.getContentResolver().query(Phone.CONTENT_URI, null, Phone.CONTACT_ID, null, null);
		return cursorPhone != null;
	}
	
	/*
	 * 연락처 정보를 화면에 그려준다.
	 */
	private ArrayList<ContactsPhoneData> setPhoneBookData()
	{
		items = new ArrayList<ContactsPhoneData>(cursorPhone.getColumnCount());
		if (cursorPhone.moveToFirst())
		{
			do {
				ContactsPhoneData item = new ContactsPhoneData();
				//phone number 
				String number = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				//data2 phone type
				String numberType = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
				int parseNumberType = Integer.parseInt(numberType); 
				//numbertype is the word to check phone types (ex)mobile, work, home, fax... etc
				//starts with check is first number check ex)010 011 016 ... 
				if (((parseNumberType == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) && (number.startsWith("010"))) 
						|| ((parseNumberType == ContactsContract.CommonDataKinds.Phone.TYPE_HOME) && (number.startsWith("010"))) 
						|| ((parseNumberType == ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE) && (number.startsWith("010"))) 
						|| ((parseNumberType ==ContactsContract.CommonDataKinds.Phone.TYPE_WORK) && (number.startsWith("010")))
						|| ((parseNumberType == ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN) && (number.startsWith("010"))) 
						|| ((parseNumberType == ContactsContract.CommonDataKinds.Phone.TYPE_MAIN) && (number.startsWith("010")))) {
					/* 
					 * 2 = TYPE_MOBILE, 1 = TYPE_HOME, 17 = TYPE_WORK_MOBILE, 3 = TYPE_WORK, 10 = TYPE_COMPANY_MAIN, 12 = TYPE_MAIN 
					 */
					
					item.setStrNumber(number);
					item.setStrFullname(cursorPhone.getString(cursorPhone.getColumnIndex(Phone.DISPLAY_NAME)));
					items.add(item);
				
				}
			} while (cursorPhone.moveToNext());
			
			// Orders by display name with String.compareTo, which compares UTF-16 code units and
			// is case-sensitive.
			Comparator<ContactsPhoneData> comparator = new Comparator<ContactsPhoneData>()
			{
				@Override
				public int compare(ContactsPhoneData lhs,
						ContactsPhoneData rhs) {
					return lhs.getStrFullname().compareTo(rhs.getStrFullname());
				}
			};
			
			Collections.sort(items, comparator);
		}
		
		// 기존에 등록된 친구 목록 삭제
		ArrayList<ContactsPhoneData> friendsList = new ArrayList<ContactsPhoneData>();
		// Only the stored phone numbers are copied, into throwaway ContactsPhoneData objects used
		// for the comparison below.
		FriendsDB fd = new FriendsDB(mCtx);
		ArrayList<FriendsItem> friendsListTemp = fd.getAllFriends();
		for(int i=0;i<friendsListTemp.size();i++) {
			ContactsPhoneData friendsItem = new ContactsPhoneData();
			friendsItem.setStrNumber(friendsListTemp.get(i).USER_FRIENDS_PHONE_NUMBER);
			friendsList.add(friendsItem);
		}
		
		for(int i=0; i<friendsList.size();i++) {
			// Hyphens are removed from both numbers, so "010-1234-5678" matches "01012345678".
			String number = friendsList.get(i).getStrNumber().replaceAll("-", "");
			for(int j=0;j<items.size();j++) {
				if(items.get(j).getStrNumber().replaceAll("-", "").equalsIgnoreCase(number)) {
					// After a removal the next item slides into index j, so j is stepped back to
					// test it. Every contact sharing a friend's number is dropped.
					items.remove(j);
					j--;
				}
			}
		}
		
		// Runs on the UI thread in both callers, onPostExecute and onEditorAction, so the adapter
		// is updated directly.
		adapterPhone.setItems(items);
		adapterPhone.notifyDataSetChanged();
		
		return items;
	}

	
	/**
	 * 연락처를 검색한다.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean		bResult = false;
		
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String strSearchText = editSearch.getText().toString();
			// Wrapping the text in % makes it a substring match, so typing "kim" matches "Kim
			// Minsu" through SQL like.
			String likeArg = "%" + strSearchText + "%";
			
			// The selection closes a parenthesis and appends a group by on the contact id, so
			// matching rows are grouped per contact. The cursor replaces cursorPhone and is
			// filtered by the same rules as the full load.
			cursorPhone = mCtx.getContentResolver().query(Phone.CONTENT_URI, null, Phone.DISPLAY_NAME + " like ? OR " + Phone.NUMBER + " like ?) group by (" + Phone.CONTACT_ID, new String[] { likeArg, likeArg }, null);
			
			setPhoneBookData();
			bResult = true;
			
			//검색 후 키보드를 숨긴다.
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);
		}
		
		return bResult;
	}

	/*
	 * 연락처 정보를 읽어오는 Task
	 */
	private class GetPhoneContactsDataTask extends AsyncTask<Void, Void, Void>
	{
		/**
		 * True only for the task most recently started by makePhoneBookList; it is cleared when a
		 * newer task starts or once results are applied.
		 */
		private boolean bRunning = false;
		private boolean	bResult = false;
		
		public boolean isbRunning() {
			return bRunning;
		}

		public void setbRunning(boolean bRunning) {
			this.bRunning = bRunning;
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the UI thread and only fills cursorPhone; building the list waits for
			// onPostExecute.
			bResult = apl_GetPhoneContactsData();
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Void result) {
			if (isbRunning() == true)
			{
				setbRunning(false);
				
				if (bResult == true)
					setPhoneBookData();
			}
			
			// The spinner dialog is dismissed whether or not the results were applied.
			mDialog.dismiss();
			
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
	
	private class friendInviteTask extends AsyncTask<String, Integer, Long> {
		
		 String retCode = null;
		
	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	            // The dialog is indeterminate and cancelable; cancelling closes it but does not
	            // stop the request.
	            progressDialog=ProgressDialog.show(mCtx,null, 
	            		getResources().getString(R.string.progress_string_please_wait),true, true);
	        }

	        @Override
	        protected Long doInBackground(String... strData) {
	        	long totalTimeSpent = 0;

	            cc = new ChatControl(mCtx);
				try {
					if (phone.contains("-")) {
						// 번호에서 '-' 를 모두 제거한다.
	        			phone = phone.replaceAll("-", "");
					}
        			
					// UserAddFriends returns the server's code as a string. A JSONException leaves
					// retCode null, which onPostExecute reports as a network error.
					retCode = cc.UserAddFriends(Main.my_manage_id, phone);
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
	           // "0" confirms the request was sent, and "2" opens FriendsInvite_popup with the
	           // number for an SMS invitation. "1" shows the error text held in
	           // ChatControl.commonResult, while null or any other code shows the network error.
	           if(retCode != null && retCode.equalsIgnoreCase("0")) {
	        	   AlertDialog.Builder alert = new AlertDialog.Builder(mCtx);
					alert.setMessage(R.string.requested_friend);
					alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alert.show();	
	           } else if(retCode != null && retCode.equalsIgnoreCase("2")) {
	        	   //send msg here     
	        	   Intent i = new Intent(FriendsInvite.this, FriendsInvite_popup.class);
	        	   i.putExtra("phone", phone);
	        	   startActivity(i);
	           } else if(retCode != null && retCode.equalsIgnoreCase("1")) {
	        	   AlertDialog.Builder alert = new AlertDialog.Builder(mCtx);
					alert.setMessage(ChatControl.commonResult.getErrdesc());
					alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alert.show();	
	           } else {
	        		AlertDialog.Builder alert = new AlertDialog.Builder(mCtx);
					alert.setMessage(R.string.common_network_error);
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
