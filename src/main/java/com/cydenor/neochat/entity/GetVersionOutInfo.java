/*
 * Holds one version string next to the inherited result; it is text, so comparing versions needs
 * parsing by the caller.
 */
package com.cydenor.neochat.entity;

public class GetVersionOutInfo extends BaseCommonInfo{
	/**
	 * 제일 최신 버전
	 */
	private String lastest_app_version;

	public String getLastest_app_version() {
		return lastest_app_version;
	}

	/**
	 * Accepts any string, including null.
	 */
	public void setLastest_app_version(String lastest_app_version) {
		this.lastest_app_version = lastest_app_version;
	}

	@Override
	public String toString() {
		return "GetVersionOutInfo [lastest_app_version=" + lastest_app_version + ", result=" + result + "]";
	}
	
	
}
