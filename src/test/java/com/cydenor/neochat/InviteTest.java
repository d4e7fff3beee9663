/*
 * Checks the invite screen and the Invite tab against the server and an in-test phone book.
 * Contacts serves phone rows from an in-memory SQLite table and is registered under the contacts
 * authority, so the app's contact queries read what contact() inserts. One test checks which
 * contacts are offered for invitation. It also checks that inviting a member sends a friend
 * request and inviting a non-member opens an SMS. The other test checks that friend requests
 * listed in the Invite tab can be accepted or declined, and that a failed accept keeps the
 * request.
 */
package com.cydenor.neochat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cydenor.neochat.activity.invite.FriendsInvite;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.db.FriendSendDB;
import com.cydenor.neochat.db.MyDB;
import com.cydenor.neochat.util.CustomButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StartApp;

public class InviteTest extends AppTest {

	/** The device's phone book: phone rows as the contacts provider keeps them. */
	public static class Contacts extends ContentProvider {
		/**
		 * The in-memory database is created in onCreate and lives only as long as this provider
		 * instance.
		 */
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			// Column names match the Phone keys that contact() writes: display_name, data1 for the
			// number and data2 for the type.
			db.execSQL("CREATE TABLE phones (contact_id INTEGER PRIMARY KEY, display_name TEXT, data1 TEXT, data2 TEXT)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			SQLiteQueryBuilder q = new SQLiteQueryBuilder();
			q.setTables("phones");
			return q.query(db, projection, selection, args, null, null, sort);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Returns the caller's URI with the new row id appended, or -1 if the insert failed.
			return Uri.withAppendedPath(uri, String.valueOf(db.insert("phones", null, values)));
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

		@Override
		public int delete(Uri uri, String selection, String[] args) { return 0; }

		@Override
		public String getType(Uri uri) { return null; }
	}

	void contact(String name, String number) {
		// Adds a mobile-type phone row through the content resolver, so it reaches
		// Contacts.insert.
		ContentValues row = new ContentValues();
		row.put(Phone.DISPLAY_NAME, name);
		row.put(Phone.NUMBER, number);
		row.put(Phone.TYPE, String.valueOf(Phone.TYPE_MOBILE));
		app.getContentResolver().insert(Phone.CONTENT_URI, row);
	}

