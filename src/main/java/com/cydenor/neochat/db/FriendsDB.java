/*
 * Reads and writes friend rows through the content provider at
 * NeoChat_Provider.FRIEND_CONTENT_URI, converting between FriendsItem objects and ContentValues or
 * cursor rows keyed by column-name strings. An instance holds only the Context whose
 * ContentResolver every method uses, so calls share no state beyond the provider's own data. The
 * bulk insert also seeds a row at NICKNAME_CHANGE_URI for each friend manage ID that NickNameDB
 * does not already report, and the single-value lookups match on USER_FRIENDS_MANAGE_ID. The list
 * readers build one FriendsItem per row in _id order and return null, not an empty list, when the
 * provider hands back no cursor.
 */
package com.cydenor.neochat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.cydenor.neochat.activity.main.Main;

import java.util.ArrayList;

public class FriendsDB {
	
	/**
	 * Supplies the ContentResolver for every query, insert, update and delete here; it is set once
	 * by the constructor.
	 */
	Context mContext = null;

	public FriendsDB(Context mContext) {
		this.mContext = mContext;
	}
	
	/**
	 * Inserts each item in list order as a friend row whose owner column USER_MANAGE_ID comes from
	 * Main.my_manage_id, not from the item, then makes sure a nickname row exists for that friend.
	 * This is one provider insert per item, plus one more when the nickname row is absent; an
	 * empty list inserts nothing. Items whose ban flag is null are changed in place, so the
	 * caller's list holds "0" afterwards.
	 */
	public void insertFriends(ArrayList<FriendsItem> al_fi) {
		for(int i = 0; i < al_fi.size(); i++) {
			ContentValues cv = new ContentValues();
			cv.put("USER_FRIENDS_AVATA_KEY", al_fi.get(i).USER_FRIENDS_AVATA_KEY);
			cv.put("USER_FRIENDS_BAN", al_fi.get(i).USER_FRIENDS_BAN);
			cv.put("USER_FRIENDS_INDEX", al_fi.get(i).USER_FRIENDS_INDEX);
			cv.put("USER_FRIENDS_MANAGE_ID", al_fi.get(i).USER_FRIENDS_MANAGE_ID);
			cv.put("USER_FRIENDS_NAME", al_fi.get(i).USER_FRIENDS_NAME);
			cv.put("USER_FRIENDS_NICK_NAME", al_fi.get(i).USER_FRIENDS_NICK_NAME);
			cv.put("USER_FRIENDS_PHONE_NUMBER", al_fi.get(i).USER_FRIENDS_PHONE_NUMBER);
			cv.put("USER_FRIENDS_STATE", al_fi.get(i).USER_FRIENDS_STATE);
			cv.put("USER_MANAGE_ID", Main.my_manage_id);
			
			// 차단값이 없으면 "0"으로 기본 설정
			if(al_fi.get(i).USER_FRIENDS_BAN == null) {
				// The default is written back into the item as well as into cv, so the caller's
				// object matches the stored row; the second cv.put replaces the null value put
				// earlier under the same key.
				al_fi.get(i).USER_FRIENDS_BAN = "0";
				cv.put("USER_FRIENDS_BAN", al_fi.get(i).USER_FRIENDS_BAN);
			}
			
			mContext.getContentResolver().insert(NeoChat_Provider.FRIEND_CONTENT_URI, cv);
			
			// Seeds the nickname table with an empty USER_FRIENDS_NICK_NAME_2 only when
			// NickNameDB.ManagerIDExists reports the ID absent, so a manage ID already there gets
			// no second row from this loop.
			NickNameDB ndb = new NickNameDB(mContext);
			if(!ndb.ManagerIDExists(al_fi.get(i).USER_FRIENDS_MANAGE_ID)) {
				ContentValues cv2 = new ContentValues();
				cv2.put("USER_FRIENDS_MANAGE_ID", al_fi.get(i).USER_FRIENDS_MANAGE_ID);
				cv2.put("USER_FRIENDS_NICK_NAME_2", "");
				mContext.getContentResolver().insert(NeoChat_Provider.NICKNAME_CHANGE_URI, cv2);
			}
		}
	}

