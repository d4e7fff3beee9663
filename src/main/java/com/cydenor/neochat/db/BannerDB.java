/*
 * Reads and writes banner rows through the app's content resolver at NeoChat_Provider.BANNER_URI,
 * converting between database columns and BannerItem objects. Each instance holds a Context only
 * to reach that resolver, so it caches no rows and every call goes straight to the provider.
 * Writers insert one item's seventeen columns or delete rows by key or all at once. Readers select
 * by ad_key or read the whole table, always sorted by _id, and copy values by matching each cursor
 * column name to a field. Object and list readers that find no row return null, while AdKeyExists
 * returns false.
 */
package com.cydenor.neochat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

public class BannerDB
{
	/**
	 * Source of the content resolver used by every method; the constructor sets it, so it is ready
	 * before any call.
	 */
	public Context mContext;

	public BannerDB(Context context)
	{
		mContext = context;
	}
	
	/**
	 * Inserts one row holding all seventeen BannerItem fields; a null item is only logged and
	 * nothing is written. No AdKeyExists check happens here, so storing a key that is already
	 * present adds another row unless the provider refuses it.
	 */
	public void insertBannerInfo(BannerItem item)
	{
		ContentValues cv = new ContentValues();
		if(item != null)
		{
			cv.put("ad_key", item.ad_key);
			cv.put("ad_name", item.ad_name);
			cv.put("ad_image", item.ad_image);
			cv.put("ad_image_location", item.ad_image_location);
			cv.put("ad_max_amount", item.ad_max_amount);
			cv.put("ad_max_user_count", item.ad_max_user_count);
			cv.put("ad_current_user_count", item.ad_current_user_count);
			cv.put("ad_one_case_amount", item.ad_one_case_amount);
			cv.put("ad_one_user_max_count", item.ad_one_user_max_count);
			cv.put("ad_one_user_max_amount", item.ad_one_user_max_amount);
			cv.put("ad_start_date", item.ad_start_date);
			cv.put("ad_finish_date", item.ad_finish_date);
			cv.put("ad_update_date", item.ad_update_date);
			cv.put("ad_location_1", item.ad_location_1);
			cv.put("ad_location_2", item.ad_location_2);
			cv.put("ad_location_3", item.ad_location_3);
			cv.put("ad_url", item.ad_url);
			// Fields left null go in as SQL NULL, so the readers later hand back null for them.
			mContext.getContentResolver().insert(NeoChat_Provider.BANNER_URI, cv);
		}
		else
		{
			Log.d("dev.user", "Nothing to Insert Banner");
		}
	}
	
	/**
	 * Returns a BannerItem with only ad_one_user_max_amount, ad_one_case_amount and ad_name set
	 * for the given key; every other field stays null. Returns null when no row matches.
	 */
	public BannerItem getBanner_Text(String ad_key)
	{
		String[] projection = new String[]{"ad_one_user_max_amount","ad_one_case_amount","ad_name"};
		String selection = "ad_key = ?";
		// String.valueOf turns a null key into the text "null", so a null argument searches for
		// that literal value instead of failing.
		String[] selectionArgs = new String[]{String.valueOf(ad_key)};
		String sortOrder = "_id";
		BannerItem banner = null;
		Cursor cursor = mContext.getContentResolver().query(NeoChat_Provider.BANNER_URI, projection, selection, selectionArgs, sortOrder);
		
		if(cursor.getCount()!=0)
		{
			banner = new BannerItem();
			if(cursor!=null && cursor.moveToFirst())
			{
				// Every matching row overwrites the same item, so with rows _id 3 and 7 for one
				// key the values come from row 7, the last in _id order.
				do{
					// Columns are matched by name rather than by position, so the projection order
					// can change without touching these branches.
					for(int i =0 ; i<cursor.getColumnCount();i++)
					{
						if(cursor.getColumnName(i).equals("ad_one_user_max_amount"))
							banner.ad_one_user_max_amount=cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_one_case_amount"))
							banner.ad_one_case_amount = cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_name"))
							banner.ad_name = cursor.getString(i);
					}
				}while(cursor.moveToNext());
			}
			cursor.close();
		}
		else
		{
			cursor.close();
		}
		return banner;
	}
	
