/*
 * Signs up a user, opens My Profile from settings and checks the screen against the server's user
 * record. It then edits the name and state, sends a picture chosen through the gallery and then
 * the camera, and deletes it. Each step is checked on the screen, in the local MyDB row, in the
 * server's user_info and through the thumbnail file under Download.download_path. The helpers
 * return the activity the last tap started, via follow(), so each step continues on the screen the
 * previous one opened.
 */
package com.cydenor.neochat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydenor.neochat.activity.config.ConfigMain;
import com.cydenor.neochat.activity.config.MyProfile;
import com.cydenor.neochat.activity.config.MyProfileEditMenu;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.db.MyDB;
import com.cydenor.neochat.util.Download;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.StartApp;

public class ProfileTest extends AppTest {

	/**
	 * Row 0 of the second settings list opens MyProfile. The wait passes once no dialog is
	 * showing, or none was ever shown, so fields are read after any progress dialog closes; it
	 * fails after 5 seconds.
	 */
	private MyProfile openProfile(ConfigMain config) throws Exception {
		SettingsTest.tap(config, R.id.config_main_list2, 0);
		MyProfile profile = (MyProfile) follow();
		assertTrue(StartApp.waitUntil(5000, () -> ShadowAlertDialog.getLatestDialog() == null || !ShadowAlertDialog.getLatestDialog().isShowing()));
		return profile;
	}

	/** The picture menu, opened by tapping the profile picture; answers the device's picker with {@code answer}. */
	private MyProfileEditMenu pick(MyProfile profile, int button, String action, Intent answer) throws Exception {
		profile.findViewById(R.id.config_my_profile_person_image).performClick();
		MyProfileEditMenu menu = (MyProfileEditMenu) follow();
		// Button 0 only opens the menu. Any other button must start an activity for result with
		// the given action, and that request is then answered with RESULT_OK and answer, as the
		// device's picker would.
		if (button != 0) {
			menu.findViewById(button).performClick();
			ShadowActivity.IntentForResult asked = shadowOf(menu).getNextStartedActivityForResult();
			assertEquals(action, asked.intent.getAction());
			shadowOf(menu).receiveResult(asked.intent, Activity.RESULT_OK, answer);
		}
		return menu;
	}

	/**
	 * Posting UserInfoChange with no field but the id gives back the server's user_info object,
	 * which the test reads as the current record.
	 */
	private static JSONObject serverInfo(String id) throws Exception {
		return post("user/UserController/UserInfoChange", "user_manage_id", id).getJSONObject("user_info");
	}

	/**
	 * Only the HTTP status is read, so a 404 after the delete shows that the thumbnail is no
	 * longer served.
	 */
	private static int thumbnailStatus(String key) throws Exception {
		return ((HttpURLConnection) new URL(server.baseUrl() + "/mgapps/profile_thumnail/" + key).openConnection()).getResponseCode();
	}

	@Test
	public void profileIsRefreshedSavedAndItsPictureSentShownAndDeleted() throws Exception {
		ConfigMain config = SettingsTest.openSettings(this, "프로필");
		String id = Main.my_manage_id;
		MyProfile profile = openProfile(config);
		assertEquals("프로필", ((EditText) profile.findViewById(R.id.config_my_profile_my_name_input)).getText().toString());
		assertEquals(serverInfo(id).getString("user_phone_number"),
				((TextView) profile.findViewById(R.id.config_profile_my_phone_number)).getText().toString());

		((EditText) profile.findViewById(R.id.config_my_profile_my_name_input)).setText("새이름");
		((EditText) profile.findViewById(R.id.config_my_profile_my_state_input)).setText("회의 중");
		profile.findViewById(R.id.config_my_profile_save_button).performClick();
		assertTrue(StartApp.waitUntil(5000, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& profile.getString(R.string.config_myprofile_change_success).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		assertEquals("새이름", serverInfo(id).getString("user_nick_name"));
		assertEquals("회의 중", serverInfo(id).getString("user_state"));
		assertEquals("회의 중", new MyDB(app).getMyInfo().USER_STATE);

		// The gallery's picture, then the camera's, shows in the menu; adjust sends the camera's.
		Bitmap picked = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picked.compress(Bitmap.CompressFormat.PNG, 100, png);
		// The URI is only a key: the shadow content resolver serves the registered PNG bytes for
		// it, so the menu decodes a 16x16 picture from the gallery's answer.
		Uri photo = Uri.parse("content://media/external/images/media/7");
		shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
		MyProfileEditMenu menu = pick(profile, R.id.config_my_profile_picture_photo_gallery, Intent.ACTION_PICK, new Intent().setData(photo));
		ImageView shown = menu.findViewById(R.id.config_my_profile_picture_photo_image_view);
		assertEquals(16, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
		Bitmap taken = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
		taken.eraseColor(Color.RED);
		menu.findViewById(R.id.config_my_profile_picture_photo_camera).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		shadowOf(menu).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", taken));
		// Bitmap does not override equals, so this checks that the menu shows the very bitmap the
		// camera returned, in place of the gallery's.
		assertEquals(taken, ((BitmapDrawable) shown.getDrawable()).getBitmap());
		menu.findViewById(R.id.config_my_profile_picture_photo_adjust).performClick();
		assertTrue(StartApp.waitUntil(5000, menu::isFinishing));

		String key = new MyDB(app).getMyAvataKey();
		assertEquals(serverInfo(id).getString("user_avata_key"), key);
		// Deleting the local thumbnail and reopening the profile checks that it is fetched again.
		// Width 24 shows that the camera's picture was sent, not the gallery's 16-pixel one.
		File thumb = new File(Download.download_path + key);
		assertTrue(thumb.exists());
		assertTrue(thumb.delete());
		MyProfile again = openProfile(config);
		assertTrue(thumb.exists());
		Bitmap avatar = ((BitmapDrawable) ((ImageView) again.findViewById(R.id.config_my_profile_person_image)).getDrawable()).getBitmap();
		assertEquals(24, avatar.getWidth());

		// Deleting sets the local key to an empty string, drops user_avata_key from the server
		// record and removes the thumbnail, so its URL answers 404.
		MyProfileEditMenu delete = pick(again, 0, null, null);
		delete.findViewById(R.id.config_my_profile_picture_photo_delete).performClick();
		assertTrue(StartApp.waitUntil(5000, delete::isFinishing));
		assertEquals("", new MyDB(app).getMyAvataKey());
		assertFalse(serverInfo(id).has("user_avata_key"));
		assertEquals(404, thumbnailStatus(key));
	}
}
