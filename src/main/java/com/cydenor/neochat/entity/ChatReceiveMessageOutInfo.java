/*
 * Bundles five arrays: ChatInfo messages, ChatRoomInfo rooms, UserFriendsSendInfo entries,
 * ChatRemainCountInfo counts and AdPcSendInfo advert deliveries, plus the inherited result. The
 * arrays are independent, since nothing here ties an element in one to an element in another, and
 * any of them stays null until set.
 */
package com.cydenor.neochat.entity;

import java.util.Arrays;

public class ChatReceiveMessageOutInfo extends BaseCommonInfo {
	
	private ChatInfo[] chat_info;
	private ChatRoomInfo[] chat_room_info;
	private UserFriendsSendInfo[] user_friends_send_info;
	/**
	 * The field name drops the _info suffix of its element type, and the accessors follow the
	 * field name, as in getChat_remain_count.
	 */
	private ChatRemainCountInfo[] chat_remain_count;
	
	private AdPcSendInfo[] ad_pc_send_info;
	
	public ChatInfo[] getChat_info() {
		return chat_info;
	}

	public void setChat_info(ChatInfo[] chat_info) {
		this.chat_info = chat_info;
	}

	public ChatRoomInfo[] getChat_room_info() {
		return chat_room_info;
	}

	public void setChat_room_info(ChatRoomInfo[] chat_room_info) {
		this.chat_room_info = chat_room_info;
	}

	public UserFriendsSendInfo[] getUser_friends_send_info() {
		return user_friends_send_info;
	}

	public void setUser_friends_send_info(
			UserFriendsSendInfo[] user_friends_send_info) {
		this.user_friends_send_info = user_friends_send_info;
	}

	public ChatRemainCountInfo[] getChat_remain_count() {
		return chat_remain_count;
	}
	
	public void setChat_remain_count(ChatRemainCountInfo[] chat_remain_count) {
		this.chat_remain_count = chat_remain_count;
	}

	public AdPcSendInfo[] getAd_pc_send_info() {
		return ad_pc_send_info;
	}

	public void setAd_pc_send_info(AdPcSendInfo[] ad_pc_send_info) {
		this.ad_pc_send_info = ad_pc_send_info;
	}

	@Override
	public String toString() {
		// Each array goes through Arrays.toString, which prints null for an unset array and calls
		// toString on every element, so a long message list gives a long output line.
		return "ChatReceiveMessageOutInfo [chat_info="
				+ Arrays.toString(chat_info) + ", chat_room_info="
				+ Arrays.toString(chat_room_info)
				+ ", user_friends_send_info="
				+ Arrays.toString(user_friends_send_info)
				+ ", chat_remain_count=" + Arrays.toString(chat_remain_count)
				+ ", ad_pc_send_info=" + Arrays.toString(ad_pc_send_info)
				+ ", result=" + result + "]";
	}	
}
