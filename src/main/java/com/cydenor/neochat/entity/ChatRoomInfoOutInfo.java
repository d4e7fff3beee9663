/*
 * Wraps an array of ChatRoomInfo together with the result field inherited from BaseCommonInfo.
 */
package com.cydenor.neochat.entity;

import java.util.Arrays;

public class ChatRoomInfoOutInfo extends BaseCommonInfo{
	/**
	 * ChatRoomInfo 
	 */
	private ChatRoomInfo[] chat_room_info;

	/**
	 * Returns the stored array itself, so changes to its elements show through this object.
	 */
	public ChatRoomInfo[] getChat_room_info() {
		return chat_room_info;
	}

	public void setChat_room_info(ChatRoomInfo[] chat_room_info) {
		this.chat_room_info = chat_room_info;
	}

	@Override
	public String toString() {
		return "ChatRoomInfoOutInfo [chat_room_info=" + Arrays.toString(chat_room_info) + ", result=" + result + "]";
	}

	
	
	
}
