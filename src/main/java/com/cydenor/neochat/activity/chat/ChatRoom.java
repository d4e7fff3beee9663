/*
 * Runs one chat room screen. It pages stored messages out of the local chat database into a
 * ListView and polls the server for new messages every five seconds. It also sends messages,
 * creating the room on the first send when there is no room key yet. Received and sent messages
 * are written to ChatDB first. A ContentObserver on the chat content URI, or the send task, then
 * reloads the visible window of rows and hands it to addChat, which swaps in a new ChatAdapter and
 * keeps the scroll position. The counters iViewPage, iViewStartNum, iViewNum and iTotalNum are
 * shared by the observer, the scroll listener, onResume and both send paths, so each of them must
 * keep these counters consistent.
 */
package com.cydenor.neochat.activity.chat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.ad.BannerChange;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.db.BannerDB;
import com.cydenor.neochat.db.BannerItem;
import com.cydenor.neochat.db.ChatDB;
import com.cydenor.neochat.db.ChatItem;
import com.cydenor.neochat.db.ChatRemainCntItem;
import com.cydenor.neochat.db.ChatRoomDB;
import com.cydenor.neochat.db.ChatRoomItem;
import com.cydenor.neochat.db.FriendSendDB;
import com.cydenor.neochat.db.FriendSendItem;
import com.cydenor.neochat.db.FriendsDB;
import com.cydenor.neochat.db.MyDB;
import com.cydenor.neochat.db.NeoChat_Provider;
import com.cydenor.neochat.db.NickNameDB;
import com.cydenor.neochat.db.PushCheckDB;
import com.cydenor.neochat.db.PushCheckItem;
import com.cydenor.neochat.network.ChatControl;
import com.cydenor.neochat.util.Download;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;

/**
 * The DB helpers and controlChat are created in onResume, not onCreate. The observer, onPause and
 * the send tasks all use dbChat, so they depend on onResume having run first.
 */
public class ChatRoom extends Activity {

	/**
	 * Static, so it is shared by every instance. It is recomputed whenever the scroll state
	 * changes. addChat and the send task read it to decide whether to keep the reader's position
	 * or jump to the newest row.
	 */
	public static boolean isBottomOfListView = true;
	private ChatControl controlChat;
	private MyDB dbMy;
	private ChatDB dbChat;
	private ChatRoomDB dbChatRoom;
	private ListView lvChat = null;
	private ChatEditText etSay;
	private Button btnSend;
	public static Button btnImoticon; // 이모티콘 버튼
	public static RelativeLayout rlImoticon; // 이모티콘 레이아웃
	/**
	 * The emoticon button, panel and flag are static and are overwritten by the most recently
	 * created instance. The back key and both send tasks close the panel through them.
	 */
	public static boolean bImoticonFlag = false; // 이모티콘 플래그
	private GridView gvImoticon; // 이모티콘 그리드뷰
	
	private WebView wvAd;
	
	private Context mContext;
	/**
	 * The rows currently shown. It is cleared and refilled from ChatDB on every reload, and the
	 * same list object is passed to the adapter.
	 */
	private ArrayList<ChatItem> alChatDB = new ArrayList<ChatItem>();
	private ArrayList<ChatItem> alChatDBBak = new ArrayList<ChatItem>();
	private FriendsDB fdb = null;
	private Download dm = null;
	private String[] strArrayNames;
	private InputMethodManager mIMM;
	/**
	 * strRoomKey stays null for a new chat until requestChatCreateTask parses the key from the
	 * server. makeChat uses that null to choose between creating the room and sending.
	 */
	private String strRoomKey, strSayToSave, strMyManageId, strMyBG, strMyBl,
			strMyBlUrl, strAction;
	private ChatAdapter adapterChat = null;
	private boolean bAdduser = false, bGoHomePage = false;
	private boolean bGoAdChange = false;
	private RelativeLayout llMainBG;

	private TextView tvChatRoomTitle;

	private ContentResolver resolverContent;
	private ContentObserver observerContent;
	private Handler mHandler = new Handler();

	private boolean downsuccess = false;

	/**
	 * Set in a receive task's onPreExecute and cleared in its onPostExecute, so the five-second
	 * poll never starts a second receive while one is still running.
	 */
	private boolean isStartedmessageReceive = false;
	private String strLastTime = "";

	// for scroll
	private int mCurrentX = 0; // 현재 scrolled x 좌표
	private int mCurrentY = 0; // 현재 scrolled y 좌표

	/**
	 * Starts at 1 and grows by one each time the list is scrolled to the top and left idle. The
	 * window size is iViewPage * iMaxViewNum rows.
	 */
	private int iViewPage = 1; // visible View Page
	private int iMaxViewNum = 50; // Max View number from chatting DB
	private int iViewNum = 0; // accumulated number to be viewed
	private int iTotalNum = 0; // get total no of chatting rows
	/**
	 * Together with iViewNum, this is passed to getChat_RK. Example: with 120 stored rows and page
	 * 1, the start is 70 and the count is 50.
	 */
	private int iViewStartNum = 0; // from where view start

	/**
	 * Stays false after a top scroll that already showed every stored row, so a further scroll to
	 * the top only undoes the page increment and does not reload.
	 */
	private boolean bUpdateFlag = true; // view update after scroll up ?
	private int friends_add_count;

