package com.cydenor.neochat.activity.pushcheck;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.db.SavePoints;
import com.cydenor.neochat.network.ChatControl;
import com.cydenor.neochat.util.Download;

import java.math.BigDecimal;

import org.json.JSONException;

/**
 * Expected deposit (saved points), opened from ConfigMain. Fetches AdCurrentSavePoint on each
 * resume and shows the balloon, background and push check amounts and their sum.
 */
public class ExpectedDeposit extends Activity {

	private Context context = this;
	private TextView blAmount;
	private TextView bgAmount;
	private TextView pcAmount;
	private TextView todayAmount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.expected_deposit_layout);

		String my_bg = Main.my_bg;
		if (!my_bg.equals("no_bg_key")) {
			LinearLayout li = (LinearLayout) findViewById(R.id.auth_confirm_content_body);
			Bitmap bm = BitmapFactory.decodeFile(Download.download_path + my_bg);
			Drawable d = new BitmapDrawable(bm);
			li.setBackgroundDrawable(d);
		}

		blAmount = (TextView) findViewById(R.id.expected_deposit_adbl_save_amount);
		bgAmount = (TextView) findViewById(R.id.expected_deposit_adbg_save_amount);
		pcAmount = (TextView) findViewById(R.id.expected_deposit_pc_save_amount);
		todayAmount = (TextView) findViewById(R.id.expected_deposit_today_save_amount);

		Button confirm = (Button) findViewById(R.id.expected_deposit_confirm_button);
		confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		new savePointTask().execute("");
	}

	/** An amount the server left out counts as 0. */
	private static String amount(String value) {
		return value == null ? "0" : value;
	}

	private class savePointTask extends AsyncTask<String, Integer, Long> {
		ProgressDialog progressDialog;
		SavePoints ret = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(context, null, getResources().getString(R.string.progress_string_please_wait), true, true);
		}

		@Override
		protected Long doInBackground(String... strData) {
			long totalTimeSpent = 0L;

			ChatControl cc = new ChatControl(context);
			try {
				ret = cc.getAdCurrentSavePoint();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return totalTimeSpent;
		}

		@Override
		protected void onPostExecute(Long result) {
			progressDialog.dismiss();

			if (ret != null && ret.getResult().getCode().equalsIgnoreCase("0")) {
				String bl = amount(ret.getBl_amount());
				String bg = amount(ret.getBg_amount());
				String pc = amount(ret.getPc_amount());
				blAmount.setText(bl);
				bgAmount.setText(bg);
				pcAmount.setText(pc);
				todayAmount.setText(new BigDecimal(bl).add(new BigDecimal(bg)).add(new BigDecimal(pc)).toPlainString());
			} else {
				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				if (ret != null) {
					alert.setMessage(ret.getResult().getErrdesc());
				} else {
					alert.setMessage(R.string.deposit_info_request_error);
				}
				alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alert.show();
			}
		}
	}

}
