/*
 * Holds an array of UserFriendsInfo with the inherited result, whereas UserRemoveBanFriendsOutInfo
 * holds a single UserFriendsInfo.
 */
package com.cydenor.neochat.entity;

import java.util.Arrays;

public class UserAddBanFriendsOutInfo extends BaseCommonInfo{
	/**
	 * UserFriendsInfo
	 */
	private UserFriendsInfo[] user_friends_info;

	/**
	 * Returns the stored array, not a copy.
	 */
	public UserFriendsInfo[] getUser_friends_info() {
		return user_friends_info;
	}

	public void setUser_friends_info(UserFriendsInfo[] user_friends_info) {
		this.user_friends_info = user_friends_info;
	}

	@Override
	public String toString() {
		return "UserAddBanFriendsOutInfo [user_friends_info=" + Arrays.toString(user_friends_info) + ", result="
				+ result + "]";
	}
	
	
}
