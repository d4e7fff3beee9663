/*
 * Checks the SMS verification code that the phone-entry step received, and forwards to the terms
 * step on a match. The expected code arrives as an intent extra and can be replaced through the
 * resend button. The change-number link returns to phone entry.
 */
package com.cydenor.neochat.activity.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydenor.neochat.R;
import com.cydenor.neochat.network.BeanInfoException;
import com.cydenor.neochat.network.ChatControl;

public class AuthInsertCertiNo extends Activity {
	String phone_num;
	String certi_no;
	TextView auth_no;
	TextView change_phone_no;
	TextView phone_no;
	TextView my_phone_no;
	LinearLayout layout;
	Intent intent;
	Context mContext = this;
	
	Button confirm;
	Button resend_sms;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auth_insert_certi_no_layout);
		intent = getIntent();
		// The expected code and phone number come from AuthInsertPhoneNo's extras. certi_no is the
		// value typed input is compared against.
		certi_no = intent.getStringExtra("certi_no");
		phone_num = intent.getStringExtra("phone_no");
		confirm = (Button)findViewById(R.id.auth_insert_certi_no_button_confirm);
		resend_sms = (Button)findViewById(R.id.auth_insert_certi_no_button_sms);
		auth_no = (TextView)findViewById(R.id.auth_insert_certi_no_edit_text_certi_no);
		change_phone_no = (TextView)findViewById(R.id.auth_input_certi_no_change_phone);
		my_phone_no = (TextView)findViewById(R.id.auth_input_certi_no_text_my_phone_no);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Listeners and the displayed number are set again on every resume.
		my_phone_no.setText(phone_num);
		
		confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The emptiness test strips spaces, but the match below compares the raw text. So
				// " 1234" does not match "1234".
				if(auth_no.getText().toString().replace(" ", "").equals("")) showToast(getResources().getString(R.string.auth_number_empty_error)); //번호입력 해주세요
				else {
					if(auth_no.getText().toString().equals(certi_no)){
					Intent i = new Intent(AuthInsertCertiNo.this, AuthConfirmCondition.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.putExtra("phone_no", phone_num);
					i.putExtra("certi_no", certi_no);
					// The terms fields received from phone entry are passed along unchanged.
					i.putExtra("agree1", intent.getStringExtra("agree1"));
					i.putExtra("agree2", intent.getStringExtra("agree2"));
					i.putExtra("agree1_url", intent.getStringExtra("agree1_url"));
					i.putExtra("agree2_url", intent.getStringExtra("agree2_url"));
					startActivity(i);
					finish();
					}
					else Toast.makeText(mContext, "인증번호가 일치 하지 않습니다!", Toast.LENGTH_SHORT).show();
				}
			}

		});
		
		resend_sms.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String[] ret = null;	// 요청이 실패하면 null 그대로 둔다
				ChatControl cc = new ChatControl(mContext);
				try {
					// A new code replaces certi_no only when ret[0] is "0". A null result or
					// another code leaves the old code in place and shows nothing.
					ret = cc.UserLoginRequest(phone_num);
				} catch (BeanInfoException e) {
					e.printStackTrace();
				}
				if(ret != null) {
					if(ret[0].equalsIgnoreCase("0")) {
						certi_no = ret[1];
						Toast.makeText(mContext, "인증번호가 전송되었습니다.",
								Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		
		change_phone_no.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Goes back to phone entry and closes this screen, so the number can be entered
				// again.
				Intent i = new Intent(AuthInsertCertiNo.this, AuthInsertPhoneNo.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});

	}
	
	void showToast(CharSequence msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
