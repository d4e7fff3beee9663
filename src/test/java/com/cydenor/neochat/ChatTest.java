/*
 * Runs the chat features end to end: starting a chat with a picked friend, the room list's order
 * and unread badges, and a room's sending, polling, emoticons, balloon ads, scrolling and menu. It
 * also covers the edit list that leaves rooms, and push alerts that change with the screen on top.
 * The other side of every chat is a server user driven by the test's posts, so rooms and messages
 * go through the same endpoints the app uses. Each test checks the app's screens, its local
 * tables, and what the server reports back, waiting on dialogs and fetches before it reads
 * anything.
 */
package com.cydenor.neochat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.media.SoundPool;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydenor.neochat.activity.Intro;
import com.cydenor.neochat.activity.ad.BannerChange;
import com.cydenor.neochat.activity.chat.ChatRoom;
import com.cydenor.neochat.activity.chat.ChatRoomEdit;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.db.BannerDB;
import com.cydenor.neochat.db.ChatDB;
import com.cydenor.neochat.network.ChatControl;
import com.cydenor.neochat.db.ChatRoomDB;
import com.cydenor.neochat.db.ChatRoomItem;
import com.cydenor.neochat.db.FriendsDB;
import com.cydenor.neochat.db.MyDB;
import com.cydenor.neochat.db.RIdDB;
import com.cydenor.neochat.util.Download;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import stubs.C2dmStandIn;
import stubs.StartApp;

public class ChatTest extends AppTest {

	/**
	 * Set by me() from Main.my_manage_id after sign-up; the server-side helpers need it as the
	 * other member of a room.
	 */
	String myId;

	/** Signs "me" up through the app; returns Main. */
	private Main me() throws Exception {
		Main main = signUp("나");
		myId = Main.my_manage_id;
		return main;
	}

	/** A user made on the server who is my friend on both sides, synced into the app's Friends tab. */
	private String friend(Main main, String nick) throws Exception {
		String id = friendOf(main, nick);
		assertTrue(StartApp.waitUntil(5000, () -> {   // each selection of the tab syncs, unless a sync is running
			// getFriendNickName1 stays null until the friend's row reaches the local table.
			boolean synced = new FriendsDB(app).getFriendNickName1(id) != null;
			if (!synced) main.findViewById(R.id.main_tab_friends).performClick();
			return synced;
		}));
		return id;
	}

	/** A room the other user opens with me on the server, with his messages in it. */
	private static String room(String from, String to, String... bodies) throws Exception {
		String key = post("chat/ChatController/ChatCreate", "chat_room_member_manage_id_1", from, "chat_room_member_manage_id_2", to).getString("chat_room_key");
		for (String body : bodies) send(from, key, body);
		return key;
	}

	private static void send(String from, String key, String body, String... more) throws Exception {
		// List.of gives an immutable list, so the pairs are copied into an ArrayList before the
		// extra name-value pairs are added.
		List<String> pairs = new ArrayList<>(List.of("from_user_manage_id", from, "to_chat_room_key", key, "chat_body", body));
		pairs.addAll(List.of(more));
		assertCode("0", post("chat/ChatController/ChatSendMessage", pairs.toArray(new String[0])));
	}

	private static JSONArray received(String user, String key) throws Exception {
		// Reads the room as that user would; the messages come back in the chat_info array.
		return post("chat/ChatController/ChatReceiveMessage", "chat_user_manage_id", user, "chat_room_key", key).getJSONArray("chat_info");
	}

	/** The list Main shows in its body (friends or chat rooms). */
	private static ListView body(Main main) {
		// Main puts one view in its body; it is a ListView only when a list tab is showing, and
		// null is returned otherwise.
		View v = main.getLinearBody().getChildAt(0);
		return v instanceof ListView ? (ListView) v : null;
	}

	/** Selects the chat tab until the room list holds n rooms (its fetch fills the tables). */
	private static ListView chatTab(Main main, int n) throws Exception {
		// Clicking the tab on every try starts the fetch again until the count reaches n.
		assertTrue(StartApp.waitUntil(5000, () -> {
			main.findViewById(R.id.main_tab_chat).performClick();
			return body(main) != null && body(main).getAdapter().getCount() == n;
		}));
		return body(main);
	}

	private ChatRoom openRow(Main main, ListView rooms, int row) throws Exception {
		shadowOf(rooms).performItemClick(row);
		ChatRoom room = (ChatRoom) follow();
		Dialog loading = ShadowDialog.getLatestDialog();   // shown while the room's first fetch runs
		assertTrue(StartApp.waitUntil(5000, () -> !loading.isShowing()));
		return room;
	}

