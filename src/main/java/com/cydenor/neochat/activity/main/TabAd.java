/*
 * Builds the ad tab inside Main's body container. apl_CreateAdView reads the user's chosen
 * background-ad key and banner key from MyDB, where "no_bg_key" and "no_bl_key" mean that none is
 * chosen. It picks one of four layouts from that pair and fills its texts from the BGBannerDB and
 * BannerDB records. It then shows the push-check count and wires three buttons to other screens.
 * When the banner image file is absent, requestDownloadAdBl fetches it in the background and,
 * through the shared adView and mybl fields, puts it into the current view.
 */
package com.cydenor.neochat.activity.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.ad.AdBgChange;
import com.cydenor.neochat.activity.ad.BannerChange;
import com.cydenor.neochat.activity.pushcheck.PushCheck;
import com.cydenor.neochat.db.BGBannerDB;
import com.cydenor.neochat.db.BGBannerItem;
import com.cydenor.neochat.db.BannerDB;
import com.cydenor.neochat.db.BannerItem;
import com.cydenor.neochat.db.MyDB;
import com.cydenor.neochat.db.PushCheckDB;
import com.cydenor.neochat.db.PushCheckItem;
import com.cydenor.neochat.util.Download;

import java.io.File;
import java.util.ArrayList;

public class TabAd {
	
	LayoutInflater inflater;
	ViewGroup adView, vg2;
	ImageButton bannerSelect;
	ImageButton adBgSelect;
	ImageButton pushCheckSelect;
	TextView pcCount;
	ImageView noticeImage;
	
	ArrayList<PushCheckItem> pcItems;
	
	int pcSize;
	
	private LinearLayout adlLayout;
	/**
	 * The hosting Main activity: besides serving as Context, it supplies getLinearBody, the
	 * container whose contents this tab replaces.
	 */
	private Main mCtx = null;
	private LinearLayout pcTitle;
	private LinearLayout pcView;
	
	/**
	 * Both keys are read again on each apl_CreateAdView call; the download task reads mybl when it
	 * runs, not when it is started.
	 */
	String mybg = null;
	String mybl = null;
	ProgressDialog progressDialog;
	
	public TabAd(Main ctx){
		this.mCtx = ctx;
	}
	
