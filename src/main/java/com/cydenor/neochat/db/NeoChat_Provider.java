/*
 * Exposes one SQLite file, chat.db, to the rest of the app as a content provider whose ten fixed
 * URIs each stand for one table. The inner helper holds the table names and CREATE statements, and
 * it builds every table the first time the file is opened. insert, query, update and delete all
 * follow the same path. Each compares the incoming URI against the ten constants in the same
 * order, passes the caller's values, selection and sort straight to the matching SQLiteDatabase
 * call, and returns a neutral result when nothing matches. The one piece of state shared across
 * calls is the helper made in onCreate, which the platform calls before any data method.
 */
package com.cydenor.neochat.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class NeoChat_Provider extends ContentProvider {
	
	/**
	 * Each URI is matched by exact equality, so its path text serves only as identity. banner maps
	 * to the banners table because the if-chains below, not the path, choose the table. A URI with
	 * anything appended, such as a row id, matches none of them.
	 */
	public static final Uri MY_CONTENT_URI = Uri.parse("content://neochat/my");
	public static final Uri FRIEND_CONTENT_URI = Uri.parse("content://neochat/friends");
	public static final Uri FRIEND_SEND_CONTENT_URI = Uri.parse("content://neochat/friends_send");
	public static final Uri PUSH_RID_CONTENT_URI = Uri.parse("content://neochat/rid");
	public static final Uri CHAT_CONTENT_URI = Uri.parse("content://neochat/chats");
	public static final Uri CHATROOM_CONTENT_URI = Uri.parse("content://neochat/chatrooms");
	public static final Uri BANNER_URI = Uri.parse("content://neochat/banner");
	public static final Uri BG_BANNER_URI = Uri.parse("content://neochat/bgbanner");
	public static final Uri PUSH_CHECK_URI = Uri.parse("content://neochat/push_check");
	public static final Uri NICKNAME_CHANGE_URI = Uri.parse("content://neochat/nicknames");
	

	/**
	 * Owns the schema: the data methods pass these table-name constants to SQLiteDatabase, and the
	 * CREATE strings are built from the same constants. Every table has an autoincrement _id, and
	 * most other columns are TEXT even when they hold counts or dates, so comparisons and sorts on
	 * them are textual ("10" sorts before "9") unless the query casts them.
	 */
	private final class ChatDBHelper extends SQLiteOpenHelper {
		
		/**
		 * File name inside the app's databases directory; changing it makes the helper start a new
		 * empty file rather than carry the old data over.
		 */
		public static final String CHAT_DB = "chat.db";
		public static final String MY_TABLE = "my";
		public static final String FRIEND_TABLE = "friends";
		public static final String FRIEND_SEND_TABLE = "friends_send";
		public static final String PUSH_RID_TABLE = "rid";
		public static final String CHAT_TABLE = "chats";
		public static final String CHATROOM_TABLE = "chatrooms";
		public static final String BANNER_TABLE = "banners";
		public static final String BG_BANNER_TABLE = "bgbanner";
		public static final String PUSH_CHECK_TABLE = "push_check";
		public static final String NICKNAME_CHANGE_TABLE = "nicknames";
		
		
		
		// 본인 자신이 가진 RID 테이블 생성
		public static final String PUSH_RID_CREATE_SQL = "CREATE TABLE IF NOT EXISTS "+PUSH_RID_TABLE+"(_id INTEGER PRIMARY KEY AUTOINCREMENT, registrationID TEXT NOT NULL)";
		
		// 본인 자신의 정보 생성
		public static final String MY_CREATE_SQL = "CREATE TABLE IF NOT EXISTS "+MY_TABLE+"(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"USER_ID TEXT, USER_PW TEXT, USER_NAME TEXT, USER_NICKNAME TEXT, USER_PHONE_NUMBER TEXT, USER_MANAGE_ID TEXT, " +
				"USER_AVATA_KEY TEXT, USER_AGE TEXT, USER_SEX TEXT, USER_ADDRESS TEXT, USER_BIRTH TEXT, USER_OS_TYPE TEXT, " +
				"USER_APP_ID TEXT, USER_AD_BL_KEY TEXT, USER_AD_BG_KEY TEXT, USER_RINGTONE TEXT, USER_LAST_LOCATION TEXT, " +
				"USER_LAST_LOCATION_TIME TEXT, USER_STATE TEXT, USER_ETC_1 TEXT , USER_ETC_2 TEXT , USER_AD_BG_CURRENT_USED_TIME TEXT);";
		
		// 친구 테이블 생성
		public static final String FRIEND_CREATE_SQL = "CREATE TABLE IF NOT EXISTS "+FRIEND_TABLE+"(" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "USER_FRIENDS_INDEX TEXT, " +
				"USER_MANAGE_ID TEXT, " +
				"USER_FRIENDS_MANAGE_ID TEXT, " +
                "USER_FRIENDS_PHONE_NUMBER TEXT, " +
                "USER_FRIENDS_NAME TEXT, " +
				"USER_FRIENDS_NICK_NAME TEXT, " +
				"USER_FRIENDS_NICK_NAME_2 TEXT, " +
				"USER_FRIENDS_AVATA_KEY TEXT, " +
				"USER_FRIENDS_BAN TEXT, "+
				"USER_FRIENDS_STATE TEXT, "+
				"USER_FRIENDS_ETC_1 TEXT, "+
				"USER_FRIENDS_ETC_2 TEXT);";
		
		

		// 친구 발송 테이블 생성
		public static final String FRIEND_SEND_CREATE_SQL = "CREATE TABLE IF NOT EXISTS "+FRIEND_SEND_TABLE+"(" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"USER_FRIENDS_SEND_INDEX TEXT, " +
                "FROM_USER_MANAGE_ID TEXT, " +
                "FROM_USER_PHONE_NUMBER TEXT, " +
                "FROM_USER_NAME TEXT, " +
                "FROM_USER_AVATAR_KEY TEXT, " +
	            "FROM_USER_NICK_NAME TEXT, " +
	            "FROM_USER_STATE TEXT, " +
                "TO_USER_MANAGE_ID TEXT, " +
                "TO_USER_PHONE_NUMBER TEXT, " +
                "ETC_1 TEXT, " +
                "ETC_2 TEXT);";

		
		/**
		 * Keyed by friend manage id but with no UNIQUE constraint, so one id can have several
		 * rows. NickNameDB reads them in _id order and keeps the last value it sees, so the newest
		 * insert wins.
		 */
		public static final String NICKNAME_CREATE_SQL = "CREATE TABLE IF NOT EXISTS "+NICKNAME_CHANGE_TABLE+"(" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "USER_FRIENDS_MANAGE_ID TEXT, " +
				"USER_FRIENDS_NICK_NAME_2 TEXT);";
		
		

		// 채팅 테이블 생성
		/*
		 [공통]
		 _id = '채팅DB인덱스'
		 ad_avail = 보내야할 광고bg 멀티 URL 구분자 #
		 chat_string_key = '채팅방의 방키값'
		 roomkey = '채팅DB그룹인덱스'
		 chattime = '채팅한시간'
		 chat_send_type = '내가 보낸것인가(1), 남이 보낸것인가(2)'
		 read = 'Y(읽음), N(안읽음)'
		 from_user_manage_id = '누가 보냈는가'
		 to_user_manage_id = '누구에게 보냈는가'
		 from_user_ad_bl_key = '누가 보낸 것인가 objectId(빈값이면 광고없음)'

		 [내가 보낸 것]
		 chat_push_send_result = 'Y(푸시 보냄. result값 없음), N(푸시 안보냄), FAIL(푸시 보냄. result값 0개..)'
		 chat_remain_count = '몇번을 더 보내야 하는가'
		 from_user_ad_bl_url = '광고 이미지 주소값'

		 [내가 남이보낸 것]
		 mybl = '현재 나에게 배정된 bl 광고 objectId(빈값이면 광고없음)'
		 */
		public static final String CHAT_CREATE_SQL = "CREATE TABLE IF NOT EXISTS "+CHAT_TABLE+"(" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"ad_avail TEXT, " + // 보내야할 프사 멀티 URL 구분자 #
				"roomkey TEXT , " +
				"chattime TEXT , " + // 채팅한시간
                "chat_send_type TEXT, "+ // 보낸것인가 1, 받은것인가 2
				"chat_string_key TEXT, " + // 채팅방 생성 고유 스트링키
				"from_user_manage_id TEXTL, " + 
                "to_user_manage_id TEXT, "+ 
				"from_user_ad_bl_key TEXT, " +
				"chat_push_send_result TEXT, " +
				"chat_remain_count INTEGER, " +
				"from_user_ad_bl_url TEXT, " +
				"read TEXT, " +
				"mybl TEXT, "+
                "chat_body TEXT);";

		
		// 채팅그룹 테이블
		public static final String CHATROOM_CREATE_SQL = "CREATE TABLE IF NOT EXISTS "+CHATROOM_TABLE+"(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "chat_room_index INTEGER ,  " + // 채팅방 id
				"roomkey TEXT , " + // 채팅방 고유 스트링키
				"roomname TEXT, " + // 채팅방명
				"memnum INTEGER , " + // 멤버 숫자
				"mem TEXT NOT NULL, " + // 멤버리스트
				"chat_room_member_added_date TEXT, " + // 채팅방 맴버 추가 일자
				"chat_room_created_date TEXT, " + // 채팅방 생성 일자
				"lastchatdate TEXT , "+ // 마지막 채팅 일시
				"lastchaticon TEXT, " + // 나였는지 아닌지 체크, 아이콘 체크
				"lasttext TEXT );"; // 마지막 말
		
		// 광고 배너 테이블
		public static final String BANNER_CREATE_SQL = "CREATE TABLE IF NOT EXISTS "+BANNER_TABLE+"(" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"ad_key TEXT NOT NULL,  " + // Key 값
				"ad_name TEXT ,  " + // 광고 이름
				"ad_image TEXT , "+ // 이미지
                "ad_image_location TEXT, "+ // 광고 위치
				"ad_max_amount TEXT , "+ // 광고 총 금액
				"ad_max_user_count TEXT , "+ // 광고 최대 참여 인원
				"ad_current_user_count TEXT , "+ // 광고 현재 참여 인원
				"ad_one_case_amount TEXT , "+ // 광고 1건 당 금액
				"ad_one_user_max_count TEXT , "+ // 광고 1인 당 최대 참여건 수
                "ad_one_user_max_amount TEXT , "+ // 광고 1인 당 금액
				"ad_start_date TEXT, "+ // 광고 시작일
                "ad_finish_date TEXT, "+ // 광고 종료일
				"ad_update_date TEXT, "+ // 광고 업데이트 날짜
				"ad_location_1 TEXT, "+ // 광고 위치1 - 풀좌표
				"ad_location_2 TEXT, "+ // 광고 위치2
				"ad_location_3 TEXT, "+ // 광고 위치3 - 광고 도로명 주소
				"ad_url TEXT );"; // 광고 URL
		
		// 광고 백그라운드 이미지 테이블
		public static final String BG_BANNER_CREATE_SQL = "CREATE TABLE IF NOT EXISTS "+BG_BANNER_TABLE+"(" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"ad_key TEXT NOT NULL,  " + // Key 값
				"ad_name TEXT ,  " + // 광고 이름
                "ad_small_image TEXT , "+ // 광고 이미지
                "ad_small_image_location TEXT, "+ // 광고 위치
				"ad_image TEXT , "+ // 광고 이미지
                "ad_image_location TEXT, "+ // 광고 위치
				"ad_max_time TEXT, "+ // 광고 총 시간, 몇 초
				"ad_max_user_count TEXT , "+ // 광고 최대 참여 인원
				"ad_current_user_count TEXT, "+ // 광고 현재 참여 인원
				"ad_min_of_user_time TEXT , "+ // 광고 1인 총 시간, 몇 초
				"ad_user_amount TEXT , "+ // 광고 1건 당 금액
				"ad_start_date TEXT, "+ // 광고 시작일
                "ad_finish_date TEXT, "+ // 광고 종료일

				"ad_list_start_date TEXT, "+ // 광고 리스트 시작일
				"ad_update_date TEXT, "+ // 광고 업데이트 날짜
				"ad_list_finish_date TEXT, "+ // 광고 리스트 종료일

				"ad_location_1 TEXT, "+ // 광고 위치1 - 풀좌표
				"ad_location_2 TEXT, "+ // 광고 위치2
				"ad_location_3 TEXT, "+ // 광고 위치3 - 광고 도로명 주소
				"ad_state TEXT, "+ // 광고 진행 상태
				"local_cnt TEXT, "+ // 광고 순서 카운트
				"ad_url TEXT );"; // 광고 URL

		// 광고 푸시 발송 체크 테이블
		public static final String PUSH_CHECK_CREATE_SQL = "CREATE TABLE IF NOT EXISTS "+PUSH_CHECK_TABLE+"(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"ad_pc_send_info_index TEXT NOT NULL,  " + // 광고 푸시 발송 키
				"from_user_manage_id TEXT ,  " + // 메시지를 보낸 사람
				"to_user_manage_id TEXT , "+ // 메시지를 받는 사람
                "ad_key TEXT, "+ // 광고 키
				"ad_name TEXT, "+ // 광고명
				"ad_image_location TEXT , "+ // 광고 위치 이미지 URL
				"ad_seller_user_manage_id TEXT, "+ // 광고주 번호
				"ad_start_date TEXT, "+ // 광고 시작일
				"ad_finish_date TEXT , "+ // 광고 종료일
                "ad_update_date TEXT, "+ // 광고 업데이트 날짜
				"ad_point_amount_1 TEXT , "+ // 도착 포인트
				"ad_point_amount_2 TEXT , "+ // 미도착 포인트
                "ad_seller_phone_number TEXT , "+ // 광고주 핸드폰 번호
				"ad_url TEXT, "+ // 광고 URL
				"ad_read TEXT, " + // 메시지를 읽었는지 유무
                "etc_1 TEXT, " + // 기타 list_id
				"etc_2 TEXT);"; // 기타
		



		public ChatDBHelper(Context context) {
			// Version 1 with the default cursor factory (null). SQLiteOpenHelper runs onCreate
			// only when the file is new, so edits to the CREATE strings reach existing installs
			// only if this number is raised and onUpgrade applies them.
			super(context, CHAT_DB, null, 1);
			
		}

		/**
		 * Runs once, inside the helper's transaction, when chat.db is first opened. The tables
		 * have no foreign keys between them, so their order here doesn't matter, and IF NOT EXISTS
		 * leaves any existing table untouched.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(PUSH_RID_CREATE_SQL);
			db.execSQL(MY_CREATE_SQL);	
			db.execSQL(FRIEND_CREATE_SQL);
			db.execSQL(FRIEND_SEND_CREATE_SQL);
			db.execSQL(CHAT_CREATE_SQL);
			db.execSQL(CHATROOM_CREATE_SQL);
			db.execSQL(BANNER_CREATE_SQL);
			db.execSQL(BG_BANNER_CREATE_SQL);
			db.execSQL(PUSH_CHECK_CREATE_SQL);
			db.execSQL(NICKNAME_CREATE_SQL);
			

		}

		/**
		 * Called only when the stored version is lower than the one given to the constructor; with
		 * both at 1, it is not reached on a database this helper created.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
		}

		

	}

	/**
	 * Removes rows from the table the URI names and returns how many went. A null where deletes
	 * every row of that table, as SQLiteDatabase.delete does, and an unknown URI touches nothing
	 * and returns 0.
	 */
	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		// After the first call the helper hands back its cached connection, so each request
		// doesn't reopen the file.
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count = 0;
		
		// The same URI order appears in all four data methods. A new table needs a branch in each
		// of delete, insert, query and update, or its URI falls through to the neutral result.
		if(uri.equals(CHAT_CONTENT_URI)){
			count = db.delete(ChatDBHelper.CHAT_TABLE, where, whereArgs);
		}else if(uri.equals(CHATROOM_CONTENT_URI)){
			count = db.delete(ChatDBHelper.CHATROOM_TABLE, where, whereArgs);
		}else if(uri.equals(MY_CONTENT_URI)){
			count = db.delete(ChatDBHelper.MY_TABLE, where, whereArgs);
		}else if(uri.equals(FRIEND_CONTENT_URI)){
			count = db.delete(ChatDBHelper.FRIEND_TABLE, where, whereArgs);
		}else if(uri.equals(FRIEND_SEND_CONTENT_URI)){
			count = db.delete(ChatDBHelper.FRIEND_SEND_TABLE, where, whereArgs);
		}else if(uri.equals(PUSH_RID_CONTENT_URI)){
			count = db.delete(ChatDBHelper.PUSH_RID_TABLE, where, whereArgs);
		}else if(uri.equals(BANNER_URI)){
			count = db.delete(ChatDBHelper.BANNER_TABLE, where, whereArgs);
		}else if(uri.equals(BG_BANNER_URI)){
			count = db.delete(ChatDBHelper.BG_BANNER_TABLE, where, whereArgs);
		}else if(uri.equals(PUSH_CHECK_URI)){
			count = db.delete(ChatDBHelper.PUSH_CHECK_TABLE, where, whereArgs);
		}else if(uri.equals(NICKNAME_CHANGE_URI)){
			count = db.delete(ChatDBHelper.NICKNAME_CHANGE_TABLE, where, whereArgs);
		}
		

		return count;
	}

	

	/**
	 * Returns null for every URI, so the resolver reports no MIME type for any of these tables.
	 */
	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * Adds one row and returns the table URI with the new row id appended, or null when the URI is
	 * unknown or SQLite rejects the row.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		// -1 is both the start value for an unmatched URI and what SQLiteDatabase.insert returns
		// on failure, for example when a NOT NULL column such as rid.registrationID or
		// chatrooms.mem is missing from values.
		long id = -1;
		
		if(uri.equals(CHAT_CONTENT_URI)){
			id = db.insert(ChatDBHelper.CHAT_TABLE, null, values);
		}else if(uri.equals(CHATROOM_CONTENT_URI)){
			id = db.insert(ChatDBHelper.CHATROOM_TABLE, null, values);
		}else if(uri.equals(MY_CONTENT_URI)){
			id = db.insert(ChatDBHelper.MY_TABLE, null, values);
		}else if(uri.equals(FRIEND_CONTENT_URI)){
			id = db.insert(ChatDBHelper.FRIEND_TABLE, null, values);
		}else if(uri.equals(FRIEND_SEND_CONTENT_URI)){
			id = db.insert(ChatDBHelper.FRIEND_SEND_TABLE, null, values);
		}else if(uri.equals(PUSH_RID_CONTENT_URI)){
			id = db.insert(ChatDBHelper.PUSH_RID_TABLE, null, values);
		}else if(uri.equals(BANNER_URI)){
			id = db.insert(ChatDBHelper.BANNER_TABLE, null, values);
		}else if(uri.equals(BG_BANNER_URI)){
			id = db.insert(ChatDBHelper.BG_BANNER_TABLE, null, values);
		}else if(uri.equals(PUSH_CHECK_URI)){
			id = db.insert(ChatDBHelper.PUSH_CHECK_TABLE, null, values);
		}else if(uri.equals(NICKNAME_CHANGE_URI)){
			id = db.insert(ChatDBHelper.NICKNAME_CHANGE_TABLE, null, values);
		}
		
		
		
		return id == -1 ? null : ContentUris.withAppendedId(uri, id);
	}

	private SQLiteOpenHelper mOpenHelper = null;
	
	@Override
	public boolean onCreate() {
		// Only constructs the helper. The file isn't opened until the first getReadableDatabase or
		// getWritableDatabase call, which is also when the helper's onCreate runs.
		mOpenHelper = new ChatDBHelper(getContext());
		return false;
	}

	
	
	/**
	 * Returns a cursor over the matched table using the caller's projection, selection and sort,
	 * with no grouping. For an unknown URI it returns null, so callers must check for null.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, 
    		String[] selectionArgs, String sortOrder) {

		Cursor c = null;
		
		// Read access is enough here; SQLiteOpenHelper normally returns the same writable
		// connection unless the disk forces read-only.
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		if(uri.equals(CHAT_CONTENT_URI)){
			c = db.query(ChatDBHelper.CHAT_TABLE, projection, selection, selectionArgs, null, null, sortOrder);
		}else if(uri.equals(CHATROOM_CONTENT_URI)){
			c = db.query(ChatDBHelper.CHATROOM_TABLE, projection, selection, selectionArgs, null, null, sortOrder);
		}else if(uri.equals(MY_CONTENT_URI)){
			c = db.query(ChatDBHelper.MY_TABLE, projection, selection, selectionArgs, null, null, sortOrder);
		}else if(uri.equals(FRIEND_CONTENT_URI)){
			c = db.query(ChatDBHelper.FRIEND_TABLE, projection, selection, selectionArgs, null, null, sortOrder);
		}else if(uri.equals(FRIEND_SEND_CONTENT_URI)){
			c = db.query(ChatDBHelper.FRIEND_SEND_TABLE, projection, selection, selectionArgs, null, null, sortOrder);
		}else if(uri.equals(PUSH_RID_CONTENT_URI)){
			c = db.query(ChatDBHelper.PUSH_RID_TABLE, projection, selection, selectionArgs, null, null, sortOrder);
		}else if(uri.equals(BANNER_URI)){
			c = db.query(ChatDBHelper.BANNER_TABLE, projection, selection, selectionArgs, null, null, sortOrder);
		}else if(uri.equals(BG_BANNER_URI)){
			c = db.query(ChatDBHelper.BG_BANNER_TABLE, projection, selection, selectionArgs, null, null, sortOrder);
		}else if(uri.equals(PUSH_CHECK_URI)){
			c = db.query(ChatDBHelper.PUSH_CHECK_TABLE, projection, selection, selectionArgs, null, null, sortOrder);
		}else if(uri.equals(NICKNAME_CHANGE_URI)){
			c = db.query(ChatDBHelper.NICKNAME_CHANGE_TABLE, projection, selection, selectionArgs, null, null, sortOrder);
		}
		
		
		return c;
	}

	/**
	 * Applies values to every row the selection matches in the URI's table and returns the row
	 * count. A null selection updates the whole table, and an unknown URI returns 0 with nothing
	 * changed.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		int count = 0;
		if(uri.equals(CHAT_CONTENT_URI)){
			count = db.update(ChatDBHelper.CHAT_TABLE, values, selection, selectionArgs);
		}else if(uri.equals(CHATROOM_CONTENT_URI)){
			count = db.update(ChatDBHelper.CHATROOM_TABLE, values, selection, selectionArgs);
		}else if(uri.equals(MY_CONTENT_URI)){
			count = db.update(ChatDBHelper.MY_TABLE, values, selection, selectionArgs);
		}else if(uri.equals(FRIEND_CONTENT_URI)){
			count = db.update(ChatDBHelper.FRIEND_TABLE, values, selection, selectionArgs);
		}else if(uri.equals(FRIEND_SEND_CONTENT_URI)){
			count = db.update(ChatDBHelper.FRIEND_SEND_TABLE, values, selection, selectionArgs);
		}else if(uri.equals(PUSH_RID_CONTENT_URI)){
			count = db.update(ChatDBHelper.PUSH_RID_TABLE, values, selection, selectionArgs);
		}else if(uri.equals(BANNER_URI)){
			count = db.update(ChatDBHelper.BANNER_TABLE, values, selection, selectionArgs);
		}else if(uri.equals(BG_BANNER_URI)){
			count = db.update(ChatDBHelper.BG_BANNER_TABLE, values, selection, selectionArgs);
		}else if(uri.equals(PUSH_CHECK_URI)){
			count = db.update(ChatDBHelper.PUSH_CHECK_TABLE, values, selection, selectionArgs);
		}else if(uri.equals(NICKNAME_CHANGE_URI)){
			count = db.update(ChatDBHelper.NICKNAME_CHANGE_TABLE, values, selection, selectionArgs);
		}

		return count;
	}

}