	private ProgressDialog progDialog = null;
	/**
	 * Each run reschedules itself, so the poll continues until onPause removes the callback. The
	 * first run comes five seconds after onResume posts it.
	 */
	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			// Skips the tick when no room exists yet or a receive is still in flight. The next
			// tick is scheduled either way.
			if (strRoomKey != null && !isStartedmessageReceive) {
				new messageReceiveAsyncTask().execute(strRoomKey);
			}
			mHandler.postDelayed(mRunnable, 5000);
		}
	};

	/**
	 * Resets the flag to false, which onPause does on its next call.
	 */
	public void setGohomepage(boolean gohomepage) {
		bGoHomePage = gohomepage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_room);
		
		llMainBG = (RelativeLayout) findViewById(R.id.mainbg);
		
		// get listview
		lvChat = (ListView) findViewById(R.id.chat_list_view);
		
		wvAd = (WebView) findViewById(R.id.chat_room_ad_webview);

		tvChatRoomTitle = (TextView) findViewById(R.id.chat_room_text_title);

		// get edittext
		etSay = (ChatEditText) findViewById(R.id.chat_text_edit);

		// get send button
		btnSend = (Button) findViewById(R.id.chat_send_button);
		
		rlImoticon = (RelativeLayout) findViewById(R.id.chat_imoticon_div);
		// The emoticon panel starts hidden. The button toggles its visibility, the button
		// background and bImoticonFlag together.
		rlImoticon.setVisibility(View.GONE);
		
		btnImoticon = (Button) findViewById(R.id.icon_list_button);
		btnImoticon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(rlImoticon.getVisibility() == View.GONE) {
					rlImoticon.setVisibility(View.VISIBLE);
					btnImoticon.setBackgroundResource(R.drawable.f_btn_pre);
					bImoticonFlag = true;
				} else {
					rlImoticon.setVisibility(View.GONE);
					btnImoticon.setBackgroundResource(R.drawable.f_btn);
					bImoticonFlag = false;
				}
			}
		});
		
		gvImoticon = (GridView) findViewById(R.id.chat_imoticon_grid);
		gvImoticon.setAdapter(new ChatImoticonAdapter(this));

		lvChat.setSelector(R.drawable.list_selector);
		lvChat.setClickable(false);
		lvChat.setFocusable(false);
		lvChat.setDivider(null);
		lvChat.setCacheColorHint(Color.TRANSPARENT);

		// The field starts empty, so sending is disabled until the text watcher sees at least one
		// character.
		if (etSay.getText().length() == 0) { // 입력된 글자가 없을 때
			btnSend.setEnabled(false);
		}

		mIMM = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		mContext = this;

	
		// fdb is kept for the life of the activity and is used on every reload to attach each
		// row's avatar key from the sender's manage id.
		if (fdb == null)
			fdb = new FriendsDB(mContext);

		resolverContent = getContentResolver();
		// Runs on the main thread, because its Handler is created in onCreate. It fires whenever
		// anything notifies the chat content URI, including the receive task itself.
		observerContent = new ContentObserver(new Handler()) {
			@Override
			public void onChange(boolean selfChange) {

				super.onChange(selfChange);
				ArrayList<ChatItem> al_ci = new ArrayList<ChatItem>();
				
				// Recounts the rows so that messages inserted since the last load widen the
				// window. Example: page 1 with 30 rows loads start 0 and count 30. With 80 rows it
				// loads start 30 and count 50.
				iTotalNum = dbChat.getCount(strRoomKey);

				if (iTotalNum <= iViewPage * iMaxViewNum) {
					iViewStartNum = 0;
					iViewNum = iTotalNum;
				} else {
					iViewStartNum = iTotalNum - iViewPage * iMaxViewNum;
					iViewNum = iViewPage * iMaxViewNum;
				}
				
				al_ci = dbChat.getChat_RK(strRoomKey, iViewStartNum, iViewNum);
				alChatDB.clear();
				for (int t = 0; t < al_ci.size(); t++) {
					ChatItem ci = al_ci.get(t);
					// After the loop this holds the chattime of the last row loaded.
					strLastTime = ci.chattime;
					ci.avatakey = fdb
							.getFriendAvataKey(ci.from_user_manage_id);
					alChatDB.add(ci);
				}
				// Rebuilds the adapter from the refilled list. addChat keeps the scroll position
				// unless the list was at the bottom.
				addChat(alChatDB, mContext);
			}
		};
		// Registered with descendants set to true, so changes reported on URIs under the chat
		// content URI also trigger the reload.
		resolverContent.registerContentObserver(
				NeoChat_Provider.CHAT_CONTENT_URI, true, observerContent);

		strRoomKey = null;

		// EditText Listener
		TextWatcher watcher = new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only the background is tied to focusability. The enabled state below follows the
				// text length alone, so an empty field always disables sending.
				if (etSay.isFocusable()) {
					if (etSay.getText().length() > 0) {
						btnSend.setBackgroundResource(R.drawable.c_btn_y);
					} else {
						btnSend.setBackgroundResource(R.drawable.button_chat_send);
					}
				}

				if (etSay.getText().length() == 0) {
					btnSend.setEnabled(false);
				} else {
					btnSend.setEnabled(true);
				}
			}
		};
		etSay.addTextChangedListener(watcher);

		// listener for list view scroll detection
		// scrolling to the top loads the previous page of chats
		lvChat.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Counts as the bottom only when the last visible position is the final row.
				// Example: 50 rows with position 49 visible gives true.
				if (alChatDB.size() == ((view.getLastVisiblePosition()) + 1)) {
					isBottomOfListView = true;
				} else {
					isBottomOfListView = false;
				}

				switch (scrollState) {

				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					ArrayList<ChatItem> al_ci = new ArrayList<ChatItem>();

					// The previous page is loaded only when the scroll has stopped with the first
					// row visible. Touch and fling states do nothing.
					if (view.getFirstVisiblePosition() == 0) {
						al_ci = new ArrayList<ChatItem>();

						iViewPage++;

						// 이전 view number를 카피한다.
						// 이 number는 이용자가 보게 될 리스트 마지막의 위치이다.
						int viewNumPrev = iViewNum;

						// The second test also clamps once everything is already shown, so
						// iViewStartNum never goes below 0 from further subtraction.
						if (iTotalNum <= iViewPage * iMaxViewNum
								|| iTotalNum == iViewNum) {
							iViewStartNum = 0;
							iViewNum = iTotalNum;
						} else {
							iViewStartNum = iViewStartNum - iMaxViewNum;
							iViewNum = iViewNum + iMaxViewNum;
						}

						al_ci = dbChat.getChat_RK(strRoomKey, iViewStartNum,
								iViewNum);
						alChatDB.clear();

						for (int t = 0; t < al_ci.size(); t++) {
							ChatItem ci = al_ci.get(t);
							strLastTime = ci.chattime;
							ci.avatakey = fdb.getFriendAvataKey(ci.from_user_manage_id);
							alChatDB.add(ci);
						}

						// When the load returned every stored row, the first such scroll redraws
						// and sets bUpdateFlag false. Later top scrolls only take back the page
						// increment, so iViewPage stops growing past the data.
						if (dbChat.getCount(strRoomKey) == al_ci.size()) {

							if (!bUpdateFlag) { // 이전위치 유지 목적이니, 없는
												// 경우는 추가할 것이 없다.
								iViewPage--;
							} else {
								bUpdateFlag = false;
								addChat(alChatDB, mContext);
								// Keeps the reader near the rows they were viewing. Example:
								// moving from 100 to 120 rows selects position 20, the first of
								// the rows seen before.
								lvChat.setSelection(iTotalNum - viewNumPrev); 
							}

						} else {

							bUpdateFlag = true;
							addChat(alChatDB, mContext);

							// After a full page is added above, position iMaxViewNum, which is 50,
							// is the row that was first on screen before the load.
							lvChat.setSelection(iMaxViewNum);

						}
						
						int first = view.getFirstVisiblePosition();
				        int count = view.getChildCount();

				        // Asks the avatar loader to check the rows now laid out on screen.
				        imageRefresh(first, count);
					}
					break;

				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					break;

				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					break;
				}

			}

		});

		// A single spinner dialog is shown while the room loads and while a message is sent. The
		// receive task and the send tasks dismiss it in onPostExecute.
		progDialog = new ProgressDialog(this);
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setCanceledOnTouchOutside(false);
		progDialog.setMessage("메시지 전송중 입니다...");


	}
	
	/**
	 * For each of count rows whose avatar key is non-empty, checks whether a file of that name
	 * exists in the download directory. When it does not, it starts a thumbnail download and
	 * refreshes the adapter so the row redraws. One Download instance is created lazily and
	 * reused.
	 */
	private void imageRefresh(int first, int count) {
		String key = "";

		for (int i = 0; i < count; i++) {
			key = alChatDB.get(i).avatakey;

			if (key == null || key.equalsIgnoreCase("")) {
				continue;
			}

			File f = new File(Download.download_path + key);
			if (!f.exists()) {

				if (dm == null) {
					dm = new Download(mContext);
				}

				dm.downLoad(
						"http://203.0.113.10:8080/mgapps/profile_thumnail/"
								+ key, Download.download_path, key, false);
				adapterChat.notifyDataSetChanged();
			}

		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// While stopped, database changes do not reload the list. onRestart registers the observer
		// again, and onResume rebuilds the list anyway.
		resolverContent.unregisterContentObserver(observerContent);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onStop에서 해제한 observer를 다시 등록한다
		resolverContent.registerContentObserver(
				NeoChat_Provider.CHAT_CONTENT_URI, true, observerContent);
	}

	@Override
	protected void onPause() {
		// Stops the poll first, so no new receive starts after the screen leaves the foreground.
		mHandler.removeCallbacks(mRunnable);

		// Marks the room's chats read when leaving, using the dbChat created in onResume.
		dbChat.updateChatUnread(strRoomKey);

		if (bGoHomePage) {
			bGoHomePage = false;
		} else if (bGoAdChange) {
			bGoAdChange = false;
		} 
		
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the poll that onPause removed. Each resume rebuilds the DB helpers and reloads
		// the room from the intent.
		mHandler.postDelayed(mRunnable, 5 * 1000);

		dbMy = new MyDB(mContext);
		strMyManageId = this.getSharedPreferences("pref", Context.MODE_PRIVATE)
				.getString("MY_ID", "");

		bAdduser = false;
		controlChat = new ChatControl(mContext);
		dbChat = new ChatDB(mContext);
		dbChatRoom = new ChatRoomDB(mContext);

		// The parent receives result code 4444 whenever this screen has been resumed.
		setResult(4444);

		Intent intent = getIntent();
		strAction = intent.getAction();
		String from = intent.getStringExtra("from");
		
		// The ad web view is shown only when the screen was opened with from set to pcCheck. It
		// then loads the ad_url extra.
		if(from != null && from.equalsIgnoreCase("pcCheck")) {
			wvAd.setVisibility(View.VISIBLE);
			wvAd.getSettings().setBuiltInZoomControls(false);
			wvAd.loadUrl(intent.getStringExtra("ad_url"));
		}
		
		MyDB mdb = new MyDB(mContext);
		strMyBG = mdb.getMyAdBGKey();		
		
		// no_bg_key and no_bl_key mean no background or banner is set. Otherwise the key is a file
		// name in the download directory, or a banner key looked up for its URL.
		if (!strMyBG.equals("no_bg_key")) {
			Bitmap bm = BitmapFactory.decodeFile(Download.download_path
					+ strMyBG);
			Drawable d = new BitmapDrawable(bm);
			llMainBG.setBackgroundDrawable(d);
		}

		strMyBl = mdb.getMyAdBlKey();
		
		if (!strMyBl.equals("no_bl_key")) {
			BannerDB bdb = new BannerDB(mContext);
			strMyBlUrl = bdb.getBannerUrl(strMyBl);			
		}
		
		
		// The listener is set again on every resume. Text made only of spaces counts as empty, so
		// pressing send shows a hint toast instead of sending.
		btnSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String say = etSay.getText().toString().replace(" ", "");
				if (!say.equals("")) {
					// Disabled and covered by the dialog until the send task ends, so one press
					// sends once.
					btnSend.setEnabled(false);
					progDialog.show();
					makeChat();
				} else {
					showToast(getResources()
							.getString(R.string.request_send_message));
				}

			}

		});

		// old_chat opens an existing room by its roomkey extra. Any other action is a new chat
		// whose invitee names wait in strArrayNames until the first message creates the room.
		if (strAction.equals("old_chat")) {
			alChatDB.clear();
			ArrayList<ChatItem> al_ci = new ArrayList<ChatItem>();
			strRoomKey = intent.getStringExtra("roomkey");
			// Publishes the open room key through the static field in Main.
			Main.my_room = strRoomKey;

			if (strRoomKey != null) { // 에러방지 코드

				progDialog.show();
				// An immediate receive, so the room does not wait for the first five-second tick.
				// The rows already stored are loaded below while it runs.
				new messageReceiveAsyncTask().execute(strRoomKey);

				iTotalNum = dbChat.getCount(strRoomKey);

				if (iTotalNum <= iViewPage * iMaxViewNum) {
					iViewStartNum = 0;
					iViewNum = iTotalNum;
				} else {
					iViewStartNum = iTotalNum - iViewPage * iMaxViewNum;
					iViewNum = iViewPage * iMaxViewNum;
				}
				
				friends_add_count = intent.getIntExtra("friends_add_count", 0);

				// 3자부터 추가된 친구 수만큼 추가로 출력해주어야 한다.
				if (friends_add_count != 0) {
					// Widens the window by the number of friends just added, so those extra rows
					// are loaded too. Example: 50 rows shown plus 2 added gives a count of 52.
					iViewNum += friends_add_count;
				}

				al_ci = dbChat.getChat_RK(strRoomKey, iViewStartNum, iViewNum);

				for (int t = 0; t < al_ci.size(); t++) {
					ChatItem ci = al_ci.get(t);
					// Rows loaded when the room opens are marked read on the in-memory items only.
					ci.read = "1";
					strLastTime = ci.chattime;
					ci.avatakey = fdb
							.getFriendAvataKey(ci.from_user_manage_id);
					alChatDB.add(ci);
				}

			}

		} else {
			strArrayNames = intent.getStringArrayExtra("names");

		}

		// Runs in both branches, so a new chat starts with an empty adapter.
		addChat(alChatDB, mContext);
	}

	/**
	 * Keeps the raw text, emoticon tags included, in strSayToSave. The send tasks use that copy
	 * after the field is cleared, and failure paths put it back into the field.
	 */
	private void makeChat() {
		strSayToSave = etSay.getText().toString();
		if (!strSayToSave.replace(" ", "").equals("")) {

			if (strRoomKey != null) {
				new requestSendMessageTask().execute("");
				etSay.getText().clear();
				// The title is refreshed from the stored room members right after the send task is
				// started.
				setChatRoomTitle();
			} else {
				new requestChatCreateTask().execute("");
				etSay.getText().clear();
			}
		}
	}

	/**
	 * Downloads the user's own banner image under its key when the file is missing, using the
	 * image location stored for that key. A toast appears when the download reports failure.
	 */
	private void fileCheck() {

		File f = new File(Download.download_path + strMyBl);
		if (!f.exists()) {
			BannerDB bdb = new BannerDB(mContext);
			String imageLocation = bdb.getBannerImageLocation(strMyBl);

				Download dm = new Download(mContext);
				downsuccess = dm.downLoad(imageLocation,
						Download.download_path, strMyBl, false);

				if (!downsuccess) {
					showToast("광고 이미지를 다운로드 할 수 없습니다.");
				}
		}
	}
	


	@Override
	public void onBackPressed() {
		
		// The first back press only closes an open emoticon panel. Otherwise the screen finishes
		// and Main is brought back with load_chat_room, clearing the activities above it.
		if(bImoticonFlag) {
			rlImoticon.setVisibility(View.GONE);
			btnImoticon.setBackgroundResource(R.drawable.f_btn);
			bImoticonFlag = false;
		} else {
			super.onBackPressed();

			Intent i = new Intent("load_chat_room");
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.setClass(this, Main.class);
			startActivity(i);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Used for the first load and for every poll. The server call runs in the background, and all
	 * parsing and database writes run in onPostExecute on the main thread.
	 */
	private class messageReceiveAsyncTask extends
			AsyncTask<String, Integer, Long> {
		ChatControl cc = null;
		String ret = null;
		String roomkey = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			isStartedmessageReceive = true;
		}

		@Override
		protected Long doInBackground(String... params) {

			cc = new ChatControl(mContext);
			roomkey = params[0];
			try {
				// Uses the manage id read from preferences in onResume. On a JSONException, ret
				// stays null and the shared result code decides what onPostExecute does.
				ret = cc.ChatReceiveMessage(strMyManageId, roomkey);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Long result) {
			super.onPostExecute(result);

			ChatDB cd = new ChatDB(mContext);
			ChatRoomDB crd = new ChatRoomDB(mContext);
			PushCheckDB pcDB = new PushCheckDB(mContext);
			try {
				// ChatControl.commonResult holds the result of the last call. A null code is
				// reported as a network error, 0 means success, and any other code shows the
				// server's error description.
				if (ChatControl.commonResult.getCode() == null) {
					showToast(getResources().getString(
							R.string.common_network_error));
				} else if (ChatControl.commonResult.getCode().equalsIgnoreCase("0")) {
					ArrayList<ChatItem> chats = new ArrayList<ChatItem>();
					chats = cc.parseChatInfo(ret);
					String lastchat = null;

					if (chats != null) {
						for (int i = 0; i < chats.size(); i++) {
							// Received chats are stored as read, since the room is open on screen.
							chats.get(i).read = "1";
							lastchat = chats.get(i).chat_body;
							cd.insertChat(chats.get(i));

							// 보낸 사람의 광고 배너 다운로드
							if (chats.get(i).from_user_ad_bl_key != null
									&& !new File(Download.download_path
											+ chats.get(i).from_user_ad_bl_key).exists()) {
								String adBlReply = cc
										.AdBlInfo(chats.get(i).from_user_ad_bl_key);
								if (adBlReply != null) {
									BannerItem bi = cc.parseAdBlInfo(adBlReply);
									Download dm = new Download(mContext);
									dm.downLoad(bi.ad_image_location,
											Download.download_path,
											chats.get(i).from_user_ad_bl_key,
											false);
								}
							}

							// Remaining counts come from the same reply. Each time, the room's
							// counts are reset before the values from the reply are written.
							ArrayList<ChatRemainCntItem> al_rc = cc
									.parseRemainCount(ret);
							if (al_rc != null && al_rc.size() > 0) {
								cd.initChatRemain(roomkey);
								for (int t = 0; t < al_rc.size(); t++) {
									cd.updateChatRemainCnt(
											al_rc.get(t).chat_string_key,
											al_rc.get(t).chat_remain_count);
								}
							}
						}
					} else {
						Log.d("chatroom.dev", "Null get from ChatInfo");
					}

					if (chats != null && chats.size() > 0) {
						ArrayList<ChatRoomItem> al_cri = cc.parseChatroomInfo(ret);
						int length = al_cri.size();
						// The room's rows are replaced rather than merged. Every member row from
						// the reply is stored with the member count, the current time and the icon
						// marker.
						crd.deleteChatroom_rk(roomkey);
						if (al_cri != null) {
							boolean findNick = false;
							// Only the first member who is not the user gets that friend's
							// nickname as roomname.
							for (int k = 0; k < al_cri.size(); k++) {
								if (!findNick) {
									FriendsDB fdb = new FriendsDB(mContext);
									if (!al_cri.get(k).mem
											.equals(strMyManageId)) {
										String tmprn = fdb
												.getFriendNickName1(al_cri.get(k).mem);
										al_cri.get(k).roomname = tmprn;
										findNick = true;
									}
								}
								al_cri.get(k).memnum = length;
								al_cri.get(k).lastchatdate = getNow();
								al_cri.get(k).lasttext = lastchat;
								al_cri.get(k).lastchaticon = "icon";
								crd.insertChatroom(al_cri.get(k));
								// lastchat is cleared after the first insert, so only the first
								// stored member row carries the last message text.
								lastchat = null;
							}
						}
					}

					ArrayList<PushCheckItem> pcItems = new ArrayList<PushCheckItem>();
					pcItems = cc.parsePcInfo(ret);
					if (pcItems != null) {
						for (int i = 0; i < pcItems.size(); i++) {
							pcDB.insertPushCheckInfo(pcItems.get(i));
						}
					}
				} else {
					showToast(ChatControl.commonResult.getErrdesc());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The title is refreshed after the room rows may have been rewritten, even when the
			// call failed.
			setChatRoomTitle();
			progDialog.dismiss();

			// Notifying after all inserts makes the observer reload the visible window, which now
			// includes the new rows.
			mContext.getContentResolver().notifyChange(
					NeoChat_Provider.CHAT_CONTENT_URI, null);

			// Cleared last, so the next poll tick may start another receive.
			isStartedmessageReceive = false;
		}
	}

	// timer class implementation
	private class messageReceiveAsyncTaskByTimer extends
			AsyncTask<String, Integer, Long> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			isStartedmessageReceive = true;
		}

		@Override
		protected Long doInBackground(String... params) {

			ChatControl cc = new ChatControl(mContext);
			String ret = null;
			try {
				ret = cc.ChatReceiveMessage(Main.my_manage_id, strRoomKey);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			ArrayList<ChatItem> item = new ArrayList<ChatItem>();
			ArrayList<ChatRoomItem> item_room = new ArrayList<ChatRoomItem>();

			ChatDB cd = new ChatDB(mContext);
			ChatRoomDB crd = new ChatRoomDB(mContext);
			try {
				if (ret != null) {
					item = cc.parseChatInfo(ret);

					if (item != null) {
						for (int i = 0; i < item.size(); i++) {
							item.get(i).read = "0";

							File f = new File(Download.download_path
									+ item.get(i).from_user_ad_bl_key);

							// 보낸 사람의 광고 배너 다운로드
							if (item.get(i).from_user_ad_bl_key != null) {
								if (!item.get(i).from_user_ad_bl_key
										.equals("")
										&& !item.get(i).from_user_ad_bl_key
												.equals("no_bl_key")) {
									if (f.exists() == false) {
										String adBlReply = cc
												.AdBlInfo(item.get(i).from_user_ad_bl_key);
										if (adBlReply != null) {
											BannerItem bi = cc.parseAdBlInfo(adBlReply);
											Download dm = new Download(mContext);
											dm.downLoad(bi.ad_image_location,
													Download.download_path,
													item.get(i).from_user_ad_bl_key,
													false);

										}

									}
								} else {
									Log.d("chatroom.dev", "no bl key!!!!!!!!!!!!!");
								}
							}

							cd.insertChat(item.get(i));

							// db item 셋팅을 위한 추가처리
							cd.initChatRemain(strRoomKey);
							ArrayList<ChatRemainCntItem> al_rc = cc
									.parseRemainCount(ret);
							if (al_rc != null) {
								for (int t = 0; t < al_rc.size(); t++) {
									cd.updateChatRemainCnt(
											al_rc.get(t).chat_string_key,
											al_rc.get(t).chat_remain_count);
								}
							}

							if (crd.getRoomkeyCount() == 0) {

								  SimpleDateFormat cfmt = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss", Locale.KOREA); String cstrDate =
								  cfmt.format( new Date() );

								ChatRoomItem dummy = new ChatRoomItem();
								dummy.roomkey = strRoomKey;

								FriendsDB fdb = new FriendsDB(mContext);
								String tmprn = fdb
										.getFriendNickName1(item.get(i).from_user_manage_id);
								dummy.roomname = tmprn;
								dummy.memnum = 2;
								dummy.mem = item.get(i).from_user_manage_id;
								dummy.lastchatdate = cstrDate;
								dummy.lasttext = item.get(i).chat_body;
								dummy.lastchaticon = "icon";
								crd.insertChatroom(dummy);

							} else { //exist case
								ArrayList<ChatRoomItem> al_crDB = crd
										.getChatroom_RK(strRoomKey);
								if (al_crDB != null) {
									boolean findNick = false;
									for (int t = 0; t < al_crDB.size(); t++) {
										if (!findNick) {
											FriendsDB fdb = new FriendsDB(
													mContext);
											String tmprn = fdb
													.getFriendNickName1(item
															.get(i).from_user_manage_id);
											if (tmprn != null) {
												crd.updateChatroom_fromChat(strRoomKey,"roomname",tmprn);
												findNick = true;
											}
										}
										crd.updateChatroom_fromChat(strRoomKey, "lasttext", item.get(i).chat_body);
										crd.updateChatroom_fromChat(strRoomKey, "lastchatdate",item.get(i).chattime);
										crd.updateChatroom_fromChat(strRoomKey, "lastchaticon","lastchaticon");
									}
								} else { //empty case
							
									
									  SimpleDateFormat cfmt = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss", Locale.KOREA); String cstrDate =
									  cfmt.format( new Date() );
									 

									ChatRoomItem dummy = new ChatRoomItem();
							
									dummy.roomkey = strRoomKey;
									dummy.roomname = item.get(i).from_user_manage_id;
								
									dummy.memnum = 2;
									dummy.mem = item.get(i).from_user_manage_id;
						
									dummy.lastchatdate = cstrDate;
								
									dummy.lasttext = item.get(i).chat_body;
									dummy.lastchaticon = "icon";
									crd.insertChatroom(dummy);
								}
							}

						}
					} else {
						Log.d("chatroom.dev", "Null get from ChatInfo");
					}

					/* send info from receive service to FriendSendDB */
					FriendSendDB fsdb = new FriendSendDB(mContext);
					ArrayList<FriendSendItem> fsi = cc
							.parseUserFriendsSendInfo(ret);
					fsdb.insertFriendSend(fsi);

				} else {
					Toast.makeText(mContext, "receive returns null!!", Toast.LENGTH_SHORT);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Long result) {
			super.onPostExecute(result);

			mContext.getContentResolver().notifyChange(
					NeoChat_Provider.CHAT_CONTENT_URI, null);

			isStartedmessageReceive = false;

		}
	}

	/**
	 * Zero-padded fields ordered from year to second, so strings in this format compare in the
	 * same order as the times they represent.
	 */
	public String getNow() {
		SimpleDateFormat cfmt = new java.text.SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", java.util.Locale.KOREA);
		return cfmt.format(new java.util.Date());
	}

	// for sorting
	public void sortChatList() {

		Comparator<ChatItem> comparator = new Comparator<ChatItem>() {
			@Override
			public int compare(ChatItem lhs, ChatItem rhs) {
				return lhs.chattime.compareTo(rhs.chattime);
			}
		};
		Collections.sort(alChatDBBak, comparator);

	}

	/**
	 * setAdapter resets the scroll position. So the first visible position and its child's pixel
	 * offset are captured before the swap and restored afterwards, unless the list was at the
	 * bottom.
	 */
	private void addChat(ArrayList<ChatItem> chatList, Context context) {

		int currentPosition = lvChat.getFirstVisiblePosition();
		View v = lvChat.getChildAt(0);
		int top = 0;
		if (v != null) {
			top = v.getTop();
		}

		adapterChat = new ChatAdapter(chatList, this);
		lvChat.setAdapter(adapterChat);
		adapterChat.notifyDataSetChanged();

		if (!isBottomOfListView) {
			lvChat.setSelectionFromTop(currentPosition, top);
		}

	}

	/**
	 * For old_chat, the members are looked up by the intent's roomkey. Otherwise strRoomKey is
	 * used, which stays null until the room is created.
	 */
	private void setChatRoomTitle() {

		ArrayList<ChatRoomItem> members;
		if (strAction.equals("old_chat")) {
			members = dbChatRoom.getChatroom_RK_mem(this.getIntent().getStringExtra("roomkey"));
		} else {
			members = dbChatRoom.getChatroom_RK_mem(strRoomKey);
		}
	
		
		if (members != null) {
			// One member row that is the user gives the empty-chat title. With two rows, the one
			// that is not the user names the room.
			if (members.size() == 1) {
				if (!members.get(0).mem.equals(strMyManageId)) {
					makeChatRoomTitle(members.get(0));	
				} else {
					tvChatRoomTitle.setText(getResources().getString(R.string.title_empty_chat));
				}

			} else if (members.size() == 2) {
				for (int i = 0; i < members.size(); i++) {
					if (!members.get(i).mem.equals(strMyManageId)) {
						makeChatRoomTitle(members.get(i));
					}
				}
			} else if (members.size() >= 3) {
				// Example: four member rows give the group title followed by "(4" plus the
				// person-unit string and ")". The room name in the database is updated to match.
				String groupChat = getResources().getString(R.string.title_group_chat)+"("+members.size()+getResources().getString(R.string.push_check_person)+")";
				tvChatRoomTitle.setText(groupChat);
				dbChatRoom.updateChatroomName(strRoomKey, groupChat);
			}
		}
	}

	/**
	 * Picks the first non-empty name in this order: the NickNameDB nickname, the friend nickname,
	 * then the friend name, which is used even when empty.
	 */
	private void makeChatRoomTitle(ChatRoomItem item) {

		FriendsDB fdb = new FriendsDB(mContext);
		NickNameDB ndb = new NickNameDB(mContext);

		String nick2 = ndb.getNickName2(item.mem);
		String nick1 = fdb.getFriendNickName1(item.mem);
		String name = fdb.getFriendName(item.mem);
		

		if (nick2 != null && !nick2.equals("")) {
			tvChatRoomTitle.setText(nick2);			
		} else if (nick1 != null && !nick1.equals("")) {
			tvChatRoomTitle.setText(nick1);			
		} else {
			tvChatRoomTitle.setText(name);
		}		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_chat, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		
		// Opens Main's friend-adding screen for this room. bAdduser is only set to true here, and
		// onResume resets it.
		case R.id.adduser:
			Intent friendsAddIntent = new Intent("friends_add");
			friendsAddIntent.setClass(this, Main.class);
			friendsAddIntent.putExtra("roomkey", strRoomKey);
			startActivity(friendsAddIntent);
			bAdduser = true;
			
			break;
		case R.id.chat_exit:		
			
			try {
				// Runs on the main thread. Its outcome is read back from the shared
				// ChatControl.commonResult.
				controlChat.ChatExitUser(strRoomKey);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// 서버가 나가기를 받아들였을 때만 방과 대화를 지운다
			if (ChatControl.commonResult.getCode() == null) {
				showToast(getResources().getString(R.string.common_network_error));
				break;
			} else if (!ChatControl.commonResult.getCode().equalsIgnoreCase("0")) {
				showToast(ChatControl.commonResult.getErrdesc());
				break;
			}

			// Both the room row and its messages are removed for this room key before returning to
			// the room list.
			dbChatRoom.deleteChatroom_rk(strRoomKey);
			dbChat.deleteChatDB_rk(strRoomKey);

			Intent roomListIntent = new Intent("load_chat_room");
			roomListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			roomListIntent.setClass(this, Main.class);
			startActivity(roomListIntent);
			
			break;

		case R.id.change_ad_bl_activity:
			Intent bannerChangeIntent = new Intent(this, BannerChange.class);
			// Sets bGoAdChange, which onPause clears on the next pause.
			bannerChangeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			bannerChangeIntent.putExtra("from", "chat");
			startActivity(bannerChangeIntent);
			bGoAdChange = true;
			
			break;
		}
		return true;
	}

	public void goBannerPage(String bannerUrl) {
		// A null or empty URL only shows a toast.
		if (bannerUrl != null && !bannerUrl.equalsIgnoreCase("")) {
			String url = bannerUrl;
			// 광고 페이지에는 사용자 계정 정보를 붙여서 연다
			if (url.contains("mobile/ad_view.php")) {
				url = url.replace("mobile/ad_view.php", "mobile/ad_view.php/"
						+ dbMy.getMyInfo().USER_ID + "/"
						+ dbMy.getMyInfo().USER_PW + "/");
			}
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
			// Hides the keyboard, using the input manager obtained in onCreate.
			mIMM.hideSoftInputFromWindow(etSay.getWindowToken(), 0);
		} else {
			showToast(getResources().getString(R.string.no_banner_url));
		}
	}

	/**
	 * Used only while strRoomKey is null. It creates the room from the invitee names in the
	 * background, then in onPostExecute parses the key, sends the first message, and stores and
	 * shows it.
	 */
	private class requestChatCreateTask extends AsyncTask<String, Integer, Long> {
		String ret = null;

		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected Long doInBackground(String... strData) {
			long totalTimeSpent = 0L;
			ChatControl cc = new ChatControl(mContext);
			// When there are no invitee names, no request is made and ret stays null.
			if (strArrayNames != null) {
				try {
					ret = cc.ChatCreate(strArrayNames);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return totalTimeSpent;
		}

		protected void onProgressUpdate(Integer... progress) {
		}

		protected void onPostExecute(Long result) {

			if (ChatControl.commonResult.getCode() == null) {
				showToast(getResources().getString(
						R.string.common_network_error));
			} else if (ChatControl.commonResult.getCode().equalsIgnoreCase("0")) {

				try {
					// Sets the room key used from then on. After this, makeChat sends directly and
					// the poll starts fetching for the room.
					strRoomKey = controlChat.parseChatCreate(ret);
					Main.my_room = strRoomKey;
					if (strRoomKey != null) {

						String sret = controlChat.ChatSendMessage(strRoomKey,
								strSayToSave, strMyManageId, strMyBl);
						// A null reply and the sever_error reply both count as failure. The text
						// is put back into the field for another try.
						if ((sret != null) && !sret.equals("sever_error")) {

							ChatItem ci;
							try {
								ci = controlChat.parseChatSendMessage(sret);

								if (ci != null) {

									// An ad_avail of 1 clears the stored banner key to no_bl_key
									// and shows the server's ad error text.
									if( ci.ad_avail != null && ci.ad_avail.equals("1")){
										dbMy.updateMyAdBlKey("no_bl_key");
										showToast( ci.ad_error_desc);
									}

									// Stays empty until the first member who is not the user is
									// found. Room rows stored before that are renamed to the empty
									// string, and later rows to that nickname.
									String newRoomName = "";
									ci.chat_body = strSayToSave;
									ci.roomkey = strRoomKey;
									strLastTime = ci.chattime;
									ci.read = "1";
									ci.mybl = strMyBl;
									ci.from_user_ad_bl_url = strMyBlUrl;
									dbChat.insertChat(ci);

									ArrayList<ChatRemainCntItem> al_rc = new ArrayList<ChatRemainCntItem>();
									al_rc = controlChat.parseRemainCount(sret);
									if (al_rc != null && al_rc.size() > 0) {
										dbChat.initChatRemain(strRoomKey);
										for (int t = 0; t < al_rc.size(); t++) {
											dbChat.updateChatRemainCnt(al_rc.get(t).chat_string_key, al_rc.get(t).chat_remain_count);
										}
									}

									alChatDB.add(ci);
									ArrayList<ChatRoomItem> al_cri = controlChat.parseChatroomInfo(sret);

									if (al_cri != null) {
										boolean findNick = false;
										for (int i = 0; i < al_cri.size(); i++) {

											al_cri.get(i).lasttext = strSayToSave;
											al_cri.get(i).lastchatdate = getNow();
											al_cri.get(i).lastchaticon = "lastchaticon";
											al_cri.get(i).memnum = al_cri.size();
											if (strArrayNames.length > 0
													&& !findNick) {
												FriendsDB fdb = new FriendsDB(
														mContext);
												if (!al_cri.get(i).mem
														.equals(strMyManageId)) {
													String tmprn = fdb
															.getFriendNickName1(al_cri
																	.get(i).mem);
													newRoomName = tmprn;
													findNick = true;
												}
											}
											dbChatRoom.insertChatroom(al_cri
													.get(i));
											dbChatRoom.updateChatroomName(strRoomKey, newRoomName);
										}
									}
								}

								// DISPLAY TO VIEW TOP
								ArrayList<ChatItem> al_ci = new ArrayList<ChatItem>();
								// The window grows by one so the message just stored is loaded.
								// Example: an empty new room goes from start 0, count 0 to count
								// 1.
								al_ci = dbChat.getChat_RK(strRoomKey,
										iViewStartNum, ++iViewNum);

								alChatDB.clear();
								for (int t = 0; t < al_ci.size(); t++) {
									ChatItem cti = al_ci.get(t);

									strLastTime = cti.chattime;

									cti.avatakey = fdb
											.getFriendAvataKey(cti.from_user_manage_id);
									alChatDB.add(cti);
								}

								// 배너 다운로드 부분
								if (!strMyBl.equals("no_bl_key")) {
									fileCheck();
								}

								addChat(alChatDB, mContext);

								// Counted after display so iTotalNum matches the stored rows for
								// the next scroll calculation.
								iTotalNum++;

							} catch (JSONException e) {
								e.printStackTrace();
							}

						} else {
							// Puts the unsent text back with the cursor at its end.
							etSay.setText(strSayToSave); // 다시 살아나게
							etSay.setSelection(strSayToSave.length());
							showToast(ChatControl.commonResult.getErrdesc());
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				etSay.setText(strSayToSave); // 다시 살아나게
				etSay.setSelection(strSayToSave.length());
				showToast(ChatControl.commonResult.getErrdesc());
			}
			
			// The emoticon panel is closed after both success and failure, then the spinner is
			// removed.
			if(bImoticonFlag) {
				rlImoticon.setVisibility(View.GONE);
				btnImoticon.setBackgroundResource(R.drawable.f_btn);
				bImoticonFlag = false;
			}
			
			progDialog.dismiss();
		}
	}

	/**
	 * Sends to an existing room. The send, parsing, database writes and reload of the visible
	 * window all run in doInBackground. onPostExecute only shows the result.
	 */
	private class requestSendMessageTask extends AsyncTask<String, Integer, Long> {
		String sret = null;
		ChatItem itemChat = null;

		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected Long doInBackground(String... strData) {
			long totalTimeSpent = 0L;
			ChatControl cc = new ChatControl(mContext);

			try {
				sret = cc.ChatSendMessage(strRoomKey, strSayToSave,
						strMyManageId, strMyBl);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Only a success code leads to storing the message. onPostExecute checks the same
			// shared code again to choose its branch.
			if (ChatControl.commonResult.getCode() != null
					&& ChatControl.commonResult.getCode().equalsIgnoreCase("0")) {

				try {
					itemChat = controlChat.parseChatSendMessage(sret);

					if (itemChat != null) {

						// Also clears strMyBl and strMyBlUrl here, so this message is stored
						// without a banner and fileCheck is skipped afterwards.
						if( itemChat.ad_avail != null && itemChat.ad_avail.equals("1")){
							dbMy.updateMyAdBlKey("no_bl_key");
							strMyBl = "no_bl_key";
							strMyBlUrl = "";
						}
													
						itemChat.chat_body = strSayToSave;
						itemChat.roomkey = strRoomKey;
						strLastTime = itemChat.chattime;
						itemChat.read = "1";
						itemChat.mybl = strMyBl;
						itemChat.from_user_ad_bl_url = strMyBlUrl;
																		
						ArrayList<ChatRemainCntItem> al_rc = new ArrayList<ChatRemainCntItem>();
						al_rc = controlChat.parseRemainCount(sret);

						if (al_rc != null && al_rc.size() > 0) {
							dbChat.initChatRemain(strRoomKey);
							for (int t = 0; t < al_rc.size(); t++) {
								dbChat.updateChatRemainCnt(
										al_rc.get(t).chat_string_key,
										al_rc.get(t).chat_remain_count);
							}
						}

						// Stored after the remaining counts are reset, then the room's last text
						// and date are updated to this message.
						dbChat.insertChat(itemChat);
						dbChatRoom.updateChatroom_fromChat(strRoomKey,
								"lasttext", strSayToSave);
						dbChatRoom.updateChatroom_fromChat(strRoomKey,
								"lastchatdate", getNow());
					}

					// DISPLAY TO VIEW
					ArrayList<ChatItem> al_ci = new ArrayList<ChatItem>();
					// Increments iViewNum before the call, so the loaded window includes the new
					// row.
					al_ci = dbChat.getChat_RK(strRoomKey, iViewStartNum,
							++iViewNum);
					// A new list: the one the shown adapter holds may change only on the UI thread.
					alChatDB = new ArrayList<ChatItem>();
					for (int t = 0; t < al_ci.size(); t++) {
						ChatItem cti = al_ci.get(t);
						strLastTime = cti.chattime;
						cti.avatakey = fdb
								.getFriendAvataKey(cti.from_user_manage_id);
						alChatDB.add(cti);

					}

					// Kept in step with the one stored row.
					iTotalNum++;

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			return totalTimeSpent;
		}

		protected void onProgressUpdate(Integer... progress) {
		}

		protected void onPostExecute(Long result) {
			// On a network error, the text is put back and a toast is shown. The list is left as
			// it was.
			if (ChatControl.commonResult.getCode() == null) {
				etSay.setText(strSayToSave);
				showToast(getResources().getString(
						R.string.common_network_error));
			} else if (ChatControl.commonResult.getCode().equalsIgnoreCase("0")) {

				//배너 AD_avail 검사
				if( itemChat != null && itemChat.ad_avail != null && itemChat.ad_avail.equals("1")){
					showToast( itemChat.ad_error_desc);
				}
				
				// 배너 다운로드 부분
				if (!strMyBl.equals("no_bl_key")) {
					fileCheck();
				}

				addChat(alChatDB, mContext);
				// When the reader had scrolled up, addChat has just restored that position. This
				// then jumps to the last row so the sent message is visible.
				if (!isBottomOfListView) {
					lvChat.setSelection(alChatDB.size() - 1);
				}

			} else {

				etSay.setText(strSayToSave);
				etSay.setSelection(strSayToSave.length());
				showToast(ChatControl.commonResult.getErrdesc());
			}
			
			if(bImoticonFlag) {
				rlImoticon.setVisibility(View.GONE);
				btnImoticon.setBackgroundResource(R.drawable.f_btn);
				bImoticonFlag = false;
			}
		
			progDialog.dismiss();
		}
	}

	/**
	 * Long toasts are used for every message on this screen.
	 */
	void showToast(CharSequence msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	private void makeDialog() {
		RotateAnimation rotation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotation.setDuration(2000);
		rotation.setInterpolator(new LinearInterpolator());
		rotation.setRepeatCount(12); 

		ProgressBar progressBar = new ProgressBar(this);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.spinner_black_76));
		progressBar.setAnimation(rotation);
	}
	
    /**
     * Feeds the emoticon grid. Each cell shows a drawable, and tapping it appends the matching
     * text tag to the input field, drawn as that image.
     */
    public class ChatImoticonAdapter extends BaseAdapter{
    
    	private Context mContext;
	 
	    public ChatImoticonAdapter(Context c){
	        mContext = c;
	    }
	    
	    /**
	     * Paired by index with mThumbNames. getCount uses this array's length, so both arrays must
	     * keep the same length and order.
	     */
	    private Integer[] mThumbIds = {
	        R.drawable.i1, R.drawable.i2,
	        R.drawable.i3, R.drawable.i4,
	        R.drawable.i5, R.drawable.i6,
	        R.drawable.i7, R.drawable.i8,
	        R.drawable.i9, R.drawable.i10,
	        R.drawable.i11, R.drawable.i12,
	        R.drawable.i13, R.drawable.i14,
	        R.drawable.i15
	    };
	    
	    /**
	     * The text actually sent for each emoticon. makeChat sends the field's plain text, so the
	     * image shown while typing is only a span over this tag.
	     */
	    private String[] mThumbNames = {
		    	"<웃음>",
		    	"<크하하>",
		    	"<삐질삐질>",
		    	"<메롱>",
		    	"<졸림>",
		    	"<아잉>",
		    	"<이리왓>",
		    	"<디졌어>",
		    	"<히잉>",
		    	"<오홋>",
		    	"<헬렐레>",
		    	"<오잉>",
		    	"<허걱>",
		    	"<부끄>",
		    	"<글썽>"
	        };
	 
        public int getCount() {
           return mThumbIds.length;
        }
        
        /**
         * Items are never read by index. The click listener uses position directly.
         */
        public Object getItem(int position){
           return null;
        }
        
        public long getItemId(int position){
           return 0;
        }
        
        public View getView(final int position, View convertView, ViewGroup parent) {
           ImageView imageView;
           if(convertView==null){
              imageView = new ImageView(mContext);
              // Cell size and padding are set only when a new view is created. Recycled views keep
              // them and only get a new image and a new listener.
              imageView.setLayoutParams(new GridView.LayoutParams(63, 63));
              imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
              imageView.setPadding(5, 5, 5, 5);
           }
           else{
              imageView = (ImageView)convertView;
           }  

           imageView.setImageResource(mThumbIds[position]);
           // Appends at the end of the text, not at the cursor. SPAN_EXCLUSIVE_EXCLUSIVE keeps
           // text typed on either side of the tag outside the image span.
           imageView.setOnClickListener( new View.OnClickListener() {
			
        		@Override
        		public void onClick(View v) {
        			// start position: the end of the text, where the tag is appended
        			int start = etSay.length();
        			
        			// append start
        			etSay.append(mThumbNames[position]);
        			// end position: the end of the appended tag
        			int end = etSay.length();
        			// get span
        			Spannable span = etSay.getText();
        			
        			// get imoticon bitmap
        			Bitmap bm = BitmapFactory.decodeResource(getResources(), mThumbIds[position]);
        			
        			// set image span
        			span.setSpan(new ImageSpan(bm), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        			
        		}
        	});
           
           return imageView;
        }
	}
}
