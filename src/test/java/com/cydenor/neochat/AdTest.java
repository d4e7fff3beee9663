/*
 * Drives the ad features end to end through Robolectric against the replacement server that
 * AppTest starts. It covers choosing and deleting a balloon ad, choosing a background ad and
 * letting its usage timer report until the ad expires, and the expected-deposit menu with its
 * browser page and settings screen. The static helpers open the ad tab, build list rows through
 * the adapter, press OK on the newest alert dialog, and wait for a list to fill. Each test signs
 * up a fresh user, moves between screens with follow(), and checks the keys stored in MyDB after
 * each step.
 */
package com.cydenor.neochat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.app.Instrumentation;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydenor.neochat.activity.ad.AdBgChange;
import com.cydenor.neochat.activity.ad.BannerChange;
import com.cydenor.neochat.activity.config.ConfigMain;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.activity.pushcheck.ExpectedDeposit;
import com.cydenor.neochat.db.BannerItem;
import com.cydenor.neochat.db.MyDB;
import com.cydenor.neochat.util.Download;

import java.io.File;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.NeoServer;
import stubs.StartApp;

/** J18-J20 and J24: the ad tab, balloon and background ads, the expected deposit. */
public class AdTest extends AppTest {

	/** Opens the ad tab and returns the view its layout was built into. */
	static View adTab(Main main) {
		main.findViewById(R.id.main_tab_advertising).performClick();
		return main.getLinearBody();
	}

	/** Row i of a list as its adapter builds it. */
	static View row(ListView list, int i) {
		// A null convertView makes the adapter build a fresh row, so this works even for rows the
		// list has not laid out on screen.
		return list.getAdapter().getView(i, null, list);
	}

	/** Presses OK on the latest alert dialog. */
	static void ok() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work that the click posts, such as starting the next
		// screen, before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen's list once its adapter holds the given number of rows. */
	static ListView listOf(android.app.Activity screen, int id, int rows) throws Exception {
		ListView list = screen.findViewById(id);
		// Both checks are needed because the adapter can be null until the screen's fetch ends,
		// and only then does its count reach the expected number of rows.
		assertTrue(StartApp.waitUntil(10000, () -> list.getAdapter() != null && list.getAdapter().getCount() == rows));
		return list;
	}