	/**
	 * Rebuilds the whole tab on every call. Both DB keys must be non-null because they are
	 * compared with equals without checks, and the chosen ad records must hold numeric strings for
	 * the parse calls below.
	 */
	public void apl_CreateAdView(){
		inflater = (LayoutInflater)mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		MyDB my = new MyDB(mCtx);
		// usedTime is a count of seconds, shown below as hours plus leftover minutes: "3725" gives
		// 3725/3600 = 1 hour and (3725%3600)/60 = 2 minutes.
		String usedTime = my.getMyInfo().USER_AD_BG_CURRENT_USED_TIME;
		
		MyDB mdb = new MyDB(mCtx);
		mybg = mdb.getMyAdBGKey();
		mybl = mdb.getMyAdBlKey();
		
		// Fetch the banner image if it is not stored locally yet
		if(!mybl.equalsIgnoreCase("no_bl_key")){
			File f = new File(Download.download_path+mybl);
			if(!f.exists()){
				// The download finishes after the view below is built. Its task then reloads the
				// banner image into whichever adView is current.
				new requestDownloadAdBl().execute("");
			}
		}
		
		// Treating a missing time as zero keeps the Integer.parseInt calls below from failing on
		// null.
		if(usedTime==null){
			usedTime = "0";
		}
		
		// The container is created once and reused. Both branches inflate a fresh adView.
		if(adlLayout == null){
			adlLayout = new LinearLayout(mCtx);
				
			// The four conditions cover every combination of the two keys, so adView is always set.
			if(mybg.equals("no_bg_key")&&mybl.equals("no_bl_key")){
				adView = (ViewGroup) inflater.inflate(R.layout.ad_layout, null);
			} else if(!mybg.equals("no_bg_key")&&mybl.equals("no_bl_key")){
				adView = (ViewGroup) inflater.inflate(R.layout.edit_bg_ad_layout, null);
				TextView txt = (TextView)adView.findViewById(R.id.tab_ad_bg_title);
				BGBannerDB bgdb = new BGBannerDB(mCtx);
				BGBannerItem al_bg = bgdb.getBGBanner_Text(mybg);
				
				String user_amount = al_bg.ad_user_amount;
				String min_user_time = al_bg.ad_min_of_user_time;
				String ad_name = al_bg.ad_name;
				// Amounts are halved for display, and a float times 0.5 is a double, so "10"
				// prints as 5.0. With ad_min_of_user_time "7200", calcHour gives 2 hours.
				String text = ad_name+"\n"+
						(Float.parseFloat(user_amount)*0.5)+
						"량, "+calcHour(min_user_time)+"시간 사용 유지"+"\n"+
						"현재까지 사용 시간 : "+(Integer.parseInt(usedTime)/3600)+"시간"+(((Integer.parseInt(usedTime))%3600)/60)+"분";
				txt.setText(text);
				
			} else if(mybg.equals("no_bg_key")&&!mybl.equals("no_bl_key")){
				adView = (ViewGroup) inflater.inflate(R.layout.edit_bn_ad_layout, null);
				BannerDB bdb = new BannerDB(mCtx);
				BannerItem al_bl = bdb.getBanner_Text(mybl);
				ImageView img = (ImageView) adView.findViewById(R.id.tab_ad_banner_image);
				// The file may not exist yet if the download started above is still running; on
				// success the task sets this image again.
				img.setImageURI(Uri.parse(Download.download_path+mybl));
				
				TextView txt = (TextView)adView.findViewById(R.id.tab_ad_banner_script);
				String bl_case_amount = al_bl.ad_one_case_amount;
				String bl_max_amount = al_bl .ad_one_user_max_amount;
				// Example: a per-message amount of "2" and a cap of "100" display as 1.0 and 50.0.
				String text = "메세지당 "+(Float.parseFloat(bl_case_amount)*0.5)+"량씩, " +
						""+(Float.parseFloat(bl_max_amount)*0.5)+"량까지 적립";
				txt.setText(text);
				
			} else if(!mybg.equals("no_bg_key")&&!mybl.equals("no_bl_key")){
				adView = (ViewGroup) inflater.inflate(R.layout.edit_both_ad_layout, null);
				TextView txt = (TextView)adView.findViewById(R.id.tab_ad_bg_title);
				BGBannerDB bgdb = new BGBannerDB(mCtx);
				BGBannerItem al_bg = bgdb.getBGBanner_Text(mybg);
				
				String user_amount = al_bg.ad_user_amount;
				String min_user_time = al_bg.ad_min_of_user_time;
				String ad_name = al_bg.ad_name;
				String text = ad_name+"\n"+
						(Float.parseFloat(user_amount)*0.5)+
						"량, "+calcHour(min_user_time)+"시간 사용 유지"+"\n"+
						"현재까지 사용 시간 : "+(Integer.parseInt(usedTime)/3600)+"시간"+(((Integer.parseInt(usedTime))%3600)/60)+"분";
				txt.setText(text);
				
				
				BannerDB bdb = new BannerDB(mCtx);
				BannerItem al_bl = bdb.getBanner_Text(mybl);
				ImageView img = (ImageView) adView.findViewById(R.id.tab_ad_banner_image);
				img.setImageURI(Uri.parse(Download.download_path+mybl));
				
				TextView bannerTxt = (TextView)adView.findViewById(R.id.tab_ad_banner_script);
				String bl_case_amount = al_bl.ad_one_case_amount;
				String bl_max_amount = al_bl .ad_one_user_max_amount;
				String bannerText = "메세지당 "+(Float.parseFloat(bl_case_amount)*0.5)+"량씩, " +
						""+(Float.parseFloat(bl_max_amount)*0.5)+"량까지 적립";
				bannerTxt.setText(bannerText);
			}
		
			// Clearing first keeps a single child, and the freshly inflated adView has no parent yet.
			adlLayout.removeAllViews();
			adlLayout.addView(adView);
			
		} else {
			// Same four-way choice as above, with only the container creation differing, so a
			// change to one set of branches has to be repeated in the other.
			if(mybg.equals("no_bg_key")&&mybl.equals("no_bl_key")){
				adView = (ViewGroup) inflater.inflate(R.layout.ad_layout, null);
			} else if(!mybg.equals("no_bg_key")&&mybl.equals("no_bl_key")){
				adView = (ViewGroup) inflater.inflate(R.layout.edit_bg_ad_layout, null);
				TextView txt = (TextView)adView.findViewById(R.id.tab_ad_bg_title);
				BGBannerDB bgdb = new BGBannerDB(mCtx);
				BGBannerItem al_bg = bgdb.getBGBanner_Text(mybg);
				
				String user_amount = al_bg.ad_user_amount;
				String min_user_time = al_bg.ad_min_of_user_time;
				String ad_name = al_bg.ad_name;
				String text = ad_name+"\n"+
						(Float.parseFloat(user_amount)*0.5)+
						"량, "+calcHour(min_user_time)+"시간 사용 유지"+"\n"+
						"현재까지 사용 시간 : "+(Integer.parseInt(usedTime)/3600)+"시간"+(((Integer.parseInt(usedTime))%3600)/60)+"분";
				txt.setText(text);
				
			} else if(mybg.equals("no_bg_key")&&!mybl.equals("no_bl_key")){
				adView = (ViewGroup) inflater.inflate(R.layout.edit_bn_ad_layout, null);
				BannerDB bdb = new BannerDB(mCtx);
				BannerItem al_bl = bdb.getBanner_Text(mybl);
				ImageView img = (ImageView) adView.findViewById(R.id.tab_ad_banner_image);
				img.setImageURI(Uri.parse(Download.download_path+mybl));
				
				TextView txt = (TextView)adView.findViewById(R.id.tab_ad_banner_script);
				String bl_case_amount = al_bl.ad_one_case_amount;
				String bl_max_amount = al_bl .ad_one_user_max_amount;
				String text = "메세지당 "+(Float.parseFloat(bl_case_amount)*0.5)+"량씩, " +
						""+(Float.parseFloat(bl_max_amount)*0.5)+"량까지 적립";
				txt.setText(text);
				
			} else if(!mybg.equals("no_bg_key")&&!mybl.equals("no_bl_key")){
				adView = (ViewGroup) inflater.inflate(R.layout.edit_both_ad_layout, null);
				TextView txt = (TextView)adView.findViewById(R.id.tab_ad_bg_title);
				BGBannerDB bgdb = new BGBannerDB(mCtx);
				BGBannerItem al_bg = bgdb.getBGBanner_Text(mybg);
				
				String user_amount = al_bg.ad_user_amount;
				String min_user_time = al_bg.ad_min_of_user_time;
				String ad_name = al_bg.ad_name;
				String text = ad_name+"\n"+
						(Float.parseFloat(user_amount)*0.5)+
						"량, "+calcHour(min_user_time)+"시간 사용 유지"+"\n"+
						"현재까지 사용 시간 : "+(Integer.parseInt(usedTime)/3600)+"시간"+(((Integer.parseInt(usedTime))%3600)/60)+"분";
				txt.setText(text);
				
				
				BannerDB bdb = new BannerDB(mCtx);
				BannerItem al_bl = bdb.getBanner_Text(mybl);
				ImageView img = (ImageView) adView.findViewById(R.id.tab_ad_banner_image);
				img.setImageURI(Uri.parse(Download.download_path+mybl));
				
				TextView bannerTxt = (TextView)adView.findViewById(R.id.tab_ad_banner_script);
				String bl_case_amount = al_bl.ad_one_case_amount;
				String bl_max_amount = al_bl .ad_one_user_max_amount;
				String bannerText = "메세지당 "+(Float.parseFloat(bl_case_amount)*0.5)+"량씩, " +
						""+(Float.parseFloat(bl_max_amount)*0.5)+"량까지 적립";
				bannerTxt.setText(bannerText);
				
			}
		
			adlLayout.removeAllViews();
			adlLayout.addView(adView);
		}
		
		
		
		// Clearing the body first also detaches a reused adlLayout from it; addView throws if the
		// child still has a parent.
		mCtx.getLinearBody().removeAllViews();
		mCtx.getLinearBody().addView(adlLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		
		// These lookups have no null checks, so each layout that can be inflated above must
		// contain these ids.
		bannerSelect=(ImageButton)adView.findViewById(R.id.tab_ad_used_balloon_select_button);
		adBgSelect=(ImageButton)adView.findViewById(R.id.tab_ad_used_adbg_select_button);
		pushCheckSelect=(ImageButton)adView.findViewById(R.id.tab_ad_push_check_select_button);
		noticeImage=(ImageView)adView.findViewById(R.id.tab_ad_notice_image);
		pcTitle=(LinearLayout)adView.findViewById(R.id.tab_ad_push_check_text_title_layout);
		pcView=(LinearLayout)adView.findViewById(R.id.tab_ad_push_check_view_layout);
		pcCount=(TextView)adView.findViewById(R.id.tab_ad_push_check_title);
		
		new ArrayList<PushCheckItem>();
		PushCheckDB pcDB = new PushCheckDB(mCtx);
		ArrayList<PushCheckItem> pcList = pcDB.getPushCheckItems();
		// A null list from the DB counts as zero entries.
		if(pcList!=null){
			pcSize = pcList.size();
		} else {
			pcSize = 0;
		}
		
		// With any entries, the notice image gives way to the push-check section; for example,
		// three entries put 3 between the two resource strings.
		if(pcSize!=0){
			pcTitle.setVisibility(View.VISIBLE);
			pcView.setVisibility(View.VISIBLE);
			noticeImage.setVisibility(View.GONE);
			
			pcCount.setText(mCtx.getResources().getString(R.string.received_push_check_count)+" : "+pcSize+mCtx.getResources().getString(R.string.count));
		} else {
			pcTitle.setVisibility(View.GONE);
			pcView.setVisibility(View.GONE);
			noticeImage.setVisibility(View.VISIBLE);
		}
		
		bannerSelect.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				Intent i = new Intent(mCtx, BannerChange.class);
				// CLEAR_TOP brings forward an existing instance of the target activity in the task
				// and finishes the activities above it, rather than stacking a second copy.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mCtx.startActivity(i);
				
			}
		});
		
		adBgSelect.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				Intent i = new Intent(mCtx, AdBgChange.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mCtx.startActivity(i);
				
			}
		});
		
		pushCheckSelect.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				Intent i = new Intent(mCtx, PushCheck.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mCtx.startActivity(i);
				
			}
		});
		
	}
	
	/**
	 * Converts a string of seconds to whole hours by integer division, so "5400" gives 1; "0"
	 * skips parsing, and other non-numeric text throws NumberFormatException.
	 */
	public int calcHour(String stime){
		int time = 0;
		int hours = 0;
		if(!stime.equals("0")){
			time = Integer.parseInt(stime);
			hours = time/3600;
		}
		
		return hours;
	}
	
	/**
	 * Downloads the banner image for mybl off the main thread while a spinner dialog is shown;
	 * downsuccess carries the outcome from doInBackground to onPostExecute, which runs on the UI
	 * thread.
	 */
	private class requestDownloadAdBl extends AsyncTask<String, Integer, Long> {
		private boolean downsuccess = false;
		ProgressDialog progDialog = null;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progDialog = new ProgressDialog(mCtx);
			progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progDialog.setCanceledOnTouchOutside(false);
			progDialog.setMessage("메시지 전송중 입니다...");
			progDialog.show();
		}

		@Override
		protected Long doInBackground(String... strData) {
			long totalTimeSpent = 0L;
			BannerDB bdb = new BannerDB(mCtx);
			// The image's remote location comes from the banner record; the download directory and
			// key passed below match the path the views load the image from.
			String imageLocation = bdb.getBannerImageLocation(mybl);
			
			Download dm = new Download(mCtx);
			downsuccess = dm.downLoad(imageLocation, Download.download_path, mybl, false);
			
			return totalTimeSpent;
		}
		@Override
		protected void onProgressUpdate(Integer... progress) {

		}

		@Override
		protected void onPostExecute(Long result) {
			// adView is read at this point, so the image goes into whichever view apl_CreateAdView
			// built last.
			if(downsuccess){
				ImageView img = (ImageView) adView.findViewById(R.id.tab_ad_banner_image);
				img.setImageURI(Uri.parse(Download.download_path+mybl));
			} else {
				Toast.makeText(mCtx, "배너 광고 다운로드에 실패했습니다.", Toast.LENGTH_SHORT).show();
			}
			// The dialog is dismissed on both success and failure.
			progDialog.dismiss();
		}
	}

}
