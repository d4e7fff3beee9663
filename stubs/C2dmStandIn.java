/*
 * A plain stand-in of Google's C2DM push service, for the start and the tests under Robolectric.
 * It answers the app's REGISTER service intent with a REGISTRATION broadcast that carries a new
 * registration_id, and delivers RECEIVE pushes (msg, body, chat_room_key) to the app: the ones the
 * replacement server queued for a registration id, or one given by the caller.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class C2dmStandIn {

	/** Answers the REGISTER intent the app started, if any; returns the new registration id. */
	public static String register(Application app) {
		Intent request = shadowOf(app).getNextStartedService();
		if (request == null || !"com.google.android.c2dm.intent.REGISTER".equals(request.getAction())) {
			return null;
		}
		String id = "c2dm-" + UUID.randomUUID();
		Intent reply = new Intent("com.google.android.c2dm.intent.REGISTRATION");
		reply.putExtra("registration_id", id);
		send(app, reply);
		return id;
	}

	/** Delivers one push to the app. */
	public static void push(Application app, String msg, String body, String chatRoomKey) {
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
		push.putExtra("msg", msg);
		push.putExtra("body", body);
		push.putExtra("chat_room_key", chatRoomKey);
		send(app, push);
	}

	/** Delivers the pushes the server queued for this registration id; returns how many. */
	public static int deliverPending(Application app, String serverBase, String registrationId) throws Exception {
		String json;
		try (InputStream in = new URL(serverBase + "/c2dm/pending?registration_id=" + registrationId).openStream()) {
			json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		JSONArray pushes = new JSONObject(json).getJSONArray("pushes");
		for (int i = 0; i < pushes.length(); i++) {
			JSONObject p = pushes.getJSONObject(i);
			push(app, p.optString("msg"), p.optString("body"), p.optString("chat_room_key"));
		}
		return pushes.length();
	}

	private static void send(Application app, Intent intent) {
		intent.addCategory(app.getPackageName());
		intent.setPackage(app.getPackageName());
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
