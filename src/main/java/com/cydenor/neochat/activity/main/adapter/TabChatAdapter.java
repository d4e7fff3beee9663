/*
 * Builds the rows of the main chat tab: avatar, display name, last message, last chat time and an
 * unread badge. A room with two members shows the friend's downloaded avatar file if there is one,
 * and every other room shows the default image. The display name is chosen from the stored
 * nickname, the friend's nickname, the friend's name and finally the room name. The unread count
 * comes from ChatDB, and a row is inflated fresh on every call and recorded in hashConvertView by
 * position.
 */
package com.cydenor.neochat.activity.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydenor.neochat.R;
import com.cydenor.neochat.db.ChatDB;
import com.cydenor.neochat.db.ChatRoomItem;
import com.cydenor.neochat.db.FriendsDB;
import com.cydenor.neochat.db.NickNameDB;
import com.cydenor.neochat.util.Download;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 톡톡톡 대화탭 adapter
 */
public class TabChatAdapter extends BaseAdapter {
	RelativeLayout rlayout;
	ArrayList<ChatRoomItem> al_listcrDB = new ArrayList<ChatRoomItem>();
	private LayoutInflater inflater;
	public Hashtable<Integer, View> hashConvertView = new Hashtable<Integer, View>(); 
	private ArrayList<ChatRoomItem> chat_list;
	/**
	 * Created lazily by the first row that needs it and reused for later rows.
	 */
	private FriendsDB fdb = null;
	View adapterView;
	Context context;
	
	public TabChatAdapter( ArrayList<ChatRoomItem> chat_list, Context context) {
    	inflater = LayoutInflater.from(context);
    	this.chat_list = chat_list;
    	this.context = context;
    	adapterView = inflater.inflate(R.layout.main_tab_layout, null);
	}
	
	@Override
	public int getCount() {
		return chat_list.size();
	}
	public void setItems( ArrayList<ChatRoomItem> chat_list) {
    	this.chat_list = chat_list;
	}
	@Override
	public ChatRoomItem getItem(int position) {
		return chat_list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/*
	 * 채팅방 리스트 화면 가져오기
	 * 1:1 대화방은 친구의 아바타 이미지, 그 외에는 기본 이미지 사용
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatRoomItem item = chat_list.get(position);
	
		// convertView is ignored, so every call inflates and fills a new row.
		View adapterView = inflater.inflate(R.layout.chat_list_row_layout, null);
		ImageView person_image   = (ImageView) adapterView.findViewById(R.id.chat_list_row_person_image);
		TextView name = (TextView) adapterView.findViewById(R.id.chat_list_row_person_name);
		TextView summary = (TextView) adapterView.findViewById(R.id.chat_list_row_summary);
		TextView date = (TextView) adapterView.findViewById(R.id.chat_list_row_time);
		TextView badge = (TextView) adapterView.findViewById(R.id.chat_list_row_badge);
		
		hashConvertView.put(position, adapterView);
		
		// memnum 2 marks a one-to-one room; if item.mem is null there, no image is set and the
		// layout's default stays.
		if( item.memnum == 2){
			if( fdb == null){
				fdb = new FriendsDB(context);
			}
			if( item.mem != null ){
				String key = fdb.getFriendAvataKey(item.mem);
				// An empty or missing avatar key falls back to the default image, as does a key
				// whose file has not been downloaded yet.
				if( key != null && !key.equalsIgnoreCase("")){
					File f = new File(Download.download_path + key );
					if( f.exists() ){
						Bitmap photo = BitmapFactory.decodeFile(Download.download_path + key );
						person_image.setImageBitmap(photo);
					} else {
						Bitmap photo = BitmapFactory.decodeResource(context.getResources(), R.drawable.f1);
						person_image.setImageBitmap(photo);
					}
				} else {
					Bitmap photo = BitmapFactory.decodeResource(context.getResources(), R.drawable.f1);
					person_image.setImageBitmap(photo);
				}
			} 
		} else {
			Bitmap photo = BitmapFactory.decodeResource(context.getResources(), R.drawable.f1);
			person_image.setImageBitmap(photo);
		}
		// Room names containing "그룹" are treated as group rooms and shown as named; any other
		// non-null name goes through the friend lookups below.
		if( item.roomname != null && !item.roomname.contains("그룹")){
			if( fdb == null){
				fdb = new FriendsDB(context);
			}
			/*
			 * 저장된 닉네임, 친구 닉네임, 친구 이름, 방 이름 순으로 출력
			 */
			NickNameDB ndb = new NickNameDB(context);
			String nick2 = ndb.getNickName2(item.mem);
			String nick1 = fdb.getFriendNickName1(item.mem);
			String name1 = fdb.getFriendName(item.mem);
			// First non-empty value wins; e.g. with no saved nickname and a friend nickname "Kim",
			// the row shows "Kim" even if the friend's name is also set.
			if (nick2 != null && !nick2.equals("")) {
				name.setText(nick2);	
			} else if (nick1 != null && !nick1.equals("")) {
				name.setText(nick1);
			} else if (name1 != null && !name1.equals("")) {
				name.setText(name1);
			} else {
				name.setText(item.roomname);
			}
		} else {
			// A null or empty room name shows "(알수 없음)".
			if( item.roomname != null && !item.roomname.equalsIgnoreCase("")){
				name.setText(item.roomname);
			} else {
				name.setText("(알수 없음)");
			}
		} 
		summary.setText(item.lasttext);
		date.setText(item.lastchatdate);
		ChatDB cd = new ChatDB( context );
		int cnt = cd.getChat_RK_unRead(item.roomkey);
		// A count of 0 hides the badge; a count of 3 shows it with the text "3".
		if( cnt !=0){
			badge.setVisibility(View.VISIBLE);
			badge.setText(cnt+"");
		} else {
			badge.setVisibility(View.GONE);
		}
		return adapterView;
	}
}
