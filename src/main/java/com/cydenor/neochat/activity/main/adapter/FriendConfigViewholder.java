package com.cydenor.neochat.activity.main.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/*
 * 친구 설정 holder
 */

/**
 * One friend settings row's views: image, name and the ban toggle button. TabFriendsConfigAdapter
 * and config's FriendsConfigAdapter set this as the row's tag, so recycled rows skip findViewById.
 * It is public because the second adapter lives in another package.
 */
public class FriendConfigViewholder {

	private ImageView person_image;
	private TextView name;
	private Button button;

	public FriendConfigViewholder(ImageView person_image, TextView name, Button button) {
		this.person_image = person_image;
		this.name = name;
		this.button = button;
	}

	public ImageView getPerson_image() {
		return person_image;
	}

	public TextView getName() {
		return name;
	}

	public Button getButton() {
		return button;
	}

}
