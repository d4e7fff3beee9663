/*
 * Holds bl_amount, bg_amount and pc_amount together with user_id and user_pw, on top of whatever
 * BaseCommonInfo provides. Each field has a plain getter and setter that neither checks nor
 * converts its value.
 */
package com.cydenor.neochat.db;

import com.cydenor.neochat.entity.BaseCommonInfo;

public class SavePoints extends BaseCommonInfo {
	
	/**
	 * The amounts are Strings, so any arithmetic on them needs parsing by the caller. The fields
	 * are public, so direct writes skip the setters.
	 */
	public String bl_amount;	
	public String bg_amount;
	public String pc_amount;
	public String user_id;
	public String user_pw;
	
		
	public String getBl_amount() {
		return bl_amount;
	}
	public void setBl_amount(String bl_amount) {
		this.bl_amount = bl_amount;
	}
	public String getBg_amount() {
		return bg_amount;
	}
	public void setBg_amount(String bg_amount) {
		this.bg_amount = bg_amount;
	}
	
	public String getPc_amount() {
		return pc_amount;
	}
	public void setPc_amount(String pc_amount) {
		this.pc_amount = pc_amount;
	}
	
	
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getUser_pw() {
		return user_pw;
	}
	public void setUser_pw(String user_pw) {
		this.user_pw = user_pw;
	}
	
}//end of class
