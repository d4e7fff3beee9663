/*
 * Shows FriendsItem rows for picking several friends, keeping each row's tick in the ischk array,
 * one boolean per position. getView reuses convertView, fills the name (and the nickname only for
 * the friend_lv_layout layout), sets a fixed image and restores the checkbox from ischk. Tapping
 * anywhere on a row flips both the checkbox and ischk[pos], and callers read the selections back
 * through getischk.
 */
package com.cydenor.neochat.activity.main.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydenor.neochat.R;
import com.cydenor.neochat.db.FriendsItem;

import java.util.ArrayList;

public class FriendsAdapter extends BaseAdapter {
	ArrayList<FriendsItem> arSrc;
	int       layout;
	Context maincon;
	LayoutInflater inflater; //레이아웃을 보여줄 인플레이터
	View origin;
	/**
	 * Sized once from the list given to the constructor; it is not resized if the list changes
	 * later, so it only covers positions that existed then.
	 */
	boolean[] ischk;
	int[] ischkindex; // 체크된 인덱스를 저장할 int형 배열
	String title_to_write = null;
	View tmp;
	int index;
	Button addok,addcancel,dialogcall;
	View dialogview;
	
	public FriendsAdapter(Context context, int alayout, ArrayList<FriendsItem> aar) {
		maincon = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		arSrc = aar;
		layout = alayout;
		if (arSrc!=null) {
			ischk = new boolean[arSrc.size()];//어레이의 사이즈를 동적으로 동기화
			ischkindex = new int[arSrc.size()];
		}
	}
	@Override
	public int getCount() {
		return arSrc.size();
	}
	@Override
	public FriendsItem getItem(int position) {
		return arSrc.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Returns the live array, so later taps keep changing what the caller holds.
	 */
	public boolean[] getischk() {
		return ischk;
	}

/*
 * @param position
 * @param convertView
 * @param parent
 * 친구 리스트 보기 
 */
	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		// Rows are recycled, which is why the checkbox must be set from ischk on every call rather
		// than left as it was.
		if(convertView==null)
			convertView = inflater.inflate(layout, parent, false); //새로 레이아웃 띄워줌
		origin = convertView;
		
		// Only this layout has a nickname view; other layouts skip that lookup.
		if(layout==R.layout.friend_lv_layout){
		TextView tvnickname=(TextView)convertView.findViewById(R.id.nickname);
		String nickname=arSrc.get(pos).USER_FRIENDS_NICK_NAME;
		tvnickname.setText(nickname);}
		
		
		TextView tvname=(TextView)convertView.findViewById(R.id.txtname);
		String name=arSrc.get(pos).USER_FRIENDS_NAME;
		tvname.setText(name);
		String s=arSrc.get(pos).USER_FRIENDS_PHONE_NUMBER;
		
		
		
		ImageView imgmain=(ImageView)convertView.findViewById(R.id.imgmain);

		imgmain.setImageResource(R.drawable.f1);

		// 재사용된 행도 이 위치의 ischk대로 체크 표시
		((CheckBox)convertView.findViewById(R.id.chkadd)).setChecked(ischk[pos]);
		
		// 행을 누르면 체크 상태를 반전하고 ischk에 기록
		convertView.setOnClickListener(new View.OnClickListener() {
			
			// The listener captures pos, so a reused row always toggles the entry of the position
			// it was last bound to; e.g. tapping a checked row at position 3 unticks it and sets
			// ischk[3] to false.
			@Override
			public void onClick(View v) {
				CheckBox chk;
				chk=(CheckBox)v.findViewById(R.id.chkadd); 
				if(chk.isChecked()==true)
				{
					chk.setChecked(false);
					ischk[pos]=false;
		
					Log.d("dev.user","ischk[pos] :"+ischk[pos]);
									
				}else
				{
					chk.setChecked(true);
					ischk[pos]=true;
					Log.d("dev.user","ischk[pos] :"+ischk[pos]);
					
				}	 
			}
		});
		
		return convertView;
	}	
	
	
}
