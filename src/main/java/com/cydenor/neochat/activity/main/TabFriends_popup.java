/*
 * Shows a popup for one friend, chosen by the list and index passed in the launching intent, and
 * wires its buttons to call, rename, block or unblock, close, and open a chat. onResume reads the
 * intent extras, fills the name, state and phone views, and sets every click listener. Every
 * handler reads the same shared friendsList and index. The rename dialog stores its input in
 * newNick, and requestNickNameUpdateTask then reads it on both its background and UI-thread steps.
 * Block and unblock go through makeAlert, which updates the server, rebuilds the local friends
 * table and closes the popup.
 */
package com.cydenor.neochat.activity.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.chat.ChatRoom;
import com.cydenor.neochat.db.ChatRoomDB;
import com.cydenor.neochat.db.FriendsDB;
import com.cydenor.neochat.db.FriendsItem;
import com.cydenor.neochat.network.BeanInfoException;
import com.cydenor.neochat.network.ChatControl;

import java.util.ArrayList;

import org.json.JSONException;

public class TabFriends_popup extends Activity {
	Context mCtx = this;
	LayoutInflater inflater;
	View layout;
	ImageView popup_person_image, popup_cancel;
	TextView popup_person_name, popup_state;
	Button popup_chat, popup_edit_name, popup_block, popup_number;
	/**
	 * Filled from the "fromClass" extra; the value "ChatRoom" hides the rename and block buttons.
	 */
	String strFromClass = "";
	/**
	 * Written by the rename dialog's positive button just before the update task starts; read
	 * later by that task.
	 */
	String newNick = null;
	EditText etNick;
	ArrayList<FriendsItem> friendsList;
	/**
	 * Position in friendsList of the friend this popup shows.
	 */
	int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.friend_tab_chat_popup_layout);
		popup_person_image = (ImageView) findViewById(R.id.friend_popup_person_image);
		popup_person_name = (TextView) findViewById(R.id.friend_popup_person_name);
		popup_state = (TextView) findViewById(R.id.friend_popup_summary);
		popup_chat = (Button) findViewById(R.id.friend_popup_chat);
		popup_number = (Button) findViewById(R.id.friend_popup_number);
		popup_edit_name = (Button) findViewById(R.id.friend_popup_edit_name);
		popup_block = (Button) findViewById(R.id.friend_popup_block);
		popup_cancel = (ImageView) findViewById(R.id.friend_popup_cancel);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The extras are read here rather than in onCreate, so each resume rereads the intent. The
		// cast unboxes, so a missing "index" extra throws NullPointerException.
		index = (Integer) getIntent().getExtras().get("index");
		friendsList = getIntent().getParcelableArrayListExtra("friendsList");
		strFromClass = (String) getIntent().getExtras().get("fromClass");

		if (strFromClass.equals("ChatRoom")) {
			popup_edit_name.setVisibility(View.GONE);
			popup_block.setVisibility(View.GONE);
		}

		// A ban flag of "1" gives the button one label and any other value gives the other.
		if (friendsList.get(index).USER_FRIENDS_BAN.equals("1")) {
			popup_block.setText("차단해제하기");
		}
		else {
			popup_block.setText("차단하기");
		}
		
		popup_person_name.setText(friendsList.get(index).USER_FRIENDS_NAME);
		popup_state.setText(friendsList.get(index).USER_FRIENDS_STATE);
		popup_number
				.setText(friendsList.get(index).USER_FRIENDS_PHONE_NUMBER);

		popup_number.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly rather than opening the dialer.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:"
								+ friendsList.get(index).USER_FRIENDS_PHONE_NUMBER));
				v.getContext().startActivity(intent);

			}
		});

		popup_edit_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new field is created on each click and declared final so the positive-button
				// listener can read it.
				final EditText etNick = new EditText(mCtx);

				AlertDialog.Builder alert_edit = new AlertDialog.Builder(
						TabFriends_popup.this);

				alert_edit.setTitle("표시이름 변경");
				alert_edit.setMessage("변경할 이름을 입력하세요.");

				alert_edit.setView(etNick);

				alert_edit.setPositiveButton("확인",
				// 확인버튼
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int whichButton) {
								newNick = etNick
								.getText().toString();
								// An empty entry just cancels the dialog with no request. The ""
								// argument to execute is ignored by doInBackground.
								if ((newNick != null && !newNick.equals(""))) {
									new requestNickNameUpdateTask().execute("");
								} else {
									dialog.cancel();
								}
							}
						});
				alert_edit.setNegativeButton("취소",
				// 취소버튼
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int whichButton) {
								dialog.cancel();
							}
						});
				alert_edit.show();
			}
		});

		popup_block.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				makeAlert();
			}
		});

		popup_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		popup_chat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If no room key is found for the friend's manage id, a "new_chat" intent carries
				// a one-element names array. Otherwise an "old_chat" intent carries the key. The
				// popup itself stays open.
				ChatRoomDB crd = new ChatRoomDB(v.getContext());
				String roomkey = crd.getRK_with_memname(friendsList.get(index).USER_FRIENDS_MANAGE_ID);
				String[] names = {friendsList.get(index).USER_FRIENDS_MANAGE_ID};
				
				if(roomkey == null){
					Intent intent = new Intent("new_chat");
					intent.setClass(v.getContext(), ChatRoom.class);
					intent.putExtra("names", names);
					v.getContext().startActivity(intent);
				}else{
					Intent intent = new Intent("old_chat");
					intent.putExtra("roomkey",roomkey);
					intent.setClass(v.getContext(), ChatRoom.class);
					v.getContext().startActivity(intent);
				}
			}
		});
	}

	/**
	 * The confirmation message depends on whether the ban flag is "0". On OK, the branch tested
	 * the same way toggles the flag, sends the matching ban or unban request, and then closes the
	 * popup whatever the outcome.
	 */
	private void makeAlert() {
		AlertDialog.Builder alert = new AlertDialog.Builder(TabFriends_popup.this);

		if (friendsList.get(index).USER_FRIENDS_BAN.equals("0")) {
			alert.setMessage(R.string.friend_ban_notice);
		} else {
			alert.setMessage(R.string.friend_ban_remove_notice);
		}

		alert.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						ChatControl cc = new ChatControl(mCtx);

						if (friendsList.get(index).USER_FRIENDS_BAN.equals("0")) {
							String ret = null;
							// The in-memory flag is flipped before the request, so it stays
							// flipped even when the call throws and ret remains null.
							friendsList.get(index).USER_FRIENDS_BAN = "1";
							try {
								ret = cc.UserAddBanFriends(Main.my_manage_id,
										friendsList.get(index).USER_FRIENDS_MANAGE_ID);
							} catch (BeanInfoException e) {
								e.printStackTrace();
							}
							if (ret != null) {
								try {
									// The reply is parsed as a complete friend list. Parsing
									// happens before the delete, so a JSONException leaves the
									// existing table untouched.
									ArrayList<FriendsItem> al_to_add = cc.parseUserFriendsInfo(ret);
									FriendsDB fd = new FriendsDB(mCtx);
									if (fd.existFriendDB()) {
										fd.deleteAllFriends();
									}
									fd.insertFriends(al_to_add);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						} else {
							String ret = null;
							friendsList.get(index).USER_FRIENDS_BAN = "0";
							try {
								ret = cc.UserRemoveBanFriends(Main.my_manage_id,
										friendsList.get(index).USER_FRIENDS_MANAGE_ID);
							} catch (BeanInfoException e) {
								e.printStackTrace();
							}
							if (ret != null) {
								try {
									ArrayList<FriendsItem> al_to_add = cc.parseUserFriendsInfo(ret);
									FriendsDB fd = new FriendsDB(mCtx);
									if (fd.existFriendDB()) {
										fd.deleteAllFriends();
									}
									fd.insertFriends(al_to_add);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
						// Finishing here returns to the caller after either branch, including
						// failed requests.
						dialog.dismiss();
						finish();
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

	/**
	 * Renames the friend on the server, showing a progress dialog while the request runs. ret
	 * stays null when BeanInfoException is caught, and onPostExecute turns that into the
	 * network-error alert.
	 */
	private class requestNickNameUpdateTask extends
			AsyncTask<String, Integer, Long> {
		ProgressDialog progressDialog;
		String ret = null;

		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog is indeterminate and can be cancelled, and onPostExecute
			// dismisses it.
			progressDialog = ProgressDialog.show(TabFriends_popup.this.mCtx,
					null, getResources().getString(
							R.string.progress_string_please_wait), true, true);
		}

		@Override
		protected Long doInBackground(String... strData) {
			// Always returns 0, and onPostExecute does not use the value.
			long totalTimeSpent = 0;

			ChatControl cc = new ChatControl(mCtx);
			String friendsManageID = friendsList.get(index).USER_FRIENDS_MANAGE_ID;
			try {
				ret = cc.UserFriendsNickNameChange(friendsManageID, newNick);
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
			
			if(ret != null){
				// Success is judged by the static ChatControl.commonResult code being "0", not by
				// the contents of ret. On success, the local nickname row is updated and Main is
				// flagged. Any other code shows that result's error description.
				if (ChatControl.commonResult.getCode()
						.equalsIgnoreCase("0")) {
					
					FriendsDB friendsDB = new FriendsDB(mCtx);
					friendsDB.updateFriendNickname(friendsList.get(index).USER_FRIENDS_MANAGE_ID, newNick);
					Main main = new Main();
					main.setUpdatedNickName(true);
				}else{
					AlertDialog.Builder alert = new AlertDialog.Builder(mCtx);
					alert.setMessage(ChatControl.commonResult.getErrdesc());
					alert.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
					});
					alert.show();
				}
			}else{
				AlertDialog.Builder alert = new AlertDialog.Builder(mCtx);
				alert.setMessage(R.string.common_network_error);
				alert.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
				});
				alert.show();
			}
		}
	}
}
