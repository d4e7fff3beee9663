/*
 * Shows a pageable list of advertising balloons fetched from a server for the device's last known
 * position, and lets the user clear the balloon attached to their account. Each onResume shows the
 * attached balloon's reward text and reads a location into Latitude and Longitude. It then starts
 * bnDownLoadRequestTask, which parses the server list into al_bi, stores every item in BannerDB
 * and copies the first page into al_bi_temp. bnDownLoadTask then fetches any missing images for
 * al_bi_temp and either builds the ListView or refreshes its adapter. Scrolling to the bottom
 * widens al_bi_temp by rowCount items through getMoreItems, guarded by mLockListView and
 * hasNextPage.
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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.ad.adapter.BannerChangeAdapter;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.db.BannerDB;
import com.cydenor.neochat.db.BannerItem;
import com.cydenor.neochat.db.MyDB;
import com.cydenor.neochat.network.ChatControl;
import com.cydenor.neochat.util.Download;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;

public class BannerChange extends Activity {

	private ListView bannerList;
	private BannerChangeAdapter adapter;
	/**
	 * Full list parsed from the last server reply; al_bi_temp holds the prefix currently shown, or
	 * is this same list object once every item fits.
	 */
	private ArrayList<BannerItem> al_bi = null;
	private ArrayList<BannerItem> al_bi_temp = null;
	private Context mContext;
	/**
	 * Assigned only by the cancel button's click handler and then used by makeAlert's OK handler,
	 * so the dialog depends on that handler having run first.
	 */
	private MyDB mdb = null;
	/**
	 * Created in onResume and read by bnDownLoadTask on its background thread to decide which
	 * images still need downloading.
	 */
	private BannerDB bdb = null;
	private String before;
	private ImageButton cancel_Button;
	private ImageView usedBalloon;
	private TextView txt;

	private LinearLayout ll;

	/**
	 * Chooses how bnDownLoadTask finishes: true refreshes the existing adapter, false builds a new
	 * one; getMoreItems sets it and nothing in this class sets it back to false.
	 */
	private boolean isGetMore = false;
	private ProgressDialog progressDialog = null;

	private int pageNumber, rowCount, totalCount; // 화면에 보여지는 페이지번호, 총 표시 개수, 총 리스트 개수

	// variable for lock listview
	private int previousRowCount; // 이전에 보이던 리스트의 첫 칸
	private boolean mLockListView; // 데이터 로딩중 중복 방지용
	private boolean hasNextPage; // 다음 페이지 유무

	/**
	 * Returns the "from" intent extra captured in the latest onResume, or null before the first
	 * onResume or when the extra is absent.
	 */
	public String getBefore() {
		return before;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.banner_change_layout);

		mContext = this;

		// al_bi_temp starts empty rather than null, so a makeBannerList call before the first
		// server reply shows an empty list instead of the no-data toast.
		pageNumber = 1;
		rowCount = 20;
		al_bi_temp = new ArrayList<BannerItem>();

		String my_bg = Main.my_bg;
		// The "no_bg_key" marker means no custom background; otherwise the image file named by
		// my_bg in the download directory becomes the page background.
		if (!my_bg.equals("no_bg_key")) {
			LinearLayout li = (LinearLayout) findViewById(R.id.auth_confirm_content_body);
			Bitmap bm = BitmapFactory.decodeFile(Download.download_path + my_bg);
			Drawable d = new BitmapDrawable(bm);
			li.setBackgroundDrawable(d);
		}

		// 리스트
		bannerList = (ListView) findViewById(R.id.banner_list);

		// 풍선 종류와 광고 문구를 가지는 Layout
		ll = (LinearLayout) findViewById(R.id.no_select_ll);

		// 메시지당 누적 가격 간략화, 풍선 해제
		cancel_Button = (ImageButton) findViewById(R.id.tab_ad_used_balloon_delete_button);

		// load dialog
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(R.string.progress_string_please_wait));

	}

	@Override
	protected void onResume() {
		super.onResume();

		before = getIntent().getStringExtra("from");

		// 취소 버튼으로 풍선 해제
		cancel_Button.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stores the MyDB in the field so makeAlert's OK handler can write through it; no
				// dialog appears while no balloon is attached ("no_bl_key").
				mdb = new MyDB(mContext);
				String myBlKey = mdb.getMyAdBlKey();

				if (!myBlKey.equals("no_bl_key")) {
					makeAlert();
				}
			}
		});

		bdb = new BannerDB(mContext);
		// This local shadows the mdb field, so the field stays unset until the cancel button is
		// clicked.
		MyDB mdb = new MyDB(mContext);
		String mybl = mdb.getMyAdBlKey();

		// 부착된 블이 있을 경우에만 문구 노출
		if (!mybl.equals("no_bl_key")) {

			BannerItem bannerItem = bdb.getBanner_Text(mybl);

			String ad_one_case_amount = null;
			String ad_one_user_max_amount = null;

			if (bannerItem.ad_one_case_amount != null) {
				ad_one_case_amount = bannerItem.ad_one_case_amount;
			}

			if (bannerItem.ad_one_user_max_amount != null) {
				ad_one_user_max_amount = bannerItem.ad_one_user_max_amount;
			}

			// 광고 코드 표시
			String text = "메세지당 " + (Float.parseFloat(ad_one_case_amount) * 0.5) + "량씩, " + (Float.parseFloat(ad_one_user_max_amount) * 0.5) + "량까지 적립";

			// setting text
			ll.setBackgroundResource(R.drawable.bln_cf);

			txt = (TextView) findViewById(R.id.ad_selected_script);

			txt.setText(text);

			usedBalloon = (ImageView) findViewById(R.id.tab_ad_used_balloon);

			// The attached balloon's image is read from the download directory, from a file named
			// by its key.
			usedBalloon.setImageURI(Uri.parse(Download.download_path + mybl));

		} else {
			ll.setBackgroundResource(R.drawable.adbl_default);
		}

		// The location is read synchronously before the request task starts, so the task's
		// doInBackground sees the Latitude and Longitude set here.
		getMyLocation();

		new bnDownLoadRequestTask().execute("");

	}

	private String Latitude; // 위도
	private String Longitude; // 경도

	/**
	 * Returns "latitude/longitude", such as "37.5/127.0", or null when either coordinate is unset;
	 * the fields are never cleared, so an earlier reading carries over when a later lookup fails.
	 */
	public String mergeLocationStr() {
		String myLocationstr = null;

		if (Longitude != null && Latitude != null) {
			myLocationstr = Latitude + "/" + Longitude;
		}

		return myLocationstr;
	}

	/**
	 * Fills Latitude and Longitude from cached last-known fixes, not from the listeners, which
	 * only log or ignore updates. A GPS fix is used when its time is within five minutes of now.
	 * Otherwise a network fix within thirty seconds is used. With no GPS fix at all, any cached
	 * network fix is taken regardless of age. Each failure path removes both listeners and shows a
	 * toast.
	 */
	public void getMyLocation() {

		LocationListener locationListenerGps = new LocationListener() {
			public void onLocationChanged(Location location) {
				Log.d("schedule", "listener 경도 : " + location.getLatitude());
				Log.d("schedule", "listener 위도 : " + location.getLongitude());
			}

			public void onProviderDisabled(String provider) {
				Log.d("schedule", "lat3");
				Log.d("schedule", "lon3");
			}

			public void onProviderEnabled(String provider) {
				Log.d("schedule", "lat1");
				Log.d("schedule", "lon1");
			}

			public void onStatusChanged(String provider, int status, Bundle extras) {
				Log.d("schedule", "lat2");
				Log.d("schedule", "lon2");
			}
		};

		LocationListener locationListenerNetwork = new LocationListener() {
			public void onLocationChanged(Location location) {
			}

			public void onProviderDisabled(String provider) {
			}

			public void onProviderEnabled(String provider) {
			}

			public void onStatusChanged(String provider, int status, Bundle extras) {
			}
		};

		// Zero time and zero distance ask for updates as often as the provider can give them
		// during the short window before removal.
		long minTime = 0;
		float minDistance = 0;
		LocationManager locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// GPS 프로바이더 사용가능여부
		boolean isGPSEnabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

		// 네트워크 프로바이더 사용가능여부
		boolean isNetworkEnabled = locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		// With both providers disabled no listener has been registered, so this branch has nothing
		// to remove.
		if (!isGPSEnabled && !isNetworkEnabled) {
			// 위치 정보를 구할 수 없음
			Toast.makeText(this, "위치 정보를 구할 수 없습니다.", Toast.LENGTH_SHORT).show();
		} else {

			if (isGPSEnabled) {
				locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, locationListenerGps);
			}

			if (isNetworkEnabled) {
				locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, locationListenerNetwork);
			}

			Location locationGps = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			Location locationNetwork = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

			long	gpsLocationTime , networkLocationTime;
			long	currentTime;
			long	gpsTimeGap , networkTimeGap;

			if ((locationGps == null) && (locationNetwork == null)) {
				locManager.removeUpdates(locationListenerGps);
				locManager.removeUpdates(locationListenerNetwork);
				Toast.makeText(this, "위치 정보를 구할 수 없습니다.", Toast.LENGTH_SHORT).show();
			} else {
				if ((locationGps == null) && (locationNetwork != null)) {
					// 기지국으로만 얻었을 경우 정확도가 떨어지는거 감안해야 함
					String latitude = Double.toString(locationNetwork.getLatitude());
					String longitude = Double.toString(locationNetwork.getLongitude());
					Latitude = latitude;
					Longitude = longitude;
				} else {
					//gps 위치 정보의 시간을 구한다.
					Calendar cal = Calendar.getInstance();
					currentTime = cal.getTimeInMillis();			//현재 시간
					gpsLocationTime = locationGps.getTime();		//gps 위치 받은 시간
					// The gap is taken as an absolute value, so a fix stamped ahead of the device
					// clock is still measured by its distance from now; a fix 120000 ms old gives
					// 120000, under the 300000 ms limit.
					if(currentTime >= gpsLocationTime) {	gpsTimeGap = currentTime - gpsLocationTime;	}
					else{									gpsTimeGap = gpsLocationTime - currentTime;	}

					// GPS 위치 정보를 5분 이전의  위치정보만 사용한다.
					if (gpsTimeGap < 300000) {
						// 위도, 경도 지정
						String latitude = Double.toString(locationGps.getLatitude());
						String longitude = Double.toString(locationGps.getLongitude());
						Latitude = latitude;
						Longitude = longitude;
						
					} else {
						// Network 위치 캐싱정보가 없는 경우 주소값 얻지 못함.
						if (locationNetwork == null) {
							locManager.removeUpdates(locationListenerGps);
							locManager.removeUpdates(locationListenerNetwork);
							Toast.makeText(this, "위치 정보를 구할 수 없습니다.", Toast.LENGTH_SHORT).show();
							return ;
						}

						// Network 위치 정보를 사용한다. 그러나 30초가 이전의 데이터는 사용하지 않는다.
						networkLocationTime = locationNetwork.getTime();
						if ( currentTime >= networkLocationTime ){	networkTimeGap = currentTime - networkLocationTime;		}
						else {										networkTimeGap = networkLocationTime  - currentTime;	}
						
						// Network fixes face a tighter 30000 ms limit; a fix 45000 ms old fails
						// here and ends the lookup without setting coordinates.
						if ( networkTimeGap < 30000) {
							// 기지국으로만 얻었을 경우 정확도가 떨어지는거 감안해야 함
							// 위도, 경도 지정
							String latitude = Double.toString(locationNetwork.getLatitude());
							String longitude = Double.toString(locationNetwork.getLongitude());
							Latitude = latitude;
							Longitude = longitude;
						} else {
							locManager.removeUpdates(locationListenerGps);
							locManager.removeUpdates(locationListenerNetwork);
							Toast.makeText(this, "위치 정보를 구할 수 없습니다.", Toast.LENGTH_SHORT).show();
							return ;
						}
					}
				}
			
				//위치 update 1초 동안...
				try {		Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				locManager.removeUpdates(locationListenerGps);
				locManager.removeUpdates(locationListenerNetwork);
			}
		}

	}

	/**
	 * Builds a fresh adapter over al_bi_temp, which returns the list to its top, and installs the
	 * scroll listener that drives paging.
	 */
	private void makeBannerList() {

		if (al_bi_temp != null) {

			adapter = new BannerChangeAdapter(al_bi_temp, this);
			bannerList = (ListView) findViewById(R.id.banner_list);
			bannerList.setAdapter(adapter);
			bannerList.setItemsCanFocus(false);

			bannerList.setOnScrollListener(new AbsListView.OnScrollListener() {
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// Here it is detected when the listview hits the bottom
					// Then the application calls the service for more data (2nd
					// page, 3rd page...)
					if ((firstVisibleItem + visibleItemCount == totalItemCount) && !(mLockListView) && (hasNextPage)) {
						// Remembered so bnDownLoadTask can scroll back to the same first row after
						// refreshing the adapter.
						previousRowCount = firstVisibleItem;
						// get more items
						getMoreItems();
					}
				}
			});
		} else {
			Toast.makeText(mContext, "광고 정보가 없습니다.", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Grows the shown prefix to pageNumber * rowCount items copied from al_bi; with 45 items and
	 * 20 per page, page 2 shows 40 and keeps paging on, and page 3 (60 ≥ 45) shows all 45 and
	 * turns it off. The lock set here is released in bnDownLoadTask's onPostExecute.
	 */
	private void getMoreItems() {
		isGetMore = true;
		mLockListView = true;
		pageNumber++;

		if (totalCount > pageNumber * rowCount) {
			// Clearing is reached only while hasNextPage is true, when al_bi_temp is a separate
			// list, so al_bi itself is never emptied here.
			al_bi_temp.clear();
			for (int i = 0; i < pageNumber * rowCount; i++) {
				al_bi_temp.add(al_bi.get(i));
			}
			hasNextPage = true;
		} else {
			// From here on al_bi_temp and al_bi are the same list object.
			al_bi_temp = al_bi;
			hasNextPage = false;
		}

		progressDialog.show();
		new bnDownLoadTask().execute("");

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private void makeAlert() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(R.string.ab_balloon_delete_confirm_message);
		alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Writes the "no_bl_key" marker, the same value that onResume and the cancel
				// handler treat as no balloon attached.
				mdb.updateMyAdBlKey("no_bl_key");

				Toast.makeText(mContext, mContext.getResources().getString(R.string.change_bl), Toast.LENGTH_SHORT).show();

				// 해당 없음으로 적용
				ll.removeAllViews();

				ll.setBackgroundResource(R.drawable.adbl_default);

				// Rebuilds the list from the current al_bi_temp with a new adapter.
				makeBannerList();

				dialog.dismiss();
			}
		});

		alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				d.dismiss();
			}
		});

		alert.show();
	}

	// toast message
	void showToast(CharSequence msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	// 광고 풍선 리스트 용
	private class bnDownLoadRequestTask extends AsyncTask<String, Integer, Long> {

		String ret = null;
		ChatControl cc = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}

		@Override
		protected Long doInBackground(String... strData) {

			long totalTimeSpent = 0;

			// Runs on the background thread but only reads Latitude and Longitude, which
			// getMyLocation set on the UI thread before this task was started.
			String loc_string = mergeLocationStr();

			cc = new ChatControl(mContext);

			try {
				// 서버측으로 위도 경도 값을 보내서 리스트 받아오기
				ret = cc.AdBlList(Main.my_manage_id, loc_string);

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return totalTimeSpent;

		}

		@Override
		protected void onPostExecute(Long result) {

			// A null code is treated as a network failure; "0" is success, and any other code
			// shows the server's error description.
			if (cc.commonResult.getCode() == null) {
				showToast(getResources().getString(R.string.common_network_error));
				progressDialog.dismiss();
			} else if (cc.commonResult.getCode().equalsIgnoreCase("0")) {
				//서버 와 통신후처리

				// 네트워크 에러가 발생하지 않았을 시에만
				try {
					// On the success path the progress dialog from onPreExecute stays up until
					// bnDownLoadTask finishes; the failure paths here dismiss it themselves.
					al_bi = cc.parseAdBlListInfo(ret);
				} catch (JSONException e) {
					e.printStackTrace();
					showToast(getResources().getString(R.string.common_network_error));
					progressDialog.dismiss();
					return;
				}

				totalCount = al_bi.size();
				// Each new reply restarts paging at page 1; with 45 items only the first 20 are
				// copied and paging stays on, while 20 or fewer items make al_bi_temp the whole
				// list.
				pageNumber = 1;	// 다시 받은 목록은 첫 페이지부터 새로 보인다
				al_bi_temp = new ArrayList<BannerItem>();


				if (totalCount > pageNumber * rowCount) {
					for (int i = 0; i < rowCount; i++) {
						al_bi_temp.add(al_bi.get(i));
					}
					hasNextPage = true;
				} else {
					al_bi_temp = al_bi;
					hasNextPage = false;
				}

				// db에 추가
				BannerDB bDB = new BannerDB(mContext);

				// Every parsed item is saved, not only the page being shown.
				for (int i = 0; i < al_bi.size(); i++) {
					bDB.insertBannerInfo(al_bi.get(i));
				}
				
				//광고 리스트 다운로드 이미지가 없을경우 다운로드 한후 표시 요청 
				new bnDownLoadTask().execute("");
				
				
			} else {
				showToast(cc.commonResult.getErrdesc());
				progressDialog.dismiss();
			}
		}
	}

	// 광고 풍선 이미지 다운로드
	private class bnDownLoadTask extends AsyncTask<String, Integer, Long> {
		boolean downsuccess = true;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Long doInBackground(String... strData) {

			long totalTimeSpent = 0;

			// Only the shown prefix is checked, so images for rows past the current page are
			// fetched later, when getMoreItems widens al_bi_temp.
			for (int i = 0; i < al_bi_temp.size(); i++) {

				// 실제 디렉터리 상에서 파일까지 확인
				String filePath = Download.download_path + al_bi_temp.get(i).ad_key;
				File file = new File(filePath);

				// 기존에 없거나 디렉터리상에 파일이 없는 경우에만 다운로드
				if (!(bdb.AdKeyExists(al_bi_temp.get(i).ad_key) && file.exists())) {
					// image Download
					Download dm = new Download(mContext);
					// A failed image only leaves its row empty, so it does not change the flag.
					boolean got = dm.downLoad(al_bi_temp.get(i).ad_image_location, Download.download_path, al_bi_temp.get(i).ad_key, false);
					if (got == true)
						bdb.insertBannerInfo(al_bi_temp.get(i));
					else
						// 백그라운드 스레드이므로 UI 스레드에서 토스트 표시
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(mContext, "일부 광고를 다운로드 받을 수 없습니다. 잠시 후 다시 시도해 주십시요", Toast.LENGTH_SHORT).show();
							}
						});

				}

			}

			return totalTimeSpent;

		}

		@Override
		protected void onPostExecute(Long result) {

			if (downsuccess == true) {
				// After a page load the existing adapter gets the widened list, the view returns
				// to previousRowCount and the scroll lock is released; otherwise the list is built
				// from scratch.
				if (isGetMore) {
					adapter.setItems(al_bi_temp);
					adapter.notifyDataSetChanged();
					bannerList.setSelection(previousRowCount);
					mLockListView = false;
				} else {
					// 리스트 정보 만듬
					makeBannerList();
				}
			} else {
				Toast.makeText(mContext, "해당 광고를 다운로드 받을 수 없습니다. 잠시 후 다시 시도해 주십시요", Toast.LENGTH_SHORT).show();
			}

			// finish load dialog
			progressDialog.dismiss();
		}
	}

}
