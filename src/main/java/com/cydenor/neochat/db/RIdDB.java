/*
 * Stores and reads a registration ID string through the provider at
 * NeoChat_Provider.PUSH_RID_CONTENT_URI, using the Context passed to the constructor.
 */
package com.cydenor.neochat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class RIdDB {
	
	Context mContext;
	
	public RIdDB(Context ct){
		mContext = ct;
	}//end of Constructor
	
	/**
	 * Always inserts a new row, so repeated calls leave several IDs stored. Nothing in this class
	 * removes older rows.
	 */
	public void insertRID (String rid){
		ContentValues cv = new ContentValues();
		cv.put("registrationID", rid);
		mContext.getContentResolver().insert(NeoChat_Provider.PUSH_RID_CONTENT_URI, cv);
	}
	
	/**
	 * Returns the registrationID from the row with the lowest _id, closing the cursor before it
	 * returns. It returns null when the cursor is null, when there are no rows, or when that
	 * stored value is itself null.
	 */
	public String getRID(){
		String push_registration_ID = null;
		Cursor cursor = mContext.getContentResolver().query(NeoChat_Provider.PUSH_RID_CONTENT_URI, 
        		new String[] { "registrationID",
          					   }, 
        		null, null, "_id");
		if(cursor!=null){
			if(cursor.getCount()!=0){
				if (cursor != null && cursor.moveToFirst()) {

					do{

						for(int i=0; i < cursor.getColumnCount(); i++){
							
							if(cursor.getColumnName(i).equals("registrationID")){
								
								push_registration_ID = cursor.getString(i);
								cursor.close();
								return push_registration_ID;
							}
							
						}

					}while(cursor.moveToNext());

				}//end of if
				
			
			}else{
				cursor.close();
			}
		}
		
		return push_registration_ID;
	}
	

}//end of class
