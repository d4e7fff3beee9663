/*
 * Turns chat requests into typed result objects. It builds name/value parameters, sends them
 * through one INeoServiceNetworkManager, trims the reply and parses it with Gson into the matching
 * out-info class. Callers use the shared instance from getInstance and must call setContext first,
 * because the error branches read a localized message through the context. A failure never reaches
 * the caller: a network failure yields a Result whose code is the exception type, and unparseable
 * JSON yields a fixed code unique to each method, 11 through 16.
 */
package com.cydenor.neochat.NetworkModule;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.network.BeanInfoException;
import com.cydenor.neochat.entity.ChatAddUserOutInfo;
import com.cydenor.neochat.entity.ChatCreateOutInfo;
import com.cydenor.neochat.entity.ChatExitUserOutInfo;
import com.cydenor.neochat.entity.ChatReceiveMessageOutInfo;
import com.cydenor.neochat.entity.ChatRoomInfoOutInfo;
import com.cydenor.neochat.entity.ChatSendMessageOutInfo;
import com.cydenor.neochat.entity.Result;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NeoService {

	/**
	 * Used only in the catch branches to look up the shared network-error string.
	 */
	Context context;
	/**
	 * Created when the class loads, so getInstance normally returns this object.
	 */
	private static NeoService instance = new NeoService();
	/**
	 * Each NeoService builds its own manager, and every request and setter goes through this one
	 * object.
	 */
	INeoServiceNetworkManager networkManager = new NeoServiceNetworkManager();

	public void setContext(Context context) {
		this.context = context;
	}
	
	private NeoService() {
	}

	public static NeoService getInstance() {
		// The lock makes concurrent callers agree on a single instance if the fallback creation
		// runs.
		synchronized(NeoService.class) {
			if (instance == null) instance = new NeoService();
		}
		return instance;
	}

	public void setSessionTimeOut(int time){
		this.networkManager.setSessionTimeOut(time);
	}
	
	public void setHeaderInfo(String addHeaderForLog){
		this.networkManager.setHeaderInfo(addHeaderForLog);
	}
	
	/**
	 * Returns the parsed reply, or on failure the pre-built empty ChatCreateOutInfo with only its
	 * Result filled in.
	 */
	public ChatCreateOutInfo getChatCreate(String urlStr, String[] memberId) {
		ArrayList<NameValuePair> parameter = new ArrayList<NameValuePair>();
		// The current user is always member 1, so invited members are numbered from 2.
		parameter.add(new BasicNameValuePair("chat_room_member_manage_id_1", Main.my_manage_id));
		// Example: memberId {"a","b"} gives id_1 = my id, id_2 = "a", id_3 = "b". An empty array
		// sends only the current user.
		for(int i=0; i<memberId.length; i++){
			parameter.add(new BasicNameValuePair("chat_room_member_manage_id_"+(i+2), memberId[i]));
		}
		
		ChatCreateOutInfo outInfo = new ChatCreateOutInfo();
		try {
			String outInfoString = networkManager.getChatCreateProcess(urlStr, parameter);
			String jsonData = outInfoString.trim();
			Gson gson = new Gson();
			outInfo = gson.fromJson(jsonData, ChatCreateOutInfo.class);
		} catch (BeanInfoException e) {
			outInfo.setResult(new Result());
			outInfo.getResult().setCode(String.valueOf(e.getType()));
			outInfo.getResult().setErrdesc("[" + e.getType() + "] : " + context.getResources().getString(R.string.common_network_error));
		} catch(JsonSyntaxException e) {
			outInfo.setResult(new Result());
			outInfo.getResult().setCode("11");
			outInfo.getResult().setErrdesc("[11] : " + context.getResources().getString(R.string.common_network_error));
		}
		return outInfo;
	}
	
	public ChatAddUserOutInfo getChatAddUser(String urlStr, String[] memberId, String chatRoomKey) {
		ArrayList<NameValuePair> parameter = new ArrayList<NameValuePair>();
		parameter.add(new BasicNameValuePair("chat_room_key", chatRoomKey));
		
		// Unlike chat create, numbering starts at 1, because the current user is not added here.
		for(int i=0; i<memberId.length; i++){
			parameter.add(new BasicNameValuePair("chat_room_member_manage_id_"+(i+1), memberId[i]));
		}
		
		ChatAddUserOutInfo outInfo = new ChatAddUserOutInfo();
		try {
			String outInfoString = networkManager.getChatAddUserProcess(urlStr, parameter);
			String jsonData = outInfoString.trim();
			Gson gson = new Gson();
			outInfo = gson.fromJson(jsonData, ChatAddUserOutInfo.class);
		} catch (BeanInfoException e) {
			outInfo.setResult(new Result());
			outInfo.getResult().setCode(String.valueOf(e.getType()));
			outInfo.getResult().setErrdesc("[" + e.getType() + "] : " + context.getResources().getString(R.string.common_network_error));
		} catch(JsonSyntaxException e) {
			outInfo.setResult(new Result());
			outInfo.getResult().setCode("12");
			outInfo.getResult().setErrdesc("[12] : " + context.getResources().getString(R.string.common_network_error));
		}
		return outInfo;
	}
	
	public ChatExitUserOutInfo getChatExitUser(String urlStr, String roomKey) {
		ArrayList<NameValuePair> parameter = new ArrayList<NameValuePair>();
		parameter.add(new BasicNameValuePair("chat_room_key", roomKey));
		// Leaving the room always names the current user, taken from Main.my_manage_id.
		parameter.add(new BasicNameValuePair("chat_room_member_manage_id", Main.my_manage_id));
		
		ChatExitUserOutInfo outInfo = new ChatExitUserOutInfo();
		try {
			String outInfoString = networkManager.getChatExitUserProcess(urlStr, parameter);
			String jsonData = outInfoString.trim();
			Gson gson = new Gson();
			outInfo = gson.fromJson(jsonData, ChatExitUserOutInfo.class);
		} catch (BeanInfoException e) {
			outInfo.setResult(new Result());
			outInfo.getResult().setCode(String.valueOf(e.getType()));
			outInfo.getResult().setErrdesc("[" + e.getType() + "] : " + context.getResources().getString(R.string.common_network_error));
		} catch(JsonSyntaxException e) {
			outInfo.setResult(new Result());
			outInfo.getResult().setCode("13");
			outInfo.getResult().setErrdesc("[13] : " + context.getResources().getString(R.string.common_network_error));
		}
		return outInfo;
	}
	
	/**
	 * adBlKey may be null or "no_bl_key"; either value leaves out the from_user_ad_bl_key
	 * parameter.
	 */
	public ChatSendMessageOutInfo getChatSendMessage(String urlStr, String roomKey, String adBlKey, String message) {
		ArrayList<NameValuePair> parameter = new ArrayList<NameValuePair>();
		parameter.add(new BasicNameValuePair("from_user_manage_id", Main.my_manage_id));
		parameter.add(new BasicNameValuePair("to_chat_room_key", roomKey));
		parameter.add(new BasicNameValuePair("chat_body", message));
		// Only a real key is sent. For example, "k1" adds from_user_ad_bl_key=k1, while null or
		// "no_bl_key" sends just the three base parameters.
		if(adBlKey!=null && !adBlKey.equals("no_bl_key")){
			parameter.add(new BasicNameValuePair("from_user_ad_bl_key", adBlKey));
		}
		ChatSendMessageOutInfo outInfo = new ChatSendMessageOutInfo();
		try {
			String outInfoString = networkManager.getChatSendMessageProcess(urlStr, parameter);
			String jsonData = outInfoString.trim();
			Gson gson = new Gson();
			outInfo = gson.fromJson(jsonData, ChatSendMessageOutInfo.class);
		} catch (BeanInfoException e) {
			outInfo.setResult(new Result());
			outInfo.getResult().setCode(String.valueOf(e.getType()));
			outInfo.getResult().setErrdesc("[" + e.getType() + "] : " + context.getResources().getString(R.string.common_network_error));
		} catch(JsonSyntaxException e) {
			outInfo.setResult(new Result());
			outInfo.getResult().setCode("14");
			outInfo.getResult().setErrdesc("[14] : " + context.getResources().getString(R.string.common_network_error));
		}
		return outInfo;
	}
	
    public ChatReceiveMessageOutInfo getChatReceiveMessage(String urlStr, String roomKey) {
		
		ArrayList<NameValuePair> parameter = new ArrayList<NameValuePair>();
		parameter.add(new BasicNameValuePair("chat_room_key", roomKey));
		// The user id goes with the room key, so the reply is specific to the current user in that
		// room.
		parameter.add(new BasicNameValuePair("chat_user_manage_id", Main.my_manage_id));
		
		ChatReceiveMessageOutInfo outInfo = new ChatReceiveMessageOutInfo();
		try {
				String outInfoString = networkManager.getChatReceiveMessageProcess(urlStr, parameter);
				String jsonData = outInfoString.trim();
				Gson gson = new Gson();
				outInfo = gson.fromJson(jsonData, ChatReceiveMessageOutInfo.class);
		} catch (BeanInfoException e) {
			outInfo.setResult(new Result());
			outInfo.getResult().setCode(String.valueOf(e.getType()));
			outInfo.getResult().setErrdesc("[" + e.getType() + "] : " + context.getResources().getString(R.string.common_network_error));
		} catch(JsonSyntaxException e) {
				outInfo.setResult(new Result());
				outInfo.getResult().setCode("15");
				outInfo.getResult().setErrdesc("[15] : " + context.getResources().getString(R.string.common_network_error));
		}
		return outInfo;
	}

    /**
     * Takes only the room key, with no user id; parse failure yields code 16.
     */
    public ChatRoomInfoOutInfo getChatRoomInfo(String urlStr, String roomKey) {
		ArrayList<NameValuePair> parameter = new ArrayList<NameValuePair>();
		parameter.add(new BasicNameValuePair("chat_room_key", roomKey));
		
		ChatRoomInfoOutInfo outInfo = new ChatRoomInfoOutInfo();
		try {
			String outInfoString = networkManager.getChatRoomInfoProcess(urlStr, parameter);
			String jsonData = outInfoString.trim();
			Gson gson = new Gson();
			outInfo = gson.fromJson(jsonData, ChatRoomInfoOutInfo.class);
		} catch (BeanInfoException e) {
			outInfo.setResult(new Result());
			outInfo.getResult().setCode(String.valueOf(e.getType()));
			outInfo.getResult().setErrdesc("[" + e.getType() + "] : " + context.getResources().getString(R.string.common_network_error));
		} catch(JsonSyntaxException e) {
			outInfo.setResult(new Result());
			outInfo.getResult().setCode("16");
			outInfo.getResult().setErrdesc("[16] : " + context.getResources().getString(R.string.common_network_error));
		}
		return outInfo;
	}
}
