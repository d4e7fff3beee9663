/*
 * Activity that shows the nickname-change layout without a title bar and keeps its text field in
 * etNick.
 */
package com.cydenor.neochat.activity.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;

import com.cydenor.neochat.R;

public class NewNickname extends Activity {

	EditText etNick;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.change_friends_nickname_layout);
		
		etNick = (EditText)findViewById(R.id.etnickname);
	
	}

	
}
