/*
 * Describes one chat room membership as five strings: the room's index and key, the member
 * record's id and added date, and the room's creation date. It is a plain holder with no checks,
 * used as array elements by ChatRoomInfoOutInfo and ChatSendMessageOutInfo.
 */
package com.cydenor.neochat.entity;

public class ChatRoomInfo {
	/**
	 * 채팅방 Index 번호
	 */
	private String chat_room_index;
	/**
	 * 채팅방 유일키 
	 */
	private String chat_room_key;
	/**
	 * 채팅방 참가자 정보 일련번호 
	 */
	private String chat_room_member_manage_id;
	/**
	 * 채팅방 참가자정보 등록일 
	 */
	private String chat_room_member_added_date;
	/**
	 * 채팅방 개설일
	 */
	private String chat_room_created_date;
	public String getChat_room_index() {
		return chat_room_index;
	}
	public void setChat_room_index(String chat_room_index) {
		this.chat_room_index = chat_room_index;
	}
	public String getChat_room_key() {
		return chat_room_key;
	}
	public void setChat_room_key(String chat_room_key) {
		this.chat_room_key = chat_room_key;
	}
	public String getChat_room_member_manage_id() {
		return chat_room_member_manage_id;
	}
	public void setChat_room_member_manage_id(String chat_room_member_manage_id) {
		this.chat_room_member_manage_id = chat_room_member_manage_id;
	}
	public String getChat_room_member_added_date() {
		return chat_room_member_added_date;
	}
	/**
	 * The date fields are plain strings with no parsing, so whatever format is passed in is kept
	 * unchanged.
	 */
	public void setChat_room_member_added_date(String chat_room_member_added_date) {
		this.chat_room_member_added_date = chat_room_member_added_date;
	}
	public String getChat_room_created_date() {
		return chat_room_created_date;
	}
	public void setChat_room_created_date(String chat_room_created_date) {
		this.chat_room_created_date = chat_room_created_date;
	}
	@Override
	public String toString() {
		// Null fields print as the text null; for example, with only chat_room_key set to k1 the
		// result begins ChatRoomInfo [chat_room_index=null, chat_room_key=k1.
		return "ChatRoomInfo [chat_room_index=" + chat_room_index + ", chat_room_key=" + chat_room_key
				+ ", chat_room_member_manage_id=" + chat_room_member_manage_id + ", chat_room_member_added_date="
				+ chat_room_member_added_date + ", chat_room_created_date=" + chat_room_created_date + "]";
	}
	
}
