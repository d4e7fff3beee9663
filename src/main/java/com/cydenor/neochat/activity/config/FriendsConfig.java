/*
 * Shows the stored friends in a list sorted by name, under the optional custom background chosen
 * by Main.my_bg. onCreate sets up the layout and background once. Each onResume reloads
 * friendsConfigList from FriendsDB through load_friends, sorts it, and binds it to a new
 * TabFriendsConfigAdapter. A tap on a row passes its position to apl_ListItemClick.
 */
package com.cydenor.neochat.activity.config;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.activity.main.adapter.TabFriendsConfigAdapter;
import com.cydenor.neochat.db.FriendsDB;
import com.cydenor.neochat.db.FriendsItem;
import com.cydenor.neochat.util.Download;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FriendsConfig extends Activity {

	private Context mCtx = this;

	private ListView listFriends = null;
	private TabFriendsConfigAdapter friendsAdapter = null;

	private String option = null;

	Button popup_chat;
	Button popup_edit_name;
	Button popup_number;
	Button popup_block;
	TextView popup_person_name;
	ImageView popup_person_image;
	TextView popup_state;
	ImageView popup_cancel;
	LayoutInflater layout;

	ArrayList<FriendsItem> friendsConfigList = new ArrayList<FriendsItem>();

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.friends_config_layout);

		String my_bg = Main.my_bg;

		Context context = getApplicationContext();

		// The literal "no_bg_key" means no custom background is set. Any other value is a file
		// name under Download.download_path, which is decoded and used as the body background.
		if (!my_bg.equals("no_bg_key")) {

			LinearLayout li = (LinearLayout) findViewById(R.id.auth_confirm_content_body);

			Bitmap bm = BitmapFactory.decodeFile(Download.download_path
					+ my_bg);

			Drawable d = new BitmapDrawable(bm);

			li.setBackgroundDrawable(d);
		}

		listFriends = (ListView) findViewById(R.id.friends_config_list);
	}

	@Override
	protected void onResume() {
		super.onResume();

		load_friends();

		// A new adapter wraps the same friendsConfigList instance on every resume, so it shows the
		// list that load_friends has just rebuilt.
		friendsAdapter = new TabFriendsConfigAdapter(friendsConfigList, mCtx);
		listFriends.setAdapter(friendsAdapter);
		friendsAdapter.notifyDataSetChanged();

		listFriends.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				apl_ListItemClick(position);
			}
		});

	}
	
	private void apl_ListItemClick(int nItemIndex)
	{
	}

	
	private void load_friends() {

		FriendsDB fd = new FriendsDB(mCtx);

		ArrayList<FriendsItem> al_fi = fd.getAllFriends();

		// The list is a field that is kept across resumes. Clearing it first stops each return to
		// this screen from appending a second copy of every friend.
		friendsConfigList.clear();

		for (int i = 0; i < al_fi.size(); i++) {
			friendsConfigList.add(al_fi.get(i));
		}

		// Names are compared with the default locale's Collator rather than String.compareTo, so
		// letter case does not decide the order. Here "apple" sorts before "Banana", while
		// compareTo would put "Banana" first because 'B' (66) is below 'a' (97).
		Comparator<FriendsItem> listComparator = new Comparator<FriendsItem>() {

			private final Collator collator = Collator.getInstance();

			public int compare(FriendsItem lhs, FriendsItem rhs) {

				return collator.compare(lhs.USER_FRIENDS_NAME,
						rhs.USER_FRIENDS_NAME);
			}
		};

		Collections.sort(friendsConfigList, listComparator);
	}
}
