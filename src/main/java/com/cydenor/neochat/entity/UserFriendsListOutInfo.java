/*
 * Holds a UserFriendsInfo array plus the inherited result, the same shape as
 * UserAddBanFriendsOutInfo.
 */
package com.cydenor.neochat.entity;

import java.util.Arrays;

// 사용자 친구 목록 조회
public class UserFriendsListOutInfo extends BaseCommonInfo{
	private UserFriendsInfo[] user_friends_info;

	/**
	 * The getter returns the held array, so edits by a caller reach this object.
	 */
	public UserFriendsInfo[] getUser_friends_info() {
		return user_friends_info;
	}

	public void setUser_friends_info(UserFriendsInfo[] user_friends_info) {
		this.user_friends_info = user_friends_info;
	}

	@Override
	public String toString() {
		return "UserFriendsListOutInfo [user_friends_info=" + Arrays.toString(user_friends_info) + ", result="
				+ result + "]";
	}
	
	
}