	/** Back from a room to the Main it opens; the room stops as the device stops it. */
	private Main back(ChatRoom room) throws Exception {
		room.onBackPressed();
		new Instrumentation().callActivityOnPause(room);
		new Instrumentation().callActivityOnStop(room);
		return (Main) follow();
	}

	private static ListView messages(ChatRoom room) {
		return room.findViewById(R.id.chat_list_view);
	}

	private static void say(ChatRoom room, String text) throws Exception {
		// The count is taken before sending, so the assertion proves exactly one bubble was added.
		int before = messages(room).getAdapter().getCount();
		EditText edit = room.findViewById(R.id.chat_text_edit);
		// append rather than setText keeps anything already in the field, such as picked
		// emoticons, in front of the typed text.
		edit.append(text);
		room.findViewById(R.id.chat_send_button).performClick();
		Dialog sending = ShadowDialog.getLatestDialog();
		assertTrue(StartApp.waitUntil(5000, () -> !sending.isShowing()));
		assertEquals(before + 1, messages(room).getAdapter().getCount());
	}

	/** Lets ChatRoom's 5-second poll run until the room shows n messages. */
	private static void poll(ChatRoom room, int n) throws Exception {
		// Advancing the main looper's clock by five seconds fires the room's poll; the fetch it
		// starts is then waited for.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(StartApp.waitUntil(5000, () -> messages(room).getAdapter().getCount() == n));
	}

	private static TextView bubble(ChatRoom room, int i) {
		ListView list = messages(room);
		// Builds the row fresh through the adapter and returns its text view.
		return list.getAdapter().getView(i, null, list).findViewById(R.id.chat_text);
	}

