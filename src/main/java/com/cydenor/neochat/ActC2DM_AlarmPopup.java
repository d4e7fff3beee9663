package com.cydenor.neochat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.WindowManager.LayoutParams;

import com.cydenor.neochat.activity.Intro;

/*
 * activity for showing a popup to the user
 */
public class ActC2DM_AlarmPopup extends Activity {
	private AlertDialog dlg = null;
	/**
	 * Static so that one wake lock is shared by all instances; acquireCpuWakeLock keeps at most
	 * one held.
	 */
	private static PowerManager.WakeLock sCpuWakeLock;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
		 // gets the previously created WindowManager.LayoutParams
		getWindow().addFlags(
			      LayoutParams.FLAG_DISMISS_KEYGUARD          // dismiss keyguard, equiv. to swipe up
			    | LayoutParams.FLAG_TURN_SCREEN_ON            // turn screen on
			    | LayoutParams.FLAG_SHOW_WHEN_LOCKED        // display above keyguard
			    | LayoutParams.FLAG_KEEP_SCREEN_ON          // keep screen on
			    );

		// Taken in onCreate, so a popup opened while the device sleeps keeps the CPU running;
		// released in onDestroy.
		acquireCpuWakeLock(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseCpuLock();
	}
	
	@Override
	/*
	 * in this activity, two buttons are defined. 
	 * 버튼이 들어왔을때 해당스트링 값이 null 로 들어오면 버튼수를 줄일 것이다.
	 * 매개변수로 popup_title, popup_msg는 항상 들어와야할것이다.
	 */
	protected void onResume() {
		super.onResume();
		
		Intent intent = getIntent();
		String strTitle = intent.getStringExtra("popup_title"); // 타이틀 텍스트
		String strMsg = intent.getStringExtra("popup_msg"); // 메세지 텍스트
		String strBtn01 = intent.getStringExtra("popup_btn_01"); // 버튼01
		String strBtn02 = intent.getStringExtra("popup_btn_02"); // 버튼02
		
		// A new dialog is built on every resume from the extras of the starting intent; it replaces
		// the one shown before.
		AlertDialog.Builder popup = new AlertDialog.Builder(this);
		if(strTitle != null) popup.setTitle(strTitle);
		if(strMsg != null) popup.setMessage(strMsg);
		
		if(strBtn01 != null)
		{
			popup.setPositiveButton(strBtn01, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(ActC2DM_AlarmPopup.this, Intro.class);
				// If Intro is already in the task, the activities above it are cleared rather than
				// a second copy being stacked.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				ActC2DM_AlarmPopup.this.startActivity(intent);
				ActC2DM_AlarmPopup.this.finish();
			}});
		}
		
		if(strBtn02 != null)
		{
			popup.setNegativeButton(strBtn02, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {				
				// dlg is assigned by show() below, before any click can reach this handler.
				dlg.dismiss();
				ActC2DM_AlarmPopup.this.finish();
			}});
		}

		if (dlg != null) dlg.dismiss();
		dlg = popup.show();
		
	}
	
	  static void acquireCpuWakeLock(Context context) {
		        Log.d("C2dm", "Acquiring cpu wake lock");
		        // A second call is a no-op while the lock is held.
		        if (sCpuWakeLock != null) {
		            return;
		        }

		        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		        sCpuWakeLock = pm.newWakeLock(
		                PowerManager.PARTIAL_WAKE_LOCK |
		                PowerManager.ACQUIRE_CAUSES_WAKEUP |
		                PowerManager.ON_AFTER_RELEASE, "broadCastReceiver_wakeup");
		        sCpuWakeLock.acquire();
		    }

		    static void releaseCpuLock() {
		        Log.d("C2dm", "Releasing cpu wake lock");
		            if (sCpuWakeLock != null) {
		                sCpuWakeLock.release();
		                sCpuWakeLock = null;
		            }
		        }
}
