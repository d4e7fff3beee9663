/*
 * Declares nothing beyond a toString that names the class and prints the inherited result.
 */
package com.cydenor.neochat.entity;

public class UserConfirmAddUserOutInfo extends BaseCommonInfo{

	@Override
	public String toString() {
		return "UserConfirmAddUserOutInfo [result=" + result + "]";
	}

	
}
