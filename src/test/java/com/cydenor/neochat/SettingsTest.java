/*
 * Opens the settings list from Main's menu for a freshly signed-up user and checks where its rows
 * lead and what several settings screens do. openSettings and tap are static so ProfileTest can
 * reach the profile screen the same way. tapped reports the activity a row started, or the latest
 * toast when none was started. The tests cover the notice and FAQ boards, the version screen with
 * and without a server, the saved chat font, and the ringtone, which push alerts must also play.
 */
package com.cydenor.neochat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.SoundPool;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydenor.neochat.activity.config.ConfigChat;
import com.cydenor.neochat.activity.config.ConfigMain;
import com.cydenor.neochat.activity.config.ConfigRingtone;
import com.cydenor.neochat.activity.config.FAQ;
import com.cydenor.neochat.activity.config.FriendsConfig;
import com.cydenor.neochat.activity.config.MyProfile;
import com.cydenor.neochat.activity.config.Notice;
import com.cydenor.neochat.activity.config.SoundManager;
import com.cydenor.neochat.activity.config.VersionInfo;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.activity.pushcheck.ExpectedDeposit;
import com.cydenor.neochat.db.MyDB;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import stubs.C2dmStandIn;
import stubs.StartApp;

public class SettingsTest extends AppTest {

	/** Main's menu opens the settings list. */
	static ConfigMain openSettings(AppTest t, String nick) throws Exception {
		Main main = t.signUp(nick);
		shadowOf(main).clickMenuItem(R.id.tab_configuration);
		return (ConfigMain) t.follow();
	}

	/** Taps row {@code row} of settings list {@code list}. */
	static void tap(ConfigMain config, int list, int row) {
		((ListView) config.findViewById(list)).performItemClick(null, row, row);
	}

	/** The screen the tapped row started (its class name), or the toast it showed. */
	private String tapped(ConfigMain config, int list, int row) {
		// getNextStartedActivity removes the intent it returns, so each tap is judged only by what
		// it started. Null means the row started nothing, and the latest toast is read instead.
		tap(config, list, row);
		android.content.Intent next = shadowOf(app).getNextStartedActivity();
		return next == null ? ShadowToast.getTextOfLatestToast() : next.getComponent().getClassName();
	}

	@Test
	public void settingsRowsOpenTheirScreensOrSayLater() throws Exception {
		ConfigMain config = openSettings(this, "설정");
		String later = "추후 지원 기능 입니다.";
		assertEquals(Notice.class.getName(), tapped(config, R.id.config_main_list1, 0));
		assertEquals(FAQ.class.getName(), tapped(config, R.id.config_main_list1, 1));
		assertEquals(VersionInfo.class.getName(), tapped(config, R.id.config_main_list1, 2));
		assertEquals(MyProfile.class.getName(), tapped(config, R.id.config_main_list2, 0));
		assertEquals(ExpectedDeposit.class.getName(), tapped(config, R.id.config_main_list2, 1));
		assertEquals(FriendsConfig.class.getName(), tapped(config, R.id.config_main_list2, 2));
		assertEquals(ConfigChat.class.getName(), tapped(config, R.id.config_main_list3, 0));
		// List 4 row 0 and list 6 row 3 start no screen and only show the later-support toast.
		assertEquals(later, tapped(config, R.id.config_main_list4, 0));
		assertEquals(ConfigRingtone.class.getName(), tapped(config, R.id.config_main_list5, 1));
		assertEquals(later, tapped(config, R.id.config_main_list6, 3));
	}

	/** Waits for the board, opens its first entry and checks the title and date over the body. */
	private void assertBoard(Activity screen, int listId, int entries, String title, String date, String body)
			throws Exception {
		ExpandableListView lv = screen.findViewById(listId);
		// The adapter is set once the board's entries arrive. Group 0's view and its first child
		// view are then built straight from the adapter, without expanding the group.
		assertTrue(StartApp.waitUntil(5000, () -> lv.getExpandableListAdapter() != null));
		assertEquals(entries, lv.getExpandableListAdapter().getGroupCount());
		View group = lv.getExpandableListAdapter().getGroupView(0, true, null, lv);
		View child = lv.getExpandableListAdapter().getChildView(0, 0, true, null, lv);
		assertEquals(title, ((TextView) group.findViewById(R.id.title)).getText().toString());
		assertEquals(date, ((TextView) group.findViewById(R.id.date)).getText().toString());
		// Only the start of the body is compared.
		assertTrue(((TextView) child.findViewById(R.id.contents)).getText().toString().startsWith(body));
	}

