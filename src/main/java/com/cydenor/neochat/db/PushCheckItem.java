/*
 * Holds one push-check row as public String fields named after the provider columns that
 * PushCheckDB uses, with a plain getter and setter for each. PushCheckDB.insertPushCheckInfo reads
 * every field through its getter. PushCheckDB.getPushCheckItems fills only the fields in its query
 * projection, so items it returns have ad_pc_send_info_index, ad_update_date, etc_1 and etc_2 set
 * to null. Every value, including dates, point amounts and ad_read, is kept as a String, so any
 * parsing is left to the caller.
 */
package com.cydenor.neochat.db;

public class PushCheckItem {
	
	/**
	 * Written on insert but never read back by PushCheckDB.getPushCheckItems.
	 */
	public String ad_pc_send_info_index;
	public String from_user_manage_id;
	public String to_user_manage_id;
	/**
	 * PushCheckDB uses this as the selection key for marking rows read and for deletion. Several
	 * rows may share one value, and those calls then affect all of them.
	 */
	public String ad_key;
	public String ad_name;
	public String ad_image_location;
	public String ad_seller_user_manage_id;
	public String ad_start_date;
	public String ad_finish_date;
	public String ad_update_date;
	public String ad_point_amount_1;
	public String ad_point_amount_2;
	public String ad_seller_phone_number;
	public String ad_url;
	/**
	 * PushCheckDB.updatePushCheckRead writes the string "1" here. Any other value comes only from
	 * what the caller set before insert.
	 */
	public String ad_read;
	public String etc_1;
	public String etc_2;
	/**
	 * The fields are public, so direct access and these accessors reach the same value. No
	 * accessor checks or converts anything.
	 */
	public String getAd_pc_send_info_index() {
		return ad_pc_send_info_index;
	}
	public void setAd_pc_send_info_index(String ad_pc_send_info_index) {
		this.ad_pc_send_info_index = ad_pc_send_info_index;
	}
	public String getFrom_user_manage_id() {
		return from_user_manage_id;
	}
	public void setFrom_user_manage_id(String from_user_manage_id) {
		this.from_user_manage_id = from_user_manage_id;
	}
	public String getTo_user_manage_id() {
		return to_user_manage_id;
	}
	public void setTo_user_manage_id(String to_user_manage_id) {
		this.to_user_manage_id = to_user_manage_id;
	}
	public String getAd_key() {
		return ad_key;
	}
	public void setAd_key(String ad_key) {
		this.ad_key = ad_key;
	}
	public String getAd_name() {
		return ad_name;
	}
	public void setAd_name(String ad_name) {
		this.ad_name = ad_name;
	}
	public String getAd_image_location() {
		return ad_image_location;
	}
	public void setAd_image_location(String ad_image_location) {
		this.ad_image_location = ad_image_location;
	}
	public String getAd_seller_user_manage_id() {
		return ad_seller_user_manage_id;
	}
	public void setAd_seller_user_manage_id(String ad_seller_user_manage_id) {
		this.ad_seller_user_manage_id = ad_seller_user_manage_id;
	}
	public String getAd_start_date() {
		return ad_start_date;
	}
	public void setAd_start_date(String ad_start_date) {
		this.ad_start_date = ad_start_date;
	}
	public String getAd_finish_date() {
		return ad_finish_date;
	}
	public void setAd_finish_date(String ad_finish_date) {
		this.ad_finish_date = ad_finish_date;
	}
	public String getAd_update_date() {
		return ad_update_date;
	}
	public void setAd_update_date(String ad_update_date) {
		this.ad_update_date = ad_update_date;
	}
	public String getAd_point_amount_1() {
		return ad_point_amount_1;
	}
	public void setAd_point_amount_1(String ad_point_amount_1) {
		this.ad_point_amount_1 = ad_point_amount_1;
	}
	public String getAd_point_amount_2() {
		return ad_point_amount_2;
	}
	public void setAd_point_amount_2(String ad_point_amount_2) {
		this.ad_point_amount_2 = ad_point_amount_2;
	}
	public String getAd_seller_phone_number() {
		return ad_seller_phone_number;
	}
	public void setAd_seller_phone_number(String ad_seller_phone_number) {
		this.ad_seller_phone_number = ad_seller_phone_number;
	}
	public String getAd_url() {
		return ad_url;
	}
	public void setAd_url(String ad_url) {
		this.ad_url = ad_url;
	}
	public String getAd_read() {
		return ad_read;
	}
	public void setAd_read(String ad_read) {
		this.ad_read = ad_read;
	}
	public String getEtc_1() {
		return etc_1;
	}
	public void setEtc_1(String etc_1) {
		this.etc_1 = etc_1;
	}
	public String getEtc_2() {
		return etc_2;
	}
	public void setEtc_2(String etc_2) {
		this.etc_2 = etc_2;
	}
	
	
	
	

}//end of item
