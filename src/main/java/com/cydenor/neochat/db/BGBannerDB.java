/*
 * Reads and writes background banner advertisement rows through the app's content provider at
 * NeoChat_Provider.BG_BANNER_URI. On insert it turns a BGBannerItem into ContentValues; on query
 * it copies cursor columns back into BGBannerItem fields. Every reader filters by ad_key or reads
 * the whole table, orders by _id, and matches cursor columns by name, so the order of a projection
 * does not matter. Besides the ad fields, each row carries a local_cnt string: insert starts it at
 * "0", updateBGCnt writes it and getBGBanner_LocalCnt reads it. All calls go through the Context
 * passed to the constructor.
 */
package com.cydenor.neochat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

public class BGBannerDB {
	/**
	 * Used only to reach the content resolver; the constructor stores it unchecked, so a null
	 * context fails at the first call.
	 */
	public Context mContext;

	public BGBannerDB(Context context) {
		mContext = context;
	}

	/**
	 * Adds one new row per call and never checks whether the ad_key is already stored; callers can
	 * test with AdKeyExists first. A null item writes nothing and only logs.
	 */
	public void insertBGBannerList(BGBannerItem bgbanneritem) {
		ContentValues cv = new ContentValues();
		if (bgbanneritem != null) {
			cv.put("ad_key", bgbanneritem.ad_key);
			cv.put("ad_name", bgbanneritem.ad_name);
			cv.put("ad_small_image", bgbanneritem.ad_small_image);
			cv.put("ad_small_image_location", bgbanneritem.ad_small_image_location);
			cv.put("ad_image", bgbanneritem.ad_image);
			cv.put("ad_image_location", bgbanneritem.ad_image_location);
			cv.put("ad_max_time", bgbanneritem.ad_max_time);
			cv.put("ad_max_user_count", bgbanneritem.ad_max_user_count);
			cv.put("ad_current_user_count", bgbanneritem.ad_current_user_count);
			cv.put("ad_min_of_user_time", bgbanneritem.ad_min_of_user_time);
			cv.put("ad_user_amount", bgbanneritem.ad_user_amount);
			cv.put("ad_start_date", bgbanneritem.ad_start_date);
			cv.put("ad_finish_date", bgbanneritem.ad_finish_date);
			cv.put("ad_update_date", bgbanneritem.ad_update_date);
			
			cv.put("ad_list_start_date", bgbanneritem.ad_list_start_date);
			cv.put("ad_list_finish_date", bgbanneritem.ad_list_finish_date);
			
			cv.put("ad_location_1", bgbanneritem.ad_location_1);
			cv.put("ad_location_2",  bgbanneritem.ad_location_2);
			cv.put("ad_location_3", bgbanneritem.ad_location_3);
			cv.put("ad_location_3", bgbanneritem.ad_location_3);
			cv.put("ad_state", bgbanneritem.ad_state);
			cv.put("ad_url", bgbanneritem.ad_url);
			// The item's own local_cnt is ignored, so every inserted row starts its counter at the
			// text "0".
			cv.put("local_cnt", "0");
			mContext.getContentResolver().insert(
					NeoChat_Provider.BG_BANNER_URI, cv);
			
		} else {
			Log.d("dev.user", "Nothing to Insert Banner");
		}
	}
	
	/**
	 * Overwrites local_cnt on every row whose ad_key matches and adds nothing when none matches.
	 * The counter is a string, so callers do the arithmetic: for example, they read "2" with
	 * getBGBanner_LocalCnt, add one, and pass "3".
	 */
	public void updateBGCnt(String ad_key , String local_cnt){
		
		ContentValues cv = new ContentValues();
		cv.put("local_cnt", local_cnt);
		// String.valueOf turns a null key into the text "null", so a null key matches only a row
		// stored with that text; the other ad_key queries behave the same way.
		mContext.getContentResolver().update(
				NeoChat_Provider.BG_BANNER_URI, cv,
				"ad_key = ?", new String[] { String.valueOf(ad_key) });
		
	}
	
