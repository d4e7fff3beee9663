/*
 * Shows an ad image from the launching intent's extras and offers three actions, each behind a
 * confirm dialog: chat with the advertiser, add the seller as a friend, or open the ad page in a
 * browser. The chat action runs PcChatCheckTask off the main thread and opens ChatRoom with either
 * a new room or an existing one, depending on the reply. The friend action, requestFriend, strips
 * dashes from the seller's phone number and calls ChatControl directly from the click handler,
 * showing a spinner dialog held in mDialog. Every value shown or sent comes from the intent
 * extras.
 */
package com.cydenor.neochat.activity.pushcheck;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.chat.ChatRoom;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.db.ChatRoomDB;
import com.cydenor.neochat.db.MyDB;
import com.cydenor.neochat.network.BeanInfoException;
import com.cydenor.neochat.network.ChatControl;

import java.util.StringTokenizer;

import org.json.JSONException;

public class PushCheckDetail extends Activity {
	WebView wv;
	Button chatBtn;
	Button requestFriendBtn;
	Button gohomeBtn;

	Context context = this;
	/**
	 * Assigned only by requestFriend; PcChatCheckTask builds its own ChatControl.
	 */
	ChatControl cc;

	/**
	 * Spinner dialog for requestFriend, created anew on each call.
	 */
	private Dialog mDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_check_detail_layout);

		chatBtn = (Button) findViewById(R.id.push_check_chat_with_advertiser);
		requestFriendBtn = (Button) findViewById(R.id.push_check_registe_friend);
		gohomeBtn = (Button) findViewById(R.id.push_check_go_home_page);
		wv = (WebView) findViewById(R.id.push_check_image_webview);
		wv.getSettings().setBuiltInZoomControls(true);
		wv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// A missing ad_image leaves the web view empty, and any exception from loadUrl is ignored
		// so the buttons still get set up.
		String imageUrl = getIntent().getStringExtra("ad_image");
		if (imageUrl != null) {
			try{
				wv.loadUrl(getIntent().getStringExtra("ad_image"));
			}catch(Exception e){
				
			}
		}
		// The label joins the more-prefix string, the ad_chat_point extra and the save-suffix
		// string; a missing extra is printed as the text null.
		chatBtn.setText(getResources().getString(R.string.push_check_string_more)+getIntent().getStringExtra("ad_chat_point")+getResources().getString(R.string.push_check_string_mp_save));
		chatBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				alert.setMessage(R.string.requested_chat_with_seller);
				alert.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Runs only after the user confirms. A new task is created for
								// each confirmation because an AsyncTask instance can execute only
								// once.
								new PcChatCheckTask().execute("");
							}
						});
				alert.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				alert.show();
			}
		});

		requestFriendBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				alert.setMessage(R.string.requested_friend_with_seller);
				alert.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								requestFriend();
							}
						});
				alert.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				alert.show();
			}
		});

		gohomeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				alert.setMessage(R.string.requested_go_home_page);
				alert.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// An absent or empty ad_url shows the no_banner_url toast instead
								// of starting a browser.
								if (getIntent().getStringExtra("ad_url") != null
										&& !getIntent().getStringExtra("ad_url")
												.equalsIgnoreCase("")) {
									String ad_url = getIntent().getStringExtra(
											"ad_url");
									// For URLs containing mobile/ad_view.php, the USER_ID and
									// USER_PW stored in MyDB are inserted as path segments right
									// after it. For example, .../mobile/ad_view.php?x becomes
									// .../mobile/ad_view.php/ID/PW/?x, and replace applies this to
									// every occurrence.
									if (ad_url.contains("mobile/ad_view.php")) {
										MyDB dbMy = new MyDB(context);
										ad_url = ad_url.replace(
												"mobile/ad_view.php",
												"mobile/ad_view.php/"
														+ dbMy.getMyInfo().USER_ID
														+ "/"
														+ dbMy.getMyInfo().USER_PW
														+ "/");
									}
									// ACTION_VIEW with the parsed URI hands the page to whichever
									// app handles it; if no app does, startActivity throws
									// ActivityNotFoundException.
									Intent i = new Intent("android.intent.action.VIEW");
									Uri u = Uri.parse(ad_url);
									i.setData(u);
									startActivity(i);
								} else {
									showToast(getResources().getString(
											R.string.no_banner_url));
								}

							}

						});
				alert.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				alert.show();

			}
		});

	}
	
	void showToast(CharSequence msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	protected void onCancelled() {

	}

	/**
	 * Asks the server whether a chat with the advertiser can start. onPostExecute reads the reply
	 * array as status at index 0, room key at 1 and ad URL at 2.
	 */
	private class PcChatCheckTask extends
			AsyncTask<String, Integer, Long> {
		ProgressDialog progressDialog;
		String[] ret = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog
					.show(context,
							null,
							getResources()
									.getString(
											R.string.progress_string_please_wait),
							true, true);
		}

		@Override
		protected Long doInBackground(String... strData) {
			long totalTimeSpent = 0L;

			String ad_key = getIntent().getStringExtra("ad_key");

			ChatControl cc = new ChatControl(context);

			try {
				// Either exception leaves ret null, which onPostExecute reports with the chat
				// error alert.
				ret = cc.AdPcSellerChat(Main.my_manage_id, ad_key);
			} catch (JSONException e) {
				e.printStackTrace();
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

			// Status "0" is success; when a room key is present, ret must also hold a third
			// element, since ret[2] is read.
			if (ret != null && ret[0].equalsIgnoreCase("0")) {
				new ChatRoomDB(context);
				String roomkey = ret[1];
				String[] names = { Main.my_manage_id };

				// With no room key, a new chat opens with this user's manage id as its only name.
				// Otherwise the existing room is reopened, tagged as coming from pcCheck and given
				// the ad URL.
				if (roomkey == null) {
					Intent intent = new Intent("new_chat");
					intent.setClass(context, ChatRoom.class);
					intent.putExtra("names", names);
					startActivity(intent);
				} else {
					Intent intent = new Intent("old_chat");
					intent.putExtra("roomkey", roomkey);
					intent.putExtra("from", "pcCheck");
					intent.putExtra("ad_url", ret[2]);
					intent.setClass(context, ChatRoom.class);
					startActivity(intent);
				}
			} else {
				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				alert.setMessage(R.string.push_check_chat_clicked_error_notice);
				alert.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				alert.show();

			}
		}
	}
	
	/**
	 * Runs from the confirm click on the main thread. It shows the spinner, waits for
	 * UserAddFriends to return, and dismisses the spinner before reporting the result.
	 */
	private void requestFriend() {
		String phone = getIntent().getStringExtra("ad_seller_phone_number");

		if (phone != null && !phone.equalsIgnoreCase("")) {
			RotateAnimation rotation = new RotateAnimation(0, 360,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			// At 2000 ms per turn, 12 repeats give 13 turns, so the spinner rotates for at most 26
			// seconds.
			rotation.setDuration(2000);
			rotation.setInterpolator(new LinearInterpolator());
			rotation.setRepeatCount(12);

			ProgressBar progressBar = new ProgressBar(context);

			progressBar
					.setIndeterminateDrawable(context.getResources()
							.getDrawable(R.drawable.spinner_black_76));
			progressBar.setAnimation(rotation);

			mDialog = new Dialog(context, R.style.NewDialog);

			mDialog.addContentView(progressBar, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			mDialog.show();

			cc = new ChatControl(context);

			String ret = null;
			// Only the first three dash-separated parts are kept and joined: 12-345-6789 becomes
			// 123456789, while 1-2-3-4 becomes 123. StringTokenizer skips empty parts, so 12--34
			// becomes 1234.
			if (phone.contains("-")) {
				StringTokenizer st = new StringTokenizer(phone, "-");
				String tel1 = st.nextToken();
				String tel2 = st.hasMoreTokens() ? st.nextToken() : "";
				String tel3 = st.hasMoreTokens() ? st.nextToken() : "";

				String newtel = tel1 + tel2 + tel3;
				Log.d("PushCheckDetail", "phone num is " + newtel);
				try {
					ret = cc.UserAddFriends(Main.my_manage_id, newtel);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				try {
					ret = cc.UserAddFriends(Main.my_manage_id, phone);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}


			// The spinner is dismissed before any result is shown, whether or not the call threw.
			mDialog.dismiss();
			if (ret != null && ret.equalsIgnoreCase("0")) {
				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				alert.setMessage(R.string.requested_friend);
				alert.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				alert.show();

			} else {
				// 요청이 거절되면 서버의 설명을, 응답이 없으면 네트워크 오류를 알린다
				showToast(ret != null ? ChatControl.commonResult.getErrdesc() : getResources().getString(R.string.common_network_error));
			}


		} else {
			// Reached when ad_seller_phone_number is missing or empty; no request is sent.
			showToast("친구등록 정보가 없습니다.");
		}

	}
}
