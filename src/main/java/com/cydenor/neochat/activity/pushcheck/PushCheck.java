package com.cydenor.neochat.activity.pushcheck;

import android.app.Activity;
import android.os.Bundle;

import com.cydenor.neochat.R;

/**
 * Push check list, opened from TabAd.
 * For now this only shows its layout; the screen's behaviour comes later.
 */
public class PushCheck extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.push_check_layout);
	}

}
