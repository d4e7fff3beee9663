/*
 * Wraps three chat server calls (create a room, send a message, receive messages) made through the
 * NeoService singleton and turns each response's result code into shared static status. Each
 * request stores 0 on success, or the server's numeric code and error description on failure, or
 * 999 with a localized unknown-error message when no code came back. Callers read the outcome
 * afterwards through getResultCode and getResultMessage. The 999 branch reads mCtx, so the
 * constructor must run before any request.
 */
package com.cydenor.neochat.activity.chat.adapter;

import android.content.Context;

import com.cydenor.neochat.NetworkModule.NeoService;
import com.cydenor.neochat.R;
import com.cydenor.neochat.entity.ChatCreateOutInfo;
import com.cydenor.neochat.entity.ChatReceiveMessageOutInfo;
import com.cydenor.neochat.entity.ChatSendMessageOutInfo;

public class ChatNetworkAdapter {

	/**
	 * Static fields, so all instances and requests share one Context and one last-result pair, and
	 * each request overwrites the outcome of the one before.
	 */
	static Context mCtx = null;
	static int resultCode;
	static String resultMessage;
	
	public ChatNetworkAdapter(Context ctx) {
		mCtx = ctx;
		NeoService.getInstance().setContext(ctx);
	}
	
	public static int getResultCode() {
		return resultCode;
	}
	public static void setResultCode(int resultCode) {
		ChatNetworkAdapter.resultCode = resultCode;
	}
	
	public static String getResultMessage() {
		return resultMessage;
	}
	public static void setResultMessage(String resultMessage) {
		ChatNetworkAdapter.resultMessage = resultMessage;
	}
	
	
	
	public static void requestChatCreate(String[] memberId) {
		
		ChatCreateOutInfo coi = NeoService.getInstance().getChatCreate(
				"http://203.0.113.10:8080/app/chat/ChatController/ChatCreate.do", memberId);
		
		// A missing code becomes 999. On success only the code is set, so getResultMessage still
		// returns the message from an earlier failure.
		if (coi.getResult().getCode() == null) {
			setResultMessage(mCtx.getResources().getString(R.string.common_unknown_error));
			setResultCode(999);
    	} else if (coi.getResult().getCode().equalsIgnoreCase("0")) {	
    		setResultCode(0);
    	} else {
    		// Integer.parseInt throws NumberFormatException for a non-numeric code, for example
    		// "E1".
    		setResultCode(Integer.parseInt(coi.getResult().getCode()));
    		setResultMessage(coi.getResult().getErrdesc());
    	}
	}
	
	
	
	public static void requestChatSendMessage(String roomKey, String adBlKey,
			String message) {
		
		ChatSendMessageOutInfo coi = NeoService.getInstance().getChatSendMessage(
				"http://203.0.113.10:8080/app/chat/ChatController/ChatSendMessage.do", roomKey, adBlKey, message);
		
		if (coi.getResult().getCode() == null) {
			setResultMessage(mCtx.getResources().getString(R.string.common_unknown_error));
			setResultCode(999);
    	} else if (coi.getResult().getCode().equalsIgnoreCase("0")) {	
    		setResultCode(0);
    	} else {
    		setResultCode(Integer.parseInt(coi.getResult().getCode()));
    		setResultMessage(coi.getResult().getErrdesc());
    	}
	}
	
	
	
	public static void requestChatReceiveMessage(String roomKey) {
		
		ChatReceiveMessageOutInfo coi = NeoService.getInstance().getChatReceiveMessage(
				"http://203.0.113.10:8080/app/chat/ChatController/ChatReceiveMessage.do", roomKey);
		
		if (coi.getResult().getCode() == null) {
			setResultMessage(mCtx.getResources().getString(R.string.common_unknown_error));
			setResultCode(999);
    	} else if (coi.getResult().getCode().equalsIgnoreCase("0")) {	
    		setResultCode(0);
    	} else {
    		setResultCode(Integer.parseInt(coi.getResult().getCode()));
    		setResultMessage(coi.getResult().getErrdesc());
    	}
	}
}
