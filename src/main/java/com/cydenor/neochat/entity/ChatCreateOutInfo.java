/*
 * Describes a created chat room: its key and creation date as text, an array of ChatRoomInfo, and
 * the inherited result.
 */
package com.cydenor.neochat.entity;

import java.util.Arrays;

public class ChatCreateOutInfo extends BaseCommonInfo {
	/**
	 * The key and creation date are kept apart from the ChatRoomInfo array, and nothing here
	 * checks that they agree.
	 */
	private String chat_room_key;
	private String chat_room_created_date;
	private ChatRoomInfo[] chatroominfo;
	
	public String getChat_room_key() {
		return chat_room_key;
	}
	public void setChat_room_key(String chat_room_key) {
		this.chat_room_key = chat_room_key;
	}
	public String getChat_room_created_date() {
		return chat_room_created_date;
	}
	public void setChat_room_created_date(String chat_room_created_date) {
		this.chat_room_created_date = chat_room_created_date;
	}
	public ChatRoomInfo[] getChatroominfo() {
		return chatroominfo;
	}
	public void setChatroominfo(ChatRoomInfo[] chatroominfo) {
		this.chatroominfo = chatroominfo;
	}
	@Override
	public String toString() {
		// Arrays.toString handles the nested array and prints null when it is unset.
		return "ChatCreateOutInfo [chat_room_key=" + chat_room_key
				+ ", chat_room_created_date=" + chat_room_created_date
				+ ", chatroominfo=" + Arrays.toString(chatroominfo)
				+ ", result=" + result + "]";
	}	
}
