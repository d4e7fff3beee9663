/*
 * Carries one user's full profile as public String fields, with a getter and setter for most of
 * them. MyDB.insertMy and MyDB.updateMyInfo copy the fields into provider columns whose names
 * match the field names. The accessors only read and assign the fields, so callers can use either
 * form.
 */
package com.cydenor.neochat.db;

/**
 * Each field starts as null, and MyDB writes an unset field as a null column value.
 */
public class MyItem {
	public String USER_ID;
	public String USER_PW;
	public String USER_NAME;
	public String USER_NICKNAME;
	public String USER_PHONE_NUMBER;
	public String USER_MANAGE_ID;
	public String USER_AVATA_KEY;
	/**
	 * Age, birth and location time are kept as text, so the caller does any number or date
	 * formatting before storing.
	 */
	public String USER_AGE;
	public String USER_SEX;
	public String USER_ADDRESS;
	public String USER_BIRTH;
	public String USER_OS_TYPE;
	public String USER_APP_ID;
	public String USER_LAST_LOCATION;
	public String USER_LAST_LOCATION_TIME;
	public String USER_STATE;
	public String USER_ETC_1;
	public String USER_ETC_2;
	/**
	 * updateMyInfo copies these two keys, but insertMy ignores them and stores its own fixed
	 * defaults. USER_AD_BG_KEY is read only through its public field.
	 */
	public String USER_AD_BL_KEY;
	public String USER_AD_BG_KEY;
	
	/**
	 * insertMy and updateMyInfo do not copy this field. MyDB stores the value only through
	 * updateMyBgUsedTime and reads it back into MyInfo.
	 */
	public String USER_AD_BG_CURRENT_USED_TIME;
	
	
	
	/**
	 * Returns the field as is, with no copy or default, so null comes back for an unset field.
	 */
	public String getUSER_ID() {
		return USER_ID;
	}

	/**
	 * Accepts any value, null included, with no validation.
	 */
	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}

	public String getUSER_PW() {
		return USER_PW;
	}

	public void setUSER_PW(String uSER_PW) {
		USER_PW = uSER_PW;
	}

	public String getUSER_NAME() {
		return USER_NAME;
	}

	public void setUSER_NAME(String uSER_NAME) {
		USER_NAME = uSER_NAME;
	}

	public String getUSER_NICKNAME() {
		return USER_NICKNAME;
	}

	public void setUSER_NICKNAME(String uSER_NICKNAME) {
		USER_NICKNAME = uSER_NICKNAME;
	}

	public String getUSER_PHONE_NUMBER() {
		return USER_PHONE_NUMBER;
	}

	public void setUSER_PHONE_NUMBER(String uSER_PHONE_NUMBER) {
		USER_PHONE_NUMBER = uSER_PHONE_NUMBER;
	}

	public String getUSER_MANAGE_ID() {
		return USER_MANAGE_ID;
	}

	public void setUSER_MANAGE_ID(String uSER_MANAGE_ID) {
		USER_MANAGE_ID = uSER_MANAGE_ID;
	}

	public String getUSER_AVATA_KEY() {
		return USER_AVATA_KEY;
	}

	public void setUSER_AVATA_KEY(String uSER_AVATA_KEY) {
		USER_AVATA_KEY = uSER_AVATA_KEY;
	}

	public String getUSER_AGE() {
		return USER_AGE;
	}

	public void setUSER_AGE(String uSER_AGE) {
		USER_AGE = uSER_AGE;
	}

	public String getUSER_SEX() {
		return USER_SEX;
	}

	public void setUSER_SEX(String uSER_SEX) {
		USER_SEX = uSER_SEX;
	}

	public String getUSER_ADDRESS() {
		return USER_ADDRESS;
	}

	public void setUSER_ADDRESS(String uSER_ADDRESS) {
		USER_ADDRESS = uSER_ADDRESS;
	}

	public String getUSER_BIRTH() {
		return USER_BIRTH;
	}

	public void setUSER_BIRTH(String uSER_BIRTH) {
		USER_BIRTH = uSER_BIRTH;
	}

	public String getUSER_OS_TYPE() {
		return USER_OS_TYPE;
	}

	public void setUSER_OS_TYPE(String uSER_OS_TYPE) {
		USER_OS_TYPE = uSER_OS_TYPE;
	}

	public String getUSER_APP_ID() {
		return USER_APP_ID;
	}

	public void setUSER_APP_ID(String uSER_APP_ID) {
		USER_APP_ID = uSER_APP_ID;
	}

	public String getUSER_LAST_LOCATION() {
		return USER_LAST_LOCATION;
	}

	public void setUSER_LAST_LOCATION(String uSER_LAST_LOCATION) {
		USER_LAST_LOCATION = uSER_LAST_LOCATION;
	}

	public String getUSER_LAST_LOCATION_TIME() {
		return USER_LAST_LOCATION_TIME;
	}

	public void setUSER_LAST_LOCATION_TIME(String uSER_LAST_LOCATION_TIME) {
		USER_LAST_LOCATION_TIME = uSER_LAST_LOCATION_TIME;
	}

	public String getUSER_STATE() {
		return USER_STATE;
	}

	public void setUSER_STATE(String uSER_STATE) {
		USER_STATE = uSER_STATE;
	}

	public String getUSER_ETC_1() {
		return USER_ETC_1;
	}

	public void setUSER_ETC_1(String uSER_ETC_1) {
		USER_ETC_1 = uSER_ETC_1;
	}

	public String getUSER_ETC_2() {
		return USER_ETC_2;
	}

	public void setUSER_ETC_2(String uSER_ETC_2) {
		USER_ETC_2 = uSER_ETC_2;
	}

	public String getUSER_AD_BL_KEY() {
		return USER_AD_BL_KEY;
	}

	public void setUSER_AD_BL_KEY(String uSER_AD_BL_KEY) {
		USER_AD_BL_KEY = uSER_AD_BL_KEY;
	}

	/**
	 * This getter and setter pair is the only way MyItem exposes the used-time value that MyDB
	 * keeps in its own column.
	 */
	public String getUSER_AD_BG_CURRENT_USED_TIME() {
		return USER_AD_BG_CURRENT_USED_TIME;
	}

	public void setUSER_AD_BG_CURRENT_USED_TIME(
			String uSER_AD_BG_CURRENT_USED_TIME) {
		USER_AD_BG_CURRENT_USED_TIME = uSER_AD_BG_CURRENT_USED_TIME;
	}

	

}
