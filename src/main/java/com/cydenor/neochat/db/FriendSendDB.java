/*
 * Stores, lists, checks and removes friend-send rows through the app's content provider at
 * FRIEND_SEND_CONTENT_URI. insertFriendSend turns FriendSendItem objects into rows. getFriendSend
 * turns the rows back into items, ordered by _id, and existFriendDB only checks whether any row
 * exists. deleteFriendSend removes the rows of one sender. The only state held is the Context used
 * to reach the ContentResolver.
 */
package com.cydenor.neochat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class FriendSendDB {
	Context mContext;
	
	public FriendSendDB(Context context)
	{
		mContext = context;
	}
	
	public void insertFriendSend(ArrayList<FriendSendItem> fsi)
	{
		// Each element becomes its own insert call, so an empty list writes nothing. A failure
		// partway through leaves the earlier rows in place.
		for(int i=0; i<fsi.size(); i++)
		{
			// Only seven fields are stored; nickname, state and the ETC fields of the item are not
			// written.
			ContentValues cv= new ContentValues();
				cv.put("user_friends_send_index", fsi.get(i).USER_FRIENDS_SEND_INDEX);
				cv.put("from_user_manage_id", fsi.get(i).FROM_USER_MANAGE_ID);
				cv.put("from_user_phone_number", fsi.get(i).FROM_USER_PHONE_NUMBER);
				cv.put("from_user_name", fsi.get(i).FROM_USER_NAME);
				cv.put("from_user_avatar_key", fsi.get(i).FROM_USER_AVATAR_KEY);
				
				cv.put("to_user_manage_id", fsi.get(i).TO_USER_MANAGE_ID);
				cv.put("to_user_phone_number", fsi.get(i).TO_USER_PHONE_NUMBER);
				mContext.getContentResolver().insert(NeoChat_Provider.FRIEND_SEND_CONTENT_URI, cv);
		}
		
	}
	
	/**
	 * Returns true when the query yields at least one row. The cursor is closed on both paths
	 * before returning.
	 */
	public boolean existFriendDB()
	{
		Cursor mCursor = mContext.getContentResolver()
				.query(NeoChat_Provider.FRIEND_SEND_CONTENT_URI, new String[]{ "FROM_USER_NAME", "FROM_USER_NICK_NAME" }, null, null, "_id");
		boolean ret = false;
		if (0 != mCursor.getCount()) {
			ret = true;
			mCursor.close();
		} else {
			mCursor.close();
		}
		return ret;
	}
	
	/**
	 * Returns null when the resolver gives back no cursor, and an empty list when the cursor has
	 * no rows.
	 */
	public ArrayList<FriendSendItem> getFriendSend( )
	{
		Cursor mCursor = mContext.getContentResolver()
				.query(NeoChat_Provider.FRIEND_SEND_CONTENT_URI, new String[]{"FROM_USER_NAME", "FROM_USER_NICK_NAME", "FROM_USER_AVATAR_KEY", 
						"FROM_USER_PHONE_NUMBER", "TO_USER_MANAGE_ID", "FROM_USER_MANAGE_ID"}, null, null, "_id");

		FriendSendItem it;
		ArrayList<FriendSendItem> al = new ArrayList<FriendSendItem>();
		if(mCursor!=null)
		{
			if(mCursor.moveToFirst())
			{
				do
				{
					it = new FriendSendItem();
					// Fields are matched by column name rather than by position, so the projection
					// order does not matter. A column with no matching branch is skipped.
					for(int i=0; i<mCursor.getColumnCount(); i++)
					{
						if(mCursor.getColumnName(i).equals("FROM_USER_NAME"))
						{
							it.FROM_USER_NAME = mCursor.getString(i);
						}
						else if(mCursor.getColumnName(i).equals("FROM_USER_NICK_NAME"))
						{
							it.FROM_USER_NICK_NAME= mCursor.getString(i);
						}
						else if(mCursor.getColumnName(i).equals("FROM_USER_AVATAR_KEY"))
						{
							it.FROM_USER_AVATAR_KEY = mCursor.getString(i);
						}
						else if(mCursor.getColumnName(i).equals("FROM_USER_PHONE_NUMBER"))
						{
							it.FROM_USER_PHONE_NUMBER = mCursor.getString(i);
						}
						
						else if(mCursor.getColumnName(i).equals("FROM_USER_MANAGE_ID"))
						{
							it.FROM_USER_MANAGE_ID = mCursor.getString(i);
						}						
						else if(mCursor.getColumnName(i).equals("TO_USER_MANAGE_ID"))
						{
							it.TO_USER_MANAGE_ID = mCursor.getString(i);
						}
						
					}
					al.add(it);
				}while(mCursor.moveToNext());
			}
			mCursor.close();
		}
		else
		{
			al = null;
		}
		return al;

	}	

	/**
	 * Removes every row whose FROM_USER_MANAGE_ID equals the argument. String.valueOf turns a null
	 * id into the text "null".
	 */
	public void deleteFriendSend( String manage_id)
	{
		mContext.getContentResolver().delete(NeoChat_Provider.FRIEND_SEND_CONTENT_URI,
				"FROM_USER_MANAGE_ID = ?", new String[]{ String.valueOf(manage_id) });		
	}
}
