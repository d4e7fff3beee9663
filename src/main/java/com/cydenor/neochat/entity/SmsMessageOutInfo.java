/*
 * Carries one message string and the inherited result, with no checks on the text.
 */
package com.cydenor.neochat.entity;

// SMS 문자 message 응답
public class SmsMessageOutInfo extends BaseCommonInfo{
	/**
	 * SMS 메시지
	 */
	private String sms_message;

	public String getSms_message() {
		return sms_message;
	}

	/**
	 * Stores the reference as given; null is allowed.
	 */
	public void setSms_message(String sms_message) {
		this.sms_message = sms_message;
	}

	@Override
	public String toString() {
		return "SmsMessageOutInfo [sms_message=" + sms_message + ", result=" + result + "]";
	}
	
	
}
