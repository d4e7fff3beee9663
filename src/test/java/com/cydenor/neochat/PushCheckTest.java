/*
 * Tests the push-check ad flows against the test server. The advertiser account is shared between
 * tests through sellerId, which also uses the same "dev"-prefixed device id as the advertiser's
 * sign-in. A receiving user gets a push check requested on the server, opens it from the ad tab
 * and uses its chat, friend and home-page buttons. The advertiser signs in through the terms
 * screens and sends a listed push check to other users, including once where the screen closes
 * before the reply. The ad follower screen uploads the two-entry phone book served by PhoneBook.
 */
package com.cydenor.neochat;

import static com.cydenor.neochat.AdTest.adTab;
import static com.cydenor.neochat.AdTest.listOf;
import static com.cydenor.neochat.AdTest.ok;
import static com.cydenor.neochat.AdTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cydenor.neochat.activity.auth.AuthConfirmCondition;
import com.cydenor.neochat.activity.auth.AuthInsertUserName;
import com.cydenor.neochat.activity.chat.ChatRoom;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.activity.pushcheck.AdFollower;
import com.cydenor.neochat.activity.pushcheck.PushCheck;
import com.cydenor.neochat.activity.pushcheck.PushCheckAdmin;
import com.cydenor.neochat.activity.pushcheck.PushCheckAdminDetail;
import com.cydenor.neochat.activity.pushcheck.PushCheckDetail;
import com.cydenor.neochat.db.MyDB;
import com.cydenor.neochat.db.PushCheckDB;
import com.cydenor.neochat.network.ChatControl;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubs.StartApp;

/** J21-J23: received push-check ads, the advertiser's push checks, the ad follower list. */
public class PushCheckTest extends AppTest {

	/** The advertiser of the push-check ads (ad_seller_phone_number in neoserver-data.properties). */
	static final String SELLER = "01090000001";

	/** The advertiser's user_manage_id, signing them up on the server when they are not yet. */
	static String sellerId() throws Exception {
		// If sign-up fails with a JSONException, the advertiser is taken to be a member already.
		// UserUpdateMacAddress with the same phone number, a "dev"-prefixed device id and OS type
		// 3 then returns the existing user_manage_id.
		try {
			return serverUser("광고주", SELLER);
		} catch (JSONException alreadyMember) {
			return post("user/UserController/UserUpdateMacAddress", "user_phone_number", SELLER,
					"user_mac_address", "dev" + SELLER, "user_os_type", "3").getJSONObject("user_info").getString("user_manage_id");
		}
	}

