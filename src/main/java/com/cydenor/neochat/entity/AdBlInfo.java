/*
 * Mutable holder for one ad record: amount and user limits, a date window, up to three locations
 * with distances, and a detail URL, all kept as Strings. Each getter and setter returns or stores
 * the value unchanged, and toString lists every field. It shares many field names with AdBgInfo
 * but does not extend it, so moving values between the two must be done field by field.
 */
package com.cydenor.neochat.entity;

/**
 * 广告实体
 */
public class AdBlInfo {

	/** 广告 ID */
	private String ad_key;
	
	/** 广告名 */
	private String ad_name;
	
	/** 广告图片一 */
	private String ad_image;
	
	/** 广告图片一内容 */
	private String ad_image_location;
	
	/** 最大收发金额 */
	private String ad_max_amount;
	
	/** 最大收发人数 */
	private String ad_max_user_count;
	
	/** 当前收发人数 */
	private String ad_current_user_count;
	
	/** 一个单位的金额 */
	private String ad_one_case_amount;
	
	/** 一个用户最大受领人数 */
	private String ad_one_user_max_count;
	
	/** 一个用户最大受领金额 */
	private String ad_one_user_max_amount;
	
	/** 广告开始时间 */
	private String ad_start_date;
	
	/** 广告结束时间 */
	private String ad_finish_date;
	
	/** 地点 1 */
	private String ad_location_1;
	
	/** 地点 2 */
	private String ad_location_2;
	
	/** 地点 3 */
	private String ad_location_3;
	
	/** 地点 1 与当前标尺的距离 */
	private String ad_location_1_distance;
	
	/** 地点 2 与当前标尺的距离 */
	private String ad_location_2_distance;
	
	/** 地点 3 与当前标尺的距离 */
	private String ad_location_3_distance;
	
	/** 广告详情页面 URL */
	private String ad_url;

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

	/**
	 * Amounts stay text; "5" + "5" gives "55", so parse before any arithmetic.
	 */
	public String getAd_max_amount() {
		return ad_max_amount;
	}

	public void setAd_max_amount(String ad_max_amount) {
		this.ad_max_amount = ad_max_amount;
	}

	public String getAd_max_user_count() {
		return ad_max_user_count;
	}

	public void setAd_max_user_count(String ad_max_user_count) {
		this.ad_max_user_count = ad_max_user_count;
	}

	public String getAd_current_user_count() {
		return ad_current_user_count;
	}

	public void setAd_current_user_count(String ad_current_user_count) {
		this.ad_current_user_count = ad_current_user_count;
	}

	/**
	 * This class does not check that the unit amount is positive or related to ad_max_amount.
	 */
	public String getAd_one_case_amount() {
		return ad_one_case_amount;
	}

	public void setAd_one_case_amount(String ad_one_case_amount) {
		this.ad_one_case_amount = ad_one_case_amount;
	}

	/**
	 * Per-user limits are only stored; nothing here counts what a user has received against them.
	 */
	public String getAd_one_user_max_count() {
		return ad_one_user_max_count;
	}

	public void setAd_one_user_max_count(String ad_one_user_max_count) {
		this.ad_one_user_max_count = ad_one_user_max_count;
	}

	public String getAd_one_user_max_amount() {
		return ad_one_user_max_amount;
	}

	public void setAd_one_user_max_amount(String ad_one_user_max_amount) {
		this.ad_one_user_max_amount = ad_one_user_max_amount;
	}

	/**
	 * No check that the start precedes ad_finish_date; a record can hold any pair of strings.
	 */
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

	/**
	 * Any of the three locations may be null; only those that were set carry values.
	 */
	public String getAd_location_1() {
		return ad_location_1;
	}

	public void setAd_location_1(String ad_location_1) {
		this.ad_location_1 = ad_location_1;
	}

	public String getAd_location_2() {
		return ad_location_2;
	}

	public void setAd_location_2(String ad_location_2) {
		this.ad_location_2 = ad_location_2;
	}

	public String getAd_location_3() {
		return ad_location_3;
	}

	public void setAd_location_3(String ad_location_3) {
		this.ad_location_3 = ad_location_3;
	}

	/**
	 * Set independently of ad_location_1, so it goes stale if only the location changes.
	 */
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

	public String getAd_url() {
		return ad_url;
	}

	/**
	 * No format check; null and empty strings are both accepted.
	 */
	public void setAd_url(String ad_url) {
		this.ad_url = ad_url;
	}

	@Override
	public String toString() {
		// Follows declaration order, unlike AdBgInfo; a record with only ad_key K prints null for
		// the rest and ends "ad_url=null]".
		return "AdBlInfo [ad_key=" + ad_key + ", ad_name=" + ad_name + ", ad_image=" + ad_image + ", ad_image_location="
				+ ad_image_location + ", ad_max_amount=" + ad_max_amount + ", ad_max_user_count=" + ad_max_user_count
				+ ", ad_current_user_count=" + ad_current_user_count + ", ad_one_case_amount=" + ad_one_case_amount
				+ ", ad_one_user_max_count=" + ad_one_user_max_count + ", ad_one_user_max_amount="
				+ ad_one_user_max_amount + ", ad_start_date=" + ad_start_date + ", ad_finish_date=" + ad_finish_date
				+ ", ad_location_1=" + ad_location_1 + ", ad_location_2=" + ad_location_2 + ", ad_location_3="
				+ ad_location_3 + ", ad_location_1_distance=" + ad_location_1_distance + ", ad_location_2_distance="
				+ ad_location_2_distance + ", ad_location_3_distance=" + ad_location_3_distance + ", ad_url=" + ad_url
				+ "]";
	}
	
}
