/*
 * Registers the user's nickname as the last step of phone authentication, then saves the account
 * locally and opens the main screen. The phone number, certificate number and MAC address arrive
 * as intent extras and are kept in fields. A click with a non-blank nickname starts a background
 * task that sends all four values through ChatControl. On result code "0" the parsed user record
 * goes into MyDB and the manage id into SharedPreferences before Main starts. Otherwise a dialog
 * shows the server's error text, or a toast appears when no response came back.
 */
package com.cydenor.neochat.activity.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.db.MyDB;
import com.cydenor.neochat.db.MyItem;
import com.cydenor.neochat.network.BeanInfoException;
import com.cydenor.neochat.network.ChatControl;

import org.json.JSONException;

public class AuthInsertUserName extends Activity {

	/**
	 * Holds the activity so the inner task can use it as the context for its dialogs and database.
	 */
	Context mContext;
	EditText userName;
	Button completeButton;
	String userNickName;
	String certi_no;
	String phone_num;
	ChatControl cc;
	String my_manage_id;
	String macAddress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auth_insert_user_name_layout);
		
		mContext = this;
		
		userName = (EditText)findViewById(R.id.auth_insert_user_name_edit_text_name);
		completeButton = (Button)findViewById(R.id.auth_insert_user_name_complete_button);
		
		Intent intent = getIntent();
		// Read once in onCreate; getStringExtra yields null for any extra the caller did not set,
		// and that null is sent as is.
		certi_no = intent.getStringExtra("certi_no");
		phone_num = intent.getStringExtra("phone_num");
		macAddress = intent.getStringExtra("macAddress");
	
	}

	@Override
   protected void onResume() {
		super.onResume();
		
		// Set in onResume, so each resume installs a fresh listener that replaces the previous
		// one.
		completeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				userNickName = userName.getText().toString();
				
				// Only spaces are stripped before the emptiness check, so input such as "   "
				// becomes "" and shows the alert.
				if( userNickName.replace(" ", "").equals("") ) {
					// 경고창
					makeAlert();
					
				} else {
					// cc and userNickName are fields the task reads on its worker thread, so both
					// must be assigned before execute.
					cc = new ChatControl(mContext);
					new requestCertificateTask().execute("");
				}
			}
		});

		
	}
	
	private void makeAlert(){
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(R.string.enter_nick_name_error);
		alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss(); // 닫기
			}
		});
		alert.show();
    }

	/**
	 * onPreExecute shows a cancelable progress dialog, doInBackground stores the raw server reply
	 * in ret, and onPostExecute branches on ret on the UI thread; the returned Long is always 0.
	 */
	private class requestCertificateTask extends AsyncTask<String, Integer, Long> {

		String ret = null;
		ProgressDialog progressDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(mContext, null, getResources().getString(R.string.progress_string_please_wait), true, true);
		}
		
		@Override
		protected Long doInBackground(String... strData) {
			long totalTimeSpent = 0;
			try {
				ret = cc.UserCertificateRequest(phone_num, certi_no, userNickName, macAddress);
			} catch (BeanInfoException e) {
				e.printStackTrace();
			}
			
			return totalTimeSpent;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {}
		
		@Override
		protected void onPostExecute(Long result) {
			if( ret != null ) { // 서버로부터 결과가 정상적으로 받아진 경우
				// 에러코드 체크
				// 0 일경우 인증 성공
				if(ChatControl.commonResult.getCode().equalsIgnoreCase("0")) {
					
					// The success test reads the static ChatControl.commonResult rather than ret,
					// so it relies on state shared through ChatControl.
					MyDB md = new MyDB(mContext);
					MyItem mi = new MyItem();
					// If parsing throws, mi stays the empty MyItem built above, and its fields are
					// what gets stored.
					try {
						mi = cc.parseUserInfo(ret);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					my_manage_id = mi.USER_MANAGE_ID;
					// user의 nicName 을 set
					mi.USER_NICKNAME = userName.getText().toString();
					md.insertMy(mi);
					
					// Stored under "MY_ID" in the private "pref" file, the same file ChatAdapter
					// reads for "Default_Font".
					SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
					SharedPreferences.Editor editor = pref.edit() ;
					editor.putString("MY_ID", my_manage_id) ;
					editor.commit();
					
					
					// 메인으로 이동
					Intent i = new Intent(AuthInsertUserName.this, Main.class);
					i.putExtra("from", "auth");
					// CLEAR_TOP removes activities above an existing Main, and finish() drops this
					// screen, so Back cannot return to it.
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					finish();
				}
				
				else {
					// 에러코드에 맞는 알림창 출력
					AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
					alert.setMessage(ChatControl.commonResult.getErrdesc());
					alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss(); // 닫기
						}
					});
					alert.show();
				}
			}
			else {
				showToast("인증에 실패했습니다. 다시 시도해 주세요.");
			}
			// Runs on every branch, so the dialog always closes once the result has been handled.
			progressDialog.dismiss();
		}

	}
	
	void showToast(CharSequence msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

}
