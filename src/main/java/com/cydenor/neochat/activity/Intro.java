/*
 * Launch screen that decides which screen opens next. onCreate registers a receiver for the push
 * registration broadcast. It then calls createPushRId, which either finds a stored registration ID
 * or sends a registration request and shows a progress dialog. onResume checks for a saved
 * password hash: if one exists, the PIN dialog must be passed first. With no password and an ID
 * already stored, the delayed routing thread starts at once; with no ID, nothing happens until the
 * broadcast arrives. Both the thread and the receiver start the next screen and then finish this
 * activity.
 */
package com.cydenor.neochat.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.auth.AuthConfirmCondition;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.db.MyDB;
import com.cydenor.neochat.db.RIdDB;
import com.cydenor.neochat.util.Crypto;

public class Intro extends Activity implements Runnable {

	Context mContext;
	
	/**
	 * password holds the stored hash read in onResume; inputPinNumber is the last text typed into
	 * the PIN dialog.
	 */
	String password, inputPinNumber;
	SharedPreferences pref;
	EditText input_login_password;
	EditText input_login_password2;
	AlertDialog.Builder introAlertPin;
	/**
	 * Keeps the dialog currently on screen so makePassword can dismiss it before showing a
	 * replacement.
	 */
	AlertDialog pinDialog;
	LayoutInflater inflater;
	LinearLayout intro_password_input;
	
	Uri newUri;
	 