	@Test
	public void newChatFromPickedFriendCreatesRoomThatChatTabLists() throws Exception {   // J13
		Main main = me();
		String other = friend(main, "친구");
		shadowOf(main).clickMenuItem(R.id.tab_chat_new_chat);
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_tab_button_layout).getVisibility());
		ListView friends = body(main);
		shadowOf(friends).populateItems();
		CheckBox box = friends.getChildAt(0).findViewById(R.id.friend_list_row_checkbox);
		assertEquals(View.VISIBLE, box.getVisibility());
		box.performClick();
		main.findViewById(R.id.btn_add_ok).performClick();
		ChatRoom room = (ChatRoom) follow();
		// The new_chat action marks a room opened from the friend pick.
		assertEquals("new_chat", room.getIntent().getAction());
		// Null here shows that the pick started ChatRoom only once.
		assertNull("ChatRoom opened once", shadowOf(app).getNextStartedActivity());
		say(room, "안녕");
		// Main.my_room is read after the first send, once the room exists on the server.
		String key = Main.my_room;
		say(room, "반가워");
		JSONArray got = received(other, key);
		assertEquals(2, got.length());
		assertEquals("안녕", got.getJSONObject(0).getString("chat_body"));
		Main back = back(room);
		ChatRoomItem row = (ChatRoomItem) chatTab(back, 1).getAdapter().getItem(0);
		assertEquals(key, row.roomkey);
		assertEquals("반가워", row.lasttext);
		// The dates come from the send's reply, not from a later fetch.
		assertNotNull(row.chat_room_created_date);   // the room's rows keep the dates the send's reply gave
		assertNotNull(row.chat_room_member_added_date);
	}

	@Test
	public void chatTabListsNewestRoomFirstWithUnreadBadgesAndOpensIt() throws Exception {   // J12
		Main main = me();
		String other = friend(main, "친구");
		// The other user creates a room with me holding one message.
		String older = room(other, myId, "첫 방");
		assertEquals(older, ((ChatRoomItem) chatTab(main, 1).getAdapter().getItem(0)).roomkey);
		long second = System.currentTimeMillis() / 1000;   // room dates count whole seconds
		// Waiting into the next second makes the second room's date strictly later, so the order
		// is decided.
		assertTrue(StartApp.waitUntil(3000, () -> System.currentTimeMillis() / 1000 > second));
		String newer = room(other, myId, "둘째 방", "또 왔어");
		ListView rooms = chatTab(main, 2);
		assertEquals(newer, ((ChatRoomItem) rooms.getAdapter().getItem(0)).roomkey);
		shadowOf(rooms).populateItems();
		// The badges count unread messages: two in the newer room, one in the older.
		assertEquals("2", ((TextView) rooms.getChildAt(0).findViewById(R.id.chat_list_row_badge)).getText().toString());
		assertEquals("1", ((TextView) rooms.getChildAt(1).findViewById(R.id.chat_list_row_badge)).getText().toString());
		assertEquals("친구", ((TextView) rooms.getChildAt(0).findViewById(R.id.chat_list_row_person_name)).getText().toString());
		ChatRoom room = openRow(main, rooms, 0);
		// The old_chat action marks a room opened from the list, and Main.my_room becomes its key.
		assertEquals("old_chat", room.getIntent().getAction());
		assertEquals(newer, Main.my_room);
		assertEquals(2, messages(room).getAdapter().getCount());
	}

	@Test
	public void chatRoomSendsBalloonKeyPollsEveryFiveSecondsShowsEmoticonsAndCopies() throws Exception {   // J14
		Main main = me();
		String other = friend(main, "친구");
		String key = room(other, myId, "하나 <img src=\"a.png\">");   // an img tag that is no emoticon
		MyDB my = new MyDB(app);
		my.updateMyAdBlKey("BL0000");   // a balloon ad the server no longer offers
		ChatRoom room = openRow(main, chatTab(main, 1), 0);
		assertEquals(1, messages(room).getAdapter().getCount());
		say(room, "둘");
		// The unknown balloon key is refused; the app shows this toast and resets the stored key
		// to the placeholder.
		assertEquals("사용할 수 없는 말풍선 광고입니다.", ShadowToast.getTextOfLatestToast());
		assertEquals("no_bl_key", my.getMyAdBlKey());

		ChatControl cc = new ChatControl(app);   // what BannerChange leaves: the ad stored and its key chosen
		new BannerDB(app).insertBannerInfo(cc.parseAdBlInfo(cc.AdBlInfo("BL1001")));
		my.updateMyAdBlKey("BL1001");
		// The BIG font preference; the bubble sent later must have a text size of 19.
		app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("Default_Font", "BIG").commit();
		// Going back to Main and opening the room again makes the room read the new font and ad
		// key when it opens.
		room = openRow(main = back(room), chatTab(main, 1), 0);
		assertEquals(2, messages(room).getAdapter().getCount());   // history from the chats table
		room.findViewById(R.id.icon_list_button).performClick();
		GridView grid = room.findViewById(R.id.chat_imoticon_grid);
		assertEquals(View.VISIBLE, room.findViewById(R.id.chat_imoticon_div).getVisibility());
		shadowOf(grid).populateItems();
		grid.getChildAt(0).performClick();
		EditText edit = room.findViewById(R.id.chat_text_edit);
		edit.setSelection(0);   // the cursor moved to the start: the next emoticon still goes at the end, shown as an image
		grid.getChildAt(1).performClick();
		// Both emoticons appear as image spans in the edit field.
		assertEquals(2, edit.getText().getSpans(0, edit.length(), ImageSpan.class).length);
		say(room, " 좋아");
		JSONObject got = received(other, key).getJSONObject(1);
		// The spans go out as their text tags, in the order they were picked, ahead of the typed
		// text.
		assertEquals("<웃음><크하하> 좋아", got.getString("chat_body"));
		assertEquals("BL1001", got.getString("from_user_ad_bl_key"));
		Spanned shown = (Spanned) bubble(room, 2).getText();
		assertEquals(2, shown.getSpans(0, shown.length(), ImageSpan.class).length);
		assertEquals(19f, bubble(room, 2).getTextSize(), 0.01f);

		Instrumentation device = new Instrumentation();   // the user leaves the app and comes back to the room
		device.callActivityOnPause(room);
		device.callActivityOnStop(room);
		device.callActivityOnRestart(room);
		device.callActivityOnStart(room);
		device.callActivityOnResume(room);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(StartApp.waitUntil(5000, () -> !loading.isShowing()));
		// Deleting BL1002's file shows that the room itself downloads the sender's ad image when a
		// new message carries that key.
		File ad = new File(Download.download_path + "BL1002");
		ad.delete();
		// The extra pair tags the message with the sender's balloon ad key.
		send(other, key, "셋", "from_user_ad_bl_key", "BL1002");
		poll(room, 4);
		assertTrue("the sender's balloon ad image", ad.exists());
		assertShowsDownloaded("BL1002", ((ImageView) AdTest.row(messages(room), 3).findViewById(R.id.chat_ad)).getDrawable());
		bubble(room, 3).performLongClick();
		// A long-click opens a menu whose first item copies the bubble's plain message text.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("셋", clip.getText().toString());
	}

	@Test
	public void chatRoomOpensAtItsNewestMessageAndBringsNewOnesIntoView() throws Exception {   // J14 scroll
		Main main = me();
		String other = friend(main, "친구");
		String[] bodies = new String[30];
		// Thirty messages, more than the list can show at once.
		for (int i = 0; i < bodies.length; i++) bodies[i] = "말 " + i;
		String key = room(other, myId, bodies);
		ChatRoom room = openRow(main, chatTab(main, 1), 0);
		ListView list = messages(room);
		// The room opens scrolled to its last message, index 29, with earlier rows off screen.
		assertTrue(StartApp.waitUntil(5000, () -> list.getFirstVisiblePosition() > 0 && list.getLastVisiblePosition() == 29));
		say(room, "보냄");
		// My own message, at index 30, comes into view.
		assertTrue(StartApp.waitUntil(5000, () -> list.getLastVisiblePosition() == 30));
		send(other, key, "받음");
		poll(room, 32);
		// The received message, at index 31, comes into view after the poll.
		assertTrue(StartApp.waitUntil(5000, () -> list.getLastVisiblePosition() == 31));

		list.setSelection(5);   // the reader scrolls up
		assertTrue(StartApp.waitUntil(5000, () -> list.getFirstVisiblePosition() == 5));
		// The idle scroll state is reported by hand so the room records where the reader stopped.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		send(other, key, "또 받음");
		poll(room, 33);
		// A new message does not move a reader who has scrolled up.
		assertEquals(5, list.getFirstVisiblePosition());
		list.setSelection(32);   // and back down, as ChatRoom remembers it for every room
		assertTrue(StartApp.waitUntil(5000, () -> list.getLastVisiblePosition() == 32));
		// Reporting idle at the bottom leaves the remembered position at the newest message.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void chatRoomMenuAddsMembersChangesBalloonAndLeaves() throws Exception {   // J14 menu
		Main main = me();
		String first = friend(main, "가람"), second = friend(main, "나래");
		String key = room(first, myId, "하나");
		ChatRoom room = openRow(main, chatTab(main, 1), 0);
		// The balloon item starts BannerChange with from set to chat.
		shadowOf(room).clickMenuItem(R.id.change_ad_bl_activity);
		Intent banner = shadowOf(app).getNextStartedActivity();
		assertEquals(BannerChange.class.getName(), banner.getComponent().getClassName());
		assertEquals("chat", banner.getStringExtra("from"));

		shadowOf(room).clickMenuItem(R.id.adduser);
		Main pick = (Main) follow();
		// The friends_add action opens Main as a friend picker for this room.
		assertEquals("friends_add", pick.getIntent().getAction());
		ListView friends = body(pick);
		assertEquals(1, friends.getAdapter().getCount());   // room members are left out
		shadowOf(friends).populateItems();
		friends.getChildAt(0).findViewById(R.id.friend_list_row_checkbox).performClick();
		pick.findViewById(R.id.btn_add_ok).performClick();
		ChatRoom grown = (ChatRoom) follow();
		assertEquals(key, grown.getIntent().getStringExtra("roomkey"));
		ArrayList<ChatRoomItem> rows = new ChatRoomDB(app).getChatroom_RK(key);
		// Three member rows now exist locally, and the added member's row carries its added date.
		assertEquals(3, rows.size());
		assertNotNull(rows.get(2).chat_room_member_added_date);
		// The added friend can now read the room on the server.
		assertCode("0", post("chat/ChatController/ChatReceiveMessage", "chat_user_manage_id", second, "chat_room_key", key));

		withoutServer(() -> shadowOf(grown).clickMenuItem(R.id.chat_exit));   // the room stays
		assertNotNull("the room and its messages stay", new ChatRoomDB(app).getChatroom_RK(key));
		assertEquals(grown.getString(R.string.common_network_error), ShadowToast.getTextOfLatestToast());
		// With the server back, exiting removes the room and its messages locally and asks Main to
		// reload its list.
		shadowOf(grown).clickMenuItem(R.id.chat_exit);
		assertEquals("load_chat_room", shadowOf(app).getNextStartedActivity().getAction());
		assertNull(new ChatRoomDB(app).getChatroom_RK(key));
		assertEquals(0, new ChatDB(app).getCount(key));
		assertCode("1", post("chat/ChatController/ChatReceiveMessage", "chat_user_manage_id", myId, "chat_room_key", key));
	}

	@Test
	public void editListExitsRoom() throws Exception {   // J15
		Main main = me();
		shadowOf(main).clickMenuItem(R.id.tab_chat_edit_list);   // no room yet: a placeholder takes the list's place, once
		ChatRoomEdit empty = (ChatRoomEdit) follow();
		new Instrumentation().callActivityOnPause(empty);
		new Instrumentation().callActivityOnResume(empty);
		// After resume the layout still holds two children, so the placeholder was not added a
		// second time.
		assertEquals(2, ((ViewGroup) empty.findViewById(R.id.chat_room_edit_layout)).getChildCount());
		String other = friend(main, "친구");
		for (String body : List.of("하나", "둘", "셋")) room(other, myId, body);
		chatTab(main, 3);
		shadowOf(main).clickMenuItem(R.id.tab_chat_edit_list);
		ChatRoomEdit edit = (ChatRoomEdit) follow();
		ListView rooms = edit.findViewById(R.id.lvchatlist);
		shadowOf(rooms).populateItems();
		List<String> keys = new ArrayList<>();
		for (int i = 0; i < 3; i++) keys.add(((ChatRoomItem) rooms.getAdapter().getItem(i)).roomkey);
		// The exit on row 0 shows a dialog; cancelling it lets row 1's exit start while the first
		// is still running.
		rooms.getChildAt(0).findViewById(R.id.chat_edit_list_exit_button).performClick();
		ShadowDialog.getLatestDialog().cancel();   // the user exits a second room before the first exit ends
		rooms.getChildAt(1).findViewById(R.id.chat_edit_list_exit_button).performClick();
		// Both exits finish, so only the third room remains in the list, in the table and on the
		// server.
		assertTrue(StartApp.waitUntil(5000, () -> rooms.getAdapter().getCount() == 1));
		assertEquals(keys.get(2), ((ChatRoomItem) rooms.getAdapter().getItem(0)).roomkey);
		for (int i = 0; i < 3; i++) {
			assertEquals(i == 2, new ChatRoomDB(app).getChatroom_RK(keys.get(i)) != null);
			assertCode(i == 2 ? "0" : "1", post("chat/ChatController/ChatReceiveMessage", "chat_user_manage_id", myId, "chat_room_key", keys.get(i)));
		}
	}

	/** SoundPool as Robolectric shadows it, keeping every pool the app loads sounds into. */
	@Implements(SoundPool.class)
	public static class Pools extends ShadowSoundPool {
		/**
		 * Each load adds its pool, so one pool may be listed more than once, and nothing clears
		 * the list between tests.
		 */
		static final List<Pools> all = new ArrayList<>();

		@Implementation
		protected int load(Context context, int resId, int priority) {
			all.add(this);
			return super.load(context, resId, priority);
		}
	}

	@Test
	@Config(shadows = Pools.class)
	public void pushAlertsByTheScreenOnTop() throws Exception {   // J16
		Main main = me();
		// The push registration id that the server delivers pushes to.
		String other = friend(main, "친구"), rid = new RIdDB(app).getRID();
		String key = room(other, myId, "하나");
		// deliverPending returns how many pushes it handed over: one message gives one push.
		assertEquals(1, C2dmStandIn.deliverPending(app, server.baseUrl(), rid));   // Main on top
		assertEquals("new message!\n친구 : 하나", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new ChatDB(app).getCount(key));
		assertTrue(Pools.all.stream().anyMatch(p -> p.wasResourcePlayed(R.raw.knock1)));   // my.USER_RINGTONE

		// With a browser activity on top, the push opens the alarm popup instead of showing a
		// toast.
		StartApp.onTop(app, new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"));
		send(other, key, "둘");
		assertEquals(1, C2dmStandIn.deliverPending(app, server.baseUrl(), rid));
		assertEquals(2, new ChatDB(app).getCount(key));
		ActC2DM_AlarmPopup popup = (ActC2DM_AlarmPopup) follow();
		AlertDialog alarm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("친구 : 둘", shadowOf(alarm).getMessage().toString());
		alarm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button opens Intro and finishes the popup.
		assertEquals(Intro.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(popup.isFinishing());
		send(other, key, "셋");
		assertEquals(1, C2dmStandIn.deliverPending(app, server.baseUrl(), rid));
		popup = (ActC2DM_AlarmPopup) follow();
		// The negative button only finishes the popup.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(popup.isFinishing());

		StartApp.onTop(app, main.getComponentName());
		ChatRoom room = openRow(main, chatTab(main, 1), 0);   // ChatRoom of this room on top
		int toasts = ShadowToast.shownToastCount();
		send(other, key, "넷");
		assertEquals(1, C2dmStandIn.deliverPending(app, server.baseUrl(), rid));
		// With this room's ChatRoom on top, the push shows no toast, opens no screen and stores
		// nothing, so the table keeps three messages.
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(3, new ChatDB(app).getCount(key));   // the room's own poll fetches it
		poll(room, 4);
		StartApp.closeAll();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());   // the popups let the CPU sleep again
	}
}
