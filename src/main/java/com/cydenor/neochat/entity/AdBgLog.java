/*
 * Mutable per-user log record for a background ad, holding a user id, an ad key, a type, and
 * timing and count values as Strings. Getters and setters return and store values unchanged, and
 * toString lists every field. AdBgLogUpdateOutInfo wraps one instance in its response.
 */
package com.cydenor.neochat.entity;

/**
 * 背景广告日志实体
 */
public class AdBgLog {

	/** 用户管理 ID */
	private String user_manage_id;
	
	/** 广告 ID */
	private String ad_key;
	
	/** 广告类型 */
	private String ad_type;
	
	/** 上次更新时间 */
	private String ad_last_update_date;
	
	/** 需标记时间 */
	private String ad_bg_min_of_user_time;
	
	/** 本周期已标记时间 */
	private String ad_bg_current_used_time;
	
	/** 广告结束时间 */
	private String ad_finish_date;
	
	/** 广告剩余个数 */
	private String ad_user_amount;

	public String getUser_manage_id() {
		return user_manage_id;
	}

	public void setUser_manage_id(String user_manage_id) {
		this.user_manage_id = user_manage_id;
	}

	public String getAd_key() {
		return ad_key;
	}

	public void setAd_key(String ad_key) {
		this.ad_key = ad_key;
	}

	/**
	 * Any String is accepted; no set of types is defined here.
	 */
	public String getAd_type() {
		return ad_type;
	}

	public void setAd_type(String ad_type) {
		this.ad_type = ad_type;
	}

	/**
	 * Not refreshed when other setters run; the caller must set it explicitly.
	 */
	public String getAd_last_update_date() {
		return ad_last_update_date;
	}

	public void setAd_last_update_date(String ad_last_update_date) {
		this.ad_last_update_date = ad_last_update_date;
	}

	public String getAd_bg_min_of_user_time() {
		return ad_bg_min_of_user_time;
	}

	public void setAd_bg_min_of_user_time(String ad_bg_min_of_user_time) {
		this.ad_bg_min_of_user_time = ad_bg_min_of_user_time;
	}

	/**
	 * Never compared here with ad_bg_min_of_user_time; the two are only stored side by side.
	 */
	public String getAd_bg_current_used_time() {
		return ad_bg_current_used_time;
	}

	public void setAd_bg_current_used_time(String ad_bg_current_used_time) {
		this.ad_bg_current_used_time = ad_bg_current_used_time;
	}

	public String getAd_finish_date() {
		return ad_finish_date;
	}

	public void setAd_finish_date(String ad_finish_date) {
		this.ad_finish_date = ad_finish_date;
	}

	/**
	 * Shares its name with AdBgInfo.ad_user_amount, but the two are separate fields; setting one
	 * leaves the other unchanged.
	 */
	public String getAd_user_amount() {
		return ad_user_amount;
	}

	public void setAd_user_amount(String ad_user_amount) {
		this.ad_user_amount = ad_user_amount;
	}

	@Override
	public String toString() {
		// Unset fields print as null, e.g. a fresh log prints "AdBgLog [user_manage_id=null,
		// ad_key=null".
		return "AdBgLog [user_manage_id=" + user_manage_id + ", ad_key=" + ad_key + ", ad_type=" + ad_type
				+ ", ad_last_update_date=" + ad_last_update_date + ", ad_bg_min_of_user_time=" + ad_bg_min_of_user_time
				+ ", ad_bg_current_used_time=" + ad_bg_current_used_time + ", ad_finish_date=" + ad_finish_date
				+ ", ad_user_amount=" + ad_user_amount + "]";
	}
	
}
