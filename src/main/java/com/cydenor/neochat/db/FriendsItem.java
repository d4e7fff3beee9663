/*
 * Holds one friend row as public string fields named after the provider's columns, plus a checked
 * flag, and lets it pass between Android components as a Parcelable. writeToParcel and
 * readFromParcel move the twelve strings in one fixed order, and CREATOR rebuilds an item through
 * the Parcel constructor.
 */
package com.cydenor.neochat.db;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendsItem implements Parcelable {
	
	public String USER_FRIENDS_INDEX; // 친구 index
	public String USER_MANAGE_ID; // 친구를 추가한 유저의 manage_id
	public String USER_FRIENDS_MANAGE_ID; // 매니지먼트 아이디
	public String USER_FRIENDS_PHONE_NUMBER; // 전화번호
	public String USER_FRIENDS_NAME; // 이름
	public String USER_FRIENDS_NICK_NAME; // 닉네임
	public String USER_FRIENDS_NICK_NAME_2; // 닉네임 두번째
	public String USER_FRIENDS_AVATA_KEY; // 프로파일키
	public String USER_FRIENDS_BAN; // 차단 여부 ("1"이면 차단)
	public String USER_FRIENDS_STATE;
	public String USER_FRIENDS_ETC_1; // 예비 
	public String USER_FRIENDS_ETC_2; // 예비
	
	/**
	 * This flag is not written to the parcel, so an item rebuilt from a Parcel starts with checked
	 * false.
	 */
	boolean checked;
	
	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public FriendsItem() {
		
	}
	
	public FriendsItem(Parcel src) {
		readFromParcel(src);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * This must read in exactly the order writeToParcel writes. USER_FRIENDS_NICK_NAME_2 comes
	 * last in both methods, after ETC_2, and swapping any two reads would shift every later field
	 * into the wrong slot.
	 */
	public void readFromParcel(Parcel src) {
		USER_FRIENDS_INDEX = src.readString();
		USER_MANAGE_ID = src.readString();
		USER_FRIENDS_MANAGE_ID = src.readString();
		USER_FRIENDS_PHONE_NUMBER = src.readString();
		USER_FRIENDS_NAME = src.readString();
		USER_FRIENDS_NICK_NAME = src.readString();
		USER_FRIENDS_AVATA_KEY = src.readString();
		USER_FRIENDS_BAN = src.readString();
		USER_FRIENDS_STATE = src.readString();
		USER_FRIENDS_ETC_1 = src.readString();
		USER_FRIENDS_ETC_2 = src.readString();
		USER_FRIENDS_NICK_NAME_2 = src.readString();
	}
	
	/**
	 * The Parcelable framework looks up this static field named CREATOR to rebuild single items
	 * and arrays of them.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public FriendsItem createFromParcel(Parcel in) {
			return new FriendsItem(in);
		}

		@Override
		public FriendsItem[] newArray(int size) {
			return new FriendsItem[size];
		}
	};

	/**
	 * Writes the fields in the order readFromParcel reads them; flags is ignored. A new field must
	 * be appended at the same position in both methods.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(USER_FRIENDS_INDEX);
		dest.writeString(USER_MANAGE_ID);
		dest.writeString(USER_FRIENDS_MANAGE_ID);
		dest.writeString(USER_FRIENDS_PHONE_NUMBER);
		dest.writeString(USER_FRIENDS_NAME);
		dest.writeString(USER_FRIENDS_NICK_NAME);
		dest.writeString(USER_FRIENDS_AVATA_KEY);
		dest.writeString(USER_FRIENDS_BAN);
		dest.writeString(USER_FRIENDS_STATE);
		dest.writeString(USER_FRIENDS_ETC_1);
		dest.writeString(USER_FRIENDS_ETC_2);
		dest.writeString(USER_FRIENDS_NICK_NAME_2);
	}
}
