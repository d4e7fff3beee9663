/*
 * Carries a seller chat room key and a banner image reference alongside the result value inherited
 * from BaseCommonInfo.
 */
package com.cydenor.neochat.entity;

public class AdPcSellerChatOutInfo extends BaseCommonInfo {

	private String chat_seller_room_key;
	/**
	 * Separate from AdPcInfo.ad_banner_image; the two only match if the code filling this object
	 * copies the value over.
	 */
	private String ad_banner_image;
	
	public String getChat_seller_room_key() {
		return chat_seller_room_key;
	}

	public void setChat_seller_room_key(String chat_seller_room_key) {
		this.chat_seller_room_key = chat_seller_room_key;
	}
	
	public String getAd_banner_image() {
		return ad_banner_image;
	}

	public void setAd_banner_image(String ad_banner_image) {
		this.ad_banner_image = ad_banner_image;
	}

	@Override
	public String toString() {
		return "AdPcSellerChatOutInfo [chat_seller_room_key="
				+ chat_seller_room_key + ", ad_banner_image="
				+ ad_banner_image + ", result=" + result + "]";
	}
}