	/**
	 * Overwrites USER_FRIENDS_NICK_NAME on every friend row whose USER_FRIENDS_MANAGE_ID equals
	 * manageID; the selection does not filter on USER_MANAGE_ID, so matching rows of any owner
	 * change. String.valueOf turns a null manageID into the text "null" instead of binding null.
	 */
	public void updateFriendNickname(String manageID, String newNick) {
		ContentValues cv = new ContentValues();
		cv.put("USER_FRIENDS_NICK_NAME", newNick);
		mContext.getContentResolver().update(NeoChat_Provider.FRIEND_CONTENT_URI, cv, "USER_FRIENDS_MANAGE_ID = ?", new String[] { String.valueOf(manageID) });
	}
	
	/**
	 * Inserts one friend row with every field taken from the item, including its own
	 * USER_MANAGE_ID, unlike insertFriends, which uses Main.my_manage_id. Here no ban default is
	 * applied and no nickname row is added, so a null ban flag is stored as given.
	 */
	public void insertFriend(FriendsItem fi) {
        ContentValues cv = new ContentValues();
        cv.put("USER_FRIENDS_AVATA_KEY", fi.USER_FRIENDS_AVATA_KEY);
        cv.put("USER_FRIENDS_BAN", fi.USER_FRIENDS_BAN);
        cv.put("USER_FRIENDS_INDEX", fi.USER_FRIENDS_INDEX);
        cv.put("USER_FRIENDS_MANAGE_ID", fi.USER_FRIENDS_MANAGE_ID);
        cv.put("USER_FRIENDS_NAME", fi.USER_FRIENDS_NAME);
        cv.put("USER_FRIENDS_PHONE_NUMBER", fi.USER_FRIENDS_PHONE_NUMBER);
        cv.put("USER_FRIENDS_STATE", fi.USER_FRIENDS_STATE);
        cv.put("USER_MANAGE_ID", fi.USER_MANAGE_ID);
        cv.put("USER_FRIENDS_NICK_NAME", fi.USER_FRIENDS_NICK_NAME);
        
        mContext.getContentResolver().insert(NeoChat_Provider.FRIEND_CONTENT_URI, cv);
	}
	
	/**
	 * Returns true when the friend table holds at least one row of any owner; only the cursor's
	 * count is read, so the projection and sort order do not affect the answer.
	 */
	public boolean existFriendDB() {
		Cursor cursor = null;

		cursor = mContext.getContentResolver().query(NeoChat_Provider.FRIEND_CONTENT_URI,
				new String[] { "USER_FRIENDS_NAME",
						"USER_FRIENDS_NICK_NAME" }, null, null, "_id");

		boolean exists = false;

		if (cursor.getCount() != 0) {
			cursor.close();
			exists = true;
		} else {
			cursor.close();
		}

		return exists;
	}
	
	public String getFriendManageID(String username) {
		String manage_id = null;
		
		Cursor cursor = null;
		
		cursor = mContext.getContentResolver().query(NeoChat_Provider.FRIEND_CONTENT_URI,
				new String[]{"USER_MANAGE_ID"}, "", 
				null, "_id");
		cursor.close();
		
		return manage_id;
	}
	
	/**
	 * Returns USER_FRIENDS_NICK_NAME from the first row in _id order whose friend manage ID
	 * matches, or null when nothing matches or no cursor comes back. The column loop finds the
	 * single projected column on the first row and returns at once, closing the cursor there, so
	 * later matching rows are never read.
	 */
	public String getFriendNickName1(String manageID) {
		String nick1 = null;
		Cursor cursor = null;
		
		cursor = mContext.getContentResolver().query(NeoChat_Provider.FRIEND_CONTENT_URI,
				new String[]{"USER_FRIENDS_NICK_NAME"},
				"USER_FRIENDS_MANAGE_ID = ?",
				new String[] { String.valueOf(manageID) }, "_id");

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						if (cursor.getColumnName(i).equals("USER_FRIENDS_NICK_NAME")) {
							nick1 = cursor.getString(i);
							cursor.close();
							return nick1;
						} 
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		
		return nick1;
	}
	
