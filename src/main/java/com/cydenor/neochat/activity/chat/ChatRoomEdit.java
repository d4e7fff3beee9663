/*
 * Shows the chat-room list handed in through the "chatroomList" intent extra in an editable list,
 * over the user's chosen background. onCreate only looks up views. onResume reloads the background
 * from MyDB and the downloaded file, and rebuilds the adapter from the intent. When the extra
 * holds no list, it adds a placeholder image instead.
 */
package com.cydenor.neochat.activity.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.main.adapter.ChatRoomEditAdapter;
import com.cydenor.neochat.db.ChatRoomItem;
import com.cydenor.neochat.db.MyDB;
import com.cydenor.neochat.util.Download;

import java.util.ArrayList;

//리스너 :EDIT
public class ChatRoomEdit extends Activity {

	private ListView lvEditMy;
	private LinearLayout llMainBG, llBody, bgLayout;
	/**
	 * Initialised at construction, so it refers to this activity before onCreate runs.
	 */
	private Context mContext = this;
	private ArrayList<ChatRoomItem> alChatRoomDB = new ArrayList<ChatRoomItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_room_edit);

		llMainBG = (LinearLayout) findViewById(R.id.chat_room_edit_bg_layout);
		lvEditMy = (ListView) findViewById(R.id.lvchatlist);

		llBody = (LinearLayout) findViewById(R.id.chat_room_edit_layout);
		// A transparent cache colour hint keeps the list from painting a solid colour over the
		// custom background while scrolling.
		lvEditMy.setCacheColorHint(Color.TRANSPARENT);

	}


	@Override
	protected void onResume() {
		super.onResume();
		MyDB mdb = new MyDB(mContext);
		String my_bg = mdb.getMyAdBGKey();
		// "no_bg_key" means no background is set; any other key is a file name appended to
		// Download.download_path.
		if (!my_bg.equals("no_bg_key")) {
			Bitmap bm = BitmapFactory.decodeFile(Download.download_path + my_bg);
			Drawable d = new BitmapDrawable(bm);
			llMainBG.setBackgroundDrawable(d);
		}
		// 여기서 chatroomlist를 불러온다.
		Intent intent = getIntent();
		// This runs on every resume, so the adapter is rebuilt from the same intent extras each
		// time; getExtras() must not be null.
		alChatRoomDB = intent
				.getExtras().getParcelableArrayList("chatroomList");

		if (alChatRoomDB != null) {
			ChatRoomEditAdapter adapter = new ChatRoomEditAdapter(
					alChatRoomDB, this);
			lvEditMy.setAdapter(adapter);
		} else if (bgLayout == null) {
			// With no list, a placeholder with the none_t background takes the list's place, once.
			bgLayout = new LinearLayout(mContext);
			bgLayout.setBackgroundResource(R.drawable.none_t);
			// The placeholder fills the body's width and wraps its height.
			llBody.addView(bgLayout, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}

	}
}
