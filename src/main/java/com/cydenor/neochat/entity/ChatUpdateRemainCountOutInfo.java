/*
 * Holds a ChatRemainCountInfo array alongside the inherited result field and nothing else.
 */
package com.cydenor.neochat.entity;

import java.util.Arrays;

public class ChatUpdateRemainCountOutInfo extends BaseCommonInfo{
	/**
	 * 채팅방 남은 카운트 정보
	 */
	private ChatRemainCountInfo[] chat_remain_count;

	public ChatRemainCountInfo[] getChat_remain_count() {
		return chat_remain_count;
	}

	public void setChat_remain_count(ChatRemainCountInfo[] chat_remain_count) {
		this.chat_remain_count = chat_remain_count;
	}

	@Override
	public String toString() {
		// Each element is printed through ChatRemainCountInfo.toString, so the output nests every
		// key and count text.
		return "ChatUpdateRemainCountOutInfo [chat_remain_count=" + Arrays.toString(chat_remain_count) + ", result="
				+ result + "]";
	}
	
	
}
