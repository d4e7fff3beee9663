/*
 * Holds one advertisement record as a plain mutable bean. It covers identity and name, image and
 * banner references, send limit and usage counts, and seller contact and chat room. It also holds
 * up to three target locations with their distances and names, age and sex filters, push and run
 * date windows, and two point amounts. Every field is a String that starts as null, and each
 * setter stores its argument unchanged with no parsing or checking, so any format rule lives with
 * the code that fills or reads it. Beyond get and set, only toString adds behaviour, spelling out
 * every field.
 */
package com.cydenor.neochat.entity;

/**
 * Accessor names follow the field names with the first letter capitalised, so ad_key is read by
 * getAd_key and written by setAd_key; renaming a field means renaming its pair and its toString
 * entry too.
 */
public class AdPcInfo {	
	
	/**
	 * AdPcSendInfo has an ad_key field of the same name and meaning, which links a send record to
	 * the advert it refers to.
	 */
	private String ad_key;
	private String ad_name;
	private String ad_image;					// 광고 추가시 업로드 한 이미지
	private String ad_image_location;	// 광고 추가시 업로드 한 이미지 경로
	private String ad_banner_image;
	/**
	 * Kept as text, and nothing here relates it to ad_current_use_count, so checking usage against
	 * the limit needs both parsed first: a limit of "100" and a use count of "37" leave 63 only
	 * after converting to numbers.
	 */
	private String ad_total_limit_count;	// 총광고 발송 가능건수(단위: 건수)
	private String ad_current_use_count;	// 유료 광고의 금일 현재 이용 사용자 수(단위: 건수)
	private String ad_seller_user_manage_id;
	private String ad_seller_phone_number;	
	/**
	 * The three location slots are separate fields rather than a list, and each pairs with an
	 * ad_location_N_distance and an ad_locationN_name of the same index; a fourth slot would need
	 * all three fields, their accessors and the toString entries.
	 */
	private String ad_location1;
	private String ad_location2;
	private String ad_location3;
	
	/**
	 * String order differs from numeric order when lengths differ: "9".compareTo("10") is
	 * positive, so an age range check needs numeric conversion first.
	 */
	private String ad_filter_age_start;		// 유료, 무료 광고 나이 필터(start)
	private String ad_filter_age_end;		// 유료, 무료 광고 나이 필터(end)
	private String ad_filter_sex;				// 유료, 무료 광고 성별 필터
	
	/**
	 * The push window and the run window are two independent date pairs; nothing here ties one to
	 * the other or fixes a date format.
	 */
	private String ad_push_start_date;		// 광고 푸시 발송 시작일
	private String ad_push_finish_date;		// 광고 푸시 발송 종료일
	private String ad_start_date;					// 광고 시작일
	private String ad_finish_date;				// 광고 종료일
	
	private String ad_update_date;
	/**
	 * Both point amounts are text; a caller doing arithmetic on them must parse the values and
	 * decide what null, the starting value, means.
	 */
	private String ad_point_amount_1;		// 채팅 보내기
	private String ad_point_amount_2;		// 아이템 보내기
	
	private String ad_url;						// 광고 추가시 입력 url
	
	// 거리 정보 ( km단위 )
	private String ad_location_1_distance;		// ad_location1 거리(km단위)
	/**
	 * Distances for slots 2 and 3 follow the same km-as-text convention as the slot 1 field above.
	 */
	private String ad_location_2_distance;
	private String ad_location_3_distance;
	
	/**
	 * AdPcRequestOutInfo and AdPcSellerChatOutInfo each have a chat room key of their own, set
	 * separately, not read from this field.
	 */
	private String ad_seller_chat_room_key;
	private String ad_location1_name;		// ad_location1과 거리(km단위)이름
	private String ad_location2_name;
	private String ad_location3_name;
	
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
	
	public String getAd_seller_user_manage_id() {
		return ad_seller_user_manage_id;
	}

	public void setAd_seller_user_manage_id(String ad_seller_user_manage_id) {
		this.ad_seller_user_manage_id = ad_seller_user_manage_id;
	}

	public String getAd_seller_phone_number() {
		return ad_seller_phone_number;
	}

	public void setAd_seller_phone_number(String ad_seller_phone_number) {
		this.ad_seller_phone_number = ad_seller_phone_number;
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

	public String getAd_filter_sex() {
		return ad_filter_sex;
	}

	public void setAd_filter_sex(String ad_filter_sex) {
		this.ad_filter_sex = ad_filter_sex;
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

	public String getAd_seller_chat_room_key() {
		return ad_seller_chat_room_key;
	}

	public void setAd_seller_chat_room_key(String ad_seller_chat_room_key) {
		this.ad_seller_chat_room_key = ad_seller_chat_room_key;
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

	@Override
	public String toString() {
		// Concatenates every field in declaration order; a null field prints as the word null, and
		// the seller phone number and chat room key appear in the output, so logging this object
		// writes them too.
		return "AdPcInfo [ad_key=" + ad_key + ", ad_name=" + ad_name
				+ ", ad_image=" + ad_image + ", ad_image_location="
				+ ad_image_location + ", ad_banner_image=" + ad_banner_image
				+ ", ad_total_limit_count=" + ad_total_limit_count
				+ ", ad_current_use_count=" + ad_current_use_count
				+ ", ad_seller_user_manage_id=" + ad_seller_user_manage_id
				+ ", ad_seller_phone_number=" + ad_seller_phone_number
				+ ", ad_location1=" + ad_location1 + ", ad_location2="
				+ ad_location2 + ", ad_location3=" + ad_location3
				+ ", ad_filter_age_start=" + ad_filter_age_start
				+ ", ad_filter_age_end=" + ad_filter_age_end
				+ ", ad_filter_sex=" + ad_filter_sex + ", ad_push_start_date="
				+ ad_push_start_date + ", ad_push_finish_date="
				+ ad_push_finish_date + ", ad_start_date=" + ad_start_date
				+ ", ad_finish_date=" + ad_finish_date + ", ad_update_date="
				+ ad_update_date + ", ad_point_amount_1=" + ad_point_amount_1
				+ ", ad_point_amount_2=" + ad_point_amount_2 + ", ad_url="
				+ ad_url + ", ad_location_1_distance="
				+ ad_location_1_distance + ", ad_location_2_distance="
				+ ad_location_2_distance + ", ad_location_3_distance="
				+ ad_location_3_distance + ", ad_seller_chat_room_key="
				+ ad_seller_chat_room_key + ", ad_location1_name="
				+ ad_location1_name + ", ad_location2_name="
				+ ad_location2_name + ", ad_location3_name="
				+ ad_location3_name + "]";
	}
	
}
