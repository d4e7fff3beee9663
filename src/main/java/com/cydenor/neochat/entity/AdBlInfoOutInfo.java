/*
 * Response holder pairing one AdBlInfo with the inherited result field; a null record prints as
 * null.
 */
package com.cydenor.neochat.entity;

/**
 * 广告信息实体
 */
public class AdBlInfoOutInfo extends BaseCommonInfo {

	/** 广告信息实体 */
	private AdBlInfo ad_bl_info;

	public AdBlInfo getAd_bl_info() {
		return ad_bl_info;
	}

	public void setAd_bl_info(AdBlInfo ad_bl_info) {
		this.ad_bl_info = ad_bl_info;
	}

	@Override
	public String toString() {
		return "AdBlInfoOutInfo [ad_bl_info=" + ad_bl_info + ", result=" + result + "]";
	}
	
}
