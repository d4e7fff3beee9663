/*
 * Runs the terms-agreement step after the code check, then sends the user either home or to name
 * entry. Each onResume resets both checkboxes and sends the device ID to requestUserLoginAgree in
 * requestLoginTask. A success response fills the terms text and URLs and only then makes
 * makeAuthButton attach the detail and continue listeners. With both terms checked, continue goes
 * straight to goHome when user_exist is "1". Otherwise requestPhoneNumberCheckTask reads the SIM
 * line number and asks the server whether that number is registered. A new number leads to
 * AuthInsertUserName, and a known one first has its device ID updated and then goes to goHome.
 */
package com.cydenor.neochat.activity.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.db.MyDB;
import com.cydenor.neochat.db.MyItem;
import com.cydenor.neochat.db.UserLoginInfo;
import com.cydenor.neochat.network.ChatControl;

import org.json.JSONException;

/**
 * 
 * @origin filename : AuthConfirmCondition.java 
 * @note 인증번호 입력 -> 이용 약관 동의 -> 홈
 *
 */
public class AuthConfirmCondition extends Activity {

	/**
	 * True means unchecked, and each tap on the matching image flips it. Continue proceeds only
	 * when both flags are false.
	 */
	Boolean check1_off = true; // 체크박스 2개 default
	Boolean check2_off = true;
	Button detail_button_1; //상세보기
	Button detail_button_2; //상세보기
	TextView condition1; //약관 내용
	TextView condition2;
	Button continueButton; //계속 버튼