	/**
	 * Uses the same first-match lookup as getFriendNickName1, but for the avatar key; it gives
	 * null for an unknown manage ID.
	 */
	public String getFriendAvataKey(String manageID) {
		String avata = null;
		Cursor cursor = null;
		
		cursor = mContext.getContentResolver().query(NeoChat_Provider.FRIEND_CONTENT_URI,
				new String[]{"USER_FRIENDS_AVATA_KEY"},
				"USER_FRIENDS_MANAGE_ID = ?",
				new String[] { String.valueOf(manageID) }, "_id");

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						if (cursor.getColumnName(i).equals("USER_FRIENDS_AVATA_KEY")) {
							avata = cursor.getString(i);
							cursor.close();
							return avata;
						} 
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		
		return avata;
	}
	
	/**
	 * Reads USER_FRIENDS_NICK_NAME_2 through the friend URI, not through NICKNAME_CHANGE_URI where
	 * insertFriends seeds that column. It returns the first match in _id order, or null.
	 */
	public String getFriendNickName2(String manageID) {
		String nick2 = null;
		Cursor cursor = null;
		
		cursor = mContext.getContentResolver().query(NeoChat_Provider.FRIEND_CONTENT_URI,
				new String[]{"USER_FRIENDS_NICK_NAME_2"},
				"USER_FRIENDS_MANAGE_ID = ?",
				new String[] { String.valueOf(manageID) }, "_id");

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						if (cursor.getColumnName(i).equals("USER_FRIENDS_NICK_NAME_2")) {
							nick2 = cursor.getString(i);
							cursor.close();
							return nick2;
						} 
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		
		return nick2;
	}
	
	/**
	 * Uses the same first-match lookup as getFriendNickName1 for the friend's display name, with
	 * the same null result when no row matches.
	 */
	public String getFriendName(String user_manage_id) {
		String name = null;

		Cursor cursor = null;

		cursor = mContext.getContentResolver().query(NeoChat_Provider.FRIEND_CONTENT_URI,
				new String[] { "USER_FRIENDS_NAME" }, "USER_FRIENDS_MANAGE_ID = ?",
				new String[] { String.valueOf(user_manage_id) }, "_id");

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						if (cursor.getColumnName(i).equals("USER_FRIENDS_NAME")) {
							name = cursor.getString(i);
							cursor.close();
							return name;
						} 
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return name;
	}

	/**
	 * Lists every friend row of any owner in _id order. Only name and nickname are projected, so
	 * only those two fields are set on each item and the rest stay null.
	 */
	public ArrayList<FriendsItem> getFriendstoAdd() {

		Cursor cursor = null;

		cursor = mContext.getContentResolver().query(NeoChat_Provider.FRIEND_CONTENT_URI,
				new String[] { "USER_FRIENDS_NAME",
						"USER_FRIENDS_NICK_NAME" }, null, null, "_id");

		// Starts empty, so a cursor with no rows yields an empty list; only a null cursor turns
		// the result into null below.
		ArrayList<FriendsItem> items = new ArrayList<FriendsItem>();

		if (cursor != null) {
			if (cursor.moveToFirst()) {

				do {
					FriendsItem it = new FriendsItem();
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						if (cursor.getColumnName(i).equals("USER_FRIENDS_NAME")) {
							it.USER_FRIENDS_NAME = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals("USER_FRIENDS_NICK_NAME")) {
							it.USER_FRIENDS_NICK_NAME = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals("USER_FRIENDS_AVATA_KEY")) {
							it.USER_FRIENDS_AVATA_KEY = cursor.getString(i);
						}

					}
					items.add(it);
				} while (cursor.moveToNext());

			}

			cursor.close();
		} else {
			items = null;
		}

