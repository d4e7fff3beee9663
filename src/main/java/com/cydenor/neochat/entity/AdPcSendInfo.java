/*
 * Represents one advertisement delivery between two users: which advert by ad_key, the sending and
 * receiving user ids, and fields named like AdPcInfo's for name, image path, seller phone, run
 * dates, point amounts and link. As in AdPcInfo, every field is a String starting at null and each
 * setter stores its value unchanged. These fields are not linked to any AdPcInfo object, so they
 * keep whatever was set even when the AdPcInfo with the same ad_key changes. toString dumps all
 * fields.
 */
package com.cydenor.neochat.entity;

/**
 * AdPcSendInfo 테이블의 정보를 보내거나 테이블 정보를 가져 올때 사용한다
 *
 */
public class AdPcSendInfo {

	/**
	 * This record's own index, separate from ad_key.
	 */
	private String ad_pc_send_info_index;
	private String ad_key;		// 광고한 정보의 key
	private String from_user_manage_id;	// 보내는 유저 아이디
	private String to_user_manage_id;	// 받는 유저 아이디
	/**
	 * Name and image path correspond to AdPcInfo.ad_name and ad_image_location; the banner image
	 * and raw ad_image have no counterpart here.
	 */
	private String ad_name;
	private String ad_image_location;	


	/**
	 * Seller phone number, which also appears in toString output.
	 */
	private String ad_seller_phone_number;	
	private String ad_start_date;					// 광고 시작일
	private String ad_finish_date;				// 광고 종료일
	
	private String ad_update_date;
	/**
	 * Same two point amounts as AdPcInfo, again as unparsed text.
	 */
	private String ad_point_amount_1;		// 채팅 보내기
	private String ad_point_amount_2;		// 아이템 보내기

	private String ad_url;				// 유료, 무료 광고 추가 필드(광고 이미지를 클릭시 이미지에 URL로 연결하게 한다.)
	
	/**
	 * Two spare text fields with no fixed meaning in this class; whatever is stored is returned
	 * and printed unchanged.
	 */
	private String etc_1;				// 유료, 무료 광고 추가 필드
	private String etc_2;				// 유료, 무료 광고 추가 필드

	public String getAd_pc_send_info_index() {
		return ad_pc_send_info_index;
	}

	public void setAd_pc_send_info_index(String ad_pc_send_info_index) {
		this.ad_pc_send_info_index = ad_pc_send_info_index;
	}

	public String getAd_key() {
		return ad_key;
	}

	public void setAd_key(String ad_key) {
		this.ad_key = ad_key;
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

	public String getAd_seller_phone_number() {
		return ad_seller_phone_number;
	}

	public void setAd_seller_phone_number(String ad_seller_phone_number) {
		this.ad_seller_phone_number = ad_seller_phone_number;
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

	public String getAd_url() {
		return ad_url;
	}

	public void setAd_url(String ad_url) {
		this.ad_url = ad_url;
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

	@Override
	public String toString() {
		// Prints every field in declaration order, with null shown as the word null.
		return "AdPcSendInfo [ad_pc_send_info_index=" + ad_pc_send_info_index
				+ ", ad_key=" + ad_key + ", from_user_manage_id="
				+ from_user_manage_id + ", to_user_manage_id="
				+ to_user_manage_id + ", ad_name=" + ad_name
				+ ", ad_image_location=" + ad_image_location
				+ ", ad_seller_phone_number=" + ad_seller_phone_number
				+ ", ad_start_date=" + ad_start_date + ", ad_finish_date="
				+ ad_finish_date + ", ad_update_date=" + ad_update_date
				+ ", ad_point_amount_1=" + ad_point_amount_1
				+ ", ad_point_amount_2=" + ad_point_amount_2 + ", ad_url="
				+ ad_url + ", etc_1=" + etc_1 + ", etc_2=" + etc_2 + "]";
	}	
	
}
