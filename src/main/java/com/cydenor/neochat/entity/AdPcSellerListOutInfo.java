/*
 * Holds an array of AdPcInfo records plus the inherited result value.
 */
package com.cydenor.neochat.entity;

import java.util.Arrays;

public class AdPcSellerListOutInfo extends BaseCommonInfo {

	private AdPcInfo[] ad_pc_info;

	public AdPcInfo[] getAd_pc_info() {
		return ad_pc_info;
	}

	public void setAd_pc_info(AdPcInfo[] ad_pc_info) {
		this.ad_pc_info = ad_pc_info;
	}

	@Override
	public String toString() {
		// Arrays.toString prints each element through AdPcInfo.toString and gives null for an
		// unset array.
		return "AdPcSellerListOutInfo [ad_pc_info="
				+ Arrays.toString(ad_pc_info) + ", result=" + result + "]";
	}
	
	
}
