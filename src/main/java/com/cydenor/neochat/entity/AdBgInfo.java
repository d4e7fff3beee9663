/*
 * Mutable holder for one background ad record, with every value kept as a String: identifiers,
 * image fields, counts, times, dates, up to three locations with their distances, and a state.
 * Each getter returns its field unchanged and each setter stores the value as given, with no
 * validation, parsing or derived values. A caller that compares or adds counts, times or dates
 * must parse them first. A new instance has every field null until its setters run, and toString
 * prints every field for logging. AdBgListOutInfo carries these records in an array.
 */
package com.cydenor.neochat.entity;

/**
 * 背景广告实体
 */
public class AdBgInfo {

	/** 广告 ID */
	private String ad_key;

	/** 广告名 */
	private String ad_name;

	/** 广告小图片一 */
	private String ad_small_image;

	/** 广告小图片一内容 */
	private String ad_small_image_location;

	/** 广告详情页面 URL */
	private String ad_url;

	/** 广告图片一 */
	private String ad_image;

	/** 广告图片一内容 */
	private String ad_image_location;

	/** 最大收发时间 */
	private String ad_max_time;

	/** 最大用户数 */
	private String ad_max_user_count;

	/** 当前收发用户数 */
	private String ad_current_user_count;

	/** 耗时收发用户 */
	private String ad_min_of_user_time;

	/** 本广告的总领取个数 */
	private String ad_user_amount;

	/** 广告开始时间 */
	private String ad_start_date;

	/** 广告结束时间 */
	private String ad_finish_date;

	/** 广告列表开始时间 */
	private String ad_list_start_date;

	/** 广告列表结束时间 */
	private String ad_list_finish_date;

	/** 本广告最新更新时间 */
	private String ad_update_date;

	/** 地点 1 */
	private String ad_location_1;

	/** 地点 2 */
	private String ad_location_2;

	/** 地点 3 */
	private String ad_location_3;

	/** 广告状态 */
	private String ad_state;

	/** 地点 1 与当前标尺的距离 */
	private String ad_location_1_distance;
	
	/** 地点 2 与当前标尺的距离 */
	private String ad_location_2_distance;
	
	/** 地点 3 与当前标尺的距离 */
	private String ad_location_3_distance;

	/**
	 * Standard JavaBeans introspection turns this accessor name into the property ad_key, matching
	 * the field, so renaming any getter or setter here also renames the property a bean-based
	 * mapper sees.
	 */
	public String getAd_key() {
		return ad_key;
	}

	/**
	 * Stores the reference as passed; null and empty strings are accepted, and nothing here checks
	 * that keys are unique across instances.
	 */
	public void setAd_key(String ad_key) {
		this.ad_key = ad_key;
	}

	public String getAd_name() {
		return ad_name;
	}

	public void setAd_name(String ad_name) {
		this.ad_name = ad_name;
	}

	public String getAd_small_image() {
		return ad_small_image;
	}

	public void setAd_small_image(String ad_small_image) {
		this.ad_small_image = ad_small_image;
	}

	public String getAd_small_image_location() {
		return ad_small_image_location;
	}

