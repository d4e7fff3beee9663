/*
 * Shows a join prompt whose button opens the membership sign-up page in a browser. The phone_no
 * extra from the starting intent is appended to the page address, and the screen then closes.
 */
package com.cydenor.neochat.activity.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.cydenor.neochat.R;

public class AuthRequestJoin extends Activity {
	
	Button join;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auth_request_join_layout);
		
		join = (Button)findViewById(R.id.request_join_button);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		join.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// String concatenation turns a missing phone_no extra into the text "null" in the
				// path.
				Uri uri = Uri.parse("http://www.join-service.example/mobile/app_join.php/" + getIntent().getStringExtra("phone_no"));
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
				// Closing after the view intent means Back from the browser does not return to
				// this prompt.
				finish();
			}
		});
	}
	
	void showToast(CharSequence msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

}
