/*
 * Holds the summary of one chat room (last message, date and icon, member string and count, room
 * dates, unread count, index) and passes it between Android components as a Parcelable.
 * writeToParcel writes eight strings and then three ints. CREATOR reads them back in that same
 * order and hands them to the full constructor, so changing one side means changing the other.
 */
package com.cydenor.neochat.db;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatRoomItem implements Parcelable{
	public ChatRoomItem() { }

	public String lasttext;
    public String lastchatdate;
    public String roomkey;
    public String roomname;
    public String lastchaticon;
    public String mem;
    public int memnum;
    
    public String chat_room_member_added_date;		// 대화방에 사용자가 참여한 날짜
    public String chat_room_created_date;			// 대화방이 생성된 날짜
    
    public int unreadCnt;
    
    public int chat_room_index;
    
    /**
     * The argument order differs from the parcel order: memnum and chat_room_index come before the
     * two date strings here, while in the parcel they follow them.
     */
    public ChatRoomItem(String lasttext, String lastchatdate, String roomkey, String roomname, String lastchaticon,
    		String mem, int memnum, int chat_room_index, 
    		String chat_room_member_added_date, String chat_room_created_date, int unreadCnt ) {
        super();
        this.lasttext = lasttext;
        this.lastchatdate = lastchatdate;
        this.roomkey = roomkey;
        this.roomname = roomname;
        this.lastchaticon = lastchaticon;
        this.mem = mem;
        this.memnum = memnum;
        this.chat_room_member_added_date = chat_room_member_added_date;
        this.chat_room_created_date = chat_room_created_date;
        this.chat_room_index = chat_room_index;
        this.unreadCnt = unreadCnt;
    	
    }
    
    public static final int MaxchatNum = 20;
    
	public static final Parcelable.Creator<ChatRoomItem> CREATOR = new Parcelable.Creator<ChatRoomItem>() 
    { 
        public ChatRoomItem createFromParcel(Parcel in) 
        { 
            String lasttext = in.readString();
            String lastchatdate = in.readString();
            String roomkey = in.readString();
            String roomname = in.readString();
            String lastchaticon = in.readString();
            String mem = in.readString();
            String chat_room_member_added_date = in.readString();
            String chat_room_created_date = in.readString();
            // The three ints come after all eight strings, in the order memnum, chat_room_index,
            // unreadCnt, matching writeToParcel.
            int memnum = in.readInt();

            int chat_room_index = in.readInt();
            
            int unreadCnt = in.readInt();
            
            // The values are passed by position, so memnum and chat_room_index move ahead of the
            // dates to fit the constructor's parameter order.
            return new ChatRoomItem(lasttext, lastchatdate, roomkey, roomname, 
            		lastchaticon, mem, memnum, 
            		chat_room_index, 
            		chat_room_member_added_date, chat_room_created_date, 
            		unreadCnt ); 
        } 
        
        public ChatRoomItem[] newArray(int size) 
        {
            return null;
        } 
    }; 		
   
	public int describeContents()  
    { 
        // None of the fields is a file descriptor, so no special content flags are reported.
        return 0; 
    } 

	/**
	 * The write order here is the read order in CREATOR: strings first, then memnum,
	 * chat_room_index and unreadCnt.
	 */
	public void writeToParcel(Parcel dest, int flags)  
    { 
        dest.writeString(lasttext);//대화내용
        dest.writeString(lastchatdate);//대화날짜시간
        dest.writeString(roomkey);
        dest.writeString(roomname);//방 이름
        dest.writeString(lastchaticon);//전송자의 아바타 
        dest.writeString(mem);//참여자들
        
        dest.writeString(chat_room_member_added_date);
        dest.writeString(chat_room_created_date);
        
        dest.writeInt(memnum);
        
        dest.writeInt(chat_room_index);

        dest.writeInt(unreadCnt);
    } 

}
