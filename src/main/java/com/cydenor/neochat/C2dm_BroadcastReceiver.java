package com.cydenor.neochat;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.cydenor.neochat.activity.chat.ChatRoom;
import com.cydenor.neochat.activity.config.SoundManager;
import com.cydenor.neochat.activity.main.Main;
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
import com.cydenor.neochat.network.ChatControl;
import com.cydenor.neochat.util.Download;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

/**
 * Handles C2DM registration results and incoming chat pushes. Each push is shown as a popup, a
 * toast or a sound, depending on which activity is on top and whether the screen is on. The static
 * fields hold the latest values across receiver instances.
 */
public class C2dm_BroadcastReceiver extends BroadcastReceiver {
    static String registration_id = null;
    static String c2dm_msg = "";
    static String chatbody = "";
    static String chat_date = "";
    static String roomkey = "";
    static String chat_room_key = "";
    SoundManager mSoundManager = new SoundManager();
    String myring = null;
    Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The helpers below use mContext, so it must be set before any of them runs.
        mContext = context;
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        // Registration complete
        if (intent.getAction().equals("com.google.android.c2dm.intent.REGISTRATION")) {
            handleRegistration(context, intent);
        } else if (intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE")) {

            // A ringtone already loaded in Main wins; otherwise it is read from MyDB.
            if (Main.my_ringtone == null) {
                MyDB mdb = new MyDB(context);
                myring = mdb.getMyRingtone();
            } else {
                myring = Main.my_ringtone;
            }

            c2dm_msg = intent.getExtras().getString("msg");
            chatbody = intent.getExtras().getString("body");
            chat_room_key = intent.getExtras().getString("chat_room_key");

            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the single top task is inspected; its top activity class picks one of three
            // branches below.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            ComponentName topActivity = taskInfo.get(0).topActivity;
            String strClass = topActivity.getClassName();

            // In this branch no messages are fetched here; only the user is alerted.
            if (strClass.equals("com.cydenor.neochat.activity.chat.ChatRoom")) {

                // With no current room recorded, a push that arrives while ChatRoom is on top
                // produces no alert at all.
                if (Main.my_room != null) {

                    if (chat_room_key.equals(Main.my_room)) {
                        if (!pm.isScreenOn()) {
                            displayMessage();

                        } else {// screen on이므로 여기에 들어오게 됨
                            // For the open room, the toast is shown only when the list is not
                            // scrolled to the bottom.
                            if (!ChatRoom.isBottomOfListView) {
                                Toast toast = Toast.makeText(context, "new message!\n" + chatbody, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 150);
                                toast.show();
                                context.getContentResolver().notifyChange(NeoChat_Provider.CHATROOM_CONTENT_URI, null);
                            }
                        }
                    } else {// 룸엑티비티에 들어가있는데 현재 들어와있는 방과 다른방에서 온 푸시메세지 이다
                        if (!pm.isScreenOn()) {
                            displayMessage();
                        } else {
                            Toast toast = Toast.makeText(context, "new message!\n" + chatbody, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 150);
                            toast.show();
                            context.getContentResolver().notifyChange(NeoChat_Provider.CHATROOM_CONTENT_URI, null);
                        }

                    }
                }

            } else if (strClass.contains("com.cydenor.neochat.activity")) {
                try {
                    receiveAllMsg();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                if (!pm.isScreenOn()) {
                    displayMessage();
                } else {
                    Toast toast = Toast.makeText(context, "new message!\n" + chatbody, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 150);
                    toast.show();
                    context.getContentResolver().notifyChange(NeoChat_Provider.CHATROOM_CONTENT_URI, null);
                    playRingtone(myring);
                }

            } else {
                try {
                    receiveAllMsg();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                Intent popup_intent = new Intent(context, ActC2DM_AlarmPopup.class);
                popup_intent.putExtra("popup_title", "네오챗 메시지 알림");
                popup_intent.putExtra("popup_msg", chatbody);
                popup_intent.putExtra("popup_btn_01", "확인");
                popup_intent.putExtra("popup_btn_02", "닫음");
                popup_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(popup_intent);

                playRingtone(myring);
            }

        }
    }

    /**
     * No popup_btn_01 extra is set, so the popup offers only the close button and no way into the
     * app.
     */
    private void displayMessage() {

        Intent popup_intent = new Intent(mContext, ActC2DM_AlarmPopup.class);
        popup_intent.putExtra("popup_title", "네오챗 메시지 알림");
        popup_intent.putExtra("popup_msg", chatbody);
        popup_intent.putExtra("popup_btn_02", "닫음");
        popup_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(popup_intent);
        playRingtone(myring);
    }

    private void handleRegistration(Context context, Intent intent) {
        // Stored even when the intent reports an error, so this may become null.
        registration_id = intent.getStringExtra("registration_id");

        // The checks run in a fixed order: error first, then unregistration, then a new id.
        if (intent.getStringExtra("error") != null) {
            // Registration failed, should try again later.
            Log.d("dev.tester", ">>>>>Registration failed, should try again later.<<<<<");

        } else if (intent.getStringExtra("unregistered") != null) {
            // unregistration done, new messages from the authorized sender
            // will be rejected
            Log.v("dev.tester", ">>>>>unregistration done, new messages from the authorized sender will be rejected<<<<<");

        } else if (registration_id != null) {

            // The new id is handed on by broadcast to whichever component listens for "PUSH_R_ID".
            Intent i = new Intent("PUSH_R_ID");
            i.putExtra("R_ID", registration_id);
            context.sendBroadcast(i);

            Log.d("dev.tester", "registration_id complete!!");

        }

    }

    /**
     * st_ringtone must be non-null. Names other than "Knock1.mp3" through "Knock12.mp3" play
     * nothing. All twelve sounds are loaded on every call.
     */
    public void playRingtone(String st_ringtone) {
        mSoundManager.initSounds(mContext);
        mSoundManager.addSound(1, R.raw.knock1);
        mSoundManager.addSound(2, R.raw.knock2);
        mSoundManager.addSound(3, R.raw.knock3);
        mSoundManager.addSound(4, R.raw.knock4);
        mSoundManager.addSound(5, R.raw.knock5);
        mSoundManager.addSound(6, R.raw.knock6);
        mSoundManager.addSound(7, R.raw.knock7);
        mSoundManager.addSound(8, R.raw.knock8);
        mSoundManager.addSound(9, R.raw.knock9);
        mSoundManager.addSound(10, R.raw.knock10);
        mSoundManager.addSound(11, R.raw.knock11);
        mSoundManager.addSound(12, R.raw.knock12);

        if (st_ringtone.equals("Knock1.mp3")) {
            mSoundManager.playSound(1);
        } else if (st_ringtone.equals("Knock2.mp3")) {
            mSoundManager.playSound(2);
        } else if (st_ringtone.equals("Knock3.mp3")) {
            mSoundManager.playSound(3);
        } else if (st_ringtone.equals("Knock4.mp3")) {
            mSoundManager.playSound(4);
        } else if (st_ringtone.equals("Knock5.mp3")) {
            mSoundManager.playSound(5);
        } else if (st_ringtone.equals("Knock6.mp3")) {
            mSoundManager.playSound(6);
        } else if (st_ringtone.equals("Knock7.mp3")) {
            mSoundManager.playSound(7);
        } else if (st_ringtone.equals("Knock8.mp3")) {
            mSoundManager.playSound(8);
        } else if (st_ringtone.equals("Knock9.mp3")) {
            mSoundManager.playSound(9);
        } else if (st_ringtone.equals("Knock10.mp3")) {
            mSoundManager.playSound(10);
        } else if (st_ringtone.equals("Knock11.mp3")) {
            mSoundManager.playSound(11);
        } else if (st_ringtone.equals("Knock12.mp3")) {
            mSoundManager.playSound(12);
        }

    }

    private void setNotification(Context context, String c2dm_msg) {
        NotificationManager notiMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification noti = new Notification(android.R.drawable.stat_notify_error, "메시지가  도착했어요!", System.currentTimeMillis());
        // AUTO_CANCEL removes the notification when it is tapped. INSISTENT repeats its sound
        // until it is cancelled or opened.
        noti.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;

        Intent noti_intent = new Intent();
        noti_intent.setClassName("com.cydenor.neochat", "com.cydenor.neochat.activity.Intro");

        // Request code 0 with flags 0 reuses any matching existing PendingIntent.
        PendingIntent picontent = PendingIntent.getActivity(context, 0, noti_intent, 0);
        // The text is the static chatbody, not the c2dm_msg parameter.
        noti.setLatestEventInfo(context, "neoChat", chatbody, picontent);
        // Id 1 makes each new notification replace the previous one.
        notiMgr.notify(1, noti);
    }

    /**
     * Fetches and stores the messages of one room. Unlike receiveAllMsg, every row is keyed by the
     * roomkey argument, not by each message's own room.
     */
    public void receive_rk(String roomkey) throws JSONException {
        String ret;
        ChatControl cc = new ChatControl(mContext);
        ret = cc.ChatReceiveMessage(Main.my_manage_id, roomkey);

        ArrayList<ChatItem> ci = new ArrayList<ChatItem>();

        ArrayList<ChatRemainCntItem> al_rc;
        ChatDB cd = new ChatDB(mContext);
        ChatRoomDB crd = new ChatRoomDB(mContext);

        try {

            if (ret != null) {
                ci = new ArrayList<ChatItem>();
                ci = cc.parseChatInfo(ret);
                if (ci != null) {
                    for (int i = 0; i < ci.size(); i++) {

                        // Each stored message starts out as "0" in the read field.
                        ci.get(i).read = "0";
                        File f = new File(Download.download_path + ci.get(i).from_user_ad_bl_key);
                        /*
                         * 대화중에 사용하던 쿠폰이 가입자가 설치된 쿠폰함에 있는지 검사한다 기존에 가입자의 설치된 쿠폰이 있으면
                         * 그냥 넘어가고 없으면 다운로드 받는다
                         */
                        if (ci.get(i).from_user_ad_bl_key != null) {
                            // Only real keys lead to a banner lookup; "" and "no_bl_key" are
                            // skipped.
                            if (!ci.get(i).from_user_ad_bl_key.equals("") && !ci.get(i).from_user_ad_bl_key.equals("no_bl_key")) {
                                if (!f.exists() && isInDownloadPath(ci.get(i).from_user_ad_bl_key)) {
                                    String re = cc.AdBlInfo(ci.get(i).from_user_ad_bl_key);
                                    if (re != null) {
                                        BannerItem bi = cc.parseAdBlInfo(re);
                                        Download dm = new Download(mContext);
                                        dm.downLoad(bi.ad_image_location, Download.download_path, ci.get(i).from_user_ad_bl_key, false);
                                    }
                                }
                            }

                            else {
                                Log.d("dev.tester", "no bl key!!!!!!!!!!!!!");
                            }

                        }

                        cd.insertChat(ci.get(i));

                        // Remain counts for the room are reset and then reapplied from the whole
                        // response, once per message.
                        cd.initChatRemain(roomkey);
                        al_rc = cc.parseRemainCount(ret);
                        if (al_rc != null) {
                            for (int t = 0; t < al_rc.size(); t++) {
                                cd.updateChatRemainCnt(al_rc.get(t).chat_string_key, al_rc.get(t).chat_remain_count);
                            }
                        }

                        if (!(crd.getRoomkeyCount() == 0)) {
                            ArrayList<ChatRoomItem> al_crDB;
                            // crd 에 방이 있다
                            al_crDB = crd.getChatroom_RK(roomkey);
                            if (!(al_crDB == null)) {
                                boolean findNick = false;
                                for (int t = 0; t < al_crDB.size(); t++) {
                                    // The nickname is looked up until one is found; the
                                    // last-message fields are rewritten for every matching room
                                    // row.
                                    String tmprn = "";
                                    if (!findNick) {
                                        final FriendsDB fdb = new FriendsDB(mContext);
                                        tmprn = fdb.getFriendNickName1(ci.get(i).from_user_manage_id);
                                        if (!(tmprn == null)) {
                                            crd.updateChatroom_fromChat(roomkey, "roomname", tmprn);
                                            findNick = true;
                                        }
                                    }
                                    crd.updateChatroom_fromChat(roomkey, "lasttext", ci.get(i).chat_body);
                                    crd.updateChatroom_fromChat(roomkey, "lastchatdate", ci.get(i).chattime);
                                    crd.updateChatroom_fromChat(roomkey, "lastchaticon", "lastchaticon");
                                }
                            }
                            // crd에 해당방이 없다
                            else {
                                SimpleDateFormat cfmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
                                String cstrDate = cfmt.format(new java.util.Date());
                                ChatRoomItem dummy = new ChatRoomItem();
                                dummy.roomkey = roomkey;
                                // A room created here is named after the sender's manage id.
                                dummy.roomname = ci.get(i).from_user_manage_id;
                                dummy.memnum = 2;
                                dummy.mem = ci.get(i).from_user_manage_id;
                                dummy.lastchatdate = cstrDate;
                                dummy.lasttext = ci.get(i).chat_body;
                                dummy.lastchaticon = "icon";
                                crd.insertChatroom(dummy);
                            }
                        } else {
                            // 방이 하나도 없다
                            SimpleDateFormat cfmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
                            String cstrDate = cfmt.format(new java.util.Date());
                            ChatRoomItem dummy = new ChatRoomItem();
                            dummy.roomkey = roomkey;
                            String tmprn = "";
                            FriendsDB fdb = new FriendsDB(mContext);
                            tmprn = fdb.getFriendNickName1(ci.get(i).from_user_manage_id);
                            // This may be null, because there is no name fallback on this path.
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

                else
                    Log.d("dev.tester", "Null get from ChatInfo");

                ArrayList<FriendSendItem> fsi = new ArrayList<FriendSendItem>();
                final FriendSendDB fsdb = new FriendSendDB(mContext);
                fsi = cc.parseUserFriendsSendInfo(ret);
                fsdb.insertFriendSend(fsi);
            } else {
                Toast.makeText(mContext, "receive returns null!!", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Resolves both paths to canonical form so names containing ".." or links are judged by where
     * they really point. Appending "x" and taking the parent gives the download directory only if
     * download_path ends with a separator. For example, with download_path "/a/b/", the name
     * "../c" resolves to "/a/c", which lacks the prefix "/a/b/", so the result is false.
     */
    private static boolean isInDownloadPath(String name) {
        try {
            // The "x" is a throwaway child name; only its canonical parent is used.
            File dir = new File(Download.download_path + "x").getCanonicalFile().getParentFile();
            String target = new File(Download.download_path + name).getCanonicalPath();
            // The trailing separator in the prefix keeps a sibling such as "/a/bc/f" from matching
            // "/a/b".
            return dir != null && target.startsWith(dir.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Fetches pending messages for all rooms. Each message is stored, and its room row is then
     * created or updated. JSON errors are caught inside, so in practice nothing is thrown.
     */
    public void receiveAllMsg() throws JSONException {

        String ret;
        ChatControl cc = new ChatControl(mContext);
        ret = cc.ChatReceiveMessage(Main.my_manage_id);

        ArrayList<ChatItem> ci = new ArrayList<ChatItem>();

        ChatDB cd = new ChatDB(mContext);
        ChatRoomDB crd = new ChatRoomDB(mContext);

        try {
            if (ret != null) // ret null check
            {
                ci = new ArrayList<ChatItem>();
                // ChatInfo LOOP
                ci = cc.parseChatInfo(ret);
                if (ci != null) {
                    for (int i = 0; i < ci.size(); i++) {
                        String tmprk = ci.get(i).roomkey;
                        // After the loop, the static roomkey holds the room of the last message.
                        roomkey = tmprk;
                        ci.get(i).read = "0";
                        File f = new File(Download.download_path + ci.get(i).from_user_ad_bl_key);

                        /*
                         * 대화중에 사용하던 쿠폰이 가입자가 설치된 쿠폰함에 있는지 검사한다 기존에 가입자의 설치된 쿠폰이 있으면
                         * 그냥 넘어가고 없으면 다운로드 받는다
                         */
                        if (ci.get(i).from_user_ad_bl_key != null && !ci.get(i).from_user_ad_bl_key.equals("")
                                && !ci.get(i).from_user_ad_bl_key.equals("no_bl_key")) {
                            // Downloads the banner only when it is missing locally and its key
                            // stays inside the download directory.
                            if (!f.exists() && isInDownloadPath(ci.get(i).from_user_ad_bl_key)) {
                                String re = cc.AdBlInfo(ci.get(i).from_user_ad_bl_key);
                                if (re != null) {
                                    BannerItem bi = cc.parseAdBlInfo(re);
                                    Download dm = new Download(mContext);
                                    dm.downLoad(bi.ad_image_location, Download.download_path, ci.get(i).from_user_ad_bl_key, false);
                                }
                            }
                        }

                        // The message is inserted before its room row is touched, whether or not
                        // the room already exists.
                        cd.insertChat(ci.get(i));

                        ArrayList<ChatRoomItem> al_crDB;

                        /*
                         * 방이 하나라도 있는지 판단하는 부분이다 DB에 방이 하나도 없으면 디비에 채팅방
                         * 목록을 추가해준다
                         */

                        if ((crd.getRoomkeyCount() == 0)) {
                            // 방이 하나도 없다

                            SimpleDateFormat cfmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
                            String cstrDate = cfmt.format(new java.util.Date());
                            ChatRoomItem dummy = new ChatRoomItem();
                            dummy.roomkey = tmprk;
                            String tmprn = "";
                            FriendsDB fdb = new FriendsDB(mContext);
                            tmprn = fdb.getFriendNickName1(ci.get(i).from_user_manage_id);

                            // 닉네임이 없으면 친구 이름, 그것도 없으면 "알수없음"을 방 이름으로 쓴다
                            if (tmprn == null) {

                                tmprn = fdb.getFriendName(ci.get(i).from_user_manage_id);
                                if (tmprn == null) {
                                    tmprn = "알수없음";
                                }
                            }

                            dummy.roomname = tmprn;
                            dummy.memnum = 2;
                            dummy.mem = ci.get(i).from_user_manage_id;
                            dummy.lastchatdate = cstrDate;
                            dummy.lasttext = ci.get(i).chat_body;
                            dummy.lastchaticon = "icon";
                            crd.insertChatroom(dummy);
                        }

                        // 방목록이 하나라도 있다!! 이경우에 방목록에 해당방이 있는지 판단해야한다.
                        else {

                            // 2.방이 하나라도 있다 crd에 해당 방이 있는지 판단한다!!
                            al_crDB = crd.getChatroom_RK(tmprk);
                            // crd 에 방이 있다
                            if (!(al_crDB == null)) {
                                boolean findNick = false;
                                for (int t = 0; t < al_crDB.size(); t++) {
                                    String tmprn = "";
                                    if (!findNick) {
                                        final FriendsDB fdb = new FriendsDB(mContext);
                                        tmprn = fdb.getFriendNickName1(ci.get(i).from_user_manage_id);
                                        if (!(tmprn == null)) {
                                            crd.updateChatroom_fromChat(tmprk, "roomname", tmprn);
                                            findNick = true;
                                        }
                                    }
                                    crd.updateChatroom_fromChat(tmprk, "lasttext", ci.get(i).chat_body);
                                    // Existing rooms take the server's chattime; newly inserted
                                    // rooms take the local current time.
                                    crd.updateChatroom_fromChat(tmprk, "lastchatdate", ci.get(i).chattime);
                                    crd.updateChatroom_fromChat(tmprk, "lastchaticon", "lastchaticon");
                                }
                            }

                            // crd에 해당방이 없다
                            else {

                                SimpleDateFormat cfmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
                                String cstrDate = cfmt.format(new java.util.Date());
                                ChatRoomItem dummy = new ChatRoomItem();
                                dummy.roomkey = tmprk;
                                // If the table has other rooms but not this one, the room is named
                                // after the sender's manage id, with no nickname lookup.
                                dummy.roomname = ci.get(i).from_user_manage_id;
                                dummy.memnum = 2;
                                dummy.mem = ci.get(i).from_user_manage_id;
                                dummy.lastchatdate = cstrDate;
                                dummy.lasttext = ci.get(i).chat_body;
                                dummy.lastchaticon = "icon";
                                crd.insertChatroom(dummy);
                            }

                        }

                    }// end ChatInfo for

                }

                else
                    Log.d("dev.tester", "Null get from ChatInfo");

                // Friend-send info is parsed and stored even when no chat items were parsed.
                ArrayList<FriendSendItem> fsi = new ArrayList<FriendSendItem>();
                final FriendSendDB fsdb = new FriendSendDB(mContext);
                fsi = cc.parseUserFriendsSendInfo(ret);
                fsdb.insertFriendSend(fsi);

            } // end ret null check

            else
                Toast.makeText(mContext, "receive returns null!!", Toast.LENGTH_SHORT).show();

        } // end JSON try
        catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
