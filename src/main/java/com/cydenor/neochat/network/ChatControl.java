/*
 * Wraps each server action the chat client uses (login and agreement, profile, friends and bans,
 * chat rooms and messages, ads, notices and Q&A) as one method. Each method builds form
 * parameters, hands them with a fixed endpoint to ChatService.process and parses the JSON reply.
 * Every reply carries a "result" object whose code, errdesc, totalcount and totalpage are copied
 * into the static commonResult, which most request methods replace as their first step. Callers
 * should therefore read commonResult right after a call and before starting another request. Many
 * request methods return the raw reply text, which the caller then hands to the matching parse
 * method, for example AdBlList to parseAdBlListInfo, ChatCreate to parseChatCreate or ChatRoomInfo
 * to parseChatroomInfo. Several requests take the current user from Main.my_manage_id, so that
 * value must be set before they run.
 */
package com.cydenor.neochat.network;

import android.content.Context;
import android.widget.Toast;

import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.db.BGBannerItem;
import com.cydenor.neochat.db.BannerItem;
import com.cydenor.neochat.db.ChatItem;
import com.cydenor.neochat.db.ChatRemainCntItem;
import com.cydenor.neochat.db.ChatRoomItem;
import com.cydenor.neochat.db.ConditionItem;
import com.cydenor.neochat.db.FriendSendItem;
import com.cydenor.neochat.db.FriendsItem;
import com.cydenor.neochat.db.MyDB;
import com.cydenor.neochat.db.MyItem;
import com.cydenor.neochat.db.NoticeItem;
import com.cydenor.neochat.db.PushCheckItem;
import com.cydenor.neochat.db.PushCheckSellerItem;
import com.cydenor.neochat.db.QnaItem;
import com.cydenor.neochat.entity.Result;
import com.cydenor.neochat.db.SavePoints;
import com.cydenor.neochat.db.UserLoginInfo;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance per caller context; it holds no per-request state apart from the static result
 * fields, so the same instance can be reused for any number of calls, one after another.
 */
public class ChatControl {
	/**
	 * Used only to show error Toasts in ChatAddUser, parseChatCreate and parseChatAddUser. Because
	 * a Toast has to be shown from a thread with a Looper, those methods must run on such a thread
	 * (normally the main thread) when the server replies with code "1".
	 */
	Context mContext;
	/**
	 * Static and shared by every instance. Most request methods assign a fresh Result at the start
	 * and fill it from the reply's "result" object. As a result, it always describes the last
	 * request that reset it, and two overlapping requests on different threads overwrite each
	 * other's values.
	 */
	public static Result commonResult;
	/**
	 * Every network call in this class goes through this object's process(url, pairs). The reply
	 * text it returns is parsed with org.json, and a BeanInfoException from it is the failure path
	 * that most methods turn into a null return.
	 */
	ChatService cs = new ChatService();

	/**
	 * Together with ad_avail_result_errDesc, set only by ChatSendMessage when the server answers
	 * code "1"; that method sets this to "1" and the description to the reply's errdesc. Nothing
	 * in this class clears them, so the last failure stays visible until another caller resets
	 * them through the setters.
	 */
	static String ad_avail_result_code;
	static String ad_avail_result_errDesc;

	public static String getAd_avail_result_code() {
		return ad_avail_result_code;
	}

	public static void setAd_avail_result_code(String ad_avail_result_code) {
		ChatControl.ad_avail_result_code = ad_avail_result_code;
	}

	public static String getAd_avail_result_errDesc() {
		return ad_avail_result_errDesc;
	}

	public static void setAd_avail_result_errDesc(String ad_avail_result_errDesc) {
		ChatControl.ad_avail_result_errDesc = ad_avail_result_errDesc;
	}

	/**
	 * Keeps the context for Toasts; no request is sent here.
	 */
	public ChatControl(Context c) {
		mContext = c;
	}

	/**
	 * Asks the server whether the device identified by mac_address already has an account, and
	 * returns the agreement flags, the agreement URLs and, if present, the stored profile. The
	 * status goes into the item's own Result rather than commonResult, so callers check
	 * item.getResult().getCode(). A BeanInfoException from the request yields null; JSON parse
	 * errors are declared by throws JSONException rather than handled here.
	 */
	public UserLoginInfo requestUserLoginAgree(String mac_address)
			throws JSONException {
		commonResult = new Result();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("user_mac_address",
				mac_address));
		// The same constant "3" is sent as user_os_type by every login-related call in this class
		// (here, UpdateMacAddress, ExistPhoneNumber and CertificateRequest), so the server sees
		// one value for this client whichever path it takes.
		nameValuePairs.add(new BasicNameValuePair("user_os_type","3"));

		UserLoginInfo item = new UserLoginInfo();
		// The MyItem is attached before parsing so that the field assignments below can write into
		// item.getUser_info() directly. When the code is not "0", the caller therefore gets an
		// item whose profile is an empty MyItem rather than null.
		item.setUser_info(new MyItem());

		String ret;
		String url;
		url = "http://203.0.113.10:8080/app/user/UserController/UserLoginAgree.do";

		String code = null;
		String errdesc;
		String totalcount;
		String totalpage;
		String user_exist;
		String agree1;
		String agree2;
		String agree1_url;
		String agree2_url;
		String USER_ID;
		String USER_PW;
		String USER_NAME;
		String USER_NICKNAME;
		String USER_PHONE_NUMBER;
		String USER_MANAGE_ID;
		String USER_AVATA_KEY;
		String USER_AGE;
		String USER_SEX;
		String USER_ADDRESS;
		String USER_BIRTH;
		String USER_OS_TYPE;
		String USER_APP_ID;
		String USER_LAST_LOCATION;
		String USER_LAST_LOCATION_TIME;
		String USER_STATE;
		String USER_ETC_1;
		String USER_ETC_2;

		try {
			// The reply must be a JSON object containing a "result" object; getJSONObject throws
			// if "result" is missing, so the lines below can rely on resultObject being non-null.
			ret = cs.process(url, nameValuePairs);

			JSONObject user_info_In_Object = null;

			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			// user_info 받아왔는지 검사
			try {
				// The surrounding catch intentionally ignores a missing or non-object "user_info",
				// leaving user_info_In_Object null; the success branch then simply skips the
				// profile fields instead of failing.
				user_info_In_Object = jObject.getJSONObject("user_info");
			} catch (Exception e) {

			}
			
			////////////////////////////
			// 공통
			///////////////////////////
			item.setResult(new Result());
			
			if (resultObject.has("code")) {
				code = resultObject.getString("code");
				// Each result field is copied only when the key exists, so an absent key leaves
				// the matching Result field at whatever new Result() gives it.
				item.getResult().setCode(code);
			}

			if (resultObject.has("errdesc")) {
				errdesc = resultObject.getString("errdesc");
				item.getResult().setErrdesc(errdesc);
			}

			if (resultObject.has("totalcount")) {
				totalcount = resultObject.getString("totalcount");
				item.getResult().setTotalcount(totalcount);
			}

			if (resultObject.has("totalpage")) {
				totalpage = resultObject.getString("totalpage");
				item.getResult().setTotalpage(totalpage);
			}

			///////////////////////////
			// 성공일경우
			///////////////////////////
			if (code.equals("0")) {

				// Inside the success branch (code "0"), user_exist, agree1, agree2 and the two
				// agreement URLs are read from the top level of the reply, not from "user_info",
				// and each is set only if the key is present.
				if (jObject.has("user_exist")) {
					user_exist = jObject.getString("user_exist");
					item.setUser_exist(user_exist);
				}

				if (jObject.has("agree1")) {
					agree1 = jObject.getString("agree1");
					item.setAgree1(agree1);
				}

				if (jObject.has("agree2")) {
					agree2 = jObject.getString("agree2");
					item.setAgree2(agree2);
				}

				if (jObject.has("agree1_url")) {
					agree1_url = jObject.getString("agree1_url");
					item.setAgree1_url(agree1_url);
				}

				if (jObject.has("agree2_url")) {
					agree2_url = jObject.getString("agree2_url");
					item.setAgree2_url(agree2_url);
				}

				// Profile fields are copied one by one from "user_info" into the MyItem fields of
				// the same name in upper case; any key the server leaves out keeps the MyItem
				// default.
				if (null != user_info_In_Object) {
					if (user_info_In_Object.has("user_id")) {
						USER_ID = user_info_In_Object.getString("user_id");
						item.getUser_info().USER_ID = USER_ID;
					}

					if (user_info_In_Object.has("user_pw")) {
						USER_PW = user_info_In_Object.getString("user_pw");
						item.getUser_info().USER_PW = USER_PW;
					}

					if (user_info_In_Object.has("user_name")) {
						USER_NAME = user_info_In_Object.getString("user_name");
						item.getUser_info().USER_NAME = USER_NAME;
					}

					if (user_info_In_Object.has("user_nick_name")) {
						USER_NICKNAME = user_info_In_Object
								.getString("user_nick_name");
						item.getUser_info().USER_NICKNAME = USER_NICKNAME;
					}

					if (user_info_In_Object.has("user_phone_number")) {
						USER_PHONE_NUMBER = user_info_In_Object
								.getString("user_phone_number");
						item.getUser_info().USER_PHONE_NUMBER = USER_PHONE_NUMBER;
					}

					if (user_info_In_Object.has("user_manage_id")) {
						USER_MANAGE_ID = user_info_In_Object
								.getString("user_manage_id");
						item.getUser_info().USER_MANAGE_ID = USER_MANAGE_ID;
					}

					if (user_info_In_Object.has("user_avata_key")) {
						USER_AVATA_KEY = user_info_In_Object
								.getString("user_avata_key");
						item.getUser_info().USER_AVATA_KEY = USER_AVATA_KEY;
					}

					if (user_info_In_Object.has("user_age")) {
						USER_AGE = user_info_In_Object.getString("user_age");
						item.getUser_info().USER_AGE = USER_AGE;
					}

					if (user_info_In_Object.has("user_sex")) {
						USER_SEX = user_info_In_Object.getString("user_sex");
						item.getUser_info().USER_SEX = USER_SEX;
					}

					if (user_info_In_Object.has("user_address")) {
						USER_ADDRESS = user_info_In_Object
								.getString("user_address");
						item.getUser_info().USER_ADDRESS = USER_ADDRESS;
					}

					if (user_info_In_Object.has("user_birth")) {
						USER_BIRTH = user_info_In_Object
								.getString("user_birth");
						item.getUser_info().USER_BIRTH = USER_BIRTH;
					}

					if (user_info_In_Object.has("user_os_type")) {
						USER_OS_TYPE = user_info_In_Object
								.getString("user_os_type");
						item.getUser_info().USER_OS_TYPE = USER_OS_TYPE;
					}

					if (user_info_In_Object.has("user_app_id")) {
						USER_APP_ID = user_info_In_Object
								.getString("user_app_id");
						item.getUser_info().USER_APP_ID = USER_APP_ID;
					}

					if (user_info_In_Object.has("user_last_location")) {
						USER_LAST_LOCATION = user_info_In_Object
								.getString("user_last_location");
						item.getUser_info().USER_LAST_LOCATION = USER_LAST_LOCATION;
					}

					if (user_info_In_Object.has("user_last_location_time")) {
						USER_LAST_LOCATION_TIME = user_info_In_Object
								.getString("user_last_location_time");
						item.getUser_info().USER_LAST_LOCATION_TIME = USER_LAST_LOCATION_TIME;
					}

					if (user_info_In_Object.has("user_state")) {
						USER_STATE = user_info_In_Object.getString("user_state");
						item.getUser_info().USER_STATE = USER_STATE;
					}

					if (user_info_In_Object.has("user_etc_1")) {
						USER_ETC_1 = user_info_In_Object.getString("user_etc_1");
						item.getUser_info().USER_ETC_1 = USER_ETC_1;
					}

					if (user_info_In_Object.has("user_etc_2")) {
						USER_ETC_2 = user_info_In_Object.getString("user_etc_2");
						item.getUser_info().USER_ETC_2 = USER_ETC_2;
					}
				}

			}
		} catch (BeanInfoException e) {
			e.printStackTrace();
			// A failed request yields null instead of a partly filled item, so callers must
			// null-check before touching getResult().
			item = null;
		}

