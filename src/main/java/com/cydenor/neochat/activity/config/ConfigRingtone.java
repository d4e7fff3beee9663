/*
 * Screen for choosing one of twelve knock sounds, in which each radio button and the label beside
 * it share one index N. Tapping either of them highlights button N, saves "KnockN.mp3" through
 * MyDB, copies that name into the static Main.my_ringtone when the field is already set, and plays
 * the preview registered under id N. The same index N links the view ids, the SoundManager id, the
 * R.raw.knockN resource and the saved file name. onCreate must look up every view before
 * setDefaultSelection runs, because that method and setRadioOnOff use the button fields directly.
 */
package com.cydenor.neochat.activity.config;

import android.app.Activity;
import android.content.Context;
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
import com.cydenor.neochat.db.MyDB;
import com.cydenor.neochat.util.Download;

public class ConfigRingtone extends Activity {
	
	/**
	 * Holds the application context; here it is only passed to MyDB.
	 */
	Context mContext;
	/**
	 * Holds the preview sounds under ids 1 to 12, added in onCreate; every playSound id below must
	 * be one of them.
	 */
	private SoundManager mSoundManager;
	/**
	 * rb1..rb12 come from R.id.rb_ringtone1..12, and the number in each name is the index used by
	 * the setRadioOnOff switch, the sound id and the KnockN.mp3 name.
	 */
	private RadioButton rb1 = null;
	private RadioButton rb2 = null;
	private RadioButton rb3 = null;
	private RadioButton rb4 = null;
	private RadioButton rb5 = null;
	private RadioButton rb6 = null;
	private RadioButton rb7 = null;
	private RadioButton rb8 = null;
	private RadioButton rb9 = null;
	private RadioButton rb10 = null;
	private RadioButton rb11 = null;
	private RadioButton rb12 = null;
	
	/**
	 * Labels for the twelve buttons; tapping label N runs the same steps as tapping button N.
	 */
	private TextView txt1 = null;
	private TextView txt2 = null;
	private TextView txt3 = null;
	private TextView txt4 = null;
	private TextView txt5 = null;
	private TextView txt6 = null;
	private TextView txt7 = null;
	private TextView txt8 = null;
	private TextView txt9 = null;
	private TextView txt10 = null;
	private TextView txt11 = null;
	private TextView txt12 = null;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must define auth_confirm_content_body, rb_ringtone1..12 and txtringtone1..12,
        // since each lookup result is cast and used without a null check.
        setContentView(R.layout.config_ringtone_layout);        
                
        //화면 세팅
        mContext = getApplicationContext();
        
        //배경 세팅
        //************************************ 배경 지정 - 레이아웃에 바로 백그라운드도 가능 ****************************\\
        String my_bg = Main.my_bg;
        // The "no_bg_key" value means no custom background, and any other value is read as a file
        // name under Download.download_path; Main.my_bg must not be null here because equals is
        // called on it.
        if(!my_bg.equals("no_bg_key")) {
        	LinearLayout li = (LinearLayout)findViewById(R.id.auth_confirm_content_body);
        	
        	// The path is built by plain string concatenation, so download_path must already end
        	// with its separator for the file to be found.
        	Bitmap bm = BitmapFactory.decodeFile(Download.download_path+my_bg);
	    	Drawable d = new BitmapDrawable(bm);
	    	
	    	li.setBackgroundDrawable(d);	
        }
    	//******************************************************************************************************************\\
        
        ///*******리소스등록****** \\\
        MyDB mdb = new MyDB(mContext);
        rb1 = (RadioButton)findViewById(R.id.rb_ringtone1);
        rb2 = (RadioButton)findViewById(R.id.rb_ringtone2);
        rb3 = (RadioButton)findViewById(R.id.rb_ringtone3);
        rb4 = (RadioButton)findViewById(R.id.rb_ringtone4);
        rb5 = (RadioButton)findViewById(R.id.rb_ringtone5);
        rb6 = (RadioButton)findViewById(R.id.rb_ringtone6);
        rb7 = (RadioButton)findViewById(R.id.rb_ringtone7);
        rb8 = (RadioButton)findViewById(R.id.rb_ringtone8);
        rb9 = (RadioButton)findViewById(R.id.rb_ringtone9);
        rb10 = (RadioButton)findViewById(R.id.rb_ringtone10);
        rb11 = (RadioButton)findViewById(R.id.rb_ringtone11);
        rb12 = (RadioButton)findViewById(R.id.rb_ringtone12);
        
        
        txt1 = (TextView)findViewById(R.id.txtringtone1);
        txt2 = (TextView)findViewById(R.id.txtringtone2);
        txt3 = (TextView)findViewById(R.id.txtringtone3);
        txt4 = (TextView)findViewById(R.id.txtringtone4);
        txt5 = (TextView)findViewById(R.id.txtringtone5);
        txt6 = (TextView)findViewById(R.id.txtringtone6);
        txt7 = (TextView)findViewById(R.id.txtringtone7);
        txt8 = (TextView)findViewById(R.id.txtringtone8);
        txt9 = (TextView)findViewById(R.id.txtringtone9);
        txt10 = (TextView)findViewById(R.id.txtringtone10);
        txt11 = (TextView)findViewById(R.id.txtringtone11);
        txt12 = (TextView)findViewById(R.id.txtringtone12);
        