	//using it to know that we really need to register
	ProgressDialog progressDialog;
	/**
	 * Static, so the ID read from RIdDB in createPushRId is visible outside this activity; it
	 * stays null while no ID is stored.
	 */
	public static String push_registration_ID = null;
	/**
	 * Assigned in onCreate from createPushRId's result and read in onResume to decide whether
	 * routing may start without waiting for the broadcast.
	 */
	boolean alreadyHasRid = false; 	//최초에는 아직 Rid를 가지고 있지 않다.
	
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro_layout);
		mContext = this;
		
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        
        //GCM 클라우드 서버에서 정상적으로 가져왔는지를 확인한다.
        //해당 Broadcast가 호출이 안되면 ProgeveDialog자체가 보여지면 안된다.
		IntentFilter filter = new IntentFilter();
		// The receiver fires only for broadcasts that carry both this category and the PUSH_R_ID
		// action.
		filter.addCategory("com.cydenor.neochat");	
		filter.addAction("PUSH_R_ID");
		// Registered before createPushRId runs, so it is already listening when a registration
		// request is sent; it is unregistered in onDestroy.
		registerReceiver(mReceiver, filter);
		
        alreadyHasRid = createPushRId();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// 기본 탭 초기화
		SharedPreferences.Editor editor = this.getSharedPreferences("pref", MODE_PRIVATE).edit();
		// Runs on every resume, so the value stored under Default_Tab is reset to an empty string
		// each time this screen comes to the front.
		editor.putString("Default_Tab", "");
		editor.commit();
		
        //이전에 저장한 암호가 있는지를 검사한다.
        pref = this.getSharedPreferences("pref", MODE_PRIVATE);
        password = pref.getString("PASSWORD", "");
        // Any non-empty stored value makes the PIN dialog take priority, and routing then starts
        // only after a correct entry.
        if(!password.equalsIgnoreCase(""))
        	makePassword();	//저장된 암호를 입력 받는 필드를 만든다.
        else if(alreadyHasRid)		//이미 Rid를 받아 놓았기 때문에 다음 단계로
        	makeThread();			//기존 방식을 채택한다.
        						//RID가 없다면 수신이 될때까지 기다리도록 한다.
	}
	

	@Override
    protected void onDestroy() {
	    super.onDestroy();
		unregisterReceiver(mReceiver);
    }


	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
        public void onReceive(Context context, Intent intent) {
			// The received ID is stored through RIdDB so later launches find it, and the user is
			// sent straight to AuthConfirmCondition rather than through the check in run().
			if(intent.getAction().matches("PUSH_R_ID")) {
				String rid = intent.getStringExtra("R_ID");

                RIdDB rd = new RIdDB(mContext);
                rd.insertRID(rid);    //Rid를 저장한다
        				
				progressDialog.dismiss();
				Intent in = new Intent(Intro.this, AuthConfirmCondition.class);
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
				finish();
			}
		}
	};

	//흐름 
	//Rid 가 있다면 바로 true 반환, 없다면 등록 요청 이후 false 반환
	public boolean createPushRId() {
		// Local variable that shadows the field of the same name; onCreate copies the returned
		// value into the field.
		boolean alreadyHasRid = false;

        RIdDB rd = new RIdDB(mContext);
        push_registration_ID = rd.getRID();          //R_ID값을 꺼낸다.
        if(push_registration_ID == null)              //아직 R_ID가 없다면, 기기 등록을 해야한다.
        {
			Intent registrationIntent = new Intent("com.google.android.c2dm.intent.REGISTER");
			registrationIntent.setPackage("com.google.android.gsf");
			registrationIntent.putExtra("app", PendingIntent.getBroadcast(this, 0, new Intent(), 0)); // boilerplate
			registrationIntent.putExtra("sender", "push-sender@mail.example");
			// The request is sent with startService and no reply is returned here, so the method
			// returns false and the progress dialog stays up until mReceiver handles a PUSH_R_ID
			// broadcast.
			startService(registrationIntent);		//기기 등록을 요청하고 -> 받으면 DB에 저장한다.
		
            // Indeterminate and cancelable; mReceiver dismisses it.
            progressDialog = ProgressDialog.show(this, "인증 중", "Google server로 부터 Push인증을 받아오고 있습니다...", true, true);	
        }
        else		//있다면 등록 요청을 하지 않는다.
        	alreadyHasRid = true;

		
		return alreadyHasRid;
	}
	
	
	
    private void makeThread() {
    	new Thread(this).start();
    }
    
	@Override
	public void run() {
		try {
			// One-second pause before routing; an interruption is ignored and routing continues.
			Thread.sleep(1000);			
		} catch (Exception e) {
		}
		
		MyDB mdb = new MyDB(mContext);
		// With a manage ID in MyDB the user goes to Main, otherwise to AuthConfirmCondition; in
		// both cases this activity finishes.
		if(mdb.getMyManageID() != null) {
			Intent i = new Intent(this, Main.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		} else {
			Intent i = new Intent(this, AuthConfirmCondition.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}
	}
	
	
	/**
	 * Builds and shows a new PIN dialog on every call; the second input field is hidden, so only
	 * one entry is read.
	 */
	private void makePassword() {
		// 다이얼로그마다 새 입력 뷰를 쓴다 (한 뷰는 한 다이얼로그에만 붙는다)
		intro_password_input = (LinearLayout) inflater.inflate(R.layout.intro_password_input, null);
		input_login_password = (EditText) intro_password_input.findViewById(R.id.input_login_pin);
        input_login_password2 = (EditText) intro_password_input.findViewById(R.id.input_login_pin2);
		introAlertPin = new AlertDialog.Builder(this);
		
		input_login_password2.setVisibility(View.GONE);
        
		introAlertPin.setIcon(android.R.drawable.ic_menu_info_details);
		introAlertPin.setTitle(getResources().getString(R.string.enter_passwrod));
		introAlertPin.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				// 소프트 키보드 감추기
				InputMethodManager imm= (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(input_login_password.getWindowToken(), 0); 
				
				// 암호가 입력되지 않았다면...
				inputPinNumber = input_login_password.getText().toString();
				if (inputPinNumber.length() == 0) {
					showToast(getResources().getString(R.string.enter_passwrod_error1));
					makePassword();	// 버튼이 다이얼로그를 닫으므로 다시 묻는다
					return;
				} else {
					// The entry is hashed with Crypto.md5 and compared case-insensitively with the
					// stored value; only a match dismisses the dialog and starts routing.
					if(Crypto.md5(inputPinNumber).equalsIgnoreCase(password)) {
						dialog.dismiss();
						makeThread();
					} else {
						showToast(getResources().getString(R.string.enter_passwrod_error2));
						makePassword();
						return;
					}
				}
			}
		});
		introAlertPin.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showToast(getResources().getString(R.string.enter_passwrod_error3));
				moveTaskToBack(true);
				// Cancel ends the app: the task is moved to the background and then the process is
				// killed.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		introAlertPin.setView(intro_password_input);
		// Dismisses the previous dialog, if there is one, before showing the new one.
		if (pinDialog != null) pinDialog.dismiss();
		pinDialog = introAlertPin.show();
	}
	
	void showToast(CharSequence msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
