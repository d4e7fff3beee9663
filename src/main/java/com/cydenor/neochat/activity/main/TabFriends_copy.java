/*
 * Lists phone contacts from the Android contacts provider through a cursor adapter, one row per
 * contact, sorted by display name. apl_CreatePhoneContacts shows the list before any cursor
 * exists, opens a spinning progress dialog and starts a background task that queries all contacts.
 * When the task finishes, it swaps the cursor into the adapter or reruns the current search text,
 * then closes the dialog. strSearchText is shared, so the task's result follows the latest search.
 * A search queries names and numbers with LIKE matching and replaces the adapter's cursor.
 */
package com.cydenor.neochat.activity.main;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.main.adapter.ContactsPhoneCursorAdapter;

public class TabFriends_copy 
{
	private Main mCtx = null;
	
	private ListView listPhone = null;
	private ContactsPhoneCursorAdapter adapterPhone = null;
	
	private Cursor cursorPhone = null;
	private Cursor cursorSearch = null;
	
	private GetPhoneContactsDataTask taskGetData = null;
	private Dialog mDialog = null;
	/**
	 * Latest search text, where empty means the full list; the task reads it when it finishes.
	 */
	private String strSearchText = "";
	
	public TabFriends_copy(Main ctx)
	{	
		mCtx = ctx;
	}
	
	//=========================================================================//
	public void apl_CreatePhoneContacts(final String strSearchText)
	{
		this.strSearchText = strSearchText;
		if (listPhone == null)
		{
			listPhone = new ListView(mCtx);
			listPhone.setCacheColorHint(Color.WHITE);
			listPhone.setFastScrollEnabled(true);
		}
		
		if (adapterPhone == null)
		{
			// Created with cursorPhone, which is still null on the first call until the task loads
			// it.
			adapterPhone = new ContactsPhoneCursorAdapter(mCtx, cursorPhone);
		}
		
		listPhone.setAdapter(adapterPhone);
		adapterPhone.notifyDataSetChanged();
		
		// An earlier task is marked as not running, so when it finishes it leaves the adapter
		// alone.
		if (taskGetData != null)
		{
			taskGetData.setbRunning(false);
		}
		taskGetData = new GetPhoneContactsDataTask();
			// Each turn takes 2000 ms and is repeated 12 more times, so the spinner animates for
			// about 26 seconds at most.
			RotateAnimation rotation = new RotateAnimation(0f, 360f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f); // 애니메이션 객체 인스턴스 생성
			rotation.setDuration(2000); // duration in ms, 듀레이션 시간
			rotation.setInterpolator(new LinearInterpolator()); // specify
																// interpolator,
																// 보간자
			rotation.setRepeatCount(12); // int RepeatCount (반복 횟수)
			
			ProgressBar progressBar = new ProgressBar(mCtx);
			progressBar
					.setIndeterminateDrawable(mCtx.getResources().getDrawable(R.drawable.spinner_black_76));
			progressBar.setAnimation(rotation);
			mDialog = new Dialog(mCtx, R.style.NewDialog);

			mDialog.addContentView(progressBar, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			mDialog.show();
			
			// Marked running before execute, so its onPostExecute applies the cursor.
			taskGetData.setbRunning(true);
			taskGetData.execute();
		
				
		// The list is shown right away; it stays empty until the task delivers a cursor.
		mCtx.getLinearBody().removeAllViews();
		mCtx.getLinearBody().addView(listPhone, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		
		listPhone.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				apl_ListItemClick(position);
			}
			
		});
		
		
		
	}
	
	//========================================================//
	// List Item Click 처리..
	private void apl_ListItemClick(int nItemIndex){  } 
	
	
	//========================================================//
	// PhoneList 
	public void apl_SetPhoneDataList(String strSearchText)
	{
		this.strSearchText = strSearchText;
		mCtx.getLinearBody().removeAllViews();
		mCtx.getLinearBody().addView(listPhone, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		// Empty text shows the full list; any other text runs a new provider query.
		if (strSearchText.equals(""))
		{
			// A search's changeCursor may have closed the full cursor, so it is queried again.
			apl_GetPhoneContactsData();
			adapterPhone.changeCursor(cursorPhone);
			adapterPhone.notifyDataSetChanged();
		}
		else
		{
			apl_SearchPhoneData(strSearchText);
		}
		
	}
	//=========================================================================//
	// PhoneData Search 처리..
	public void apl_SearchPhoneData(String strSearchText)
	{
		this.strSearchText = strSearchText;
		
		// The text may match anywhere in the name or number: "kim" becomes %kim% for both LIKE
		// arguments, passed as bound values.
		String likeArg = "%" + strSearchText + "%";
		// The selection ends with a closing parenthesis and a group by on CONTACT_ID, which the
		// provider places inside its own WHERE clause, so rows are grouped to one per contact.
		cursorSearch = mCtx.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
				new String[] 
						{ 
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID, 
						ContactsContract.Contacts._ID, 
						ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, 
						ContactsContract.CommonDataKinds.Phone.NUMBER }, 
			"display_name like ?" + " OR " 
			+ ContactsContract.CommonDataKinds.Phone.NUMBER + " like ?"+ ") group by (" + ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
			new String[] { likeArg, likeArg },
			ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);

		// changeCursor closes whichever cursor it replaces, full or search.
		adapterPhone.changeCursor(cursorSearch);
		listPhone.setAdapter(adapterPhone);
		adapterPhone.notifyDataSetChanged();
	}

	//=========================================================================//
	// PhoneData Load 처리..
	private boolean apl_GetPhoneContactsData()
	{
		// Uses "1=1" as the condition so the same group-by suffix can follow, giving every contact
		// once, ordered by display name.
		cursorPhone = mCtx.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
				new String[] 
						{ 
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID, 
						ContactsContract.Contacts._ID, 
						ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, 
						ContactsContract.CommonDataKinds.Phone.NUMBER 
						}, 
			"1=1"+ ") group by (" + ContactsContract.CommonDataKinds.Phone.CONTACT_ID, null,
			ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
		
		// True when the provider returned a cursor; the task uses this to decide whether to apply
		// it.
		return cursorPhone != null;
	}
	
	
	private class GetPhoneContactsDataTask extends AsyncTask<Void, Void, Void>
	{

		/**
		 * bRunning tells onPostExecute whether this task is still the current one; bResult holds
		 * the query outcome from doInBackground.
		 */
		private boolean bRunning = false;
		private boolean bResult = false;
		public boolean isbRunning()
		{

			return bRunning;
		}

		public void setbRunning(boolean bRunning)
		{

			this.bRunning = bRunning;
		}

		protected void onPreExecute()
		{

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params)
		{

			// Runs the provider query off the UI thread and leaves the cursor in cursorPhone.
			bResult = apl_GetPhoneContactsData();

			return null;

		}

		protected void onProgressUpdate(Void... values)
		{

			super.onProgressUpdate(values);

			
		}

		protected void onPostExecute(Void unused)
		{
			if (isbRunning())
			{
				setbRunning(false);
				if (bResult)
				{
					// With search text pending, apl_SetPhoneDataList runs that search instead of
					// showing the full cursor.
					if (strSearchText.equals(""))
					{
						adapterPhone.changeCursor(cursorPhone);
						adapterPhone.notifyDataSetChanged();
					}
					else
					{
						apl_SetPhoneDataList(strSearchText);
					}
				}
			}

			
				// The dialog is dismissed whether or not the result was applied.
				mDialog.dismiss();
				
			
			super.onPostExecute(unused);
		}
	}


}