	static List<String> names(ListView list, int nameId) {
		// Builds each row through the adapter and reads its name view, so rows that are not laid
		// out are counted too.
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			shown.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(nameId)).getText().toString());
		return shown;
	}

	@Test
	public void inviteFromContactsRequestsMembersAndTextsOthers() throws Exception {
		// Registers Contacts for ContactsContract.AUTHORITY, so Phone.CONTENT_URI queries reach
		// it.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		Main main = signUp("나");
		String memberPhone = newPhone(), otherPhone = newPhone();
		String friend = friendOf(main, "가람"), member = serverUser("다나", memberPhone);
		FriendsTest.friendsTab(main, "가람");
		contact("다나", memberPhone);
		String friendPhone = FriendsTest.phoneOf(friend);
		// The friend's number is stored with dashes, for example 01012345678 as 010-1234-5678, and
		// he is still left out of the list below.
		contact("가람", friendPhone.substring(0, 3) + "-" + friendPhone.substring(3, 7) + "-" + friendPhone.substring(7));
		contact("라온", otherPhone);
		contact("마루", "0111234567");

		main.findViewById(R.id.main_tab_invite).performClick();
		shadowOf(main).clickMenuItem(R.id.tab_invite_invite_friend);
		FriendsInvite invite = (FriendsInvite) follow();
		ListView list = invite.findViewById(R.id.friends_invite_list);
		assertTrue(StartApp.waitUntil(5000, () -> list.getAdapter().getCount() == 2));
		// Only 다나 (a member who is not a friend) and 라온 (not a member) are offered; 가람 is already
		// a friend and 마루 is not listed.
		assertEquals(List.of("다나", "라온"), names(list, R.id.friends_invite_list_row_person_name));
		EditText search = invite.findViewById(R.id.friend_invite_search_edit_text);
		search.setText("라");
		// Searching filters by name; the empty search afterwards restores both rows.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(List.of("라온"), names(list, R.id.friends_invite_list_row_person_name));
		search.setText("");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

		// Row 0 is 다나. Inviting a member sends a friend request and shows the requested_friend
		// dialog.
		list.getAdapter().getView(0, null, list).findViewById(R.id.friends_invite_list_row_invite_button).performClick();
		String requested = invite.getString(R.string.requested_friend);
		assertTrue(StartApp.waitUntil(5000, () -> {
			AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
			return shown != null && requested.equals(String.valueOf(shadowOf(shown).getMessage()));
		}));
		// The request appears in 다나's received messages as coming from my manage id.
		JSONObject received = post("chat/ChatController/ChatReceiveMessage", "chat_user_manage_id", member);
		assertEquals(Main.my_manage_id, received.getJSONArray("user_friends_send_info").getJSONObject(0).getString("from_user_manage_id"));

		// Row 1 is 라온, who has no account. His button opens a popup whose SMS button starts
		// ACTION_SENDTO to his number, with the text the server provides.
		list.getAdapter().getView(1, null, list).findViewById(R.id.friends_invite_list_row_invite_button).performClick();
		follow().findViewById(R.id.friend_invite_popup_sms_button).performClick();
		// The array lets the polling lambda keep the intent it took off the started-activity
		// queue.
		Intent[] sms = new Intent[1];
		assertTrue(StartApp.waitUntil(5000, () -> (sms[0] = shadowOf(app).getNextStartedActivity()) != null));
		assertEquals(Intent.ACTION_SENDTO, sms[0].getAction());
		assertEquals("smsto:" + otherPhone, sms[0].getDataString());
		assertEquals(post("user/UserController/SmsMessage").getString("sms_message"), sms[0].getStringExtra("sms_body"));
	}

	@Test
	public void friendRequestsShowInInviteTabToAcceptOrDecline() throws Exception {
		Main main = signUp("나");
		String myPhone = new MyDB(main).getMyInfo().USER_PHONE_NUMBER;
		String ga = serverUser("가람", newPhone()), da = serverUser("다나", newPhone());
		// Both users request me by my phone number, so the requests reach my account.
		assertCode("0", post("user/UserController/UserAddFriends", "user_manage_id", ga, "user_phone_number", myPhone));
		assertCode("0", post("user/UserController/UserAddFriends", "user_manage_id", da, "user_phone_number", myPhone));

		ListView list = inviteTab(main, "가람", "다나");
		// The Invite tab button's badge counts the two pending requests.
		assertEquals(2, (int) ((CustomButton) main.findViewById(R.id.main_tab_invite)).getCount());
		ListView requests = list;
		withoutServer(() -> {   // an accept the server did not take keeps the request and says so
			requests.getAdapter().getView(0, null, requests).findViewById(R.id.friend_invited_list_row_accept_image).performClick();
			assertEquals(main.getString(R.string.common_network_error), ShadowToast.getTextOfLatestToast());
			assertEquals(2, new FriendSendDB(main).getFriendSend().size());
		});
		// Accepting 가람 starts a new Main, whose invite tab then lists only 다나.
		list.getAdapter().getView(0, null, list).findViewById(R.id.friend_invited_list_row_accept_image).performClick();
		Main back = (Main) follow();
		list = inviteTab(back, "다나");
		// Declining 다나 also starts a new Main, whose invite tab is empty.
		list.getAdapter().getView(0, null, list).findViewById(R.id.friend_invited_list_row_cancel_image).performClick();
		back = (Main) follow();
		inviteTab(back);
		// Only the accepted request became a friend.
		FriendsTest.friendsTab(back, "가람");
	}

	/** Taps the Invite tab once and waits until it lists requests from the given names (the fetch it starts brings them). */
	static ListView inviteTab(Main main, String... names) throws Exception {
		ListView[] list = new ListView[1];
		List<String> shown = new ArrayList<>();
		// Unlike friendsTab, the tab is clicked once; the fetch that click starts fills the list,
		// and the lambda only polls.
		main.findViewById(R.id.main_tab_invite).performClick();
		StartApp.waitUntil(10000, () -> {
			View body = ((ViewGroup) main.findViewById(R.id.main_tab_Body)).getChildAt(0);
			list[0] = body instanceof ListView ? (ListView) body : null;
			shown.clear();
			if (list[0] != null) shown.addAll(names(list[0], R.id.friend_invited_list_row_person_name));
			// With no names given, both a missing list and an empty one match.
			return shown.equals(List.of(names));
		});
		assertEquals(List.of(names), shown);
		return list[0];
	}
}