	@Test
	public void noticeAndFaqListTheServersEntries() throws Exception {
		ConfigMain config = openSettings(this, "공지");
		tap(config, R.id.config_main_list1, 0);
		assertBoard(follow(), R.id.expandable_list_view, 3, "네오챗 서비스 오픈 안내", "2012-03-02 10:00:00", "안녕하세요, 네오챗입니다.");
		tap(config, R.id.config_main_list1, 1);
		assertBoard(follow(), R.id.expandable_faq_list_view, 3, "친구는 어떻게 추가하나요?", "2012-03-02 10:00:00", "친구 초대 메뉴에서");
	}

	@Test
	public void versionShowsInstalledAndLatestOrSaysItCannot() throws Exception {
		ConfigMain config = openSettings(this, "버전");
		tap(config, R.id.config_main_list1, 2);
		VersionInfo version = (VersionInfo) follow();
		TextView latest = version.findViewById(R.id.current_version_text);
		// The installed version comes from the package manager and must follow two spaces. The
		// latest version appears only after the server answers, so it is waited for.
		String installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
		assertTrue(((TextView) version.findViewById(R.id.app_version_text)).getText().toString().endsWith("  " + installed));
		assertTrue(StartApp.waitUntil(5000, () -> latest.getText().toString().endsWith("  1.0")));

		// No server to answer: the screen says it cannot tell the latest version.
		String server = System.getProperty("neochat.server");
		// Binding port 0 picks a free local port, and closing the socket leaves nothing listening
		// there, so requests to it are refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("neochat.server", "http://127.0.0.1:" + closed.getLocalPort());
		}
		try {
			tap(config, R.id.config_main_list1, 2);
			// Reopening the version screen makes it query the unreachable address. The property is
			// restored in finally even if the toast never shows.
			follow();
			assertTrue(StartApp.waitUntil(5000, () -> "최신 버전 정보를 확인 할 수 없습니다.".equals(ShadowToast.getTextOfLatestToast())));
		} finally {
			System.setProperty("neochat.server", server);
		}
	}

	@Test
	public void chatFontSizeIsSaved() throws Exception {
		ConfigMain config = openSettings(this, "글자");
		tap(config, R.id.config_main_list3, 0);
		ConfigChat chat = (ConfigChat) follow();
		chat.findViewById(R.id.chat_font_big).performClick();
		assertEquals("BIG", app.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("Default_Font", null));   // ChatTest's room shows bubbles at this size
	}

	private static SoundPool pool(SoundManager sounds) throws Exception {
		// Reads the private mSoundPool field by reflection so its shadow can report which raw
		// resources were played.
		Field f = SoundManager.class.getDeclaredField("mSoundPool");
		f.setAccessible(true);
		return (SoundPool) f.get(sounds);
	}

	@Test
	public void ringtoneIsSavedPlayedAndUsedByPushAlerts() throws Exception {
		ConfigMain config = openSettings(this, "알림음");
		tap(config, R.id.config_main_list5, 1);
		ConfigRingtone ringtone = (ConfigRingtone) follow();
		// Choosing the fifth ringtone stores its file name in MyDB and plays knock5 through the
		// screen's own SoundManager.
		ringtone.findViewById(R.id.rb_ringtone5).performClick();
		assertEquals("Knock5.mp3", new MyDB(app).getMyRingtone());
		Field f = ConfigRingtone.class.getDeclaredField("mSoundManager");
		f.setAccessible(true);
		assertTrue(shadowOf(pool((SoundManager) f.get(ringtone))).wasResourcePlayed(R.raw.knock5));

		// The push from C2dmStandIn reaches the registered C2dm_BroadcastReceiver; the loop keeps
		// the last one found. Its SoundManager must also have played knock5, so alerts use the
		// saved ringtone. If no such receiver is registered, push stays null and the check fails.
		C2dmStandIn.push(app, "msg", "새 메시지", "no-room");
		C2dm_BroadcastReceiver push = null;
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
			if (w.broadcastReceiver instanceof C2dm_BroadcastReceiver) push = (C2dm_BroadcastReceiver) w.broadcastReceiver;
		}
		assertTrue(shadowOf(pool(push.mSoundManager)).wasResourcePlayed(R.raw.knock5));
	}
}
