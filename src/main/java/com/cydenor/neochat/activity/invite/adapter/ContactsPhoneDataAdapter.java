/*
 * Feeds a list of phone contacts into list rows that show a name and a number, each with an invite
 * button. Items come from setItems, and until then the adapter reports zero rows. A tap on the
 * invite button passes the row position and the whole list to requestFriend on the context, which
 * must be a FriendsInvite activity.
 */
package com.cydenor.neochat.activity.invite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.invite.FriendsInvite;

import java.util.ArrayList;

import org.json.JSONException;

public class ContactsPhoneDataAdapter extends BaseAdapter {

	private LayoutInflater mInflater = null;
	private Context mCtx = null;
	private ArrayList<ContactsPhoneData> items = null;
	
	public ContactsPhoneDataAdapter(Context context) {
		this.mCtx = context;
	}
	
	public void setItems(ArrayList<ContactsPhoneData> items){
		this.items = items;
	}

	/**
	 * Rebinds the row's texts and a new click listener on every call, so a recycled row picks up
	 * the current contact's position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// The inflater is fetched on first use, so the constructor needs only a Context.
		if (mInflater == null) {
			mInflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		// Recycled views from another row layout cannot be reused here
		boolean createNewView = false;
		if (convertView == null) {
			createNewView = true;
		} else if (convertView.findViewById(R.id.contactsPhoneListLayout) == null) {
			createNewView = true;
		}

		if (createNewView) {
			convertView = mInflater.inflate(R.layout.friends_invite_list_row_layout, null);
		}

		// Needs setItems to have been called and position to be in range; getCount keeps the list
		// view within the list's size.
		final ContactsPhoneData item = items.get(position);
		TextView textName = (TextView) convertView.findViewById(R.id.friends_invite_list_row_person_name);
		TextView textPhone = (TextView) convertView.findViewById(R.id.friends_invite_list_row_phone_number);
		ImageButton inviteButton = (ImageButton) convertView.findViewById(R.id.friends_invite_list_row_invite_button);

		if (item.getStrFullname() != null) {
			textName.setText(item.getStrFullname());
		}
		if (item.getStrNumber() != null) {
			textPhone.setText(item.getStrNumber());
		}

		inviteButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The cast throws ClassCastException unless the adapter was built with a
				// FriendsInvite context; a JSONException from the request is only printed.
				try {
					((FriendsInvite)mCtx).requestFriend(position, items);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		return convertView;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so they change when a different list is set.
		return position;
	}
}
