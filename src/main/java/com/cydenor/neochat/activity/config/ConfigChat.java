/*
 * Shows a chat font-size screen with four choices (SMALL, MIDDLE, LARGE, BIG) and saves the pick
 * under Default_Font in the private "pref" SharedPreferences. onCreate finds the views, draws
 * every button off and then restores the saved size, or MIDDLE when none is saved. onResume
 * attaches click handlers to each label and each button, so tapping either selects the same size.
 * apl_SelectRadio is the only path that redraws the images and saves the value, so restoring the
 * default on open also writes it back.
 */
package com.cydenor.neochat.activity.config;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.util.Download;

public class ConfigChat extends Activity{
	
	/**
	 * The selection is shown only by swapping the radio_on and radio_off button drawables. No code
	 * here reads the RadioButton checked state.
	 */
	private RadioButton fontSmall = null;
	private RadioButton fontMiddle = null;
	private RadioButton fontLarge = null;
	private RadioButton fontBig = null;
	
	/**
	 * Text labels beside each button. A click on a label selects the same size as its button.
	 */
	private TextView small = null;
	private TextView middle = null;
	private TextView large = null;
	private TextView big = null;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.config_chat_text_size_layout);
		
		getApplicationContext();
		// Main.my_bg is either a file name inside Download.download_path or the marker
		// "no_bg_key", which keeps the layout's own background.
		String my_bg = Main.my_bg;
		if(!my_bg.equals("no_bg_key")){
			 LinearLayout li = (LinearLayout)findViewById(R.id.auth_confirm_content_body);
			 // The image is decoded from disk on the UI thread every time the screen is created.
			 Bitmap bm = BitmapFactory.decodeFile(Download.download_path + my_bg);
			 Drawable d = new BitmapDrawable(bm);
			 li.setBackgroundDrawable(d);
		}
		
		fontSmall = (RadioButton)findViewById(R.id.config_chat_font_small_button);
		fontMiddle = (RadioButton)findViewById(R.id.config_chat_font_middle_button);
		fontLarge = (RadioButton)findViewById(R.id.config_chat_font_large_button);
		fontBig = (RadioButton)findViewById(R.id.config_chat_font_big_button);
		
		small = (TextView)findViewById(R.id.chat_font_small);
		middle = (TextView)findViewById(R.id.chat_font_middle);
		large = (TextView)findViewById(R.id.chat_font_large);
		big = (TextView)findViewById(R.id.chat_font_big);
		
		//초기화
		fontSmall.setButtonDrawable(R.drawable.radio_off);
		fontMiddle.setButtonDrawable(R.drawable.radio_off);
		fontLarge.setButtonDrawable(R.drawable.radio_off);
		fontBig.setButtonDrawable(R.drawable.radio_off);

		// Must come after the findViewById calls, because apl_SelectRadio uses all four buttons.
		apl_SetDefaultSelection();	//라디오 버튼 기본 설정
	}
	
	protected void onResume() {
		super.onResume();
		
		  // Listeners are set again on every resume. Each set replaces the earlier listener, so
		  // one click still causes one selection.
		  small.setOnClickListener(new View.OnClickListener() {
		   public void onClick(View v) {
		    apl_SelectRadio("SMALL");
		   }
		  });

		  middle.setOnClickListener(new View.OnClickListener() {
		   public void onClick(View v) {
		    apl_SelectRadio("MIDDLE");
		   }
		  });

		  large.setOnClickListener(new View.OnClickListener() {
		   public void onClick(View v) {
		    apl_SelectRadio("LARGE");
		   }
		  });

		  big.setOnClickListener(new View.OnClickListener() {
		   public void onClick(View v) {
		    apl_SelectRadio("BIG");
		   }
		  });
		
		
		  fontSmall.setOnClickListener(new View.OnClickListener() {
		   public void onClick(View v) {
		    apl_SelectRadio("SMALL");
		   }
		  });

		  fontMiddle.setOnClickListener(new View.OnClickListener() {
		   public void onClick(View v) {
		    apl_SelectRadio("MIDDLE");
		   }
		  });

		  fontLarge.setOnClickListener(new View.OnClickListener() {
		   public void onClick(View v) {
		    apl_SelectRadio("LARGE");
		   }
		  });

		  fontBig.setOnClickListener(new View.OnClickListener() {
		   public void onClick(View v) {
		    apl_SelectRadio("BIG");
		   }
		  });
		
	}
	
	//기본 설정
	private void apl_SetDefaultSelection() {
		  // An empty default means nothing is saved yet. For example, a first launch falls back to
		  // MIDDLE, draws it selected and stores "MIDDLE".
		  SharedPreferences sharedPref = getSharedPreferences("pref", Activity.MODE_PRIVATE);
		  String strDefault = sharedPref.getString("Default_Font", "");	// 디폴트는 MIDDLE
		  if(strDefault.equals(""))
			  strDefault = "MIDDLE";
		  
		  apl_SelectRadio(strDefault);
		 }

	//라디오 버튼 표시
	private void apl_SelectRadio(String size) {
		  // A value that matches none of the four, such as "HUGE", leaves the drawables unchanged
		  // but is still saved below.
		  if(size.equals("SMALL")) {
		   fontSmall.setButtonDrawable(R.drawable.radio_on);
		   fontMiddle.setButtonDrawable(R.drawable.radio_off);
		   fontLarge.setButtonDrawable(R.drawable.radio_off);
		   fontBig.setButtonDrawable(R.drawable.radio_off);
		  } else if(size.equals("MIDDLE")) {
		   fontSmall.setButtonDrawable(R.drawable.radio_off);
		   fontMiddle.setButtonDrawable(R.drawable.radio_on);
		   fontLarge.setButtonDrawable(R.drawable.radio_off);
		   fontBig.setButtonDrawable(R.drawable.radio_off);
		  } else if(size.equals("LARGE")) {
		   fontSmall.setButtonDrawable(R.drawable.radio_off);
		   fontMiddle.setButtonDrawable(R.drawable.radio_off);
		   fontLarge.setButtonDrawable(R.drawable.radio_on);
		   fontBig.setButtonDrawable(R.drawable.radio_off);
		  } else if(size.equals("BIG")) {
		   fontSmall.setButtonDrawable(R.drawable.radio_off);
		   fontMiddle.setButtonDrawable(R.drawable.radio_off);
		   fontLarge.setButtonDrawable(R.drawable.radio_off);
		   fontBig.setButtonDrawable(R.drawable.radio_on);
		  }
		  
		  SharedPreferences sharedPref = getSharedPreferences("pref", Activity.MODE_PRIVATE);
		  SharedPreferences.Editor editor = sharedPref.edit();
		  editor.putString("Default_Font", size);
		  // commit writes synchronously on the calling thread and returns a success flag, which is
		  // ignored here.
		  editor.commit();
	 }
	
}
