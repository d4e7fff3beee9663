/*
 * Holds six profile values that MyDB.getMyInfo fills; each stays null until set.
 */
package com.cydenor.neochat.db;

public class MyInfo {
	public String USER_NICKNAME = null;
	public String USER_STATE = null;
	public String USER_PHONE_NUMBER = null;
	public String USER_ID = null;
	public String USER_PW = null;
	public String USER_AD_BG_CURRENT_USED_TIME = null;
}
