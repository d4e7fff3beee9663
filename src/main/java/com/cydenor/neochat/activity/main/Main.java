package com.cydenor.neochat.activity.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.chat.ChatRoom;
import com.cydenor.neochat.activity.chat.ChatRoomEdit;
import com.cydenor.neochat.activity.config.ConfigMain;
import com.cydenor.neochat.activity.invite.FriendsInvite;
import com.cydenor.neochat.activity.main.adapter.TabFriendsAdapter;
import com.cydenor.neochat.activity.pushcheck.AdFollower;
import com.cydenor.neochat.activity.pushcheck.PushCheck;
import com.cydenor.neochat.activity.pushcheck.PushCheckAdmin;
import com.cydenor.neochat.db.BGBannerDB;
import com.cydenor.neochat.db.ChatDB;
import com.cydenor.neochat.db.ChatItem;
import com.cydenor.neochat.db.ChatRoomDB;
import com.cydenor.neochat.db.ChatRoomItem;
import com.cydenor.neochat.db.FriendSendDB;
import com.cydenor.neochat.db.FriendSendItem;
import com.cydenor.neochat.db.FriendsDB;
import com.cydenor.neochat.db.FriendsItem;
import com.cydenor.neochat.db.MyDB;
import com.cydenor.neochat.db.NeoChat_Provider;
import com.cydenor.neochat.db.PushCheckDB;
import com.cydenor.neochat.db.PushCheckItem;
import com.cydenor.neochat.db.RIdDB;
import com.cydenor.neochat.db.SavePoints;
import com.cydenor.neochat.network.ChatControl;
import com.cydenor.neochat.util.CustomButton;
import com.cydenor.neochat.util.Download;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class Main extends Activity implements TextView.OnEditorActionListener {

	public static String my_manage_id;
	public static String my_bg_cnt;
	public static String my_bg;
	public static String my_ringtone;
	private SharedPreferences pref;
	Handler mHandler = new Handler() {
		
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				mainbg.setBackgroundResource(R.drawable.back_bg);
				Toast.makeText(mContext, "배경 사용 시간이 만료 되었습니다. 다른 배경을 선택해 주세요.",
						Toast.LENGTH_SHORT).show();
			}

		}
		
	};;
	timerThread mThread;
		
	public static Timer bgTimer;

	// Dialog
	Dialog mDialog;
	ProgressDialog progressDialog;
	private Context mContext;
	private Button friends_Add_ok;
	private Button friends_Add_cancel;
	ContentResolver cr;
	ContentObserver co;

	LinearLayout mainbg;

	// xml
	private LinearLayout linearBody = null;
	private LinearLayout searchBox = null;
	private LinearLayout buttonLayout = null;

	// xml - Tabs
	private CustomButton btnFriends;
	private CustomButton btnChat;
	private CustomButton btnInvite;
	private CustomButton btnAdvertising;

	// xml - Title Bar
	private TextView title_bar;
	
	// Local
	public static String Latitude;
	public static String Longitude;
		
	// Tab Handler
	private EditText editSearch = null;

	private TabFriends friendHandler = null;
	private TabChat chatHandler = null;
	private TabInvite inviteHandler = null;
	private TabAd adHandler = null;
	private TabFriendsConfig configHandler = null;
	private PushCheck pcHandler = null;

	// Flag
	private boolean bNewChatButton = false;
	private boolean msgAsyncStarted = false;
	private boolean isUpdatedNickName = false;

	// Chat - ChatRoom DB
	ChatDB cDB;
	ChatRoomDB crd;
	private TabFriendsAdapter adapter;
	ArrayList<ChatItem> al_cDB = new ArrayList<ChatItem>();

	ArrayList<FriendsItem> items;

	public static int unreadCount_chat = 0; // 채팅 전체 안읽은 카운트
	public static int unreadCount_invite = 0; // 친구 초대 안읽은 카운트
	public static int unreadCount_ad = 0; // 광고 전체 안읽은 카운트
	public static TimerTask cntTask = null;
	private static int TAB_FRIEND = 1;
	private static int TAB_CHAT = 2;
	private static int TAB_INVITE = 3;
	private static int TAB_AD = 4;

	private LocationListener locListenD;
	ArrayList<ChatItem> al_ci;
	public int[] badge_index;

	public static String push_registration_ID = null;
	private static boolean gotRID = false;

	private static boolean bAlert = false;

	public static String my_room = "";
	
	public static boolean isFriendsTabSelected = false;
	
	public static boolean canIcount = true;
	
	public boolean stopThread = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab_layout);

		mContext = this;

		msgAsyncStarted = false;
		
		mainbg = (LinearLayout) findViewById(R.id.main_tab_Body);
		MyDB mdb = new MyDB(mContext);
		my_manage_id = mdb.getMyManageID();
		my_bg = mdb.getMyAdBGKey();
		my_ringtone= mdb.getMyRingtone();
		
		if(my_bg == null || my_bg.equals("no_bg_key")){
			my_bg_cnt = "0";
			canIcount= false;
		}
		else {
			BGBannerDB bdb = new BGBannerDB(mContext);
			my_bg_cnt = bdb.getBGBanner_LocalCnt(my_bg);
			if(my_bg_cnt == null){
				my_bg_cnt= "0";
				canIcount= false;
			}else {
				canIcount= true;
			}
		}
		
		// Get Unread Chat / Invite Counter
		crd = new ChatRoomDB(mContext);
		ChatDB cd = new ChatDB(mContext);

		ArrayList<ChatRoomItem> al_crDB = new ArrayList<ChatRoomItem>();
		ArrayList<ChatRoomItem> al_listcrDB = new ArrayList<ChatRoomItem>();
		al_crDB = crd.getChatroom();
		if (al_crDB != null) {
			remakeCRinList(al_crDB, al_listcrDB);
			sortForListCR(al_listcrDB);

			if (unreadCount_chat != 0) {
				unreadCount_chat = 0;
			}
			badge_index = new int[al_listcrDB.size()];
			for (int i = 0; i < al_listcrDB.size(); i++) {
				int cnt = cd.getChat_RK_unRead(al_listcrDB.get(i).roomkey);
				unreadCount_chat += cnt;
				al_listcrDB.get(i).unreadCnt = cnt;
			}
		}
		ArrayList<FriendSendItem> fsi = new ArrayList<FriendSendItem>();
		FriendSendDB fsd = new FriendSendDB(mContext);
		unreadCount_invite = fsd.getFriendSend().size();

		ArrayList<PushCheckItem> pcList = new ArrayList<PushCheckItem>();

		PushCheckDB pcDB = new PushCheckDB(mContext);
		pcList = pcDB.getPushCheckItems();
		if (pcList != null) {
			int count = 0;
			for (int i = 0; i < pcList.size(); i++) {
				if (pcList.get(i).ad_read.equalsIgnoreCase("0"))
					count++;
			}
			unreadCount_ad = count;
		}

		btnFriends = (CustomButton) findViewById(R.id.main_tab_friends);
		btnChat = (CustomButton) findViewById(R.id.main_tab_chat);
		btnInvite = (CustomButton) findViewById(R.id.main_tab_invite);
		btnAdvertising = (CustomButton) findViewById(R.id.main_tab_advertising);
		title_bar = (TextView) findViewById(R.id.auth_input_phone_no_text_title);
		editSearch = (EditText) findViewById(R.id.friend_Search_Edit_Text);
		friends_Add_ok = (Button) findViewById(R.id.btn_add_ok);
		friends_Add_cancel = (Button) findViewById(R.id.btn_add_cancel);
		linearBody = (LinearLayout) findViewById(R.id.main_tab_Body);
		searchBox = (LinearLayout) findViewById(R.id.friend_search_layout);
		buttonLayout = (LinearLayout) findViewById(R.id.main_tab_button_layout);

		btnChat.setBackgroundResource(R.drawable.y2_1);
		btnFriends.setBackgroundResource(R.drawable.y1_1);
		btnInvite.setBackgroundResource(R.drawable.y3_1);
		btnAdvertising.setBackgroundResource(R.drawable.y4_1);

		editSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		editSearch.setOnEditorActionListener(this);

		/**** Make Buttons */
		apl_makeFriendButton();
		apl_makeChatButton();
		apl_makeInviteButton();
		apl_makeAdButton();

		if(mThread != null && mThread.isAlive()){
			stopThread = true;
		}
		mThread = new timerThread(mHandler);
		mThread.start();
		stopThread = false;

	}

	@Override
	protected void onResume() {
		super.onResume();

		if (friendHandler != null) {
			friendHandler.refreshFriends();
		}

		cr = getContentResolver();
		co = new ContentObserver(new Handler()) {
			@Override
			public void onChange(boolean selfChange) {
				super.onChange(selfChange);
				if (nTabSelection == TAB_CHAT) {
					apl_SelectTabs(TAB_CHAT, null);
				} else if (nTabSelection == TAB_FRIEND) {
					apl_SelectTabs(TAB_FRIEND, null);
				} else if (nTabSelection == TAB_INVITE) {
					apl_SelectTabs(TAB_INVITE, null);
				} else if (nTabSelection == TAB_AD) {
					apl_SelectTabs(TAB_AD, null);
				}
			}
		};
		cr.registerContentObserver(NeoChat_Provider.CHATROOM_CONTENT_URI, true,
				co);
		pref = getSharedPreferences("pref", MODE_PRIVATE);
		if (pref.getString("registered", "").equalsIgnoreCase("")) {
			RIdDB rd = new RIdDB(mContext);
			push_registration_ID = rd.getRID();
			ChatControl cc = new ChatControl(Main.this);
			String ret = null;
			try {
				ret = cc.UserUpdateAppId(Main.my_manage_id,
						Main.push_registration_ID);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (ret != null && ret.equalsIgnoreCase("0")) {
				SharedPreferences mpref = null;
				mpref = mContext.getSharedPreferences("pref", mContext
						.MODE_PRIVATE);
				SharedPreferences.Editor ed = mpref.edit();
				ed.putString("registered", "yes");
				ed.commit();
			} else if (ret == null || ret.equalsIgnoreCase("1")) {
				showToast("사용자 인증이 정상적이지 않습니다. 앱을 다시 실행해 주세요.");
			}
		}
		fromchat = getIntent();

		friends_Add_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				items = friendHandler.getFriendsList();
				Long[] checkedItems = friendHandler.GetFriends();

				if (checkedItems == null || checkedItems.length == 0) {
					showToast(mContext.getResources().getString(
							R.string.please_select_item));
				} else {
					long pos = 0;
					String[] names = new String[checkedItems.length];
					for (int index = 0; index < checkedItems.length; index++) {
						pos = checkedItems[index];
						names[index] = items.get((int) pos).USER_FRIENDS_MANAGE_ID;
					}
					
					ArrayList<ChatRoomItem> al_crDB = crd.getChatroom();
					if (fromchat.getAction() != null
							&& fromchat.getAction().equals("friends_add")) {
						Intent in = getIntent();
						String roomkey = in.getStringExtra("roomkey");
						String ret = null;
						ChatControl cc = new ChatControl(Main.this);
						try {
							ret = cc.ChatAddUser(names, roomkey, names.length);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (ret != null) {
							ArrayList<ChatRoomItem> al_cri = new ArrayList<ChatRoomItem>();
							try {
								al_cri = cc.parseChatroomInfo(ret);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (al_cri != null) {

								ChatRoomDB crdb = new ChatRoomDB(mContext);

								ArrayList<ChatRoomItem> tmp_cr = crdb
										.getChatroom_RK(roomkey);
								if (tmp_cr != null && tmp_cr.size() > 0) {
									crdb.deleteChatroom_rk(roomkey);

									for (int i = 0; i < al_cri.size(); i++) {
										al_cri.get(i).lastchatdate = tmp_cr.get(0).lastchatdate;
										al_cri.get(i).lastchaticon = tmp_cr.get(0).lastchaticon;
										al_cri.get(i).lasttext = tmp_cr.get(0).lasttext;
										al_cri.get(i).roomname = tmp_cr.get(0).roomname;
										al_cri.get(i).memnum = tmp_cr.get(0).memnum
												+ names.length;
										crdb.insertChatroom(al_cri.get(i));
									}

									roomkey = getIntent().getExtras().getString(
											"roomkey");

									Intent resultData = new Intent(Main.this,
											ChatRoom.class);
									resultData.putExtra("addnames", names);
									resultData.setAction("old_chat");
									resultData.putExtra("roomkey", roomkey);
									resultData.putExtra("friends_add_count",
											names.length);
									startActivity(resultData);
									finish();
									return;
								}
							}
						} else {
							return;
						}

					} else if (names.length <= 1 && al_crDB != null) {
						boolean find = false;
						for (int i = 0; i < al_crDB.size(); i++) {
							ChatRoomItem cri = al_crDB.get(i);
							if (cri.memnum == 2) {

								if (names[0].equals(cri.mem)) {
									Intent intent = new Intent("old_chat");
									intent.putExtra("roomkey", cri.roomkey);
									intent.setClass(v.getContext(), ChatRoom.class);
									find = true;
									startActivity(intent);
								}
							}
						}
						if (!find) {
							Intent intent = new Intent("new_chat");
							intent.setClass(v.getContext(), ChatRoom.class);
							intent.putExtra("names", names);
							startActivity(intent);
						}
					} else {
						Intent intent = new Intent("new_chat");
						intent.setClass(v.getContext(), ChatRoom.class);
						intent.putExtra("names", names);
						startActivity(intent);
					}
				}
			}
		});

		friends_Add_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (fromchat.getAction() != null
						&& fromchat.getAction().equals("friends_add")) {
					finish();
				} else {
					apl_SelectTabs(TAB_CHAT, null);
				}
			}
		});

		if (fromchat.getAction() != null) {
			if (fromchat.getAction().equals("load_chat_room")) {
				isChatRoom = true;
				fromchat.setAction(null);
			} else if (fromchat.getAction().equals("load_invite")) {
				isInvite = true;
			}  else if (fromchat.getAction().equals("friends_add")) {
				isFriends = true;
			}  
			else if (fromchat.getAction().equals("load_friends")) {
				isFriendsTab = true;
			}
		}
		MyDB mdb = new MyDB(mContext);
		my_bg = mdb.getMyAdBGKey();
		
		if(my_bg == null || my_bg.equals("no_bg_key")){
			mainbg.setBackgroundResource(R.drawable.back_bg);
		}else {
			Bitmap bm = BitmapFactory.decodeFile(Download.download_path
					+ my_bg);
			Drawable d = new BitmapDrawable(bm);
			mainbg.setBackgroundDrawable(d);
		}
		
		if (isChatRoom) {
			apl_SelectTab("CHAT");
			isChatRoom = false;
		}  else if (isInvite) {
			apl_SelectTab("INVITE");
			isInvite = false;
		}  else if (isFriends) {
			isFriends = false;
			apl_SelectTabs(TAB_FRIEND,"add");
		} else if(isFriendsTab){
			isFriendsTab = false;
			apl_SelectTabs(TAB_FRIEND, null);
		} else {
			apl_SetDafultTab();
		}

			if (chatHandler == null) {
				chatHandler = new TabChat(this);
			}
			pref = getSharedPreferences("pref", MODE_PRIVATE);
			if (pref.getString("main_notice", "")
					.equalsIgnoreCase("") && bAlert == false) {
				makeAlert();

			}

	}

	@Override
	public void onBackPressed() {
		if(bConfigFriends){
			apl_SelectTabs(TAB_FRIEND, null);
			bConfigFriends = false;
		}else if (bNewChatButton) {
			apl_SelectTabs(TAB_CHAT, null);
			bNewChatButton = false;
		} else
			super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		cr.unregisterContentObserver(co);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mThread != null && mThread.isAlive()){
			stopThread = true;
			mThread.interrupt();
		}
		BGBannerDB bdb = new BGBannerDB(mContext);
		bdb.updateBGCnt(my_bg, my_bg_cnt);
		
	}

	private int nTabSelection = 0;

	boolean isChatRoom = false;
	boolean isInvite = false;
	boolean isFriends = false;
	boolean isFriendsTab = false;
	boolean bConfigFriends = false;
	Intent fromchat;
	private void makeAlert() {
		bAlert = true;
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(R.string.main_notice);

		alert.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		alert.setNegativeButton(R.string.never_remind,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SharedPreferences mpref = null;
						mpref = getSharedPreferences("pref",
								MODE_PRIVATE);
						SharedPreferences.Editor ed = mpref.edit();
						ed.putString("main_notice","gone");
						ed.commit();
						dialog.dismiss();
					}

				});

		alert.show();

	}

	public void apl_makeFriendButton() {
		this.btnFriends.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isFriendsTabSelected = true;
				apl_SelectTabs(TAB_FRIEND, null);
			}
		});
	}

	private void apl_makeChatButton() {
		this.btnChat.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isFriendsTabSelected = false; 
				apl_SelectTabs(TAB_CHAT, null);
			}
		});
	}

	private void apl_makeInviteButton() {
		this.btnInvite.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isFriendsTabSelected = false; 
				apl_SelectTabs(TAB_INVITE, null);
			}
		});
	}

	private void apl_makeAdButton() {
		this.btnAdvertising.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isFriendsTabSelected = false; 
				apl_SelectTabs(TAB_AD, null);
			}
		});
	}

	private void apl_SetDafultTab() {
		String strDefault;

		pref = getSharedPreferences("pref", MODE_PRIVATE);
		strDefault = pref.getString("Default_Tab", "");

		if (strDefault.equals(""))
			strDefault = "FRIEND";

		apl_SelectTab(strDefault);
	}

	private void apl_SelectTab(String strTab) {
		if (strTab.equals("FRIEND")) {
			apl_SelectTabs(TAB_FRIEND, null);
		} else if (strTab.equals("CHAT")) {
			apl_SelectTabs(TAB_CHAT, null);
		} else if (strTab.equals("INVITE")) {
			apl_SelectTabs(TAB_INVITE, null);
		} else if (strTab.equals("AD")) {
			apl_SelectTabs(TAB_AD, null);
		}

		apl_SetTabName(strTab);

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		menu.clear();

		// Tab 에 따른 별도의 Menu Resource
		if (nTabSelection == TAB_FRIEND) {
			MenuInflater menuInflater = new MenuInflater(Main.this);
			menuInflater.inflate(R.menu.tab_friend_option_menu, menu);
		} else if (nTabSelection == TAB_CHAT) {
			MenuInflater menuInflater = new MenuInflater(Main.this);
			menuInflater.inflate(R.menu.tab_chat_option_menu, menu);
		} else if (nTabSelection == TAB_INVITE) {
			MenuInflater menuInflater = new MenuInflater(Main.this);
			menuInflater.inflate(R.menu.tab_invite_option_menu, menu);
		} else {
			MenuInflater menuInflater = new MenuInflater(Main.this);
			menuInflater.inflate(R.menu.tab_ad_option_menu, menu);
		}

		return true;
	}

	private class pointsRequestTask extends
			AsyncTask<String, Integer, Long> {
		ProgressDialog progressDialog;
		SavePoints ret = new SavePoints();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(mContext, null,
					getResources().getString(R.string.progress_string_please_wait), true, true);
		}

		@Override
		protected Long doInBackground(String... strData) {
			long totalTimeSpent = 0;
			ChatControl cc = new ChatControl(mContext);
			try {
				ret = cc.getAdCurrentSavePoint();
			} catch (JSONException e) {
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
				if(ret.getResult().getCode().equalsIgnoreCase("0")){
					String user_id = null;
					String user_pw = null;
					if(ret.getUser_id() != null){
						user_id = ret.getUser_id();
					}
					if(ret.getUser_pw() != null){
						user_pw = ret.getUser_pw();
					}
					Uri uri = Uri.parse("http://www.app-host.example/mobile/myinfo.php/"+user_id+"/"+user_pw);
					Intent it  = new Intent(Intent.ACTION_VIEW,uri);
					startActivity(it);
				}else{

					AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
					alert.setMessage(ret.getResult().getErrdesc());
					alert.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});

					alert.show();
				}

			} else {
				AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
				alert.setMessage(R.string.deposit_info_request_error);
				alert.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});

				alert.show();

			}
		}
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		super.onMenuItemSelected(featureId, item);

		int menuID = item.getItemId();

		switch (menuID) {
		case R.id.tab_chat_new_chat: // Tab CHAT 항목 - [대화방 만들기]
			apl_SelectTabs(TAB_FRIEND, "add");
			bNewChatButton = true;
			break;
		case R.id.tab_chat_edit_list: // Tab CHAT 항목 - [대화방 편집]
			Intent intent = new Intent();
			intent.setClass(this, ChatRoomEdit.class);

			Bundle b = new Bundle();
			ChatDB cd = new ChatDB(mContext);
			ChatRoomDB crd = new ChatRoomDB(mContext);

			ArrayList<ChatRoomItem> al_crDB = new ArrayList<ChatRoomItem>();
			ArrayList<ChatRoomItem> al_listcrDB = new ArrayList<ChatRoomItem>();
			al_crDB = crd.getChatroom();
			if (al_crDB != null) {
				remakeCRinList(al_crDB, al_listcrDB);
				sortForListCR(al_listcrDB);

				b.putParcelableArrayList("chatroomList", al_listcrDB);
			}

			intent.putExtras(b);
			startActivity(intent);// 대화방 편집 Activity 호출
			break;
		case R.id.tab_ad_expected_deposit:
			new pointsRequestTask().execute("");
			break;
		case R.id.tab_configuration:
			Intent i = new Intent(this, ConfigMain.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			break;
		case R.id.tab_ad_push_check:
			Intent pc = new Intent(this, PushCheckAdmin.class);
			pc.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(pc);
			break;
		case R.id.tab_friend_config_friend:
			title_bar.setText(R.string.friends_config_text_title);
			configHandler = new TabFriendsConfig(this);
			configHandler.apl_CreateFriendsConfigList();
			bConfigFriends = true;
			break;
		case R.id.tab_friend_ad_follower:
			Intent adfollower = new Intent(this, AdFollower.class);
			adfollower.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(adfollower);
			break;
		case R.id.tab_invite_invite_friend:
			Intent fi = new Intent(this, FriendsInvite.class);
			fi.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(fi);
			break;
		default:
			break;
		}

		return true;
	}

	public void remakeCRinList(ArrayList<ChatRoomItem> al_crDB,
			ArrayList<ChatRoomItem> al_listcrDB) {

		sortChatRoomByRoomKey(al_crDB);
		ArrayList<ArrayList> arr_end = new ArrayList<ArrayList>();
		ArrayList<ChatRoomItem> arr_destination = new ArrayList<ChatRoomItem>();

		String str_tmpRoomKey = "";
		String str_roomKey = "";

		for (int i = 0; i < al_crDB.size(); i++) {
			str_roomKey = al_crDB.get(i).roomkey;
			if (str_tmpRoomKey.equals(str_roomKey)) {
				arr_destination = arr_end.get(arr_end.size() - 1);
				arr_destination.add(al_crDB.get(i));
				arr_end.set(arr_end.size() - 1, arr_destination);
			} else {
				arr_destination = new ArrayList<ChatRoomItem>();
				arr_destination.add(al_crDB.get(i));
				arr_end.add(arr_destination);
			}
			str_tmpRoomKey = str_roomKey;
		}
		ArrayList<ChatRoomItem> arr_tmpChatRoomItem;

		for (int i = 0; i < arr_end.size(); i++) {
			arr_tmpChatRoomItem = arr_end.get(i);
			if (arr_tmpChatRoomItem.size() == 1) {
				al_listcrDB.add(arr_tmpChatRoomItem.get(0));
			} else if (arr_tmpChatRoomItem.size() == 2) {
				if (arr_tmpChatRoomItem.get(0).mem.equals(my_manage_id)) {
					al_listcrDB.add(arr_tmpChatRoomItem.get(1));
				} else {
					al_listcrDB.add(arr_tmpChatRoomItem.get(0));
				}
			} else if (arr_tmpChatRoomItem.size() >= 3) {
				al_listcrDB.add(arr_tmpChatRoomItem.get(0));
			}
		}
	}

	public static void sortChatRoomByRoomKey(
			ArrayList<ChatRoomItem> al_listcrDB) {
		Comparator<ChatRoomItem> comparator = new Comparator<ChatRoomItem>() {

			public int compare(ChatRoomItem room1, ChatRoomItem room2) {
				return room1.roomkey.compareTo(room2.roomkey);
			}
		};
		Collections.sort(al_listcrDB, comparator);
	}

	public void sortForListCR(ArrayList<ChatRoomItem> al_listDB) {
		Comparator<ChatRoomItem> comparator = new Comparator<ChatRoomItem>() {

			public int compare(ChatRoomItem room1, ChatRoomItem room2) {
				return room1.lastchatdate.compareTo(room2.lastchatdate);
			}
		};
		Collections.sort(al_listDB, comparator);
		Collections.reverse(al_listDB);
	}

	private void apl_SetTabName(String tabName) {
		SharedPreferences mpref = null;
		mpref = getSharedPreferences("pref", MODE_PRIVATE);
		SharedPreferences.Editor ed = mpref.edit();

		ed.putString("Default_Tab", tabName);
		ed.commit();
	}

	public void apl_SelectTabs(int tabIndex, String opt) {
		nTabSelection = tabIndex;

		ChatDB cd = new ChatDB(mContext);
		ChatRoomDB crd = new ChatRoomDB(mContext);

		ArrayList<ChatRoomItem> al_crDB = new ArrayList<ChatRoomItem>();
		ArrayList<ChatRoomItem> al_listcrDB = new ArrayList<ChatRoomItem>();
		al_crDB = crd.getChatroom();
		if (al_crDB != null) {
			remakeCRinList(al_crDB, al_listcrDB);
			sortForListCR(al_listcrDB);


			if (unreadCount_chat != 0) {
				unreadCount_chat = 0;
			}
			for (int i = 0; i < al_listcrDB.size(); i++) {
				int cnt = cd.getChat_RK_unRead(al_listcrDB.get(i).roomkey);
				unreadCount_chat += cnt;
				al_listcrDB.get(i).unreadCnt = cnt;
			}
		} else {
			unreadCount_chat = 0;
		}

		ArrayList<FriendSendItem> fsi = new ArrayList<FriendSendItem>();
		FriendSendDB fsd = new FriendSendDB(mContext);
		fsi = fsd.getFriendSend();
		if (fsi != null) {
			unreadCount_invite = fsi.size();
		}

		ArrayList<PushCheckItem> pcList = new ArrayList<PushCheckItem>();
		PushCheckDB pcDB = new PushCheckDB(mContext);
		pcList = pcDB.getPushCheckItems();
		
		int count = 0;
		if (pcList != null) {
			for (int i = 0; i < pcList.size(); i++)
				if (pcList.get(i).ad_read.equalsIgnoreCase("0"))
					count++;
			unreadCount_ad = count;
		}
		
		bConfigFriends = false;
		
		if (nTabSelection == TAB_FRIEND) {// Tab FRIENDS 가 선택된 경우

			title_bar.setText(R.string.title_friend); // Title Bar Text 변경

			searchBox.setVisibility(View.VISIBLE); // 검색 Box (EditText )가 보이게...
			if(opt != null && opt.equalsIgnoreCase("add")){
				buttonLayout.setVisibility(View.VISIBLE);
			}else{
				buttonLayout.setVisibility(View.GONE);
			}

			btnFriends.setBackgroundResource(R.drawable.y1_2); // Tab Icon 변경
			if (unreadCount_chat > 0) {
				btnChat.setCount(unreadCount_chat);
				btnChat.setBackgroundResource(R.drawable.y2_1_badge); // Tab
																		// Icon
																		// 변경
				btnChat.setCountDrawEnable(true);

			} else {
				btnChat.setBackgroundResource(R.drawable.y2_1); // Tab Icon 변경
				btnChat.setCountDrawEnable(false);
			}
			if (unreadCount_invite > 0) {
				btnInvite.setCount(unreadCount_invite);
				btnInvite.setBackgroundResource(R.drawable.y3_1_badge); // Tab
																		// Icon
																		// 변경
				btnInvite.setCountDrawEnable(true);
			} else {
				btnInvite.setBackgroundResource(R.drawable.y3_1); // Tab Icon 변경
				btnInvite.setCountDrawEnable(false);
			}
			if (unreadCount_ad > 0) {
				btnAdvertising.setCount(unreadCount_ad);
				btnAdvertising.setBackgroundResource(R.drawable.y4_1_badge); // Tab
																				// Icon
																				// 변경
				btnAdvertising.setCountDrawEnable(true);
			} else {
				btnAdvertising.setBackgroundResource(R.drawable.y4_1); // Tab Icon
																			// 변경
				btnAdvertising.setCountDrawEnable(false);
			}

			apl_SetTabName("FRIEND");

			if (friendHandler == null) {
				friendHandler = new TabFriends(this);
			}
			if(opt != null && opt.equalsIgnoreCase("add")){
				friendHandler.setOption("add");
			}else{
				friendHandler.setOption(null);
			}
			if(fromchat.getAction() != null && fromchat.getAction().equals("friends_add")){
								
				friendHandler.apl_CreateFriendsList("fromChat",fromchat.getExtras().getString("roomkey") );
			}else {
				friendHandler.apl_CreateFriendsList(null,null);
			}

		} else if (nTabSelection == TAB_CHAT) {// Tab CHAT 이 선택된 경우

			buttonLayout.setVisibility(View.GONE);
			
			if (msgAsyncStarted == false) {
				msgAsyncStarted = true;
				new requestReceiveMessageTask().execute("");
			}

			if (chatHandler == null) {
				chatHandler = new TabChat(this);
			}
			chatHandler.apl_CreateChatList(al_listcrDB);
			// 여기부터 ui 변경

			title_bar.setText(R.string.title_chat); // Title Bar Text 변경

			searchBox.setVisibility(View.GONE); // 검색 Box (EditText ) 가 안보이게...
			btnFriends.setBackgroundResource(R.drawable.y1_1); // Tab Icon 변경
			if (unreadCount_chat > 0) {
				btnChat.setCount(unreadCount_chat);
				btnChat.setBackgroundResource(R.drawable.y2_2_badge); // Tab
																		// Icon
																		// 변경
				btnChat.setCountDrawEnable(true);
			} else {
				btnChat.setBackgroundResource(R.drawable.y2_2); // Tab Icon 변경
				btnChat.setCountDrawEnable(false);
			}
			if (unreadCount_invite > 0) {
				btnInvite.setCount(unreadCount_invite);
				btnInvite.setBackgroundResource(R.drawable.y3_1_badge); // Tab
																		// Icon
																		// 변경
				btnInvite.setCountDrawEnable(true);
			} else {
				btnInvite.setBackgroundResource(R.drawable.y3_1); // Tab Icon 변경
				btnInvite.setCountDrawEnable(false);
			}
			if (unreadCount_ad > 0) {
				btnAdvertising.setCount(unreadCount_ad);
				btnAdvertising.setBackgroundResource(R.drawable.y4_1_badge); // Tab
																				// Icon
																				// 변경
				btnAdvertising.setCountDrawEnable(true);
			} else {
				btnAdvertising.setBackgroundResource(R.drawable.y4_1); // Tab Icon
																			// 변경
				btnAdvertising.setCountDrawEnable(false);
			}

			apl_SetTabName("CHAT");
		} else if (nTabSelection == TAB_INVITE) {

			if (msgAsyncStarted == false) {
				msgAsyncStarted = true;
				new requestReceiveMessageTask().execute("");
			}
			if (inviteHandler == null) {
				inviteHandler = new TabInvite(this);
			}
			inviteHandler.apl_CreateInviteList(fsi);
			buttonLayout.setVisibility(View.GONE);

			title_bar.setText(R.string.title_invite); // Title Bar Text 변경

			searchBox.setVisibility(View.GONE); // 검색 Box (EditText ) 가 안보이게...
			btnFriends.setBackgroundResource(R.drawable.y1_1); // Tab Icon 변경
			if (unreadCount_chat > 0) {
				btnChat.setCount(unreadCount_chat);
				btnChat.setBackgroundResource(R.drawable.y2_1_badge); // Tab
																		// Icon
																		// 변경
				btnChat.setCountDrawEnable(true);
			} else {
				btnChat.setBackgroundResource(R.drawable.y2_1); // Tab Icon 변경
				btnChat.setCountDrawEnable(false);
			}
			if (unreadCount_invite > 0) {
				btnInvite.setCount(unreadCount_invite);
				btnInvite.setBackgroundResource(R.drawable.y3_2_badge); // Tab
																		// Icon
																		// 변경
				btnInvite.setCountDrawEnable(true);
			} else {
				btnInvite.setBackgroundResource(R.drawable.y3_2); // Tab Icon 변경
				btnInvite.setCountDrawEnable(false);
			}
			if (unreadCount_ad > 0) {
				btnAdvertising.setCount(unreadCount_ad);
				btnAdvertising.setBackgroundResource(R.drawable.y4_1_badge); // Tab
																				// Icon
																				// 변경
				btnAdvertising.setCountDrawEnable(true);
			} else {
				btnAdvertising.setBackgroundResource(R.drawable.y4_1); // Tab Icon
																			// 변경
				btnAdvertising.setCountDrawEnable(false);
			}

			fsi = new ArrayList<FriendSendItem>();
			FriendSendDB fsdb = new FriendSendDB(mContext);
			fsi = fsdb.getFriendSend();
			if (fsi != null) {
				unreadCount_invite = fsi.size();
			}
			apl_SetTabName("INVITE");
		} else if (nTabSelection == TAB_AD) {// Tab AD이 선택된 경우
			buttonLayout.setVisibility(View.GONE);
			title_bar.setText(R.string.title_ad); // Title Bar Text 변경

			searchBox.setVisibility(View.GONE); // 검색 Box (EditText ) 가 안보이게...
			btnFriends.setBackgroundResource(R.drawable.y1_1); // Tab Icon 변경
			if (unreadCount_chat > 0) {
				btnChat.setCount(unreadCount_chat);
				btnChat.setBackgroundResource(R.drawable.y2_1_badge); // Tab
																		// Icon
																		// 변경
				btnChat.setCountDrawEnable(true);
			} else {
				btnChat.setBackgroundResource(R.drawable.y2_1); // Tab Icon 변경
				btnChat.setCountDrawEnable(false);
			}
			if (unreadCount_invite > 0) {
				btnInvite.setCount(unreadCount_invite);
				btnInvite.setBackgroundResource(R.drawable.y3_1_badge); // Tab
																		// Icon
																		// 변경
				btnInvite.setCountDrawEnable(true);
			} else {
				btnInvite.setBackgroundResource(R.drawable.y3_1); // Tab Icon 변경
				btnInvite.setCountDrawEnable(false);
			}
			if (unreadCount_ad > 0) {
				btnAdvertising.setCount(unreadCount_ad);
				btnAdvertising.setBackgroundResource(R.drawable.y4_2_badge); // Tab
																				// Icon
																				// 변경
				btnAdvertising.setCountDrawEnable(true);
			} else {
				btnAdvertising.setBackgroundResource(R.drawable.y4_2); // Tab Icon
																			// 변경
				btnAdvertising.setCountDrawEnable(false);
			}
			apl_SetTabName("AD");

			if (adHandler == null) {
				adHandler = new TabAd(this);
			}
			adHandler.apl_CreateAdView();
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {

			String searchString = editSearch.getText().toString();
			
			if (bConfigFriends) {
				configHandler.apl_SearchFriendsDataByName(searchString);
				
			} else{
				
				friendHandler.apl_SearchFriendsData(searchString);
			}
			
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editSearch.getWindowToken(), 0);

			handled = true;
		}
		return handled;
	}

	private void showToast(CharSequence msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public LinearLayout getLinearBody() {
		return linearBody;
	}

	public void setLinearBody(LinearLayout linearBody) {
		this.linearBody = linearBody;
	}

	public EditText getEditSearch() {
		return editSearch;
	}

	public void setEditSearch(EditText editSearch) {
		this.editSearch = editSearch;
	}

	public void setUpdatedNickName(boolean isUpdatedNickName) {
		this.isUpdatedNickName = isUpdatedNickName;
	}

	private class requestReceiveMessageTask extends
			AsyncTask<String, Integer, Long> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			
		}

		@Override
		protected Long doInBackground(String... params) {
			
			ChatControl cc = new ChatControl(mContext);
			String ret = null;
			try {
				ret = cc.ChatReceiveMessage(my_manage_id);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ArrayList<ChatItem> ci = new ArrayList<ChatItem>();
			ChatDB cd = new ChatDB(mContext);
			ChatRoomDB crd = new ChatRoomDB(mContext);
			PushCheckDB pcDB = new PushCheckDB(mContext);
			if (ret != null) {
				try {
					ci = cc.parseChatInfo(ret);
					if (ci != null) {
						for (int i = 0; i < ci.size(); i++) {
							String tmprk = "";
							tmprk = ci.get(i).roomkey;
							ci.get(i).read = "0";

							cd.insertChat(ci.get(i));
							/**
							 * 채팅방 DB 상태확인 -> DB 크기가 0 일때 insert, 아니면 roomkey
							 * 확인 후 채팅방DB 상태변경
							 */
							if (crd.getRoomkeyCount() != 0) {
								ArrayList<ChatRoomItem> al_crDB = crd
										.getChatroom_RK(tmprk);
								if (al_crDB != null) {

									for (int t = 0; t < al_crDB.size(); t++) {
										if (ci.get(i).chat_body != null)
											crd.updateChatroom_fromChat(tmprk,
													"lasttext", ci.get(i)
															.chat_body);
										crd.updateChatroom_fromChat(tmprk,
												"lastchatdate", ci.get(i)
														.chattime);
										crd.updateChatroom_fromChat(tmprk,
												"lastchaticon","lastchaticon");
									}
								} else {
									SimpleDateFormat cfmt = new SimpleDateFormat(
											"yyyy-MM-dd HH:mm:ss",
											Locale.KOREA);
									String cstrDate = cfmt.format(new Date());

									ChatRoomItem dummy = new ChatRoomItem();
									dummy.roomkey = tmprk;
									dummy.roomname = ci.get(i).from_user_manage_id;
									dummy.memnum = 2;
									dummy.mem = ci.get(i).from_user_manage_id;
									dummy.lastchatdate = cstrDate;
									dummy.lasttext = ci.get(i).chat_body;
									dummy.lastchaticon = "icon";
									crd.insertChatroom(dummy);
								}

							} /**
							 * 채팅방 DB 정보 없음(새 채팅방)
							 */
							else {
								SimpleDateFormat cfmt = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss", Locale.KOREA);
								String cstrDate = cfmt.format(new Date());

								ChatRoomItem dummy = new ChatRoomItem();
								dummy.roomkey = tmprk;
								FriendsDB fdb = new FriendsDB(mContext);
								String tmprn = fdb.getFriendNickName1(ci.get(i).from_user_manage_id);
								dummy.roomname = tmprn;
								dummy.memnum = 2;
								dummy.mem = ci.get(i).from_user_manage_id;
								dummy.lastchatdate = cstrDate;
								dummy.lasttext = ci.get(i).chat_body;
								dummy.lastchaticon = "icon";
								crd.insertChatroom(dummy);
							}
						}
					}
					ArrayList<FriendSendItem> fsi = new ArrayList<FriendSendItem>();
					FriendSendDB fsdb = new FriendSendDB(mContext);
					fsi = cc.parseUserFriendsSendInfo(ret);
					fsdb.insertFriendSend(fsi);

					ArrayList<PushCheckItem> pcItems = new ArrayList<PushCheckItem>();

					pcItems = cc.parsePcInfo(ret);
					if (pcItems != null) {
						for (int i = 0; i < pcItems.size(); i++) {
							String ad_pc_send_info_index = pcItems.get(i).ad_pc_send_info_index;
							pcDB.insertPushCheckInfo(pcItems.get(i));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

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
			// The invite tab was drawn before this fetch stored its requests; no new fetch starts while the flag is set.
			if (nTabSelection == TAB_INVITE) apl_SelectTabs(TAB_INVITE, null);
			msgAsyncStarted = false;
		}
	}
		
	public class timerThread extends Thread {
		Handler mHandler;

		public timerThread(Handler handler) {
			mHandler = handler;
		}

		public void run() {
			Looper.prepare();
			super.run();
			while (stopThread == false) {
				try {
					sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				
				if(canIcount){
				if (my_bg_cnt != null){
					int cnt = Integer.parseInt(my_bg_cnt);
					cnt++;
					my_bg_cnt = String.valueOf(cnt);
					}
				}
				if (my_bg_cnt != null && my_bg_cnt.equals("600")) {
					try {
						ChatControl cc = new ChatControl(mContext);
						String ret = cc.AdBgLogUpdate(my_manage_id, my_bg);
						if (ret != null) {
							my_bg_cnt = "0";
							String retCnt = cc.parseAdBgLogUpdate(ret,mContext);
							if (retCnt != null) {
								if (retCnt.equals("done")) {
									BGBannerDB bdb = new BGBannerDB(mContext);
									bdb.updateBGCnt(my_bg, "0");
									MyDB md = new MyDB(mContext);
									md.updateMyBGKey("no_bg_key");
									md.updateMyBgUsedTime("0");
									mHandler.sendEmptyMessage(0);
									canIcount = false;
								}else{
									BGBannerDB bdb = new BGBannerDB(mContext);
									bdb.updateBGCnt(my_bg, "0");
									canIcount = true;
								}
							}
						}else {
							try {
								Thread.sleep(6000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}

					} catch (JSONException e) {
						my_bg_cnt = "0";
						e.printStackTrace();
					}

				}

			
			}
			// 멈춘 뒤에는 루퍼를 끝내 두어, loop()가 곧 돌아오고 스레드가 끝나게 한다.
			Looper.myLooper().quit();
			Looper.loop();
		}

	}

}
