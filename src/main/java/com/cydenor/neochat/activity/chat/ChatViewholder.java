/*
 * Caches the views of one chat row so an adapter can reuse them without looking them up again. It
 * holds references only: every member is a field with a plain getter and setter, and there is no
 * logic. The full constructor fills all eleven fields at once, and the empty one leaves them null
 * for the setters to fill.
 */
package com.cydenor.neochat.activity.chat;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

//채팅 항목의 뷰홀더
class ChatViewholder {
	private LinearLayout chatBody;
	private LinearLayout itemBg;
	private LinearLayout paddingLayout;
	private LinearLayout iconLayout;
	/**
	 * Despite its name, this is a TextView, not a layout.
	 */
	private TextView timePaddingLayout;
	private TextView chat_text;
	private TextView time;
	private TextView in_out_text;
	private TextView unread_count;
	private ImageView chat_ad;
	private LinearLayout chatBodyHeader;
	


	/**
	 * Every field stays null until its setter is called.
	 */
	public ChatViewholder() {
	}

	/**
	 * The parameter order differs from the field order: time comes first, and chatBodyHeader comes
	 * before chatBody. Several parameters share a type, so a swapped argument still compiles but
	 * binds the wrong view.
	 */
	public ChatViewholder(TextView time, TextView chat_text, TextView in_out_text,
			TextView unread_count, ImageView chat_ad,LinearLayout chatBodyHeader, LinearLayout chatBody,
			LinearLayout itemBg, LinearLayout paddingLayout,
			LinearLayout iconLayout, TextView timePaddingLayout) {
		

		this.time = time;
		this.chat_text = chat_text;
		this.in_out_text = in_out_text;
		this.unread_count = unread_count;
		this.chat_ad = chat_ad;
		
		this.chatBody = chatBody;
		this.itemBg = itemBg;
		this.paddingLayout = paddingLayout;
		this.iconLayout = iconLayout;
		this.timePaddingLayout = timePaddingLayout;
		this.chatBodyHeader = chatBodyHeader;
	}
	
	/**
	 * The getters return the same view instances that were passed in, so changes made through them
	 * apply directly to the row.
	 */
	public TextView getTime() {
		return time;
	}

	public void setTime(TextView time) {
		this.time = time;
	}

	public TextView getChat_text() {
		return chat_text;
	}

	public void setChat_text(TextView chat_text) {
		this.chat_text = chat_text;
	}

	public LinearLayout getItemBg() {
		return itemBg;
	}

	public void setItemBg(LinearLayout itemBg) {
		this.itemBg = itemBg;
	}

	public LinearLayout getPaddingLayout() {
		return paddingLayout;
	}

	public void setPaddingLayout(LinearLayout paddingLayout) {
		this.paddingLayout = paddingLayout;
	}

	public LinearLayout getIconLayout() {
		return iconLayout;
	}

	public void setIconLayout(LinearLayout iconLayout) {
		this.iconLayout = iconLayout;
	}

	public TextView getTimePaddingLayout() {
		return timePaddingLayout;
	}

	public void setTimePaddingLayout(TextView timePaddingLayout) {
		this.timePaddingLayout = timePaddingLayout;
	}

	public ImageView getChat_ad() {
		return chat_ad;
	}

	public void setChat_ad(ImageView chat_ad) {
		this.chat_ad = chat_ad;
	}

	public LinearLayout getChatBody() {
		return chatBody;
	}

	public void setChatBody(LinearLayout chatBody) {
		this.chatBody = chatBody;
	}

	public TextView getIn_out_text() {
		return in_out_text;
	}

	public void setIn_out_text(TextView in_out_text) {
		this.in_out_text = in_out_text;
	}

	public TextView getUnread_count() {
		return unread_count;
	}

	public void setUnread_count(TextView unread_count) {
		this.unread_count = unread_count;
	}

	public LinearLayout getChatBodyHeader() {
		return chatBodyHeader;
	}

	public void setChatBodyHeader(LinearLayout chatBodyHeader) {
		this.chatBodyHeader = chatBodyHeader;
	}

	

}
