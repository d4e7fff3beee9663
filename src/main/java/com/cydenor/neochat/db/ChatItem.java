/*
 * Holds one chat message's column values as public fields. ChatDB stores and reads most of them,
 * but never touches ad_error_desc, ad_avail or avatakey.
 */
package com.cydenor.neochat.db;

public class ChatItem {
	public String roomkey;
	public String chattime;
	public String chat_string_key;
	public String chat_body;
	public int chat_remain_count;
	public String chat_push_send_result;
	public String ad_error_desc;
	public String ad_avail;
	public String from_user_manage_id;
	public String to_user_manage_id;
	public String chat_send_type;
	public String read;
	public String avatakey;
	public String mybl;
	public String from_user_ad_bl_key;
	public String from_user_ad_bl_url;

}
