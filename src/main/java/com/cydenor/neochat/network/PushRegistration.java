/*
 * Holds the SQLite database file name, table name and create statement for a table of registration
 * ID strings keyed by an autoincrement id.
 */
package com.cydenor.neochat.network;

/**
 * <PRE>
 * 
 * RID 테이블 정의  
 * <code>PushRegistration</code>
 *  
 * </PRE>
 */ 

public class PushRegistration{      
    public static final String RID_DB = "rid.db";
    public static final String RID_TABLE = "rid";
    public static final String CREATE_SQL = 
        "CREATE TABLE IF NOT EXISTS " + RID_TABLE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
        " registrationID TEXT NOT NULL)";
}
