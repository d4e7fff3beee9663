package com.cydenor.neochat.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Friend request record, filled field by field from provider rows and copied to and from a Parcel.
 */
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

	public FriendSendItem(Parcel fsi)//이너 클래스 Parcelable 내부에서 사용하기위한
	{
		readFromParcel(fsi);
	}

	/**
	 * Rebuilds an item through the Parcel constructor, so it follows the readFromParcel order.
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
	 * Must read the eleven strings in the same order writeToParcel writes them. A field added to
	 * one method needs the same position in the other.
	 */
	public void readFromParcel(Parcel fsi)
	{
		USER_FRIENDS_SEND_INDEX = fsi.readString();
		FROM_USER_MANAGE_ID = fsi.readString();
		FROM_USER_PHONE_NUMBER = fsi.readString();
		FROM_USER_NAME = fsi.readString();
		FROM_USER_AVATAR_KEY = fsi.readString();		
		FROM_USER_NICK_NAME = fsi.readString();
		FROM_USER_STATE = fsi.readString();
		
		
		TO_USER_MANAGE_ID = fsi.readString();
		TO_USER_PHONE_NUMBER = fsi.readString();
		
		
		ETC_1 = fsi.readString();
		ETC_2 = fsi.readString();
	}
	
	public void writeToParcel(Parcel fsi, int d)
	{
		fsi.writeString(USER_FRIENDS_SEND_INDEX);
		fsi.writeString(FROM_USER_MANAGE_ID);
		fsi.writeString(FROM_USER_PHONE_NUMBER);
		fsi.writeString(FROM_USER_NAME);
		fsi.writeString(FROM_USER_AVATAR_KEY);
		fsi.writeString(FROM_USER_NICK_NAME);
		fsi.writeString(FROM_USER_STATE);
		
		fsi.writeString(TO_USER_MANAGE_ID);
		fsi.writeString(TO_USER_PHONE_NUMBER);
		fsi.writeString(ETC_1);
		fsi.writeString(ETC_2);
	}

		
	
}
