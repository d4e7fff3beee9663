/*
 * Holds the script text, image and select button of one banner row. Getters and setters read and
 * replace each widget reference; the class has no other behaviour.
 */
package com.cydenor.neochat.activity.ad.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class AdViewholder{
	
	private TextView banner_script;
	private ImageView banner_image;
	private ImageButton select_Button;	


	/**
	 * Leaves all three widget references null until the setters are called.
	 */
	public AdViewholder() {
	}


	public AdViewholder(TextView banner_script, ImageView banner_image,
			ImageButton select_Button) {
		super();
		this.banner_script = banner_script;
		this.banner_image = banner_image;
		this.select_Button = select_Button;
	}


	public TextView getBanner_script() {
		return banner_script;
	}


	public void setBanner_script(TextView banner_script) {
		this.banner_script = banner_script;
	}


	public ImageView getBanner_image() {
		return banner_image;
	}


	public void setBanner_image(ImageView banner_image) {
		this.banner_image = banner_image;
	}


	public ImageButton getSelect_Button() {
		return select_Button;
	}


	public void setSelect_Button(ImageButton select_Button) {
		this.select_Button = select_Button;
	}


	
	

}
