/*
 * Adds no fields of its own; toString shows only the inherited result.
 */
package com.cydenor.neochat.entity;

public class UserAddFriendsOutInfo extends BaseCommonInfo{

	@Override
	public String toString() {
		return "UserAddFriendsOutInfo [result=" + result + "]";
	}

	
}
