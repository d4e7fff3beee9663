/*
 * Holds a user's full record as nineteen strings: an id and password, name and nick name, phone
 * number and manage id, avatar key, age, sex, address and birth date, OS type, app id and MAC
 * address, last location with its time, a state, and user_etc_1 and user_etc_2. Being all text,
 * values such as age and birth date carry no type checks, and the caller chooses their format.
 * UserUpdateMacAddressOutInfo returns arrays of it.
 */
package com.cydenor.neochat.entity;

public class UserInfo {
	/**
	 *  사용자 아이디
	 */
	private String user_id;
	/**
	 * 사용자 비밀번호
	 */
	private String user_pw;
	/**
	 * 사용자 이름
	 */
	private String user_name;
	/**
	 * 사용자 닉네임
	 */
	private String user_nick_name;
	/**
	 * 사용자 전화번호
	 */
	private String user_phone_number;
	/**
	 * 사용자 정보 일련번호 
	 */
	private String user_manage_id;
	/**
	 * 사용자 아바타 이미지 키
	 */
	private String user_avata_key;
	/**
	 * 사용자 나이
	 */
	private String user_age;
	/**
	 * 사용자 성별
	 */
	private String user_sex;
	/**
	 * 사용자 주소
	 */
	private String user_address;
	/**
	 * 사용자 생년월일
	 */
	private String user_birth;
	/**
	 * 사용자 OS type
	 */
	private String user_os_type;
	/**
	 * 사용자 APP ID
	 */
	private String user_app_id;
	/**
	 * 사용자 최종 위치
	 */
	private String user_last_location;
	/**
	 * 사용자 최종 위치 등록 일시
	 */
	private String user_last_location_time;
	/**
	 * 사용자 상태
	 */
	private String user_state;
	/**
	 * 사용자 예비1
	 */
	private String user_etc_1;
	/**
	 * 사용자 예비2
	 */
	private String user_etc_2;
	/**
	 * 사용자 MAC ADDRESS 
	 */
	private String user_mac_address;
	
	/**
	 * user_id and user_manage_id are separate fields, and nothing here keeps them consistent.
	 */
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getUser_pw() {
		return user_pw;
	}
	public void setUser_pw(String user_pw) {
		this.user_pw = user_pw;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getUser_nick_name() {
		return user_nick_name;
	}
	public void setUser_nick_name(String user_nick_name) {
		this.user_nick_name = user_nick_name;
	}
	public String getUser_phone_number() {
		return user_phone_number;
	}
	public void setUser_phone_number(String user_phone_number) {
		this.user_phone_number = user_phone_number;
	}
	public String getUser_manage_id() {
		return user_manage_id;
	}
	public void setUser_manage_id(String user_manage_id) {
		this.user_manage_id = user_manage_id;
	}
	public String getUser_avata_key() {
		return user_avata_key;
	}
	public void setUser_avata_key(String user_avata_key) {
		this.user_avata_key = user_avata_key;
	}
	/**
	 * Age and birth date are stored independently, so nothing recomputes user_age from user_birth;
	 * a birth string changed by setUser_birth leaves user_age as it was.
	 */
	public String getUser_age() {
		return user_age;
	}
	public void setUser_age(String user_age) {
		this.user_age = user_age;
	}
	public String getUser_sex() {
		return user_sex;
	}
	public void setUser_sex(String user_sex) {
		this.user_sex = user_sex;
	}
	public String getUser_address() {
		return user_address;
	}
	public void setUser_address(String user_address) {
		this.user_address = user_address;
	}
	public String getUser_birth() {
		return user_birth;
	}
	public void setUser_birth(String user_birth) {
		this.user_birth = user_birth;
	}
	public String getUser_os_type() {
		return user_os_type;
	}
	public void setUser_os_type(String user_os_type) {
		this.user_os_type = user_os_type;
	}
	/**
	 * user_os_type and user_app_id are independent strings; neither setter reads or checks the
	 * other.
	 */
	public String getUser_app_id() {
		return user_app_id;
	}
	public void setUser_app_id(String user_app_id) {
		this.user_app_id = user_app_id;
	}
	/**
	 * The last location and its time have separate setters, so a caller that updates one must also
	 * update the other or the two fall out of step.
	 */
	public String getUser_last_location() {
		return user_last_location;
	}
	public void setUser_last_location(String user_last_location) {
		this.user_last_location = user_last_location;
	}
	public String getUser_last_location_time() {
		return user_last_location_time;
	}
	public void setUser_last_location_time(String user_last_location_time) {
		this.user_last_location_time = user_last_location_time;
	}	
	
	public String getUser_state() {
		return user_state;
	}
	public void setUser_state(String user_state) {
		this.user_state = user_state;
	}
	public String getUser_etc_1() {
		return user_etc_1;
	}
	public void setUser_etc_1(String user_etc_1) {
		this.user_etc_1 = user_etc_1;
	}
	public String getUser_etc_2() {
		return user_etc_2;
	}
	public void setUser_etc_2(String user_etc_2) {
		this.user_etc_2 = user_etc_2;
	}
	/**
	 * The MAC address is kept as given with no format check, so upper- and lower-case forms of one
	 * address are different strings.
	 */
	public String getUser_mac_address() {
		return user_mac_address;
	}
	public void setUser_mac_address(String user_mac_address) {
		this.user_mac_address = user_mac_address;
	}
	@Override
	public String toString() {
		// Every field goes into the text in declaration order, with null shown as null.
		return "UserInfo [user_id=" + user_id + ", user_pw=" + user_pw + ", user_name=" + user_name
				+ ", user_nick_name=" + user_nick_name + ", user_phone_number=" + user_phone_number
				+ ", user_manage_id=" + user_manage_id + ", user_avata_key=" + user_avata_key + ", user_age=" + user_age
				+ ", user_sex=" + user_sex + ", user_address=" + user_address + ", user_birth=" + user_birth
				+ ", user_os_type=" + user_os_type + ", user_app_id=" + user_app_id + ", user_last_location="
				+ user_last_location + ", user_last_location_time=" + user_last_location_time + ", user_state="
				+ user_state + ", user_etc_1=" + user_etc_1 + ", user_etc_2=" + user_etc_2 + ", user_mac_address="
				+ user_mac_address + "]";
	}
	

}