	/**
	 * Returns the local_cnt of the first matching row in _id order, or null when no row has this
	 * ad_key.
	 */
	public String getBGBanner_LocalCnt(String ad_key) {
		String[] projection = { "local_cnt" };
		String[] selectionArgs = { String.valueOf(ad_key) };
		String selection = "ad_key = ?";
		Cursor cur = mContext.getContentResolver().query(
				NeoChat_Provider.BG_BANNER_URI, projection, selection,
				selectionArgs, "_id");

		String ret_cnt = null;

		if (cur.getCount() == 0) {
			cur.close();
		} else {

			if (cur != null) {
				if (cur.moveToFirst()) {
					do {
						// The single projected column is found by name rather than index; the
						// method returns on the first hit, closing the cursor first.
						for (int i = 0; i < cur.getColumnCount(); i++) {
							if (cur.getColumnName(i).equals("local_cnt")) {
								ret_cnt = cur.getString(i);
								cur.close();
								return ret_cnt;
							}
						}
					} while (cur.moveToNext());
				}
			}

			cur.close();
		}

		return ret_cnt;
	}
	
	
	/**
	 * Builds an item holding only ad_min_of_user_time, ad_user_amount and ad_name, with every
	 * other field left null, and returns null when no row matches. If several rows share the key,
	 * the loop keeps going and each later row overwrites these fields, so the values come from the
	 * last row in _id order.
	 */
	public BGBannerItem getBGBanner_Text(String ad_key) {
		String[] projection = { "ad_min_of_user_time", "ad_user_amount" , "ad_name" };
		String[] selectionArgs = { String.valueOf(ad_key) };
		String selection = "ad_key = ?";
		Cursor cur = mContext.getContentResolver().query(
				NeoChat_Provider.BG_BANNER_URI, projection, selection,
				selectionArgs, "_id");

		BGBannerItem bgi = new BGBannerItem();

		if (cur.getCount() == 0) {
			cur.close();
			return null;
		} else {

			if (cur != null) {
				if (cur.moveToFirst()) {
					do {
						for (int i = 0; i < cur.getColumnCount(); i++) {
							if (cur.getColumnName(i).equals("ad_min_of_user_time")) {
								bgi.ad_min_of_user_time = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_user_amount")){
								bgi.ad_user_amount = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_name")){
								bgi.ad_name = cur.getString(i);
							}
						}
					} while (cur.moveToNext());
				}
			}

			cur.close();
		}

		return bgi;
	}
	
	
	/**
	 * Returns the ad_url of the first matching row by _id, or null when none matches; ad_key is
	 * selected as well but never read.
	 */
	public String getBGBannerList_ad(String ad_key) {
		
		String[] projection = { "ad_key", "ad_url" };
		String[] selectionArgs = { String.valueOf(ad_key) };
		String selection = "ad_key = ?";
		Cursor cur = mContext.getContentResolver().query(
				NeoChat_Provider.BG_BANNER_URI, projection, selection, selectionArgs,
				"_id");
	
		
		String ad_url = null;
		
		if (cur.getCount() == 0) {
			cur.close();
			return ad_url;
		} else {
			
			if (cur != null) {
				if (cur.moveToFirst()) {
					do {
						for (int i =0; i < cur.getColumnCount(); i++){
							if(cur.getColumnName(i).equals("ad_url")){
								ad_url = cur.getString(i);
								cur.close();
								return ad_url;
							}
						}
					} while (cur.moveToNext());
				}
			}

			cur.close();
		}

		return ad_url;
	}
	
	
	/**
	 * Works like getBannerList but keeps only rows with this ad_key, one item per row in _id
	 * order. local_cnt is not in the projection, so it stays null in every item.
	 */
	public ArrayList<BGBannerItem> getBannerList_bk(String ad_key) {

		ArrayList<BGBannerItem> al_banDB = new ArrayList<BGBannerItem>();

		String[] projection = { "ad_key", "ad_name", "ad_small_image" , "ad_small_image_location" , "ad_image" , "ad_image_location", "ad_max_time" , "ad_max_user_count" , "ad_current_user_count" , "ad_min_of_user_time" , "ad_user_amount" , "ad_start_date" , "ad_finish_date" , "ad_update_date" , "ad_list_start_date" , "ad_list_finish_date" , "ad_location_1" , "ad_location_2" , "ad_location_3" ,"ad_state" ,"ad_url" };
		String[] selectionArgs = { String.valueOf(ad_key) };
		String selection = " ad_key = ?";
		Cursor cur = mContext.getContentResolver().query(
				NeoChat_Provider.BG_BANNER_URI, projection, selection, selectionArgs,
				"_id");
		
		// No match gives null rather than an empty list, so callers must check for null before
		// iterating.
		if (cur.getCount() == 0) {
			cur.close();
			return null;
		} else {
			
			if (cur != null) {
				if (cur.moveToFirst()) {
					do {
						// Each row gets a new item, so rows never share fields; a column with no
						// matching branch would simply leave its field null.
						BGBannerItem bgBannerItem = new BGBannerItem();
						for(int i=0 ; i<cur.getColumnCount() ; i++){
							if(cur.getColumnName(i).equals("ad_key")){
								bgBannerItem.ad_key = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_name")){
								bgBannerItem.ad_name = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_image")){
								bgBannerItem.ad_image = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_image_location")){
								bgBannerItem.ad_image_location = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_small_image")){
								bgBannerItem.ad_small_image = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_small_image_location")){
								bgBannerItem.ad_small_image_location = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_max_time")){
								bgBannerItem.ad_max_time = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_max_user_count")){
								bgBannerItem.ad_max_user_count = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_current_user_count")){
								bgBannerItem.ad_current_user_count = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_min_of_user_time")){
								bgBannerItem.ad_min_of_user_time = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_user_amount")){
								bgBannerItem.ad_user_amount = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_start_date")){
								bgBannerItem.ad_start_date = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_finish_date")){
								bgBannerItem.ad_finish_date = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_update_date")){
								bgBannerItem.ad_update_date = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_list_start_date")){
								bgBannerItem.ad_list_start_date = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_list_finish_date")){
								bgBannerItem.ad_list_finish_date = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_location_1")){
								bgBannerItem.ad_location_1 = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_location_2")){
								bgBannerItem.ad_location_2 = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_location_3")){
								bgBannerItem.ad_location_3 = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_state")){
								bgBannerItem.ad_state = cur.getString(i);
							}else if (cur.getColumnName(i).equals("ad_url")){
								bgBannerItem.ad_url = cur.getString(i);
							}
						}
						// An item is added only after all its columns are copied, so the list
						// keeps the cursor's _id order.
						al_banDB.add(bgBannerItem);
					} while (cur.moveToNext());
				}
			}

			cur.close();
		}

		return al_banDB;
	}
	
