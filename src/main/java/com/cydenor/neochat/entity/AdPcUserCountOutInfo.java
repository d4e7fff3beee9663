/*
 * Carries a single user count as text together with the result value inherited from
 * BaseCommonInfo.
 */
package com.cydenor.neochat.entity;

public class AdPcUserCountOutInfo extends BaseCommonInfo {
	private String ad_user_count;

	public String getAd_user_count() {
		return ad_user_count;
	}

	public void setAd_user_count(String ad_user_count) {
		this.ad_user_count = ad_user_count;
	}

	@Override
	public String toString() {
		return "AdPcUserCountOutInfo [ad_user_count=" + ad_user_count
				+ ", result=" + result + "]";
	}
}
