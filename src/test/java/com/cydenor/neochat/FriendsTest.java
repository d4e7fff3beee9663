/*
 * Drives the Friends tab of a running Main against the server. Friends are made, given avatars and
 * blocked through server posts, and then the tab, the per-friend popup and the block settings
 * lists are checked for what they show and what they start. Each helper acts on a view and then
 * polls with StartApp.waitUntil until the background sync or dialog reaches the expected state.
 * settle then makes sure no sync is still running when the next step begins. Row order in every
 * assertion is the sorted order of the shown nicknames.
 */
package com.cydenor.neochat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydenor.neochat.activity.chat.ChatRoom;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.activity.main.TabFriends_popup;
import com.cydenor.neochat.db.ChatRoomDB;
import com.cydenor.neochat.db.FriendsDB;
import com.cydenor.neochat.db.MyDB;
import com.cydenor.neochat.util.Download;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.StartApp;

public class FriendsTest extends AppTest {

	/** A tiny PNG, as a phone would upload it for a profile picture. */
	static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

	/** Taps the Friends tab until it lists the given nicknames (a sync may still be on its way), and lets the last sync end. */
	static ListView friendsTab(Main main, String... nicks) throws Exception {
		// A one-element array lets the polling lambda hand the found list back, because a lambda
		// can only capture effectively final locals.
		ListView[] list = new ListView[1];
		List<String> shown = new ArrayList<>();
		// The tab is clicked again on every poll, so a later sync's result is picked up. The
		// boolean that waitUntil returns is ignored, so on timeout the assertEquals below reports
		// the last list that was shown.
		StartApp.waitUntil(10000, () -> {
			main.findViewById(R.id.main_tab_friends).performClick();
			View body = ((ViewGroup) main.findViewById(R.id.main_tab_Body)).getChildAt(0);
			// Before any friend is known, the body child is not a ListView. list[0] then stays
			// null and shown stays empty.
			list[0] = body instanceof ListView ? (ListView) body : null;
			shown.clear();
			for (int i = 0; list[0] != null && i < list[0].getAdapter().getCount(); i++) {
				// Rows are built through the adapter instead of being read from laid-out children,
				// so every entry counts even if it is off screen.
				View row = list[0].getAdapter().getView(i, null, list[0]);
				shown.add(((TextView) row.findViewById(R.id.friend_list_row_person_name)).getText().toString());
			}
			return shown.equals(List.of(nicks));
		});
		assertEquals(List.of(nicks), shown);
		// Waits out the sync that produced this list, so its late results cannot redraw the tab
		// under the caller.
		settle();
		return list[0];
	}

	@Test
	public void friendsTabListsSyncedFriendsSortedWithoutBlockedAndFetchesThumbnails() throws Exception {
		Main main = signUp("나");
		View empty = ((ViewGroup) main.findViewById(R.id.main_tab_Body)).getChildAt(0);
		// With no friends yet, the tab body is a placeholder whose background is txt5.
		assertEquals(R.drawable.txt5, shadowOf(empty.getBackground()).getCreatedFromResId());
		friendOf(main, "다나");
		String ga = friendOf(main, "가람");
		String blocked = friendOf(main, "나비");
		// The avatar key the server returns is also the file name the thumbnail is saved under in
		// Download.download_path.
		String key = post("user/UserController/SendProfileImage", "user_manage_id", ga, "profile_original_image", PNG)
				.getString("user_avata_key");
		assertCode("0", post("user/UserController/UserAddBanFriends", "user_manage_id", Main.my_manage_id, "user_friends_manage_id", blocked));

		// Expected order is 가람 before 다나 by nickname sort, with 나비 absent because the server has
		// it blocked.
		ListView list = friendsTab(main, "가람", "다나");
		// Waits for both rows to be laid out before reporting the scroll state, since the
		// thumbnail check reads row 0's image view.
		assertTrue(StartApp.waitUntil(5000, () -> list.getChildCount() == 2));
		// Reporting an idle scroll state starts the thumbnail download that the next line checks
		// on disk.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(new File(Download.download_path + key).length() > 0);
		assertShowsDownloaded(key, ((ImageView) AdTest.row(list, 0).findViewById(R.id.friend_list_row_person_image)).getDrawable());

		withoutServer(() -> {   // a new Main's first sync fails: the tab keeps the friends the table holds
			Main again = (Main) StartApp.start(app, new Intent(app, Main.class));
			settle();
			assertEquals(2, ((ListView) again.getLinearBody().getChildAt(0)).getAdapter().getCount());
		});
	}

