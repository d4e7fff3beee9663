/*
 * Screen that lists background advertisements and lets the user clear the background in use.
 * onCreate paints the saved background and wires the delete button. Each onResume shows details of
 * the current background, tries to set Latitude and Longitude from a recent location fix, then
 * starts bgDownLoadRequestTask. That task sends the manage ID and location string through
 * ChatControl.AdBgList off the UI thread. On the UI thread it then parses the reply, stores every
 * item in BGBannerDB, downloads missing images and fills the list through makeAdList. al_bi,
 * shared by the task, makeAdList and makeAlert, holds the last parsed list.
 */
package com.cydenor.neochat.activity.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.ad.adapter.AdBgChangeAdapter;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.db.BGBannerDB;
import com.cydenor.neochat.db.BGBannerItem;
import com.cydenor.neochat.db.MyDB;
import com.cydenor.neochat.network.ChatControl;
import com.cydenor.neochat.util.Download;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;

public class AdBgChange extends Activity{

	Context mContext;
	private AdBgChangeAdapter adapter;
	MyDB mdb = null;
	BGBannerDB bgdb = null;
	/**
	 * Last list parsed from the server; it is null until the first successful reply, and while
	 * null makeAdList does nothing.
	 */
	ArrayList<BGBannerItem> al_bi = null;
	ListView bannerList;
	TextView txt;			//当前背景信息文字
	LinearLayout usedBalloon;		//背景图显示
	/**
	 * Both coordinates stay null unless getMyLocation accepts a fix, in which case
	 * mergeLocationStr returns null.
	 */
	String Latitude;		//纬度-Google坐标
	String Longitude;       //经度-Google坐标 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ad_bg_change_layout);
	
		mContext = this;
		
		//找到背景图的地址
		String my_bg = Main.my_bg;
		
		//如果设置了背景图则作为背景图设置
		if(!my_bg.equals("no_bg_key")) {
			// Main.my_bg is a file name under Download.download_path; the value "no_bg_key" means
			// no background is set and skips this block.
			LinearLayout li = (LinearLayout)findViewById(R.id.auth_confirm_content_body);
			Bitmap bm = BitmapFactory.decodeFile(Download.download_path + my_bg);
			Drawable d = new BitmapDrawable(bm);
			li.setBackgroundDrawable(d);
		}
	
	
		
		bannerList = (ListView) findViewById(R.id.banner_list);
		
