package com.cydenor.neochat.activity.pushcheck;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.activity.pushcheck.adapter.PushCheckAdapter;
import com.cydenor.neochat.db.PushCheckDB;
import com.cydenor.neochat.db.PushCheckItem;
import com.cydenor.neochat.util.Download;

import java.util.ArrayList;

/**
 * Received push check ads, opened from TabAd. Shows PushCheckDB's rows; each row's button reports
 * the click and opens PushCheckDetail (PushCheckAdapter). The list is read again on each resume.
 */
public class PushCheck extends Activity {

	private ListView pcList;
	private PushCheckAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.push_check_layout);

		String my_bg = Main.my_bg;
		if (!my_bg.equals("no_bg_key")) {
			LinearLayout li = (LinearLayout) findViewById(R.id.auth_confirm_content_body);
			Bitmap bm = BitmapFactory.decodeFile(Download.download_path + my_bg);
			Drawable d = new BitmapDrawable(bm);
			li.setBackgroundDrawable(d);
		}

		pcList = (ListView) findViewById(R.id.push_check_list);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// getPushCheckItems returns null for an empty table.
		ArrayList<PushCheckItem> items = new PushCheckDB(this).getPushCheckItems();
		if (items == null) {
			items = new ArrayList<PushCheckItem>();
		}

		if (adapter == null) {
			adapter = new PushCheckAdapter(items, this);
			pcList.setAdapter(adapter);
		} else {
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}
	}

}
