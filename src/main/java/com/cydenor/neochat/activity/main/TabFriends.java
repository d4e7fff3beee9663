/*
 * Shows the friend list in the main body, reading friends from FriendsDB's except-ban query into
 * friendsList, sorted by nickname. apl_CreateFriendsList shows that local copy at once. When no
 * option is set and no sync is running, it then starts a background task that fetches the list
 * from the server, rewrites the database and hands the sorted result back through al_fi.
 * friendsList holds the shown rows and is shared by the adapter, imageRefresh and the popup opened
 * on a click. When the list is opened from a chat, members of that room are left out.
 */
package com.cydenor.neochat.activity.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.main.adapter.TabFriendsAdapter;
import com.cydenor.neochat.db.ChatRoomDB;
import com.cydenor.neochat.db.ChatRoomItem;
import com.cydenor.neochat.db.FriendsDB;
import com.cydenor.neochat.db.FriendsItem;
import com.cydenor.neochat.network.BeanInfoException;
import com.cydenor.neochat.network.ChatControl;
import com.cydenor.neochat.util.Download;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;

public class TabFriends {
	private static int TAB_FRIEND = 1;
	private Main mCtx = null;

	private ListView listFriends = null;
	private TabFriendsAdapter friendsAdapter = null;

	/**
	 * Null means the normal list with row clicks and the server sync; any other value is passed to
	 * the adapter, and then neither the click popup nor the sync is set up.
	 */
	private String option = null;

	private FriendsDB fd = null;
	private Download dm = null;
	/**
	 * Set before the sync task starts and cleared in its onPostExecute, so apl_CreateFriendsList
	 * starts at most one sync at a time.
	 */
	private boolean asyncStarted = false;
	private boolean mBusy = false;

	ArrayList<FriendsItem> friendsList = new ArrayList<FriendsItem>();
	/**
	 * Latest sync or refresh result.
	 */
	ArrayList<FriendsItem> al_fi = new ArrayList<FriendsItem>();

	Boolean Act = true;
	LayoutInflater layout;
	
	ImageView popup_cancel;
	ImageView popup_person_image;
	TextView popup_person_name;
	TextView popup_state;

	Button popup_number;
	Button popup_block;
	Button popup_chat;
	Button popup_edit_name;
	
	String fromWhere;
	String Roomkey;

	public TabFriends(Main ctx) {
		mCtx = ctx;
	}

	public void setOption(String option) {
		this.option = option;
	}

	/**
	 * Requires that showFriends has run, since friendsAdapter stays null until then.
	 */
	public Long[] GetFriends(){
		return friendsAdapter.getCheckItemIds();
	}
	
	/**
	 * A fromChat equal to "fromChat" (any case) makes showFriends leave out members of room
	 * roomkey. Both values are kept in fields because showFriends can also be called later.
	 */
	public void apl_CreateFriendsList(String fromChat, String roomkey) {

		this.fromWhere = fromChat;
		this.Roomkey=roomkey;
		if (listFriends == null) {
			listFriends = new ListView(mCtx);
			listFriends.setCacheColorHint(Color.WHITE);
			listFriends.setFastScrollEnabled(true);
		}

		// Thumbnails are fetched only when scrolling comes to rest; mBusy is true while the list
		// is dragged or flung.
		listFriends.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_FLING:
					mBusy = true;
					break;
				case OnScrollListener.SCROLL_STATE_IDLE:
					mBusy = false;
					int first = view.getFirstVisiblePosition();
					int count = view.getChildCount();
					imageRefresh(first, count);
					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					mBusy = true;
					break;
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		// The local database is shown immediately; a successful server sync replaces these rows
		// later in onPostExecute.
		load_friends();

		showFriends();
		
		if(option==null){
			if(asyncStarted==false){
				asyncStarted = true;
				new add_firendsInfo_to_DB().execute(new String[] {""});
			}
		}

		imageRefresh(listFriends.getFirstVisiblePosition(),
				listFriends.getChildCount());
	}

