/*
 * Response holder carrying one AdBgLog, a message string and the inherited result field.
 */
package com.cydenor.neochat.entity;

/**
 * 背景广告日志更新输出实体
 */
public class AdBgLogUpdateOutInfo extends BaseCommonInfo {

	/** 背景广告日志信息 */
	private AdBgLog ad_bg_log;

	/** 背景广告信息 */
	private String ad_bg_message;

	public String getAd_bg_message() {
		return ad_bg_message;
	}

	public void setAd_bg_message(String ad_bg_message) {
		this.ad_bg_message = ad_bg_message;
	}

	public AdBgLog getAd_bg_log() {
		return ad_bg_log;
	}

	public void setAd_bg_log(AdBgLog ad_bg_log) {
		this.ad_bg_log = ad_bg_log;
	}

	@Override
	public String toString() {
		// Prints the message before the log although the log is declared first; a null log prints
		// as null rather than its fields.
		return "AdBgLogUpdateOutInfo [ad_bg_message=" + ad_bg_message + ", ad_bg_log=" + ad_bg_log + ", result="
				+ result + "]";
	}

}