	@Test
	public void friendPopupCallsRenamesChatsAndBlocks() throws Exception {
		Main main = signUp("나");
		String da = friendOf(main, "다나");
		// Creates a room between 다나 and me holding one message, so the chat tab's fetch stores it
		// and the popup for 다나 can later reopen that room.
		String room = post("chat/ChatController/ChatCreate", "chat_room_member_manage_id_1", da,
				"chat_room_member_manage_id_2", Main.my_manage_id).getString("chat_room_key");
		assertCode("0", post("chat/ChatController/ChatSendMessage", "from_user_manage_id", da, "to_chat_room_key", room, "chat_body", "안녕"));
		main.findViewById(R.id.main_tab_chat).performClick();
		// Waits until the local chat-room table maps 다나 to a room key; the old_chat check further
		// down depends on it.
		assertTrue(StartApp.waitUntil(5000, () -> new ChatRoomDB(main).getRK_with_memname(da) != null));

		friendsTab(main, "다나");
		String ga = friendOf(main, "가람");   // the table lacks 가람 until a sync the tab starts
		// Row 0 is 가람, who sorts before 다나.
		TabFriends_popup popup = popup(friendsTab(main, "가람", "다나"), 0);
		assertEquals("가람", ((TextView) popup.findViewById(R.id.friend_popup_person_name)).getText().toString());
		popup.findViewById(R.id.friend_popup_number).performClick();
		// The number button starts ACTION_CALL with a tel: URI holding the phone number the server
		// has for the friend.
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + phoneOf(ga), call.getDataString());
		popup.findViewById(R.id.friend_popup_chat).performClick();
		Intent chat = shadowOf(app).getNextStartedActivity();
		// With no room shared with 가람, the chat button asks ChatRoom for a new_chat whose names
		// array holds only his manage id.
		assertEquals("new_chat", chat.getAction());
		assertEquals(ChatRoom.class.getName(), chat.getComponent().getClassName());
		assertArrayEquals(new String[] {ga}, chat.getStringArrayExtra("names"));

