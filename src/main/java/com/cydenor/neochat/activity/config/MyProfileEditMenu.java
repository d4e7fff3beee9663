package com.cydenor.neochat.activity.config;

import android.app.Activity;
import android.os.Bundle;

import com.cydenor.neochat.R;

/**
 * Profile picture edit menu, opened from MyProfile.
 * For now this only shows its layout; the screen's behaviour comes later.
 */
public class MyProfileEditMenu extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.config_my_profile_picture_eidt_menu_layout);
	}

}
