package com.cydenor.neochat.entity;

// 사용자 APP ID 정보 갱신 결과
public class UserUpdateAppIdOutInfo extends BaseCommonInfo {

	/**
	 * No fields of its own. toString shows only the inherited result.
	 */
	@Override
	public String toString() {
		return "UserUpdateAppIdOutInfo [result=" + result + "]";
	}
	
	

}
