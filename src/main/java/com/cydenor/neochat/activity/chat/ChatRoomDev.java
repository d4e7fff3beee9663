/*
 * Shows one chat room as a list backed by the local chat database, and sends new messages to the
 * server. The list shows a window of the room's rows, iViewNum rows from iViewStartNum, which
 * grows by iMaxViewNum each time the user scrolls to the top. The content observer, the scroll
 * listener, onResume and both send tasks recompute that window, refill chatItemArrayList in place
 * and hand it to addChat. On resume a background task pulls the room's messages from the server,
 * stores them with members, remaining counts and push-check rows, then sets the title. A send goes
 * through requestChatCreateTask while there is no room key and through requestSendMessageTask
 * afterwards; onResume must run before the observer or scroll callbacks, since they read dbChat,
 * which onResume creates.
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
import android.view.MenuInflater;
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
import com.cydenor.neochat.db.ChatDB;
import com.cydenor.neochat.db.ChatItem;
import com.cydenor.neochat.db.ChatRemainCntItem;
import com.cydenor.neochat.db.ChatRoomDB;
import com.cydenor.neochat.db.ChatRoomItem;
import com.cydenor.neochat.db.FriendsDB;
import com.cydenor.neochat.db.MyDB;
import com.cydenor.neochat.db.NeoChat_Provider;
import com.cydenor.neochat.db.NickNameDB;
import com.cydenor.neochat.db.PushCheckDB;
import com.cydenor.neochat.db.PushCheckItem;
import com.cydenor.neochat.network.ChatControl;
import com.cydenor.neochat.util.Download;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONException;

/**
 * Activity for a single room, chosen by the intent action and extras read in onResume; the
 * emoticon panel fields are static and are reassigned by each instance's onCreate.
 */
public class ChatRoomDev extends Activity {
    private Context mContext;

    private RelativeLayout llMainBG;

    private ListView lvChat = null;
    /**
     * Rows currently on screen; adapterChat is built once from this list, so every refill clears
     * and re-adds into this same instance instead of assigning a new list.
     */
    private ArrayList<ChatItem> chatItemArrayList = new ArrayList<ChatItem>();
    private ArrayList<ChatItem> chatItemArrayListBak = new ArrayList<ChatItem>();
    /**
     * Created on the first addChat call and kept for the activity's life.
     */
    private ChatAdapter adapterChat = null;
    private TextView tvChatRoomTitle;

    private String strSayToSave;
    /**
     * Server key of the room; null for a new chat until requestChatCreateTask parses it from the
     * create response, and it decides which send task makeChat runs.
     */
    private String strRoomKey;
    /**
     * Own user id from the "pref" preferences, compared with room members to pick whose name
     * becomes the title.
     */
    private String strMyManageId;
    /**
     * Banner key from MyDB, "no_bl_key" when none is set; sent with each message and reset to that
     * value when a send response flags the ad.
     */
    private String strMyBl;
    /**
     * Looked up only when strMyBl names a banner, and stored on each sent item.
     */
    private String strMyBlUrl;
    /**
     * Background image key; any value but "no_bg_key" is a file name under Download.download_path.
     */
    private String strMyBG;

    private ChatControl controlChat;
    private ChatDB dbChat;
    private ChatRoomDB dbChatRoom;
    private MyDB dbMy;

    private Button btnSend;
    private ChatEditText chatInputText;
    private GridView gvImoticon;

    /**
     * Static, like rlImoticon and bImoticonFlag, so each new instance's onCreate overwrites it and
     * it refers to the views of the latest created instance.
     */
    public static Button btnImoticon;

    private String strAction;
    private WebView wvAd;

    /**
     * True while the emoticon panel is open; onBackPressed and both send tasks close the panel and
     * reset it to false.
     */
    public static boolean bImoticonFlag = false;
    public static RelativeLayout rlImoticon;
    /**
     * Names to start a chat with, from the "names" extra or the "addnames" result;
     * requestChatCreateTask sends no request while it is null.
     */
    private String[] strArrayNames;

    private InputMethodManager mIMM;

    private ContentObserver observerContent;
    private ContentResolver resolverContent;
    /**
     * Set through setGohomepage; onPause clears whichever of the two flags is set, checking this
     * one first.
     */
    private boolean bGoHomePage = false;
    private boolean bGoAdChange = false;

    /**
     * Paging state shared by onResume, the content observer, the scroll listener and both send
     * tasks: iViewPage counts pages of iMaxViewNum rows, iTotalNum is the room's row count, and
     * the window is iViewNum rows from iViewStartNum.
     */
    private int iViewPage = 1;
    private int iMaxViewNum = 50;
    private int iViewNum = 0;
    private int iTotalNum = 0;
    private int iViewStartNum = 0;
    /**
     * Lets the scroll listener reload once after the whole room is on screen; later scrolls to the
     * top then change nothing.
     */
    private boolean bUpdateFlag = true;
    /**
     * Spinner shown by the send button and dismissed at the end of either send task.
     */
    private ProgressDialog progDialog = null;

