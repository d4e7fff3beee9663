/*
 * Describes one friend entry as eleven strings: the entry index, two manage ids, the friend's
 * phone number, name, nick name and avatar key, a ban value, a state, and user_friends_etc_1 and
 * user_friends_etc_2. The ban value and state are text too, so their allowed values are set by
 * whoever fills them, not by this class. Arrays of it appear in UserAddBanFriendsOutInfo and
 * UserFriendsListOutInfo, and UserRemoveBanFriendsOutInfo holds a single one.
 */
package com.cydenor.neochat.entity;

public class UserFriendsInfo {
	/**
	 * 친구 Index 번호
	 */
	private String user_friends_index;
	/**
	 * 사용자 정보 일련번호 
	 */
	private String user_manage_id;
	/**
	 * 친구 사용자 정보 일련번호 
	 */
	private String user_friends_manage_id;
	/**
	 * 친구 전화번호 
	 */
	private String user_friends_phone_number;
	/**
	 * 친구 이름 
	 */
	private String user_friends_name;
	/**
	 * 친구 닉네임
	 */
	private String user_friends_nick_name;
	/**
	 * 친구 아바타 이미지 키
	 */
	private String user_friends_avata_key;
	/**
	 * 친구 차단 여부
	 */
	private String user_friends_ban;
	/**
	 * 친구 상태
	 */
	private String user_friends_state;
	
	/**
	 * 친구 예비1
	 */
	private String user_friends_etc_1;
	
	/**
	 * 친구 예비2
	 */
	private String user_friends_etc_2;

	public String getUser_friends_index() {
		return user_friends_index;
	}

	public void setUser_friends_index(String user_friends_index) {
		this.user_friends_index = user_friends_index;
	}

	/**
	 * user_manage_id and user_friends_manage_id sit side by side; the setters do not check that
	 * they differ, so one entry can carry the same id in both.
	 */
	public String getUser_manage_id() {
		return user_manage_id;
	}

	public void setUser_manage_id(String user_manage_id) {
		this.user_manage_id = user_manage_id;
	}

	public String getUser_friends_manage_id() {
		return user_friends_manage_id;
	}

	public void setUser_friends_manage_id(String user_friends_manage_id) {
		this.user_friends_manage_id = user_friends_manage_id;
	}

	/**
	 * Phone numbers are kept verbatim with no normalising of spaces or dashes, so one number
	 * written two ways gives two distinct strings.
	 */
	public String getUser_friends_phone_number() {
		return user_friends_phone_number;
	}

	public void setUser_friends_phone_number(String user_friends_phone_number) {
		this.user_friends_phone_number = user_friends_phone_number;
	}

	public String getUser_friends_name() {
		return user_friends_name;
	}

	public void setUser_friends_name(String user_friends_name) {
		this.user_friends_name = user_friends_name;
	}

	public String getUser_friends_nick_name() {
		return user_friends_nick_name;
	}

	public void setUser_friends_nick_name(String user_friends_nick_name) {
		this.user_friends_nick_name = user_friends_nick_name;
	}

	public String getUser_friends_avata_key() {
		return user_friends_avata_key;
	}

	public void setUser_friends_avata_key(String user_friends_avata_key) {
		this.user_friends_avata_key = user_friends_avata_key;
	}

	public String getUser_friends_ban() {
		return user_friends_ban;
	}

	/**
	 * The ban value is stored as any string, so callers must agree on its encoding; nothing here
	 * maps it to a boolean.
	 */
	public void setUser_friends_ban(String user_friends_ban) {
		this.user_friends_ban = user_friends_ban;
	}

	public String getUser_friends_state() {
		return user_friends_state;
	}

	public void setUser_friends_state(String user_friends_state) {
		this.user_friends_state = user_friends_state;
	}

	public String getUser_friends_etc_1() {
		return user_friends_etc_1;
	}

	public void setUser_friends_etc_1(String user_friends_etc_1) {
		this.user_friends_etc_1 = user_friends_etc_1;
	}

	public String getUser_friends_etc_2() {
		return user_friends_etc_2;
	}

	public void setUser_friends_etc_2(String user_friends_etc_2) {
		this.user_friends_etc_2 = user_friends_etc_2;
	}

	@Override
	public String toString() {
		// Every field is printed in declaration order, with null fields shown as the text null.
		return "UserFriendsInfo [user_friends_index=" + user_friends_index + ", user_manage_id=" + user_manage_id
				+ ", user_friends_manage_id=" + user_friends_manage_id + ", user_friends_phone_number="
				+ user_friends_phone_number + ", user_friends_name=" + user_friends_name + ", user_friends_nick_name="
				+ user_friends_nick_name + ", user_friends_avata_key=" + user_friends_avata_key + ", user_friends_ban="
				+ user_friends_ban + ", user_friends_state=" + user_friends_state + ", user_friends_etc_1="
				+ user_friends_etc_1 + ", user_friends_etc_2=" + user_friends_etc_2 + "]";
	}
	
	
}
