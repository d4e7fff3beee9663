/*
 * Carries three String values, ad_current_use_count, ad_pc_send_count and result_code, each with
 * plain accessors. toString prints all three in a bracketed name=value form and shows null for any
 * that are unset, which makes it usable for logging the whole object at once.
 */
package com.cydenor.neochat.db;

public class PushCheckSellerReturnItem {
	
	public String ad_current_use_count;
	public String ad_pc_send_count;
	public String result_code;
	public String getAd_current_use_count() {
		return ad_current_use_count;
	}
	public void setAd_current_use_count(String ad_current_use_count) {
		this.ad_current_use_count = ad_current_use_count;
	}
	public String getAd_pc_send_count() {
		return ad_pc_send_count;
	}
	public void setAd_pc_send_count(String ad_pc_send_count) {
		this.ad_pc_send_count = ad_pc_send_count;
	}
	public String getResult_code() {
		return result_code;
	}
	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}
	@Override
	public String toString() {
		return "PushCheckSellerReturnItem [ad_current_use_count="
				+ ad_current_use_count + ", ad_pc_send_count="
				+ ad_pc_send_count + ", result_code=" + result_code + "]";
	}
	
	

}
