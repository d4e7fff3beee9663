/*
 * Lists the user's friends with a per-row button that toggles each friend's ban flag through a
 * confirmation dialog. getView binds a name, a fixed picture and a button whose background follows
 * the flag, and a click calls makeAlert with the row's position. Confirming sends an add-ban or
 * remove-ban request through ChatControl. On a reply, it replaces both the local friends database
 * and the adapter's list with the friend list the server returns, then redraws.
 */
package com.cydenor.neochat.activity.config.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.activity.main.adapter.FriendConfigViewholder;
import com.cydenor.neochat.db.FriendsDB;
import com.cydenor.neochat.db.FriendsItem;
import com.cydenor.neochat.network.BeanInfoException;
import com.cydenor.neochat.network.ChatControl;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;

public class FriendsConfigAdapter extends BaseAdapter {
	
	private String						opt;
	private ArrayList<FriendsItem>		friends_list;
	private LayoutInflater				inflater;
	/**
	 * Holds the friend of the row most recently bound by getView; each call overwrites it, so it
	 * only means something inside that call.
	 */
	FriendsItem item = null; 
	View	adapterView = null;
	Context context = null;
	RelativeLayout rlayout;

	/**
	 * Maps a position to the row view inflated for it. Entries are added only when a new row is
	 * inflated, so a recycled row stays filed under the position it was first built for.
	 */
	public Hashtable<Integer, View> hashConvertView = new Hashtable<Integer, View>(); 

	/**
	 * 생성자 부분으로 context 와 Item 리스트를 전달받으며 아이템 리스트는 리스트뷰 안의 각 아이템들을 채울 내용들이고 context 는 builtin 리소스를 사용하기 위하여 전달받음
	 */
	public FriendsConfigAdapter(ArrayList<FriendsItem> items, Context c) {
		inflater = LayoutInflater.from(c);
		friends_list = items;
		this.context = c;
		adapterView = inflater.inflate(R.layout.main_tab_layout, null);
	}
	
	/**
	 * 리스트뷰의 전체 아이템 개수를 반환해주는 메소드임
	 */
	@Override
	public int getCount() {
		return friends_list.size();
	}

    /**
     * Swaps the backing list without redrawing; callers must call notifyDataSetChanged afterwards
     * for the list view to show it.
     */
    public void setItems(ArrayList<FriendsItem> items) {
        this.friends_list = items;
    }
	@Override
	public FriendsItem getItem(int position) {
		return friends_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@SuppressWarnings("null")
	@Override
	/**
	 * 리스트뷰의 각 row 를 그리기 위해서 호출되는 메소드로 convertView 가 있으면 저장된 뷰홀더를 재사용함
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView person_image = null;
		TextView name = null;
		Button button = null;
		
		item = friends_list.get(position);
	
    			// A fresh row stores its three views in a FriendConfigViewholder tag, so a
    			// recycled row skips the findViewById lookups.
    			if (convertView == null) {   
			convertView = inflater.inflate(R.layout.friends_config_list_row_layout, null);
				
			person_image = (ImageView)convertView.findViewById(R.id.tab_friend_config_row_person_image);	
			name = (TextView)convertView.findViewById(R.id.tab_friend_config_row_person_name);	
			button = (Button)convertView.findViewById(R.id.tab_friend_config_row_edit_button);	
			hashConvertView.put(position, convertView);
			   
			convertView.setTag(new FriendConfigViewholder(person_image, name, button));
			
			
		}else {
			
			FriendConfigViewholder	viewHolder = (FriendConfigViewholder)convertView.getTag();

			person_image = viewHolder.getPerson_image();		
			name = viewHolder.getName();
			button = viewHolder.getButton();
		
		}
		person_image.setBackgroundResource(R.drawable.f1);
		name.setText(item.USER_FRIENDS_NAME);
		// A ban value of "1" in any case shows op_btn; "0" or anything else shows cle_btn.
		if (item.USER_FRIENDS_BAN.equalsIgnoreCase("1")) {
			button.setBackgroundResource(R.drawable.op_btn);
		} else {
			button.setBackgroundResource(R.drawable.cle_btn);
		}
		// The listener is replaced on every bind, and the final position it captures ties the
		// dialog to the row as bound now rather than to the view's first position.
		button.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				
				Log.d("friend.config", "before position ================================> "  + position);
				
				makeAlert(position);				
			}
		});
		
		return convertView;
	}
	
	private void makeAlert(final int position) {
		
		AlertDialog.Builder		alert = new AlertDialog.Builder(context);
		alert.setMessage(R.string.friend_ban_notice);
		alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Log.d("friend.config", "position ================================> "  + position);
				ChatControl cc = new ChatControl(context);
				
				// Only the exact string "0" takes the ban path; any other value, including "1",
				// takes the unban path in the else branch.
				if(friends_list.get(position).USER_FRIENDS_BAN.equals("0")) { /* 0 should be changed into 1  */
					ArrayList<FriendsItem> al_to_add = null;
					String ret = null;
					// The flag is flipped in memory before the request, and flipped back when no
					// reply comes.
					friends_list.get(position).USER_FRIENDS_BAN = "1";
					try {
						ret = cc.UserAddBanFriends(Main.my_manage_id, friends_list.get(position).USER_FRIENDS_MANAGE_ID);
					} catch (BeanInfoException e) {
						e.printStackTrace();
					}
					// A reply carries the full friend list: it is parsed, written over the stored
					// friends and becomes the adapter's list. A JSONException leaves the list in
					// memory with the flag already set to "1".
					if (ret != null) {
						try {
							al_to_add = cc.parseUserFriendsInfo(ret);
							FriendsDB fd = new FriendsDB(context);
							if (fd.existFriendDB()) {
								fd.deleteAllFriends();
							}
							fd.insertFriends(al_to_add);
							friends_list = al_to_add;
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					} else {
						friends_list.get(position).USER_FRIENDS_BAN = "0";
					}

				} else { /* 1 should be changed into 0  */
					String ret = null;
					friends_list.get(position).USER_FRIENDS_BAN = "0";
					try {
						ret = cc.UserRemoveBanFriends(Main.my_manage_id, friends_list.get(position).USER_FRIENDS_MANAGE_ID);
					} catch (BeanInfoException e) {
						e.printStackTrace();
					}
					if (ret == null) {	// 요청이 실패하면 되돌린다
						friends_list.get(position).USER_FRIENDS_BAN = "1";
					} else try {
						ArrayList<FriendsItem> al_to_add = cc.parseUserFriendsInfo(ret);
						FriendsDB fd = new FriendsDB(context);
						if (fd.existFriendDB()) {
							fd.deleteAllFriends();
						}
						friends_list = al_to_add;
						fd.insertFriends(al_to_add);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				// Runs after either branch and redraws from friends_list. After a parsed reply
				// that is the server's list; otherwise it is the old list with its flag flipped or
				// restored.
				notifyDataSetChanged();
				dialog.dismiss();
			}
		});
		alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Log.d("friend.config", "dismiss ================================> "  + position);
				dialog.dismiss();
			}
		});
		alert.show();
	}
	
}
