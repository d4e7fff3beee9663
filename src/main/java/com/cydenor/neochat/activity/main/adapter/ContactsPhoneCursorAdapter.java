package com.cydenor.neochat.activity.main.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.cydenor.neochat.R;

/**
 * Shows phone contacts straight from a contacts provider cursor, one row per contact with its
 * display name and number. It reuses the invite row layout; the invite button of that row is
 * hidden, because this list only shows contacts.
 */
public class ContactsPhoneCursorAdapter extends CursorAdapter {

	private LayoutInflater mInflater = null;

	/**
	 * The cursor may be null; TabFriends_copy swaps the real one in with changeCursor once its
	 * query has finished.
	 */
	public ContactsPhoneCursorAdapter(Context context, Cursor c) {
		super(context, c);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View v = mInflater.inflate(R.layout.friends_invite_list_row_layout, null);
		v.findViewById(R.id.friends_invite_list_row_invite_button).setVisibility(View.GONE);
		return v;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TextView textName = (TextView) view.findViewById(R.id.friends_invite_list_row_person_name);
		TextView textPhone = (TextView) view.findViewById(R.id.friends_invite_list_row_phone_number);

		// display_name and number columns of the Phone query
		int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
		int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

		textName.setText(nameIndex >= 0 ? cursor.getString(nameIndex) : "");
		textPhone.setText(numberIndex >= 0 ? cursor.getString(numberIndex) : "");
	}

}
