/*
 * Builds the friend tab's rows, either in view mode, where each row shows the friend's state, or
 * in "add" mode, where a checkbox replaces the state so friends can be picked. Rows are recycled
 * with FriendViewholder kept as the row tag. The tick for each friend lives on its FriendsItem,
 * set by the checkbox's click listener. getCheckItemIds later reads that flag across the whole
 * list and returns the positions of the checked friends.
 */
package com.cydenor.neochat.activity.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydenor.neochat.R;
import com.cydenor.neochat.db.FriendsItem;
import com.cydenor.neochat.util.Download;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 친구탭 adapter
 */
public class TabFriendsAdapter extends BaseAdapter {
	RelativeLayout rlayout;
	private LayoutInflater inflater;
	/**
	 * Filled only when a row is first inflated, under the position it was built for; a recycled
	 * row keeps its old key even when it shows another position.
	 */
	public Hashtable<Integer, View> hashConvertView = new Hashtable<Integer, View>(); 
	private ArrayList<FriendsItem> friends_list;
	/**
	 * Compared case-insensitively with "add"; null or any other value selects view mode.
	 */
	private String opt;
	View adapterView;
	Context context;
	
	public TabFriendsAdapter( ArrayList<FriendsItem> friends_list, Context context, String option) {
    	inflater = LayoutInflater.from(context);
    	this.friends_list = friends_list;
    	this.context = context;
    	opt = option;
    	adapterView = inflater.inflate(R.layout.main_tab_layout, null);
	}
	
	@Override
	public int getCount() {
		return friends_list.size();
	}
	public void setItems( ArrayList<FriendsItem> friends_list) {
    	this.friends_list = friends_list;
	}
	@Override
	public FriendsItem getItem(int position) {
		return friends_list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/*
	 * 친구 정보 출력 
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendsItem item = friends_list.get(position);
		FriendViewholder viewHolder;
		ImageView person_image;
		TextView name;
		TextView state;
		CheckBox chckbx;
		LinearLayout stateLayout;
		
		// A new row looks up its views once and stores them in a holder tag; a recycled row takes
		// them from that tag.
		if( convertView == null){
			convertView = inflater.inflate(R.layout.friend_list_row_layout, null);
			person_image   = (ImageView)  convertView.findViewById(R.id.friend_list_row_person_image);
			name = (TextView)  convertView.findViewById(R.id.friend_list_row_person_name);
			state = (TextView)  convertView.findViewById(R.id.friend_list_row_person_state);
			chckbx = (CheckBox)  convertView.findViewById(R.id.friend_list_row_checkbox);
			stateLayout   = (LinearLayout)  convertView.findViewById(R.id.friend_list_row_person_state_layout);
			hashConvertView.put(position, convertView);
			convertView.setTag( new FriendViewholder(person_image,name,state,chckbx,stateLayout));
		} else {
			viewHolder = (FriendViewholder) convertView.getTag();
			person_image     = viewHolder.getPerson_image();
			name  = viewHolder.getName();
			state = viewHolder.getState();
			chckbx  = viewHolder.getChckbx();
			stateLayout  = viewHolder.getStateLayout();
		}
		// The tag points at the item this row shows now, so the listener of a recycled row updates
		// the current friend, not the one the row showed before.
		chckbx.setTag(item);
		chckbx.setChecked(false);
		chckbx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox cb = (CheckBox)v;
				FriendsItem info = (FriendsItem) cb.getTag();
				// Copies the checkbox's new state into the item, which is where the tick is kept
				// between redraws.
				info.setChecked(cb.isChecked());
			}
		});
		// Restores the tick from the item, so a recycled row does not carry over the previous
		// friend's state.
		chckbx.setChecked(item.isChecked());
		if( opt != null && opt.equalsIgnoreCase("add")){
			chckbx.setVisibility(View.VISIBLE);
			stateLayout.setVisibility(View.GONE);
		} else {
			chckbx.setVisibility(View.GONE);
			stateLayout.setVisibility(View.VISIBLE);	
		}
		// Uses the downloaded avatar file only if the key is non-empty and the file exists;
		// otherwise the default image is shown.
		if( item.USER_FRIENDS_AVATA_KEY != null && !item.USER_FRIENDS_AVATA_KEY.equalsIgnoreCase("")){
			File f = new File(Download.download_path + item.USER_FRIENDS_AVATA_KEY );
			if( f.exists() ){
				Bitmap photo = BitmapFactory.decodeFile(Download.download_path + item.USER_FRIENDS_AVATA_KEY );
				person_image.setImageBitmap(photo);
			} else {
				Bitmap photo = BitmapFactory.decodeResource(context.getResources(), R.drawable.f1);
				person_image.setImageBitmap(photo);
			}
		} else {
			Bitmap photo = BitmapFactory.decodeResource(context.getResources(), R.drawable.f1);
			person_image.setImageBitmap(photo);
		}
		name.setTextColor(Color.BLACK); 
		// The row shows the friend's nickname, not the friend's name.
		name.setText(item.USER_FRIENDS_NICK_NAME);
		state.setText(item.USER_FRIENDS_STATE);
		return convertView;
	}
	/**
	 * Returns list positions, not database ids; e.g. with items 0 and 2 checked it returns {0, 2},
	 * and with none checked or an empty list it returns an empty array.
	 */
	public Long[] getCheckItemIds() {
	    List<Long> lstIds = new ArrayList<Long>();
	    for (int i = 0; i < friends_list.size(); i++) {
	        FriendsItem friendInfo = friends_list.get(i);
	        boolean checked = friendInfo.isChecked();
	        if (checked) {
	            lstIds.add(Long.parseLong(Integer.toString(i)));
	        }
	    }
	    return lstIds.toArray(new Long[0]);
	}
}