		return item;
	}

	/**
	 * Sends the phone number and the new device mac_address, and returns the refreshed profile.
	 * Unlike requestUserLoginAgree, it copies the status into both commonResult and the item's
	 * Result. On a non-zero code it returns an item with an empty MyItem. On success with no
	 * "user_info" it returns null, as the inline note says.
	 */
	public UserLoginInfo requestUserUpdateMacAddress(String phone_number,
			String mac_address) throws JSONException {
		commonResult = new Result();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("user_phone_number",
				phone_number));
		nameValuePairs.add(new BasicNameValuePair("user_mac_address",
				mac_address));
		nameValuePairs.add(new BasicNameValuePair("user_os_type","3"));

		UserLoginInfo item = new UserLoginInfo();
		item.setUser_info(new MyItem());

		String ret;
		String url;
		url = "http://203.0.113.10:8080/app/user/UserController/UserUpdateMacAddress.do";

		String code = null;
		String errdesc;
		String totalcount;
		String totalpage;
		String USER_ID;
		String USER_PW;
		String USER_NAME;
		String USER_NICKNAME;
		String USER_PHONE_NUMBER;
		String USER_MANAGE_ID;
		String USER_AVATA_KEY;
		String USER_AGE;
		String USER_SEX;
		String USER_ADDRESS;
		String USER_BIRTH;
		String USER_OS_TYPE;
		String USER_APP_ID;
		String USER_LAST_LOCATION;
		String USER_LAST_LOCATION_TIME;
		String USER_STATE;
		String USER_ETC_1;
		String USER_ETC_2;

		try {
			ret = cs.process(url, nameValuePairs);

			JSONObject user_info_In_Object = null;

			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			// user_info 받아왔는지 검사
			try {
				user_info_In_Object = jObject.getJSONObject("user_info");
			} catch (Exception e) {

			}
			
			item.setResult(new Result());

			if (resultObject.has("code")) {
				code = resultObject.getString("code");
				
				// Writing the same values into both places lets callers that only look at the
				// static commonResult see this request's outcome as well.
				commonResult.setCode(code);
				item.getResult().setCode(code);
			}

			if (resultObject.has("errdesc")) {
				errdesc = resultObject.getString("errdesc");
				
				commonResult.setErrdesc(errdesc);
				item.getResult().setErrdesc(errdesc);
			}

			if (resultObject.has("totalcount")) {
				totalcount = resultObject.getString("totalcount");
				commonResult.setTotalcount(totalcount);
				item.getResult().setTotalcount(totalcount);
			}

			if (resultObject.has("totalpage")) {
				totalpage = resultObject.getString("totalpage");
				commonResult.setTotalpage(totalpage);
				item.getResult().setTotalpage(totalpage);
			}

			if (code.equals("0")) {
				if (null == user_info_In_Object) {
					return null; // 성공이어도 user_info가 없으면 저장할 프로필이 없음
				}

				// From here on every profile key is optional; the set of keys and their mapping
				// match requestUserLoginAgree and parseUserInfo, so a new profile field has to be
				// added in all three places.
				if (user_info_In_Object.has("user_id")) {
					USER_ID = user_info_In_Object.getString("user_id");
					item.getUser_info().USER_ID = USER_ID;
				}

				if (user_info_In_Object.has("user_pw")) {
					USER_PW = user_info_In_Object.getString("user_pw");
					item.getUser_info().USER_PW = USER_PW;
				}

				if (user_info_In_Object.has("user_name")) {
					USER_NAME = user_info_In_Object.getString("user_name");
					item.getUser_info().USER_NAME = USER_NAME;
				}

				if (user_info_In_Object.has("user_nick_name")) {
					USER_NICKNAME = user_info_In_Object
							.getString("user_nick_name");
					item.getUser_info().USER_NICKNAME = USER_NICKNAME;
				}

				if (user_info_In_Object.has("user_phone_number")) {
					USER_PHONE_NUMBER = user_info_In_Object
							.getString("user_phone_number");
					item.getUser_info().USER_PHONE_NUMBER = USER_PHONE_NUMBER;
				}

				if (user_info_In_Object.has("user_manage_id")) {
					USER_MANAGE_ID = user_info_In_Object
							.getString("user_manage_id");
					item.getUser_info().USER_MANAGE_ID = USER_MANAGE_ID;
				}

				if (user_info_In_Object.has("user_avata_key")) {
					USER_AVATA_KEY = user_info_In_Object
							.getString("user_avata_key");
					item.getUser_info().USER_AVATA_KEY = USER_AVATA_KEY;
				}

				if (user_info_In_Object.has("user_age")) {
					USER_AGE = user_info_In_Object.getString("user_age");
					item.getUser_info().USER_AGE = USER_AGE;
				}

				if (user_info_In_Object.has("user_sex")) {
					USER_SEX = user_info_In_Object.getString("user_sex");
					item.getUser_info().USER_SEX = USER_SEX;
				}

				if (user_info_In_Object.has("user_address")) {
					USER_ADDRESS = user_info_In_Object
							.getString("user_address");
					item.getUser_info().USER_ADDRESS = USER_ADDRESS;
				}

				if (user_info_In_Object.has("user_birth")) {
					USER_BIRTH = user_info_In_Object.getString("user_birth");
					item.getUser_info().USER_BIRTH = USER_BIRTH;
				}

				if (user_info_In_Object.has("user_os_type")) {
					USER_OS_TYPE = user_info_In_Object
							.getString("user_os_type");
					item.getUser_info().USER_OS_TYPE = USER_OS_TYPE;
				}

				if (user_info_In_Object.has("user_app_id")) {
					USER_APP_ID = user_info_In_Object.getString("user_app_id");
					item.getUser_info().USER_APP_ID = USER_APP_ID;
				}

				if (user_info_In_Object.has("user_last_location")) {
					USER_LAST_LOCATION = user_info_In_Object
							.getString("user_last_location");
					item.getUser_info().USER_LAST_LOCATION = USER_LAST_LOCATION;
				}

				if (user_info_In_Object.has("user_last_location_time")) {
					USER_LAST_LOCATION_TIME = user_info_In_Object
							.getString("user_last_location_time");
					item.getUser_info().USER_LAST_LOCATION_TIME = USER_LAST_LOCATION_TIME;
				}

				if (user_info_In_Object.has("user_state")) {
					USER_STATE = user_info_In_Object.getString("user_state");
					item.getUser_info().USER_STATE = USER_STATE;
				}

				if (user_info_In_Object.has("user_etc_1")) {
					USER_ETC_1 = user_info_In_Object.getString("user_etc_1");
					item.getUser_info().USER_ETC_1 = USER_ETC_1;
				}

				if (user_info_In_Object.has("user_etc_2")) {
					USER_ETC_2 = user_info_In_Object.getString("user_etc_2");
					item.getUser_info().USER_ETC_2 = USER_ETC_2;
				}
			}

		} catch (BeanInfoException e) {
			e.printStackTrace();
			// Only a BeanInfoException from process lands here; a JSON error thrown earlier in the
			// try is declared by throws JSONException instead.
			item = null;
		}

		return item;
	}

	/**
	 * Returns the server's user_exist string for the phone number, or null when the key is absent
	 * or the request fails. The status lands only in commonResult, so a caller has to check it to
	 * tell "absent" from "server error".
	 */
	public String requestUserLoginExistPhoneNumber(String phone_number)
			throws JSONException {
		commonResult = new Result();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("user_phone_number",
				phone_number));
		nameValuePairs.add(new BasicNameValuePair("user_os_type","3"));

		String ret;
		String url;
		url = "http://203.0.113.10:8080/app/user/UserController/UserLoginExistPhoneNumber.do";

		String user_exist = null;
		String code;
		String errdesc;
		String totalcount;
		String totalpage;

		try {
			ret = cs.process(url, nameValuePairs);

			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			if (resultObject.has("code")) {
				code = resultObject.getString("code");
				
				commonResult.setCode(code);
			}

			if (resultObject.has("errdesc")) {
				errdesc = resultObject.getString("errdesc");
				
				commonResult.setErrdesc(errdesc);
			}

			if (resultObject.has("totalcount")) {
				totalcount = resultObject.getString("totalcount");
				commonResult.setTotalcount(totalcount);
			}

			if (resultObject.has("totalpage")) {
				totalpage = resultObject.getString("totalpage");
				commonResult.setTotalpage(totalpage);
			}

			// user_exist is read whatever the code is, so a non-zero reply that still carries the
			// key returns its value.
			if (jObject.has("user_exist")) {
				user_exist = jObject.getString("user_exist");
			}

		} catch (BeanInfoException e) {
			e.printStackTrace();
			user_exist = null;
		}

		return user_exist;
	}

	/**
	 * Creates a room whose first member is always the current user and returns the raw reply for
	 * parseChatCreate. The other members are numbered from 2, so memname {"b","c"} sends
	 * chat_room_member_manage_id_1 = Main.my_manage_id, _2 = "b" and _3 = "c". An empty array
	 * creates the request with the current user alone.
	 */
	public String ChatCreate(String[] memname) throws JSONException {
		commonResult = new Result();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair(
				"chat_room_member_manage_id_1", Main.my_manage_id));

		// The index offset of 2 exists because slot 1 is already taken by the current user above;
		// changing the loop start would shift every member number and overwrite that slot.
		for (int i = 0; i < memname.length; i++) {
			nameValuePairs.add(new BasicNameValuePair(
					"chat_room_member_manage_id_" + (i + 2), memname[i]));	
		}

		String ret;
		String url;
		url = "http://203.0.113.10:8080/app/chat/ChatController/ChatCreate.do";
		String code;
		String errdesc;
		String totalcount;
		String totalpage;

		try {

			ret = cs.process(url, nameValuePairs);
			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			if (resultObject.has("code")) {
				code = resultObject.getString("code");
				commonResult.setCode(code);
			}

			if (resultObject.has("errdesc")) {
				errdesc = resultObject.getString("errdesc");
				commonResult.setErrdesc(errdesc);
			}

			if (resultObject.has("totalcount")) {
				totalcount = resultObject.getString("totalcount");
				commonResult.setTotalcount(totalcount);
			}

			if (resultObject.has("totalpage")) {
				totalpage = resultObject.getString("totalpage");
				commonResult.setTotalpage(totalpage);
			}

		} catch (BeanInfoException e) {
			e.printStackTrace();
			ret = null;
		}

		return ret;
	}

	/**
	 * Adds members to an existing room and returns the raw reply. Here numbering starts at 1
	 * because the room key, not the current user, is the fixed first parameter; names {"x","y"}
	 * sends chat_room_member_manage_id_1 = "x" and _2 = "y".
	 */
	public String ChatAddUser(String[] names, String chat_room_key, int roommem)
			throws JSONException {
		commonResult = new Result();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("chat_room_key",chat_room_key));

		for (int i = 0; i < names.length; i++) {
			nameValuePairs.add(new BasicNameValuePair(
					"chat_room_member_manage_id_" + (i + 1), names[i]));
		}

		String ret;
		String url;
		url = "http://203.0.113.10:8080/app/chat/ChatController/ChatAddUser.do";
		String code = null;

		String errdesc;
		String totalcount;
		String totalpage;

		try {

			ret = cs.process(url, nameValuePairs);
			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			if (resultObject.has("code")) {
				code = resultObject.getString("code");
				
				commonResult.setCode(code);
			}

			if (resultObject.has("errdesc")) {
				errdesc = resultObject.getString("errdesc");
				commonResult.setErrdesc(errdesc);
			}

			if (resultObject.has("totalcount")) {
				totalcount = resultObject.getString("totalcount");
				commonResult.setTotalcount(totalcount);
			}

			if (resultObject.has("totalpage")) {
				totalpage = resultObject.getString("totalpage");
				commonResult.setTotalpage(totalpage);
			}

			// code starts as null and is set only if "result" has "code", so a reply without it
			// reaches this equals call with code null. A code of "1" shows a short Toast through
			// mContext; the raw reply is still returned.
			if (code.equals("1")) {
				Toast.makeText(mContext, "ChatAddUser error", Toast.LENGTH_SHORT)
						.show();
			}

		} catch (BeanInfoException e) {
			e.printStackTrace();
			ret = null;
		}

		return ret;
	}

	/**
	 * Removes the current user (Main.my_manage_id) from the room and returns the raw reply; the
	 * status is available only through commonResult.
	 */
	public String ChatExitUser(String roomkey) throws JSONException {
		commonResult = new Result();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("chat_room_key", roomkey));
		nameValuePairs.add(new BasicNameValuePair("chat_room_member_manage_id", Main.my_manage_id));

		String ret;
		String url;
		url = "http://203.0.113.10:8080/app/chat/ChatController/ChatExitUser.do";
		String code;
		String errdesc;
		String totalcount;
		String totalpage;

		try {
			ret = cs.process(url, nameValuePairs);
			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			if (resultObject.has("code")) {
				code = resultObject.getString("code");
				commonResult.setCode(code);
			}

			if (resultObject.has("errdesc")) {
				errdesc = resultObject.getString("errdesc");
				commonResult.setErrdesc(errdesc);
			}

			if (resultObject.has("totalcount")) {
				totalcount = resultObject.getString("totalcount");
				commonResult.setTotalcount(totalcount);
			}

			if (resultObject.has("totalpage")) {
				totalpage = resultObject.getString("totalpage");
				commonResult.setTotalpage(totalpage);
			}

		} catch (BeanInfoException e) {
			e.printStackTrace();
			ret = null;
		}

		return ret;
	}

	/**
	 * Updates the current user's profile text. The nickname and state are sent only when option
	 * equals "update", ignoring case; any other option sends just user_manage_id, and the two text
	 * arguments are then ignored.
	 */
	public String UserInfoChange(String user_nick_name, String user_state,
			String option) throws JSONException {
		commonResult = new Result();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("user_manage_id",
				Main.my_manage_id));

		// nick, state
		if (option.equalsIgnoreCase("update")) {
			nameValuePairs.add(new BasicNameValuePair("user_nick_name",
					user_nick_name));
			nameValuePairs.add(new BasicNameValuePair("user_state", user_state));
		}

		String ret;
		String url;
		url = "http://203.0.113.10:8080/app/user/UserController/UserInfoChange.do";

		String code = null;
		String errdesc;
		String totalcount;
		String totalpage;

		try {
			ret = cs.process(url, nameValuePairs);

			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			// 공통 응답 메시지
			if (resultObject.has("code")) {
				code = resultObject.getString("code");
				
				commonResult.setCode(code);
			}

			if (resultObject.has("errdesc")) {
				errdesc = resultObject.getString("errdesc");
				commonResult.setErrdesc(errdesc);
			}

			if (resultObject.has("totalcount")) {
				totalcount = resultObject.getString("totalcount");
				commonResult.setTotalcount(totalcount);
			}

			if (resultObject.has("totalpage")) {
				totalpage = resultObject.getString("totalpage");
				commonResult.setTotalpage(totalpage);
			}

		} catch (BeanInfoException e) {
			e.printStackTrace();
			ret = null;
		}

		return ret;
	}

	/**
	 * Uploads the image value as a form parameter and returns the new user_avata_key from the top
	 * level of the reply. It returns null when that key is missing or the request fails, and in
	 * both cases commonResult tells which happened.
	 */
	public String SendProfileImage(String profile_original_image)
			throws JSONException {
		commonResult = new Result();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("user_manage_id",
				Main.my_manage_id));
		nameValuePairs.add(new BasicNameValuePair("profile_original_image",
				profile_original_image));

		String ret;
		String url;
		url = "http://203.0.113.10:8080/app/user/UserController/SendProfileImage.do";

		String code;
		String errdesc;
		String totalcount;
		String totalpage;
		String avatakey = null;

		try {
			ret = cs.process(url, nameValuePairs);

			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			// 공통 응답 메시지
			if (resultObject.has("code")) {
				code = resultObject.getString("code");
				commonResult.setCode(code);
			}

			if (resultObject.has("errdesc")) {
				errdesc = resultObject.getString("errdesc");
				commonResult.setErrdesc(errdesc);
			}

			if (resultObject.has("totalcount")) {
				totalcount = resultObject.getString("totalcount");
				commonResult.setTotalcount(totalcount);
			}

			if (resultObject.has("totalpage")) {
				totalpage = resultObject.getString("totalpage");
				commonResult.setTotalpage(totalpage);
			}

			// user_avata_key
			if (jObject.has("user_avata_key")) {
				avatakey = jObject.getString("user_avata_key");
			}

		} catch (BeanInfoException e) {
			e.printStackTrace();
			avatakey = null;
		}

		return avatakey;
	}

	/**
	 * Asks the server to drop the current user's profile image and returns the raw reply; no
	 * avatar key is read back.
	 */
	public String RemoveProfileImage() throws JSONException {
		commonResult = new Result();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("user_manage_id",
				Main.my_manage_id));

		String ret;
		String url;
		url = "http://203.0.113.10:8080/app/user/UserController/RemoveProfileImage.do";

		String code;
		String errdesc;
		String totalcount;
		String totalpage;

		try {
			ret = cs.process(url, nameValuePairs);

			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			// 공통 응답 메시지
			if (resultObject.has("code")) {
				code = resultObject.getString("code");
				commonResult.setCode(code);
			}

			if (resultObject.has("errdesc")) {
				errdesc = resultObject.getString("errdesc");
				commonResult.setErrdesc(errdesc);
			}

			if (resultObject.has("totalcount")) {
				totalcount = resultObject.getString("totalcount");
				commonResult.setTotalcount(totalcount);
			}

			if (resultObject.has("totalpage")) {
				totalpage = resultObject.getString("totalpage");
				commonResult.setTotalpage(totalpage);
			}

		} catch (BeanInfoException e) {
			e.printStackTrace();
			ret = null;
		}

		return ret;
	}

	/**
	 * Sends one message from "me" to the room. The ad key is attached only when it is non-null and
	 * not the sentinel "no_bl_key", so callers with no ad pass either value. The raw reply is
	 * returned for parseChatSendMessage.
	 */
	public String ChatSendMessage(String roomkey, String msg, String me, String from_user_ad_bl_key)
			throws JSONException {
		commonResult = new Result();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs
				.add(new BasicNameValuePair("from_user_manage_id", me));
		nameValuePairs.add(new BasicNameValuePair("to_chat_room_key", roomkey));
		nameValuePairs.add(new BasicNameValuePair("chat_body", msg));
		
		if ( from_user_ad_bl_key != null &&  !from_user_ad_bl_key.equals("no_bl_key")) {
			nameValuePairs.add(new BasicNameValuePair("from_user_ad_bl_key", from_user_ad_bl_key));
		}

		String ret;
		String url;
		url = "http://203.0.113.10:8080/app/chat/ChatController/ChatSendMessage.do";

		String code = null;
		String errdesc = null;
		String totalcount;
		String totalpage;

		try {

			ret = cs.process(url, nameValuePairs);
			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			if (resultObject.has("code")) {
				code = resultObject.getString("code");
				commonResult.setCode(code);
			}

			if (resultObject.has("errdesc")) {
				errdesc = resultObject.getString("errdesc");
				commonResult.setErrdesc(errdesc);
			}

			if (resultObject.has("totalcount")) {
				totalcount = resultObject.getString("totalcount");
				commonResult.setTotalcount(totalcount);
			}

			if (resultObject.has("totalpage")) {
				totalpage = resultObject.getString("totalpage");
				commonResult.setTotalpage(totalpage);
			}
			
			// On code "1" the error is also stored in the static ad_avail fields and the literal
			// "sever_error" is returned instead of the reply. Callers compare against that exact
			// spelling, and code must be present here because equals is called on it.
			if (code.equals("1")) {
				setAd_avail_result_code("1");
				setAd_avail_result_errDesc(errdesc);
				
				return "sever_error";
			}

		} catch (BeanInfoException e) {
			e.printStackTrace();
			ret = null;
		}

		return ret;
	}

	/**
	 * Fetches messages for one room for the given user and returns the raw reply; the one-argument
	 * overload below sends the same request without chat_room_key.
	 */
	public String ChatReceiveMessage(String user, String roomkey)
			throws JSONException {
		commonResult = new Result();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("chat_room_key", roomkey));
		nameValuePairs.add(new BasicNameValuePair("chat_user_manage_id", user));

		String ret;
		String url;
		url = "http://203.0.113.10:8080/app/chat/ChatController/ChatReceiveMessage.do";

		String code;
		String errdesc;
		String totalcount;
		String totalpage;

		try {
			ret = cs.process(url, nameValuePairs);

			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			if (resultObject.has("code")) {
				code = resultObject.getString("code");
				commonResult.setCode(code);
			}

			if (resultObject.has("errdesc")) {
				errdesc = resultObject.getString("errdesc");
				commonResult.setErrdesc(errdesc);
			}

			if (resultObject.has("totalcount")) {
				totalcount = resultObject.getString("totalcount");
				commonResult.setTotalcount(totalcount);
			}

			if (resultObject.has("totalpage")) {
				totalpage = resultObject.getString("totalpage");
				commonResult.setTotalpage(totalpage);
			}

		} catch (BeanInfoException e) {
			e.printStackTrace();
			ret = null;
		}

		return ret;
	}

	/**
	 * Same endpoint as the two-argument version but without a room key, so what comes back depends
	 * on how the server treats a request with only chat_user_manage_id.
	 */
	public String ChatReceiveMessage(String user) throws JSONException {
		commonResult = new Result();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("chat_user_manage_id", user));

		String ret;
		String url;
		url = "http://203.0.113.10:8080/app/chat/ChatController/ChatReceiveMessage.do";

		String code;
		String errdesc;
		String totalcount;
		String totalpage;

		try {
			ret = cs.process(url, nameValuePairs);

			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			if (resultObject.has("code")) {
				code = resultObject.getString("code");
				commonResult.setCode(code);
			}

			if (resultObject.has("errdesc")) {
				errdesc = resultObject.getString("errdesc");
				commonResult.setErrdesc(errdesc);
			}

			if (resultObject.has("totalcount")) {
				totalcount = resultObject.getString("totalcount");
				commonResult.setTotalcount(totalcount);
			}

			if (resultObject.has("totalpage")) {
				totalpage = resultObject.getString("totalpage");
				commonResult.setTotalpage(totalpage);
			}

		} catch (BeanInfoException e) {
			e.printStackTrace();
			ret = null;
		}

		return ret;
	}

	/**
	 * Sends only the room key and returns nothing; the outcome is visible solely through
	 * commonResult, and a failed request just prints its stack trace.
	 */
	public void ChatUpdateRemainCount(String chat_room_key)
			throws JSONException {
		commonResult = new Result();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("chat_room_key", chat_room_key));

		String ret;
		String url;
		url = "http://203.0.113.10:8080/app/chat/ChatController/ChatUpdateRemainCount.do";

		String code;
		String errdesc;
		String totalcount;
		String totalpage;

		try {
			ret = cs.process(url, nameValuePairs);

			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			if (resultObject.has("code")) {
				code = resultObject.getString("code");
				commonResult.setCode(code);
			}

			if (resultObject.has("errdesc")) {
				errdesc = resultObject.getString("errdesc");
				commonResult.setErrdesc(errdesc);
			}

			if (resultObject.has("totalcount")) {
				totalcount = resultObject.getString("totalcount");
				commonResult.setTotalcount(totalcount);
			}

			if (resultObject.has("totalpage")) {
				totalpage = resultObject.getString("totalpage");
				commonResult.setTotalpage(totalpage);
			}

		} catch (BeanInfoException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Requests the background-ad list for a user and location and returns the raw reply;
	 * parseAdBGListInfo turns it into items.
	 */
	public String AdBgList(String user_manage_id, String user_last_location)
			throws JSONException {
		commonResult = new Result();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("user_manage_id",
				user_manage_id));
		nameValuePairs.add(new BasicNameValuePair("user_last_location",
				user_last_location));

		String ret;
		String url;
		url = "http://203.0.113.10:8080/app/advertise/AdvertiseController/AdBgList.do";

		String code;
		String errdesc;
		String totalcount;
		String totalpage;

		try {

			ret = cs.process(url, nameValuePairs);
			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			if (resultObject.has("code")) {
				code = resultObject.getString("code");
				commonResult.setCode(code);
			}

			if (resultObject.has("errdesc")) {
				errdesc = resultObject.getString("errdesc");
				commonResult.setErrdesc(errdesc);
			}

			if (resultObject.has("totalcount")) {
				totalcount = resultObject.getString("totalcount");
				commonResult.setTotalcount(totalcount);
			}

			if (resultObject.has("totalpage")) {
				totalpage = resultObject.getString("totalpage");
				commonResult.setTotalpage(totalpage);
			}

		} catch (BeanInfoException e) {
			e.printStackTrace();

			ret = null;
		}

		return ret;
	}

	/**
	 * Requests the banner-ad list for a user and location and returns the raw reply for
	 * parseAdBlListInfo, which also checks the result code.
	 */
	public String AdBlList(String user_manage_id, String user_last_location)
			throws JSONException {
		commonResult = new Result();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("user_manage_id",
				user_manage_id));
		nameValuePairs.add(new BasicNameValuePair("user_last_location",
				user_last_location));

		String ret;
		String url;
		url = "http://203.0.113.10:8080/app/advertise/AdvertiseController/AdBlList.do";

		String code;
		String errdesc;
		String totalcount;
		String totalpage;

		try {
			ret = cs.process(url, nameValuePairs);
			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			if (resultObject.has("code")) {
				code = resultObject.getString("code");
				commonResult.setCode(code);
			}

			if (resultObject.has("errdesc")) {
				errdesc = resultObject.getString("errdesc");
				commonResult.setErrdesc(errdesc);
			}

			if (resultObject.has("totalcount")) {
				totalcount = resultObject.getString("totalcount");
				commonResult.setTotalcount(totalcount);
			}

			if (resultObject.has("totalpage")) {
				totalpage = resultObject.getString("totalpage");
				commonResult.setTotalpage(totalpage);
			}

		} catch (BeanInfoException e) {
			e.printStackTrace();
			ret = null;
		}

		return ret;
	}

	/**
	 * Reports that the current user picked the banner ad ad_key; the raw reply is returned and the
	 * status goes to commonResult.
	 */
	public String AdBlSelect(String ad_key) throws JSONException {
		commonResult = new Result();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs
				.add(new BasicNameValuePair("user_manage_id", Main.my_manage_id));
		nameValuePairs.add(new BasicNameValuePair("ad_key", ad_key));

		String ret;
		String url;
		url = "http://203.0.113.10:8080/app/advertise/AdvertiseController/AdBlSelect.do";

		String code;
		String errdesc;
		String totalcount;
		String totalpage;

		try {
			ret = cs.process(url, nameValuePairs);

			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			if (resultObject.has("code")) {
				code = resultObject.getString("code");
				commonResult.setCode(code);
			}

			if (resultObject.has("errdesc")) {
				errdesc = resultObject.getString("errdesc");
				commonResult.setErrdesc(errdesc);
			}

			if (resultObject.has("totalcount")) {
				totalcount = resultObject.getString("totalcount");
				commonResult.setTotalcount(totalcount);
			}

			if (resultObject.has("totalpage")) {
				totalpage = resultObject.getString("totalpage");
				commonResult.setTotalpage(totalpage);
			}

		} catch (BeanInfoException e) {
			e.printStackTrace();
			ret = null;
		}

		return ret;
	}

	/**
	 * The background-ad counterpart of AdBlSelect, with the same parameters and the same raw-reply
	 * return.
	 */
	public String AdBgSelect(String ad_key) throws JSONException {
		commonResult = new Result();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs
				.add(new BasicNameValuePair("user_manage_id", Main.my_manage_id));
		nameValuePairs.add(new BasicNameValuePair("ad_key", ad_key));

		String ret;
		String url;
		url = "http://203.0.113.10:8080/app/advertise/AdvertiseController/AdBgSelect.do";

		String code;
		String errdesc;
		String totalcount;
		String totalpage;

		try {

			ret = cs.process(url, nameValuePairs);
			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			if (resultObject.has("code")) {

				code = resultObject.getString("code");
				commonResult.setCode(code);
			}

			if (resultObject.has("errdesc")) {

				errdesc = resultObject.getString("errdesc");
				commonResult.setErrdesc(errdesc);
			}

			if (resultObject.has("totalcount")) {

				totalcount = resultObject.getString("totalcount");
				commonResult.setTotalcount(totalcount);
			}

			if (resultObject.has("totalpage")) {

				totalpage = resultObject.getString("totalpage");
				commonResult.setTotalpage(totalpage);
			}

		} catch (BeanInfoException e) {
			e.printStackTrace();
			ret = null;
		}

		return ret;

	}

	/**
	 * Returns the seller's push-check ads. The list is filled only when the code is "0" and
	 * "ad_pc_info" exists. Otherwise it comes back empty, or null if the request failed. Each
	 * array element becomes one PushCheckSellerItem, and keys the server omits stay at the item's
	 * defaults.
	 */
	public ArrayList<PushCheckSellerItem> AdPcSellerList(String user_manage_id)
			throws JSONException {
		commonResult = new Result();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("user_manage_id",
				user_manage_id));

		ArrayList<PushCheckSellerItem> al_pc = new ArrayList<PushCheckSellerItem>();

		String ret;
		String url;
		url = "http://203.0.113.10:8080/app/advertise/AdvertiseController/AdPcSellerList.do";

		String code = null;
		String errdesc;
		String totalcount;
		String totalpage;
		String ad_name;
		String ad_key;
		String ad_image;
		String ad_image_location;
		String ad_banner_image;
		String ad_total_limit_count;
		String ad_current_use_count;
		String ad_seler_user_manage_id;
		String ad_location1;
		String ad_location2;
		String ad_location3;
		String ad_location1_name;
		String ad_location2_name;
		String ad_location3_name;
		String ad_filter_age_start;
		String ad_filter_age_end;
		String ad_push_start_date;
		String ad_push_finish_date;
		String ad_start_date;
		String ad_finish_date;
		String ad_update_date;
		String ad_point_amount_1;
		String ad_point_amount_2;
		String ad_seller_phone_number;
		String ad_url;
		String ad_location_1_distance;
		String ad_location_2_distance;
		String ad_location_3_distance;

		try {

			ret = cs.process(url, nameValuePairs);
			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			if (resultObject.has("code")) {
				code = resultObject.getString("code");
				commonResult.setCode(code);
			}

			if (resultObject.has("errdesc")) {
				errdesc = resultObject.getString("errdesc");
				commonResult.setErrdesc(errdesc);
			}

			if (resultObject.has("totalcount")) {
				totalcount = resultObject.getString("totalcount");
				commonResult.setTotalcount(totalcount);
			}

			if (resultObject.has("totalpage")) {
				totalpage = resultObject.getString("totalpage");
				commonResult.setTotalpage(totalpage);
			}

			if (code.equals("0")) {

				// This empty array is replaced below when "ad_pc_info" is present; without that
				// key the method falls through and returns the still-empty al_pc.
				JSONArray ja = new JSONArray();
				if (jObject.has("ad_pc_info")) {
					ja = jObject.getJSONArray("ad_pc_info");

					int leng = ja.length();
					// strjsar only holds each element's text for a moment: ja.getString(i) gives
					// the element as JSON text and new JSONObject parses it back, so each element
					// must itself be a JSON object.
					String strjsar[] = new String[leng];
					for (int i = 0; i < ja.length(); i++) {
						strjsar[i] = ja.getString(i);

						PushCheckSellerItem item = new PushCheckSellerItem();
						JSONObject tmp = new JSONObject(strjsar[i]);

						if (tmp.has("ad_name")) {
							ad_name = tmp.getString("ad_name");
							item.ad_name = ad_name;
						}

						if (tmp.has("ad_key")) {
							ad_key = tmp.getString("ad_key");
							item.ad_key = ad_key;
						}

						if (tmp.has("ad_image")) {
							ad_image = tmp.getString("ad_image");
							item.ad_image = ad_image;
						}

						if (tmp.has("ad_image_location")) {
							ad_image_location = tmp.getString("ad_image_location");
							item.ad_image_location = ad_image_location;
						}

						if (tmp.has("ad_banner_image")) {
							ad_banner_image = tmp.getString("ad_banner_image");
							item.ad_banner_image = ad_banner_image;
						}

						if (tmp.has("ad_total_limit_count")) {
							ad_total_limit_count = tmp.getString("ad_total_limit_count");
							item.ad_total_limit_count = ad_total_limit_count;
						}

						if (tmp.has("ad_current_use_count")) {
							ad_current_use_count = tmp.getString("ad_current_use_count");
							item.ad_current_use_count = ad_current_use_count;
						}

						if (tmp.has("ad_seler_user_manage_id")) {
							ad_seler_user_manage_id = tmp.getString("ad_seler_user_manage_id");
							item.ad_seler_user_manage_id = ad_seler_user_manage_id;
						}

						if (tmp.has("ad_location1")) {
							ad_location1 = tmp.getString("ad_location1");
							item.ad_location1 = ad_location1;
						}

						if (tmp.has("ad_location2")) {
							ad_location2 = tmp.getString("ad_location2");
							item.ad_location2 = ad_location2;
						}

						if (tmp.has("ad_location3")) {
							ad_location3 = tmp.getString("ad_location3");
							item.ad_location3 = ad_location3;
						}

						if (tmp.has("ad_location1_name")) {
							ad_location1_name = tmp.getString("ad_location1_name");
							item.ad_location1_name = ad_location1_name;
						}

						if (tmp.has("ad_location2_name")) {
							ad_location2_name = tmp.getString("ad_location2_name");
							item.ad_location2_name = ad_location2_name;
						}

						if (tmp.has("ad_location3_name")) {
							ad_location3_name = tmp.getString("ad_location3_name");
							item.ad_location3_name = ad_location3_name;
						}

						if (tmp.has("ad_filter_age_start")) {
							ad_filter_age_start = tmp.getString("ad_filter_age_start");
							item.ad_filter_age_start = ad_filter_age_start;
						}

						if (tmp.has("ad_filter_age_end")) {
							ad_filter_age_end = tmp.getString("ad_filter_age_end");
							item.ad_filter_age_end = ad_filter_age_end;
						}

						if (tmp.has("ad_push_start_date")) {
							ad_push_start_date = tmp.getString("ad_push_start_date");
							item.ad_push_start_date = ad_push_start_date;
						}

						if (tmp.has("ad_push_finish_date")) {
							ad_push_finish_date = tmp.getString("ad_push_finish_date");
							item.ad_push_finish_date = ad_push_finish_date;
						}

						if (tmp.has("ad_start_date")) {
							ad_start_date = tmp.getString("ad_start_date");
							item.ad_start_date = ad_start_date;
						}

						if (tmp.has("ad_finish_date")) {
							ad_finish_date = tmp.getString("ad_finish_date");
							item.ad_finish_date = ad_finish_date;
						}

						if (tmp.has("ad_update_date")) {
							ad_update_date = tmp.getString("ad_update_date");
							item.ad_update_date = ad_update_date;
						}

						if (tmp.has("ad_point_amount_1")) {
							ad_point_amount_1 = tmp.getString("ad_point_amount_1");
							item.ad_point_amount_1 = ad_point_amount_1;
						}

						if (tmp.has("ad_point_amount_2")) {
							ad_point_amount_2 = tmp.getString("ad_point_amount_2");
							item.ad_point_amount_2 = ad_point_amount_2;
						}

						if (tmp.has("ad_seller_phone_number")) {
							ad_seller_phone_number = tmp.getString("ad_seller_phone_number");
							item.ad_seller_phone_number = ad_seller_phone_number;
						}

						if (tmp.has("ad_url")) {
							ad_url = tmp.getString("ad_url");
							item.ad_url = ad_url;
						}

						if (tmp.has("ad_location_1_distance")) {
							ad_location_1_distance = tmp.getString("ad_location_1_distance");
							item.ad_location_1_distance = ad_location_1_distance;
						}

						if (tmp.has("ad_location_2_distance")) {
							ad_location_2_distance = tmp.getString("ad_location_2_distance");
							item.ad_location_2_distance = ad_location_2_distance;
						}

						if (tmp.has("ad_location_3_distance")) {
							ad_location_3_distance = tmp.getString("ad_location_3_distance");
							item.ad_location_3_distance = ad_location_3_distance;
						}

						al_pc.add(item);
					}
					// The early return and the final return hand back the same list; the final one
					// covers the non-zero code and missing-array cases with an empty list.
					return al_pc;
				}
			}

		} catch (BeanInfoException e) {
			e.printStackTrace();
			al_pc = null;
		}

		return al_pc;
	}

	/**
	 * Requests a push-check for the ad and returns just the result code string. It returns null
	 * when the request fails or the reply has no "code".
	 */
	public String AdPcRequest(String user_manage_id, String ad_key)
			throws JSONException {
		commonResult = new Result();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("user_manage_id",
				user_manage_id));
		nameValuePairs.add(new BasicNameValuePair("ad_key", ad_key));

		String ret;
		String url;
		url = "http://203.0.113.10:8080/app/advertise/AdvertiseController/AdPcRequest.do";

		String code = null;
		String errdesc;
		String totalcount;
		String totalpage;

		try {
			ret = cs.process(url, nameValuePairs);
			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			if (resultObject.has("code")) {
				code = resultObject.getString("code");
				commonResult.setCode(code);
			}

			if (resultObject.has("errdesc")) {
				errdesc = resultObject.getString("errdesc");
				commonResult.setErrdesc(errdesc);
			}

			if (resultObject.has("totalcount")) {
				totalcount = resultObject.getString("totalcount");
				commonResult.setTotalcount(totalcount);
			}

			if (resultObject.has("totalpage")) {
				totalpage = resultObject.getString("totalpage");
				commonResult.setTotalpage(totalpage);
			}

		} catch (BeanInfoException e) {
			e.printStackTrace();
			code = null;
		}

		return code;
	}

	/**
	 * Fetches the banner ad behind a message's ad key. A request failure returns null before any
	 * parsing. The raw reply is meant for parseAdBlInfo, which expects an "ad_bl_info" object.
	 */
	public String AdBlInfo(String from_user_ad_bl_key) throws JSONException {
		commonResult = new Result();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("from_user_ad_bl_key",
				from_user_ad_bl_key));

		String ret;
		String url;
		url = "http://203.0.113.10:8080/app/advertise/AdvertiseController/AdBlInfo.do";

		try {
			ret = cs.process(url, nameValuePairs);
		} catch (BeanInfoException e) {
			e.printStackTrace();
			return null;
		}

		// Parsing happens outside the try on purpose; a malformed reply raises JSONException to
		// the caller, while only network failure becomes null.
		JSONObject jObject = new JSONObject(ret);
		JSONObject resultObject = jObject.getJSONObject("result");

		String code;
		String errdesc;
		String totalcount;
		String totalpage;

		if (resultObject.has("code")) {
			code = resultObject.getString("code");
			commonResult.setCode(code);
		}

		if (resultObject.has("errdesc")) {
			errdesc = resultObject.getString("errdesc");
			commonResult.setErrdesc(errdesc);
		}

		if (resultObject.has("totalcount")) {
			totalcount = resultObject.getString("totalcount");
			commonResult.setTotalcount(totalcount);
		}

		if (resultObject.has("totalpage")) {
			totalpage = resultObject.getString("totalpage");
			commonResult.setTotalpage(totalpage);
		}

		return ret;
	}

	/**
	 * Logs background-ad use for the user and ad and returns the raw reply. That reply is the
	 * input parseAdBgLogUpdate expects, which updates Main.canIcount and the stored used time.
	 */
	public String AdBgLogUpdate(String user_manage_id, String ad_key)
			throws JSONException {
		// 광고 갱신
		commonResult = new Result();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("user_manage_id",
				user_manage_id));
		nameValuePairs.add(new BasicNameValuePair("ad_key", ad_key));

		String ret;
		String url;
		url = "http://203.0.113.10:8080/app/advertise/AdvertiseController/AdBgLogUpdate.do";

		String code;
		String errdesc;
		String totalcount;
		String totalpage;

		try {
			ret = cs.process(url, nameValuePairs);
			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			if (resultObject.has("code")) {
				code = resultObject.getString("code");
				commonResult.setCode(code);

			}

			if (resultObject.has("errdesc")) {
				errdesc = resultObject.getString("errdesc");
				commonResult.setErrdesc(errdesc);

			}

			if (resultObject.has("totalcount")) {
				totalcount = resultObject.getString("totalcount");
				commonResult.setTotalcount(totalcount);
			}

			if (resultObject.has("totalpage")) {
				totalpage = resultObject.getString("totalpage");
				commonResult.setTotalpage(totalpage);
			}

		} catch (BeanInfoException e) {
			e.printStackTrace();
			ret = null;
		}

		return ret;
	}

	/**
	 * Reports a click on a push-check ad and returns only the code string, or null when the
	 * request fails or no code came back.
	 */
	public String AdPcClicked(String user_manage_id, String ad_key)
			throws JSONException {
		commonResult = new Result();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("user_manage_id",
				user_manage_id));
		nameValuePairs.add(new BasicNameValuePair("ad_key", ad_key));

		String code = null;
		String ret;
		String url;
		url = "http://203.0.113.10:8080/app/advertise/AdvertiseController/AdPcClicked.do";

		String errdesc;
		String totalcount;
		String totalpage;

		try {
			ret = cs.process(url, nameValuePairs);
			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			if (resultObject.has("code")) {
				code = resultObject.getString("code");
				commonResult.setCode(code);
			}

			if (resultObject.has("errdesc")) {
				errdesc = resultObject.getString("errdesc");
				commonResult.setErrdesc(errdesc);
			}

			if (resultObject.has("totalcount")) {
				totalcount = resultObject.getString("totalcount");
				commonResult.setTotalcount(totalcount);
			}

			if (resultObject.has("totalpage")) {
				totalpage = resultObject.getString("totalpage");
				commonResult.setTotalpage(totalpage);
			}

		} catch (BeanInfoException e) {
			e.printStackTrace();
			code = null;
		}

		return code;
	}

	/**
	 * Returns the server's ad_user_count for the user and ad as a string, or null when the key is
	 * missing or the request fails; callers parse the number themselves.
	 */
	public String AdPcUserCount(String user_manage_id, String ad_key)
			throws JSONException {
		commonResult = new Result();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("user_manage_id",
				user_manage_id));
		nameValuePairs.add(new BasicNameValuePair("ad_key", ad_key));

		String ad_user_count = null;
		String ret;
		String url;
		url = "http://203.0.113.10:8080/app/advertise/AdvertiseController/AdPcUserCount.do";

		String code;
		String errdesc;
		String totalcount;
		String totalpage;

		try {
			ret = cs.process(url, nameValuePairs);

		} catch (BeanInfoException e) {
			e.printStackTrace();
			return null;
		}

		JSONObject jObject = new JSONObject(ret);
		JSONObject resultObject = jObject.getJSONObject("result");

		if (resultObject.has("code")) {
			code = resultObject.getString("code");
			commonResult.setCode(code);
		}

		if (resultObject.has("errdesc")) {
			errdesc = resultObject.getString("errdesc");
			commonResult.setErrdesc(errdesc);
		}

		if (resultObject.has("totalcount")) {
			totalcount = resultObject.getString("totalcount");
			commonResult.setTotalcount(totalcount);
		}

		if (resultObject.has("totalpage")) {
			totalpage = resultObject.getString("totalpage");
			commonResult.setTotalpage(totalpage);
		}

		if (jObject.has("ad_user_count")) {
			ad_user_count = jObject.getString("ad_user_count");

		}

		return ad_user_count;
	}

	/**
	 * Opens or fetches the seller chat for an ad and returns three slots: [0] code, [1]
	 * chat_seller_room_key and [2] ad_banner_image. Slots whose key is absent stay null, and a
	 * failed request returns null for the whole array. The BeanInfoException in the throws clause
	 * is caught inside, so callers see only JSON errors.
	 */
	public String[] AdPcSellerChat(String user_manage_id, String ad_key)
			throws JSONException, BeanInfoException {
		commonResult = new Result();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("user_manage_id",
				user_manage_id));
		nameValuePairs.add(new BasicNameValuePair("ad_key", ad_key));

		String ret;
		String info[] = new String[3];
		String url;

		url = "http://203.0.113.10:8080/app/advertise/AdvertiseController/AdPcSellerChat.do";

		try {
			ret = cs.process(url, nameValuePairs);
		} catch (BeanInfoException e) {
			e.printStackTrace();
			return null;
		}

		JSONObject jObject = new JSONObject(ret);
		JSONObject resultObject = jObject.getJSONObject("result");

		String code = null;
		String errdesc;
		String totalcount;
		String totalpage;
		String chat_seller_room_key;
		String ad_banner_image;

		if (resultObject.has("code")) {
			code = resultObject.getString("code");
			commonResult.setCode(code);
		}

		if (resultObject.has("errdesc")) {
			errdesc = resultObject.getString("errdesc");
			commonResult.setErrdesc(errdesc);
		}

		if (resultObject.has("totalcount")) {
			totalcount = resultObject.getString("totalcount");
			commonResult.setTotalcount(totalcount);
		}

		if (resultObject.has("totalpage")) {
			totalpage = resultObject.getString("totalpage");
			commonResult.setTotalpage(totalpage);
		}

		// info[0] is filled even when code is null, so a caller can index the array safely after a
		// null check on the array itself.
		info[0] = code;

		if (jObject.has("chat_seller_room_key")) {
			chat_seller_room_key = jObject.getString("chat_seller_room_key");
			info[1] = chat_seller_room_key;
		}

		if (jObject.has("ad_banner_image")) {
			ad_banner_image = jObject.getString("ad_banner_image");
			info[2] = ad_banner_image;
		}

		return info;
	}

	/**
	 * Sends a name or phone search term together with the current user and returns only the result
	 * code; any list in the reply is not parsed here.
	 */
	public String SendAdFollowerList(String user_name_phone_number)
			throws JSONException {
		commonResult = new Result();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("user_name_phone_number",
				user_name_phone_number));
		nameValuePairs.add(new BasicNameValuePair("user_manage_id",
				Main.my_manage_id));

		String code = null;
		String ret;
		String url;
		url = "http://203.0.113.10:8080/app/user/UserController/SendAdFollowerList.do";

		String errdesc;
		String totalcount;
		String totalpage;

		try {
			ret = cs.process(url, nameValuePairs);

			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			if (resultObject.has("code")) {
				code = resultObject.getString("code");
				commonResult.setCode(code);
			}

			if (resultObject.has("errdesc")) {
				errdesc = resultObject.getString("errdesc");
				commonResult.setErrdesc(errdesc);
			}

			if (resultObject.has("totalcount")) {
				totalcount = resultObject.getString("totalcount");
				commonResult.setTotalcount(totalcount);
			}

			if (resultObject.has("totalpage")) {
				totalpage = resultObject.getString("totalpage");
				commonResult.setTotalpage(totalpage);
			}

		} catch (BeanInfoException e) {
			e.printStackTrace();
			code = null;
		}

		return code;
	}

	/**
	 * Returns the notice list. Success with "notice_info" gives the filled list, success without
	 * it gives null, and a non-zero code gives an empty list. A failed request also gives null.
	 * Each element maps notice_index, title, body and date onto one NoticeItem.
	 */
	public ArrayList<NoticeItem> getNoticeBoard() throws JSONException {
		commonResult = new Result();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs
				.add(new BasicNameValuePair("user_manage_id", Main.my_manage_id));

		ArrayList<NoticeItem> noticeArray = new ArrayList<NoticeItem>();

		String ret;
		String url;
		url = "http://203.0.113.10:8080/app/user/UserController/NoticeBoard.do";

		String code = null;
		String errdesc;
		String totalcount;
		String totalpage;

		try {
			ret = cs.process(url, nameValuePairs);

			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			if (resultObject.has("code")) {
				code = resultObject.getString("code");
				commonResult.setCode(code);
			}

			if (resultObject.has("errdesc")) {
				errdesc = resultObject.getString("errdesc");
				commonResult.setErrdesc(errdesc);
			}

			if (resultObject.has("totalcount")) {
				totalcount = resultObject.getString("totalcount");
				commonResult.setTotalcount(totalcount);
			}

			if (resultObject.has("totalpage")) {
				totalpage = resultObject.getString("totalpage");
				commonResult.setTotalpage(totalpage);
			}

			if (code.equals("0")) {

				JSONArray ja = new JSONArray();
				if (jObject.has("notice_info")) {
					ja = jObject.getJSONArray("notice_info");

					int leng = ja.length();
					String strjsar[] = new String[leng];

					for (int i = 0; i < ja.length(); i++) {
						strjsar[i] = ja.getString(i);

						NoticeItem item = new NoticeItem();
						JSONObject tmp = new JSONObject(strjsar[i]);

						if (tmp.has("notice_index")) {
							String notice_index = tmp
									.getString("notice_index");
							item.notice_index = notice_index;
						}

						if (tmp.has("notice_title")) {
							String notice_title = tmp.getString("notice_title");
							item.notice_title = notice_title;
						}

						if (tmp.has("notice_body")) {
							String notice_body = tmp.getString("notice_body");
							item.notice_body = notice_body;
						}

						if (tmp.has("notice_date")) {
							String notice_date = tmp.getString("notice_date");
							item.notice_date = notice_date;
						}

						noticeArray.add(item);

					}

					return noticeArray;
				} else {
					// Setting null here lets callers tell a success reply with no notice array
					// apart from a non-zero code, which keeps the empty list created above.
					noticeArray = null;

				}
			}

		} catch (BeanInfoException e) {
			noticeArray = null;
			e.printStackTrace();
		}

		return noticeArray;
	}

	/**
	 * Mirrors getNoticeBoard for the Q&A board: same return cases, with qna_index, title, body and
	 * date mapped onto QnaItem.
	 */
	public ArrayList<QnaItem> getQnaInfo() throws JSONException {
		commonResult = new Result();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs
				.add(new BasicNameValuePair("user_manage_id", Main.my_manage_id));

		ArrayList<QnaItem> qnaArray = new ArrayList<QnaItem>();

		String ret;
		String url;
		url = "http://203.0.113.10:8080/app/user/UserController/QnaBoard.do";

		String code = null;
		String errdesc;
		String totalcount;
		String totalpage;

		try {

			ret = cs.process(url, nameValuePairs);

			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			if (resultObject.has("code")) {
				code = resultObject.getString("code");
				commonResult.setCode(code);
			}

			if (resultObject.has("errdesc")) {
				errdesc = resultObject.getString("errdesc");
				commonResult.setErrdesc(errdesc);
			}

			if (resultObject.has("totalcount")) {
				totalcount = resultObject.getString("totalcount");
				commonResult.setTotalcount(totalcount);
			}

			if (resultObject.has("totalpage")) {
				totalpage = resultObject.getString("totalpage");
				commonResult.setTotalpage(totalpage);
			}

			if (code.equals("0")) {

				JSONArray ja = new JSONArray();
				if (jObject.has("qna_info")) {
					ja = jObject.getJSONArray("qna_info");

					int leng = ja.length();

					String strjsar[] = new String[leng];

					for (int i = 0; i < ja.length(); i++) {
						strjsar[i] = ja.getString(i);

						QnaItem item = new QnaItem();
						JSONObject tmp = new JSONObject(strjsar[i]);

						if (tmp.has("qna_index")) {
							String qna_index = tmp.getString("qna_index");
							item.qna_index = qna_index;
						}

						if (tmp.has("qna_title")) {
							String qna_title = tmp.getString("qna_title");
							item.qna_title = qna_title;
						}

						if (tmp.has("qna_body")) {
							String qna_body = tmp.getString("qna_body");
							item.qna_body = qna_body;
						}

						if (tmp.has("qna_date")) {
							String qna_date = tmp.getString("qna_date");
							item.qna_date = qna_date;
						}

						qnaArray.add(item);

					}

					return qnaArray;
				} else {
					qnaArray = null;

				}
			}

		} catch (BeanInfoException e) {
			qnaArray = null;
			e.printStackTrace();
		}

		return qnaArray;
	}

	/**
	 * Fetches the current user's point totals. The status goes into the item's own Result, not
	 * commonResult. On code "0", bl_amount, bg_amount and pc_amount are read from the top level
	 * and user_id and user_pw from "user_info". A failed request returns null.
	 */
	public SavePoints getAdCurrentSavePoint() throws JSONException {
		commonResult = new Result();

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs
				.add(new BasicNameValuePair("user_manage_id", Main.my_manage_id));

		SavePoints item = new SavePoints();

		try {
			String ret;
			String url = "http://203.0.113.10:8080/app/advertise/AdvertiseController/AdCurrentSavePoint.do";

			ret = cs.process(url, nameValuePairs);

			String code = null;
			String errdesc;
			String totalcount;
			String totalpage;

			String bl_amount;
			String bg_amount;
			String pc_amount;

			String user_id;
			String user_pw;

			JSONObject userInfoObject = null;
			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			// user_info
			try {
				// A missing "user_info" only prints a stack trace; userInfoObject stays null and
				// the null checks further down skip the id and password.
				userInfoObject = jObject.getJSONObject("user_info");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			item.setResult(new Result());

			// common
			if (resultObject.has("code")) {
				code = resultObject.getString("code");
				item.getResult().setCode(code);
			}

			if (resultObject.has("errdesc")) {
				errdesc = resultObject.getString("errdesc");
				item.getResult().setErrdesc(errdesc);
			}

			if (resultObject.has("totalcount")) {
				totalcount = resultObject.getString("totalcount");
				item.getResult().setTotalcount(totalcount);
			}

			if (resultObject.has("totalpage")) {
				totalpage = resultObject.getString("totalpage");
				item.getResult().setTotalpage(totalpage);
			}

			// code is null when "result" lacks "code", and equals is called on it here, so the
			// server has to include it.
			if (code.equals("0")) {

				if (jObject.has("bl_amount")) {
					bl_amount = jObject.getString("bl_amount");
					item.setBl_amount(bl_amount);
				}

				if (jObject.has("bg_amount")) {
					bg_amount = jObject.getString("bg_amount");
					item.setBg_amount(bg_amount);
				}

				if (jObject.has("pc_amount")) {
					pc_amount = jObject.getString("pc_amount");
					item.setPc_amount(pc_amount);
				}

				if (userInfoObject != null && userInfoObject.has("user_id")) {

					user_id = userInfoObject.getString("user_id");
					item.setUser_id(user_id);

				}

				if (userInfoObject != null && userInfoObject.has("user_pw")) {

					user_pw = userInfoObject.getString("user_pw");
					item.setUser_pw(user_pw);

				}

			}

		} catch (BeanInfoException e) {
			e.printStackTrace();
			item = null;
		}

		return item;
	}

	/**
	 * Parses an AdBgLogUpdate reply and returns ad_bg_message, or null. Both "result" and
	 * "ad_bg_log" are required before the code is even checked, so a failure reply without
	 * "ad_bg_log" throws JSONException. On code "0" the used time is saved through MyDB.
	 */
	public String parseAdBgLogUpdate(String ret, Context context)
			throws JSONException {

		JSONObject jObject = new JSONObject(ret);
		JSONObject resultObject = jObject.getJSONObject("result");
		JSONObject bgInfo = jObject.getJSONObject("ad_bg_log");

		String bgMessage = null;

		if (resultObject.getString("code").equals("0")) {
			if (jObject.has("ad_bg_message")) {
				bgMessage = jObject.getString("ad_bg_message");
				// Main.canIcount becomes true only on success with a message, and false on any
				// non-zero code; a success reply without a message leaves the flag as it was.
				Main.canIcount = true;
			}

			if (bgInfo.has("ad_bg_current_used_time")) {
				// A new MyDB is opened with the passed context for this one update; the value is
				// stored as the raw string from the reply.
				MyDB my = new MyDB(context);
				my.updateMyBgUsedTime(bgInfo.getString("ad_bg_current_used_time"));
			}

		} else {
			Main.canIcount = false;
		}

		return bgMessage;

	}

	/**
	 * Sends no parameters and returns the server's version string from the key
	 * "lastest_app_version", spelled as the server sends it. It returns null when the key is
	 * absent or the request fails.
	 */
	public String GetVersion() throws JSONException {
		commonResult = new Result();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		String ret;
		String url;
		String ver = null;
		url = "http://203.0.113.10:8080/app/user/UserController/GetVersion.do";

		try {
			ret = cs.process(url, nameValuePairs);
		} catch (BeanInfoException e) {
			e.printStackTrace();
			return null;
		}

		JSONObject jObject = new JSONObject(ret);
		JSONObject resultObject = jObject.getJSONObject("result");

		String code;
		String errdesc;
		String totalcount;
		String totalpage;

		if (resultObject.has("code")) {
			code = resultObject.getString("code");
			commonResult.setCode(code);

		}

		if (resultObject.has("errdesc")) {
			errdesc = resultObject.getString("errdesc");
			commonResult.setErrdesc(errdesc);

		}

		if (resultObject.has("totalcount")) {
			totalcount = resultObject.getString("totalcount");
			commonResult.setTotalcount(totalcount);

		}

		if (resultObject.has("totalpage")) {
			totalpage = resultObject.getString("totalpage");
			commonResult.setTotalpage(totalpage);

		}

		if (jObject.has("lastest_app_version")) {
			ver = jObject.getString("lastest_app_version");

		}

		return ver;
	}

	/**
	 * Turns an AdBlList reply into BannerItems. The array is read only when "ad_bl_info" exists,
	 * and "result" must then also contain both "code" and "totalpage", because getString throws on
	 * a missing key. Items are built only for code "0", so any other case returns an empty list.
	 */
	public ArrayList<BannerItem> parseAdBlListInfo(String ret)
			throws JSONException {

		ArrayList<BannerItem> al_bi = new ArrayList<BannerItem>();

		JSONObject jObject = new JSONObject(ret);
		if (jObject.has("ad_bl_info")) {
			JSONArray ja = new JSONArray();
			ja = jObject.getJSONArray("ad_bl_info");

			int leng = ja.length();
			JSONObject resultObject = jObject.getJSONObject("result");
			String code = resultObject.getString("code");
			// The value is discarded; the call stays only as a presence check, which makes a reply
			// without "totalpage" throw JSONException.
			resultObject.getString("totalpage");

			if (code.equals("0")) {
				String strjsar[] = new String[leng];
				for (int i = 0; i < leng; i++) {
					BannerItem bi = new BannerItem();
					strjsar[i] = ja.getString(i);

					JSONObject tmp = new JSONObject(strjsar[i]);

					if (tmp.has("ad_key")) {
						bi.ad_key = tmp.getString("ad_key");
					}

					if (tmp.has("ad_name")) {
						bi.ad_name = tmp.getString("ad_name");
					}

					if (tmp.has("ad_image_location")) {
						bi.ad_image_location = tmp
								.getString("ad_image_location");
					}

					if (tmp.has("ad_max_amount")) {
						bi.ad_max_amount = tmp.getString("ad_max_amount");
					}

					if (tmp.has("ad_max_user_count")) {
						bi.ad_max_user_count = tmp
								.getString("ad_max_user_count");
					}

					if (tmp.has("ad_one_case_amount")) {
						bi.ad_one_case_amount = tmp
								.getString("ad_one_case_amount");
					}

					if (tmp.has("ad_one_user_max_count")) {
						bi.ad_one_user_max_count = tmp
								.getString("ad_one_user_max_count");
					}

					if (tmp.has("ad_one_user_max_amount")) {
						bi.ad_one_user_max_amount = tmp
								.getString("ad_one_user_max_amount");
					}

					if (tmp.has("ad_start_date")) {
						bi.ad_start_date = tmp.getString("ad_start_date");
					}

					if (tmp.has("ad_finish_date")) {
						bi.ad_finish_date = tmp.getString("ad_finish_date");
					}

					if (tmp.has("ad_location_1")) {
						bi.ad_location_1 = tmp.getString("ad_location_1");
					}

					if (tmp.has("ad_location_2")) {
						bi.ad_location_2 = tmp.getString("ad_location_2");
					}

					if (tmp.has("ad_location_3")) {
						bi.ad_location_3 = tmp.getString("ad_location_3");
					}

					if (tmp.has("ad_url")) {
						bi.ad_url = tmp.getString("ad_url");
					}

					al_bi.add(bi);
				}

				return al_bi;
			}
		}

		return al_bi;
	}

	/**
	 * Turns an AdBgList reply into BGBannerItems without looking at the result code. A reply with
	 * "ad_bg_info" always yields one item per element, and a reply without it yields an empty
	 * list.
	 */
	public ArrayList<BGBannerItem> parseAdBGListInfo(String ret)
			throws JSONException {
		ArrayList<BGBannerItem> al_bi = new ArrayList<BGBannerItem>();

		JSONObject jObject = new JSONObject(ret);

		if (jObject.has("ad_bg_info")) {
			JSONArray ja = new JSONArray();
			ja = jObject.getJSONArray("ad_bg_info");

			int leng = ja.length();
			String strjsar[] = new String[leng];

			for (int i = 0; i < leng; i++) {
				BGBannerItem bi = new BGBannerItem();
				strjsar[i] = ja.getString(i);

				JSONObject tmp = new JSONObject(strjsar[i]);

				if (tmp.has("ad_key")) {
					bi.ad_key = tmp.getString("ad_key");
				}

				if (tmp.has("ad_name")) {
					bi.ad_name = tmp.getString("ad_name");
				}

				if (tmp.has("ad_small_image_location")) {
					bi.ad_small_image_location = tmp
							.getString("ad_small_image_location");
				}

				if (tmp.has("ad_image_location")) {
					bi.ad_image_location = tmp.getString("ad_image_location");
				}

				if (tmp.has("ad_max_time")) {
					bi.ad_max_time = tmp.getString("ad_max_time");
				}

				if (tmp.has("ad_max_user_count")) {
					bi.ad_max_user_count = tmp.getString("ad_max_user_count");
				}

				if (tmp.has("ad_current_user_count")) {
					bi.ad_current_user_count = tmp
							.getString("ad_current_user_count");
				}

				if (tmp.has("ad_min_of_user_time")) {
					bi.ad_min_of_user_time = tmp
							.getString("ad_min_of_user_time");
				}

				if (tmp.has("ad_user_amount")) {
					bi.ad_user_amount = tmp.getString("ad_user_amount");
				}

				if (tmp.has("ad_start_date")) {
					bi.ad_start_date = tmp.getString("ad_start_date");
				}

				if (tmp.has("ad_finish_date")) {
					bi.ad_finish_date = tmp.getString("ad_finish_date");
				}

				if (tmp.has("ad_list_start_date")) {
					bi.ad_list_start_date = tmp.getString("ad_list_start_date");
				}

				if (tmp.has("ad_update_date")) {
					bi.ad_update_date = tmp.getString("ad_update_date");
				}

				if (tmp.has("ad_location_1")) {
					bi.ad_location_1 = tmp.getString("ad_location_1");
				}

				if (tmp.has("ad_location_2")) {
					bi.ad_location_2 = tmp.getString("ad_location_2");
				}

				if (tmp.has("ad_location_3")) {
					bi.ad_location_3 = tmp.getString("ad_location_3");
				}

				if (tmp.has("ad_state")) {
					bi.ad_state = tmp.getString("ad_state");
				}

				if (tmp.has("ad_url")) {
					bi.ad_url = tmp.getString("ad_url");
				}

				al_bi.add(bi);

			}

			return al_bi;
		}

		return al_bi;
	}

	/**
	 * Parses the single banner object from an AdBlInfo reply. Unlike the list parsers,
	 * "ad_bl_info" is read with getJSONObject, so it must be present and be an object or
	 * JSONException is thrown.
	 */
	public BannerItem parseAdBlInfo(String ret) throws JSONException {

		JSONObject jObject = new JSONObject(ret);
		JSONObject tmp = jObject.getJSONObject("ad_bl_info");

		BannerItem bi = new BannerItem();

		if (tmp.has("ad_key")) {
			bi.ad_key = tmp.getString("ad_key");
		}

		if (tmp.has("ad_name")) {
			bi.ad_name = tmp.getString("ad_name");
		}

		if (tmp.has("ad_image_location")) {
			bi.ad_image_location = tmp.getString("ad_image_location");
		}

		if (tmp.has("ad_max_amount")) {
			bi.ad_max_amount = tmp.getString("ad_max_amount");
		}

		if (tmp.has("ad_max_user_count")) {
			bi.ad_max_user_count = tmp.getString("ad_max_user_count");
		}

		if (tmp.has("ad_one_case_amount")) {
			bi.ad_one_case_amount = tmp.getString("ad_one_case_amount");
		}

		if (tmp.has("ad_one_user_max_count")) {
			bi.ad_one_user_max_count = tmp.getString("ad_one_user_max_count");
		}

		if (tmp.has("ad_one_user_max_amount")) {
			bi.ad_one_user_max_amount = tmp.getString("ad_one_user_max_amount");
		}

		if (tmp.has("ad_start_date")) {
			bi.ad_start_date = tmp.getString("ad_start_date");
		}

		if (tmp.has("ad_finish_date")) {
			bi.ad_finish_date = tmp.getString("ad_finish_date");
		}

		if (tmp.has("ad_location_1")) {
			bi.ad_location_1 = tmp.getString("ad_location_1");
		}

		if (tmp.has("ad_location_2")) {
			bi.ad_location_2 = tmp.getString("ad_location_2");
		}

		if (tmp.has("ad_location_3")) {
			bi.ad_location_3 = tmp.getString("ad_location_3");
		}

		if (tmp.has("ad_url")) {
			bi.ad_url = tmp.getString("ad_url");
		}

		return bi;
	}

	/**
	 * Registers the app id for the given manage id and returns only the code, or null when the
	 * request fails or no code came back.
	 */
	public String UserUpdateAppId(String mymanageid, String myappid)
			throws JSONException {
		commonResult = new Result();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("user_manage_id", mymanageid));
		nameValuePairs.add(new BasicNameValuePair("user_app_id", myappid));

		String code = null;

		String ret;
		String url;
		url = "http://203.0.113.10:8080/app/user/UserController/UserUpdateAppId.do";

		String errdesc;
		String totalcount;
		String totalpage;

		try {
			ret = cs.process(url, nameValuePairs);

			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			if (resultObject.has("code")) {
				code = resultObject.getString("code");
				commonResult.setCode(code);
			}

			if (resultObject.has("errdesc")) {
				errdesc = resultObject.getString("errdesc");
				commonResult.setErrdesc(errdesc);
			}

			if (resultObject.has("totalcount")) {
				totalcount = resultObject.getString("totalcount");
				commonResult.setTotalcount(totalcount);
			}

			if (resultObject.has("totalpage")) {
				totalpage = resultObject.getString("totalpage");
				commonResult.setTotalpage(totalpage);
			}

		} catch (BeanInfoException e) {
			e.printStackTrace();
			code = null;
		}

		return code;

	}

	/**
	 * Adds a friend by phone number for the given user and returns only the code; any friend data
	 * in the reply is left unread.
	 */
	public String UserAddFriends(String myid, String user_phone_number)
			throws JSONException {
		// 친구 추가

		commonResult = new Result();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("user_manage_id", myid));
		nameValuePairs.add(new BasicNameValuePair("user_phone_number",
				user_phone_number));

		String code = null;
		String ret;
		String url;
		url = "http://203.0.113.10:8080/app/user/UserController/UserAddFriends.do";

		String errdesc;
		String totalcount;
		String totalpage;

		try {
			ret = cs.process(url, nameValuePairs);

			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			if (resultObject.has("code")) {
				code = resultObject.getString("code");
				commonResult.setCode(code);

			}

			if (resultObject.has("errdesc")) {
				errdesc = resultObject.getString("errdesc");
				commonResult.setErrdesc(errdesc);

			}

			if (resultObject.has("totalcount")) {
				totalcount = resultObject.getString("totalcount");
				commonResult.setTotalcount(totalcount);

			}

			if (resultObject.has("totalpage")) {
				totalpage = resultObject.getString("totalpage");
				commonResult.setTotalpage(totalpage);

			}

		} catch (BeanInfoException e) {
			e.printStackTrace();
			code = null;
		}

		return code;

	}

	/**
	 * Starts phone login. The BeanInfoException from process is not caught, so it reaches the
	 * caller. The six-slot array holds [0] code, [1] certificate_number, [2] agree1, [3] agree2,
	 * [4] agree1_url and [5] agree2_url, with absent keys left null. A JSON error returns null for
	 * the whole array.
	 */
	public String[] UserLoginRequest(String phone_number) throws BeanInfoException {
		commonResult = new Result();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("user_phone_number", phone_number));

		String url;
		url = "http://203.0.113.10:8080/app/user/UserController/UserLoginRequest.do";

		String ret = cs.process(url, nameValuePairs);

		String uResult[] = new String[6];

		String certi_no;
		String agree1;
		String agree2;
		String agree1_url;
		String agree2_url;

		try {
			JSONObject jObject = new JSONObject(ret);

			JSONObject resultObject = jObject.getJSONObject("result");

			String code;
			String errdesc;
			String totalcount;
			String totalpage;

			if (resultObject.has("code")) {
				code = resultObject.getString("code");
				commonResult.setCode(code);

				// Only the code goes into the array; errdesc, totalcount and totalpage are
				// available through commonResult alone.
				uResult[0] = code;
			}

			if (resultObject.has("errdesc")) {

				errdesc = resultObject.getString("errdesc");
				commonResult.setErrdesc(errdesc);

			}

			if (resultObject.has("totalcount")) {

				totalcount = resultObject.getString("totalcount");
				commonResult.setTotalcount(totalcount);

			}

			if (resultObject.has("totalpage")) {

				totalpage = resultObject.getString("totalpage");
				commonResult.setTotalpage(totalpage);

			}

			if (jObject.has("certificate_number")) {
				certi_no = jObject.getString("certificate_number");

				uResult[1] = certi_no;
			}

			if (jObject.has("agree1")) {
				agree1 = jObject.getString("agree1");

				uResult[2] = agree1;
			}

			if (jObject.has("agree2")) {
				agree2 = jObject.getString("agree2");

				uResult[3] = agree2;
			}

			if (jObject.has("agree1_url")) {
				agree1_url = jObject.getString("agree1_url");

				uResult[4] = agree1_url;
			}

			if (jObject.has("agree2_url")) {
				agree2_url = jObject.getString("agree2_url");

				uResult[5] = agree2_url;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			uResult = null;
		}

		return uResult;

	}

	/**
	 * Fetches the SMS text with no parameters. sms_message is read before "result", so if "result"
	 * is missing the JSONException is caught and the message is discarded as null even though it
	 * was found. A request failure propagates as BeanInfoException.
	 */
	public String requestSmsMessage() throws BeanInfoException {
		commonResult = new Result();
		
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		String url;
		url = "http://203.0.113.10:8080/app/user/UserController/SmsMessage.do";

		String ret = cs.process(url, nameValuePairs);

		String resultMessage = null;

		try {
			JSONObject jObject = new JSONObject(ret);

			if (jObject.has("sms_message")) {
				resultMessage = jObject.getString("sms_message");
			}
			
			// 공통 응답 메시지

			JSONObject resultObject = jObject.getJSONObject("result");
			
			String code;
			String errdesc;
			String totalcount;
			String totalpage;
			
			if (resultObject.has("code")) {
				
				code = resultObject.getString("code");
				commonResult.setCode(code);
			}

			if (resultObject.has("errdesc")) {
				
				errdesc = resultObject.getString("errdesc");
				commonResult.setErrdesc(errdesc);
			}

			if (resultObject.has("totalcount")) {
				
				totalcount = resultObject.getString("totalcount");
				commonResult.setTotalcount(totalcount);
			}

			if (resultObject.has("totalpage")) {
				
				totalpage = resultObject.getString("totalpage");
				commonResult.setTotalpage(totalpage);
			}
			

		} catch (JSONException e) {
			e.printStackTrace();
			resultMessage = null;
		}

		return resultMessage;
	}

	/**
	 * Fetches the agreement texts. commonResult is not touched here. "code" and "errdesc" are both
	 * required, because getString throws on a missing key. A non-zero code returns null, and the
	 * Result set just before that is discarded with the item.
	 */
	public ConditionItem requestUserAgreeCondition() throws BeanInfoException {

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		String url;
		url = "http://203.0.113.10:8080/app/user/UserController/UserAgree.do";

		String ret = cs.process(url, nameValuePairs);

		String agree1;
		String agree2;

		ConditionItem item = new ConditionItem();

		try {
			JSONObject jObject = new JSONObject(ret);

			JSONObject resultObject = jObject.getJSONObject("result");

			String code = resultObject.getString("code");

			String errdesc = resultObject.getString("errdesc");
			if (code.equals("0")) {

				if (jObject.has("agree1")) {
					agree1 = jObject.getString("agree1");
					item.setAgree1(agree1);

				}
				if (jObject.has("agree2")) {
					agree2 = jObject.getString("agree2");
					item.setAgree2(agree2);

				}
				item.setResult(new Result());
				item.getResult().setCode(code);
				item.getResult().setErrdesc(errdesc);
			} else {
				item.setResult(new Result());
				
				item.getResult().setCode(code);
				item.getResult().setErrdesc(errdesc);
				// Because the item is dropped, callers cannot read errdesc for this case; null is
				// their only signal that the code was not "0".
				item = null;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			item = null;
		}

		return item;

	}

	/**
	 * Confirms the certificate number sent by SMS and registers the nickname and device together
	 * with the fixed os type. It returns the raw reply, or null if the reply is not valid JSON
	 * with a "result" object. A request failure propagates as BeanInfoException.
	 */
	public String UserCertificateRequest(String phone_number, String certificate_number, String nick_name, String mac_address)
			throws BeanInfoException {
		
		commonResult = new Result();
		
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		
		nameValuePairs.add(new BasicNameValuePair("user_phone_number", phone_number));
		nameValuePairs.add(new BasicNameValuePair("certificate_number", certificate_number));
		nameValuePairs.add(new BasicNameValuePair("user_nick_name", nick_name));		
		nameValuePairs.add(new BasicNameValuePair("user_os_type","3"));
		nameValuePairs.add(new BasicNameValuePair("user_mac_address",mac_address));

		String url;
		url = "http://203.0.113.10:8080/app/user/UserController/UserCertificateRequest.do";

		String ret = cs.process(url, nameValuePairs);
		String code;
		String errdesc;
		String totalcount;
		String totalpage;

		try {
			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			if (resultObject.has("code")) {

				code = resultObject.getString("code");
				commonResult.setCode(code);
			}

			if (resultObject.has("errdesc")) {

				errdesc = resultObject.getString("errdesc");
				commonResult.setErrdesc(errdesc);
			}

			if (resultObject.has("totalcount")) {

				totalcount = resultObject.getString("totalcount");
				commonResult.setTotalcount(totalcount);
			}

			if (resultObject.has("totalpage")) {

				totalpage = resultObject.getString("totalpage");
				commonResult.setTotalpage(totalpage);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			ret = null;
		}

		return ret;

	}

	/**
	 * Bans banid for myid and returns the raw reply; the status is in commonResult, and a JSON
	 * error returns null while a request failure propagates.
	 */
	public String UserAddBanFriends(String myid, String banid) throws BeanInfoException {
		commonResult = new Result();

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("user_manage_id", myid));
		nameValuePairs.add(new BasicNameValuePair("user_friends_manage_id", banid));

		String url;
		url = "http://203.0.113.10:8080/app/user/UserController/UserAddBanFriends.do";

		String ret = cs.process(url, nameValuePairs);

		String code;
		String errdesc;
		String totalcount;
		String totalpage;

		try {
			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			if (resultObject.has("code")) {

				code = resultObject.getString("code");
				commonResult.setCode(code);
			}

			if (resultObject.has("errdesc")) {

				errdesc = resultObject.getString("errdesc");
				commonResult.setErrdesc(errdesc);
			}

			if (resultObject.has("totalcount")) {

				totalcount = resultObject.getString("totalcount");
				commonResult.setTotalcount(totalcount);
			}

			if (resultObject.has("totalpage")) {

				totalpage = resultObject.getString("totalpage");
				commonResult.setTotalpage(totalpage);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			ret = null;
		}

		return ret;

	}

	/**
	 * Undoes UserAddBanFriends with the same parameters and the same return rules.
	 */
	public String UserRemoveBanFriends(String myid, String banid) throws BeanInfoException {
		commonResult = new Result();

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("user_manage_id", myid));
		nameValuePairs.add(new BasicNameValuePair("user_friends_manage_id", banid));

		String url;
		url = "http://203.0.113.10:8080/app/user/UserController/UserRemoveBanFriends.do";

		String ret = cs.process(url, nameValuePairs);

		String code;
		String errdesc;
		String totalcount;
		String totalpage;
		try {
			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			if (resultObject.has("code")) {

				code = resultObject.getString("code");
				commonResult.setCode(code);
			}

			if (resultObject.has("errdesc")) {

				errdesc = resultObject.getString("errdesc");
				commonResult.setErrdesc(errdesc);
			}

			if (resultObject.has("totalcount")) {

				totalcount = resultObject.getString("totalcount");
				commonResult.setTotalcount(totalcount);
			}

			if (resultObject.has("totalpage")) {

				totalpage = resultObject.getString("totalpage");
				commonResult.setTotalpage(totalpage);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			ret = null;
		}

		return ret;

	}

	/**
	 * Sets the current user's private nickname for one friend and returns the raw reply, or null
	 * on a JSON error; a request failure propagates.
	 */
	public String UserFriendsNickNameChange(String friend_id, String nick_name) throws BeanInfoException {
		commonResult = new Result();

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("user_manage_id", Main.my_manage_id));
		nameValuePairs.add(new BasicNameValuePair("user_friends_manage_id", friend_id));
		nameValuePairs.add(new BasicNameValuePair("user_friends_nick_name", nick_name));

		String url;
		url = "http://203.0.113.10:8080/app/user/UserController/UserFriendsNickNameChange.do";

		String ret = cs.process(url, nameValuePairs);

		String code;
		String errdesc;
		String totalcount;
		String totalpage;
		try {
			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			if (resultObject.has("code")) {

				code = resultObject.getString("code");
				commonResult.setCode(code);
			}

			if (resultObject.has("errdesc")) {

				errdesc = resultObject.getString("errdesc");
				commonResult.setErrdesc(errdesc);
			}

			if (resultObject.has("totalcount")) {

				totalcount = resultObject.getString("totalcount");
				commonResult.setTotalcount(totalcount);
			}

			if (resultObject.has("totalpage")) {

				totalpage = resultObject.getString("totalpage");
				commonResult.setTotalpage(totalpage);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			ret = null;
		}

		return ret;

	}

	/**
	 * Fetches the friend list and returns the raw reply for parseUserFriendsInfo, or null if the
	 * reply has no valid "result".
	 */
	public String UserFriendsList(String myid) throws BeanInfoException {
		commonResult = new Result();

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("user_manage_id", myid));

		String url;
		url = "http://203.0.113.10:8080/app/user/UserController/UserFriendsList.do";

		String ret = cs.process(url, nameValuePairs);

		String code;
		String errdesc;
		String totalcount;
		String totalpage;

		try {
			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			if (resultObject.has("code")) {

				code = resultObject.getString("code");
				commonResult.setCode(code);
			}

			if (resultObject.has("errdesc")) {

				errdesc = resultObject.getString("errdesc");
				commonResult.setErrdesc(errdesc);
			}

			if (resultObject.has("totalcount")) {

				totalcount = resultObject.getString("totalcount");
				commonResult.setTotalcount(totalcount);
			}

			if (resultObject.has("totalpage")) {

				totalpage = resultObject.getString("totalpage");
				commonResult.setTotalpage(totalpage);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			ret = null;
		}

		return ret;

	}

	/**
	 * Acts only as a validator: the input text is returned unchanged when all four result keys are
	 * present, and null otherwise. Nothing is stored in commonResult.
	 */
	public String parseUserCertificateRequest(String ret) {
		try {
			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			// each of these throws when the key is missing
			resultObject.getString("code");
			resultObject.getString("errdesc");
			resultObject.getString("totalcount");
			resultObject.getString("totalpage");

		} catch (JSONException e) {
			e.printStackTrace();
			ret = null;
		}

		return ret;

	}

	/**
	 * Builds one FriendsItem per element of the required "user_friends_info" array, and a missing
	 * array throws JSONException. Every key is optional per element, except that USER_FRIENDS_BAN
	 * is always filled.
	 */
	public ArrayList<FriendsItem> parseUserFriendsInfo(String ret)
			throws JSONException {

		ArrayList<FriendsItem> al_fri = new ArrayList<FriendsItem>();

		JSONObject jObject = new JSONObject(ret);
		JSONArray ja = new JSONArray();
		ja = jObject.getJSONArray("user_friends_info");

		int leng = ja.length();
		String strjsar[] = new String[leng];
		for (int i = 0; i < leng; i++) {
			FriendsItem fri = new FriendsItem();
			strjsar[i] = ja.getString(i);

			JSONObject tmp = new JSONObject(strjsar[i]);

			if (tmp.has("user_friends_phone_number")) {
				fri.USER_FRIENDS_PHONE_NUMBER = tmp
						.getString("user_friends_phone_number");
			}

			if (tmp.has("user_friends_name")) {
				fri.USER_FRIENDS_NAME = tmp.getString("user_friends_name");
			}

			if (tmp.has("user_friends_index")) {
				fri.USER_FRIENDS_INDEX = tmp.getString("user_friends_index");
			}

			if (tmp.has("user_friends_manage_id")) {
				fri.USER_FRIENDS_MANAGE_ID = tmp
						.getString("user_friends_manage_id");
			}

			if (tmp.has("user_friends_avata_key")) {
				fri.USER_FRIENDS_AVATA_KEY = tmp
						.getString("user_friends_avata_key");
			}
			
			if (tmp.has("user_manage_id")) {
				fri.USER_MANAGE_ID = tmp.getString("user_manage_id");
			}

			// This repeats the phone number read done first in the loop body; both assignments set
			// the same value, so removing either one leaves the result unchanged.
			if (tmp.has("user_friends_phone_number")) {
				
				fri.USER_FRIENDS_PHONE_NUMBER = tmp
						.getString("user_friends_phone_number");
				
			}

			if (tmp.has("user_friends_state")) {
				
				fri.USER_FRIENDS_STATE = tmp
						.getString("user_friends_state");
				
			}

			if (tmp.has("user_friends_nick_name")) {
				
				fri.USER_FRIENDS_NICK_NAME = tmp
						.getString("user_friends_nick_name");
				
			}

			if (tmp.has("user_friends_ban")) {
				
				fri.USER_FRIENDS_BAN = tmp
						.getString("user_friends_ban");
				
			} else {
				
				// Defaulting to "0" means later code can compare the ban flag without a null
				// check, even when the server omits it for friends that are not banned.
				fri.USER_FRIENDS_BAN = "0";
				
			}

			al_fri.add(fri);
		}

		return al_fri;

	}

	/**
	 * Reads the required "user_info" object into a MyItem, using the same key-to-field mapping as
	 * the login methods; absent keys keep the MyItem defaults.
	 */
	public MyItem parseUserInfo(String ret) throws JSONException {

		MyItem mit = new MyItem();

		JSONObject jObject = new JSONObject(ret);

		JSONObject tmp = jObject.getJSONObject("user_info");

		if (tmp.has("user_id")) {
			String USER_ID = tmp.getString("user_id");
			mit.USER_ID = USER_ID;
		}

		if (tmp.has("user_pw")) {
			String USER_PW = tmp.getString("user_pw");
			mit.USER_PW = USER_PW;
		}

		if (tmp.has("user_name")) {
			String USER_NAME = tmp.getString("user_name");
			mit.USER_NAME = USER_NAME;
		}

		if (tmp.has("user_nick_name")) {
			String USER_NICKNAME = tmp.getString("user_nick_name");
			mit.USER_NICKNAME = USER_NICKNAME;
		}

		if (tmp.has("user_phone_number")) {
			String USER_PHONE_NUMBER = tmp.getString("user_phone_number");
			mit.USER_PHONE_NUMBER = USER_PHONE_NUMBER;
		}

		if (tmp.has("user_manage_id")) {
			String USER_MANAGE_ID = tmp.getString("user_manage_id");
			mit.USER_MANAGE_ID = USER_MANAGE_ID;
		}

		if (tmp.has("user_avata_key")) {
			String USER_AVATA_KEY = tmp.getString("user_avata_key");
			mit.USER_AVATA_KEY = USER_AVATA_KEY;
		}

		if (tmp.has("user_age")) {
			String USER_AGE = tmp.getString("user_age");
			mit.USER_AGE = USER_AGE;
		}

		if (tmp.has("user_sex")) {
			String USER_SEX = tmp.getString("user_sex");
			mit.USER_SEX = USER_SEX;
		}

		if (tmp.has("user_address")) {
			String USER_ADDRESS = tmp.getString("user_address");
			mit.USER_ADDRESS = USER_ADDRESS;
		}

		if (tmp.has("user_birth")) {
			String USER_BIRTH = tmp.getString("user_birth");
			mit.USER_BIRTH = USER_BIRTH;
		}

		if (tmp.has("user_os_type")) {
			String USER_OS_TYPE = tmp.getString("user_os_type");
			mit.USER_OS_TYPE = USER_OS_TYPE;
		}

		if (tmp.has("user_app_id")) {
			String USER_APP_ID = tmp.getString("user_app_id");
			mit.USER_APP_ID = USER_APP_ID;
		}

		if (tmp.has("user_last_location")) {
			String USER_LAST_LOCATION = tmp.getString("user_last_location");
			mit.USER_LAST_LOCATION = USER_LAST_LOCATION;
		}

		if (tmp.has("user_last_location_time")) {
			String USER_LAST_LOCATION_TIME = tmp
					.getString("user_last_location_time");
			mit.USER_LAST_LOCATION_TIME = USER_LAST_LOCATION_TIME;
		}

		if (tmp.has("user_state")) {
			String USER_STATE = tmp.getString("user_state");
			mit.USER_STATE = USER_STATE;
		}

		if (tmp.has("user_etc_1")) {
			String USER_ETC_1 = tmp.getString("user_etc_1");
			mit.USER_ETC_1 = USER_ETC_1;
		}

		if (tmp.has("user_etc_2")) {
			String USER_ETC_2 = tmp.getString("user_etc_2");
			mit.USER_ETC_2 = USER_ETC_2;
		}
		return mit;

	}

	/**
	 * Returns the new chat_room_key from a ChatCreate reply. Code "1" shows a Toast and returns
	 * null. Any other code, including non-success values other than "1", reads "chat_room_key"
	 * with getString, which throws if it is missing.
	 */
	public String parseChatCreate(String ret) throws JSONException {

		JSONObject jObject = new JSONObject(ret);
		String code;
		String chat_room_key = null;
		JSONObject resultObject = jObject.getJSONObject("result");
		code = resultObject.getString("code");

		if (code.equals("1")) {
			Toast.makeText(mContext, "room create error", Toast.LENGTH_SHORT)
					.show();
		} else {
			chat_room_key = jObject.getString("chat_room_key");
		}

		return chat_room_key;
	}

	/**
	 * Fetches the room membership rows for a user and returns the raw reply for one of the
	 * parseChatroomInfo overloads.
	 */
	public String ChatRoomInfo(String user_manage_id) throws JSONException {

		commonResult = new Result();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("user_manage_id",
				user_manage_id));

		String ret;
		String url;
		url = "http://203.0.113.10:8080/app/chat/ChatController/ChatRoomInfo.do";

		String code;
		String errdesc;
		String totalcount;
		String totalpage;

		try {
			ret = cs.process(url, nameValuePairs);

			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			if (resultObject.has("code")) {
				code = resultObject.getString("code");
				commonResult.setCode(code);
			}

			if (resultObject.has("errdesc")) {
				errdesc = resultObject.getString("errdesc");
				commonResult.setErrdesc(errdesc);
			}

			if (resultObject.has("totalcount")) {
				totalcount = resultObject.getString("totalcount");
				commonResult.setTotalcount(totalcount);
			}

			if (resultObject.has("totalpage")) {
				totalpage = resultObject.getString("totalpage");
				commonResult.setTotalpage(totalpage);
			}

		} catch (BeanInfoException e) {
			e.printStackTrace();
			ret = null;
		}

		return ret;

	}

	/**
	 * Only reacts to code "1" with a Toast; "result" and "code" must be present, and nothing is
	 * returned or stored.
	 */
	public void parseChatAddUser(String ret) throws JSONException {

		JSONObject jObject = new JSONObject(ret);
		JSONObject resultObject = jObject.getJSONObject("result");

		if (resultObject.getString("code").equals("1")) {
			Toast.makeText(mContext, "ChatAddUser error", Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * Builds the ChatItem for a message the current user just sent: ad fields, time and key are
	 * copied when present, and the sender is always set to Main.my_manage_id. When
	 * "chat_string_key" is present, the reply must also carry the "chat_remain_count" array, which
	 * getRemainCount reads.
	 */
	public ChatItem parseChatSendMessage(String ret) throws JSONException {
		ChatItem ci = new ChatItem();

		JSONObject jObject = new JSONObject(ret);

		// ad_avail
		if (jObject.has("ad_avail")) {
			String ad_avail = jObject.getString("ad_avail");
			ci.ad_avail = ad_avail;
		}
		
		// ad_error_desc
		if (jObject.has("ad_error_desc")) {
			String ad_error_desc = jObject.getString("ad_error_desc");
			ci.ad_error_desc = ad_error_desc;
		}
		
		if (jObject.has("chat_date")) {
			ci.chattime = jObject.getString("chat_date");
		}

		if (jObject.has("chat_string_key")) {
			ci.chat_string_key = jObject.getString("chat_string_key");
			// The remaining count is looked up by this message's own key inside the same reply, so
			// the reply text is passed along and parsed a second time.
			ci.chat_remain_count = getRemainCount(ci.chat_string_key, ret);
		}

		ci.from_user_manage_id = Main.my_manage_id;

		return ci;

	}

	/**
	 * Scans the required "chat_remain_count" array for the entry whose chat_string_key equals
	 * csKey and returns its count as an int. Given
	 * [{"chat_string_key":"k1","chat_remain_count":"2"},{"chat_string_key":"k2","chat_remain_count":"5"}]
	 * and csKey "k2", it returns 5. It returns 0 when no entry matches.
	 */
	public int getRemainCount(String csKey, String ret) throws JSONException {
		int remainCount = 0;

		JSONObject jObject = new JSONObject(ret);
		JSONArray ja = new JSONArray();
		ja = jObject.getJSONArray("chat_remain_count");

		int leng = ja.length();
		String strjsar[] = new String[leng];

		for (int i = 0; i < ja.length(); i++) {
			strjsar[i] = ja.getString(i);

			JSONObject tmp = new JSONObject(strjsar[i]);

			String chat_string_key = null;
			String chat_remain_count = null;

			if (tmp.has("chat_string_key")) {
				chat_string_key = tmp.getString("chat_string_key");
			}

			if (tmp.has("chat_remain_count")) {
				chat_remain_count = tmp.getString("chat_remain_count");
			}

			// csKey is the receiver of equals, so an entry without a key (null) never matches. The
			// matched entry must carry a numeric count because Integer.parseInt converts it, and
			// the loop stops at the first match.
			if (csKey.equals(chat_string_key)) {
				remainCount = Integer.parseInt(chat_remain_count);
				break;
			}
		}

		return remainCount;

	}

	/**
	 * Converts every element of the required "chat_remain_count" array into a ChatRemainCntItem,
	 * keeping the count as a string and leaving absent keys null.
	 */
	public ArrayList<ChatRemainCntItem> parseRemainCount(String ret)
			throws JSONException {
		JSONObject jObject = new JSONObject(ret);
		JSONArray ja = new JSONArray();
		ArrayList<ChatRemainCntItem> al_rc = new ArrayList<ChatRemainCntItem>();

		ja = jObject.getJSONArray("chat_remain_count");

		int leng = ja.length();
		String strjsar[] = new String[leng];

		for (int i = 0; i < ja.length(); i++) {
			ChatRemainCntItem rnTmp = new ChatRemainCntItem();
			strjsar[i] = ja.getString(i);

			JSONObject tmp = new JSONObject(strjsar[i]);

			if (tmp.has("chat_remain_count")) {
				String chat_remain_count = tmp.getString("chat_remain_count");
				rnTmp.chat_remain_count = chat_remain_count;
			}

			if (tmp.has("chat_string_key")) {

				String chat_string_key = tmp.getString("chat_string_key");
				rnTmp.chat_string_key = chat_string_key;
			}

			al_rc.add(rnTmp);
		}

		return al_rc;

	}

	/**
	 * Keeps only the rows of "chat_room_info" whose chat_room_key equals roomkey; each element
	 * must have that key, since getString throws without it. Each kept row describes one member,
	 * and after the loop every item gets memnum set to the number of kept rows.
	 */
	public ArrayList<ChatRoomItem> parseChatroomInfo(String ret, String roomkey)
			throws JSONException {
		ArrayList<ChatRoomItem> al_cri = new ArrayList<ChatRoomItem>();

		JSONObject jObject = new JSONObject(ret);
		JSONArray ja = new JSONArray();
		ja = jObject.getJSONArray("chat_room_info");

		int leng = ja.length();
		String strjsar[] = new String[leng];

		for (int i = 0; i < leng; i++) {
			ChatRoomItem crI = new ChatRoomItem();
			strjsar[i] = ja.getString(i);

			JSONObject tmp = new JSONObject(strjsar[i]);

			String rkey = tmp.getString("chat_room_key");

			if (rkey.equals(roomkey)) {
				if (tmp.has("chat_room_index")) {
					crI.chat_room_index = tmp.getInt("chat_room_index");
				}

				if (tmp.has("chat_room_key")) {
					crI.roomkey = tmp.getString("chat_room_key");
				}

				if (tmp.has("chat_room_member_manage_id")) {
					// 멤버 메니지 id
					crI.mem = tmp.getString("chat_room_member_manage_id");
				}

				if (tmp.has("chat_room_created_date")) {
					crI.chat_room_created_date = tmp
							.getString("chat_room_created_date");
				}

				if (tmp.has("chat_room_member_added_date")) {
					crI.chat_room_member_added_date = tmp
							.getString("chat_room_member_added_date");
				}

				al_cri.add(crI);
			}

		}
		// 요청한 방의 행 수가 멤버 수
		for (int i = 0; i < al_cri.size(); i++) {
			// For rows with keys A, B, A and roomkey A, two items are kept and both get memnum 2;
			// rows for other rooms do not count.
			al_cri.get(i).memnum = al_cri.size();
		}
		return al_cri;

	}

	/**
	 * Converts every row of "chat_room_info" without filtering, and returns an empty list when the
	 * array is absent. memnum is not set here, so it keeps the ChatRoomItem default.
	 */
	public ArrayList<ChatRoomItem> parseChatroomInfo(String ret)
			throws JSONException {
		ArrayList<ChatRoomItem> al_crI = new ArrayList<ChatRoomItem>();

		JSONObject jObject = new JSONObject(ret);
		JSONArray ja = new JSONArray();

		if (jObject.has("chat_room_info")) {
			ja = jObject.getJSONArray("chat_room_info");

			int leng = ja.length();
			String strjsar[] = new String[leng];

			for (int i = 0; i < leng; i++) {
				ChatRoomItem crI = new ChatRoomItem();
				strjsar[i] = ja.getString(i);

				JSONObject tmp = new JSONObject(strjsar[i]);

				if (tmp.has("chat_room_index")) {
					crI.chat_room_index = tmp.getInt("chat_room_index");
				}

				if (tmp.has("chat_room_key")) {
					crI.roomkey = tmp.getString("chat_room_key");
				}

				if (tmp.has("chat_room_member_manage_id")) {
					crI.mem = tmp.getString("chat_room_member_manage_id");
				}

				if (tmp.has("chat_room_created_date")) {
					crI.chat_room_created_date = tmp
							.getString("chat_room_created_date");
				}

				if (tmp.has("chat_room_member_added_date")) {
					crI.chat_room_member_added_date = tmp
							.getString("chat_room_member_added_date");
				}

				al_crI.add(crI);
			}
			return al_crI;
		}

		return al_crI;

	}

	/**
	 * Converts each element of "chat_info" into a ChatItem, keeping the ad key and URL when a
	 * message carries them. A reply without the array gives an empty list.
	 */
	public ArrayList<ChatItem> parseChatInfo(String ret) throws JSONException {
		JSONObject jObject = new JSONObject(ret);
		JSONArray ja = new JSONArray();
		ArrayList<ChatItem> al_ci = new ArrayList<ChatItem>();

		if (jObject.has("chat_info")) {
			ja = jObject.getJSONArray("chat_info");

			int leng = ja.length();
			String strjsar[] = new String[leng];

			for (int i = 0; i < ja.length(); i++) {
				strjsar[i] = ja.getString(i);

				ChatItem cit = new ChatItem();
				JSONObject tmp = new JSONObject(strjsar[i]);

				if (tmp.has("chat_string_key")) {
					String chat_string_key = tmp.getString("chat_string_key");
					cit.chat_string_key = chat_string_key;
				}

				if (tmp.has("chat_room_key")) {
					String chat_room_key = tmp.getString("chat_room_key");
					cit.roomkey = chat_room_key;
				}

				if (tmp.has("from_user_manage_id")) {
					String from_user_manage_id = tmp
							.getString("from_user_manage_id");
					cit.from_user_manage_id = from_user_manage_id;
				}

				if (tmp.has("to_user_manage_id")) {
					String to_user_manage_id = tmp.getString("to_user_manage_id");
					cit.to_user_manage_id = to_user_manage_id;
				}

				if (tmp.has("chat_date")) {
					String chat_date = tmp.getString("chat_date");
					cit.chattime = chat_date;
				}

				if (tmp.has("chat_send_type")) {
					String chat_send_type = tmp.getString("chat_send_type");
					cit.chat_send_type = chat_send_type;
				}

				if (tmp.has("chat_push_send_result")) {
					String chat_push_send_result = tmp
							.getString("chat_push_send_result");
					cit.chat_push_send_result = chat_push_send_result;
				}

				if (tmp.has("chat_body")) {
					String chat_body = tmp.getString("chat_body");
					cit.chat_body = chat_body;
				}

				if (tmp.has("from_user_ad_bl_key")) {
					String from_user_ad_bl_key = tmp.getString("from_user_ad_bl_key");
					cit.from_user_ad_bl_key = from_user_ad_bl_key;
				}

				if (tmp.has("from_user_ad_bl_url")) {
					String from_user_ad_bl_url = tmp.getString("from_user_ad_bl_url");
					cit.from_user_ad_bl_url = from_user_ad_bl_url;
				}
				
				al_ci.add(cit);
			}

			return al_ci;
		}

		return al_ci;
	}

	/**
	 * Converts each element of "ad_pc_send_info" into a PushCheckItem, copying every optional key.
	 * The read flag is always forced to "0" regardless of the reply, and a reply without the array
	 * gives an empty list.
	 */
	public ArrayList<PushCheckItem> parsePcInfo(String ret)
			throws JSONException {
		JSONObject jObject = new JSONObject(ret);
		JSONArray ja = new JSONArray();
		ArrayList<PushCheckItem> al_pc = new ArrayList<PushCheckItem>();

		if (jObject.has("ad_pc_send_info")) {

			ja = jObject.getJSONArray("ad_pc_send_info");

			int leng = ja.length();
			String strjsar[] = new String[leng];

			for (int i = 0; i < ja.length(); i++) {
				strjsar[i] = ja.getString(i);

				PushCheckItem item = new PushCheckItem();
				JSONObject tmp = new JSONObject(strjsar[i]);

				if (tmp.has("ad_pc_send_info_index")) {
					String ad_pc_send_info_index = tmp
							.getString("ad_pc_send_info_index");
					item.ad_pc_send_info_index = ad_pc_send_info_index;
				}

				if (tmp.has("from_user_manage_id")) {
					String from_user_manage_id = tmp
							.getString("from_user_manage_id");
					item.from_user_manage_id = from_user_manage_id;
				}

				if (tmp.has("to_user_manage_id")) {
					String to_user_manage_id = tmp.getString("to_user_manage_id");
					item.to_user_manage_id = to_user_manage_id;
				}

				if (tmp.has("ad_key")) {
					String ad_key = tmp.getString("ad_key");
					item.ad_key = ad_key;
				}

				if (tmp.has("ad_name")) {
					String ad_name = tmp.getString("ad_name");
					item.ad_name = ad_name;
				}

				if (tmp.has("ad_image_location")) {
					String ad_image_location = tmp
							.getString("ad_image_location");
					item.ad_image_location = ad_image_location;
				}

				if (tmp.has("ad_seller_user_manage_id")) {
					String ad_seller_user_manage_id = tmp
							.getString("ad_seller_user_manage_id");
					item.ad_seller_user_manage_id = ad_seller_user_manage_id;
				}

				if (tmp.has("ad_start_date")) {
					String ad_start_date = tmp.getString("ad_start_date");
					item.ad_start_date = ad_start_date;
				}

				if (tmp.has("ad_finish_date")) {
					String ad_finish_date = tmp.getString("ad_finish_date");
					item.ad_finish_date = ad_finish_date;
				}

				if (tmp.has("ad_update_date")) {
					String ad_update_date = tmp.getString("ad_update_date");
					item.ad_update_date = ad_update_date;
				}

				if (tmp.has("ad_point_amount_1")) {
					String ad_point_amount_1 = tmp
							.getString("ad_point_amount_1");
					item.ad_point_amount_1 = ad_point_amount_1;
				}

				if (tmp.has("ad_point_amount_2")) {
					String ad_point_amount_2 = tmp
							.getString("ad_point_amount_2");
					item.ad_point_amount_2 = ad_point_amount_2;
				}

				if (tmp.has("ad_seller_phone_number")) {
					String ad_seller_phone_number = tmp
							.getString("ad_seller_phone_number");
					item.ad_seller_phone_number = ad_seller_phone_number;
				}

				if (tmp.has("ad_url")) {
					String ad_url = tmp.getString("ad_url");
					item.ad_url = ad_url;
				}

				if (tmp.has("etc_1")) {
					String etc_1 = tmp.getString("etc_1");
					item.etc_1 = etc_1;
				}
				if (tmp.has("etc_2")) {
					String etc_2 = tmp.getString("etc_2");
					item.etc_2 = etc_2;
				}

				item.ad_read = "0"; // 새로 받아온 푸시
				al_pc.add(item);
			}

			return al_pc;
		}

		return al_pc;
	}

	// :: UserConfirmAddUser
	public String UserConfirmAddUser(String user_manage_id,	String user_phone_number) throws JSONException {
		// Confirms the friend request from the given phone number for user_manage_id and returns
		// only the code. A failed request only prints its stack trace, so the method then returns
		// null, the initial value of code.
		commonResult = new Result();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("user_manage_id",user_manage_id));
		nameValuePairs.add(new BasicNameValuePair("user_phone_number",user_phone_number));

		String code = null;
		String ret;
		String url;
		url = "http://203.0.113.10:8080/app/user/UserController/UserConfirmAddUser.do";

		String errdesc;
		String totalcount;
		String totalpage;

		try {
			ret = cs.process(url, nameValuePairs);

			JSONObject jObject = new JSONObject(ret);
			JSONObject resultObject = jObject.getJSONObject("result");

			if (resultObject.has("code")) {
				code = resultObject.getString("code");
				commonResult.setCode(code);
			}

			if (resultObject.has("errdesc")) {
				errdesc = resultObject.getString("errdesc");
				commonResult.setErrdesc(errdesc);
			}

			if (resultObject.has("totalcount")) {
				totalcount = resultObject.getString("totalcount");
				commonResult.setTotalcount(totalcount);
			}

			if (resultObject.has("totalpage")) {
				totalpage = resultObject.getString("totalpage");
				commonResult.setTotalpage(totalpage);
			}

		} catch (BeanInfoException e) {
			e.printStackTrace();
		}

		return code;

	}

	/**
	 * Converts the required "user_friends_send_info" array into FriendSendItems, and a missing
	 * array throws JSONException. The length check only skips the loop for an empty array, which
	 * returns the same empty list as the final return.
	 */
	public ArrayList<FriendSendItem> parseUserFriendsSendInfo(String ret) throws JSONException {
		JSONObject jObject = new JSONObject(ret);
		JSONArray ja = new JSONArray();
		ja = jObject.getJSONArray("user_friends_send_info");
		ArrayList<FriendSendItem> al_fsi = new ArrayList<FriendSendItem>();

		int leng = ja.length();
		String strjsar[] = new String[leng];

		if (ja.length() != 0) {
			for (int i = 0; i < ja.length(); i++) {
				strjsar[i] = ja.getString(i);
				FriendSendItem fsi = new FriendSendItem();
				JSONObject tmp = new JSONObject(strjsar[i]);

				if (tmp.has("user_friends_send_index")) {
					String user_friends_send_index = tmp.getString("user_friends_send_index");
					fsi.USER_FRIENDS_SEND_INDEX = user_friends_send_index;
				}

				if (tmp.has("from_user_manage_id")) {
					String from_user_manage_id = tmp.getString("from_user_manage_id");
					fsi.FROM_USER_MANAGE_ID = from_user_manage_id;
				}

				if (tmp.has("from_user_phone_number")) {
					String from_user_phone_number = tmp.getString("from_user_phone_number");
					fsi.FROM_USER_PHONE_NUMBER = from_user_phone_number;
				}

				if (tmp.has("from_user_name")) {
					String from_user_name = tmp.getString("from_user_name");
					fsi.FROM_USER_NAME = from_user_name;
				}
				
				if (tmp.has("from_user_avata_key")) {
					String from_user_avata_key = tmp.getString("from_user_avata_key");
					// The key is spelled "avata" but the field is AVATAR; the mapping must keep
					// both spellings as they are.
					fsi.FROM_USER_AVATAR_KEY = from_user_avata_key;
				}

				if (tmp.has("to_user_manage_id")) {
					String to_user_manage_id = tmp.getString("to_user_manage_id");
					fsi.TO_USER_MANAGE_ID = to_user_manage_id;
				}

				if (tmp.has("to_user_phone_number")) {
					String to_user_phone_number = tmp.getString("to_user_phone_number");
					fsi.TO_USER_PHONE_NUMBER = to_user_phone_number;
				}

				al_fsi.add(fsi);
			}

			return al_fsi;
		}

		return al_fsi;
	}

}
