/*
 * Describes a request between two users: an index, the sender's manage id, phone number, name,
 * avatar key, nick name and state, the recipient's manage id and phone number, and etc_1 and
 * etc_2. Only the sender side carries profile fields; the recipient is named by id and phone
 * number alone. All values are strings stored as given, with no checks.
 */
package com.cydenor.neochat.entity;

// 친구추가 승인 요청 정보
public class UserFriendsSendInfo {
	private String user_friends_send_index;
	
	/**
	 * The from_ fields are never checked against the to_ fields, so one request can name the same
	 * user on both sides.
	 */
	private String from_user_manage_id;
	private String from_user_phone_number;
	private String from_user_name;
	private String from_user_avata_key;
	private String from_user_nick_name;
	private String from_user_state;
	
	/**
	 * The recipient has no name, nick name, avatar or state here, so showing the recipient needs
	 * data from elsewhere.
	 */
	private String to_user_manage_id;
	private String to_user_phone_number;
	
	private String etc_1;
	private String etc_2;
	
	


	public String getUser_friends_send_index() {
		return user_friends_send_index;
	}

	public void setUser_friends_send_index(String user_friends_send_index) {
		this.user_friends_send_index = user_friends_send_index;
	}

	public String getFrom_user_manage_id() {
		return from_user_manage_id;
	}

	public void setFrom_user_manage_id(String from_user_manage_id) {
		this.from_user_manage_id = from_user_manage_id;
	}

	public String getFrom_user_phone_number() {
		return from_user_phone_number;
	}

	public void setFrom_user_phone_number(String from_user_phone_number) {
		this.from_user_phone_number = from_user_phone_number;
	}

	public String getFrom_user_name() {
		return from_user_name;
	}

	public void setFrom_user_name(String from_user_name) {
		this.from_user_name = from_user_name;
	}

	public String getFrom_user_avata_key() {
		return from_user_avata_key;
	}

	public void setFrom_user_avata_key(String from_user_avata_key) {
		this.from_user_avata_key = from_user_avata_key;
	}

	public String getFrom_user_nick_name() {
		return from_user_nick_name;
	}

	public void setFrom_user_nick_name(String from_user_nick_name) {
		this.from_user_nick_name = from_user_nick_name;
	}

	public String getFrom_user_state() {
		return from_user_state;
	}

	public void setFrom_user_state(String from_user_state) {
		this.from_user_state = from_user_state;
	}

	public String getTo_user_manage_id() {
		return to_user_manage_id;
	}

	public void setTo_user_manage_id(String to_user_manage_id) {
		this.to_user_manage_id = to_user_manage_id;
	}

	public String getTo_user_phone_number() {
		return to_user_phone_number;
	}

	public void setTo_user_phone_number(String to_user_phone_number) {
		this.to_user_phone_number = to_user_phone_number;
	}

	
	
	public String getEtc_1() {
		return etc_1;
	}

	public void setEtc_1(String etc_1) {
		this.etc_1 = etc_1;
	}

	public String getEtc_2() {
		return etc_2;
	}

	public void setEtc_2(String etc_2) {
		this.etc_2 = etc_2;
	}

	@Override
	public String toString() {
		// Prints every field in declaration order; for example, with only from_user_name set to A
		// it gives UserFriendsSendInfo [user_friends_send_index=null, from_user_manage_id=null,
		// from_user_phone_number=null, from_user_name=A, and so on with null for each remaining
		// field.
		return "UserFriendsSendInfo [user_friends_send_index=" + user_friends_send_index + ", from_user_manage_id="
				+ from_user_manage_id + ", from_user_phone_number=" + from_user_phone_number + ", from_user_name="
				+ from_user_name + ", from_user_avata_key=" + from_user_avata_key + ", from_user_nick_name="
				+ from_user_nick_name + ", from_user_state=" + from_user_state + ", to_user_manage_id="
				+ to_user_manage_id + ", to_user_phone_number=" + to_user_phone_number + ", etc_1=" + etc_1
				+ ", etc_2=" + etc_2 + "]";
	}

}