	private class add_firendsInfo_to_DB extends
			AsyncTask<String, Integer, Long> {

		String ret = null;

		/**
		 * Both helpers are created when the task object is built, on the thread that builds it.
		 */
		ChatControl cc = new ChatControl(mCtx);

		FriendsDB fd = new FriendsDB(mCtx);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Long doInBackground(String ... strData) {
			// Always returns zero; onPostExecute decides from ret, not from this result.
			long totalTimeSpent = 0;

			try {
				// A BeanInfoException leaves ret null, which skips the whole database update.
				ret = cc.UserFriendsList(Main.my_manage_id);
			} catch (BeanInfoException e) {
				e.printStackTrace();
			}

			// Only a reply that is not null or "server_error" rewrites the database: the stored
			// friends are deleted first, then the parsed list is inserted.
			if (ret != null && !ret.equals("server_error")) {

				if(fd.existFriendDB()){
					fd.deleteAllFriends();
				}

				try {
					al_fi = cc.parseUserFriendsInfo(ret);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (al_fi != null) {
					fd.insertFriends(al_fi);
					al_fi.clear();
				}

				// Reading back from the database instead of keeping the parsed list gives the same
				// except-ban rows that load_friends shows.
				al_fi = fd.getAllFriendsExceptBan();

				Comparator<FriendsItem> comparator = new Comparator<FriendsItem>() {
					@Override
					public int compare(FriendsItem friend1,
							FriendsItem friend2) {
						// String.compareTo is case-sensitive, so "Zed" sorts before "amy"; the
						// same order is used in load_friends and refreshFriends, so rows keep
						// their order when the synced list arrives.
						return friend1.USER_FRIENDS_NICK_NAME
								.compareTo(friend2.USER_FRIENDS_NICK_NAME);
					}
				};

				Collections.sort(al_fi, comparator);
			}

			return totalTimeSpent;
		}

		protected void onProgressUpdate(Integer... progress) {
		}

		/**
		 * Runs on the UI thread. The adapter is updated only while the friends tab is selected and
		 * the sync succeeded (a failed sync leaves al_fi unfilled), but asyncStarted is reset
		 * either way.
		 */
		protected void onPostExecute(Long result) {
			if (Main.isFriendsTabSelected && ret != null && !ret.equals("server_error")) {
				// The popup finds the clicked row in friendsList, so it takes the rows shown.
				friendsList.clear();
				friendsList.addAll(al_fi);
				friendsAdapter.setItems(al_fi);
				friendsAdapter.notifyDataSetChanged();
				// Re-selecting the first visible position keeps the scroll place after the data
				// change.
				listFriends.setSelection(listFriends.getFirstVisiblePosition());
			}
			asyncStarted = false;
		}
	}
	
	/**
	 * Downloads missing avatar thumbnails for the visible friends.
	 *
	 * @param firstVisibleItem
	 * @param chatCount
	 */
	private void imageRefresh(int firstVisibleItem, int chatCount) {
		for(int i=0;i<chatCount;i++){
			// friendsList holds the rows shown, so the visible rows' own thumbnails are fetched.
			if(firstVisibleItem+i >= friendsList.size()){
				break;
			}
			// Same rule as the chat tab: a null or empty key, or a file already at download_path
			// plus the key, is skipped, and the Download helper is created on first need.
			String key = friendsList.get(firstVisibleItem+i).USER_FRIENDS_AVATA_KEY;
			if(key!=null && !key.equalsIgnoreCase("")){
				File f = new File(Download.download_path+key);
				
				if(!f.exists()) {
					if(dm == null){
						dm = new Download(mCtx);
					}
					dm.downLoad("http://203.0.113.10:8080/mgapps/profile_thumnail/"+key, Download.download_path, key, false);
					friendsAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * 
	 * @Method Name : refreshFriends
	 */
	public void refreshFriends() {

		// Reloads from the database without contacting the server. It needs load_friends to have
		// set fd and showFriends to have built the adapter.
		al_fi.clear();
		al_fi = fd.getAllFriendsExceptBan();

		Comparator<FriendsItem> comparator = new Comparator<FriendsItem>() {
			@Override
			public int compare(FriendsItem friend1, FriendsItem friend2) {
				return friend1.USER_FRIENDS_NICK_NAME
						.compareTo(friend2.USER_FRIENDS_NICK_NAME);
			}
		};

		Collections.sort(al_fi, comparator);

		friendsAdapter.setItems(al_fi);

		friendsAdapter.notifyDataSetChanged();
		listFriends.setSelection(listFriends.getFirstVisiblePosition());
	}

	/**
	 * 
	 * @method_name <load_friends> Friends Cursor
	 **/
	private void load_friends() {

		// A new FriendsDB helper is made on each load and kept in fd for later searches and
		// refreshes.
		fd = new FriendsDB(mCtx);
		// This local list is separate from the field al_fi used by the sync task.
		ArrayList<FriendsItem> al_fi = fd.getAllFriendsExceptBan();
		
		friendsList.clear();
		
		for (int i = 0; i < al_fi.size(); i++) {
			friendsList.add(al_fi.get(i));
		}

		Comparator<FriendsItem> comparator = new Comparator<FriendsItem>() {

			@Override
			public int compare(FriendsItem friend1, FriendsItem friend2) {

				return friend1.USER_FRIENDS_NICK_NAME
						.compareTo(friend2.USER_FRIENDS_NICK_NAME);
			}
		};

		Collections.sort(friendsList, comparator);

	}

	/**
	 * 
	 * @method_name <showFriends> 
	 **/
	public void showFriends() {
		// From a chat, each member of room Roomkey is removed from friendsList by manage id,
		// ignoring case, so only friends not yet in the room are listed.
		if(fromWhere!=null && fromWhere.equalsIgnoreCase("fromChat")){
			
			String mem = null;
			ArrayList<ChatRoomItem> crItem;
			ChatRoomDB crDB = new ChatRoomDB(mCtx);
			
			crItem = crDB.getChatroom_RK_mem(Roomkey);

			if(crItem!=null){
				for(int a = 0; a < crItem.size(); a++){
					mem = crItem.get(a).mem;
					
					for(int i=0; i<friendsList.size(); i++){
						if(friendsList.get(i).USER_FRIENDS_MANAGE_ID.equalsIgnoreCase(mem)){
							friendsList.remove(i);
						}
					}
				}
			}
		}
		
		// Built on every call, so the rows follow the current option (check boxes in pick mode).
		friendsAdapter = new TabFriendsAdapter(friendsList, mCtx, option);

		listFriends.setAdapter(friendsAdapter);
		friendsAdapter.notifyDataSetChanged();

		// The body holds one view: the list, or the txt5 background when no friends remain.
		mCtx.getLinearBody().removeAllViews();
		if (friendsList.size() == 0) {
			LinearLayout bgLayout = new LinearLayout(mCtx);
			bgLayout.setBackgroundResource(R.drawable.txt5);
			mCtx.getLinearBody().addView(bgLayout,
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

		} else {
			mCtx.getLinearBody().addView(listFriends,
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}

		// Clicks open the popup only when option is null; otherwise no listener is set here.
		if (option == null) {
			listFriends.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					apl_ListItemClick(position);
				}
			});
		}

	}
	
	/**
	 * 
	 * @method_name <apl_SearchFriendsData> Search Friends Data
	 **/
	public void apl_SearchFriendsData(String searchString) {
		ArrayList<FriendsItem> al_searchFriends;

		// Uses fd from the last load_friends; the results are not sorted here, so they keep the
		// order searchFriends returns.
		al_searchFriends = fd.searchFriends(searchString);
		// The popup finds the clicked row in friendsList, so it takes the rows shown.
		friendsList.clear();
		friendsList.addAll(al_searchFriends);

		// Replaces friendsAdapter until the next showFriends builds the full list again.
		friendsAdapter = new TabFriendsAdapter(al_searchFriends, mCtx, option);
		listFriends.setAdapter(friendsAdapter);
		friendsAdapter.notifyDataSetChanged();
	}

	// ========================================================//
	// List Item Click 처리..
	private void apl_ListItemClick(int nItemIndex) {
		// Negative positions are ignored. The popup gets friendsList, the rows shown, and finds
		// the row by index in it.
		if(nItemIndex>=0){
			Intent intent = new Intent(mCtx, TabFriends_popup.class);
			intent.putExtra("index", nItemIndex);
			intent.putExtra("fromClass", "TabFriends");
			intent.putParcelableArrayListExtra("friendsList",friendsList);

			mCtx.startActivity(intent);

		}
	}

	/**
	 * Returns the live list, not a copy, so callers see later changes made by this class.
	 */
	public ArrayList<FriendsItem> getFriendsList(){
		return friendsList;
	}

	
}
