/*
 * Pairs a message's chat_string_key with its remaining count, kept as text.
 */
package com.cydenor.neochat.db;

public class ChatRemainCntItem {

	public String chat_string_key;
	public String chat_remain_count;
	
}
