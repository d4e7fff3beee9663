/*
 * Response holder pairing an AdBgInfo array with the inherited result field.
 */
package com.cydenor.neochat.entity;

import java.util.Arrays;

/**
 * 背景广告列表输出实体
 */
public class AdBgListOutInfo extends BaseCommonInfo {

	/** 背景广告信息 */
	private AdBgInfo[] ad_bg_info;

	public AdBgInfo[] getAd_bg_info() {
		return ad_bg_info;
	}

	public void setAd_bg_info(AdBgInfo[] ad_bg_info) {
		this.ad_bg_info = ad_bg_info;
	}

	@Override
	public String toString() {
		// Arrays.toString prints null for an unset array and [] for an empty one.
		return "AdBgListOutInfo [ad_bg_info=" + Arrays.toString(ad_bg_info) + ", result=" + result + "]";
	}

}
