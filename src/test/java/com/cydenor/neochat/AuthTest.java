/*
 * Exercises the sign-up and login screens through their real flows against the replacement server.
 * It covers the two terms boxes and the pages they open, login by a device or a phone the server
 * already knows, the nickname check, and the phone-number and certification-code screens. When a
 * test needs a known account, serverUser creates it on the server first. Results are read from
 * toasts, dialogs, started intents and the ids the app stores.
 */
package com.cydenor.neochat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cydenor.neochat.activity.auth.AuthConfirmCondition;
import com.cydenor.neochat.activity.auth.AuthInsertCertiNo;
import com.cydenor.neochat.activity.auth.AuthInsertPhoneNo;
import com.cydenor.neochat.activity.auth.AuthInsertUserName;
import com.cydenor.neochat.activity.auth.AuthRequestJoin;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.db.MyDB;


import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StartApp;

/** J3 terms and login, J4 sign-up, J5 phone check screens. */
public class AuthTest extends AppTest {

	@Test
	public void termsNeedBothBoxesAndOpenTheirPages() throws Exception {
		// The device id is fixed but the phone is new, so the server knows neither.
		AuthConfirmCondition terms = openTerms("dev-terms", newPhone());
		terms.findViewById(R.id.auth_confirm_condition_check1_image).performClick();
		terms.findViewById(R.id.auth_confirm_condition_check2_image).performClick();
		// The first box's button opens its page in a browser rather than ticking the box.
		terms.findViewById(R.id.auth_confirm_condition_check1_button).performClick();
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// Only the scheme of the page address is checked.
		assertTrue(page.getData().toString().startsWith("http"));
		Instrumentation device = new Instrumentation();
		device.callActivityOnPause(terms);   // back from the page: both boxes are drawn unticked
		device.callActivityOnResume(terms);
		Dialog loading = ShadowDialog.getLatestDialog();   // the terms load again
		assertTrue(StartApp.waitUntil(5000, () -> !loading.isShowing()));
		// Continue is refused because resuming cleared the earlier ticks, even though both boxes
		// were clicked before.
		terms.findViewById(R.id.auth_confirm_condition_continue_button).performClick();
		assertEquals(app.getString(R.string.condition_agree_error), ShadowToast.getTextOfLatestToast());

		// The reset ensures the next assertion sees only the toast from the second attempt.
		ShadowToast.reset();
		// One ticked box is still not enough to continue.
		terms.findViewById(R.id.auth_confirm_condition_check1_image).performClick();
		terms.findViewById(R.id.auth_confirm_condition_continue_button).performClick();
		assertEquals(app.getString(R.string.condition_agree_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void knownDeviceLogsIn() throws Exception {
		String phone = newPhone();
		String id = serverUser("서연", phone);
		// The device id matches the server user's while the phone is a different new number, so
		// the device alone identifies the user.
		assertLogsIn(openTerms("dev" + phone, newPhone()), id);
	}

	@Test
	public void knownPhoneOnNewDeviceLogsIn() throws Exception {
		String phone = newPhone();
		String id = serverUser("도윤", phone);
		// Same phone on a new device id: login goes by phone. Afterwards the server reports the
		// new device id as known, with user_exist 1.
		assertLogsIn(openTerms("dev-new-" + phone, phone), id);
		assertEquals("1", post("user/UserController/UserLoginAgree", "user_mac_address", "dev-new-" + phone,
				"user_os_type", "3").getString("user_exist"));
	}

	private void assertLogsIn(AuthConfirmCondition terms, String id) throws Exception {
		terms.findViewById(R.id.auth_confirm_condition_check1_image).performClick();
		terms.findViewById(R.id.auth_confirm_condition_check2_image).performClick();
		terms.findViewById(R.id.auth_confirm_condition_continue_button).performClick();
		assertEquals(Main.class, follow().getClass());
		// The id is stored twice, under MY_ID in the pref file and in MyDB, and both must equal
		// the server's id.
		assertEquals(id, app.getSharedPreferences("pref", 0).getString("MY_ID", null));
		assertEquals(id, new MyDB(app).getMyManageID());
	}

	@Test
	public void emptyNicknameIsRefused() throws Exception {
		// Starts the nickname screen directly with the phone extra, skipping the earlier screens.
		Intent intent = new Intent(app, AuthInsertUserName.class).putExtra("phone_num", newPhone());
		AuthInsertUserName name = (AuthInsertUserName) StartApp.start(app, intent);
		((EditText) name.findViewById(R.id.auth_insert_user_name_edit_text_name)).setText("  ");
		name.findViewById(R.id.auth_insert_user_name_complete_button).performClick();
		assertEquals(app.getString(R.string.enter_nick_name_error),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void phoneCheckScreens() throws Exception {
		String member = newPhone();
		// A server user with this phone, so the phone screen treats the number as a member's.
		serverUser("하준", member);
		StartApp.phone(app, "dev-check", member);
		AuthInsertPhoneNo phoneScreen = (AuthInsertPhoneNo) StartApp.start(app, new Intent(app, AuthInsertPhoneNo.class));
		// Next asks for confirmation in a dialog before it goes on.
		phoneScreen.findViewById(R.id.auth_insert_phone_no_button_next).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		AuthInsertCertiNo certi = (AuthInsertCertiNo) follow();
		// The code travels to the certification screen as an intent extra and has six characters.
		String code = certi.getIntent().getStringExtra("certi_no");
		assertEquals(6, code.length());

		TextView codeField = certi.findViewById(R.id.auth_insert_certi_no_edit_text_certi_no);
		// A wrong code shows a mismatch toast and the screen stays.
		codeField.setText("x");
		certi.findViewById(R.id.auth_insert_certi_no_button_confirm).performClick();
		assertEquals("인증번호가 일치 하지 않습니다!", ShadowToast.getTextOfLatestToast());
		certi.findViewById(R.id.auth_insert_certi_no_button_sms).performClick();
		assertEquals("인증번호가 전송되었습니다.", ShadowToast.getTextOfLatestToast());
		// performClick returns a boolean, which Steps.run discards when the method reference is
		// matched to it.
		withoutServer(certi.findViewById(R.id.auth_insert_certi_no_button_sms)::performClick);   // the resend sends nothing, and the screen stays
		// The change-phone link returns to the phone screen.
		certi.findViewById(R.id.auth_input_certi_no_change_phone).performClick();
		assertEquals(AuthInsertPhoneNo.class, follow().getClass());

		// A new certification screen, with the right code both as an extra and in the field, goes
		// on to the terms screen.
		certi = (AuthInsertCertiNo) StartApp.start(app, new Intent(app, AuthInsertCertiNo.class)
				.putExtra("phone_no", member).putExtra("certi_no", code));
		((TextView) certi.findViewById(R.id.auth_insert_certi_no_edit_text_certi_no)).setText(code);
		certi.findViewById(R.id.auth_insert_certi_no_button_confirm).performClick();
		assertEquals(AuthConfirmCondition.class, follow().getClass());

		// A number the server lacks leads to the join request screen instead.
		StartApp.phone(app, "dev-check", newPhone());
		phoneScreen = (AuthInsertPhoneNo) StartApp.start(app, new Intent(app, AuthInsertPhoneNo.class));
		phoneScreen.findViewById(R.id.auth_insert_phone_no_button_next).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		AuthRequestJoin join = (AuthRequestJoin) follow();
		join.findViewById(R.id.request_join_button).performClick();
		Intent page = shadowOf(app).getNextStartedActivity();
		assertNotNull(page);
		// The join button opens a page whose address ends with the phone number passed to the
		// screen.
		assertTrue(page.getData().toString().endsWith("/" + join.getIntent().getStringExtra("phone_no")));
	}
}