	@Test
	public void balloonAdIsChosenShownOnTheAdTabAndDeleted() throws Exception {
		Main main = signUp("풍선");
		adTab(main).findViewById(R.id.tab_ad_used_balloon_select_button).performClick();
		BannerChange banners = (BannerChange) follow();
		ListView list = listOf(banners, R.id.banner_list, 3);
		// Listing the balloons has already stored the second ad's image in the download folder
		// under its ad key.
		assertTrue(new File(Download.download_path + "BL1002").exists());
		// Row 1 is the BL1002 ad, so selecting it must leave that key stored after OK.
		row(list, 1).findViewById(R.id.tab_ad_used_balloon_select_button).performClick();
		ok();
		main = (Main) follow();
		// A fresh MyDB reads the key from the table itself, not from a copy held by a screen.
		assertEquals("BL1002", new MyDB(app).getMyAdBlKey());
		View tab = adTab(main);
		assertEquals("메세지당 0.5량씩, 15.0량까지 적립", ((TextView) tab.findViewById(R.id.tab_ad_banner_script)).getText().toString());

		tab.findViewById(R.id.tab_ad_used_balloon_select_button).performClick();
		banners = (BannerChange) follow();
		assertEquals("메세지당 0.5량씩, 15.0량까지 적립", ((TextView) banners.findViewById(R.id.ad_selected_script)).getText().toString());
		banners.findViewById(R.id.tab_ad_used_balloon_delete_button).performClick();
		ok();
		// Deleting the choice stores the placeholder key rather than clearing the column.
		assertEquals("no_bl_key", new MyDB(app).getMyAdBlKey());

		// Back on the screen with a stale location fix and 20 more balloons, whose images the ad service lacks:
		// the list shows its first page anew, and the location updates end.
		Field f = NeoServer.class.getDeclaredField("bl");
		// The server stub keeps its balloon ads in a private map, so reflection is used to add
		// rows to it directly.
		f.setAccessible(true);
		@SuppressWarnings("unchecked")
		Map<String, Map<String, String>> bl = (Map<String, Map<String, String>>) f.get(server);
		// Twenty copies of BL1001 are added under the keys BL1911 to BL1930, each with its own
		// ad_key. With the 3 ads already there this makes 23, and the 20-row check below shows
		// that only the first page is listed.
		for (int i = 11; i <= 30; i++) {
			bl.put("BL19" + i, new LinkedHashMap<>(bl.get("BL1001")));
			bl.get("BL19" + i).put("ad_key", "BL19" + i);
		}
		LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// 600000 ms is ten minutes and 60000 ms is one minute; both providers are switched on, so
		// the screen finds a fix of each age when it resumes.
		fix(location, LocationManager.GPS_PROVIDER, 600000);
		fix(location, LocationManager.NETWORK_PROVIDER, 60000);
		try {
			// Pausing and resuming the screen runs its resume work again, which reloads the list
			// behind a loading dialog.
			new Instrumentation().callActivityOnPause(banners);
			new Instrumentation().callActivityOnResume(banners);
			// Checked right after resume: no location listener is left registered with the
			// manager.
			assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());
			Dialog loading = ShadowDialog.getLatestDialog();
			assertTrue(StartApp.waitUntil(10000, () -> !loading.isShowing()));
			ListView rows = banners.findViewById(R.id.banner_list);
			assertEquals(20, rows.getAdapter().getCount());
			// BL1001 in row 0 shows that the list restarted from its first page instead of
			// appending to the old rows.
			assertEquals("BL1001", ((BannerItem) rows.getAdapter().getItem(0)).ad_key);
		} finally {
			// Removing the added keys in finally leaves the shared static server unchanged for
			// later tests, even when an assertion fails.
			bl.keySet().removeIf(key -> key.startsWith("BL19"));
		}
	}

	/** A location provider, on, whose last fix is ageMs old. */
	private static void fix(LocationManager location, String provider, long ageMs) {
		shadowOf(location).setProviderEnabled(provider, true);
		Location last = new Location(provider);
		// Backdating the fix by ageMs makes it look that old to any code that compares its time
		// with the current clock.
		last.setTime(System.currentTimeMillis() - ageMs);
		shadowOf(location).setLastKnownLocation(provider, last);
	}

	@Test
	public void backgroundAdIsShownCountedAndDone() throws Exception {
		Main main = signUp("배경");
		adTab(main).findViewById(R.id.tab_ad_used_adbg_select_button).performClick();
		AdBgChange backgrounds = (AdBgChange) follow();
		ListView list = listOf(backgrounds, R.id.banner_list, 2);
		File image = new File(Download.download_path + "BG2001");
		// The image download finishes in the background, so the test waits for the file instead of
		// checking it once.
		assertTrue(StartApp.waitUntil(5000, image::exists));
		row(list, 0).findViewById(R.id.tab_ad_bg_select_button).performClick();
		ok();
		Main first = main;
		main = (Main) follow();
		new Instrumentation().callActivityOnDestroy(first);   // CLEAR_TOP ends the Main below, after the new one started
		// mThread is private, so reflection reads the first Main's timer thread to show that
		// destroying that Main stops the thread.
		Field timer = Main.class.getDeclaredField("mThread");
		timer.setAccessible(true);
		Thread ended = (Thread) timer.get(first);
		assertTrue("the ended Main's timer thread ends", StartApp.waitUntil(5000, () -> !ended.isAlive()));
		assertEquals("BG2001", new MyDB(app).getMyAdBGKey());
		// The chosen background must be the very bitmap decoded from the downloaded file, drawn as
		// Main's body background.
		assertShowsDownloaded("BG2001", main.findViewById(R.id.main_tab_Body).getBackground());
		View tab = adTab(main);
		assertEquals("봄맞이 화장품 할인\n5.0량, 0시간 사용 유지\n현재까지 사용 시간 : 0시간0분",
				((TextView) tab.findViewById(R.id.tab_ad_bg_title)).getText().toString());

		// Main's timer counts seconds in Main.my_bg_cnt and reports at 600: start each count at 599
		for (int used = 600; used <= 1800; used += 600) {
			// my_bg_cnt is a static string shared with Main's timer; setting it to 599 makes the
			// next tick reach 600 and send a report.
			Main.my_bg_cnt = "599";
			String expected = String.valueOf(used);
			// Each pass expects the stored used time to rise by 600, giving 600, 1200 and 1800 in
			// turn. The second condition lets a pass end once the ad has expired and its key has
			// been reset.
			assertTrue(StartApp.waitUntil(5000, () -> expected.equals(new MyDB(app).getMyInfo().USER_AD_BG_CURRENT_USED_TIME)
					|| "no_bg_key".equals(new MyDB(app).getMyAdBGKey())));
		}
		// Once the limit is reached, the user gets this toast and the background key falls back to
		// the placeholder.
		assertTrue(StartApp.waitUntil(5000, () -> "배경 사용 시간이 만료 되었습니다. 다른 배경을 선택해 주세요.".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("no_bg_key", new MyDB(app).getMyAdBGKey());
	}

	@Test
	public void expectedDepositOpensTheBrowserAndTheSettingsScreen() throws Exception {
		Main main = signUp("적립");
		adTab(main);
		// The item is selected by calling onMenuItemSelected directly, without opening the options
		// menu.
		main.onMenuItemSelected(0, new RoboMenuItem(R.id.tab_ad_expected_deposit));
		Intent[] browser = new Intent[1];
		// The one-element array lets the lambda hand back the started intent, because a lambda may
		// only capture effectively final locals.
		assertTrue(StartApp.waitUntil(5000, () -> (browser[0] = shadowOf(app).getNextStartedActivity()) != null));
		assertEquals(Intent.ACTION_VIEW, browser[0].getAction());
		// Only the address prefix is compared; whatever the app appends after it is not checked.
		assertTrue(browser[0].getDataString().startsWith("http://www.app-host.example/mobile/myinfo.php/neo"));

		main.onMenuItemSelected(0, new RoboMenuItem(R.id.tab_configuration));
		ConfigMain config = (ConfigMain) follow();
		ListView list = config.findViewById(R.id.config_main_list2);
		// Item 1 of the second settings list opens ExpectedDeposit.
		shadowOf(list).performItemClick(1);
		ExpectedDeposit deposit = (ExpectedDeposit) follow();
		TextView today = deposit.findViewById(R.id.expected_deposit_today_save_amount);
		// The amounts arrive from the server after the screen opens; waiting for any text avoids
		// reading the field while it is still empty.
		assertTrue(StartApp.waitUntil(5000, () -> today.getText().length() > 0));
		assertEquals("0", today.getText().toString());
		assertEquals("0", ((TextView) deposit.findViewById(R.id.expected_deposit_pc_save_amount)).getText().toString());
		deposit.findViewById(R.id.expected_deposit_confirm_button).performClick();
		assertTrue(deposit.isFinishing());
	}
}
