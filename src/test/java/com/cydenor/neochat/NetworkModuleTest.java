/*
 * Drives ChatNetworkAdapter's static request methods against the test server and reads its static
 * result code and message after each call. A signed-up user chats with a second user made directly
 * on the server, so every step can be checked or answered by raw posts from the other side. The
 * server address comes from the neochat.server system property. The test swaps it for a closed
 * port and then for a path that answers 404, and restores it in finally blocks so later calls
 * reach the real server again.
 */
package com.cydenor.neochat;

import static org.junit.Assert.assertEquals;

import com.cydenor.neochat.activity.chat.adapter.ChatNetworkAdapter;
import com.cydenor.neochat.activity.main.Main;

import org.json.JSONObject;
import org.junit.Test;

public class NetworkModuleTest extends AppTest {

	@Test
	public void chatCallsGiveResultCodesOrTheErrorsCodeAndMessage() throws Exception {   // J17
		Main main = signUp("나");
		String me = Main.my_manage_id, other = serverUser("너", newPhone());
		// Constructed with main before any static request; the instance itself is not kept.
		new ChatNetworkAdapter(main);
		ChatNetworkAdapter.requestChatCreate(new String[] {other});
		assertEquals(0, ChatNetworkAdapter.getResultCode());

		// The room key is read from a direct server create with the two members given in reverse
		// order, because requestChatCreate's reply is not read back here.
		String key = post("chat/ChatController/ChatCreate", "chat_room_member_manage_id_1", other, "chat_room_member_manage_id_2", me).getString("chat_room_key");
		ChatNetworkAdapter.requestChatSendMessage(key, "no_bl_key", "안녕");
		assertEquals(0, ChatNetworkAdapter.getResultCode());
		JSONObject got = post("chat/ChatController/ChatReceiveMessage", "chat_user_manage_id", other, "chat_room_key", key).getJSONArray("chat_info").getJSONObject(0);
		assertEquals("안녕", got.getString("chat_body"));
		assertCode("0", post("chat/ChatController/ChatSendMessage", "from_user_manage_id", other, "to_chat_room_key", key, "chat_body", "반가워"));
		ChatNetworkAdapter.requestChatReceiveMessage(key);
		assertEquals(0, ChatNetworkAdapter.getResultCode());

		ChatNetworkAdapter.requestChatSendMessage("no-such-room", null, "안녕");
		assertEquals(1, ChatNetworkAdapter.getResultCode());
		assertEquals("대화방이 없거나 참여하고 있지 않습니다.", ChatNetworkAdapter.getResultMessage());

		String base = System.getProperty("neochat.server");
		System.setProperty("neochat.server", "http://127.0.0.1:1");   // no server there
		try {
			ChatNetworkAdapter.requestChatReceiveMessage(key);
		} finally {
			System.setProperty("neochat.server", base);
		}
		// When no connection can be made, the adapter reports code 31 and a message formed as
		// "[31] : " followed by the common network error string.
		assertEquals(31, ChatNetworkAdapter.getResultCode());
		assertEquals("[31] : " + main.getString(R.string.common_network_error), ChatNetworkAdapter.getResultMessage());

		System.setProperty("neochat.server", base + "/none");   // a server that answers 404 to every call
		try {
			for (int i = 0; i < 3; i++) {   // more calls than the client keeps connections
				ChatNetworkAdapter.requestChatReceiveMessage(key);
				assertEquals(404, ChatNetworkAdapter.getResultCode());
			}
		} finally {
			System.setProperty("neochat.server", base);
		}
	}
}