    /**
     * Marks the next pause as a move to the home page; onPause clears the flag again.
     */
    public void setGohomepage(boolean gohomepage) {
        this.bGoHomePage = gohomepage;
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_room);

        mContext = this;
        llMainBG = (RelativeLayout) findViewById(R.id.mainbg);
        lvChat = (ListView) findViewById(R.id.chat_list_view);
        wvAd = (WebView) findViewById(R.id.chat_room_ad_webview);
        tvChatRoomTitle = (TextView) findViewById(R.id.chat_room_text_title);
        chatInputText = (ChatEditText) findViewById(R.id.chat_text_edit);
        btnSend = (Button) findViewById(R.id.chat_send_button);
        rlImoticon = (RelativeLayout)findViewById(R.id.chat_imoticon_div);
       // The panel starts hidden, matching bImoticonFlag's initial false.
       rlImoticon.setVisibility(View.GONE);
       btnImoticon = (Button) findViewById(R.id.icon_list_button);
       gvImoticon  = (GridView)findViewById(R.id.chat_imoticon_grid);
       // The grid's cells append emoticon tags to chatInputText, so the input is looked up before
       // the adapter is set.
       gvImoticon.setAdapter(new ChatImoticonAdapter(this));

        // Rows take no clicks or focus, and the transparent cache hint keeps the background image
        // visible while the list scrolls.
        lvChat.setSelector(R.drawable.list_selector);
        lvChat.setClickable(false);
        lvChat.setFocusable(false);
        lvChat.setDivider(null);
        lvChat.setCacheColorHint(Color.TRANSPARENT);

		// Send starts disabled for an empty input; the text watcher below keeps it in step after
		// that.
		if (chatInputText.getText().length() == 0) {
			btnSend.setEnabled(false);
		}

        mIMM = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        resolverContent = getContentResolver();
        // Reloads the on-screen window when the chat provider reports a change; it keeps
        // iViewPage, so the window stays as many pages deep as the user has scrolled.
        observerContent = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                ArrayList<ChatItem> al_ci = new ArrayList<ChatItem>();
                iTotalNum = dbChat.getCount(strRoomKey);
                // With iMaxViewNum 50 and iViewPage 1: 30 rows gives start 0 and 30 rows; 120 rows
                // gives start 70 and 50 rows, the last 50.
                if(iTotalNum<=(iViewPage*iMaxViewNum))
                {
                    iViewStartNum = 0;
                    iViewNum = iTotalNum;
                }
                else
                {
                    iViewStartNum = iTotalNum - (iViewPage*iMaxViewNum);
                    iViewNum = iViewPage*iMaxViewNum;
                }
                al_ci = dbChat.getChat_RK(strRoomKey, iViewStartNum, iViewNum);

