/*
 * Stores and reads push-check rows through the content provider at
 * NeoChat_Provider.PUSH_CHECK_URI, using the Context given at construction for every
 * ContentResolver call. PushCheckItem carries one row. insertPushCheckInfo writes all of its
 * values, and getPushCheckItems reads a subset of columns back, sorted by _id. The update and
 * delete methods pick rows by their ad_key column or clear the whole table. No database handle is
 * held between calls, so each method is its own provider operation.
 */
package com.cydenor.neochat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

public class PushCheckDB {
	
	/**
	 * Used by every method, so it must be non-null before any of them runs.
	 */
	public Context mContext;
	
	public PushCheckDB(Context ct) {
		mContext = ct;
	}//end of Constructor
	
	/**
	 * Copies each PushCheckItem getter into the column of the same name, so a null field is stored
	 * as a null value for that column. A null item inserts nothing and only logs.
	 */
	public void insertPushCheckInfo (PushCheckItem it){
		
		ContentValues cv = new ContentValues();
		if(it!=null){

			cv.put("ad_pc_send_info_index", it.getAd_pc_send_info_index());
			cv.put("from_user_manage_id", it.getFrom_user_manage_id());
			cv.put("to_user_manage_id", it.getTo_user_manage_id());
			cv.put("ad_key", it.getAd_key());
			cv.put("ad_name", it.getAd_name());
			cv.put("ad_image_location", it.getAd_image_location());
			cv.put("ad_seller_user_manage_id", it.getAd_seller_user_manage_id());
			cv.put("ad_start_date", it.getAd_start_date());
			cv.put("ad_finish_date", it.getAd_finish_date());
			cv.put("ad_update_date", it.getAd_update_date());
			cv.put("ad_point_amount_1", it.getAd_point_amount_1());
			cv.put("ad_point_amount_2", it.getAd_point_amount_2());
			cv.put("ad_seller_phone_number", it.getAd_seller_phone_number());
			cv.put("ad_url", it.getAd_url());
			cv.put("ad_read", it.getAd_read());
			cv.put("etc_1", it.getEtc_1());
			cv.put("etc_2", it.getEtc_2());
			
			// The Uri returned by the provider is discarded, so callers cannot get the new row's
			// id from this method.
			mContext.getContentResolver().insert(NeoChat_Provider.PUSH_CHECK_URI, cv);
			
		}else{
			Log.d("neochat.dev", "Nothing to Insert PushCheck");
		}
	}
	
	public ArrayList<PushCheckItem> getPushCheckItems(){
		
		ArrayList<PushCheckItem> al_pcDB = new ArrayList<PushCheckItem>();
		
		
		// The projection leaves out ad_pc_send_info_index, ad_update_date, etc_1 and etc_2, so
		// those fields are null in every returned item even when they are stored. Rows come back
		// in ascending _id order.
		Cursor cursor = mContext.getContentResolver().query(NeoChat_Provider.PUSH_CHECK_URI, 
        		new String[] { "from_user_manage_id",
        					   "to_user_manage_id",
        					   "ad_key",
        					   "ad_name",
        					   "ad_image_location",
        					   "ad_seller_user_manage_id",
        					   "ad_start_date",
        					   "ad_finish_date",
        					   "ad_point_amount_1",
        					   "ad_point_amount_2",
        					   "ad_seller_phone_number",
        					   "ad_url",
        					   "ad_read"
          					   }, 
        		null, null, "_id");
		
		if(cursor.getCount()!=0){
			if (cursor != null && cursor.moveToFirst()) {
				
					do{
						PushCheckItem it = new PushCheckItem();
						// Columns are matched by name, not by position, so reordering the
						// projection array does not change which setter gets which value. A column
						// added to the projection needs its own branch here, or it is skipped.
						for(int i=0; i < cursor.getColumnCount(); i++){
							
							if(cursor.getColumnName(i).equals("from_user_manage_id")){
								it.setFrom_user_manage_id(cursor.getString(i));
							}else if(cursor.getColumnName(i).equals("to_user_manage_id")){
								it.setTo_user_manage_id(cursor.getString(i));
							}else if(cursor.getColumnName(i).equals("ad_key")){
								it.setAd_key(cursor.getString(i));
							}else if(cursor.getColumnName(i).equals("ad_name")){
								it.setAd_name(cursor.getString(i));
							}else if(cursor.getColumnName(i).equals("ad_image_location")){
								it.setAd_image_location(cursor.getString(i));
							}else if(cursor.getColumnName(i).equals("ad_seller_user_manage_id")){
								it.setAd_seller_user_manage_id(cursor.getString(i));
							}else if(cursor.getColumnName(i).equals("ad_start_date")){
								it.setAd_start_date(cursor.getString(i));
							}else if(cursor.getColumnName(i).equals("ad_finish_date")){
								it.setAd_finish_date(cursor.getString(i));
							}else if(cursor.getColumnName(i).equals("ad_point_amount_1")){
								it.setAd_point_amount_1(cursor.getString(i));
							}else if(cursor.getColumnName(i).equals("ad_point_amount_2")){
								it.setAd_point_amount_2(cursor.getString(i));
							}else if(cursor.getColumnName(i).equals("ad_seller_phone_number")){
								it.setAd_seller_phone_number(cursor.getString(i));
							}else if(cursor.getColumnName(i).equals("ad_url")){
								it.setAd_url(cursor.getString(i));
							}else if(cursor.getColumnName(i).equals("ad_read")){
								it.setAd_read(cursor.getString(i));
							}
							
						}
						al_pcDB.add(it);
						
					}while(cursor.moveToNext());
					
			}//end of if
			
			cursor.close();
			
		}else{
			cursor.close();
			// With no rows the method returns null, not an empty list, so callers must check for
			// null before iterating.
			al_pcDB = null;
		}
		
		return al_pcDB;
	}
	
	
	/**
	 * Sets ad_read to the string "1" on every row whose ad_key matches. A null ad_key goes through
	 * String.valueOf and becomes the text "null", which is then matched literally.
	 */
	public void updatePushCheckRead(String ad_key){
		ContentValues cv = new ContentValues();
		cv.put("ad_read", "1");
		mContext.getContentResolver().update(NeoChat_Provider.PUSH_CHECK_URI, cv, "ad_key = ?", new String[] { String.valueOf(ad_key) });
		
	}
	
	/**
	 * Removes every row that has the given ad_key, not just one.
	 */
	public void deletePushCheckDB_byKey(String ad_key){
		mContext.getContentResolver().delete(NeoChat_Provider.PUSH_CHECK_URI, "ad_key=?", new String[] { String.valueOf(ad_key) });
	}
	
	/**
	 * With no selection, this deletes every push-check row.
	 */
	public void deletePushCheckDB(){
		mContext.getContentResolver().delete(NeoChat_Provider.PUSH_CHECK_URI, null,null);
	}
	
	

}//end of class
