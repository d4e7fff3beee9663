/*
 * Holds the title, subtitle and select button of one background ad row; AdBgChangeAdapter builds
 * one per row and attaches it as the row's tag. Plain getters and setters read and replace each
 * reference.
 */
package com.cydenor.neochat.activity.ad.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

class AdBgViewholder{
	
	private TextView ad_title;
	private TextView ad_subTitle;
	private ImageButton select_Button;	


	/**
	 * Leaves all three widget references null until the setters are called.
	 */
	public AdBgViewholder() {
	}


	public AdBgViewholder(TextView ad_title, TextView ad_subTitle,
			ImageButton select_Button) {
		super();
		this.ad_title = ad_title;
		this.ad_subTitle = ad_subTitle;
		this.select_Button = select_Button;
	}


	public TextView getAd_title() {
		return ad_title;
	}


	public void setAd_title(TextView ad_title) {
		this.ad_title = ad_title;
	}


	public TextView getAd_subTitle() {
		return ad_subTitle;
	}


	public void setAd_subTitle(TextView ad_subTitle) {
		this.ad_subTitle = ad_subTitle;
	}



	public ImageButton getSelect_Button() {
		return select_Button;
	}


	public void setSelect_Button(ImageButton select_Button) {
		this.select_Button = select_Button;
	}


	

}
