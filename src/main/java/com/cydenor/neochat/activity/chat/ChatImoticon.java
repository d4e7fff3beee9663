/*
 * Turns emoticon tokens such as "<웃음>" in chat text into HTML image tags, then supplies the
 * matching picture when that HTML is parsed. changeImoticonMsg comes first: it rewrites the raw
 * message so each token becomes an img tag whose src is the token itself. When that markup is
 * parsed with an instance of this class as the Html.ImageGetter, getDrawable receives each src and
 * maps it to one of fifteen drawable resources. The static strChgMsg buffer is shared by all
 * callers, and getDrawable reads ChatAdapter.mContext.
 */
package com.cydenor.neochat.activity.chat;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.cydenor.neochat.R;

public class ChatImoticon implements Html.ImageGetter {

	//1. 메시지 안의 이모티콘 문자열
	static final String IMOTICON_1 = "<웃음>";
	static final String IMOTICON_2 = "<크하하>";
	static final String IMOTICON_3 = "<삐질삐질>";
	static final String IMOTICON_4 = "<메롱>";
	static final String IMOTICON_5 = "<졸림>";
	static final String IMOTICON_6 = "<아잉>";
	static final String IMOTICON_7 = "<이리왓>";
	static final String IMOTICON_8 = "<디졌어>";
	static final String IMOTICON_9 = "<히잉>";
	static final String IMOTICON_10 = "<오홋>";
	static final String IMOTICON_11 = "<헬렐레>";
	static final String IMOTICON_12 = "<오잉>";
	static final String IMOTICON_13  = "<허걱>";
	static final String IMOTICON_14 = "<부끄>";
	static final String IMOTICON_15 = "<글썽>";
	
	//2. 이모티콘 문자열을 바꿔 넣을 이미지 태그
	static final String CHG_IMOTICON_1 = "<img src=\"<웃음>\" />";
	/**
	 * Each tag keeps the token as its src, so getDrawable can match it against the IMOTICON
	 * constants; for example "<웃음>" becomes <img src="<웃음>" />.
	 */
	static final String CHG_IMOTICON_2 = "<img src=\"<크하하>\" />";
	static final String CHG_IMOTICON_3 = "<img src=\"<삐질삐질>\" />";
	static final String CHG_IMOTICON_4 = "<img src=\"<메롱>\" />";
	static final String CHG_IMOTICON_5 = "<img src=\"<졸림>\" />";
	static final String CHG_IMOTICON_6 = "<img src=\"<아잉>\" />";
	static final String CHG_IMOTICON_7 = "<img src=\"<이리왓>\" />";
	static final String CHG_IMOTICON_8 = "<img src=\"<디졌어>\" />";
	static final String CHG_IMOTICON_9 = "<img src=\"<히잉>\" />";
	static final String CHG_IMOTICON_10 = "<img src=\"<오홋>\" />";
	static final String CHG_IMOTICON_11 = "<img src=\"<헬렐레>\" />";
	static final String CHG_IMOTICON_12 = "<img src=\"<오잉>\" />";
	static final String CHG_IMOTICON_13 = "<img src=\"<허걱>\" />";
	static final String CHG_IMOTICON_14 = "<img src=\"<부끄>\" />";
	static final String CHG_IMOTICON_15 = "<img src=\"<글썽>\" />";
	
	/**
	 * Holds the result of the latest changeImoticonMsg call; it is static, so every call
	 * overwrites the value the previous caller got.
	 */
	static String strChgMsg = "";

