package com.cydenor.neochat.NetworkModule;

import com.cydenor.neochat.network.BeanInfoException;
import com.cydenor.neochat.network.ChatService;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * INeoServiceNetworkManager over one ChatService. Every call posts the pairs, in list order, to
 * urlStr and returns the raw response text; ChatService's BeanInfoException passes through
 * unchanged, so its type reaches NeoService as the Result code. All calls share the one
 * ChatService, and with it the session cookies, the timeout and the log header.
 */
public class NeoServiceNetworkManager implements INeoServiceNetworkManager {

	ChatService chatService = new ChatService();

	/**
	 * Milliseconds, used by ChatService for both the connect and the read timeout.
	 */
	@Override
	public void setSessionTimeOut(int time) {
		chatService.setSessionTimeOut(time);
	}

	@Override
	public void setHeaderInfo(String addHeaderForLog) {
		chatService.setHeaderInfo(addHeaderForLog);
	}

	@Override
	public String getUserLoginExistPhoneNumberProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException {
		return chatService.process(urlStr, parameters);
	}

	@Override
	public String getUserLoginAgreeProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException {
		return chatService.process(urlStr, parameters);
	}

	@Override
	public String getUserCertificateRequestProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException {
		return chatService.process(urlStr, parameters);
	}

	@Override
	public String getUserConfirmAddUserProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException {
		return chatService.process(urlStr, parameters);
	}

	@Override
	public String getUserUpdateAppIdProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException {
		return chatService.process(urlStr, parameters);
	}

	@Override
	public String getUserUpdateMacAddressProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException {
		return chatService.process(urlStr, parameters);
	}

	@Override
	public String getUserFriendsListProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException {
		return chatService.process(urlStr, parameters);
	}

	@Override
	public String getUserAddFriendsProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException {
		return chatService.process(urlStr, parameters);
	}

	@Override
	public String getUserAddBanFriendsProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException {
		return chatService.process(urlStr, parameters);
	}

	@Override
	public String getUserRemoveBanFriendsProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException {
		return chatService.process(urlStr, parameters);
	}

	@Override
	public String getUserInfoChangeProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException {
		return chatService.process(urlStr, parameters);
	}

	@Override
	public String getNoticeBoardProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException {
		return chatService.process(urlStr, parameters);
	}

	@Override
	public String getQnaBoardProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException {
		return chatService.process(urlStr, parameters);
	}

	@Override
	public String getChatRoomListProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException {
		return chatService.process(urlStr, parameters);
	}

	@Override
	public String getChatCreateProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException {
		return chatService.process(urlStr, parameters);
	}

	@Override
	public String getChatReceiveMessageProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException {
		return chatService.process(urlStr, parameters);
	}

	@Override
	public String getChatSendMessageProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException {
		return chatService.process(urlStr, parameters);
	}

	@Override
	public String getChatExitUserProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException {
		return chatService.process(urlStr, parameters);
	}

	@Override
	public String getChatAddUserProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException {
		return chatService.process(urlStr, parameters);
	}

	@Override
	public String getGetVersionProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException {
		return chatService.process(urlStr, parameters);
	}

	@Override
	public String getAdBlListProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException {
		return chatService.process(urlStr, parameters);
	}

	@Override
	public String getAdBlInfoProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException {
		return chatService.process(urlStr, parameters);
	}

	@Override
	public String getAdBlSelectProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException {
		return chatService.process(urlStr, parameters);
	}

	@Override
	public String getAdBgListProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException {
		return chatService.process(urlStr, parameters);
	}

	@Override
	public String getAdBgSelectProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException {
		return chatService.process(urlStr, parameters);
	}

	@Override
	public String getAdBgLogUpdateProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException {
		return chatService.process(urlStr, parameters);
	}

	@Override
	public String getAdPcSellerListProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException {
		return chatService.process(urlStr, parameters);
	}

	@Override
	public String getAdPcSellerChatProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException {
		return chatService.process(urlStr, parameters);
	}

	@Override
	public String getAdPcRequestProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException {
		return chatService.process(urlStr, parameters);
	}

	@Override
	public String getAdPcClickedProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException {
		return chatService.process(urlStr, parameters);
	}

	@Override
	public String getAdPcUserCountProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException {
		return chatService.process(urlStr, parameters);
	}

	@Override
	public String getSendAdFollowerListProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException {
		return chatService.process(urlStr, parameters);
	}

	@Override
	public String getSmsMessageProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException {
		return chatService.process(urlStr, parameters);
	}

	@Override
	public String getChatRoomInfoProcess(String urlStr, ArrayList<NameValuePair> parameters) throws BeanInfoException {
		return chatService.process(urlStr, parameters);
	}

}
