/*
 * Reads and writes chat message rows through the content resolver at
 * NeoChat_Provider.CHAT_CONTENT_URI. Its only SQL is selection and sort strings. Rows are grouped
 * by roomkey and singled out by chat_string_key. Writers change the read flag or the remaining
 * count. Readers copy cursor columns into ChatItem objects by matching column names. Each query
 * method closes its cursor before it returns, so callers get plain lists or counts.
 */
package com.cydenor.neochat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

public class ChatDB {
	public Context mContext;

	public ChatDB(Context c) {
		mContext = c;
	}

	/**
	 * Sets read to "1" on every message row of the room, whatever its current value. Those rows
	 * then fall outside the read ='0' filter that getChat_RK_unRead counts.
	 */
	public void updateChatUnread(String roomkey) {

		ContentValues cv = new ContentValues();
		cv.put("read", "1");
		mContext.getContentResolver().update(NeoChat_Provider.CHAT_CONTENT_URI,
				cv, "roomkey = ?", new String[] { roomkey });

	}

	/**
	 * Targets rows by chat_string_key rather than roomkey, so only the rows of one message change.
	 * remaincnt is stored as the given string, and getRemainCnt_SK and getChat_RK read it back
	 * with getInt.
	 */
	public void updateChatRemainCnt(String stringkey, String remaincnt) {

		ContentValues cv = new ContentValues();
		cv.put("chat_remain_count", remaincnt);
		mContext.getContentResolver().update(NeoChat_Provider.CHAT_CONTENT_URI,
				cv, "chat_string_key = ?", new String[] { stringkey });

	}

	/**
	 * Zeroes chat_remain_count for every message in the room at once, unlike updateChatRemainCnt,
	 * which works per message.
	 */
	public void initChatRemain(String roomkey) {

		ContentValues cv = new ContentValues();
		cv.put("chat_remain_count", 0);

		mContext.getContentResolver().update(NeoChat_Provider.CHAT_CONTENT_URI,
				cv, "roomkey = ?", new String[] { roomkey });

	}

	/**
	 * Returns the chat_remain_count of the lowest-_id row with that chat_string_key, or 0 when no
	 * row matches. For example, with _id 5 (count 3) and _id 9 (count 1) under one key, the _id
	 * sort puts 5 first and the method returns 3 without reaching 9.
	 */
	public int getRemainCnt_SK(String stringkey) {
		int result = 0;
		ChatItem temp;
		ArrayList<ChatItem> al_cDB_rk = new ArrayList<ChatItem>();
		Cursor cursor = mContext.getContentResolver().query(
				NeoChat_Provider.CHAT_CONTENT_URI,
				new String[] { "chat_remain_count" },
				" chat_string_key = ?", new String[] { stringkey }, "_id");
		if (cursor.getCount() != 0) {

			if (cursor != null && cursor.moveToFirst()) {

				do {

					temp = new ChatItem();

					// The projection holds a single column, so the first pass of this loop finds
					// it, closes the cursor and returns; the do-while never moves to a second row.
					for (int i = 0; i < cursor.getColumnCount(); i++) {

						if (cursor.getColumnName(i).equals("chat_remain_count")) {
							result = cursor.getInt(i);
							temp.chat_remain_count = result;
							cursor.close();
							return result;
						}
					}

				} while (cursor.moveToNext());
			}

			cursor.close();
		} else {
			cursor.close();
		}

		return result;

	}

	/**
	 * Copies the ChatItem fields into one new row; a null item is logged and nothing is inserted.
	 * chat_push_send_result is stored here but getChat_RK does not read it back, and
	 * ad_error_desc, ad_avail and avatakey are not stored.
	 */
	public void insertChat(ChatItem cDB) {
		ContentValues cv = new ContentValues();
		if (cDB != null) {
			cv.put("roomkey", cDB.roomkey);
			cv.put("chattime", cDB.chattime);
			cv.put("chat_string_key", cDB.chat_string_key);
			cv.put("chat_body", cDB.chat_body);
			cv.put("chat_remain_count", cDB.chat_remain_count);
			cv.put("from_user_ad_bl_key", cDB.from_user_ad_bl_key);
			cv.put("from_user_ad_bl_url", cDB.from_user_ad_bl_url);
			cv.put("from_user_manage_id", cDB.from_user_manage_id);
			cv.put("chat_push_send_result",
					cDB.chat_push_send_result);
			cv.put("to_user_manage_id", cDB.to_user_manage_id);
			cv.put("chat_send_type", cDB.chat_send_type);
			cv.put("read", cDB.read);
			cv.put("mybl", cDB.mybl);
			mContext.getContentResolver().insert(
					NeoChat_Provider.CHAT_CONTENT_URI, cv);
		} else {
			Log.d("chat.dev", "Nothing to Insert Chat");
			return;
		}
	}