	/**
	 * Reads the message of the latest alert dialog; callers use it only after a tap or wait that
	 * shows one.
	 */
	static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void receivedPushCheckIsOpenedWithChatFriendAndHomePage() throws Exception {
		Main main = signUp("받는이");
		// After the server is asked to send ad PC3002, the chat tab is opened, and the test waits
		// up to 5 seconds for PushCheckDB to hold any items before it reads the count title.
		assertCode("0", post("advertise/AdvertiseController/AdPcRequest", "user_manage_id", sellerId(), "ad_key", "PC3002"));
		main.findViewById(R.id.main_tab_chat).performClick();
		assertTrue(StartApp.waitUntil(5000, () -> new PushCheckDB(app).getPushCheckItems() != null));
		TextView count = adTab(main).findViewById(R.id.tab_ad_push_check_title);
		assertEquals("받은 푸시체크 : 1건", count.getText().toString());
		main.getLinearBody().findViewById(R.id.tab_ad_push_check_select_button).performClick();
		PushCheck list = (PushCheck) follow();
		ListView rows = listOf(list, R.id.push_check_list, 1);
		assertEquals("헬스장 봄맞이 회원 모집(3량)", ((TextView) row(rows, 0).findViewById(R.id.tab_push_check_row_title)).getText().toString());
		row(rows, 0).findViewById(R.id.tab_push_check_select_button).performClick();
		PushCheckDetail detail = (PushCheckDetail) follow();

		// Each button is followed by ok() before its effect is checked: a ChatRoom started with
		// from set to pcCheck, the friend-request message, and a view intent to the ad's home
		// page.
		detail.findViewById(R.id.push_check_chat_with_advertiser).performClick();
		ok();
		ChatRoom room = (ChatRoom) follow();
		assertEquals("pcCheck", room.getIntent().getStringExtra("from"));

		detail.findViewById(R.id.push_check_registe_friend).performClick();
		ok();
		assertEquals(detail.getString(R.string.requested_friend), dialogMessage());

		detail.findViewById(R.id.push_check_go_home_page).performClick();
		ok();
		Intent home = shadowOf(app).getNextStartedActivity();
		assertEquals("http://www.app-host.example/ad/PC3002", home.getDataString());
		assertNull(new PushCheckDB(app).getPushCheckItems());   // the opened ad leaves the list

		// A copy of the detail intent, with the seller's number written with one dash, checks that
		// the friend request still succeeds. The server then makes the two users friends, so the
		// next tap is refused and the app shows a toast and a different message.
		Activity dashed = StartApp.start(app, new Intent(detail.getIntent()).putExtra("ad_seller_phone_number", "010-90000001"));
		dashed.findViewById(R.id.push_check_registe_friend).performClick();
		ok();
		assertEquals(detail.getString(R.string.requested_friend), dialogMessage());   // a number with one dash
		assertCode("0", post("user/UserController/UserConfirmAddUser", "user_manage_id", sellerId(),
				"user_phone_number", new MyDB(app).getMyInfo().USER_PHONE_NUMBER));
		dashed.findViewById(R.id.push_check_registe_friend).performClick();
		ok();   // already friends: the server refuses, and the app says so
		assertEquals("이미 친구로 등록되어 있습니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(detail.getString(R.string.requested_friend_with_seller), dialogMessage());
	}

	@Test
	public void advertiserSendsAPushCheckToOtherUsers() throws Exception {
		AuthConfirmCondition terms = openTerms("dev" + SELLER, SELLER);
		terms.findViewById(R.id.auth_confirm_condition_check1_image).performClick();
		terms.findViewById(R.id.auth_confirm_condition_check2_image).performClick();
		terms.findViewById(R.id.auth_confirm_condition_continue_button).performClick();
		Activity next = follow();
		if (next instanceof AuthInsertUserName) {   // not yet signed up by another test
			((EditText) next.findViewById(R.id.auth_insert_user_name_edit_text_name)).setText("광고주");
			next.findViewById(R.id.auth_insert_user_name_complete_button).performClick();
			next = follow();
		}
		// A fresh user to receive the push check. next is Main at this point whether or not the
		// name step ran, which the cast below needs.
		String other = serverUser("대상", newPhone());
		((Main) next).onMenuItemSelected(0, new RoboMenuItem(R.id.tab_ad_push_check));
		// The push-check menu item opens the admin list, which must show two reserved push checks;
		// row 1 is the one used here.
		ListView rows = listOf(follow(), R.id.push_check_admin_reserved_push_check_list, 2);
		assertEquals("기간 : 2012-04-01~2012-10-31",
				((TextView) row(rows, 1).findViewById(R.id.push_check_admin_list_row_date)).getText().toString());
		row(rows, 1).findViewById(R.id.push_check_admin_list_row_select_button).performClick();
		PushCheckAdminDetail detail = (PushCheckAdminDetail) follow();
		assertEquals("지역 : 서울 서초구//", ((TextView) detail.findViewById(R.id.push_check_admin_detail_list_row_sub_title_1)).getText().toString());
		TextView target = detail.findViewById(R.id.push_check_admin_detail_list_row_sub_title_2);
		// The target count arrives asynchronously. The pattern accepts any positive count without
		// a leading zero, since the number varies with the users on the server.
		assertTrue(StartApp.waitUntil(5000, () -> target.getText().toString().matches("대상 인원 : [1-9][0-9]*명")));
		detail.findViewById(R.id.push_check_admin_detail_execute_button).performClick();
		assertTrue(StartApp.waitUntil(5000, () -> detail.getString(R.string.push_check_seller_request_success).equals(dialogMessage())));
		ok();
		assertTrue(detail.isFinishing());

		row(rows, 1).findViewById(R.id.push_check_admin_list_row_select_button).performClick();
		Activity again = follow();
		// On the second run the AsyncTask executor is paused, so the reply is held back while
		// closeAll shuts every screen. After the held work runs and the main looper idles, the
		// latest dialog is still the same spinner, so no new dialog appeared on the closed screen.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		again.findViewById(R.id.push_check_admin_detail_execute_button).performClick();
		Dialog spinner = ShadowDialog.getLatestDialog();
		StartApp.closeAll();   // the user leaves before the reply: no spinner stays, nothing shows on the closed screen
		assertFalse(spinner.isShowing());
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(spinner, ShadowDialog.getLatestDialog());

		// The other user's messages on the server must hold exactly one push-check send, for ad
		// PC3002.
		JSONArray received = post("chat/ChatController/ChatReceiveMessage", "chat_user_manage_id", other).getJSONArray("ad_pc_send_info");
		assertEquals(1, received.length());
		assertEquals("PC3002", received.getJSONObject(0).getString("ad_key"));
	}

	/** A phone book of two people. */
	public static class PhoneBook extends ContentProvider {
		/**
		 * Ignores the URI, selection and order, and returns two rows in the projection's columns,
		 * so the projection must have exactly two columns or addRow throws. The second name
		 * contains a comma, and its number uses spaces instead of dashes.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] { "엄마", "010-1234-5678" });
			c.addRow(new Object[] { "김철수, 2반", "010 9876 5432" });
			return c;
		}

		/**
		 * The other operations do nothing; the provider is only queried.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void adFollowerSendsThePhoneBookAndTellsWhenItCannotBeRead() throws Exception {
		Main main = signUp("팔로워");
		main.onMenuItemSelected(0, new RoboMenuItem(R.id.tab_friend_ad_follower));
		AdFollower follower = (AdFollower) follow();

		follower.findViewById(R.id.adfollower_regist_button).performClick();   // no phone book on this device
		assertTrue(StartApp.waitUntil(5000, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& follower.getString(R.string.requested_adfollower_phoneboook_error).equals(dialogMessage())));
		ok();

		// From here on, the contacts authority resolves to PhoneBook, so the same button sends its
		// two entries.
		ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new PhoneBook());
		follower.findViewById(R.id.adfollower_regist_button).performClick();
		assertTrue(StartApp.waitUntil(5000, () -> follower.getString(R.string.requested_adfollower_completed).equals(dialogMessage())));
		assertEquals("2", ChatControl.commonResult.getTotalcount());   // the server read two entries back
		ok();
		// Confirming the completed message closes the screen.
		assertTrue(follower.isFinishing());
	}
}
