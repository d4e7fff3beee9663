/*
 * Response holder carrying an AdBlInfo array, a last-location time string and the inherited result
 * field.
 */
package com.cydenor.neochat.entity;

import java.util.Arrays;

/**
 * 广告信息列表输出实体
 */
public class AdBlListOutInfo extends BaseCommonInfo {

	/** 用户位置最后一次取更新时间 */
	private String user_last_location_time;
	
	/** 广告信息列表实体 */
	private AdBlInfo[] ad_bl_info;

	public String getUser_last_location_time() {
		return user_last_location_time;
	}

	public void setUser_last_location_time(String user_last_location_time) {
		this.user_last_location_time = user_last_location_time;
	}

	/**
	 * Returns the same array reference that was set, so changing its elements changes this
	 * response.
	 */
	public AdBlInfo[] getAd_bl_info() {
		return ad_bl_info;
	}

	public void setAd_bl_info(AdBlInfo[] ad_bl_info) {
		this.ad_bl_info = ad_bl_info;
	}

	@Override
	public String toString() {
		return "AdBlListOutInfo [user_last_location_time=" + user_last_location_time + ", ad_bl_info="
				+ Arrays.toString(ad_bl_info) + ", result=" + result + "]";
	}
	
}