	/**
	 * Matches the whole src string exactly against the fifteen tokens, so a token with extra
	 * spaces or other text falls through to null.
	 */
	@Override
	public Drawable getDrawable(String source) {
		
		/**
		 *	이모티콘 스트링을 리소스 이미지로 변경
		 */
		int resourceId = 0;
		
		// Any other src gets null, for which Html.fromHtml shows its generic image.
		if(source.equals(IMOTICON_1))
			resourceId = R.drawable.i1;
		else if( source.equals(IMOTICON_2) )
			resourceId = R.drawable.i2;
		else if( source.equals(IMOTICON_3) )
			resourceId = R.drawable.i3;
		else if( source.equals(IMOTICON_4) )
			resourceId = R.drawable.i4;
		else if( source.equals(IMOTICON_5) )
			resourceId = R.drawable.i5;
		else if( source.equals(IMOTICON_6) )
			resourceId = R.drawable.i6;
		else if( source.equals(IMOTICON_7) )
			resourceId = R.drawable.i7;
		else if( source.equals(IMOTICON_8) )
			resourceId = R.drawable.i8;
		else if( source.equals(IMOTICON_9) )
			resourceId = R.drawable.i9;
		else if( source.equals(IMOTICON_10) )
			resourceId = R.drawable.i10;
		else if( source.equals(IMOTICON_11) )
			resourceId = R.drawable.i11;
		else if( source.equals(IMOTICON_12) )
			resourceId = R.drawable.i12;
		else if( source.equals(IMOTICON_13) )
			resourceId = R.drawable.i13;
		else if( source.equals(IMOTICON_14) )
			resourceId = R.drawable.i14;
		else if( source.equals(IMOTICON_15) )
			resourceId = R.drawable.i15;
		else
			return null;
		
		// ChatAdapter.mContext must already hold a Context when parsing runs, because the resource
		// lookup goes through it.
		Drawable my_drawable = ChatAdapter.mContext.getResources().getDrawable(resourceId);
		 // An ImageGetter drawable needs bounds, or the span draws at zero size; the drawable's
		 // intrinsic size is used unscaled.
		 my_drawable.setBounds(0, 0, my_drawable.getIntrinsicWidth(), my_drawable.getIntrinsicHeight());
		 return my_drawable;
	}
	
	/**
	 * Returns "" for null; otherwise it returns the message with every occurrence of each token
	 * replaced, for example "hi <메롱>" becomes "hi <img src="<메롱>" />". Feeding the output back in
	 * wraps the tokens again, because each tag still contains its token.
	 */
	public static String changeImoticonMsg( String msg  )
    {
		//1. 변수 초기화
		strChgMsg = "";
		// strChgMsg is already reset to "", so a null message yields an empty string, not null.
		if( msg == null )
			return strChgMsg;
		//2. 메시지 안의 이모티콘 문자열을 이미지 태그로 바꿔준다.
		strChgMsg = msg;
		strChgMsg = strChgMsg.replace(IMOTICON_1, CHG_IMOTICON_1);
		strChgMsg = strChgMsg.replace(IMOTICON_2, CHG_IMOTICON_2);
		strChgMsg = strChgMsg.replace(IMOTICON_3, CHG_IMOTICON_3);
		strChgMsg = strChgMsg.replace(IMOTICON_4, CHG_IMOTICON_4);
		strChgMsg = strChgMsg.replace(IMOTICON_5, CHG_IMOTICON_5);
		strChgMsg = strChgMsg.replace(IMOTICON_6, CHG_IMOTICON_6);
		strChgMsg = strChgMsg.replace(IMOTICON_7, CHG_IMOTICON_7);
		strChgMsg = strChgMsg.replace(IMOTICON_8, CHG_IMOTICON_8);
		strChgMsg = strChgMsg.replace(IMOTICON_9, CHG_IMOTICON_9);
		strChgMsg = strChgMsg.replace(IMOTICON_10, CHG_IMOTICON_10);
		strChgMsg = strChgMsg.replace(IMOTICON_11, CHG_IMOTICON_11);
		strChgMsg = strChgMsg.replace(IMOTICON_12, CHG_IMOTICON_12);
		strChgMsg = strChgMsg.replace(IMOTICON_13, CHG_IMOTICON_13);
		strChgMsg = strChgMsg.replace(IMOTICON_14, CHG_IMOTICON_14);
		strChgMsg = strChgMsg.replace(IMOTICON_15, CHG_IMOTICON_15);
    	
    	return strChgMsg;
    }

}
