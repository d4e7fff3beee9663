/*
 * Launches the app from its entry point and checks where it lands. The first run stores a push
 * registration id and shows the terms screen. A later run neither registers again nor skips the
 * terms until sign-up is done, and a signed-up user goes to Main. A stored PIN hash makes the
 * start ask for the PIN before moving on.
 */
package com.cydenor.neochat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.cydenor.neochat.activity.auth.AuthConfirmCondition;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.db.RIdDB;
import com.cydenor.neochat.util.Crypto;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StartApp;

/** J1 start and registration, J2 PIN lock. */
public class IntroTest extends AppTest {

	@Test
	public void firstRunRegistersPushIdThenLaterRunsSkipIt() throws Exception {
		AuthConfirmCondition terms = openTerms("dev-first", newPhone());
		assertTrue(((android.widget.TextView) terms.findViewById(R.id.auth_confirm_condition_text)).getText().length() > 0);
		String rid = new RIdDB(app).getRID();
		// The registration done on first run leaves an id with the c2dm- prefix in RIdDB.
		assertTrue(rid.startsWith("c2dm-"));

		StartApp.launch(app);
		// With the id already stored, the second launch starts no registration service.
		assertNull("no second registration", shadowOf(app).getNextStartedService());
		assertEquals(AuthConfirmCondition.class, follow().getClass());
	}

	@Test
	public void signedUpUserGoesStraightToMain() throws Exception {
		signUp("지훈");
		StartApp.launch(app);
		assertEquals(Main.class, follow().getClass());
	}

	@Test
	public void pinLock() throws Exception {
		// A stored id skips registration. The PIN is kept as the MD5 of 4321 under PASSWORD in the
		// pref preferences.
		new RIdDB(app).insertRID("c2dm-pin");
		app.getSharedPreferences("pref", 0).edit().putString("PASSWORD", Crypto.md5("4321")).commit();

		Activity intro = StartApp.launch(app);
		assertEquals(R.string.enter_passwrod_error1, enterPin(""));
		assertEquals(R.string.enter_passwrod_error2, enterPin("1234"));
		AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
		Instrumentation device = new Instrumentation();
		device.callActivityOnPause(intro);   // to another app and back, the PIN dialog up
		device.callActivityOnResume(intro);
		// Pausing and resuming closes the open PIN dialog; enterPin then finds the new one that
		// the resume shows.
		assertFalse(asked.isShowing());
		assertEquals(0, enterPin("4321"));
		// The right PIN shows no toast and, since there is no sign-up yet, goes on to the terms.
		assertEquals(AuthConfirmCondition.class, follow().getClass());

		StartApp.launch(app);
		// Declining the PIN dialog shows the error3 toast.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.enter_passwrod_error3), ShadowToast.getTextOfLatestToast());
	}

	/** Types a PIN into the dialog that asks for it and presses OK; returns the toast's string id, or 0. */
	private int enterPin(String pin) throws Exception {
		// Clears earlier toasts so that a correct PIN, which shows none, yields 0.
		ShadowToast.reset();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue("the PIN is asked", dialog.isShowing());
		((EditText) dialog.findViewById(R.id.input_login_pin)).setText(pin);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the posted work so the toast the click shows is recorded.
		shadowOf(Looper.getMainLooper()).idle();
		String toast = ShadowToast.getTextOfLatestToast();
		// Any other toast maps to -1, which fails the caller's comparison.
		return toast == null ? 0 : toast.equals(app.getString(R.string.enter_passwrod_error1)) ? R.string.enter_passwrod_error1
				: toast.equals(app.getString(R.string.enter_passwrod_error2)) ? R.string.enter_passwrod_error2 : -1;
	}
}
