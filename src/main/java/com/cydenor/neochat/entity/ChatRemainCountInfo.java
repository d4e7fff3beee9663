/*
 * Pairs a key with a remaining chat count, both held as text; arrays of it fill
 * ChatSendMessageOutInfo and ChatUpdateRemainCountOutInfo.
 */
package com.cydenor.neochat.entity;

/**
 * Both fields have package access rather than private, so code in this package can read or write
 * them without the accessors, and chat_remain_count needs parsing before any arithmetic.
 */
public class ChatRemainCountInfo {
	/**
	 * string_key
	 */
	String chat_string_key;
	
	/**
	 * 남은 채팅 카운트
	 */
	String chat_remain_count;

	public String getChat_string_key() {
		return chat_string_key;
	}

	public void setChat_string_key(String chat_string_key) {
		this.chat_string_key = chat_string_key;
	}

	public String getChat_remain_count() {
		return chat_remain_count;
	}

	public void setChat_remain_count(String chat_remain_count) {
		this.chat_remain_count = chat_remain_count;
	}

	@Override
	public String toString() {
		return "ChatRemainCountInfo [chat_string_key=" + chat_string_key + ", chat_remain_count=" + chat_remain_count
				+ "]";
	}
	
	
}