	public void setAd_small_image_location(String ad_small_image_location) {
		this.ad_small_image_location = ad_small_image_location;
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
	 * Returned as raw text; this class attaches no unit or format to it, so the reader decides how
	 * to parse it.
	 */
	public String getAd_max_time() {
		return ad_max_time;
	}

	public void setAd_max_time(String ad_max_time) {
		this.ad_max_time = ad_max_time;
	}

	/**
	 * Held independently of ad_current_user_count; this class does not keep the current count at
	 * or below this limit.
	 */
	public String getAd_max_user_count() {
		return ad_max_user_count;
	}

	public void setAd_max_user_count(String ad_max_user_count) {
		this.ad_max_user_count = ad_max_user_count;
	}

	public String getAd_current_user_count() {
		return ad_current_user_count;
	}

	/**
	 * Replaces the whole value; there is no increment operation, so adding one means reading,
	 * parsing, adding and setting back.
	 */
	public void setAd_current_user_count(String ad_current_user_count) {
		this.ad_current_user_count = ad_current_user_count;
	}

	public String getAd_min_of_user_time() {
		return ad_min_of_user_time;
	}

	public void setAd_min_of_user_time(String ad_min_of_user_time) {
		this.ad_min_of_user_time = ad_min_of_user_time;
	}

	/**
	 * Held as a String, so "12" and "012" are unequal to equals even though both parse to 12.
	 */
	public String getAd_user_amount() {
		return ad_user_amount;
	}

	public void setAd_user_amount(String ad_user_amount) {
		this.ad_user_amount = ad_user_amount;
	}

	/**
	 * compareTo orders text, not time: without fixed-width zero padding, a component of 9 sorts
	 * after 10 because '9' is greater than '1'.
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
	 * The list-display window is stored separately from ad_start_date and ad_finish_date; nothing
	 * requires one range to sit inside the other.
	 */
	public String getAd_list_start_date() {
		return ad_list_start_date;
	}

	public void setAd_list_start_date(String ad_list_start_date) {
		this.ad_list_start_date = ad_list_start_date;
	}

	public String getAd_list_finish_date() {
		return ad_list_finish_date;
	}

	public void setAd_list_finish_date(String ad_list_finish_date) {
		this.ad_list_finish_date = ad_list_finish_date;
	}

	/**
	 * No other setter touches this, so whoever edits the record must also set it.
	 */
	public String getAd_update_date() {
		return ad_update_date;
	}

	public void setAd_update_date(String ad_update_date) {
		this.ad_update_date = ad_update_date;
	}

	/**
	 * Changing a location does not recompute ad_location_1_distance; the two can disagree if only
	 * one is set.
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
	 * Any String is accepted; the valid states are not defined in this class.
	 */
	public String getAd_state() {
		return ad_state;
	}

	public void setAd_state(String ad_state) {
		this.ad_state = ad_state;
	}

	/**
	 * Declared after ad_small_image_location but printed by toString after ad_state, so log order
	 * differs from field order.
	 */
	public String getAd_url() {
		return ad_url;
	}

	public void setAd_url(String ad_url) {
		this.ad_url = ad_url;
	}

	/**
	 * Returns whatever was last stored; no distance is computed here, and null means it was never
	 * set.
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

	@Override
	public String toString() {
		// Unset fields print as null, so a record with only ad_key A1 begins "AdBgInfo [ad_key=A1,
		// ad_name=null, ad_small_image=null"; no field is masked, so full URLs and image values
		// reach any log printing it.
		return "AdBgInfo [ad_key=" + ad_key + ", ad_name=" + ad_name + ", ad_small_image=" + ad_small_image
				+ ", ad_small_image_location=" + ad_small_image_location + ", ad_image=" + ad_image
				+ ", ad_image_location=" + ad_image_location + ", ad_max_time=" + ad_max_time + ", ad_max_user_count="
				+ ad_max_user_count + ", ad_current_user_count=" + ad_current_user_count + ", ad_min_of_user_time="
				+ ad_min_of_user_time + ", ad_user_amount=" + ad_user_amount + ", ad_start_date=" + ad_start_date
				+ ", ad_finish_date=" + ad_finish_date + ", ad_list_start_date=" + ad_list_start_date
				+ ", ad_list_finish_date=" + ad_list_finish_date + ", ad_update_date=" + ad_update_date
				+ ", ad_location_1=" + ad_location_1 + ", ad_location_2=" + ad_location_2 + ", ad_location_3="
				+ ad_location_3 + ", ad_state=" + ad_state + ", ad_url=" + ad_url + ", ad_location_1_distance="
				+ ad_location_1_distance + ", ad_location_2_distance=" + ad_location_2_distance
				+ ", ad_location_3_distance=" + ad_location_3_distance + "]";
	}

}
