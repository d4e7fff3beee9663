package com.cydenor.neochat.activity.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Message input of the chat room (R.id.chat_text_edit in chat_room.xml). ChatRoom and ChatRoomDev
 * cast it to this type but so far use only what EditText offers.
 */
public class ChatEditText extends EditText {

	/**
	 * Called when the layout is inflated.
	 */
	public ChatEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
