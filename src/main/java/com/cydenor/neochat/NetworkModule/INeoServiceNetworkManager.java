/*
 * Declares the request operations that NeoService uses to reach the chat server. Each takes a
 * target URL and a list of name/value parameters, and either returns the server's reply as a
 * String or throws BeanInfoException when the request fails. Two setters configure the
 * implementation before requests are made. NeoService trims each returned String and parses it
 * with Gson, so implementations must return JSON text.
 */
package com.cydenor.neochat.NetworkModule;

import com.cydenor.neochat.network.BeanInfoException;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public interface INeoServiceNetworkManager {

	/**
	 * Forwarded unchanged from NeoService.setSessionTimeOut; the unit of the int is left to the
	 * implementation.
	 */
	public void setSessionTimeOut(int time);
	/**
	 * Forwarded unchanged from NeoService.setHeaderInfo; the text is passed straight to the
	 * implementation.
	 */
	public void setHeaderInfo(String addHeaderForLog);
	/**
	 * The user, login and friend operations share one contract: the caller builds every parameter,
	 * and the reply comes back as raw text. NeoService calls none of them.
	 */
	public String getUserLoginExistPhoneNumberProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException;
	public String getUserLoginAgreeProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException;
	public String getUserCertificateRequestProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException;
	public String getUserConfirmAddUserProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException;
	public String getUserUpdateAppIdProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException;
	public String getUserUpdateMacAddressProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException;
	public String getUserFriendsListProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException;
	public String getUserAddFriendsProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException;
	public String getUserAddBanFriendsProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException;
	public String getUserRemoveBanFriendsProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException;
	public String getUserInfoChangeProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException;
	/**
	 * The board operations follow the same URL-plus-parameters contract; their parameter names are
	 * chosen by callers, not here.
	 */
	public String getNoticeBoardProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException;
	public String getQnaBoardProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException;
	/**
	 * NeoService calls chat create, receive, send, exit, add-user and room-info; the parameter
	 * names such as chat_room_key are built there.
	 */
	public String getChatRoomListProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException;
	public String getChatCreateProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException;
	public String getChatReceiveMessageProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException;
	public String getChatSendMessageProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException;
	public String getChatExitUserProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException;
	public String getChatAddUserProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException;
	/**
	 * Same contract as the others; any version comparison is done by the caller on the returned
	 * text.
	 */
	public String getGetVersionProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException;
	/**
	 * The operations whose names begin with Ad share the same contract; NeoService calls none of
	 * them.
	 */
	public String getAdBlListProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException;
	public String getAdBlInfoProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException;
	public String getAdBlSelectProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException;
	public String getAdBgListProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException;
	public String getAdBgSelectProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException;
	public String getAdBgLogUpdateProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException;
	public String getAdPcSellerListProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException;
	public String getAdPcSellerChatProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException;
	public String getAdPcRequestProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException;
	public String getAdPcClickedProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException;
	public String getAdPcUserCountProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException;
	public String getSendAdFollowerListProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException;
	public String getSmsMessageProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException;
	/**
	 * NeoService.getChatRoomInfo calls this with a single chat_room_key parameter.
	 */
	public String getChatRoomInfoProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException;
}
