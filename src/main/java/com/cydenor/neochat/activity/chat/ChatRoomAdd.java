/*
 * Lets the user pick friends and opens a chat room with them. All friends from FriendsDB are
 * listed through FriendsAdapter, which tracks the check marks. Cancel just closes the screen. OK
 * gathers the checked friends' IDs in list order. If exactly one friend is chosen, it looks
 * through ChatRoomDB for a two-member room with that friend and reopens it with action "old_chat"
 * and its roomkey. Otherwise it starts ChatRoom with action "new_chat" and the ID array.
 */
package com.cydenor.neochat.activity.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.main.adapter.FriendsAdapter;
import com.cydenor.neochat.db.ChatRoomDB;
import com.cydenor.neochat.db.ChatRoomItem;
import com.cydenor.neochat.db.FriendsDB;
import com.cydenor.neochat.db.FriendsItem;

import java.util.ArrayList;

//리스너  :add friends
//일대일이나 그룹채팅방으로 이동
public class ChatRoomAdd extends Activity {
	final static int FINISH_THIS = 4444;
	private Context mContext;
	private ListView lvAddMy;
	private Button btnAddCancel, btnAddOK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_room_add);

		// Both database helpers are built on the application context, not the activity.
		mContext = getApplicationContext();

		final FriendsDB fd = new FriendsDB(mContext);
		final ChatRoomDB crd = new ChatRoomDB(mContext);
		// 전체 친구를 불러온다.
		final ArrayList<FriendsItem> items = fd.getAllFriends();

		 // The adapter is built even when items is null, but it is only attached to the list when
		 // there are friends.
		 final FriendsAdapter adapter =  new FriendsAdapter(this,
				R.layout.add_friend_lv_layout, items);
		if (items != null) {
			lvAddMy = (ListView) findViewById(R.id.lvfriends);
			lvAddMy.setAdapter(adapter);
		} else
		Log.d("neochat.dev", "Null from FriendsDB to List");
		
		btnAddOK = (Button) findViewById(R.id.btn_add_ok);
		btnAddCancel = (Button) findViewById(R.id.btn_add_cancel);

		btnAddCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnAddOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] names;
				// Two passes: the first counts checked rows to size names, and the second copies
				// IDs into it. For example, with checks {false, true, true}, cnt is 2 and names
				// holds the IDs of items 1 and 2.
				int cnt = 0;
				// items는 사용자의 전체 친구.
				boolean[] ischecked = new boolean[items != null ? items.size() : 0];
				//어댑터에서 체크된 리스트를 가져옴 (친구 목록이 없으면 고른 친구도 없다)
				if (items != null) ischecked = adapter.getischk();

				Log.d("neochat.dev", "1 ischk.length :" + ischecked.length);
				//선택되어진 친구들의 리스트가 어떻게 되는지 확인
				for (int i = 0; i < ischecked.length; i++) {
					Log.d("neochat.dev", "ischk ===>" + i + "  " + ischecked[i]);
					if (ischecked[i]) {
						cnt++;
					}
				}
				Log.d("neochat.dev", "cnt :" + cnt);
				//선택된 친구들만 옮김
				names = new String[cnt];

				int cnt_temp = 0;
				// Index i of the check array is treated as the same position in items, so the two
				// must stay aligned.
				for (int i = 0; i < ischecked.length; i++) {

					if (ischecked[i]) {
						names[cnt_temp] = items.get(i).USER_FRIENDS_MANAGE_ID;
						cnt_temp++;
					}

				}
				
				for(int i = 0 ; i < names.length ; i++ )
					Log.d("neochat.dev" , i+"th send this name to chat :"+ names[i]);
				
				// A null room list sends even a single pick to the new_chat branch.
				ArrayList<ChatRoomItem> al_crDB = crd.getChatroom();

				// 일대일채팅방일 경우
				if (names.length == 1 && al_crDB != null) {
					boolean find = false;
					
					for (int i = 0; i < al_crDB.size(); i++) {
						ChatRoomItem cri = al_crDB.get(i);
						//기존에 있던 채팅방인지 확인하기 위해 이전에 만들어진 방들을 검색.
						if (cri.memnum == 2 && names[0].equals(cri.mem)) {
							Intent intent = new Intent("old_chat");
							intent.putExtra("roomkey", cri.roomkey);
							intent.setClass(v.getContext(), ChatRoom.class);
							find = true;
							startActivity(intent);
							
						} 
					}
					//기존의 일대일 채팅방이 없을 경우
					if (find == false) {
						// A new room is requested only when no stored room matched.
						Intent intent = new Intent("new_chat");
						intent.setClass(v.getContext(), ChatRoom.class);
						intent.putExtra("names", names);
						startActivity(intent);
					}

				} 
				//그룹채팅방이거나 채팅방 목록이 없는 경우
				else {
					
					// This branch also runs when nothing was checked, so ChatRoom then receives an
					// empty names array.
					Intent intent = new Intent("new_chat");
					intent.setClass(v.getContext(), ChatRoom.class);
					intent.putExtra("names", names);
					startActivity(intent);
				}
				
			}
		});

	}

}
