/*
 * Holds one ad record as String fields, each with a plain getter and setter that neither checks
 * nor converts its value. Compared with PushCheckItem it adds image, banner, count, age-filter and
 * push-date fields and three numbered location slots. It has no ad_read, ad_pc_send_info_index or
 * etc fields. PushCheckDB neither reads nor writes this type, so its values do not reach the
 * push-check provider URI through that class. Because every field is public, code can set values
 * directly and skip the setters.
 */
package com.cydenor.neochat.db;

public class PushCheckSellerItem {
	
	public String ad_key;
	public String ad_name;
	/**
	 * ad_image and ad_image_location are separate fields, and setting one never changes the other.
	 */
	public String ad_image;
	public String ad_image_location;
	public String ad_banner_image;
	/**
	 * Both counts are Strings, so comparing ad_current_use_count with ad_total_limit_count
	 * requires the caller to parse them. This class does not keep either value within any bound.
	 */
	public String ad_total_limit_count;
	public String ad_current_use_count;
	/**
	 * The field and its accessors keep this spelling, which differs from ad_seller_user_manage_id
	 * in PushCheckItem. Code that copies between the two types must map these names by hand.
	 */
	public String ad_seler_user_manage_id;
	/**
	 * Slot 1 pairs ad_location1 with ad_location1_name and ad_location_1_distance, and slots 2 and
	 * 3 follow the same pattern. The distance names put an underscore before the digit while the
	 * other names do not, which matters when building names in code.
	 */
	public String ad_location1;
	public String ad_location2;
	public String ad_location3;
	public String ad_location1_name;
	public String ad_location2_name;
	public String ad_location3_name;
	/**
	 * The age bounds are Strings, so any range check needs the caller to parse both. Nothing here
	 * keeps start at or below end.
	 */
	public String ad_filter_age_start;
	public String ad_filter_age_end;
	/**
	 * The push dates are separate from ad_start_date and ad_finish_date below. The class enforces
	 * no order among any of these four dates.
	 */
	public String ad_push_start_date;
	public String ad_push_finish_date;
	public String ad_start_date;
	public String ad_finish_date;
	public String ad_update_date;
	public String ad_point_amount_1;
	public String ad_point_amount_2;
	public String ad_seller_phone_number;
	public String ad_url;
	public String ad_location_1_distance;
	public String ad_location_2_distance;
	public String ad_location_3_distance;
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
	public String getAd_image() {
		return ad_image;
	}
	public void setAd_image(String ad_image) {
		this.ad_image = ad_image;
	}
	public String getAd_image_location() {
		return ad_image_location;
	}
	public void setAd_image_location(String ad_image_location) {
		this.ad_image_location = ad_image_location;
	}
	public String getAd_banner_image() {
		return ad_banner_image;
	}
	public void setAd_banner_image(String ad_banner_image) {
		this.ad_banner_image = ad_banner_image;
	}
	public String getAd_total_limit_count() {
		return ad_total_limit_count;
	}
	public void setAd_total_limit_count(String ad_total_limit_count) {
		this.ad_total_limit_count = ad_total_limit_count;
	}
	public String getAd_current_use_count() {
		return ad_current_use_count;
	}
	public void setAd_current_use_count(String ad_current_use_count) {
		this.ad_current_use_count = ad_current_use_count;
	}
	public String getAd_seler_user_manage_id() {
		return ad_seler_user_manage_id;
	}
	public void setAd_seler_user_manage_id(String ad_seler_user_manage_id) {
		this.ad_seler_user_manage_id = ad_seler_user_manage_id;
	}
	public String getAd_location1() {
		return ad_location1;
	}
	public void setAd_location1(String ad_location1) {
		this.ad_location1 = ad_location1;
	}
	public String getAd_location2() {
		return ad_location2;
	}
	public void setAd_location2(String ad_location2) {
		this.ad_location2 = ad_location2;
	}
	public String getAd_location3() {
		return ad_location3;
	}
	public void setAd_location3(String ad_location3) {
		this.ad_location3 = ad_location3;
	}
	public String getAd_location1_name() {
		return ad_location1_name;
	}
	public void setAd_location1_name(String ad_location1_name) {
		this.ad_location1_name = ad_location1_name;
	}
	public String getAd_location2_name() {
		return ad_location2_name;
	}
	public void setAd_location2_name(String ad_location2_name) {
		this.ad_location2_name = ad_location2_name;
	}
	public String getAd_location3_name() {
		return ad_location3_name;
	}
	public void setAd_location3_name(String ad_location3_name) {
		this.ad_location3_name = ad_location3_name;
	}
	public String getAd_filter_age_start() {
		return ad_filter_age_start;
	}
	public void setAd_filter_age_start(String ad_filter_age_start) {
		this.ad_filter_age_start = ad_filter_age_start;
	}
	public String getAd_filter_age_end() {
		return ad_filter_age_end;
	}
	public void setAd_filter_age_end(String ad_filter_age_end) {
		this.ad_filter_age_end = ad_filter_age_end;
	}
	public String getAd_push_start_date() {
		return ad_push_start_date;
	}
	public void setAd_push_start_date(String ad_push_start_date) {
		this.ad_push_start_date = ad_push_start_date;
	}
	public String getAd_push_finish_date() {
		return ad_push_finish_date;
	}
	public void setAd_push_finish_date(String ad_push_finish_date) {
		this.ad_push_finish_date = ad_push_finish_date;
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
	public String getAd_location_1_distance() {
		return ad_location_1_distance;
	}
	public void setAd_location_1_distance(String ad_location_1_distance) {
		this.ad_location_1_distance = ad_location_1_distance;
	}
	public String getAd_location_2_distance() {
		return ad_location_2_distance;
	}
	public void setAd_location_2_distance(String ad_location_2_distance) {
		this.ad_location_2_distance = ad_location_2_distance;
	}
	public String getAd_location_3_distance() {
		return ad_location_3_distance;
	}
	public void setAd_location_3_distance(String ad_location_3_distance) {
		this.ad_location_3_distance = ad_location_3_distance;
	}
	
	
	

}
