/*
 * Holds one chat message as it passes between users. It carries room and message keys, sender and
 * receiver ids, timestamp, body, push result, app id and OS, send type, advertiser key and link,
 * and badge count. Every field is a String starting at null and setters keep values as given, so
 * the formats noted beside the fields are not checked here.
 */
package com.cydenor.neochat.entity;

/**
 * cydenor 채팅 전송시 사용한다.
 *
 */
public class ChatInfo {
	
	/**
	 * This record's index, the message key and the room key are three separate keys; none is
	 * derived from another here.
	 */
	private String chat_send_info_index;
	private String chat_string_key;
	private String chat_room_key;	
	private String from_user_manage_id;	// 보내는 유저 아이디.
	private String to_user_manage_id;	// 받는 유저 아이디.
	/**
	 * With this pattern a value has 21 characters: 8 date digits, a space, 8 for hours, minutes
	 * and seconds with colons, and 4 for the dot and milliseconds; plain string comparison then
	 * orders values by time as long as every value uses this exact width.
	 */
	private String chat_date;	// yyyyMMdd HH:mm:ss.SSS
	private String chat_push_send_result;
	private String chat_body;
	private String from_user_ad_bl_key; // 유료, 무료 개별 key(광고주의 key)
	private String user_app_id;			// 아이디, 임대폰 아이디 (앱에서 입력한 값)
	/**
	 * Since case is not significant, any comparison against and or ios must ignore case, for
	 * example with equalsIgnoreCase.
	 */
	private String user_os_type;		// 운영체제, and, ios(앱에서 입력한 값) 대소문자 구분 안함
	/**
	 * Stored as any text; the four codes listed beside it are not enforced by this class.
	 */
	private String chat_send_type;		// 1. 일반적인 메시지 보내기 2.단체 문자 메시지 보내기 3. pc & mobile 문자 메시지 보내기 4. pc & mobile 광고 추가 및 업데이트
	/**
	 * Paired with from_user_ad_bl_key, though the two are set independently.
	 */
	private String from_user_ad_bl_url;
	/**
	 * Badge count as text; code that changes it must parse it and handle null.
	 */
	private String badge_count;			// 배지 카운트
	
	public String getChat_send_info_index() {
		return chat_send_info_index;
	}

	public void setChat_send_info_index(String chat_send_info_index) {
		this.chat_send_info_index = chat_send_info_index;
	}
	
	public String getChat_string_key() {
		return chat_string_key;
	}

	public void setChat_string_key(String chat_string_key) {
		this.chat_string_key = chat_string_key;
	}
	
	public String getChat_room_key() {
		return chat_room_key;
	}

	public void setChat_room_key(String chat_room_key) {
		this.chat_room_key = chat_room_key;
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

	public String getChat_date() {
		return chat_date;
	}

	public void setChat_date(String chat_date) {
		this.chat_date = chat_date;
	}

	public String getChat_push_send_result() {
		return chat_push_send_result;
	}

	public void setChat_push_send_result(String chat_push_send_result) {
		this.chat_push_send_result = chat_push_send_result;
	}

	public String getChat_body() {
		return chat_body;
	}

	public void setChat_body(String chat_body) {
		this.chat_body = chat_body;
	}

	public String getFrom_user_ad_bl_key() {
		return from_user_ad_bl_key;
	}

	public void setFrom_user_ad_bl_key(String from_user_ad_bl_key) {
		this.from_user_ad_bl_key = from_user_ad_bl_key;
	}

	public String getUser_app_id() {
		return user_app_id;
	}

	public void setUser_app_id(String user_app_id) {
		this.user_app_id = user_app_id;
	}

	public String getUser_os_type() {
		return user_os_type;
	}

	public void setUser_os_type(String user_os_type) {
		this.user_os_type = user_os_type;
	}

	public String getChat_send_type() {
		return chat_send_type;
	}

	public void setChat_send_type(String chat_send_type) {
		this.chat_send_type = chat_send_type;
	}

	public String getFrom_user_ad_bl_url() {
		return from_user_ad_bl_url;
	}

	public void setFrom_user_ad_bl_url(String from_user_ad_bl_url) {
		this.from_user_ad_bl_url = from_user_ad_bl_url;
	}
	
	public String getBadge_count() {
		return badge_count;
	}

	public void setBadge_count(String badge_count) {
		this.badge_count = badge_count;
	}

	@Override
	public String toString() {
		// Concatenates every field, chat_body included, so each logged ChatInfo shows the full
		// message text.
		return "ChatInfo [chat_send_info_index=" + chat_send_info_index
				+ ", chat_string_key=" + chat_string_key + ", chat_room_key="
				+ chat_room_key + ", from_user_manage_id="
				+ from_user_manage_id + ", to_user_manage_id="
				+ to_user_manage_id + ", chat_date=" + chat_date
				+ ", chat_push_send_result=" + chat_push_send_result
				+ ", chat_body=" + chat_body + ", from_user_ad_bl_key="
				+ from_user_ad_bl_key + ", user_app_id=" + user_app_id
				+ ", user_os_type=" + user_os_type + ", chat_send_type="
				+ chat_send_type + ", from_user_ad_bl_url="
				+ from_user_ad_bl_url + ", badge_count=" + badge_count + "]";
	}	
}
