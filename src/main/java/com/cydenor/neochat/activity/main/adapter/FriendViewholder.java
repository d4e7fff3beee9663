/*
 * Holds the five views of one friend row (image, name, state text, checkbox and the state layout)
 * so a recycled row can get them back without searching the layout again. TabFriendsAdapter
 * creates one per newly inflated row, stores it as that row's tag and reads the views back from
 * the tag when the row is reused.
 */
package com.cydenor.neochat.activity.main.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/*
 * 친구 정보 holder
 */

class FriendViewholder {
        
	private ImageView person_image;
	private TextView name;
	private CheckBox chckbx;
	private TextView state ;
	private LinearLayout stateLayout;

    
    /**
     * The state text comes before the checkbox in the argument list, unlike the field order;
     * callers must pass them in this order.
     */
    public FriendViewholder(ImageView person_image, TextView name,TextView state, CheckBox chckbx,LinearLayout stateLayout) {
    	this.person_image    = person_image;
            this.name          = name;
            this.state = state;
            this.chckbx        = chckbx;
            this.stateLayout   = stateLayout;
    }


	public TextView getState() {
		return state;
	}

	public void setState(TextView state) {
		this.state = state;
	}

	public ImageView getPerson_image() {
		return person_image;
	}

	public void setPerson_image(ImageView person_image) {
		this.person_image = person_image;
	}

	public TextView getName() {
		return name;
	}

	public void setName(TextView name) {
		this.name = name;
	}

	public CheckBox getChckbx() {
		return chckbx;
	}

	public void setChckbx(CheckBox chckbx) {
		this.chckbx = chckbx;
	}


	public LinearLayout getStateLayout() {
		return stateLayout;
	}


	public void setStateLayout(LinearLayout stateLayout) {
		this.stateLayout = stateLayout;
	}

	

}
