/*
 * Signs up a new user and checks that the id in the "pref" preferences matches MyDB, that the
 * server holds the push id from RIdDB, and that "registered" is "yes". It then clears the app id
 * on the server and resumes Main to check that the id is not sent again.
 */
package com.cydenor.neochat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Instrumentation;
import android.content.Context;

import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.db.MyDB;
import com.cydenor.neochat.db.RIdDB;

import org.json.JSONObject;
import org.junit.Test;

/** J4 sign-up, J6 the push id sent to the server once. */
public class SignUpTest extends AppTest {

	@Test
	public void newPhoneSignsUpAndSendsItsPushIdOnce() throws Exception {
		Main main = signUp("민수");
		String id = app.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("MY_ID", null);
		assertNotNull(id);
		assertEquals(id, new MyDB(main).getMyManageID());
		assertEquals(new RIdDB(app).getRID(), appIdOnServer(main));
		assertEquals("yes", app.getSharedPreferences("pref", 0).getString("registered", ""));

		post("user/UserController/UserUpdateAppId", "user_manage_id", id, "user_app_id", "");
		new Instrumentation().callActivityOnResume(main);
		assertEquals("", appIdOnServer(main));
	}

	private String appIdOnServer(Main main) throws Exception {
		// The server record is found by the TelephonyManager device id and OS type 3. optString
		// gives an empty string when user_app_id is absent.
		String device = ((android.telephony.TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		JSONObject user = post("user/UserController/UserLoginAgree", "user_mac_address", device, "user_os_type", "3")
				.getJSONObject("user_info");
		return user.optString("user_app_id");
	}
}
