/*
 * Holds, on top of BaseCommonInfo, a user_exist string, two agree strings each paired with an _url
 * string, and a MyItem under user_info. Unlike the other item classes in this package, its fields
 * are private, so the accessors are the only way to read or set them.
 */
package com.cydenor.neochat.db;

import com.cydenor.neochat.entity.BaseCommonInfo;

public class UserLoginInfo extends BaseCommonInfo{
	
	private String user_exist;
	private String agree1;
	private String agree2;
	private String agree1_url;
	private String agree2_url;
	
	/**
	 * Stored by reference. setUser_info neither copies the object nor checks for null, so the
	 * getter returns exactly the object last set, or null if none was set.
	 */
	private MyItem user_info;
	
	public String getUser_exist() {
		return user_exist;
	}
	public void setUser_exist(String user_exist) {
		this.user_exist = user_exist;
	}
	public String getAgree1() {
		return agree1;
	}
	public void setAgree1(String agree1) {
		this.agree1 = agree1;
	}
	public String getAgree2() {
		return agree2;
	}
	public void setAgree2(String agree2) {
		this.agree2 = agree2;
	}
	public String getAgree1_url() {
		return agree1_url;
	}
	public void setAgree1_url(String agree1_url) {
		this.agree1_url = agree1_url;
	}
	public String getAgree2_url() {
		return agree2_url;
	}
	public void setAgree2_url(String agree2_url) {
		this.agree2_url = agree2_url;
	}
	public MyItem getUser_info() {
		return user_info;
	}
	public void setUser_info(MyItem user_info) {
		this.user_info = user_info;
	}
	
}//end of class