                // Refilled in place because adapterChat was built from this same list instance.
                chatItemArrayList.clear();
                for (int t = 0; t < al_ci.size(); t++) {
                    ChatItem ci = al_ci.get(t);
                    chatItemArrayList.add(ci);
                }
                addChat(chatItemArrayList, mContext);
            }
        };

        // Descendant notifications are on, so a change under any child URI of CHAT_CONTENT_URI
        // also triggers a reload.
        resolverContent.registerContentObserver(
                NeoChat_Provider.CHAT_CONTENT_URI, true, observerContent);

        // Null here marks a chat whose room has not been created yet.
        strRoomKey = null;
        TextWatcher watcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // Only the send button's background follows focusability; its enabled state below
                // changes either way.
                if (chatInputText.isFocusable()) {
                    if (chatInputText.getText().length() > 0) {
                        btnSend.setBackgroundResource(R.drawable.c_btn_y);
                    } else {
                        btnSend.setBackgroundResource(R.drawable.button_chat_send);
                    }
                }
                // Clearing the input after a send lands here and disables the button until text is
                // typed again.
                if (chatInputText.getText().length() == 0) {
                    btnSend.setEnabled(false);
                } else {
                    btnSend.setEnabled(true);
                }
            }
        };

        chatInputText.addTextChangedListener(watcher);

        // Loads older rows when the list comes to rest with its first row visible.
        lvChat.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                switch(scrollState)
                {
                    case SCROLL_STATE_IDLE:
                        if(view.getFirstVisiblePosition()==0)
                        {
                            ArrayList<ChatItem> al_ci = new ArrayList<ChatItem>();
                            // With 120 rows and a window of 50 from 70: page 2 gives start 20 and
                            // 100 rows since 120 > 100; page 3 gives start 0 and all 120 rows.
                            iViewPage += 1;
                            // Window size before growing, used to place the list once every row is
                            // loaded.
                            int viewNumPrev = iViewNum;
                            if(iTotalNum>(iViewPage*iMaxViewNum) && iTotalNum != iViewNum)
                            {
                                iViewStartNum = iViewStartNum - iMaxViewNum;
                                iViewNum = iViewNum + iMaxViewNum;
                            }
                            else
                            {
                                iViewStartNum = 0;
                                iViewNum = iTotalNum;
                            }
                            al_ci = dbChat.getChat_RK(strRoomKey, iViewStartNum, iViewNum);

                            chatItemArrayList.clear();
                            for (int t = 0; t < al_ci.size(); t++) {
                                ChatItem ci = al_ci.get(t);
                                chatItemArrayList.add(ci);
                            }
                            // Fewer rows loaded than the room holds means more pages remain, so
                            // the flag is re-armed for the final full load.
                            if (dbChat.getCount(strRoomKey) != al_ci.size())
                            {
                                bUpdateFlag = true;
                                addChat(chatItemArrayList, mContext);
		                        // addChat sets the adapter again, so the position is set after it;
		                        // iMaxViewNum is how many rows the window just grew by.
		                        lvChat.setSelection(iMaxViewNum);
                            }
                            else
                            {
                                // Runs once when the window first covers every row; in the example
                                // above 120 - 100 = 20 rows were added, so the list moves to
                                // position 20.
                                if(bUpdateFlag)
                                {
                                    bUpdateFlag = false;
                                    addChat(chatItemArrayList, mContext);
                                    //next change listview position
                                    lvChat.setSelection(iTotalNum - viewNumPrev);
                                }
                                else
                                {
                                    // Nothing is left to load, so the page count is stepped back
                                    // and another scroll to the top leaves the window unchanged.
                                    iViewPage = iViewPage - 1;
                                }
                            }
                        }
                        break;

                    case SCROLL_STATE_TOUCH_SCROLL:
                        break;
                    case SCROLL_STATE_FLING:
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
            }
        });

        // Built once and reused by the send button and both send tasks.
        progDialog = new ProgressDialog(this);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setMessage("전송중입니다...");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Empty string when no id is stored.
        strMyManageId = getSharedPreferences("pref", Context.MODE_PRIVATE).getString("MY_ID", "");
        // Controllers and database helpers are made again on each resume; the observer and scroll
        // callbacks depend on dbChat being set here.
        controlChat = new ChatControl(mContext);
        dbChat = new ChatDB(mContext);
        dbChatRoom = new ChatRoomDB(mContext);

        // Result code handed back to the activity that started this one.
        setResult(4444);

        Intent intent = getIntent();
        strAction = intent.getAction();
        String from = intent.getStringExtra("from");

        // When launched with from "pcCheck", the ad web view is shown and loads the ad_url extra.
        if (from != null && from.equalsIgnoreCase("pcCheck")) {
            wvAd.setVisibility(View.VISIBLE);
            wvAd.getSettings().setBuiltInZoomControls(false);
            wvAd.loadUrl(intent.getStringExtra("ad_url"));
        }

        MyDB mdb = new MyDB(mContext);
        strMyBG = mdb.getMyAdBGKey();
        // "no_bg_key" means no custom background; any other key is decoded from the download
        // folder into the layout background.
        if (!strMyBG.equals("no_bg_key")) {
            Bitmap bm = BitmapFactory.decodeFile(Download.download_path
                    + strMyBG);
            Drawable d = new BitmapDrawable(bm);
            llMainBG.setBackgroundDrawable(d);
        }

        strMyBl = mdb.getMyAdBlKey();
        // Without a banner key, strMyBlUrl keeps whatever value it held before.
        if (!strMyBl.equals("no_bl_key")) {
            BannerDB bdb = new BannerDB(mContext);
            strMyBlUrl = bdb.getBannerUrl(strMyBl);
        }

        // The button is disabled before the task starts, so a second tap can't send the same text
        // again; the tasks clear the input, which keeps it disabled until new text is typed.
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatInputText.getText().length() > 0) {
                    btnSend.setEnabled(false);
                    progDialog.show();
                    makeChat();
                } else {
                    showToast(getResources().getString(
                            R.string.request_send_message));
                }
            }
        });

        // "old_chat" opens an existing room from the roomkey extra; any other action starts a new
        // chat whose members come from the "names" extra.
        if (strAction.equals("old_chat")) {
            chatItemArrayList.clear();
            ArrayList<ChatItem> al_ci = new ArrayList<ChatItem>();
            strRoomKey = intent.getStringExtra("roomkey");
            Main.my_room = strRoomKey;
            if (strRoomKey != null) {
                // The server fetch runs in the background while the window is loaded from the
                // local database right away.
                new messageReceiveAsyncTask().execute(strRoomKey);

                iTotalNum = dbChat.getCount(strRoomKey);
                // Same window rule as the content observer: at most iViewPage * iMaxViewNum of the
                // last rows.
                if(iTotalNum<=(iViewPage*iMaxViewNum))
                {
                    iViewStartNum = 0;
                    iViewNum = iTotalNum;
                }
                else
                {
                    iViewStartNum = iTotalNum - (iViewPage*iMaxViewNum);
                    iViewNum = iViewPage*iMaxViewNum;
                }
                al_ci = dbChat.getChat_RK(strRoomKey, iViewStartNum, iViewNum);
                for (int t = 0; t < al_ci.size(); t++) {
                    ChatItem ci = al_ci.get(t);
                    // Rows loaded here are shown as read.
                    ci.read = "1";

                    chatItemArrayList.add(ci);
                }
            }

        } else {
            strArrayNames = intent.getStringArrayExtra("names");
            // strRoomKey is still null here for a new chat, unless an earlier send in this
            // instance created the room.
            new messageReceiveAsyncTask().execute(strRoomKey);
        }
        // Runs on both branches, so the adapter exists after the first resume.
        addChat(chatItemArrayList, mContext);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the registration in onCreate, and in onRestart when the screen comes back.
        resolverContent.unregisterContentObserver(observerContent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        resolverContent.registerContentObserver(
                NeoChat_Provider.CHAT_CONTENT_URI, true, observerContent);
    }

    @Override
    protected void onPause() {
        // Hands the room key to updateChatUnread before pausing; the key is null for a chat that
        // was never created.
        dbChat.updateChatUnread(strRoomKey);
        // Both flags are one-shot: the first pause after either is set clears it.
        if (bGoHomePage) {
            this.bGoHomePage = false;
        } else if (bGoAdChange) {
            this.bGoAdChange = false;
        }
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 supplies the names to add and a new action for the next chat creation.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            if (data != null) {
                strArrayNames = data.getStringArrayExtra("addnames");
                strAction = data.getAction();
            }
        }
    }

    private void makeChat() {
        // A fresh MyDB is kept in dbMy for the send tasks, which reset the banner key through it.
        dbMy = new MyDB(mContext);

        strSayToSave = chatInputText.getText().toString();

        // Only spaces are stripped, so "  " sends nothing, while a tab or newline alone passes.
        if (!strSayToSave.replace(" ", "").equals("")) {
            // A null room key means the room must be created first; requestChatCreateTask then
            // sends the text itself.
            if (strRoomKey != null) {
                new requestSendMessageTask().execute("");
            } else {
                new requestChatCreateTask().execute("");
            }

            // Runs as soon as the task starts, before the server answers; for a new chat
            // strRoomKey is still null, so no title is set yet.
            setChatRoomTitle();
        }
    }

    @Override
    public void onBackPressed() {
    	// The first back press only closes an open emoticon panel; the next one finishes and
    	// returns to Main with the room list action, clearing activities above it.
    	if(bImoticonFlag)
    	{
    		ChatRoomDev.rlImoticon.setVisibility(View.GONE);
        	ChatRoomDev.btnImoticon.setBackgroundResource(R.drawable.f_btn);
        	ChatRoomDev.bImoticonFlag = false;
    	}
    	else
    	{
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

    public String getNow() {
        // HH is the 24-hour field, as in the server's chat_date, so the strings sort by time.
        SimpleDateFormat cfmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                java.util.Locale.KOREA);
        return cfmt.format(new Date());
    }

    public void sortChatList() {
        // chattime is compared as a string, so the order follows time only when every value has
        // the same fixed-width form, like getNow's "yyyy-MM-dd HH:mm:ss".
        Comparator<ChatItem> comparator = new Comparator<ChatItem>() {
            public int compare(ChatItem lhs, ChatItem rhs) {
                return lhs.chattime.compareTo(rhs.chattime);
            }
        };
        Collections.sort(chatItemArrayListBak, comparator);
    }

    private void addChat(ArrayList<ChatItem> chatList, Context context) {
        // Built only once, from the first list passed in; every later call passes the same
        // chatItemArrayList, refilled in place.
        if (adapterChat == null) {
            adapterChat = new ChatAdapter(chatList, this);
        }

        adapterChat.notifyDataSetChanged();
        // Setting the adapter again re-binds the list, so callers that need a scroll position set
        // it after this call.
        lvChat.setAdapter(adapterChat);
    }

    private void setChatRoomTitle() {
        ArrayList<ChatRoomItem> members;

        // For an existing room the members are read by the roomkey extra of the launching intent,
        // not by strRoomKey.
        if (strAction.equals("old_chat")) {
            members = dbChatRoom.getChatroom_RK_mem(getIntent().getStringExtra(
                    "roomkey"));
        } else {
            // A new chat has no room key, and so no members, until its room is created; a null
            // key can't be bound to the query.
            members = strRoomKey == null ? null : dbChatRoom.getChatroom_RK_mem(strRoomKey);
        }

        if (members != null) {
            // One member: that member's name, or the empty-chat title when the only member is the
            // user.
            if (members.size() == 1) {
                if (!members.get(0).mem.equals(strMyManageId)) {
                    makeChatRoomTitle(members.get(0));
                } else {
                    tvChatRoomTitle.setText(getResources().getString(
                            R.string.title_empty_chat));
                }
            } else if (members.size() == 2) {
                // Two members: the one who is not the user names the room; if neither is the user,
                // the later one wins.
                for (int i = 0; i < members.size(); i++) {
                    if (!members.get(i).mem.equals(strMyManageId)) {
                        makeChatRoomTitle(members.get(i));
                    }
                }
            } else if (members.size() >= 3) {
                // Three or more: e.g. 4 members gives the group title, "(4", the person unit
                // string and ")", and that text is also saved as the room name.
                String groupChat = getResources().getString(
                        R.string.title_group_chat)
                        + "("
                        + members.size()
                        + getResources().getString(R.string.push_check_person)
                        + ")";
                tvChatRoomTitle.setText(groupChat);
                dbChatRoom.updateChatroomName(strRoomKey, groupChat);
            }
        }
    }

    private void makeChatRoomTitle(ChatRoomItem item) {
        FriendsDB fdb = new FriendsDB(mContext);
        NickNameDB ndb = new NickNameDB(mContext);

        // Name precedence: nick2 from NickNameDB, then nick1 from FriendsDB, then the friend's
        // name; null and empty both count as missing.
        String nick2 = ndb.getNickName2(item.mem);
        String nick1 = fdb.getFriendNickName1(item.mem);
        String name = fdb.getFriendName(item.mem);

        if (nick2 != null && !nick2.equals("")) {
            tvChatRoomTitle.setText(nick2);
        } else {
            if (nick1 != null && !nick1.equals("")) {
                tvChatRoomTitle.setText(nick1);
            } else {
                tvChatRoomTitle.setText(name);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_chat, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
        // Opens Main with the "friends_add" action and this room's key, which is null for a chat
        // whose room is not created yet.
        case R.id.adduser:
            Intent friendsAddIntent = new Intent("friends_add");
            friendsAddIntent.setClass(this, Main.class);
            friendsAddIntent.putExtra("roomkey", strRoomKey);
            startActivity(friendsAddIntent);
            break;
        case R.id.change_ad_bl_activity:

            Intent bannerChangeIntent = new Intent(this, BannerChange.class);
            bannerChangeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            bannerChangeIntent.putExtra("from", "chat");

            startActivity(bannerChangeIntent);
            // Marks the next pause as a move to the banner change screen; onPause clears it.
            bGoAdChange = true;
            break;
        case R.id.chat_exit:
            try {
                // ChatExitUser leaves its result in the static ChatControl.commonResult, read
                // below; a JSONException is only logged and the result is still checked.
                controlChat.ChatExitUser(strRoomKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The local room and its messages are deleted only when the server accepts the exit.
            if (ChatControl.commonResult.getCode() == null) {
                showToast(getResources().getString(R.string.common_network_error));
                break;
            } else if (!ChatControl.commonResult.getCode().equalsIgnoreCase("0")) {
                showToast(ChatControl.commonResult.getErrdesc());
                break;
            }
            dbChatRoom.deleteChatroom_rk(strRoomKey);
            dbChat.deleteChatDB_rk(strRoomKey);

            Intent roomListIntent = new Intent("load_chat_room");
            roomListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            roomListIntent.setClass(this, Main.class);
            startActivity(roomListIntent);
            break;
        }
        // Every item is reported handled, including ids not listed above.
        return true;
    }

    public void goBannerPage(String bannerUrl) {
        // A null or empty URL shows a toast; otherwise the URL opens in an external viewer and the
        // keyboard is hidden.
        if (bannerUrl != null && !bannerUrl.equalsIgnoreCase("")) {
            Uri uri = Uri.parse(bannerUrl);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
            mIMM.hideSoftInputFromWindow(chatInputText.getWindowToken(), 0);
        } else {
            showToast(getResources().getString(R.string.no_banner_url));
        }
    }

    void showToast(final CharSequence msg) {
        // messageReceiveAsyncTask calls this from its background thread, so the toast is made on
        // the UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(ChatRoomDev.this, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Pulls the room's messages from the server in the background and writes them, the room's
     * members, remaining counts and push-check rows into local tables; the title is set when it
     * ends.
     */
    private class messageReceiveAsyncTask extends
            AsyncTask<String, Integer, Long> {
        ProgressDialog progressDialog = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Indeterminate and cancelable, so the user can dismiss the wait dialog with back.
            progressDialog = ProgressDialog.show(mContext, null, getResources()
                    .getString(R.string.progress_string_please_wait), true,
                    true);
        }

        @Override
        protected Long doInBackground(String... params) {
            ChatControl cc = new ChatControl(mContext);
            String ret = null;
            String roomkey = params[0];

            try {
                // ret stays null if the request throws; the result code is still read from the
                // static commonResult.
                ret = cc.ChatReceiveMessage(strMyManageId, roomkey);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ChatDB cd = new ChatDB(mContext);
            ChatRoomDB crd = new ChatRoomDB(mContext);
            PushCheckDB pcDB = new PushCheckDB(mContext);

            try {
                // A null code is treated as a network failure, any code other than "0" as a server
                // error with its description.
                if (ChatControl.commonResult.getCode() == null) {
                    showToast(getResources().getString(
                            R.string.common_network_error));
                } else {
                    if (ChatControl.commonResult.getCode().equalsIgnoreCase("0")) {

                        ArrayList<ChatItem> chats = new ArrayList<ChatItem>();
                        chats = cc.parseChatInfo(ret);
                        String lastchat = null;

                        if (chats != null) {
                            for (int i = 0; i < chats.size(); i++) {
                                ArrayList<ChatItem> al_ci = new ArrayList<ChatItem>();
                                // Every fetched chat is stored as read.
                                chats.get(i).read = "1";
                                lastchat = chats.get(i).chat_body;
                                cd.insertChat(chats.get(i));

                                // The remaining counts come from the whole response, not the chat
                                // at i, so they are rewritten once per fetched chat, each time
                                // after initChatRemain runs for the room.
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
                            Log.d("NeoChat", "Null get from ChatInfo");
                        }

                        // Room rows are replaced only when at least one chat came back.
                        if (chats != null && chats.size() > 0) {
                            ArrayList<ChatRoomItem> al_cri = cc
                                    .parseChatroomInfo(ret);
                            int length = al_cri != null ? al_cri.size() : 0;

                            // The room's old member rows are deleted before the rows from the
                            // response are inserted.
                            crd.deleteChatroom_rk(roomkey);

                            if (al_cri != null) {
                                boolean findNick = false;
                                for (int k = 0; k < al_cri.size(); k++) {
                                    // Only the first member who is not the user gives a room name,
                                    // taken from that friend's nick1; the other rows keep the
                                    // parsed name.
                                    if (findNick == false) {
                                        FriendsDB fdb = new FriendsDB(mContext);
                                        if (!al_cri.get(k).mem
                                                .equals(strMyManageId)) {
                                            String tmprn = fdb
                                                    .getFriendNickName1(al_cri
                                                            .get(k).mem);
                                            al_cri.get(k).roomname = tmprn;
                                            findNick = true;
                                        }
                                    }

                                    // Every row gets the member count and the current time;
                                    // lastchat is nulled after the first insert, so with three
                                    // members only the first row carries the last chat's text.
                                    al_cri.get(k).memnum = length;
                                    al_cri.get(k).lastchatdate = getNow();
                                    al_cri.get(k).lasttext = lastchat;
                                    al_cri.get(k).lastchaticon = "icon";
                                    crd.insertChatroom(al_cri.get(k));
                                    lastchat = null;
                                }
                            }
                        }

                        // Push-check rows from the same response are inserted whether or not any
                        // chat came back.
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

            // Runs on the UI thread after the database writes, so the title is built from the new
            // member rows.
            setChatRoomTitle();
            progressDialog.dismiss();
        }
    }

    /**
     * Creates the room on the server, then in onPostExecute sends the first message to it and
     * stores the message and the room rows locally.
     */
    private class requestChatCreateTask extends AsyncTask<String, Integer, Long> {
        /**
         * Create response, written by doInBackground and parsed in onPostExecute.
         */
        String ret = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            makeDialog();
        }

        @Override
        protected Long doInBackground(String... strData) {
            long totalTimeSpent = 0;

            ChatControl cc = new ChatControl(mContext);

            // Without names no request is made and ret stays null.
            if (strArrayNames != null) {
                try {
                    ret = cc.ChatCreate(strArrayNames);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return totalTimeSpent;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        @Override
        protected void onPostExecute(Long result) {

            // The code read here is the one left by the ChatCreate call.
            if (ChatControl.commonResult.getCode() == null) {
                showToast(getResources().getString(
                        R.string.common_network_error));
            } else {
                if (ChatControl.commonResult.getCode().equalsIgnoreCase("0")) {

                    try {
                        // The parsed key becomes the room key for later sends, so makeChat uses
                        // requestSendMessageTask from then on.
                        strRoomKey = controlChat.parseChatCreate(ret);
                        Main.my_room = strRoomKey;

                        if (strRoomKey != null) {
                            String sret = controlChat.ChatSendMessage(strRoomKey,
                                    strSayToSave, strMyManageId, strMyBl);
                            // A null reply or the "sever_error" string stores nothing.
                            if (sret != null && !sret.equals("sever_error")) {
                                try {
                                    ChatItem ci = controlChat
                                            .parseChatSendMessage(sret);

                                    if (ci != null) {
                                        // An ad_avail of "1" drops the stored banner key to
                                        // "no_bl_key" and shows the server's ad error.
                                        if (ci.ad_avail != null
                                                && ci.ad_avail.equals("1")) {
                                            dbMy.updateMyAdBlKey("no_bl_key");
                                            showToast(ci.ad_error_desc);
                                        }

                                        String newRoomName = "";

                                        // The stored item takes the local text, key, read mark and
                                        // banner values in place of what the response held.
                                        ci.chat_body = strSayToSave;
                                        ci.roomkey = strRoomKey;
                                        ci.read = "1";
                                        ci.mybl = strMyBl;
                                        ci.from_user_ad_bl_url = strMyBlUrl;
                                        dbChat.insertChat(ci);

                                        ArrayList<ChatRemainCntItem> al_rc = controlChat
                                                .parseRemainCount(sret);
                                        // initChatRemain for the room runs before the counts from
                                        // the send response are written.
                                        if(al_rc != null && al_rc.size()>0)
                                        {
                                            dbChat.initChatRemain(strRoomKey);
                                            for(int t=0; t<al_rc.size(); t++)
                                            {
                                                dbChat.updateChatRemainCnt(al_rc.get(t).chat_string_key, al_rc.get(t).chat_remain_count);
                                            }
                                        }

                                        // This addition is replaced below, when the list is
                                        // refilled from the database.
                                        chatItemArrayList.add(ci);

                                        ArrayList<ChatRoomItem> al_cri = controlChat
                                                .parseChatroomInfo(sret);
                                        if (al_cri != null) {
                                            boolean findNick = false;
                                            for (int i = 0; i < al_cri.size(); i++) {
                                                al_cri.get(i).lasttext = strSayToSave;
                                                al_cri.get(i).lastchatdate = getNow();
                                                al_cri.get(i).lastchaticon = "lastchaticon";
                                                // memnum is the number of member rows in the
                                                // response.
                                                al_cri.get(i).memnum = al_cri.size();

                                                if (strArrayNames.length > 0) {
                                                    if (findNick == false) {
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
                                                }

                                                dbChatRoom
                                                        .insertChatroom(al_cri
                                                                .get(i));

                                                // Renames the room after each insert with the name
                                                // found so far; for members [user, A] the first pass
                                                // writes "" and the second writes A's nick1, which
                                                // is the name that stays.
                                                dbChatRoom.updateChatroomName(
                                                        strRoomKey, newRoomName);
                                            }
                                        }
                                    }

                                    // Grows the window by one row for the stored message: with a
                                    // window of 50 from 70 the reload asks for 51 rows from 70,
                                    // and the total goes from 120 to 121.
                                    ArrayList<ChatItem> al_ci = new ArrayList<ChatItem>();
                                    //화면최신정보 갱신
                                    al_ci = dbChat.getChat_RK(strRoomKey, iViewStartNum, iViewNum+1);
                                    iViewNum++;
                                    chatItemArrayList.clear();
                                    for (int t = 0; t < al_ci.size(); t++) {
                                        ChatItem cti = al_ci.get(t);
                                        chatItemArrayList.add(cti);
                                    }
                                    addChat(chatItemArrayList, mContext);
                                    //화면정보 갱신
                                    iTotalNum = iTotalNum +1;
                                    //전체개수 갱신
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast(ChatControl.commonResult.getErrdesc());
                }
            }
            // Runs on every outcome: the input is cleared, which disables send, the emoticon panel
            // closes and the spinner is dismissed.
            chatInputText.setText("");
            if(ChatRoomDev.bImoticonFlag)
        	{
        		ChatRoomDev.rlImoticon.setVisibility(View.GONE);
        		ChatRoomDev.btnImoticon.setBackgroundResource(R.drawable.f_btn);
        		ChatRoomDev.bImoticonFlag = false;
        	}
            progDialog.dismiss();
        }
    }

    /**
     * Sends one message to an existing room; the network call runs in the background and
     * onPostExecute stores the result and grows the window by one.
     */
    private class requestSendMessageTask extends
            AsyncTask<String, Integer, Long> {
        /**
         * Send response, written in doInBackground and read in onPostExecute.
         */
        String sret = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            makeDialog();

        }

        @Override
        protected Long doInBackground(String... strData) {
            long totalTimeSpent = 0;

            ChatControl cc = new ChatControl(mContext);

            try {
                // Reads strRoomKey, strSayToSave and strMyBl as they are when the task runs.
                sret = cc.ChatSendMessage(strRoomKey, strSayToSave,
                        strMyManageId, strMyBl);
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

            if (ChatControl.commonResult.getCode() == null) {
                showToast(getResources().getString(
                        R.string.common_network_error));
            } else {
                if (ChatControl.commonResult.getCode().equalsIgnoreCase("0")) {
                    try {
                        ChatItem itemChat = controlChat
                                .parseChatSendMessage(sret);

                        if (itemChat != null) {
                            if (itemChat.ad_avail != null
                                    && itemChat.ad_avail.equals("1")) {
                                dbMy.updateMyAdBlKey("no_bl_key");
                                showToast(itemChat.ad_error_desc);
                            }

                            // As in requestChatCreateTask, the local text, key, read mark and
                            // banner values replace the response's.
                            itemChat.chat_body = strSayToSave;
                            itemChat.roomkey = strRoomKey;
                            itemChat.read = "1";
                            itemChat.mybl = strMyBl;
                            itemChat.from_user_ad_bl_url = strMyBlUrl;

                            chatItemArrayList.add(itemChat);

                            ArrayList<ChatRemainCntItem> al_rc = controlChat
                                    .parseRemainCount(sret);
                            if(al_rc != null && al_rc.size()>0)
                            {
                                dbChat.initChatRemain(strRoomKey);
                                for(int t=0; t<al_rc.size(); t++)
                                {
                                    dbChat.updateChatRemainCnt(al_rc.get(t).chat_string_key, al_rc.get(t).chat_remain_count);
                                }
                            }

                            dbChat.insertChat(itemChat);
                            // The room's last text and time are taken from the local send.
                            dbChatRoom
                                    .updateChatroom_fromChat(strRoomKey,
                                            "lasttext", strSayToSave);
                            dbChatRoom.updateChatroom_fromChat(strRoomKey,
                                    "lastchatdate", getNow());
                        }
                        // The window grows by one even when the response parses to no item.
                        ArrayList<ChatItem> al_ci = new ArrayList<ChatItem>();
                        //화면최신정보 갱신
                        al_ci = dbChat.getChat_RK(strRoomKey, iViewStartNum, iViewNum+1);
                        iViewNum++;
                        chatItemArrayList.clear();
                        for (int t = 0; t < al_ci.size(); t++) {
                            ChatItem cti = al_ci.get(t);
                            chatItemArrayList.add(cti);
                        }
                        addChat(chatItemArrayList, mContext);
                        //화면정보 갱신
                        iTotalNum = iTotalNum+1;
                        //전체개수 갱신
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast(ChatControl.commonResult.getErrdesc());
                }
            }
            chatInputText.setText("");
            if(ChatRoomDev.bImoticonFlag)
        	{
        		ChatRoomDev.rlImoticon.setVisibility(View.GONE);
        		ChatRoomDev.btnImoticon.setBackgroundResource(R.drawable.f_btn);
        		ChatRoomDev.bImoticonFlag = false;
        	}
            progDialog.dismiss();
        }
    }

    private void makeDialog() {
        // One full turn every 2000 ms at a constant rate, repeated 12 times after the first, so 13
        // turns in 26 seconds.
        RotateAnimation rotation = new RotateAnimation(0f, 360f,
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
     * Feeds the emoticon grid: one image per entry, and a tap appends that entry's tag to the
     * input.
     */
    public class ChatImoticonAdapter extends BaseAdapter {
        private Context mContext;
        /**
         * mThumbIds and mThumbNames are parallel arrays: index i pairs a drawable with the tag
         * inserted for it, so both must keep the same length and order.
         */
        private Integer[] mThumbIds = { R.drawable.i1, R.drawable.i2,
        		R.drawable.i3, R.drawable.i4, R.drawable.i5, R.drawable.i6,
        		R.drawable.i7, R.drawable.i8, R.drawable.i9, R.drawable.i10,
        		R.drawable.i11, R.drawable.i12, R.drawable.i13, R.drawable.i14,
        		R.drawable.i15 };
        private String[] mThumbNames = { "<웃음>", "<크하하>", "<삐질삐질>",
        		"<메롱>", "<졸림>", "<아잉>", "<이리왓>", "<디졌어>",
        		"<히잉>","<오홋>","<헬렐레>","<오잉>","<허걱>",
        		"<부끄>","<글썽>"};

        public ChatImoticonAdapter(Context c) {
            mContext = c;
        }

        @Override
        public int getCount() {
            // 15 cells, the length of mThumbIds.
            return mThumbIds.length;
        }

        @Override
        public Object getItem(int position) {
            // No item object or id is offered; cells are known by position only.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ImageView imageView;

            // A recycled cell keeps its size and padding, so only its image and click listener are
            // set again.
            if (convertView == null) {
                imageView = new ImageView(mContext);
                // GridView.LayoutParams takes pixels, so each cell is 63 by 63 pixels whatever the
                // screen density.
                imageView.setLayoutParams(new GridView.LayoutParams(63, 63));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setPadding(5, 5, 5, 5);
            } else {
                imageView = (ImageView) convertView;
            }

            // Set on every bind because a recycled cell may have shown another position.
            imageView.setImageResource(mThumbIds[position]);

            // Appends the emoticon tag to the input and renders it as an image
            imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The tag is appended at the end of the input, wherever the cursor is, and the
            	// range covers exactly the new tag.
            	int start = chatInputText.length();
            	chatInputText.append(mThumbNames[position]);
            	int end = chatInputText.length();
            	Spannable span = chatInputText.getText();
            	// The bitmap is decoded on each tap, and the span draws it in place of the tag
            	// text, which stays in the Editable, so makeChat's toString still sends the tag.
            	Bitmap bm = BitmapFactory.decodeResource(getResources(),
                        mThumbIds[position]);
            	span.setSpan(new ImageSpan(bm), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }});
            return imageView;
        }
    }
}