		return items;
	}
	
	/**
	 * Deletes every friend row with no selection, whatever its USER_MANAGE_ID; the rows at
	 * NICKNAME_CHANGE_URI are not touched.
	 */
	public void deleteAllFriends() {
		mContext.getContentResolver().delete(NeoChat_Provider.FRIEND_CONTENT_URI, null, null);
	}
	
	/**
	 * Reads all friend rows in _id order into items with name, nicknames, index, both manage IDs,
	 * phone, avatar key, ban flag, state and the two ETC columns copied as strings.
	 */
	public ArrayList<FriendsItem> getAllFriends() {

		Cursor cursor = null;

		cursor = mContext.getContentResolver().query(NeoChat_Provider.FRIEND_CONTENT_URI,
				new String[] { "USER_FRIENDS_NAME", "USER_FRIENDS_NICK_NAME",
						"USER_FRIENDS_INDEX", "USER_MANAGE_ID",
						"USER_FRIENDS_MANAGE_ID", "USER_FRIENDS_PHONE_NUMBER",
						"USER_FRIENDS_AVATA_KEY", "USER_FRIENDS_BAN",
						"USER_FRIENDS_STATE", "USER_FRIENDS_ETC_1",
						"USER_FRIENDS_ETC_2" }, null, null, "_id");

		ArrayList<FriendsItem> items = new ArrayList<FriendsItem>();

		if (cursor != null) {
			if (cursor.moveToFirst()) {

				do {
					FriendsItem it = new FriendsItem();
					// Matching on the column name instead of a fixed index keeps each field
					// correct whatever column order the provider returns.
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						if (cursor.getColumnName(i).equals("USER_FRIENDS_NAME")) {
							it.USER_FRIENDS_NAME = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals("USER_FRIENDS_NICK_NAME")) {
							it.USER_FRIENDS_NICK_NAME = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals("USER_FRIENDS_AVATA_KEY")) {
							it.USER_FRIENDS_AVATA_KEY = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals("USER_FRIENDS_INDEX")) {
							it.USER_FRIENDS_INDEX = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals("USER_FRIENDS_MANAGE_ID")) {
							it.USER_FRIENDS_MANAGE_ID = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals("USER_FRIENDS_PHONE_NUMBER")) {
							it.USER_FRIENDS_PHONE_NUMBER = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals("USER_FRIENDS_BAN")) {
							it.USER_FRIENDS_BAN = cursor.getString(i);
							Log.d("FriendsDB", "USER_FRIENDS_BAN ----> " + it.USER_FRIENDS_BAN);
						} else if (cursor.getColumnName(i).equals("USER_FRIENDS_STATE")) {
							it.USER_FRIENDS_STATE = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals("USER_FRIENDS_ETC_1")) {
							it.USER_FRIENDS_ETC_1 = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals("USER_FRIENDS_ETC_2")) {
							it.USER_FRIENDS_ETC_2 = cursor.getString(i);
						}
					}
					items.add(it);
				} while (cursor.moveToNext());

			}

			cursor.close();
		} else {
			items = null;
		}

		return items;
	}
	
	/**
	 * Works like getAllFriends but filters in SQL with USER_FRIENDS_BAN != '1'. Under SQL
	 * three-valued logic a row whose ban column is NULL makes that test NULL and is also left out;
	 * insertFriends stores "0" for a null flag, so rows it writes stay visible here, while a null
	 * flag stored through insertFriend hides the row.
	 */
	public ArrayList<FriendsItem> getAllFriendsExceptBan() {

		Cursor cursor = null;

		cursor = mContext.getContentResolver().query(NeoChat_Provider.FRIEND_CONTENT_URI,
				new String[] { "USER_FRIENDS_NAME", "USER_FRIENDS_NICK_NAME",
						"USER_FRIENDS_INDEX", "USER_MANAGE_ID",
						"USER_FRIENDS_MANAGE_ID", "USER_FRIENDS_PHONE_NUMBER",
						"USER_FRIENDS_AVATA_KEY", "USER_FRIENDS_BAN",
						"USER_FRIENDS_STATE", "USER_FRIENDS_ETC_1",
						"USER_FRIENDS_ETC_2" }, "USER_FRIENDS_BAN != '1'",
						null, "_id");

		ArrayList<FriendsItem> items = new ArrayList<FriendsItem>();

		if (cursor != null) {
			if (cursor.moveToFirst()) {

				do {
					FriendsItem it = new FriendsItem();
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						if (cursor.getColumnName(i).equals("USER_FRIENDS_NAME")) {
							it.USER_FRIENDS_NAME = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals("USER_FRIENDS_NICK_NAME")) {
							it.USER_FRIENDS_NICK_NAME = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals("USER_FRIENDS_AVATA_KEY")) {
							it.USER_FRIENDS_AVATA_KEY = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals("USER_FRIENDS_INDEX")) {
							it.USER_FRIENDS_INDEX = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals("USER_FRIENDS_MANAGE_ID")) {
							it.USER_FRIENDS_MANAGE_ID = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals("USER_FRIENDS_PHONE_NUMBER")) {
							it.USER_FRIENDS_PHONE_NUMBER = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals("USER_FRIENDS_BAN")) {
							it.USER_FRIENDS_BAN = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals("USER_FRIENDS_STATE")) {
							it.USER_FRIENDS_STATE = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals("USER_FRIENDS_ETC_1")) {
							it.USER_FRIENDS_ETC_1 = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals("USER_FRIENDS_ETC_2")) {
							it.USER_FRIENDS_ETC_2 = cursor.getString(i);
						}
					}
						
					items.add(it);
				} while (cursor.moveToNext());

			}

			cursor.close();
		} else {
			items = null;
		}

		return items;
	}

	/**
	 * Returns friends whose name, nickname or phone number contains searchString, by wrapping it
	 * in % and binding it once for each of the three LIKE placeholders. For example "010" becomes
	 * "%010%" and matches any row with 010 anywhere in one of those columns. A % or _ inside
	 * searchString acts as a wildcard because nothing escapes it.
	 */
	public ArrayList<FriendsItem> searchFriends(String searchString) {

		Cursor cursor = null;

		String likeArg = "%" + searchString + "%";

		cursor = mContext.getContentResolver().query(
				NeoChat_Provider.FRIEND_CONTENT_URI,
				new String[] { "USER_FRIENDS_NAME",
						"USER_FRIENDS_NICK_NAME",
						"USER_FRIENDS_INDEX",
						"USER_MANAGE_ID",
						"USER_FRIENDS_MANAGE_ID",
						"USER_FRIENDS_PHONE_NUMBER",
						"USER_FRIENDS_AVATA_KEY",
						"USER_FRIENDS_BAN",
						"USER_FRIENDS_STATE",
						"USER_FRIENDS_ETC_1",
						"USER_FRIENDS_ETC_2" },
				"USER_FRIENDS_NAME LIKE ? OR + USER_FRIENDS_NICK_NAME"
						+ " LIKE ? OR + "
						+ "USER_FRIENDS_PHONE_NUMBER"
						+ " LIKE ?", new String[] { likeArg, likeArg, likeArg }, "_id");

		ArrayList<FriendsItem> items = new ArrayList<FriendsItem>();

		if (cursor != null) {
			if (cursor.moveToFirst()) {

				do {
					FriendsItem it = new FriendsItem();
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						if (cursor.getColumnName(i).equals(
								"USER_FRIENDS_NAME")) {
							it.USER_FRIENDS_NAME = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"USER_FRIENDS_NICK_NAME")) {
							it.USER_FRIENDS_NICK_NAME = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"USER_FRIENDS_AVATA_KEY")) {
							it.USER_FRIENDS_AVATA_KEY = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"USER_FRIENDS_INDEX")) {
							it.USER_FRIENDS_INDEX = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"USER_FRIENDS_MANAGE_ID")) {
							it.USER_FRIENDS_MANAGE_ID = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"USER_FRIENDS_PHONE_NUMBER")) {
							it.USER_FRIENDS_PHONE_NUMBER = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"USER_FRIENDS_BAN")) {
							it.USER_FRIENDS_BAN = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"USER_FRIENDS_STATE")) {
							it.USER_FRIENDS_STATE = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"USER_FRIENDS_ETC_1")) {
							it.USER_FRIENDS_ETC_1 = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"USER_FRIENDS_ETC_2")) {
							it.USER_FRIENDS_ETC_2 = cursor.getString(i);
						}
					}
					items.add(it);
				} while (cursor.moveToNext());

			}

			// The cursor is closed only after every row has been copied into items, since the
			// FriendsItem objects hold plain strings and not cursor references.
			cursor.close();
		} else {
			items = null;
		}

		return items;
	}
}
