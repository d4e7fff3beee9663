package com.cydenor.neochat.activity.pushcheck;

import android.app.Activity;
import android.os.Bundle;

import com.cydenor.neochat.R;

/**
 * Ad follower screen, opened from Main's friend menu.
 * For now this only shows its layout; the screen's behaviour comes later.
 */
public class AdFollower extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ad_follower_layout);
	}

}