	/**
	 * Returns true when at least one row has this ad_key, judged only by the row count; the cursor
	 * is closed on both paths.
	 */
	public boolean AdKeyExists (String ad_key){
		String[] projection = { "ad_key"};
		String[] selectionArgs = { String.valueOf(ad_key) };
		String selection = " ad_key = ?";
		Cursor cur = mContext.getContentResolver().query(
				NeoChat_Provider.BG_BANNER_URI, projection, selection, selectionArgs,
				"_id");
		
		if (cur.getCount() == 0) {
			cur.close();
			return false;
		} else {
			cur.close();
			return true;
		}
		
	}
	
	/**
	 * Reads every background banner row, with no selection, into a list ordered by _id. It returns
	 * null rather than an empty list when the table is empty, and it never reads local_cnt.
	 */
	public ArrayList<BGBannerItem> getBannerList() {

		ArrayList<BGBannerItem> al_banDB = new ArrayList<BGBannerItem>();

		String[] projection = { "ad_key", "ad_name", "ad_small_image" , "ad_small_image_location" , "ad_image" , "ad_image_location", "ad_max_time" , "ad_max_user_count" , "ad_current_user_count" , "ad_min_of_user_time" , "ad_user_amount" , "ad_start_date" , "ad_finish_date" , "ad_update_date" , "ad_list_start_date" , "ad_list_finish_date" , "ad_location_1" , "ad_location_2" , "ad_location_3" ,"ad_state" ,"ad_url" };
		String[] selectionArgs = null;
		String selection = null;
		Cursor cur = mContext.getContentResolver().query(
				NeoChat_Provider.BG_BANNER_URI, projection, selection, selectionArgs,
				"_id");
		// Callers must handle null here, not just an empty list.
		if (cur.getCount() == 0) {
			cur.close();
			return null;
		} else {
			
			if (cur != null) {
				if (cur.moveToFirst()) {
					do {
						BGBannerItem bgBannerItem = new BGBannerItem();
						for(int i=0 ; i<cur.getColumnCount() ; i++){
							if(cur.getColumnName(i).equals("ad_key")){
								bgBannerItem.ad_key = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_name")){
								bgBannerItem.ad_name = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_image")){
								bgBannerItem.ad_image = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_image_location")){
								bgBannerItem.ad_image_location = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_small_image")){
								bgBannerItem.ad_small_image = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_small_image_location")){
								bgBannerItem.ad_small_image_location = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_max_time")){
								bgBannerItem.ad_max_time = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_max_user_count")){
								bgBannerItem.ad_max_user_count = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_current_user_count")){
								bgBannerItem.ad_current_user_count = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_min_of_user_time")){
								bgBannerItem.ad_min_of_user_time = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_user_amount")){
								bgBannerItem.ad_user_amount = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_start_date")){
								bgBannerItem.ad_start_date = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_finish_date")){
								bgBannerItem.ad_finish_date = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_update_date")){
								bgBannerItem.ad_update_date = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_list_start_date")){
								bgBannerItem.ad_list_start_date = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_list_finish_date")){
								bgBannerItem.ad_list_finish_date = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_location_1")){
								bgBannerItem.ad_location_1 = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_location_2")){
								bgBannerItem.ad_location_2 = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_location_3")){
								bgBannerItem.ad_location_3 = cur.getString(i);
							}else if(cur.getColumnName(i).equals("ad_state")){
								bgBannerItem.ad_state = cur.getString(i);
							}else if (cur.getColumnName(i).equals("ad_url")){
								bgBannerItem.ad_url = cur.getString(i);
							}
						}
						al_banDB.add(bgBannerItem);
					} while (cur.moveToNext());
				}
			}

			cur.close();
		}

		return al_banDB;
	}

	/**
	 * Deletes from NeoChat_Provider.BANNER_URI, not BG_BANNER_URI, so it removes rows with this
	 * ad_key from that other table and leaves this class's background rows in place.
	 */
	public void deleteBannerDB_bk(String ad_key) {
		mContext.getContentResolver().delete(NeoChat_Provider.BANNER_URI,
				"ad_key=?", new String[] { String.valueOf(ad_key) });
	}

	/**
	 * Passing null selection and arguments removes every row behind BANNER_URI without a filter.
	 */
	public void deleteBannerDB() {
		mContext.getContentResolver().delete(NeoChat_Provider.BANNER_URI, null,
				null);
	}

	/**
	 * Clears every background banner row; this is the only delete here that touches the table the
	 * insert and query methods use, and the local counters go with the rows.
	 */
	public void deleteBGDB() {
		mContext.getContentResolver().delete(NeoChat_Provider.BG_BANNER_URI, null,
				null);
	}

}
