/*
 * Holds one UserFriendsInfo, not an array, beside the inherited result.
 */
package com.cydenor.neochat.entity;

public class UserRemoveBanFriendsOutInfo extends BaseCommonInfo{
	/**
	 * UserFriendsInfo
	 */
	private UserFriendsInfo user_friends_info;

	public UserFriendsInfo getUser_friends_info() {
		return user_friends_info;
	}

	public void setUser_friends_info(UserFriendsInfo user_friends_info) {
		this.user_friends_info = user_friends_info;
	}

	@Override
	public String toString() {
		// The single entry prints through its own toString, or as null when no entry has been set.
		return "UserRemoveBanFriendsOutInfo [user_friends_info=" + user_friends_info + ", result=" + result + "]";
	}
	
	
}
