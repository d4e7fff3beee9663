/*
 * Base class for the Robolectric tests. It starts one replacement server for the whole JVM, points
 * the app at it through the neochat.server system property, and closes every opened screen after
 * each test. Helpers walk a new user through the real screens, and they create other users and
 * friendships by posting forms straight to the server, as another phone would. follow() wraps
 * every screen change so that a test fails when no screen opens.
 */
package com.cydenor.neochat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.TextView;

import com.cydenor.neochat.activity.auth.AuthConfirmCondition;
import com.cydenor.neochat.activity.auth.AuthInsertUserName;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.db.MyDB;
import com.cydenor.neochat.util.Download;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.C2dmStandIn;
import stubs.NeoServer;
import stubs.StartApp;

/** Runs the app from its start against the replacement server, as its users do. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * Static, so one server serves every test class; startServer only creates it while this is
	 * still null.
	 */
	protected static NeoServer server;
	/**
	 * Shared atomic counter: because it increments before use, the first phone handed out ends in
	 * 1001.
	 */
	private static final AtomicInteger numbers = new AtomicInteger(1000);

	protected final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startServer() throws Exception {
		// @BeforeClass runs once per test class, so this check stops later classes from starting a
		// second server.
		if (server == null) {
			server = NeoServer.start(0);
			// The app reads its server address from this property, which is why withoutServer can
			// redirect it.
			System.setProperty("neochat.server", server.baseUrl());
		}
	}

	@After
	public void closeApp() {
		// Closing all screens after each test stops leftover activities and their timers from
		// acting during the next test.
		StartApp.closeAll();
	}

	/** A phone number no other test uses. */
	protected static String newPhone() {
		// For example, the first call gives 01077771001; numbers stay unique within one JVM run.
		return "0107777" + numbers.incrementAndGet();
	}

	/** Starts the app on a new phone up to the terms screen, its terms loaded from the server. */
	protected AuthConfirmCondition openTerms(String deviceId, String phone) throws Exception {
		StartApp.phone(app, deviceId, phone);
		StartApp.launch(app);
		assertNotNull(C2dmStandIn.register(app));
		AuthConfirmCondition terms = (AuthConfirmCondition) follow();
		TextView text = terms.findViewById(R.id.auth_confirm_condition_text);
		// Waits for the terms text to arrive from the server, so later clicks do not race with the
		// load.
		assertTrue(StartApp.waitUntil(5000, () -> text.getText().length() > 0));
		return terms;
	}

	/** Signs up a new user through the app's screens, from the launcher to Main. */
	protected Main signUp(String nick) throws Exception {
		String phone = newPhone();
		// The device id is built from the phone the same way serverUser builds it, so a server
		// user made with that phone has this same device id.
		AuthConfirmCondition terms = openTerms("dev" + phone, phone);
		// Both boxes must be ticked before continue is accepted; AuthTest checks the refusal
		// otherwise.
		terms.findViewById(R.id.auth_confirm_condition_check1_image).performClick();
		terms.findViewById(R.id.auth_confirm_condition_check2_image).performClick();
		terms.findViewById(R.id.auth_confirm_condition_continue_button).performClick();
		AuthInsertUserName name = (AuthInsertUserName) follow();
		((EditText) name.findViewById(R.id.auth_insert_user_name_edit_text_name)).setText(nick);
		name.findViewById(R.id.auth_insert_user_name_complete_button).performClick();
		return (Main) follow();
	}

	/** The next screen the app opens. */
	protected Activity follow() throws Exception {
		// Waits up to 5000 ms for the next started activity and fails with a message when none
		// appears.
		Activity next = StartApp.follow(app, 5000);
		assertNotNull("the app opened no screen", next);
		return next;
	}

	/** Signs up another user directly on the server, as another phone would; returns its user_manage_id. */
	protected static String serverUser(String nick, String phone) throws Exception {
		JSONObject reply = post("user/UserController/UserCertificateRequest", "user_phone_number", phone,
				"user_nick_name", nick, "user_os_type", "3", "user_mac_address", "dev" + phone);
		// The new user's id is read from the user_info object of the reply.
		return reply.getJSONObject("user_info").getString("user_manage_id");
	}

	/** A user made on the server who becomes my friend on both sides (he asks, I accept); returns his id. */
	protected static String friendOf(Main main, String nick) throws Exception {
		String phone = newPhone(), id = serverUser(nick, phone);
		assertCode("0", post("user/UserController/UserAddFriends", "user_manage_id", id,
				"user_phone_number", new MyDB(main).getMyInfo().USER_PHONE_NUMBER));
		assertCode("0", post("user/UserController/UserConfirmAddUser", "user_manage_id", Main.my_manage_id, "user_phone_number", phone));
		return id;
	}

	/** Posts a form to the server as another user's phone would, e.g. post("user/UserController/UserAddFriends", "name", "value"). */
	protected static JSONObject post(String endpoint, String... pairs) throws Exception {
		StringBuilder form = new StringBuilder();
		// Names and values alternate, so an odd count throws on pairs[i + 1]. Only the values are
		// URL-encoded; for example "a", "b c" becomes a=b+c.
		for (int i = 0; i < pairs.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
		}
		// The endpoint becomes <base>/app/<endpoint>.do on the replacement server.
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/app/" + endpoint + ".do").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		}
		// HttpURLConnection throws here on an HTTP error status, so a failing request fails the
		// test instead of returning an error body.
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** Asserts that a view shows the picture the app downloaded under that name. */
	protected static void assertShowsDownloaded(String name, Drawable shown) {
		Bitmap file = BitmapFactory.decodeFile(Download.download_path + name);
		// sameAs compares pixels, so the view must show a bitmap with the same content as the
		// downloaded file; a missing file or a drawable that is not a bitmap fails.
		assertTrue("shows " + name, file != null && shown instanceof BitmapDrawable && file.sameAs(((BitmapDrawable) shown).getBitmap()));
	}

	protected static void assertCode(String code, JSONObject reply) throws Exception {
		// The code is compared as a string, as it sits in the reply's result object.
		assertEquals(code, reply.getJSONObject("result").getString("code"));
	}

	protected interface Steps { void run() throws Exception; }

	/** Runs the steps while no server answers the app. */
	protected static void withoutServer(Steps steps) throws Exception {
		String server = System.getProperty("neochat.server");
		// Every request the app makes during the steps fails to connect.
		System.setProperty("neochat.server", "http://127.0.0.1:1");   // no server there
		try {
			steps.run();
		} finally {
			// Restoring the property in finally keeps later steps and tests on the real server
			// even when the steps throw.
			System.setProperty("neochat.server", server);
		}
	}
}