	/**
	 * Returns ad_url of the first matching row in _id order, or null when no row matches or that
	 * column holds NULL.
	 */
	public String getBannerUrl(String ad_key)
	{
		String[] projection = new String[]{"ad_url"};
		String ad_url = null;
		String selection = "ad_key = ?";
		String[] selectionArgs = new String[]{String.valueOf(ad_key)};
		String sortOrder = "_id";
		Cursor cursor = mContext.getContentResolver().query(NeoChat_Provider.BANNER_URI, projection, selection, selectionArgs, sortOrder);
		if(cursor.getCount()!=0)
		{
			if(cursor!=null && cursor.moveToFirst())
			{
				do{
					for(int i =0 ; i<cursor.getColumnCount();i++)
					{
						if(cursor.getColumnName(i).equals("ad_url"))
						{
							ad_url=cursor.getString(i);
							// The cursor is closed before this early return because the closing
							// calls further down are skipped on this path.
							cursor.close();
							return ad_url;
						}
					}
				}while(cursor.moveToNext());
			}
			cursor.close();
		}
		else
		{
			cursor.close();
		}
		return ad_url;
	}
	/**
	 * Same lookup as getBannerUrl but for ad_image_location: the first row by _id wins, and the
	 * result is null when nothing matches.
	 */
	public String getBannerImageLocation(String ad_key)
	{
		String[] projection = new String[]{"ad_image_location"};
		String ad_image_location = null;
		String selection = "ad_key = ?";
		String[] selectionArgs = new String[]{String.valueOf(ad_key)};
		String sortOrder = "_id";
		Cursor cursor = mContext.getContentResolver().query(NeoChat_Provider.BANNER_URI, projection, selection, selectionArgs, sortOrder);
		if(cursor.getCount()!=0)
		{
			if(cursor!=null && cursor.moveToFirst())
			{
				do{
					for(int i =0 ; i<cursor.getColumnCount();i++)
					{
						if(cursor.getColumnName(i).equals("ad_image_location"))
						{
							ad_image_location=cursor.getString(i);
							cursor.close();
							return ad_image_location;
						}
					}
				}while(cursor.moveToNext());
			}
			cursor.close();
		}
		else
		{
			cursor.close();
		}
		return ad_image_location;
	}
	/**
	 * True when at least one row has this key. Only the row count is used, so the single-column
	 * projection just keeps the query small.
	 */
	public boolean AdKeyExists(String ad_key)
	{
		ArrayList<BannerItem> al_banDB = new ArrayList<BannerItem>();
		boolean Key_Equal = false;
		String selection = " ad_key = ?";
		String[] selectionArgs = new String[]{String.valueOf(ad_key)};
		String[] projection = new String[]{"ad_key"};
		String sortOrder = "_id";
		Cursor cursor = mContext.getContentResolver().query(NeoChat_Provider.BANNER_URI, projection, selection, selectionArgs, sortOrder);
		if(cursor.getCount()!=0)
		{
			Key_Equal=true;
			cursor.close();
		}
		else
		{
			cursor.close();
		}
		return Key_Equal;
	}
	// Returns all banners, or null when the table is empty
	public ArrayList<BannerItem> getBannerInfo()
	{
		ArrayList<BannerItem> al_banDB = new ArrayList<BannerItem>();
		String[] projection = new String[]{"ad_key","ad_name","ad_image","ad_image_location","ad_max_amount","ad_max_user_count","ad_current_user_count","ad_one_case_amount","ad_one_user_max_count","ad_one_user_max_amount","ad_start_date","ad_finish_date","ad_update_date","ad_location_1","ad_location_2","ad_location_3","ad_url"};
		String sortOrder = "_id";
		Cursor cursor = mContext.getContentResolver().query(NeoChat_Provider.BANNER_URI, projection, null, null, sortOrder);
		// Rows come back ascending by _id, so list index 0 holds the lowest _id; two stored
		// banners give a list of size two.
		if(cursor.getCount()!=0)
		{
			if(cursor!=null && cursor.moveToFirst())
			{
				do{
					// A fresh item per row keeps rows from overwriting each other, unlike
					// getBanner_Text.
					BannerItem banner = new BannerItem();
					for(int i =0 ; i<cursor.getColumnCount();i++)
					{
						if(cursor.getColumnName(i).equals("ad_key"))
							banner.ad_key=cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_name"))
							banner.ad_name =cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_image"))
							banner.ad_image = cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_image"))
							banner.ad_image = cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_image_location"))
							banner.ad_image_location = cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_max_amount"))
							banner.ad_max_amount = cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_max_user_count"))
							banner.ad_max_user_count = cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_current_user_count"))
							banner.ad_current_user_count = cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_one_case_amount"))
							banner.ad_one_case_amount = cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_one_user_max_count"))
							banner.ad_one_user_max_count = cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_one_user_max_amount"))
							banner.ad_one_user_max_amount = cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_start_date"))
							banner.ad_start_date = cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_finish_date"))
							banner.ad_finish_date = cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_update_date"))
							banner.ad_update_date = cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_location_1"))
							banner.ad_location_1 = cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_location_2"))
							banner.ad_location_2 = cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_location_3"))
							banner.ad_location_3 = cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_url"))
							banner.ad_url = cursor.getString(i);
					}
					al_banDB.add(banner);
				}while(cursor.moveToNext());
			}
			cursor.close();
		}
		else
		{
			al_banDB = null;
			cursor.close();
		}
		return al_banDB;
	}
	/**
	 * Same row mapping as getBannerInfo, restricted to rows whose ad_key matches. It returns a
	 * list because insertBannerInfo does not keep keys unique, and it returns null when nothing
	 * matches.
	 */
	public ArrayList<BannerItem> getBannerInfo_bk(String ad_key)
	{
		ArrayList<BannerItem> al_banDB = new ArrayList<BannerItem>();
		String selection = " ad_key = ?";
		String[] selectionArgs = new String[]{String.valueOf(ad_key)};
		String[] projection = new String[]{"ad_key","ad_name","ad_image","ad_image_location","ad_max_amount","ad_max_user_count","ad_current_user_count","ad_one_case_amount","ad_one_user_max_count","ad_one_user_max_amount","ad_start_date","ad_finish_date","ad_update_date","ad_location_1","ad_location_2","ad_location_3","ad_url"};
		String sortOrder = "_id";
		Cursor cursor = mContext.getContentResolver().query(NeoChat_Provider.BANNER_URI, projection, selection, selectionArgs, sortOrder);
		if(cursor.getCount()!=0)
		{
			if(cursor!=null && cursor.moveToFirst())
			{
				do{
					BannerItem banner = new BannerItem();
					for(int i =0 ; i<cursor.getColumnCount();i++)
					{
						if(cursor.getColumnName(i).equals("ad_key"))
							banner.ad_key=cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_name"))
							banner.ad_name =cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_image"))
							banner.ad_image = cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_image"))
							banner.ad_image = cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_image_location"))
							banner.ad_image_location = cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_max_amount"))
							banner.ad_max_amount = cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_max_user_count"))
							banner.ad_max_user_count = cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_current_user_count"))
							banner.ad_current_user_count = cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_one_case_amount"))
							banner.ad_one_case_amount = cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_one_user_max_count"))
							banner.ad_one_user_max_count = cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_one_user_max_amount"))
							banner.ad_one_user_max_amount = cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_start_date"))
							banner.ad_start_date = cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_finish_date"))
							banner.ad_finish_date = cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_update_date"))
							banner.ad_update_date = cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_location_1"))
							banner.ad_location_1 = cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_location_2"))
							banner.ad_location_2 = cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_location_3"))
							banner.ad_location_3 = cursor.getString(i);
						else if(cursor.getColumnName(i).equals("ad_url"))
							banner.ad_url = cursor.getString(i);
					}
					al_banDB.add(banner);
				}while(cursor.moveToNext());
			}
			cursor.close();
		}
		else
		{
			al_banDB = null;
			cursor.close();
		}
		return al_banDB;
	}
	/**
	 * Removes every row with this key, not just the first; a null argument becomes the text "null"
	 * here as well.
	 */
	public void deleteBannerDB_bk(String ad_key)
	{
		mContext.getContentResolver().delete(NeoChat_Provider.BANNER_URI, "ad_key=?", new String[]{String.valueOf(ad_key)});
	}
	/**
	 * A null selection matches all rows, so this empties the banner table, and getBannerInfo
	 * returns null afterwards.
	 */
	public void deleteBannerDB()
	{
		mContext.getContentResolver().delete(NeoChat_Provider.BANNER_URI, null, null);
	}
	
}
