/*
 * Shows friends from FriendsDB's getAllFriends query, rather than the except-ban query of the
 * friends tab, in the main body, sorted by USER_FRIENDS_NAME. apl_CreateFriendsConfigList reloads
 * friendsConfigList, points the adapter at it and shows either the list or an empty background.
 * apl_SearchFriendsDataByName swaps in a new adapter over FriendsDB search results; the next
 * apl_CreateFriendsConfigList call moves the full list back into the kept adapter.
 */
package com.cydenor.neochat.activity.main;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.main.adapter.TabFriendsConfigAdapter;
import com.cydenor.neochat.db.FriendsDB;
import com.cydenor.neochat.db.FriendsItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TabFriendsConfig {

	private Main mCtx = null;

	private ListView listFriends = null;
	private TabFriendsConfigAdapter friendsAdapter = null;

	private String option = null;

	private FriendsDB fd = null;

	/**
	 * Refilled in place by load_friends and handed to the adapter on every create call.
	 */
	ArrayList<FriendsItem> friendsConfigList = new ArrayList<FriendsItem>();

	LayoutInflater layout;

	ImageView popup_cancel;
	ImageView popup_person_image;
	TextView popup_person_name;
	TextView popup_state;

	Button popup_number;
	Button popup_block;
	Button popup_chat;
	Button popup_edit_name;

	/**
	 * Constructor----------------------------------------------
	 */
	public TabFriendsConfig(Main ctx) {
		mCtx = ctx;
	}

	/**
	 * 
	 * @method_name <apl_CreateFriendsConfigList> CreateFriends
	 **/
	public void apl_CreateFriendsConfigList() {
		// The ListView is created on the first call only and reused afterwards.
		if (listFriends == null) {
			listFriends = new ListView(mCtx);
			listFriends.setCacheColorHint(Color.WHITE);
			listFriends.setFastScrollEnabled(true);
		}

		load_friends();

		// The adapter is created on first use only, and takes the reloaded list on every call, so a
		// search's adapter shows the full list again.
		if (friendsAdapter == null) {
			friendsAdapter = new TabFriendsConfigAdapter(friendsConfigList, mCtx);
		}
		friendsAdapter.setItems(friendsConfigList);

		listFriends.setAdapter(friendsAdapter);
		friendsAdapter.notifyDataSetChanged();

		mCtx.getLinearBody().removeAllViews();
		// The empty-state background is sized to its content here, unlike the full-width one on
		// the friends tab.
		if (friendsConfigList.size() == 0) {
			LinearLayout bgLayout = new LinearLayout(mCtx);
			bgLayout.setBackgroundResource(R.drawable.txt5);
			mCtx.getLinearBody().addView(bgLayout,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			mCtx.getLinearBody().addView(listFriends,
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}

		// option has no setter in this class and stays null, so the click listener is attached on
		// every call.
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
	 * @method_name <load_friends> Friends Cursor
	 **/
	private void load_friends() {
		// fd is kept so apl_SearchFriendsDataByName can search; that method needs a load to have
		// run first.
		fd = new FriendsDB(mCtx);
		ArrayList<FriendsItem> al_fi = fd.getAllFriends();

		friendsConfigList.clear();
		for (int i = 0; i < al_fi.size(); i++) {

			friendsConfigList.add(al_fi.get(i));
		}

		Comparator<FriendsItem> comparator = new Comparator<FriendsItem>() {
			public int compare(FriendsItem friend1, FriendsItem friend2) {
				// Sorted by name with case-sensitive String.compareTo, not by nickname as on the
				// friends tab.
				return friend1.USER_FRIENDS_NAME
						.compareTo(friend2.USER_FRIENDS_NAME);
			}
		};

		Collections.sort(friendsConfigList, comparator);
	}

	/**
	 * @method_name <apl_SearchFriendsDataByName> Search Friends Data
	 **/
	public void apl_SearchFriendsDataByName(String searchString) {
		ArrayList<FriendsItem> al_searchFriends;

		// Results are shown in the order searchFriends returns them, and friendsConfigList is left
		// unchanged.
		al_searchFriends = fd.searchFriends(searchString);

		friendsAdapter = new TabFriendsConfigAdapter(al_searchFriends, mCtx);
		listFriends.setAdapter(friendsAdapter);
		friendsAdapter.notifyDataSetChanged();
	}

	/**
	 * List Item Click 처리..
	 * 
	 * @param nItemIndex
	 */
	private void apl_ListItemClick(int nItemIndex) {
	}

}
