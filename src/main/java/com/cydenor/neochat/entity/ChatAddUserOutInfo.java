/*
 * Carries an array of ChatRoomInfo records with the inherited result value.
 */
package com.cydenor.neochat.entity;

import java.util.Arrays;

public class ChatAddUserOutInfo extends BaseCommonInfo {
	
	/**
	 * Declared without an access modifier, so classes in this package can read or replace the
	 * array directly, not only through the accessors.
	 */
	ChatRoomInfo[] chatroominfo;

	public ChatRoomInfo[] getChatroominfo() {
		return chatroominfo;
	}

	public void setChatroominfo(ChatRoomInfo[] chatroominfo) {
		this.chatroominfo = chatroominfo;
	}

	@Override
	public String toString() {
		return "ChatAddUserOutInfo [chatroominfo=" + Arrays.toString(chatroominfo)
				+ ", result=" + result + "]";
	}
	
	
}
