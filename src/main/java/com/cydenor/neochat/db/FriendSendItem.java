/*
 * Carries one friend-send record as eleven string fields and passes it between components as a
 * Parcelable. readFromParcel and writeToParcel use the same field order, and CREATOR builds
 * instances through the Parcel constructor. FriendSendDB fills only some of these fields from the
 * provider.
 */
package com.cydenor.neochat.db;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendSendItem implements Parcelable {
    public String USER_FRIENDS_SEND_INDEX;
	public String FROM_USER_MANAGE_ID;
	public String FROM_USER_PHONE_NUMBER;
	public String FROM_USER_NAME;
	public String FROM_USER_AVATAR_KEY;
	public String FROM_USER_NICK_NAME;
	public String FROM_USER_STATE;
	public String TO_USER_MANAGE_ID;
	public String TO_USER_PHONE_NUMBER;	
	public String ETC_1;
	public String ETC_2;


	public FriendSendItem()
	{
	}

	/**
	 * Delegates to readFromParcel so that CREATOR and any direct caller share one read order.
	 */
	public FriendSendItem(Parcel in)//이너 클래스 Parcelable 내부에서 사용하기위한
	{
		readFromParcel(in);
	}

	/**
	 * Declared with the raw Creator type, but both methods return FriendSendItem values.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
	{
		public FriendSendItem createFromParcel(Parcel in)
		{
			return new FriendSendItem(in);
		}

		public FriendSendItem[] newArray(int size)
		{
			return new FriendSendItem[size];
		}
	};

	public int describeContents()
	{
		return 0;
	}

	/**
	 * Fields must be read in exactly the order writeToParcel writes them; a mismatch shifts every
	 * later value into the wrong field.
	 */
	public void readFromParcel(Parcel in)
	{
		USER_FRIENDS_SEND_INDEX = in.readString();
		FROM_USER_MANAGE_ID = in.readString();
		FROM_USER_PHONE_NUMBER = in.readString();
		FROM_USER_NAME = in.readString();
		FROM_USER_AVATAR_KEY = in.readString();		
		FROM_USER_NICK_NAME = in.readString();
		FROM_USER_STATE = in.readString();
		
		
		TO_USER_MANAGE_ID = in.readString();
		TO_USER_PHONE_NUMBER = in.readString();
		
		
		ETC_1 = in.readString();
		ETC_2 = in.readString();
	}
	
	/**
	 * All eleven fields are written, including nickname, state and the ETC fields, which
	 * FriendSendDB never stores.
	 */
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(USER_FRIENDS_SEND_INDEX);
		dest.writeString(FROM_USER_MANAGE_ID);
		dest.writeString(FROM_USER_PHONE_NUMBER);
		dest.writeString(FROM_USER_NAME);
		dest.writeString(FROM_USER_AVATAR_KEY);
		dest.writeString(FROM_USER_NICK_NAME);
		dest.writeString(FROM_USER_STATE);
		
		dest.writeString(TO_USER_MANAGE_ID);
		dest.writeString(TO_USER_PHONE_NUMBER);
		dest.writeString(ETC_1);
		dest.writeString(ETC_2);
	}

		
	
}
