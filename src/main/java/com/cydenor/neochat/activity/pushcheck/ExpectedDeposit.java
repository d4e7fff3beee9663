package com.cydenor.neochat.activity.pushcheck;

import android.app.Activity;
import android.os.Bundle;

import com.cydenor.neochat.R;

/**
 * Expected deposit (saved points) screen, opened from ConfigMain.
 * For now this only shows its layout; the screen's behaviour comes later.
 */
public class ExpectedDeposit extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.expected_deposit_layout);
	}

}
