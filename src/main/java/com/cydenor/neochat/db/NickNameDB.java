/*
 * Reads and writes the second nickname kept for each friend, going through the content resolver to
 * the provider's nicknames URI rather than opening SQLite directly. Rows are matched on
 * USER_FRIENDS_MANAGE_ID. insertNickName2 doesn't look for an existing row, so callers use
 * ManagerIDExists to choose between insertNickName2 and updateNickName2, which keeps one row per
 * id.
 */
package com.cydenor.neochat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class NickNameDB {
    Context mContext = null;

    public NickNameDB(Context context) {
        mContext = context;
    }

    // 닉네임 변경 추가
    public void insertNickName2(NickNameItem value) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("USER_FRIENDS_MANAGE_ID", value.USER_FRIENDS_MANAGE_ID);
        contentValues.put("USER_FRIENDS_NICK_NAME_2", value.USER_FRIENDS_NICK_NAME_2);
        mContext.getContentResolver().insert(NeoChat_Provider.NICKNAME_CHANGE_URI, contentValues);
    }

    /**
     * Changes every row with that manage id. When none exists nothing is written, so it can't
     * stand in for an insert.
     */
    public void updateNickName2(String manageID, String nick2) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("USER_FRIENDS_NICK_NAME_2", nick2);
        mContext.getContentResolver().update(NeoChat_Provider.NICKNAME_CHANGE_URI, contentValues, "USER_FRIENDS_MANAGE_ID=?", new String[]{manageID});
    }

    /**
     * True when at least one row carries the id; the cursor is closed on both branches.
     */
    public boolean ManagerIDExists(String manageID) {
        boolean state = false;
        Cursor result = mContext.getContentResolver().query(NeoChat_Provider.NICKNAME_CHANGE_URI, new String[]{"USER_FRIENDS_MANAGE_ID"} , "USER_FRIENDS_MANAGE_ID" + " =?", new String[]{manageID}, "_id");
        if(result.getCount() > 0) {
            result.close();
            state = true;
        } else {
            result.close();
            state = false;
        }

        return state;
    }

    /**
     * Walks all matching rows in _id order and keeps overwriting the result, so with rows 3 "A"
     * and 7 "B" it returns "B". It returns null when no row matches or the stored value is null.
     */
    public String getNickName2(String manageID) {
        String result = null;
        Cursor dbresult = mContext.getContentResolver().query(NeoChat_Provider.NICKNAME_CHANGE_URI, new String[]{"USER_FRIENDS_NICK_NAME_2"} , "USER_FRIENDS_MANAGE_ID" + " =?", new String[]{manageID}, "_id");
        if (dbresult != null) {
            if (dbresult.moveToFirst()) {
                do {
                    for (int i = 0; i < dbresult.getColumnCount(); i++) {
                        if(dbresult.getColumnName(i).equals("USER_FRIENDS_NICK_NAME_2")) {
                            result = dbresult.getString(i);
                        }
                    }
                } while (dbresult.moveToNext());
            }
            dbresult.close();
        }

        return result;
    }
}
