/*
 * Stores one row per chat room, keyed by roomkey, with the member text, the member count and the
 * last message's date, text and icon. Most methods go through the content resolver at
 * NeoChat_Provider.CHATROOM_CONTENT_URI. The list insert and loadChatroom instead work on a
 * SQLiteDatabase directly, using the chatrooms table that CREATE_SQL describes. Readers build
 * ChatRoomItem objects by matching cursor column names. Every list-returning reader returns null
 * rather than an empty list when nothing matches, so callers must check for null.
 */
package com.cydenor.neochat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class ChatRoomDB {

	public static final String CHATROOM_DB = "chatroom.db";
	public static final String CHATROOM_TABLE = "chatrooms";
	/**
	 * chat_room_index, roomkey, memnum, mem, lastchatdate and lasttext are NOT NULL. An item that
	 * leaves any of them null breaks the table's constraint when it is inserted.
	 */
	public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS chatrooms"
			+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT"
			+ ", chat_room_index INTEGER NOT NULL"
			+ ",  roomkey TEXT NOT NULL"
			+ ", roomname TEXT"
			+ ", memnum INTEGER NOT NULL"
			+ ", mem TEXT NOT NULL"
			+ ", chat_room_member_added_date TEXT"
			+ ", chat_room_created_date TEXT"
			+ ", lastchatdate TEXT NOT NULL"
			+ ", lastchaticon TEXT"
			+ ", lasttext TEXT NOT NULL" + ");";

	/**
	 * Static, so every ChatRoomDB instance shares this handle. insertChatroom(ArrayList) reassigns
	 * it on each call and closes it once its loop ends.
	 */
	static SQLiteDatabase crDB;
	public ArrayList<ChatRoomItem> al_crDB = new ArrayList<ChatRoomItem>();
	Context mContext;

	public ChatRoomDB(Context c) {
		mContext = c;
	}

	/**
	 * Writes one room through the provider. Every table column except _id is set from the item,
	 * including null values.
	 */
	public void insertChatroom(ChatRoomItem item) {
		ContentValues cv = new ContentValues();

		cv.put("chat_room_created_date",
				item.chat_room_created_date);
		cv.put("chat_room_index", item.chat_room_index);
		cv.put("chat_room_member_added_date",
				item.chat_room_member_added_date);
		cv.put("lasttext", item.lasttext);
		cv.put("mem", item.mem);
		cv.put("roomkey", item.roomkey);
		cv.put("memnum", item.memnum);
		cv.put("roomname", item.roomname);
		cv.put("lastchatdate", item.lastchatdate);
		cv.put("lastchaticon", item.lastchaticon);

		mContext.getContentResolver().insert(
				NeoChat_Provider.CHATROOM_CONTENT_URI, cv);
	}

	/**
	 * str_key is used as the column name. For example, ("abc", "lasttext", "hi") sets lasttext to
	 * "hi" on every row of room abc. str_key must name an existing chatrooms column.
	 */
	public void updateChatroom_fromChat(String roomkey, String str_key,
			String changed) {

		ContentValues cv = new ContentValues();
		cv.put(str_key, changed);

		mContext.getContentResolver().update(
				NeoChat_Provider.CHATROOM_CONTENT_URI, cv,
				"roomkey = ?", new String[] { roomkey });

	}

	public void updateChatroomName(String roomkey, String changed) {

		ContentValues cv = new ContentValues();

		cv.put("roomname", changed);

		mContext.getContentResolver().update(
				NeoChat_Provider.CHATROOM_CONTENT_URI, cv,
				"roomkey = ?", new String[] { roomkey });

	}

	/**
	 * Inserts the list in order on a handle it opens itself, then closes that handle.
	 * SQLiteDatabase.insert reports a failed row, such as one with a null NOT NULL column, by
	 * returning -1 rather than throwing. So a bad item is skipped and later items are still
	 * inserted.
	 */
	public void insertChatroom(ArrayList<ChatRoomItem> mCR_DB) {
		crDB = mContext.openOrCreateDatabase(CHATROOM_DB,
				Context.MODE_PRIVATE, null);
		int i = 0;
		ChatRoomItem temp = null;
		for (i = 0; i < mCR_DB.size(); i++) {
			ContentValues cv = new ContentValues();

			temp = mCR_DB.get(i);

			cv.put("chat_room_created_date",
					temp.chat_room_created_date);
			cv.put("chat_room_index", temp.chat_room_index);
			cv.put("chat_room_member_added_date",
					temp.chat_room_member_added_date);
			cv.put("lasttext", temp.lasttext);
			cv.put("mem", temp.mem);
			cv.put("roomkey", temp.roomkey);
			cv.put("memnum", temp.memnum);
			cv.put("roomname", temp.roomname);
			cv.put("lastchatdate", temp.lastchatdate);
			cv.put("lastchaticon", temp.lastchaticon);

			crDB.insert(CHATROOM_TABLE, null, cv);

		}

		crDB.close();// end of the insert data
	}

	public void deleteChatroom() {
		mContext.getContentResolver().delete(
				NeoChat_Provider.CHATROOM_CONTENT_URI, null, null);
	}

	public void deleteChatroom_rk(String roomkey) {

		mContext.getContentResolver().delete(
				NeoChat_Provider.CHATROOM_CONTENT_URI,
				"roomkey =?", new String[] { roomkey });

	}

	/**
	 * Returns every row with this roomkey in _id order as fully filled ChatRoomItem objects, or
	 * null when no row has that key.
	 */
	public ArrayList<ChatRoomItem> getChatroom_RK(String roomkey) {

		String[] projection = { "roomkey",
				"roomname", "lastchatdate",
				"lasttext", "memnum",
				"chat_room_created_date",
				"chat_room_member_added_date", "mem",
				"chat_room_index", "lastchaticon" };
		String selection = "roomkey = ?";
		ChatRoomItem temp = null;
		ArrayList<ChatRoomItem> al_crDB = new ArrayList<ChatRoomItem>();
		Cursor cursor = mContext.getContentResolver().query(
				NeoChat_Provider.CHATROOM_CONTENT_URI, projection, selection,
				new String[] { roomkey }, "_id");
		if (cursor.getCount() != 0) {

			if (cursor != null && cursor.moveToFirst()) {

				do {

					temp = new ChatRoomItem();

					for (int i = 0; i < cursor.getColumnCount(); i++) {

						if (cursor.getColumnName(i).equals(
								"roomkey")) {
							temp.roomkey = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"roomname")) {
							temp.roomname = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"lastchatdate")) {
							temp.lastchatdate = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"lastchaticon")) {
							temp.lastchaticon = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"lasttext")) {
							temp.lasttext = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"memnum")) {
							temp.memnum = cursor.getInt(i);
						} else if (cursor.getColumnName(i).equals(
								"mem")) {
							temp.mem = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"chat_room_index")) {
							temp.chat_room_index = cursor.getInt(i);
						} else if (cursor.getColumnName(i).equals(
								"chat_room_created_date")) {
							temp.chat_room_created_date = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"chat_room_member_added_date")) {
							temp.chat_room_member_added_date = cursor.getString(i);
						}
					}

					al_crDB.add(temp);

				} while (cursor.moveToNext());
			}
			cursor.close();
		} else {
			cursor.close();
			al_crDB = null;
		}
		return al_crDB;

	}

	/**
	 * Only mem is projected and copied, so the other fields of each item keep their default
	 * values.
	 */
	public ArrayList<ChatRoomItem> getChatroom_RK_mem(String roomkey) {

		String[] projection = { "mem" };

		String selection = "roomkey = ?";
		ChatRoomItem temp = null;
		ArrayList<ChatRoomItem> al_crDB = new ArrayList<ChatRoomItem>();
		Cursor cursor = mContext.getContentResolver().query(
				NeoChat_Provider.CHATROOM_CONTENT_URI, projection, selection,
				new String[] { roomkey }, "_id");
		if (cursor.getCount() != 0) {

			if (cursor != null && cursor.moveToFirst()) {

				do {

					temp = new ChatRoomItem();

					for (int i = 0; i < cursor.getColumnCount(); i++) {

						if (cursor.getColumnName(i).equals("mem")) {
							temp.mem = cursor.getString(i);
						}

					}

					al_crDB.add(temp);

				} while (cursor.moveToNext());
			}
			cursor.close();
		} else {
			cursor.close();
			al_crDB = null;
		}
		return al_crDB;

	}

	/**
	 * Finds rooms whose mem text equals memname exactly and whose memnum is 2, and returns the
	 * first roomkey by _id, or null. The text '2' matches because SQLite applies numeric affinity
	 * when comparing it with the INTEGER column memnum.
	 */
	public String getRK_with_memname(String memname) {

		String[] projection = { "roomkey" };

		String selection = "mem = ? AND "
				+ "memnum = '2'";
		String roomkey = null;
		Cursor cursor = mContext.getContentResolver().query(
				NeoChat_Provider.CHATROOM_CONTENT_URI, projection, selection,
				new String[] { memname }, "_id");
		if (cursor.getCount() != 0) {

			if (cursor != null && cursor.moveToFirst()) {

				do {

					// roomkey is the only projected column, so the first pass returns it and any
					// later matching rows are ignored.
					for (int i = 0; i < cursor.getColumnCount(); i++) {

						if (cursor.getColumnName(i).equals(
								"roomkey")) {
							roomkey = cursor.getString(i);
							cursor.close();
							return roomkey;
						}

					}

				} while (cursor.moveToNext());
			}
			cursor.close();
		} else {
			cursor.close();
		}
		return roomkey;

	}

	/**
	 * roomkey is projected, but only mem is copied into each item, so the result matches what
	 * getChatroom_RK_mem returns.
	 */
	public ArrayList<ChatRoomItem> getChatroomMember(String roomkey) {
		String[] projection = { "roomkey", "mem" };
		ChatRoomItem temp = null;
		ArrayList<ChatRoomItem> al_crDB = new ArrayList<ChatRoomItem>();
		Cursor cursor = mContext.getContentResolver().query(
				NeoChat_Provider.CHATROOM_CONTENT_URI, projection,
				"roomkey = ?", new String[] { roomkey },
				"_id");
		if (cursor.getCount() != 0) {

			if (cursor != null && cursor.moveToFirst()) {

				do {

					temp = new ChatRoomItem();

					for (int i = 0; i < cursor.getColumnCount(); i++) {

						if (cursor.getColumnName(i).equals("mem")) {
							temp.mem = cursor.getString(i);
						}

					}
					al_crDB.add(temp);

				} while (cursor.moveToNext());
			}
			cursor.close();
		} else {
			cursor.close();
			al_crDB = null;
		}
		return al_crDB;

	}

	/**
	 * Loads every room with all columns in _id order, or returns null when the table has no rows.
	 */
	public ArrayList<ChatRoomItem> getChatroom() {
		String[] projection = { "roomkey",
				"roomname", "lastchatdate",
				"lasttext", "memnum",
				"chat_room_created_date",
				"chat_room_member_added_date", "mem",
				"chat_room_index", "lastchaticon" };
		ChatRoomItem temp = null;
		ArrayList<ChatRoomItem> al_crDB = new ArrayList<ChatRoomItem>();
		Cursor cursor = mContext.getContentResolver().query(
				NeoChat_Provider.CHATROOM_CONTENT_URI, projection, null, null,
				"_id");
		if (cursor.getCount() != 0) {

			if (cursor != null && cursor.moveToFirst()) {

				do {

					temp = new ChatRoomItem();

					for (int i = 0; i < cursor.getColumnCount(); i++) {

						if (cursor.getColumnName(i).equals(
								"roomkey")) {
							temp.roomkey = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"roomname")) {
							temp.roomname = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"lastchatdate")) {
							temp.lastchatdate = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"lastchaticon")) {
							temp.lastchaticon = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"lasttext")) {
							temp.lasttext = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"memnum")) {
							temp.memnum = cursor.getInt(i);
						} else if (cursor.getColumnName(i).equals(
								"mem")) {
							temp.mem = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"chat_room_index")) {
							temp.chat_room_index = cursor.getInt(i);
						} else if (cursor.getColumnName(i).equals(
								"chat_room_created_date")) {
							temp.chat_room_created_date = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"chat_room_member_added_date")) {
							temp.chat_room_member_added_date = cursor.getString(i);
						}
					}

					al_crDB.add(temp);

				} while (cursor.moveToNext());
			}
			cursor.close();
		} else {
			cursor.close();
			al_crDB = null;
		}
		return al_crDB;

	}

	/**
	 * Returns the number of room rows, 0 when the table is empty.
	 */
	public int getRoomkeyCount() {

		Log.d("chat.dev", "get count from chatroom");

		int count = 0;

		String[] projection = { "roomkey" };
		Cursor cursor = mContext.getContentResolver().query(
				NeoChat_Provider.CHATROOM_CONTENT_URI, projection, null, null,
				"_id");
		if (cursor.getCount() != 0) {

			count = cursor.getCount();
		}
		cursor.close();
		return count;

	}

	/**
	 * Appends each row of the chatrooms table in db to the caller's cR_DB and returns that same
	 * list. When the table is empty it returns null and leaves cR_DB unchanged. db is closed here
	 * only after rows were read, so on the empty path the caller's handle stays open.
	 */
	public ArrayList<ChatRoomItem> loadChatroom(SQLiteDatabase db,
			ArrayList<ChatRoomItem> cR_DB) {

		ChatRoomItem temp = null;

		Cursor cursor = db.query(CHATROOM_TABLE, new String[] {
				"roomkey", "roomname",
				"lastchatdate", "lasttext",
				"memnum", "chat_room_created_date",
				"chat_room_member_added_date", "mem",
				"chat_room_index", "lastchaticon" },
				null, null, null, null, "_id");
		if (cursor.getCount() != 0) {

			if (cursor != null && cursor.moveToFirst()) {

				do {

					temp = new ChatRoomItem();

					for (int i = 0; i < cursor.getColumnCount(); i++) {

						if (cursor.getColumnName(i).equals(
								"roomkey")) {
							temp.roomkey = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"roomname")) {
							temp.roomname = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"lastchatdate")) {
							temp.lastchatdate = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"lastchaticon")) {
							temp.lastchaticon = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"lasttext")) {
							temp.lasttext = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"memnum")) {
							temp.memnum = cursor.getInt(i);
						} else if (cursor.getColumnName(i).equals(
								"mem")) {
							temp.mem = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"chat_room_index")) {
							temp.chat_room_index = cursor.getInt(i);
						} else if (cursor.getColumnName(i).equals(
								"chat_room_created_date")) {
							temp.chat_room_created_date = cursor.getString(i);
						} else if (cursor.getColumnName(i).equals(
								"chat_room_member_added_date")) {
							temp.chat_room_member_added_date = cursor.getString(i);
						}
					}

					cR_DB.add(temp);

				} while (cursor.moveToNext());
			}
			cursor.close();
			cursor.close();
			db.close();
		} else {
			cursor.close();
			cR_DB = null;
		}

		return cR_DB;
	}
}
