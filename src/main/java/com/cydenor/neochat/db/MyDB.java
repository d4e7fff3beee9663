/*
 * Reads and writes the current user's profile columns through the ContentResolver at
 * NeoChat_Provider.MY_CONTENT_URI. Each update method wraps column values in a ContentValues and
 * calls update with no selection, which leaves the choice of rows to the provider. Each
 * single-column read queries that column ordered by _id and keeps the value from the last row, or
 * null if nothing is found. insertMy creates the row from a MyItem with fixed starting values for
 * the ad keys and the ringtone, and getMyInfo gathers six columns into a MyInfo. The only state is
 * the Context used for every resolver call.
 */
package com.cydenor.neochat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class MyDB {
	/**
	 * Supplies the ContentResolver for every method, so it must be non-null before any call or the
	 * resolver lookup throws NullPointerException.
	 */
	public Context mContext ;
	public MyDB(Context context) {
		mContext = context;
	}
	
	/**
	 * Writes only USER_AD_BL_KEY, and every other column keeps its value; the other single-column
	 * update methods below follow the same pattern.
	 */
	public void updateMyAdBlKey(String ad_bl_key) {
		ContentValues cv = new ContentValues();
		cv.put("USER_AD_BL_KEY", ad_bl_key);
		
		Uri my_uri = NeoChat_Provider.MY_CONTENT_URI;
		mContext.getContentResolver().update(my_uri, cv, null, null);
		
	}
	
	public void updateMyAvataKey(String avata_key) {
		ContentValues cv = new ContentValues();
		cv.put("USER_AVATA_KEY", avata_key);
		
		Uri my_uri = NeoChat_Provider.MY_CONTENT_URI;
		mContext.getContentResolver().update(my_uri, cv, null, null);
		
	}
	
	public void updateMyBGKey(String ad_bg_key) {
		ContentValues cv = new ContentValues();
		cv.put("USER_AD_BG_KEY", ad_bg_key);
		
		Uri my_uri = NeoChat_Provider.MY_CONTENT_URI;
		mContext.getContentResolver().update(my_uri, cv, null, null);
		
	}
	
	public void updateMyRingtone(String ringtone) {
		ContentValues cv = new ContentValues();
		cv.put("USER_RINGTONE", ringtone);
		
		Uri my_uri = NeoChat_Provider.MY_CONTENT_URI;
		mContext.getContentResolver().update(my_uri, cv, null, null);
		
	}
	
	/**
	 * Walks every returned row in _id order and overwrites the result each time, so with rows of
	 * _id 1 and 2 the value from _id 2 is returned. Returns null when the cursor is null, when
	 * there are no rows, or when the stored value is null.
	 */
	public String getMyAdBlKey() {
		String my_ad_bl_key = null;
		Uri my_uri = NeoChat_Provider.MY_CONTENT_URI;
		
		Cursor cursor;
		cursor = mContext.getContentResolver().query(my_uri,
				new String[] { "USER_AD_BL_KEY" }, null, null, "_id");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {

					// Matches the column by name, not by index; with the one-column projection the
					// inner loop runs once per row.
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						
						if (cursor.getColumnName(i).equals("USER_AD_BL_KEY")) {
							my_ad_bl_key = cursor.getString(i);
						}
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
		}

		return my_ad_bl_key;

	}
	
	/**
	 * Uses the same last-row-wins read as getMyAdBlKey, here for USER_AD_BG_KEY.
	 */
	public String getMyAdBGKey() {
		String my_ad_bg_key = null;
		Uri my_uri = NeoChat_Provider.MY_CONTENT_URI;
		
		Cursor cursor;
		cursor = mContext.getContentResolver().query(my_uri,
				new String[] { "USER_AD_BG_KEY" }, null, null, "_id");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {

					for (int i = 0; i < cursor.getColumnCount(); i++) {
						
						if (cursor.getColumnName(i).equals("USER_AD_BG_KEY")) {
							my_ad_bg_key = cursor.getString(i);
						}
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
		}

		return my_ad_bg_key;

	}
	
	/**
	 * Uses the same last-row-wins read for USER_AVATA_KEY.
	 */
	public String getMyAvataKey() {
		String my_avata_key = null;
		Uri my_uri = NeoChat_Provider.MY_CONTENT_URI;
		
		Cursor cursor;
		cursor = mContext.getContentResolver().query(my_uri,
				new String[] { "USER_AVATA_KEY" }, null, null, "_id");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {

					for (int i = 0; i < cursor.getColumnCount(); i++) {
						
						if (cursor.getColumnName(i).equals("USER_AVATA_KEY")) {
							my_avata_key = cursor.getString(i);
						}
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
		}

		return my_avata_key;

	}
	
	/**
	 * Uses the same last-row-wins read for USER_RINGTONE, which insertMy first sets to a fixed
	 * file name.
	 */
	public String getMyRingtone() {
		String my_ringtone = null;
		Uri my_uri = NeoChat_Provider.MY_CONTENT_URI;
		
		Cursor cursor;
		cursor = mContext.getContentResolver().query(my_uri,
				new String[] { "USER_RINGTONE" }, null, null, "_id");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {

					for (int i = 0; i < cursor.getColumnCount(); i++) {
						
						if (cursor.getColumnName(i).equals("USER_RINGTONE")) {
							my_ringtone = cursor.getString(i);
						}
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
		}

		return my_ringtone;

	}
	
	
	/**
	 * Returns a MyInfo object and never null. A field stays null when the cursor is null or empty,
	 * or when its column holds null. With several rows, each field ends up with the value from the
	 * last row in _id order.
	 */
	public MyInfo getMyInfo() {
		Uri my_uri = NeoChat_Provider.MY_CONTENT_URI;
		Cursor cursor = mContext.getContentResolver().query(my_uri,
				new String[] { "USER_NICKNAME", "USER_STATE", "USER_PHONE_NUMBER", "USER_ID", "USER_PW", "USER_AD_BG_CURRENT_USED_TIME"  },
				null, null, "_id");
		MyInfo minfo = new MyInfo();
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {

					// Each column index is tested against all six names; because the names differ,
					// at most one branch sets a field per index.
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						if (cursor.getColumnName(i).equals("USER_NICKNAME")) {
							minfo.USER_NICKNAME = cursor.getString(i);
						}

						if (cursor.getColumnName(i).equals("USER_STATE")) {
							minfo.USER_STATE = cursor.getString(i);
						}

						if (cursor.getColumnName(i).equals("USER_PHONE_NUMBER")) {
							minfo.USER_PHONE_NUMBER = cursor.getString(i);
						}

						if (cursor.getColumnName(i).equals("USER_ID")) {
							minfo.USER_ID = cursor.getString(i);
						}

						if (cursor.getColumnName(i).equals("USER_PW")) {
							minfo.USER_PW = cursor.getString(i);
						}

						if (cursor.getColumnName(i).equals("USER_AD_BG_CURRENT_USED_TIME")) {
							minfo.USER_AD_BG_CURRENT_USED_TIME = cursor.getString(i);
						}
						

					}

				} while (cursor.moveToNext());
			}
			cursor.close();
		}

		return minfo;

	}
	
	public void updateMyNick(String nick) {
		ContentValues cv = new ContentValues();
		cv.put("USER_NICKNAME", nick);
		
		Uri my_uri = NeoChat_Provider.MY_CONTENT_URI;
		mContext.getContentResolver().update(my_uri, cv, null, null);
		
	}
	

	/**
	 * Stores the string as given, with no format check, and getMyInfo returns it as
	 * USER_AD_BG_CURRENT_USED_TIME.
	 */
	public void updateMyBgUsedTime(String time) {
		ContentValues cv = new ContentValues();
		cv.put("USER_AD_BG_CURRENT_USED_TIME", time);
		
		Uri my_uri = NeoChat_Provider.MY_CONTENT_URI;
		mContext.getContentResolver().update(my_uri, cv, null, null);
		
	}
	
	public void updateMyState(String state) {
		ContentValues cv = new ContentValues();
		cv.put("USER_STATE", state);
		
		Uri my_uri = NeoChat_Provider.MY_CONTENT_URI;
		mContext.getContentResolver().update(my_uri, cv, null, null);
		
	}
	
	/**
	 * Overwrites twenty columns from mi and writes null for any unset field. USER_RINGTONE and
	 * USER_AD_BG_CURRENT_USED_TIME are not in the set, so they keep their stored values.
	 */
	public void updateMyInfo(MyItem mi) {
		ContentValues cv = new ContentValues();
		// When mi is null the values stay empty, but the update below is still issued.
		if (mi != null) {
			cv.put("USER_ADDRESS", mi.USER_ADDRESS);
			cv.put("USER_AGE", mi.USER_AGE);
			cv.put("USER_APP_ID", mi.USER_APP_ID);
			cv.put("USER_AVATA_KEY", mi.USER_AVATA_KEY);
			cv.put("USER_BIRTH", mi.USER_BIRTH);
			cv.put("USER_ETC_1", mi.USER_ETC_1);
			cv.put("USER_ETC_2", mi.USER_ETC_2);
			cv.put("USER_ID", mi.USER_ID);
			cv.put("USER_LAST_LOCATION", mi.USER_LAST_LOCATION);
			cv.put("USER_LAST_LOCATION_TIME", mi.USER_LAST_LOCATION_TIME);
			cv.put("USER_MANAGE_ID", mi.USER_MANAGE_ID);
			cv.put("USER_NAME", mi.USER_NAME);
			cv.put("USER_NICKNAME", mi.USER_NICKNAME);
			cv.put("USER_OS_TYPE", mi.USER_OS_TYPE);
			cv.put("USER_PHONE_NUMBER", mi.USER_PHONE_NUMBER);
			cv.put("USER_PW", mi.USER_PW);
			cv.put("USER_SEX", mi.USER_SEX);
			cv.put("USER_STATE", mi.USER_STATE);
			cv.put("USER_AD_BL_KEY", mi.USER_AD_BL_KEY);
			cv.put("USER_AD_BG_KEY", mi.USER_AD_BG_KEY);
		}
		
		Uri my_uri = NeoChat_Provider.MY_CONTENT_URI;
		mContext.getContentResolver().update(my_uri, cv, null, null);
		
	}
	
	/**
	 * Unlike updateMyInfo, this sends nothing when mi is null and only logs.
	 */
	public void insertMy(MyItem mi) {
		ContentValues cv = new ContentValues();
		if (mi != null) {
			cv.put("USER_ADDRESS", mi.USER_ADDRESS);
			cv.put("USER_AGE", mi.USER_AGE);
			cv.put("USER_APP_ID", mi.USER_APP_ID);
			cv.put("USER_AVATA_KEY", mi.USER_AVATA_KEY);
			cv.put("USER_BIRTH", mi.USER_BIRTH);
			cv.put("USER_ETC_1", mi.USER_ETC_1);
			cv.put("USER_ETC_2", mi.USER_ETC_2);
			cv.put("USER_ID", mi.USER_ID);
			cv.put("USER_LAST_LOCATION", mi.USER_LAST_LOCATION);
			cv.put("USER_LAST_LOCATION_TIME", mi.USER_LAST_LOCATION_TIME);
			cv.put("USER_MANAGE_ID", mi.USER_MANAGE_ID);
			cv.put("USER_NAME", mi.USER_NAME);
			cv.put("USER_NICKNAME", mi.USER_NICKNAME);
			cv.put("USER_OS_TYPE", mi.USER_OS_TYPE);
			cv.put("USER_PHONE_NUMBER", mi.USER_PHONE_NUMBER);
			cv.put("USER_PW", mi.USER_PW);
			cv.put("USER_SEX", mi.USER_SEX);
			cv.put("USER_STATE", mi.USER_STATE);
			// The ad keys and the ringtone start from fixed values, not from mi, so any
			// USER_AD_BL_KEY or USER_AD_BG_KEY set on mi is ignored here.
			cv.put("USER_AD_BL_KEY", "no_bl_key");
			cv.put("USER_AD_BG_KEY", "no_bg_key");
			cv.put("USER_RINGTONE", "Knock1.mp3");
			Uri my_uri = NeoChat_Provider.MY_CONTENT_URI;
			mContext.getContentResolver().insert(my_uri, cv);
		}else{
			Log.d("sample.dev", "Nothing to Insert My");
		}
	}
	
	/**
	 * Uses the same last-row-wins read for USER_MANAGE_ID and returns null when no row is found.
	 */
	public String getMyManageID() {
		String my_manage_id = null;
		Uri my_uri = NeoChat_Provider.MY_CONTENT_URI;
		Cursor cursor;
		cursor = mContext.getContentResolver().query(my_uri,
				new String[] { "USER_MANAGE_ID" }, null, null, "_id");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {

					for (int i = 0; i < cursor.getColumnCount(); i++) {
						
						if (cursor.getColumnName(i).equals("USER_MANAGE_ID")) {
							my_manage_id = cursor.getString(i);
						}
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
		}

		return my_manage_id;

	}
}