		ImageButton cancel_Button = (ImageButton) findViewById(R.id.tab_ad_used_balloon_delete_button);
		cancel_Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mdb = new MyDB(mContext);
				// The confirmation dialog appears only when a background is currently set.
				if(!mdb.getMyAdBGKey().equals("no_bg_key"))
					makeAlert();
			}	
		});
		
	}

	

	@Override
	protected void onResume() {
		super.onResume();
		
		
		bgdb = new BGBannerDB(mContext);
		MyDB mdb = new MyDB(mContext);
		String mybg = mdb.getMyAdBGKey();
		
		//如果自己的背景图片键不是no_bg_key的话,说明有背景图片
		if(!mybg.equals("no_bg_key")) {	

			txt = (TextView)findViewById(R.id.tab_ad_no_bg_title);
			// Text details for the key in use are looked up in BGBannerDB.
			BGBannerItem bgItem = bgdb.getBGBanner_Text(mybg);

			String ad_user_amount = bgItem.ad_user_amount;
			String ad_min_of_user_time = bgItem.ad_min_of_user_time;
			String ad_name = bgItem.ad_name;
			// The amount is halved and the time is shown in whole hours: with ad_user_amount "10"
			// and ad_min_of_user_time "7200", the second line reads 5.0량, 2시간 사용 유지.
			String text = ad_name + "\n" + Float.parseFloat(ad_user_amount)*0.5 + "량, " + calcHour(ad_min_of_user_time) + "시간 사용 유지";
			txt.setText(text);	
			usedBalloon = (LinearLayout)findViewById(R.id.tab_ad_used_balloon);
			usedBalloon.setBackgroundResource(R.drawable.bln_2);

		}
		// Location is resolved before the task starts, so doInBackground can read the fields
		// through mergeLocationStr.
		getMyLocation();
		new bgDownLoadRequestTask().execute("");  //请求广告背景列表

	}

	//将秒转换成小时
	public int calcHour(String stime) {
		// Integer division truncates: "7200" gives 2, "5399" gives 1, and "0" skips parsing and
		// returns 0.
		int time = 0;
		int m_time = 0;
		if(!stime.equals("0")) {
			time = Integer.parseInt(stime);
			m_time = time / 3600;
		}
		
		return m_time;
	}
	

	public String mergeLocationStr() {
		String myLocationstr = null;
		// Both coordinates must be set; the result has the form latitude/longitude, for example
		// "37.5/127.0".
		if(Longitude != null && Latitude != null) {
			myLocationstr = Latitude + "/" + Longitude; 
			
		} 
		return myLocationstr;
	}
	
	public void getMyLocation() {
		// The GPS listener only logs and the network listener does nothing; updates are requested
		// and later removed, while the coordinates themselves come from getLastKnownLocation
		// below.
		LocationListener locationListenerGps = new LocationListener() {
			public void onStatusChanged(String provider, int status, Bundle extras) {
				Log.d("schedule", "lat2");
				Log.d("schedule", "lon2");
			}
			public void onProviderEnabled(String provider) {
				Log.d("schedule", "lat1");
				Log.d("schedule", "lon1");
			}
			public void onProviderDisabled(String provider) {
				Log.d("schedule", "lat3");
				Log.d("schedule", "lon3");
			}
			public void onLocationChanged(Location location) {
				Log.d("schedule", "listener 경도 : " + location.getLatitude());
				Log.d("schedule", "listener 위도 : " + location.getLongitude());
			}
		};
		
		LocationListener locationListenerNetwork = new LocationListener() {
			public void onStatusChanged(String provider, int status, Bundle extras) { }
			public void onProviderEnabled(String provider) { }
			public void onProviderDisabled(String provider) { }
			public void onLocationChanged(Location location) { }
		};
		
		LocationManager locManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		boolean gpsEnabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean networkEnabled = locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		
		//최소 네트워크 기반, GPS 기반 둘 중에 하나는 선택해야 함.
		if(gpsEnabled == false && networkEnabled == false) {
			// With neither provider enabled, the method returns before registering any listener
			// and leaves the coordinates unchanged.
			Toast.makeText(this, "위치 정보를 구할 수 없습니다." , Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(gpsEnabled == true)
			locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListenerGps);
	
		if(networkEnabled == true)
			locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerNetwork);
	
		Location locationGps;
		Location locationNetwork;
		
		locationGps = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		locationNetwork = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		
		// On every early return after registration, both listeners are removed first so that
		// updates stop.
		if(locationGps == null && locationNetwork == null) {
			locManager.removeUpdates(locationListenerGps);
			locManager.removeUpdates(locationListenerNetwork);
			
			Toast.makeText(this, "위치 정보를 구할 수 없습니다.", Toast.LENGTH_SHORT).show();
			return ;
		}

		
		String latitude = null;
		String longitude = null;
	
		// 최신 정보 사용함.
		//GPS로 부터 location을 가지고 오지 못했다면 NETWORK값을 가져온다.
		if(locationGps == null && locationNetwork != null) {
			// Without a GPS fix, the network fix is used whatever its age.
			latitude = Double.toString(locationNetwork.getLatitude());
			longitude = Double.toString(locationNetwork.getLongitude());
			
			Latitude = latitude;
			Longitude = longitude;
			
		} else {
			Calendar cal = Calendar.getInstance();
			long currentTimeInMillis = cal.getTimeInMillis();

			// Age is taken as an absolute difference, so a fix timestamped in the future is
			// measured the same way.
			long gpsLocationTimeInMillis = locationGps.getTime();
			long gapTime;
			if(currentTimeInMillis >= gpsLocationTimeInMillis)
				gapTime = currentTimeInMillis - gpsLocationTimeInMillis;
			else
				gapTime = gpsLocationTimeInMillis - currentTimeInMillis;
			// A GPS fix less than 5 minutes (300000 ms) old is used; for example, a fix 2 minutes
			// old wins even when a network fix exists.
			if(gapTime < 5 * 60 * 1000) {
				latitude = Double.toString(locationGps.getLatitude());
				longitude = Double.toString(locationGps.getLongitude());
		
				Latitude = latitude;
				Longitude = longitude;
				
			} else {
				if(locationNetwork == null) {
					locManager.removeUpdates(locationListenerGps);
					locManager.removeUpdates(locationListenerNetwork);
					
					Toast.makeText(this, "위치 정보를 구할 수 없습니다.", Toast.LENGTH_SHORT).show();
					return ;
				}
				
				long networkLocationTimeInMillis = locationNetwork.getTime();
				if(currentTimeInMillis >= networkLocationTimeInMillis)
					gapTime = currentTimeInMillis - networkLocationTimeInMillis;
				else
					gapTime = networkLocationTimeInMillis - currentTimeInMillis;
				// Otherwise the network fix must be under 30 seconds old: a GPS fix 10 minutes old
				// together with a network fix 40 seconds old yields no location and a toast.
				if(gapTime < 30 * 1000) {
					latitude = Double.toString(locationNetwork.getLatitude());
					longitude = Double.toString(locationNetwork.getLongitude());
					
					Latitude = latitude;
					Longitude = longitude;
				} else {
					//locationGps, locationNetwork 둘 다 현재 시간으로 부터 큰 차이가 나기 때문에, 사용하지 않고 종료함.
					locManager.removeUpdates(locationListenerGps);
					locManager.removeUpdates(locationListenerNetwork);
					Toast.makeText(this, "위치 정보를 구할 수 없습니다.", Toast.LENGTH_SHORT).show();
					return ;
				}
			}
		}
		
		//위치 정보 비교 및 위도 경도 값 구하는데 시간 오래 걸려서 리소스 해제를 지연 시킴.
		try{
			// Called from onResume, so this blocks the UI thread for one second before the
			// listeners are removed.
			Thread.sleep(1000);	// 1초 딜레이
		}catch(InterruptedException e) {
			e.printStackTrace();
		}
		
		//위치 정보 갱신 끊음.
		locManager.removeUpdates(locationListenerGps);
		locManager.removeUpdates(locationListenerNetwork);	
	}
	private void makeAdList() {
		// Rebuilds the adapter from al_bi; with a null list the ListView is left unchanged.
		if(al_bi != null) {
			adapter = new AdBgChangeAdapter(al_bi, this);
			// Looked up again because makeAlert can re-inflate the layout, which replaces the
			// earlier view.
			bannerList = (ListView) findViewById(R.id.banner_list);
			bannerList.setAdapter(adapter); 
			bannerList.setItemsCanFocus(false);
		}

	}
	
	private void makeAlert() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(R.string.ab_bg_delete_confirm_message);
		alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Clears the saved key and resets Main's static count fields. The layout is then
				// re-inflated, which drops the in-use details set in onResume, and the list is
				// rebuilt from al_bi.
				mdb.updateMyBGKey("no_bg_key");
				Main.canIcount = false;
				Main.my_bg_cnt = "0";
				Toast.makeText(mContext, mContext.getResources().getString(R.string.change_bg), Toast.LENGTH_SHORT).show();
				setContentView(R.layout.ad_bg_change_layout);
				makeAdList();
				dialog.dismiss();
			}
		});
		alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alert.show();
	}

	// AsyncTask 상속받은 클래스 정의
	private class bgDownLoadRequestTask extends AsyncTask<String, Integer, Long> {
		
		/**
		 * ret holds the raw reply from doInBackground, and cc is reused in onPostExecute to parse
		 * it.
		 */
		ProgressDialog progressDialog = null;
		String ret = null;
		ChatControl cc = null;

		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
			
			progressDialog = ProgressDialog.show(mContext, null, 
					getResources().getString(R.string.progress_string_please_wait),
					true, //indeterminate
					true);
		}

		@Override
		protected Long doInBackground(String... strData) {
			
			// Always returns 0; onPostExecute does not use the result.
			long totalTimeSpent = 0;
			
			String loc_string = mergeLocationStr();
			
			cc = new ChatControl(mContext);
			
			try {
				// A JSONException is only logged; onPostExecute then decides what to do from
				// ChatControl.commonResult.
				ret = cc.AdBgList(Main.my_manage_id, loc_string);//你的个人编号
			} catch (JSONException e) {
				e.printStackTrace();
			}


			return totalTimeSpent;
		}

		// 중간에 출력할게 있을 경우 해당 부분에 설정하면 출력이 됨
		@Override
		protected void onProgressUpdate(Integer... progress) {

		}

		// thread 가 종료되면 호출됨
		@Override
		protected void onPostExecute(Long result) {
			// 네트워크 문제 처리
			if(ChatControl.commonResult.getCode() == null) {
				// A null code in the static ChatControl.commonResult is treated as a network
				// failure.
				showToast(getResources().getString(R.string.common_network_error));
			} else {
			
				// 네트워크 통신이 정상일 경우, 결과가 정상적일 경우 처리 진행함.
				if(ChatControl.commonResult.getCode().equalsIgnoreCase("0")) {	

					// Preset to an empty list, so if parsing fails al_bi stays empty, the loop is
					// skipped and an empty list is shown.
					al_bi = new ArrayList<BGBannerItem>();
					try {
						al_bi = cc.parseAdBGListInfo(ret);
					} catch (JSONException e) {
						e.printStackTrace();
						showToast(getResources().getString(R.string.common_network_error));
					}
					
					for(int i=0; i<al_bi.size(); i++) {
						// Every item is stored in BGBannerDB. An image is downloaded only when its
						// key names a file directly inside the download folder and that file does
						// not exist yet.
						bgdb.insertBGBannerList(al_bi.get(i));
						if(!isInsideDownloadFolder(al_bi.get(i).ad_key))
							continue;
						File f = new File(Download.download_path + al_bi.get(i).ad_key);

						if(!f.exists()) {
							Download dm = new Download(mContext);
							dm.downLoad(al_bi.get(i).ad_image_location, Download.download_path, al_bi.get(i).ad_key, true);
						}
					}
					makeAdList();

				} else {
					showToast(ChatControl.commonResult.getErrdesc());
				}
			}

			progressDialog.dismiss();
		}
	}


	// 파일 이름이 다운로드 폴더 안에 머무는지 확인
	private static boolean isInsideDownloadFolder(String name) {
		// Null or empty names are rejected.
		if(name == null || name.length() == 0)
			return false;
		try {
			String base = Download.download_path;
			// Both paths are made canonical, so "." and ".." segments are resolved before the
			// comparison; an unset download path falls back to the current directory.
			File baseDir = new File(base == null || base.length() == 0 ? "." : base).getCanonicalFile();
			File target = new File(baseDir, name).getCanonicalFile();
			// Only names whose resolved parent is the base directory itself pass: "a.png" passes,
			// while "../a.png" and "sub/a.png" fail.
			return baseDir.equals(target.getParentFile());
		} catch (IOException e) {
			// If a path cannot be made canonical, the name is rejected.
			return false;
		}
	}

	// 토스트 출력함수
	void showToast(CharSequence msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
}
