/*
 * Builds one chat row per ChatItem for a list. Each row gets a date separator when the day
 * changes, a Korean AM/PM time, a text size taken from the "pref" file, and bubble styling chosen
 * by comparing the sender with Main.my_manage_id. The display name comes first from NickNameDB,
 * then from FriendsDB. Rows with a send type become enter or leave notices instead of bubbles. Row
 * handlers hide the keyboard, open a banner page, open the friend popup, or copy text. They cast
 * the shared static context to Activity and ChatRoom, so that context must be a ChatRoom.
 */
package com.cydenor.neochat.activity.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.activity.main.TabFriends_popup;
import com.cydenor.neochat.db.ChatItem;
import com.cydenor.neochat.db.FriendsDB;
import com.cydenor.neochat.db.FriendsItem;
import com.cydenor.neochat.db.NickNameDB;
import com.cydenor.neochat.util.Download;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;

public class ChatAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Keeps the last view built for each position; later calls overwrite entries and nothing
	 * removes them.
	 */
	private Hashtable<Integer, View> hashConvertView = new Hashtable<Integer, View>();
	private ArrayList<ChatItem> alChatItem;
	public static String strMessage = null;
	/**
	 * Static, so every adapter shares the context passed to the most recent constructor.
	 */
	public static Context mContext = null;

	public ChatAdapter(ArrayList<ChatItem> item, Context context) {
		inflater = LayoutInflater.from(context);
		alChatItem = item;
		mContext = context;
	}

	@Override
	public int getCount() {
		return alChatItem.size();
	}
	
	/**
	 * Only swaps the list; the caller must notify the adapter for the rows to redraw.
	 */
	public void setItems (ArrayList<ChatItem> chatList) {
		alChatItem = chatList;
		
	}
	
	@Override
	public ChatItem getItem(int position) {
		return alChatItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final ChatItem item =  alChatItem.get(position);
		// convertView is never reused; each call inflates a fresh row and attaches new listeners.
		View view = inflater.inflate(R.layout.chat_message, null);
		TextView tvTime = (TextView)view.findViewById(R.id.chat_time);
		TextView tvChatText = (TextView)view.findViewById(R.id.chat_text);
		TextView tvInOutText  = (TextView)view.findViewById(R.id.chat_in_out_action_text);
		TextView tvUnReadCount = (TextView)view.findViewById(R.id.chat_unread_count);
		ImageView ivChatAd = (ImageView)view.findViewById(R.id.chat_ad);
		ImageView avataImage = (ImageView)view.findViewById(R.id.chat_from_icon);
		LinearLayout llChatBodyHeader = (LinearLayout)view.findViewById(R.id.chat_bg_layout_header);
		LinearLayout llChatBody = (LinearLayout)view.findViewById(R.id.chat_layout_body);
		LinearLayout llItemBg = (LinearLayout)view.findViewById(R.id.chat_bg_layout);
		LinearLayout llPadding = (LinearLayout)view.findViewById(R.id.chat_layout_padding);
		LinearLayout llIcon = (LinearLayout)view.findViewById(R.id.chat_layout_icon);
		TextView tvTimePadding = (TextView)view.findViewById(R.id.chat_time_layout_padding);
		
		LinearLayout llDateline = (LinearLayout)view.findViewById(R.id.chat_date_line);
		TextView tvDateline = (TextView)view.findViewById(R.id.chat_date_line_txt);
		
		// 날짜 표시
		String dateName = getDateName(Integer.parseInt(item.chattime.substring(0, 4)), 
				Integer.parseInt(item.chattime.substring(5, 7)), Integer.parseInt(item.chattime.substring(8, 10)));
		// chattime is read by fixed offsets: 0-4 year, 5-7 month, 8-10 day, 11-13 hour, 13-16
		// ":mm". Month and day go through parseInt, so "03" is shown as 3.
		String datelineTxt = item.chattime.substring(0, 4) + "년 " + 
				Integer.parseInt(item.chattime.substring(5, 7)) + "월 " + 
				Integer.parseInt(item.chattime.substring(8, 10)) + "일 " + 
				dateName;
		
		// Position 0 always shows the separator; later rows hide it when their first 10
		// characters, the date, match the previous item's.
		llDateline.setVisibility(View.VISIBLE);
		if( position == 0 ) {
			tvDateline.setText(datelineTxt);
		} else {
			ChatItem prevItem =  alChatItem.get(position-1);
			if( item.chattime.substring(0, 10).equals(prevItem.chattime.substring(0, 10)) ) {
				llDateline.setVisibility(View.GONE);
			} else {
				tvDateline.setText(datelineTxt);
			}
		}
		
		
		hashConvertView.put(position, view);
		
		// Tapping a row hides the soft keyboard.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		});
		
		//디바이스 정보 가져오기
		DisplayMetrics displayMetrics = new DisplayMetrics(); 
		((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics( displayMetrics); 
		int deviceWidth = displayMetrics.widthPixels;
		
		
		// 1. 시간 셋팅 // 11시 42분
		String strTime;
		String strPrefix;
		// Morning hours keep "HH:mm" as stored, for example "09:30" stays "09:30".
		if (Integer.parseInt(item.chattime.substring(11, 13)) < 12) {
			strPrefix = "오전 ";
			strTime = item.chattime.substring(11, 16);
		}
		else {
			strPrefix = "오후 ";
			// Maps hours 12-23 to 12-11, for example 14 gives (14+11)%12+1 = 3, so "14:05" becomes
			// "03:05", and 12 gives 12.
			int nTime = (Integer.parseInt(item.chattime.substring(11, 13)) + 11) % 12 + 1;
			strTime = String.format("%02d%s", nTime, item.chattime.substring(13,16));
		}
		tvTime.setText(strPrefix + strTime);
		
		// 2. 채팅 내용 board
		// default font size 설정
		// SMALL , MIDDLE , LARGE , BIG 
		SharedPreferences pref = mContext.getSharedPreferences("pref", Activity.MODE_PRIVATE);
		// An empty or unknown value falls through to the final else.
		String strDefaultFont = pref.getString("Default_Font", "");
		if( strDefaultFont.equals("SMALL") ) { tvChatText.setTextSize(12f); } 
		else if( strDefaultFont.equals("MIDDLE") ) { tvChatText.setTextSize(15f); }
		else if( strDefaultFont.equals("LARGE") ) { tvChatText.setTextSize(17f); } 
		else if( strDefaultFont.equals("BIG") ) { tvChatText.setTextSize(19f); }
		// default (Middle)
		else { tvChatText.setTextSize(15f); }
		
		
		// The body is rewritten by changeImoticonMsg and rendered as HTML, with ChatImoticon
		// supplying the images for its img tags.
		tvChatText.setText(Html.fromHtml(ChatImoticon.changeImoticonMsg(item.chat_body), new ChatImoticon(), null));

		String black = "#FF000000";
		String white = "#FFFFFFFF";

		
		// New database helpers are opened for every row drawn.
		FriendsDB fdb = new FriendsDB(mContext); 
		NickNameDB ndb = new NickNameDB(mContext);
		
		// 3. 배경(말풍선 이미지)
		if (item.from_user_manage_id.equals(Main.my_manage_id)) {

			// The user's own messages use sizes 12/15/17/19 with white text and no avatar.
			if( strDefaultFont.equals("SMALL") ) { tvChatText.setTextSize(12f); } 
			else if( strDefaultFont.equals("MIDDLE") ) { tvChatText.setTextSize(15f); }
			else if( strDefaultFont.equals("LARGE") ) { tvChatText.setTextSize(17f); } 
			else if( strDefaultFont.equals("BIG") ) { tvChatText.setTextSize(19f); }
			// default (Middle)
			else { tvChatText.setTextSize(15f); }
			
			// Text color 
			tvChatText.setTextColor(Color.parseColor(white));
			
			// unRead chat count
			tvUnReadCount.setTextColor(Color.parseColor(white));
			
			// icon gone
			llIcon.setVisibility(View.GONE);
			llChatBodyHeader.setBackgroundResource(R.drawable.b1);
			llItemBg.setBackgroundResource(R.drawable.b3);
			tvTime.setBackgroundResource(R.drawable.time_b2); 
			
			ViewGroup.LayoutParams pr = llPadding.getLayoutParams();
			// Chooses the padding by exact pixel width: 540 gives 250, 720 gives 320, and any
			// other width gives 190.
			if( deviceWidth == 540 )	{pr.width = 250;}
			else if( deviceWidth == 720 )	{pr.width = 320;}
			else {pr.width = 190;}
			llPadding.setLayoutParams(pr);
			
			
			// padding text view GONE
			tvTimePadding.setVisibility(View.GONE);
						

			// A null mybl leaves the ad view untouched, the "no_bl_key" marker shows the default
			// drawable, and any other key loads a downloaded file.
			if (item.mybl != null) {
				
				if (!item.mybl.equals("no_bl_key")) {
					Bitmap photo = BitmapFactory.decodeFile(Download.download_path + item.mybl);
					ivChatAd.setImageBitmap(photo);
				} else {
					ivChatAd.setBackgroundResource(R.drawable.b4_1);
				}
			}
			
		} else {

			// Other users' messages are one size larger: 13/16/18/20.
			if( strDefaultFont.equals("SMALL") ) { tvChatText.setTextSize(13f); } 
			else if( strDefaultFont.equals("MIDDLE") ) { tvChatText.setTextSize(16f); }
			else if( strDefaultFont.equals("LARGE") ) { tvChatText.setTextSize(18f); } 
			else if( strDefaultFont.equals("BIG") ) { tvChatText.setTextSize(20f); }
			// default (Middle)
			else { tvChatText.setTextSize(16f); }
			
			// Text color
			tvChatText.setTextColor(Color.parseColor(black));
			
			// unRead chat count
			tvUnReadCount.setTextColor(Color.parseColor(black));

			// icon visible
			llIcon.setVisibility(View.VISIBLE);
			llChatBodyHeader.setBackgroundResource(R.drawable.w1);
			llItemBg.setBackgroundResource(R.drawable.w3);
			tvTime.setBackgroundResource(R.drawable.time_b1); 
			
			// icon 셋팅 // 프로필 이미지 있으면 프로필 이미지, 없으면 기본이미지
			String key = item.avatakey; 
			// The downloaded avatar is used only when the key is non-empty and its file exists;
			// otherwise drawable f1 is shown.
			if(key != null && key.equalsIgnoreCase("") == false)
			{
				if( new File(Download.download_path +key).exists() )
				{
					Bitmap photo = BitmapFactory.decodeFile( Download.download_path + key);
					avataImage.setImageBitmap(photo);
				}
				else {
					Bitmap photo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.f1);
					avataImage.setImageBitmap(photo);
				}
	
			}
			else
			{
				Bitmap photo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.f1);
				avataImage.setImageBitmap(photo);
			}
			
			// padding w : 10
			ViewGroup.LayoutParams pr = llPadding.getLayoutParams();
			// Shrinks the left padding to 10 and widens the name area to 120 so the sender's name
			// fits beside the time.
			pr.width = 10;
			llPadding.setLayoutParams(pr);
			
			pr = tvTimePadding.getLayoutParams();
			pr.width = 120;
			tvTimePadding.setLayoutParams(pr);
			
			// Name precedence is the NickNameDB nickname, then the FriendsDB nickname, then the
			// friend's name.
			String nick2 = ndb.getNickName2(item.from_user_manage_id);
			String nick1 = fdb.getFriendNickName1(item.from_user_manage_id);
			String name = fdb.getFriendName(item.from_user_manage_id);
			
			// nickname table 에 등록되어 있는 경우
			if( nick2 != null && (nick2.equals("") == false) ) tvTimePadding.setText(nick2);
			// firends table 에 등록되어 있는 경우
			else if( nick1 != null && (nick1.equals("") == false) ) tvTimePadding.setText(nick1);
			// 멤버중 없을 경우 
			else tvTimePadding.setText(name);
			tvTimePadding.setVisibility(View.VISIBLE);
			
			// 나에게 온 batch 일 경우 광고 표시
			 if (item.to_user_manage_id != null) {
				  
				  // The sender's ad shows only when the message is addressed to this user and has
				  // an ad key; a null recipient leaves the ad view untouched.
				  if (item.to_user_manage_id.equals(Main.my_manage_id) && item.from_user_ad_bl_key != null) {
					  Bitmap photo = BitmapFactory.decodeFile(Download.download_path + item.from_user_ad_bl_key);
					  ivChatAd.setImageBitmap(photo);
				  } else {
					  ivChatAd.setBackgroundResource(R.drawable.w4_1);
				  }
			 }
		}
		
		
		// 입퇴장 메세지 있으면 ... 말풍선 등은 안보이게..
		
		if (item.chat_send_type != null) {
			// 멤버명..
			String nick2 = ndb.getNickName2(item.from_user_manage_id);
			String nick1 = fdb.getFriendNickName1(item.from_user_manage_id);
			String name = fdb.getFriendName(item.from_user_manage_id);
			
			// Uses the same precedence as above, but falls back to this placeholder when even the
			// friend's name is null.
			String strFrom = "(알수 없음)";
			// nickname table 에 등록되어 있는 경우
			if( nick2 != null && (nick2.equals("") == false) ) strFrom = nick2;
			// firends table 에 등록되어 있는 경우
			else if( nick1 != null && (nick1.equals("") == false) ) strFrom = nick1;
			// 멤버중 없을 경우 
			else if (name != null) strFrom = name;
		
			
			
			
			
			// Any non-null send type hides the bubble. "room_in_action", matched
			// case-insensitively, shows the enter text, and every other value shows the leave
			// text.
			llChatBody.setVisibility(View.GONE);
			
			if (item.chat_send_type.equalsIgnoreCase("room_in_action")) {
				// 들어온사람 입장하였습니다로바꾸기..
				tvInOutText.setText(strFrom + " " + mContext.getResources().getString(R.string.room_in_action));
			}
			else {
				// 나간사람 퇴장하였습니다로 바꾸기
				tvInOutText.setText(strFrom + " " + mContext.getResources().getString(R.string.room_out_action) );
			}
			
			tvInOutText.setVisibility(View.VISIBLE);
		}
		else {
			llChatBody.setVisibility(View.VISIBLE);
			tvInOutText.setVisibility(View.GONE);
		}
		

		//board ad go homepage
		ivChatAd.setOnLongClickListener(new View.OnLongClickListener() {
			
			// Returns false, so the long press is not consumed.
			@Override
			public boolean onLongClick(View v) {
				((ChatRoom)mContext).setGohomepage(true);
				((ChatRoom)mContext).goBannerPage(item.from_user_ad_bl_url);
				return false;
			}
		});
		
		// 아바타 아이콘 폰북 보기
		llIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Non-banned friends are copied into a new list so it can be sorted and sent as a
				// parcelable extra.
				ArrayList<FriendsItem> friendsList = new ArrayList<FriendsItem>();
		 	
				FriendsDB fd = new FriendsDB(mContext); 
				ArrayList<FriendsItem> al_fi = fd.getAllFriendsExceptBan(); 
				
				friendsList.clear();
				for (int i=0; i<al_fi.size(); i++) {
					friendsList.add(al_fi.get(i));
				}
				
				// 이름순으로...
				Comparator<FriendsItem> comparator = new Comparator<FriendsItem>() {

					@Override
					public int compare(FriendsItem lhs, FriendsItem rhs) {
						// Sorts by friend name so the index matches the popup's alphabetical list.
						return lhs.USER_FRIENDS_NAME.compareTo(rhs.USER_FRIENDS_NAME);

					}
				};
				
				Collections.sort(friendsList, comparator);
				
				// Finds the sender's position. If the sender is not a friend, the loop ends with
				// index equal to the list size.
				int index = 0;
				for(index=0; index<friendsList.size(); index++) {
					if(friendsList.get(index).USER_FRIENDS_MANAGE_ID.equals(item.from_user_manage_id) == true){
						break;
					}
				}
				
				Intent i = new Intent(mContext, TabFriends_popup.class);
				i.putExtra("index", index);
				i.putExtra("fromClass", "ChatRoom");
				i.putParcelableArrayListExtra("friendsList", friendsList);

				mContext.startActivity(i);
				
			}
			
		});
		
		// Offers copy or cancel. Copy puts the raw chat_body, not the emoticon-rendered text, on
		// the clipboard.
		tvChatText.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				
				final String strItems[] =  { "복사", "취소"};
				new AlertDialog.Builder(mContext)
				.setSingleChoiceItems(strItems, -1, new DialogInterface.OnClickListener() {
					

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							//복사
							android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
							clipboardManager.setText(item.chat_body);
							Toast.makeText(mContext, "복사하였습니다.", Toast.LENGTH_SHORT).show();
							dialog.dismiss(); 
							break;
						case 1:
							//취소
							dialog.dismiss(); 
							break;

						default:
							break;
						}
						
					}
				}).show();
				
				return false;
			}
		});

		return view;
	}
	
	// 요일 리턴
    private String getDateName(int year, int month, int day){
   	 // The year, month and day are set on the current Calendar, and the weekday is mapped to its
   	 // Korean name; the empty string remains only if no case matches.
   	 String dateName = "";
   	 
   	 Calendar cal = Calendar.getInstance();

   	 cal.set(Calendar.YEAR, year);
   	 cal.set(Calendar.MONTH, month - 1); // 0으로 시작하므로 1을 빼준다.
   	 cal.set(Calendar.DAY_OF_MONTH, day);

   	 switch (cal.get(Calendar.DAY_OF_WEEK)) {
	   	 case Calendar.SUNDAY:dateName = "일요일";
	   		 break;
	   	 case Calendar.MONDAY:dateName = "월요일";
	   		 break;
	   	 case Calendar.TUESDAY:dateName = "화요일";
	   		 break;
	   	 case Calendar.WEDNESDAY:dateName = "수요일";
	   		 break;
	   	 case Calendar.THURSDAY:dateName = "목요일";
	   		 break;
	   	 case Calendar.FRIDAY:dateName = "금요일";
	   		 break;
	   	 case Calendar.SATURDAY:dateName = "토요일";
	   		 break;
   	 }

   	 return dateName;
    }

    private Context getResources() {
        return null;
    }

}
