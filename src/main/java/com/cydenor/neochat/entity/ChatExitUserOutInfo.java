/*
 * Adds no fields of its own and only prints the inherited result value in toString.
 */
package com.cydenor.neochat.entity;

public class ChatExitUserOutInfo extends BaseCommonInfo {

	@Override
	public String toString() {
		return "ChatExitUserOutInfo [result=" + result + "]";
	}
	
	
}
