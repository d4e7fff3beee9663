/*
 * Collects the phone number and asks the server to send a verification code to it. The field is
 * pre-filled from the SIM line number, and a confirmation dialog shows the number before
 * requestCertiTask sends it. The response array decides the next screen: verification-code entry
 * when the code is "0", AuthRequestJoin when it is "2", and a failure toast in every other case.
 */
package com.cydenor.neochat.activity.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cydenor.neochat.R;
import com.cydenor.neochat.network.BeanInfoException;
import com.cydenor.neochat.network.ChatControl;

/**
 * 
 * @origin filename : AuthInsertPhoneNo.java 
 * @note 전화번호 입력 -> 인증번호 입력
 *
 */
public class AuthInsertPhoneNo extends Activity {

	EditText inputnum;
	Button nextButton;
	String phone_no;
	Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.auth_insert_phone_no_layout); 
		mContext = this;
		inputnum = (EditText)findViewById(R.id.auth_insert_phone_no_edit_text_phone_no);
		nextButton = (Button)findViewById(R.id.auth_insert_phone_no_button_next);

	} 

	@Override
	protected void onResume() {
		super.onResume();
		
		TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);  //번호 가져오기
		// Runs on every resume, so it overwrites any edit with the SIM number when one exists.
		// "+821012345678" becomes "0" + "1012345678" = "01012345678".
		if (mgr.getLine1Number() != null)  {
			if(mgr.getLine1Number().startsWith("010")){
				inputnum.setText(mgr.getLine1Number());    //010일 경우
			}
			else {
				inputnum.setText("0"+mgr.getLine1Number().substring(3)); //국가번호인 경우 010으로 변경
			}
		}
		
		nextButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Input containing only spaces counts as empty. Otherwise the text is used as
				// typed, spaces included.
				if(inputnum.getText().toString().replace(" ", "").equals(""))showToast(getResources().getString(R.string.phone_number_empty_error)); //번호입력 해주세요
				else {
					makeAlert();
				}
			}

		});
	}

	private void makeAlert() {
		// Captured when the dialog opens. requestCertiTask sends this field, not the live text
		// box.
		phone_no = inputnum.getText().toString();

		AlertDialog.Builder alert_auth = new AlertDialog.Builder(this); //인증 alert
		alert_auth.setTitle(getResources().getString(R.string.auth_phone_number)); //전화번호인증
		alert_auth.setMessage(phone_no+"\n\n"+getResources().getString(R.string.auth_confirm_phone_number)); //이 번호로 인증?

		alert_auth.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Each OK press starts a new request task.
				new requestCertiTask().execute("");    //인증번호 요청
			}
		});

		alert_auth.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			// Canceled.
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		alert_auth.show();

	}

	private class requestCertiTask extends AsyncTask<String, Integer, Long> {
		ProgressDialog progressDialog;
		String[] ret;

		protected void onPreExecute() {
			super.onPreExecute();
			// The last argument makes the progress dialog cancelable, but cancelling does not stop
			// the background request.
			progressDialog = ProgressDialog.show(mContext, null,
					getResources().getString(R.string.progress_string_please_wait), true, true);
		}

		protected Long doInBackground(String... strData) {
			long totalTimeSpent = 0;
			ChatControl cc = new ChatControl(mContext);
			try {
				ret= cc.UserLoginRequest(phone_no);
			} catch (BeanInfoException e) {
				e.printStackTrace();
			}
			return totalTimeSpent;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {}

		@Override
		protected void onPostExecute(Long result) {
			progressDialog.dismiss();
			// A "2" code opens AuthRequestJoin without finish(), so this screen stays underneath
			// it.
			if(ret != null && ret[0].equalsIgnoreCase("2")) {
				Intent i = new Intent(AuthInsertPhoneNo.this, AuthRequestJoin.class);
				i.putExtra("phone_no", phone_no);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
			else if(ret != null && ret[0].equalsIgnoreCase("0")) {
				Intent i = new Intent(AuthInsertPhoneNo.this, AuthInsertCertiNo.class);
				i.putExtra("phone_no", phone_no);
				i.putExtra("certi_no", ret[1]);
				i.putExtra("agree1", ret[2]);
				i.putExtra("agree2", ret[3]);
				i.putExtra("agree1_url", ret[4]);
				i.putExtra("agree2_url", ret[5]);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
			else {
				// Reached when the request threw an exception (ret stays null) or returned any
				// other code.
				showToast("인증에 실패했습니다. 다시 시도해 주세요.");
			}
		}
	}
    
    void showToast(CharSequence msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

}
