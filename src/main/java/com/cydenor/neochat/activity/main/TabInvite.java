/*
 * Fills Main's body container with the invite tab, built from a list of FriendSendItem. The
 * ListView and its adapter are created once and reused. The list contents are replaced on each
 * call, and an empty list shows a background drawable instead of the ListView.
 */
package com.cydenor.neochat.activity.main;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.main.adapter.TabInviteAdapter;
import com.cydenor.neochat.db.FriendSendItem;

import java.util.ArrayList;

public class TabInvite {
	private Main mCtx = null;
	private ListView listInvite = null;
	private TabInviteAdapter inviteAdapter = null;
	/**
	 * The adapter holds this exact list object, so it is cleared and refilled rather than
	 * reassigned.
	 */
	ArrayList<FriendSendItem> inviteList = new ArrayList<FriendSendItem>();
	private Dialog mDialog = null;
	Boolean Act = true;
	
	
	public TabInvite(Main context) {
		mCtx = context;
	}
	
	public void apl_CreateInviteList(ArrayList<FriendSendItem> al_fsi) {

		// Created on the first call only; later calls reuse the same view.
		if (listInvite == null)	{
	 		listInvite = new ListView(mCtx);
	 		listInvite.setCacheColorHint(Color.WHITE);
	 		listInvite.setFastScrollEnabled(true);
	 	}
		if(inviteList.size() != 0){
			inviteList.clear();
		}
		
		for(int i = 0; i < al_fsi.size(); i++) {
			inviteList.add(al_fsi.get(i));		
		}
		
		// Bound once to inviteList; later calls only notify it of the new contents.
		if (inviteAdapter == null) {
			inviteAdapter = new TabInviteAdapter(inviteList, mCtx);		
		}
		
		inviteAdapter.notifyDataSetChanged();
		listInvite.setAdapter(inviteAdapter);
	    // The body is emptied so that only the placeholder or the list is shown.
	    mCtx.getLinearBody().removeAllViews();	

	    if (inviteList.size() == 0)	{
	    	LinearLayout bgLayout = new LinearLayout(mCtx);
	    	bgLayout.setBackgroundResource(R.drawable.txt16);
	    	mCtx.getLinearBody().addView(bgLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	    }
	    else {
			mCtx.getLinearBody().addView(listInvite, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	    }
	    
	    // The listener is set again on every call and passes the zero-based position to
	    // apl_ListItemClick.
	    listInvite.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	          public void onItemClick(AdapterView<?> parent, View view,
	                int position, long id) {
	          	
	            //position 값 0,1,2....
	        	apl_ListItemClick(position);
	            
	          }
	       });	 
	}
	
	// Clicks on invite list items are not handled.
	private void apl_ListItemClick(final int nItemIndex){	
	}
}