		popup.findViewById(R.id.friend_popup_edit_name).performClick();
		AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(rename).getView()).setText("하람");
		rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(StartApp.waitUntil(5000, () -> "하람".equals(new FriendsDB(main).getFriendNickName1(ga))));
		popup.findViewById(R.id.friend_popup_cancel).performClick();

		// After the rename, 하람 sorts after 다나.
		ListView list = friendsTab(main, "다나", "하람");
		EditText search = main.findViewById(R.id.friend_Search_Edit_Text);
		search.setText("하람");
		// IME_ACTION_SEARCH filters the adapter in place, so the same list object now holds one
		// row.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(1, list.getAdapter().getCount());
		popup = popup(list, 0);   // the row the search shows: 하람, by his own name
		assertEquals("가람", ((TextView) popup.findViewById(R.id.friend_popup_person_name)).getText().toString());
		popup.findViewById(R.id.friend_popup_cancel).performClick();
		// Reopened without a search, row 0 is 다나, who already shares a room with me.
		popup = popup(friendsTab(main, "다나", "하람"), 0);
		popup.findViewById(R.id.friend_popup_chat).performClick();
		chat = shadowOf(app).getNextStartedActivity();
		// For a friend with a stored room, the chat button reopens that room as old_chat, passing
		// its room key.
		assertEquals("old_chat", chat.getAction());
		assertEquals(room, chat.getStringExtra("roomkey"));
		popup.findViewById(R.id.friend_popup_block).performClick();
		AlertDialog block = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.friend_ban_notice), shadowOf(block).getMessage().toString());
		block.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TabFriends_popup blocking = popup;
		// Confirming the block finishes the popup; the test waits for that before checking the
		// tab.
		assertTrue(StartApp.waitUntil(5000, blocking::isFinishing));
		friendsTab(main, "하람");
		// Blocking hides 다나 from the tab, but both friends stay in FriendsDB.
		assertEquals(2, new FriendsDB(main).getAllFriends().size());
	}

	@Test
	public void friendSettingsListEveryFriendAndToggleTheBlock() throws Exception {
		Main main = signUp("나");
		friendOf(main, "다나");
		friendOf(main, "가람");
		String bi = friendOf(main, "나비");
		assertCode("0", post("user/UserController/UserAddBanFriends", "user_manage_id", Main.my_manage_id, "user_friends_manage_id", bi));
		// 나비 is blocked, so the tab shows two of the three friends.
		friendsTab(main, "가람", "다나");

		// The block settings list shows every friend, blocked ones included, in the order 가람, 나비,
		// 다나.
		shadowOf(main).clickMenuItem(R.id.tab_friend_config_friend);
		ListView list = (ListView) ((ViewGroup) main.findViewById(R.id.main_tab_Body)).getChildAt(0);
		assertTrue(StartApp.waitUntil(5000, () -> list.getChildCount() == 3));
		// op_btn marks the blocked friend (나비, row 1), and cle_btn marks the others.
		assertEquals(List.of(R.drawable.cle_btn, R.drawable.op_btn, R.drawable.cle_btn), blockButtons(list));
		withoutServer(() -> {   // toggles the server did not take change nothing
			toggle(list, 1, R.string.friend_ban_remove_notice);
			toggle(list, 0, R.string.friend_ban_notice);
		});
		assertEquals(List.of(R.drawable.cle_btn, R.drawable.op_btn, R.drawable.cle_btn), blockButtons(list));
		// Unblocks 나비 and blocks 가람; with the server up, both changes take effect.
		toggle(list, 1, R.string.friend_ban_remove_notice);
		toggle(list, 0, R.string.friend_ban_notice);
		assertEquals(List.of(R.drawable.op_btn, R.drawable.cle_btn, R.drawable.cle_btn), blockButtons(list));
		// Now 가람 is hidden and 나비 is shown.
		friendsTab(main, "나비", "다나");

		shadowOf(main).clickMenuItem(R.id.tab_configuration);
		ListView rows = follow().findViewById(R.id.config_main_list2);
		// Position 2 of the configuration list opens the same block settings as a separate screen.
		rows.performItemClick(null, 2, 2);
		ListView settings = follow().findViewById(R.id.friends_config_list);
		assertTrue(StartApp.waitUntil(5000, () -> settings.getChildCount() == 3));
		// The screen shows the same block states the tab's list ended with.
		assertEquals(List.of(R.drawable.op_btn, R.drawable.cle_btn, R.drawable.cle_btn), blockButtons(settings));
		toggle(settings, 0, R.string.friend_ban_remove_notice);
		// Unblocking 가람 there brings all three friends back to the tab.
		friendsTab(main, "가람", "나비", "다나");
	}

	/**
	 * Collects the background resource of each row's block button. It covers laid-out children
	 * only, so callers first wait until getChildCount reaches the row count.
	 */
	static List<Integer> blockButtons(ListView list) {
		List<Integer> ids = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++)
			ids.add(shadowOf(list.getChildAt(i).findViewById(R.id.tab_friend_config_row_edit_button).getBackground()).getCreatedFromResId());
		return ids;
	}

	/**
	 * Clicks a row's block button, checks that the confirmation text matches the expected
	 * direction (block or unblock), confirms, and waits for the dialog to close.
	 */
	static void toggle(ListView list, int row, int notice) throws Exception {
		list.getChildAt(row).findViewById(R.id.tab_friend_config_row_edit_button).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(list.getContext().getString(notice), shadowOf(alert).getMessage().toString());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog closes even when the server did not take the change, as the withoutServer
		// block in the settings test shows.
		assertTrue(StartApp.waitUntil(5000, () -> !alert.isShowing()));
	}

	/** Waits until no background task is running and the main looper is idle. */
	static void settle() throws Exception {
		// AsyncTask's shared pool is cast to ThreadPoolExecutor. Zero active threads plus an idle
		// main looper means no pool thread is busy and nothing is queued on the main thread.
		assertTrue(StartApp.waitUntil(10000, () -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0
				&& shadowOf(Looper.getMainLooper()).isIdle()));
	}

	static TabFriends_popup popup(ListView list, int row) throws Exception {
		// The popup is a separate activity; StartApp.follow returns the one the click started,
		// waiting up to 5000 ms.
		list.performItemClick(null, row, 0);
		return (TabFriends_popup) StartApp.follow(RuntimeEnvironment.getApplication(), 5000);
	}

	static String phoneOf(String id) throws Exception {
		// UserInfoChange with only the manage id returns the user's stored info, from which the
		// phone number is read.
		return post("user/UserController/UserInfoChange", "user_manage_id", id).getJSONObject("user_info").getString("user_phone_number");
	}
}