	ImageView agree_check_1; //체크 이미지 2개 
	ImageView agree_check_2;
	String certi_no;
	/**
	 * Set only by requestPhoneNumberCheckTask from the SIM line number, and passed on to
	 * AuthInsertUserName or the device-ID update.
	 */
	String phone_num;
	String my_manage_id;
	/**
	 * Holds the value from getMacAddress, which is the telephony device ID, and is sent to every
	 * server request in this screen.
	 */
	String macAddress;
	String agree1_url;
	String agree2_url;
	/**
	 * Copied from the login-agree response. Continue compares it with "1" to choose between goHome
	 * and the phone-number check.
	 */
	String user_exist;    //가입유저 유무
	/**
	 * Shared server response, written by requestLoginTask and again by the device-ID update in
	 * requestPhoneNumberCheckTask. goHome takes the user info from whichever response wrote it
	 * last.
	 */
	UserLoginInfo ret;
    MyDB md = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auth_confirm_condition_layout);
		agree_check_1 = (ImageView)findViewById(R.id.auth_confirm_condition_check1_image);
		agree_check_2 = (ImageView)findViewById(R.id.auth_confirm_condition_check2_image);
		condition1 = (TextView)findViewById(R.id.auth_confirm_condition_text);
		condition2 = (TextView)findViewById(R.id.auth_confirm_condition_text2);
		detail_button_1 = (Button)findViewById(R.id.auth_confirm_condition_check1_button);
		detail_button_2 = (Button)findViewById(R.id.auth_confirm_condition_check2_button);
		continueButton = (Button)findViewById(R.id.auth_confirm_condition_continue_button);
	}

	private Context mContext = this;

	@Override
	protected void onResume() {
		super.onResume();
        // Recreated on every resume. goHome uses it to store the user record.
        md = new MyDB(mContext);
		agree_check_1.setBackgroundResource(R.drawable.ch_out); //체크박스 초기화
		agree_check_2.setBackgroundResource(R.drawable.ch_out); //체크박스 초기화
		// Returning to this screen drops any earlier agreement, so both terms must be checked
		// again.
		check1_off = check2_off = true;
		agree_check_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(check1_off) {
					agree_check_1.setBackgroundResource(R.drawable.ch_on);
					check1_off = false;
				}
				else {
					agree_check_1.setBackgroundResource(R.drawable.ch_out);
					check1_off = true;
				}
			}

		});

		agree_check_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(check2_off) {
					agree_check_2.setBackgroundResource(R.drawable.ch_on);
					check2_off = false;
				}
				else {
					agree_check_2.setBackgroundResource(R.drawable.ch_out);
					check2_off = true;
				}
			}

		});
		
		// A null device ID ends the activity through the dialog's OK button. Otherwise the terms
		// request runs again on every resume.
		macAddress = getMacAddress();
		if(macAddress != null) new requestLoginTask().execute("");
		else {
			AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
			alert.setMessage(R.string.mac_string_error);
			alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss(); 
					finish();
				}
			});
			alert.show();	
		}
	}

	/**
	 * Called only after a successful terms response, so agree1_url, agree2_url and user_exist are
	 * already set when any of these listeners can fire. Before that, taps on these buttons do
	 * nothing.
	 */
	private void makeAuthButton() {
		detail_button_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String url;
				if(agree1_url.startsWith("http")) url=agree1_url;
				else url = "http://"+agree1_url;
				Intent i = new Intent(android.content.Intent.ACTION_VIEW);
				Uri u = Uri.parse(url);
				i.setData(u);
				startActivity(i);
			}

		});

		detail_button_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String url;
				if(agree2_url.startsWith("http")) url=agree2_url;
				else url = "http://"+agree2_url;
				Intent i = new Intent(android.content.Intent.ACTION_VIEW);
				Uri u = Uri.parse(url);
				i.setData(u);
				startActivity(i);
			}

		});

		continueButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both flags must be false. An existing user ("1") reuses ret from the terms
				// request; any other value goes through the phone-number check first.
				if(!check1_off && !check2_off) {
					if(user_exist.equalsIgnoreCase("1")) goHome();
					else new requestPhoneNumberCheckTask().execute("");
				}
				else {
					showToast(getResources().getString(R.string.condition_agree_error));                                       //전체다 동의 해주세요.
				}
			}

		});
	}

	/**
	 * Needs ret to hold user info. It saves that record locally, stores its USER_MANAGE_ID as
	 * MY_ID, then opens Main and closes this screen.
	 */
	private void goHome() {
		MyItem mi  = ret.getUser_info();
		my_manage_id = mi.USER_MANAGE_ID;
		md.insertMy(mi);
		
		SharedPreferences sharedPref = getSharedPreferences("pref", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("MY_ID", my_manage_id); //my id 갱신
		// commit writes synchronously, so MY_ID is stored before Main starts.
		editor.commit();
		
		Intent i = new Intent(this, Main.class);                      //홈으로 이동
		i.putExtra("from", "auth");
		// CLEAR_TOP together with finish() removes the auth screens in this task's back stack that
		// sit above Main.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}

	private String getMacAddress() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();  //client unique key로 사용
	}

	/**
	 * Fetches the terms texts, terms URLs and user-existence flag for the device ID. The progress
	 * dialog blocks the screen until onPostExecute.
	 */
	private class requestLoginTask extends AsyncTask<String, Integer, Long> {
		ProgressDialog progressDialog;

		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(mContext, null,
					getResources().getString(R.string.progress_string_please_wait), true, true);
		}

		protected Long doInBackground(String... strData) {
			long totalTimeSpent = 0;

			ChatControl cc = new ChatControl(mContext);
			try {
				// If a JSONException is thrown, ret keeps its earlier value, which is null on the
				// first run and leads to the network-error dialog.
				ret = cc.requestUserLoginAgree(macAddress);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return totalTimeSpent;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {}

		@Override
		protected void onPostExecute(Long result) {
			progressDialog.dismiss();
			if(ret != null)
			{
				// "0" is the success code. Any other code shows the server's error description and
				// leaves the buttons without listeners.
				if(ret.getResult().getCode().equalsIgnoreCase("0")) {
					condition1.setText(ret.getAgree1());
					condition2.setText(ret.getAgree2());
					agree1_url =ret.getAgree1_url();
					agree2_url =ret.getAgree2_url();
					user_exist = ret.getUser_exist();
					makeAuthButton();
				}
				else {
					AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
					alert.setMessage(ret.getResult().getErrdesc());
					alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {dialog.dismiss(); }
					});
					alert.show();
				}
			}
			else
			{
				AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
				alert.setMessage(R.string.common_network_error);
				alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {dialog.dismiss(); }
				});
				alert.show();
			}
		}
	}

	/**
	 * Its own user_exist field hides the activity's field, so the result of this check never
	 * changes the one that continue reads.
	 */
	private class requestPhoneNumberCheckTask extends AsyncTask<String, Integer, Long> {
		ProgressDialog progressDialog;
		ChatControl cc = null;
		String user_exist = null;

		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(mContext, null,
					getResources().getString(R.string.progress_string_please_wait), true, true);
		}

		protected Long doInBackground(String... strData) {
			long totalTimeSpent = 0;
			cc = new ChatControl(mContext);
			
			TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			// Normalises the SIM number into the 010 form. For example, "+821012345678" →
			// substring(3) = "1012345678" → "01012345678". A null line number leaves phone_num as
			// it was.
			if (mgr.getLine1Number() != null)  {
				if(mgr.getLine1Number().startsWith("010")){
					phone_num = mgr.getLine1Number();    //010일 경우
				}
				else {
					phone_num = "0"+mgr.getLine1Number().substring(3); //국가번호인 경우 010으로 변경
				}
			}
			
			try {
				user_exist = cc.requestUserLoginExistPhoneNumber(phone_num); //phone유저존재유무 체크
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return totalTimeSpent;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {}

		@Override
		protected void onPostExecute(Long result) {

			// Reads the static result that ChatControl fills during a request, here the one from
			// requestUserLoginExistPhoneNumber.
			if(ChatControl.commonResult.getCode()  != null) {

				if(ChatControl.commonResult.getCode().equalsIgnoreCase("0"))
				{
					// "0" means the number is not registered, so name entry gets the phone number
					// and device ID. "1" updates the device ID for an existing account.
					if(user_exist.equalsIgnoreCase("0")) {                //가입하지 않음
						progressDialog.dismiss();
						Intent i = new Intent(AuthConfirmCondition.this, AuthInsertUserName.class);
						i.putExtra("phone_num", phone_num);
						i.putExtra("macAddress", macAddress);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						finish();
					}
					else if(user_exist.equalsIgnoreCase("1")) {  //가입함
						try {
							// Replaces ret, so goHome uses the user info returned by the device-ID
							// update.
							ret = cc.requestUserUpdateMacAddress(phone_num, macAddress);
						} catch (JSONException e) {
							e.printStackTrace();
							ret = null;	// 약관 조회의 응답을 이 요청의 것으로 쓰지 않는다
						}
						new UserLoginInfo();
						progressDialog.dismiss();
						if(ret != null)
						{
							// commonResult now holds the code from the device-ID update, not from
							// the existence check.
							if(ChatControl.commonResult.getCode().equalsIgnoreCase("0")) goHome();
							else {
								AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
								alert.setMessage(ChatControl.commonResult.getErrdesc());
								alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {dialog.dismiss(); }
								});
								alert.show();
							}
						}
						else
						{
							AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
							alert.setMessage(R.string.common_network_error);
							alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {dialog.dismiss(); }
							});
							alert.show();
						}

					}
					else showToast("알수 없는 에러 입니다.");                      
				}
				else {
					AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
					alert.setMessage(ChatControl.commonResult.getErrdesc());
					alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {dialog.dismiss(); }
					});
					alert.show();
				}
			}
			else {
				AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
				alert.setMessage(R.string.common_network_error);
				alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {dialog.dismiss(); }
				});
				alert.show();
			}

		}
	}

    void showToast(CharSequence msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

}
