/*
 * Builds the settings menu as six separate ListViews. Each is filled by a SimpleAdapter from a
 * list of title/subtitle maps and has its own click handler. A row click either opens another
 * settings screen, chosen by row position, or shows a not-yet-supported toast. onCreate sets the
 * layout, applies the user's background image unless Main.my_bg is "no_bg_key", and finds the
 * title bar. onResume resets the title and rebuilds every list and handler through makeList. Each
 * getCategoryItems method puts its rows in a new list, and that row order must match the position
 * checks in the matching click handler.
 */
package com.cydenor.neochat.activity.config;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.activity.pushcheck.ExpectedDeposit;
import com.cydenor.neochat.util.Download;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigMain extends Activity {

	private TextView title_bar;
	
	/**
	 * Replaced by every getCategoryItems call. Each adapter keeps the list it was given, so after
	 * makeList this field refers only to the sixth section's list.
	 */
	List<Map<String,String>> configMainList;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.config_layout);
		
		getApplicationContext();
		// Same background rule as the chat font screen: a file name under Download.download_path,
		// or "no_bg_key" to keep the layout's background.
		String my_bg = Main.my_bg;
		if (!my_bg.equals("no_bg_key")) {
			LinearLayout li = (LinearLayout)findViewById(R.id.li_main);
			Bitmap bm = BitmapFactory.decodeFile(Download.download_path + my_bg);
			Drawable d = new BitmapDrawable(bm);
			li.setBackgroundDrawable(d);
		} 
		
		// Only found here; its text is set in onResume.
		title_bar = (TextView)findViewById(R.id.config_text_title);
	}
	
	protected void onResume() {
		super.onResume();
		
		title_bar.setText(R.string.title_config);
		// Runs on every resume, so all six adapters and click handlers are rebuilt and string
		// resources are read again each time the screen comes back to the front.
		makeList();
	}
	
	private void makeList() {

		/**********************************/
		/**********    부가정보    ********/
		/**********************************/
		ListView lv1 = (ListView)findViewById(R.id.config_main_list1);
		
		// The from-keys must match the map keys written in getCategoryItems exactly, including
		// basic_titile. A key that doesn't match leaves that TextView blank.
		lv1.setAdapter(new SimpleAdapter(this,
                getCategoryItems1(),
                R.layout.config_list_row_layout,
                new String[] { "basic_titile", "basic_subtitle" },
                new int[] { R.id.config_list_row_title,
                            R.id.config_list_row_sub_title }));
		
		// Positions follow the row order in getCategoryItems1: 0 opens Notice, 1 opens FAQ, 2
		// opens VersionInfo. Any other position does nothing.
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(position == 0){
					Intent i = new Intent(ConfigMain.this, Notice.class);
					// With FLAG_ACTIVITY_CLEAR_TOP, if the target is already in the task, the
					// activities above it are finished and it is brought to the front instead of a
					// second copy being stacked.
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				} else if(position == 1){
					Intent i = new Intent(ConfigMain.this, FAQ.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				} else if(position == 2){
					Intent i = new Intent(ConfigMain.this, VersionInfo.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				}
			}
		});
		
		
		/**********************************/
		/**********    내 정보    ********/
		/**********************************/
		ListView lv2 = (ListView)findViewById(R.id.config_main_list2);
		
		lv2.setAdapter(new SimpleAdapter(this,
                getCategoryItems2(),
                R.layout.config_list_row_layout,
                new String[] { "basic_titile", "basic_subtitle" },
                new int[] { R.id.config_list_row_title,
                            R.id.config_list_row_sub_title }));
		
		// Positions follow getCategoryItems2: 0 opens MyProfile, 1 opens ExpectedDeposit, 2 opens
		// FriendsConfig.
		lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(position == 0){
					Intent i = new Intent(ConfigMain.this, MyProfile.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				} else if(position == 1){
					Intent i = new Intent(ConfigMain.this, ExpectedDeposit.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				} else if(position == 2){
					Intent i = new Intent(ConfigMain.this, FriendsConfig.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				}
			}
		});
		
		
		/**********************************/
		/**********    채팅    ********/
		/**********************************/
		ListView lv3 = (ListView)findViewById(R.id.config_main_list3);
		
		lv3.setAdapter(new SimpleAdapter(this,
                getCategoryItems3(),
                R.layout.config_list_row_layout,
                new String[] { "basic_titile", "basic_subtitle" },
                new int[] { R.id.config_list_row_title,
                            R.id.config_list_row_sub_title }));
		
		// This section has a single row, so only position 0 can occur, and it opens ConfigChat.
		lv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(position == 0){
					Intent i = new Intent(ConfigMain.this, ConfigChat.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				} 
			}
		});
		
		
		/**********************************/
		/**********   팝업 알림   ********/
		/**********************************/
		ListView lv4 = (ListView)findViewById(R.id.config_main_list4);
		
		lv4.setAdapter(new SimpleAdapter(this,
                getCategoryItems4(),
                R.layout.config_list_row_layout,
                new String[] { "basic_titile", "basic_subtitle" },
                new int[] { R.id.config_list_row_title,
                            R.id.config_list_row_sub_title }));
		
		// The only row shows a toast. Its text is a hardcoded string, not a resource like the row
		// titles.
		lv4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(position == 0){
					showToast("추후 지원 기능 입니다.");
				}
			}
		});
		
		
		/**********************************/
		/**********    알림/소리    ********/
		/**********************************/
		ListView lv5 = (ListView)findViewById(R.id.config_main_list5);
		
		lv5.setAdapter(new SimpleAdapter(this,
                getCategoryItems5(),
                R.layout.config_list_row_layout,
                new String[] { "basic_titile", "basic_subtitle" },
                new int[] { R.id.config_list_row_title,
                            R.id.config_list_row_sub_title }));
		
		// Positions follow getCategoryItems5: 0 only shows a toast, 1 opens ConfigRingtone.
		lv5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(position == 0){
					showToast("추후 지원 기능 입니다.");
				} else if(position == 1){
					Intent i = new Intent(ConfigMain.this, ConfigRingtone.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				} 
				
			}
		});
		
		
		/**********************************/
		/**********   기타 설정   ********/
		/**********************************/
		ListView lv6 = (ListView)findViewById(R.id.config_main_list6);
		
		lv6.setAdapter(new SimpleAdapter(this,
                getCategoryItems6(),
                R.layout.config_list_row_layout,
                new String[] { "basic_titile", "basic_subtitle" },
                new int[] { R.id.config_list_row_title,
                            R.id.config_list_row_sub_title }));
		
		// Four rows from getCategoryItems6. Positions 0, 1 and 3 show the same toast, and position
		// 2 is left without an action.
		lv6.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(position == 0){
					showToast("추후 지원 기능 입니다.");
				} else if(position == 1){
					showToast("추후 지원 기능 입니다.");
				} else if(position == 2){
					// 동작 없음
				} else if(position == 3){
					showToast("추후 지원 기능 입니다.");
				}
			}
		});
	}
	
	/**
	 * String resource numbers run on across sections. This section uses title/subtitle 1 to 3, the
	 * next uses 4 to 6, then 7, 8, 9 to 10 and 11 to 14, so inserting a row means renumbering
	 * after it.
	 */
	private List<Map<String,String>> getCategoryItems1() {
		
		configMainList = new ArrayList<Map<String,String>>();
		Map<String,String> noticeRow = new HashMap<String,String>();
		noticeRow.put("basic_titile", getResources().getString(R.string.config_toktok_basic_config_title_1));
		noticeRow.put("basic_subtitle", getResources().getString(R.string.config_toktok_basic_config_sub_title_1));
		configMainList.add(noticeRow);
		
		Map<String,String> faqRow = new HashMap<String,String>();
		faqRow.put("basic_titile", getResources().getString(R.string.config_toktok_basic_config_title_2));
		faqRow.put("basic_subtitle", getResources().getString(R.string.config_toktok_basic_config_sub_title_2));
		configMainList.add(faqRow);
		
		Map<String,String> versionRow = new HashMap<String,String>();
		versionRow.put("basic_titile", getResources().getString(R.string.config_toktok_basic_config_title_3));
		versionRow.put("basic_subtitle", getResources().getString(R.string.config_toktok_basic_config_sub_title_3));
		configMainList.add(versionRow);
		
		return configMainList;
	}
	
	/**
	 * Rows in click order: profile, deposit, friends, using resources 4 to 6.
	 */
	private List<Map<String,String>> getCategoryItems2() {
		
		configMainList = new ArrayList<Map<String,String>>();
		Map<String,String> profileRow = new HashMap<String,String>();
		profileRow.put("basic_titile", getResources().getString(R.string.config_toktok_basic_config_title_4));
		profileRow.put("basic_subtitle", getResources().getString(R.string.config_toktok_basic_config_sub_title_4));
		configMainList.add(profileRow);
		
		Map<String,String> depositRow = new HashMap<String,String>();
		depositRow.put("basic_titile", getResources().getString(R.string.config_toktok_basic_config_title_5));
		depositRow.put("basic_subtitle", getResources().getString(R.string.config_toktok_basic_config_sub_title_5));
		configMainList.add(depositRow);
		
		Map<String,String> friendsRow = new HashMap<String,String>();
		friendsRow.put("basic_titile", getResources().getString(R.string.config_toktok_basic_config_title_6));
		friendsRow.put("basic_subtitle", getResources().getString(R.string.config_toktok_basic_config_sub_title_6));
		configMainList.add(friendsRow);
		
		return configMainList;
	}
	
	/**
	 * One row, resource 7, matching the single position the ConfigChat handler checks.
	 */
	private List<Map<String,String>> getCategoryItems3() {
		
		configMainList = new ArrayList<Map<String,String>>();
		Map<String,String> chatRow = new HashMap<String,String>();
		chatRow.put("basic_titile", getResources().getString(R.string.config_toktok_basic_config_title_7));
		chatRow.put("basic_subtitle", getResources().getString(R.string.config_toktok_basic_config_sub_title_7));
		configMainList.add(chatRow);
		
		return configMainList;
	}
	
	/**
	 * One row, resource 8, for the popup section whose click only shows a toast.
	 */
	private List<Map<String,String>> getCategoryItems4() {
	
		configMainList = new ArrayList<Map<String,String>>();
		Map<String,String> popupRow = new HashMap<String,String>();
		popupRow.put("basic_titile", getResources().getString(R.string.config_toktok_basic_config_title_8));
		popupRow.put("basic_subtitle", getResources().getString(R.string.config_toktok_basic_config_sub_title_8));
		configMainList.add(popupRow);
		
		return configMainList;
	}
	
	/**
	 * Two rows, resources 9 and 10. The second one, at position 1, leads to ConfigRingtone.
	 */
	private List<Map<String,String>> getCategoryItems5() {
		
		configMainList = new ArrayList<Map<String,String>>();
		Map<String,String> alarmRow = new HashMap<String,String>();
		alarmRow.put("basic_titile", getResources().getString(R.string.config_toktok_basic_config_title_9));
		alarmRow.put("basic_subtitle", getResources().getString(R.string.config_toktok_basic_config_sub_title_9));
		configMainList.add(alarmRow);
		
		Map<String,String> ringtoneRow = new HashMap<String,String>();
		ringtoneRow.put("basic_titile", getResources().getString(R.string.config_toktok_basic_config_title_10));
		ringtoneRow.put("basic_subtitle", getResources().getString(R.string.config_toktok_basic_config_sub_title_10));
		configMainList.add(ringtoneRow);
		
		return configMainList;
	}
	
	/**
	 * Four rows, resources 11 to 14. Each row's position 0 to 3 is what the lv6 handler checks.
	 */
	private List<Map<String,String>> getCategoryItems6() {
		
		configMainList = new ArrayList<Map<String,String>>();
		Map<String,String> lockRow = new HashMap<String,String>();
		lockRow.put("basic_titile", getResources().getString(R.string.config_toktok_basic_config_title_11));
		lockRow.put("basic_subtitle", getResources().getString(R.string.config_toktok_basic_config_sub_title_11));
		configMainList.add(lockRow);
		
		Map<String,String> backupRow = new HashMap<String,String>();
		backupRow.put("basic_titile", getResources().getString(R.string.config_toktok_basic_config_title_12));
		backupRow.put("basic_subtitle", getResources().getString(R.string.config_toktok_basic_config_sub_title_12));
		configMainList.add(backupRow);
		
		Map<String,String> storageRow = new HashMap<String,String>();
		storageRow.put("basic_titile", getResources().getString(R.string.config_toktok_basic_config_title_13));
		storageRow.put("basic_subtitle", getResources().getString(R.string.config_toktok_basic_config_sub_title_13));
		configMainList.add(storageRow);
		
		Map<String,String> resetRow = new HashMap<String,String>();
		resetRow.put("basic_titile", getResources().getString(R.string.config_toktok_basic_config_title_14));
		resetRow.put("basic_subtitle", getResources().getString(R.string.config_toktok_basic_config_sub_title_14));
		configMainList.add(resetRow);
		
		return configMainList;
	}
	
	/**
	 * Short toast tied to this activity, used for menu entries that are not yet supported.
	 */
	void showToast(CharSequence msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
