/*
 * Holds the fixed server endpoints the app calls: base paths for the user, chat and advertise
 * controllers, the join and deposit-check pages, the profile image folders, and three chat action
 * endpoints.
 */
package com.cydenor.neochat.common;

public class Constant {
	public static final String URL_HOST = "http://203.0.113.10:8080";
	public static final String URL_DEPOSIT_CHECK = "http://www.app-host.example/mobile/myinfo.php/";
	
	public static final String URL_HOST_USER = "http://203.0.113.20:8080/CYDENOR/user/UserController/";
	public static final String URL_HOST_CHAT = "http://203.0.113.20:8080/CYDENOR/chat/ChatController/";
	public static final String URL_HOST_AD = "http://203.0.113.20:8080/CYDENOR/advertise/AdvertiseController/";
	
	public static final String URL_JOIN_REQUEST = "http://www.app-host.example/mobile/app_join.php/";
	public static final String URL_PROFILE_IMAGE_ORIGINAL_REQUEST = "http://203.0.113.20:8080/mgapps/profile_original/";
	public static final String URL_PROFILE_IMAGE_THUMNAIL_REQUEST = "http://203.0.113.20:8080/mgapps/profile_thumnail/";
	
	/**
	 * These three are built by appending a controller path to URL_HOST, so changing URL_HOST moves
	 * them too; the URL_HOST_* bases above are written out in full and do not follow it.
	 */
	public static final String URL_CHAT_SEND_MESSAGE = URL_HOST+"/CYDENOR/chat/ChatController/ChatSendMessage.do";
	public static final String URL_CHAT_REICEVE_MESSAGE = URL_HOST+"/CYDENOR/chat/ChatController/ChatReceiveMessage.do";
	public static final String URL_CHAT_CREATE = URL_HOST+"/CYDENOR/chat/ChatController/ChatCreate.do";
}
