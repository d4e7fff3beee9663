/*
 * Fills the main body area with the chat room list. apl_CreateChatList copies the given rooms into
 * chatList, which the adapter, the click listener and imageRefresh all read by position, and shows
 * either the list or an empty-state background. Tapping a row opens ChatRoom with that room's key
 * and name. Once after building, and again whenever scrolling comes to rest, imageRefresh requests
 * missing avatar thumbnails for visible two-member rooms and asks the adapter to redraw.
 */
package com.cydenor.neochat.activity.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.chat.ChatRoom;
import com.cydenor.neochat.activity.main.adapter.TabChatAdapter;
import com.cydenor.neochat.db.ChatRoomItem;
import com.cydenor.neochat.db.FriendsDB;
import com.cydenor.neochat.util.Download;

import java.io.File;
import java.util.ArrayList;

public class TabChat  {
	private Main mCtx = null;
	
	private ListView listChat = null;
	private TabChatAdapter chatAdapter = null;
	
	private FriendsDB fdb = null;
	private Download dm = null;
	
	/**
	 * Refilled in place rather than replaced, because the adapter was built with this same list
	 * object and the click listener reads rows from it by position.
	 */
	ArrayList<ChatRoomItem> chatList = new ArrayList<ChatRoomItem>();
	
	private Dialog mDialog = null;
	
	Boolean Act = true;
	public TabChat(Main ctx) {
		mCtx = ctx;
	}
	
	public void apl_CreateChatList(ArrayList<ChatRoomItem> al_listcrDB){
		
		// The ListView, adapter and database helper are each created on the first call only and
		// reused on later calls.
		if (listChat == null) {
			listChat = new ListView(mCtx);
			listChat.setCacheColorHint(Color.WHITE);
	        listChat.setFastScrollEnabled(true);
		}

		if(chatList.size()!=0){
		chatList.clear();
		}
		
		// Copies every room in order, so chatList ends with the same size and order as
		// al_listcrDB.
		for (int i = 0; i < al_listcrDB.size(); i++) {
			chatList.add(al_listcrDB.get(i));
			
		}
		if (chatAdapter == null) {
			chatAdapter = new TabChatAdapter(chatList, mCtx);
		}
		
		if(fdb == null){
			fdb = new FriendsDB(mCtx);
		}
		
		listChat.setAdapter(chatAdapter);
		chatAdapter.notifyDataSetChanged();
		
		// The body holds one view: the list when there are rooms, or the none_t background when
		// there are none. Clearing first keeps views from other tabs from stacking up.
		mCtx.getLinearBody().removeAllViews();
		if(chatList.size() == 0){
			LinearLayout bgLayout = new LinearLayout(mCtx);
			bgLayout.setBackgroundResource(R.drawable.none_t);
			mCtx.getLinearBody().addView(bgLayout, ViewGroup.LayoutParams.FILL_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
		}else{
			mCtx.getLinearBody().addView(listChat, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		}
			

		listChat.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = null;
				
				String roomkey = "";
				String roomname ="";
				
				roomkey = chatList.get(position).roomkey;
				roomname = chatList.get(position).roomname;
				
				// The intent carries the "old_chat" action with the room key and name; position
				// indexes chatList directly.
				i = new Intent("old_chat");
				i.putExtra("roomkey", roomkey);
				i.putExtra("roomname", roomname);
				i.setClass(mCtx, ChatRoom.class);
				mCtx.startActivity(i);
				
				
			}
		});
		
		listChat.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_FLING:
					break;
				case OnScrollListener.SCROLL_STATE_IDLE:
					// Visible rows are checked only when scrolling stops, so no thumbnail is
					// requested during a fling or drag. With first 5 and count 7, rows 5 to 11 are
					// checked.
					int first = view.getFirstVisiblePosition();
					int count = view.getChildCount();
					imageRefresh(first,count);
					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					break;
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		
		// Covers the rows visible right after building, before any scroll; if the list has not
		// been laid out yet, getChildCount is zero and nothing is fetched.
		imageRefresh(listChat.getFirstVisiblePosition(),listChat.getChildCount());
	}
	


	
	/**
	 * Downloads missing avatar thumbnails for the visible one-to-one rooms.
	 *
	 * @param firstVisibleItem
	 * @param chatCount
	 */
	private void imageRefresh(int firstVisibleItem, int chatCount) {
		for(int i=0;i<chatCount;i++){
			// Only rooms with two members get a thumbnail, found through the friend stored in mem.
			// A null or empty avatar key, or a file already at download_path plus the key, skips
			// the row, and the Download helper is created on first need.
			if(chatList.get(firstVisibleItem+i).memnum == 2) {
				String key = fdb.getFriendAvataKey(chatList.get(firstVisibleItem+i).mem);
				if(key!=null && !key.equalsIgnoreCase("")){
					File f = new File(Download.download_path+key);
					if(!f.exists()) {
						if(dm == null){
							dm = new Download(mCtx);
						}
						dm.downLoad("http://203.0.113.10:8080/mgapps/profile_thumnail/"+key, Download.download_path, key, false);
						chatAdapter.notifyDataSetChanged();
					}
				}
			}

		}
	}
	
}
