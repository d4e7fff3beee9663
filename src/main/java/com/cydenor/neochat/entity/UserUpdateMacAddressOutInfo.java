/*
 * Holds a UserInfo array beside the inherited result; the getter returns the stored array rather
 * than a copy.
 */
package com.cydenor.neochat.entity;

import java.util.Arrays;

// Mac Address 갱신 결과 사용자 정보
public class UserUpdateMacAddressOutInfo extends BaseCommonInfo {
	private UserInfo[] user_info;

	public UserInfo[] getUser_info() {
		return user_info;
	}

	public void setUser_info(UserInfo[] user_info) {
		this.user_info = user_info;
	}

	@Override
	public String toString() {
		// A null array prints as null.
		return "UserUpdateMacAddressOutInfo [user_info=" + Arrays.toString(user_info) + ", result=" + result + "]";
	}
	
	
}