	/**
	 * Counts the room's rows whose read value is the text '0'. Rows holding "1" (set by
	 * updateChatUnread) or null are not counted.
	 */
	public int getChat_RK_unRead(String roomkey) {
		int count = 0;
		Cursor cursor = mContext.getContentResolver().query(
				NeoChat_Provider.CHAT_CONTENT_URI,
				new String[] { "read" },
				"roomkey = ? AND read ='0'", new String[] { roomkey }, "_id");

		count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * Counts every message row of the room, whatever its read state. Only the cursor's row count
	 * is used; the projected read column is never read.
	 */
	public int getCount(String roomkey) {
		int count = 0;
		Cursor cursor = mContext.getContentResolver().query(
				NeoChat_Provider.CHAT_CONTENT_URI,
				new String[] { "read" },
				"roomkey = ?", new String[] { roomkey },
				"_id");

		count = cursor.getCount();

		cursor.close();
		return count;
	}

	/**
	 * Returns one page of the room's messages in chattime order. viewNum and startNum are spliced
	 * into the sort string, so startNum 20 and viewNum 10 give "chattime  LIMIT 10 OFFSET 20",
	 * which are rows 21 through 30.
	 */
	public ArrayList<ChatItem> getChat_RK(String roomkey, int startNum,
			int viewNum) {
		ChatItem temp;
		ArrayList<ChatItem> al_cDB_rk = new ArrayList<ChatItem>();
		Cursor cursor = mContext.getContentResolver().query(
				NeoChat_Provider.CHAT_CONTENT_URI,
				new String[] { "roomkey", "chattime",
						"chat_send_type",
						"chat_string_key",
						"from_user_manage_id",
						"to_user_manage_id",
						"from_user_ad_bl_key",
						"chat_remain_count", "chat_body",
						"read", "mybl",
						"from_user_ad_bl_url" },
				" roomkey = ?", new String[] { roomkey }, "chattime"
						+ "  LIMIT " + viewNum + " OFFSET " + startNum);

		// Callers get an empty list when the page has no rows (a room opened before any message).
		if (cursor.getCount() != 0) {

			if (cursor != null && cursor.moveToFirst()) {

				do {

					temp = new ChatItem();

					// Columns are matched by name, not by position, so reordering the projection
					// does not change which field gets which value.
					for (int i = 0; i < cursor.getColumnCount(); i++) {

						if (cursor.getColumnName(i).equals("roomkey")) {
							temp.roomkey = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"chattime")) {
							temp.chattime = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"chat_send_type")) {
							temp.chat_send_type = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"chat_string_key")) {
							temp.chat_string_key = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"from_user_manage_id")) {
							temp.from_user_manage_id = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"to_user_manage_id")) {
							temp.to_user_manage_id = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"from_user_ad_bl_key")) {
							temp.from_user_ad_bl_key = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"chat_remain_count")) {
							temp.chat_remain_count = cursor.getInt(i);
						} else if (cursor.getColumnName(i).equals(
								"chat_body")) {
							temp.chat_body = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"read")) {
							temp.read = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"mybl")) {
							temp.mybl = cursor.getString(i);
						}else if (cursor.getColumnName(i).equals(
								"from_user_ad_bl_url")) {
							temp.from_user_ad_bl_url = cursor.getString(i);
						}

					}

					al_cDB_rk.add(temp);

				} while (cursor.moveToNext());
			}

			cursor.close();
		} else {
			cursor.close();
		}
		return al_cDB_rk;

	}

	/**
	 * Returns the room's messages strictly newer than time, in _id order, or null (not an empty
	 * list) when none match. Both sides go through strftime before the comparison. A chattime that
	 * strftime cannot parse becomes NULL, and its row is left out.
	 */
	public ArrayList<ChatItem> getChat_RK_byTime(String roomkey, String time) {
		ChatItem temp;
		ArrayList<ChatItem> al_cDB_rk = new ArrayList<ChatItem>();

		/**
		 * Chat 로딩은 RoomKey를 기준으로 한다.
		 */
		String Timeselection = "strftime(\"%Y-%m-%d %H:%M:%S\","
				+ "chattime" + ") > strftime(\"%Y-%m-%d %H:%M:%S\"," + "?)";

		// read, mybl and from_user_ad_bl_url are not projected, so those fields stay null in the
		// returned items.
		Cursor cursor = mContext.getContentResolver().query(
				NeoChat_Provider.CHAT_CONTENT_URI,
				new String[] { "roomkey", "chattime",
						"chat_send_type",
						"chat_string_key",
						"from_user_manage_id",
						"to_user_manage_id",
						"from_user_ad_bl_key",
						"chat_remain_count", "chat_body" },
				" roomkey = ? AND " + Timeselection,
				new String[] { roomkey, time },
				"_id");

		if (cursor.getCount() != 0) {

			if (cursor != null && cursor.moveToFirst()) {

				do {

					temp = new ChatItem();

					for (int i = 0; i < cursor.getColumnCount(); i++) {

						if (cursor.getColumnName(i).equals("roomkey")) {
							temp.roomkey = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"chattime")) {
							temp.chattime = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"chat_send_type")) {
							temp.chat_send_type = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"chat_string_key")) {
							temp.chat_string_key = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"from_user_manage_id")) {
							temp.from_user_manage_id = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"to_user_manage_id")) {
							temp.to_user_manage_id = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"from_user_ad_bl_key")) {
							temp.from_user_ad_bl_key = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"chat_remain_count")) {
							temp.chat_remain_count = cursor.getInt(i);
						} else if (cursor.getColumnName(i).equals(
								"chat_body")) {
							temp.chat_body = cursor.getString(i);
						}
					}

					al_cDB_rk.add(temp);

				} while (cursor.moveToNext());
			}

			cursor.close();
		} else {
			cursor.close();
			al_cDB_rk = null;
		}
		return al_cDB_rk;

	}

	/**
	 * Removes only the given room's messages; chat rows of other rooms stay.
	 */
	public void deleteChatDB_rk(String roomkey) {
		mContext.getContentResolver().delete(
				NeoChat_Provider.CHAT_CONTENT_URI,
				"roomkey=?", new String[] { roomkey });

	}

	/**
	 * Passes no where clause, so every chat row in every room is deleted.
	 */
	public void deleteChatDB() {
		mContext.getContentResolver().delete(
				NeoChat_Provider.CHAT_CONTENT_URI, null, null);

	}

}
