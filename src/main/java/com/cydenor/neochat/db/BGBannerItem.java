/*
 * Plain holder for one background banner advertisement row. Every column, including counts, times,
 * amounts and dates, is kept as a public String, so any parsing is left to the code that uses
 * them. BGBannerDB readers set fields directly, and fields not in a query stay null.
 */
package com.cydenor.neochat.db;

public class BGBannerItem  {
	
	public String ad_key;
	public String ad_name;
	public String ad_small_image;
	public String ad_small_image_location;
	public String ad_image;
	public String ad_image_location;
	public String ad_max_time;
	public String ad_max_user_count;
	public String ad_current_user_count;
	public String ad_min_of_user_time;
	public String ad_user_amount;	
	public String ad_start_date;
	public String ad_finish_date;
	public String ad_update_date;
	public String ad_list_start_date;
	public String ad_list_finish_date;
	public String ad_location_1;
	public String ad_location_2;
	public String ad_location_3;
	public String ad_state;
	public String ad_url;
	/**
	 * No BGBannerDB reader fills this, and insert ignores it and always writes "0".
	 */
	public String local_cnt;
	
	
	/**
	 * Leaves out local_cnt and labels itself AdBanListItem.
	 */
	@Override
	public String toString() {
		return "AdBanListItem [ad_key=" + ad_key + ", ad_name=" + ad_name
				+ ", ad_small_image=" + ad_small_image
				+ ", ad_small_image_location=" + ad_small_image_location
				+ ", ad_image=" + ad_image + ", ad_image_location="
				+ ad_image_location + ", ad_max_time=" + ad_max_time
				+ ", ad_max_user_count=" + ad_max_user_count
				+ ", ad_current_user_count=" + ad_current_user_count
				+ ", ad_min_of_user_time=" + ad_min_of_user_time
				+ ", ad_user_amount=" + ad_user_amount + ", ad_start_date="
				+ ad_start_date + ", ad_finish_date=" + ad_finish_date
				+ ", ad_update_date=" + ad_update_date
				+ ", ad_list_start_date=" + ad_list_start_date
				+ ", ad_list_finish_date=" + ad_list_finish_date
				+ ", ad_location_1=" + ad_location_1 + ", ad_location_2="
				+ ad_location_2 + ", ad_location_3=" + ad_location_3
				+ ", ad_state=" + ad_state 
				+ ", ad_url=" + ad_url +"]";
				
	}
	
	
}
