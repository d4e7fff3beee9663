/*
 * Offers an invitation for a number that FriendsInvite passes as the "phone" extra. Tapping the
 * SMS button runs requestSmsMessageTask, which fetches the invitation text from the server through
 * ChatControl. It then opens the messaging app's composer addressed to that number with the text
 * as its body. The cancel image closes the screen.
 */
package com.cydenor.neochat.activity.invite;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.cydenor.neochat.R;
import com.cydenor.neochat.network.BeanInfoException;
import com.cydenor.neochat.network.ChatControl;

public class FriendsInvite_popup extends Activity {
	
	Context mContext = this;
	ImageView popup_cancel;	
	Button popup_sms, popup_email;
	
	LayoutInflater inflater;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.friend_invite_popup_layout);  
        popup_sms = (Button)findViewById(R.id.friend_invite_popup_sms_button);
        popup_email = (Button)findViewById(R.id.friend_invite_popup_email_button);
        popup_cancel = (ImageView)findViewById(R.id.friend_invite_popup_cancel_button);

    }
    
    @Override
	protected void onResume() {
		super.onResume();

		// Listeners are set on each resume, replacing the earlier ones.
		popup_sms.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            	new requestSmsMessageTask().execute("");
            }
        });
		
		popup_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
	           finish();
            }
        });
	}
	
	  void showToast(CharSequence msg) {
	        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	    }
	  
	private class requestSmsMessageTask extends AsyncTask<String, Integer, Long> {
		
		ProgressDialog progressDialog;
		/**
		 * Set in the background step and read in onPostExecute, which AsyncTask runs after
		 * doInBackground finishes.
		 */
		String ret;
		
	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	            // The dialog is cancelable, but cancelling it does not stop the request.
	            progressDialog=ProgressDialog.show(mContext,null, 
	            		getResources().getString(R.string.progress_string_please_wait),true, true);
	        }

	        @Override
	        protected Long doInBackground(String... strData) {
	        	long totalTimeSpent = 0;
	        	
	        	ChatControl cc = new ChatControl(mContext);
				try {
					// A BeanInfoException leaves ret null, which onPostExecute treats as a failed
					// fetch.
					ret = cc.requestSmsMessage();
				} catch (BeanInfoException e) {
					e.printStackTrace();
				}
				
	            return totalTimeSpent;
	        }

	        @Override
	        protected void onProgressUpdate(Integer... progress) {
	        }

	        @Override
	        protected void onPostExecute(Long result) {
	            progressDialog.dismiss();
	           
	           
	           if (ret != null) {
	        	 //가져온 서버 문서를 sms body 에 넣어 선택된 친구에게 보낼 문자 작성 화면을 연다.
	   			  String phone = getIntent().getExtras().getString("phone");
				  // An smsto: URI with ACTION_SENDTO opens an SMS composer for that number, and
				  // the sms_body extra pre-fills the fetched text. finish then closes the popup
				  // behind it.
				  Uri uri = Uri.parse("smsto:" + phone);
				  Intent it = new Intent(Intent.ACTION_SENDTO, uri);
				  it.putExtra("sms_body", ret);
				  startActivity(it);
				  finish();
				  
	           } else {
	        	   // Shown when the fetch gave no text, whether the server returned null or the
	        	   // call threw.
	        	   showToast("SMS 발송 정보를 가져올 수 없습니다.");
	           }
	        	
	  			
	        }
	        
        }
	
}
