/*
 * Bundles ad availability and error text, a chat date, a string key, arrays of ChatRoomInfo and
 * ChatRemainCountInfo, and the inherited result into one value object. Every value is stored
 * exactly as given, with no checks.
 */
package com.cydenor.neochat.entity;

import java.util.Arrays;

public class ChatSendMessageOutInfo extends BaseCommonInfo{
	/**
	 * AD 정보
	 */
	private String ad_avail;
	/**
	 * AD 에러 설명
	 */
	private String ad_error_desc;
	/**
	 * 채팅 전송 날짜
	 */
	private String chat_date;
	/**
	 * string_key
	 */
	private String chat_string_key;
	/**
	 * Chat Room Info
	 */
	private ChatRoomInfo[] chat_room_info;
	/**
	 * 채팅방 남은 카운트 정보
	 */
	private ChatRemainCountInfo[] chat_remain_count;
	
	
	public String getAd_avail() {
		return ad_avail;
	}
	public void setAd_avail(String ad_avail) {
		this.ad_avail = ad_avail;
	}
	public String getAd_error_desc() {
		return ad_error_desc;
	}
	public void setAd_error_desc(String ad_error_desc) {
		this.ad_error_desc = ad_error_desc;
	}
	public String getChat_date() {
		return chat_date;
	}
	public void setChat_date(String chat_date) {
		this.chat_date = chat_date;
	}
	public String getChat_string_key() {
		return chat_string_key;
	}
	public void setChat_string_key(String chat_string_key) {
		this.chat_string_key = chat_string_key;
	}
	
	/**
	 * The array getters return the held array, not a copy; a caller that edits it edits this
	 * object.
	 */
	public ChatRemainCountInfo[] getChat_remain_count() {
		return chat_remain_count;
	}
	/**
	 * Each ChatRemainCountInfo element has its own chat_string_key; nothing here ties it to the
	 * top-level chat_string_key.
	 */
	public void setChat_remain_count(ChatRemainCountInfo[] chat_remain_count) {
		this.chat_remain_count = chat_remain_count;
	}
	public ChatRoomInfo[] getChat_room_info() {
		return chat_room_info;
	}
	public void setChat_room_info(ChatRoomInfo[] chat_room_info) {
		this.chat_room_info = chat_room_info;
	}
	
	
	@Override
	public String toString() {
		// Arrays.toString renders a null array as null and an empty one as [], so the two cases
		// stay distinguishable in the output.
		return "ChatSendMessageOutInfo [ad_avail=" + ad_avail + ", ad_error_desc=" + ad_error_desc + ", chat_date="
				+ chat_date + ", chat_string_key=" + chat_string_key + ", chat_room_info="
				+ Arrays.toString(chat_room_info) + ", chat_remain_count=" + Arrays.toString(chat_remain_count)
				+ ", result=" + result + "]";
	}
	
	
}