        // The label text is the saved file name without its .mp3 ending, so Knock5 on screen
        // matches the stored "Knock5.mp3".
        txt1.setText("Knock1");
        txt2.setText("Knock2");
        txt3.setText("Knock3");
        txt4.setText("Knock4");
        txt5.setText("Knock5");
        txt6.setText("Knock6");
        txt7.setText("Knock7");
        txt8.setText("Knock8");
        txt9.setText("Knock9");
        txt10.setText("Knock10");
        txt11.setText("Knock11");
        txt12.setText("Knock12");
        
    	// All twelve ids are added before any click listener is set, so every id a handler plays
    	// is already registered when a click arrives.
    	mSoundManager = new SoundManager();
    	mSoundManager.initSounds(getBaseContext());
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
    	
    	//현재상태 체크
    	setDefaultSelection();
        
        // Every button and label handler runs four steps in this order: highlight index N, save
        // "KnockN.mp3" through the mdb local captured from onCreate, copy the name into
        // Main.my_ringtone only if that field is not null, then play sound N.
        rb1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setRadioOnOff(1);
				mdb.updateMyRingtone("Knock1.mp3");
				// When Main.my_ringtone is null it stays null, but the database still receives the
				// new name either way.
				if(Main.my_ringtone != null) {
	            	 Main.my_ringtone = "Knock1.mp3";
	            }
				mSoundManager.playSound(1);
			}
		});
        
        rb2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setRadioOnOff(2);
				mdb.updateMyRingtone("Knock2.mp3");
				if(Main.my_ringtone != null) {
	            	 Main.my_ringtone = "Knock2.mp3";
	            }
				 mSoundManager.playSound(2);
			}
		});

        rb3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setRadioOnOff(3);
				mdb.updateMyRingtone("Knock3.mp3");
				if(Main.my_ringtone != null) {
	            	 Main.my_ringtone = "Knock3.mp3";
	            }
				 mSoundManager.playSound(3);
			}
		});

        rb4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setRadioOnOff(4);
				mdb.updateMyRingtone("Knock4.mp3");
				if(Main.my_ringtone != null) {
	            	 Main.my_ringtone = "Knock4.mp3";
	            }
				 mSoundManager.playSound(4);
			}
		});

        rb5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setRadioOnOff(5);
				mdb.updateMyRingtone("Knock5.mp3");
				if(Main.my_ringtone != null) {
	            	 Main.my_ringtone = "Knock5.mp3";
	            }
				 mSoundManager.playSound(5);
			}
		});

        rb6.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setRadioOnOff(6);
				mdb.updateMyRingtone("Knock6.mp3");
				if(Main.my_ringtone != null) {
	            	 Main.my_ringtone = "Knock6.mp3";
	            }
				 mSoundManager.playSound(6);
			}
		});
        
        rb7.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setRadioOnOff(7);
				mdb.updateMyRingtone("Knock7.mp3");
				if(Main.my_ringtone != null) {
	            	 Main.my_ringtone = "Knock7.mp3";
	            }
				 mSoundManager.playSound(7);
			}
		});
        
        rb8.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setRadioOnOff(8);
				mdb.updateMyRingtone("Knock8.mp3");
				if(Main.my_ringtone != null) {
	            	 Main.my_ringtone = "Knock8.mp3";
	            }
				 mSoundManager.playSound(8);
			}
		});

        rb9.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setRadioOnOff(9);
				mdb.updateMyRingtone("Knock9.mp3");
				if(Main.my_ringtone != null) {
	            	 Main.my_ringtone = "Knock9.mp3";
	            }
				mSoundManager.playSound(9);
			}
		});

        rb10.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setRadioOnOff(10);
				mdb.updateMyRingtone("Knock10.mp3");
				if(Main.my_ringtone != null) {
	            	 Main.my_ringtone = "Knock10.mp3";
	            }
				mSoundManager.playSound(10);
			}
		});

        rb11.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setRadioOnOff(11);
				mdb.updateMyRingtone("Knock11.mp3");
				if(Main.my_ringtone != null) {
	            	 Main.my_ringtone = "Knock11.mp3";
	            }
				mSoundManager.playSound(11);
			}
		});

        // Twelve is the highest index. A thirteenth choice needs a new view, field, addSound call,
        // button handler, label handler, setDefaultSelection branch and setRadioOnOff case.
        rb12.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setRadioOnOff(12);
				mdb.updateMyRingtone("Knock12.mp3");
				if(Main.my_ringtone != null) {
	            	 Main.my_ringtone = "Knock12.mp3";
	            }
				mSoundManager.playSound(12);
			}
		});
        
        //text
        txt1.setOnClickListener(new View.OnClickListener() {          
            @Override
            public void onClick(View v) {
            	// Same steps as rb1's handler, so tapping the label selects and plays sound 1 just
            	// as the button does.
            	setRadioOnOff(1);
            	mdb.updateMyRingtone("Knock1.mp3");
            	if(Main.my_ringtone != null) {
	            	 Main.my_ringtone = "Knock1.mp3";
	            }
            	mSoundManager.playSound(1);
            }
         });
        
        txt2.setOnClickListener(new View.OnClickListener() {          
            @Override
            public void onClick(View v) {
            	setRadioOnOff(2);
            	mdb.updateMyRingtone("Knock2.mp3");
            	if(Main.my_ringtone != null) {
	            	 Main.my_ringtone = "Knock2.mp3";
	            }
            	mSoundManager.playSound(2);
            }
         });

        txt3.setOnClickListener(new View.OnClickListener() {          
            @Override
            public void onClick(View v) {
            	setRadioOnOff(3);
            	mdb.updateMyRingtone("Knock3.mp3");
            	if(Main.my_ringtone != null) {
	            	 Main.my_ringtone = "Knock3.mp3";
	            }
            	mSoundManager.playSound(3);
            }
         });

        txt4.setOnClickListener(new View.OnClickListener() {          
            @Override
            public void onClick(View v) {
            	setRadioOnOff(4);
            	mdb.updateMyRingtone("Knock4.mp3");
            	if(Main.my_ringtone != null) {
	            	 Main.my_ringtone = "Knock4.mp3";
	            }
            	mSoundManager.playSound(4);
            }
         });
        
        txt5.setOnClickListener(new View.OnClickListener() {          
            @Override
            public void onClick(View v) {
            	setRadioOnOff(5);
            	mdb.updateMyRingtone("Knock5.mp3");
            	if(Main.my_ringtone != null) {
	            	 Main.my_ringtone = "Knock5.mp3";
	            }
            	mSoundManager.playSound(5);
            }
         });
        
       // This handler repeats rb6's steps, so a change to one of the pair must be made to the
       // other as well.
       txt6.setOnClickListener(new View.OnClickListener() {          
            @Override
            public void onClick(View v) {
            	setRadioOnOff(6);
            	mdb.updateMyRingtone("Knock6.mp3");
            	if(Main.my_ringtone != null) {
	            	 Main.my_ringtone = "Knock6.mp3";
	            }
            	mSoundManager.playSound(6);
            }
         });

        txt7.setOnClickListener(new View.OnClickListener() {          
            @Override
            public void onClick(View v) {
            	setRadioOnOff(7);
            	mdb.updateMyRingtone("Knock7.mp3");
            	if(Main.my_ringtone != null) {
	            	 Main.my_ringtone = "Knock7.mp3";
	            }
            	mSoundManager.playSound(7);
            }
         });

        txt8.setOnClickListener(new View.OnClickListener() {          
            @Override
            public void onClick(View v) {
            	setRadioOnOff(8);
            	mdb.updateMyRingtone("Knock8.mp3");
            	if(Main.my_ringtone != null) {
	            	 Main.my_ringtone = "Knock8.mp3";
	            }
            	mSoundManager.playSound(8);
            }
         });

        txt9.setOnClickListener(new View.OnClickListener() {          
            @Override
            public void onClick(View v) {
            	setRadioOnOff(9);
            	mdb.updateMyRingtone("Knock9.mp3");
            	if(Main.my_ringtone != null) {
	            	 Main.my_ringtone = "Knock9.mp3";
	            }
            	mSoundManager.playSound(9);
            }
         });

        txt10.setOnClickListener(new View.OnClickListener() {          
            @Override
            public void onClick(View v) {
            	setRadioOnOff(10);
            	mdb.updateMyRingtone("Knock10.mp3");
            	if(Main.my_ringtone != null) {
	            	 Main.my_ringtone = "Knock10.mp3";
	            }
            	mSoundManager.playSound(10);
            }
         });

        txt11.setOnClickListener(new View.OnClickListener() {          
            @Override
            public void onClick(View v) {
            	setRadioOnOff(11);
            	mdb.updateMyRingtone("Knock11.mp3");
            	if(Main.my_ringtone != null) {
	            	 Main.my_ringtone = "Knock11.mp3";
	            }
            	mSoundManager.playSound(11);
            }
         });

        txt12.setOnClickListener(new View.OnClickListener() {          
            @Override
            public void onClick(View v) {
            	setRadioOnOff(12);
            	mdb.updateMyRingtone("Knock12.mp3");
            	if(Main.my_ringtone != null) {
	            	 Main.my_ringtone = "Knock12.mp3";
	            }
            	// The last label handler. Twelve buttons and twelve labels give twenty-four
            	// listeners, which all call setRadioOnOff, updateMyRingtone and playSound.
            	mSoundManager.playSound(12);
            }
         });
     }
	
	//처음상태 체크
	private void setDefaultSelection() {
		// Starts at 1, so a stored name that matches none of the twelve, such as one from another
		// sound list, highlights the first button.
		int ringNum = 1;
		// Main.my_ringtone must not be null here, because equalsIgnoreCase is called on it.
		String myRing = Main.my_ringtone;
		// Matching ignores case, so "knock3.MP3" selects button 3, but the name must otherwise
		// match exactly; surrounding spaces are not trimmed.
		if(myRing.equalsIgnoreCase("Knock1.mp3")) {
			ringNum = 1;
	    }else if(myRing.equalsIgnoreCase("Knock2.mp3")) {
	    	ringNum = 2;
	    }else if(myRing.equalsIgnoreCase("Knock3.mp3")) {
	    	ringNum = 3;
	    }else if(myRing.equalsIgnoreCase("Knock4.mp3")) {
	    	ringNum = 4;
	    }else if(myRing.equalsIgnoreCase("Knock5.mp3")) {
	    	ringNum = 5;
	    }else if(myRing.equalsIgnoreCase("Knock6.mp3")) {
	    	ringNum = 6;
	    }else if(myRing.equalsIgnoreCase("Knock7.mp3")) {
	    	ringNum = 7;
	    }else if(myRing.equalsIgnoreCase("Knock8.mp3")) {
	    	ringNum = 8;
	    }else if(myRing.equalsIgnoreCase("Knock9.mp3")) {
	    	ringNum = 9;
	    }else if(myRing.equalsIgnoreCase("Knock10.mp3")) {
	    	ringNum = 10;
	    }else if(myRing.equalsIgnoreCase("Knock11.mp3")) {
	    	ringNum = 11;
	    }else if(myRing.equalsIgnoreCase("Knock12.mp3")) {
	    	ringNum = 12;
	    } 
	    // On opening the screen only the images change: nothing is saved and no sound plays.
	    setRadioOnOff(ringNum);
	}
	
	//라디오버튼 온/오프 세팅
	public void setRadioOnOff(int num) {
		// All buttons are reset to radio_off first, so at most one shows radio_on afterwards. The
		// choice lives only in the drawable; the RadioButton checked state is never set here.
		rb1.setButtonDrawable(R.drawable.radio_off);
		rb2.setButtonDrawable(R.drawable.radio_off);
		rb3.setButtonDrawable(R.drawable.radio_off);
		rb4.setButtonDrawable(R.drawable.radio_off);
		rb5.setButtonDrawable(R.drawable.radio_off);
		rb6.setButtonDrawable(R.drawable.radio_off);
		rb7.setButtonDrawable(R.drawable.radio_off);
		rb8.setButtonDrawable(R.drawable.radio_off);
		rb9.setButtonDrawable(R.drawable.radio_off);
		rb10.setButtonDrawable(R.drawable.radio_off);
		rb11.setButtonDrawable(R.drawable.radio_off);
		rb12.setButtonDrawable(R.drawable.radio_off);
		// A num outside 1 to 12 matches no case and leaves all twelve buttons showing radio_off.
		switch(num) {
		case 1:
			rb1.setButtonDrawable(R.drawable.radio_on);
			break;
		case 2:
			rb2.setButtonDrawable(R.drawable.radio_on);
			break;
		case 3:
			rb3.setButtonDrawable(R.drawable.radio_on);
			break;
		case 4:
			rb4.setButtonDrawable(R.drawable.radio_on);
			break;
		case 5:
			rb5.setButtonDrawable(R.drawable.radio_on);
			break;
		case 6:
			rb6.setButtonDrawable(R.drawable.radio_on);
			break;
		case 7:
			rb7.setButtonDrawable(R.drawable.radio_on);
			break;
		case 8:
			rb8.setButtonDrawable(R.drawable.radio_on);
			break;
		case 9:
			rb9.setButtonDrawable(R.drawable.radio_on);
			break;
		case 10:
			rb10.setButtonDrawable(R.drawable.radio_on);
			break;
		case 11:
			rb11.setButtonDrawable(R.drawable.radio_on);
			break;
		case 12:
			rb12.setButtonDrawable(R.drawable.radio_on);
			break;
		}
	}
}
