/*
 * Wraps one AdPcInfo together with a chat room key and a send count, adding them to the result
 * value inherited from BaseCommonInfo.
 */
package com.cydenor.neochat.entity;

public class AdPcRequestOutInfo extends BaseCommonInfo {

	private String ad_pc_seller_chat_room_key;
	/**
	 * Send count held as text and not derived from ad_pc_info.
	 */
	private String ad_pc_send_count;
	private AdPcInfo ad_pc_info;
	
	public String getAd_pc_seller_chat_room_key() {
		return ad_pc_seller_chat_room_key;
	}

	public void setAd_pc_seller_chat_room_key(String ad_pc_seller_chat_room_key) {
		this.ad_pc_seller_chat_room_key = ad_pc_seller_chat_room_key;
	}

	public String getAd_pc_send_count() {
		return ad_pc_send_count;
	}

	public void setAd_pc_send_count(String ad_pc_send_count) {
		this.ad_pc_send_count = ad_pc_send_count;
	}

	public AdPcInfo getAd_pc_info() {
		return ad_pc_info;
	}

	public void setAd_pc_info(AdPcInfo ad_pc_info) {
		this.ad_pc_info = ad_pc_info;
	}
	
	@Override
	public String toString() {
		// result is not declared here and comes from BaseCommonInfo; ad_pc_info prints through
		// AdPcInfo.toString, or as null when unset.
		return "AdPcRequestOutInfo [ad_pc_seller_chat_room_key="
				+ ad_pc_seller_chat_room_key + ", ad_pc_send_count="
				+ ad_pc_send_count + ", ad_pc_info=" + ad_pc_info
				+ ", result=" + result + "]";
	}
}
