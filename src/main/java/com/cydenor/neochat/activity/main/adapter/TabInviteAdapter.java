/*
 * Shows incoming friend requests, each row with accept and reject images. Accepting confirms with
 * the server, then fetches the server's friend list and stores only the requester's entry in the
 * local friends table. Rejecting touches only local storage. Both paths delete the pending request
 * from FriendSendDB, drop it from the shared list, refresh, and restart Main with
 * FLAG_ACTIVITY_CLEAR_TOP before showing a toast.
 */
package com.cydenor.neochat.activity.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.db.FriendSendDB;
import com.cydenor.neochat.db.FriendSendItem;
import com.cydenor.neochat.db.FriendsDB;
import com.cydenor.neochat.db.FriendsItem;
import com.cydenor.neochat.network.BeanInfoException;
import com.cydenor.neochat.network.ChatControl;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;

public class TabInviteAdapter extends BaseAdapter {

    /**
     * As in the friends adapter: the position at which each row was first inflated.
     */
    public Hashtable<Integer, View> hashConvertView = new Hashtable<Integer, View>();
    private ArrayList<FriendSendItem> request_list;
    Context context;
    View adapterView;

    private LayoutInflater inflater;

    RelativeLayout rlayout;

    public TabInviteAdapter(ArrayList<FriendSendItem> request_list, Context context) {
        inflater = LayoutInflater.from(context);
        this.request_list = request_list;
        this.context = context;

        adapterView = inflater.inflate(R.layout.main_tab_layout, null);

    }

    public int getCount() {
        return this.request_list.size();
    }

    public void setItems(ArrayList<FriendSendItem> request_list) {
        this.request_list = request_list;
    }

    public FriendSendItem getItem(int position) {
        return this.request_list.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        // Read per bind; the listeners below do not use it but look the request up again by
        // position when clicked.
        FriendSendItem item = request_list.get(position);

        ImageView person_image;
        ImageView cancel_image;
        ImageView accept_image;
        TextView name;

        // The four views are found and cached in a TabViewholder tag only when there is no row to
        // reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.friend_invited_list_row_layout, null);

            person_image = (ImageView) convertView.findViewById(R.id.friend_invited_list_row_person_image);
            cancel_image = (ImageView) convertView.findViewById(R.id.friend_invited_list_row_cancel_image);
            accept_image = (ImageView) convertView.findViewById(R.id.friend_invited_list_row_accept_image);
            name = (TextView) convertView.findViewById(R.id.friend_invited_list_row_person_name);
            hashConvertView.put(position, convertView);

            convertView.setTag(new TabViewholder(person_image, name, cancel_image, accept_image));
        } else {
            TabViewholder viewHolder = (TabViewholder) convertView.getTag();
            person_image = viewHolder.getPerson_image();
            name = viewHolder.getName();
            cancel_image = viewHolder.getCancel_image();
            accept_image = viewHolder.getAccept_image();
        }
        // set the values

        person_image.setBackgroundResource(R.drawable.f1);

        name.setText(item.FROM_USER_NAME);
        cancel_image.setBackgroundResource(R.drawable.d_btn);
        accept_image.setBackgroundResource(R.drawable.a_btn);
        // Listeners are set on every bind and capture this position, so a reused row acts on the
        // request it now displays.
        accept_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatControl cc = new ChatControl(context);
                String code = null;
                try {
                    // Confirms by the requester's phone number; the reply is read as a code where
                    // only "0" means success.
                    code = cc.UserConfirmAddUser(Main.my_manage_id, request_list.get(position).FROM_USER_PHONE_NUMBER);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // A failed confirm keeps the request and says why, instead of the success message.
                if (code == null || !code.equals("0")) {
                    Toast.makeText(context, code == null ? context.getString(R.string.common_network_error)
                            : ChatControl.commonResult.getErrdesc(), Toast.LENGTH_SHORT).show();
                    return;
                }
                FriendsDB fd = new FriendsDB(context);
                // Starts empty, so a failed refetch or a parse failure leaves nothing to insert.
                ArrayList<FriendsItem> al_fi = new ArrayList<FriendsItem>();
                String ret = null;
                try {
                    ret = cc.UserFriendsList(Main.my_manage_id);
                } catch (BeanInfoException e) {
                    e.printStackTrace();
                }
                try {
                    if (ret != null) al_fi = cc.parseUserFriendsInfo(ret);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only the entry whose phone number matches the requester is inserted; friends
                // already in the table stay as they are. With an empty list nothing is added, yet
                // the request is still removed below.
                for (int i = 0; i < al_fi.size(); i++) {
                    FriendsItem fi = al_fi.get(i);
                    if(fi.USER_FRIENDS_PHONE_NUMBER.equals(request_list.get(position).FROM_USER_PHONE_NUMBER)) {
                        fd.insertFriend(fi);
                    }
                }
                FriendSendDB fsd = new FriendSendDB(context);
                // Must run before the remove below: it reads the request at position, which after
                // removal would be the next one or out of range.
                fsd.deleteFriendSend(request_list.get(position).FROM_USER_MANAGE_ID);

                // The size check keeps remove from running on an empty list; notifyDataSetChanged
                // then redraws the rows with later positions shifted down by one.
                if (request_list.size() != 0) {
                    request_list.remove(position);
                }
                notifyDataSetChanged();
                // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing Main in the
                // task instead of stacking another one on top.
                Intent i = new Intent();
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.setClass(v.getContext(), Main.class);
                v.getContext().startActivity(i);
                Toast.makeText(context,  "친구 추가가 완료되었습니다.", Toast.LENGTH_SHORT).show();
            }
        });
        cancel_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rejecting sends nothing to the server; it only drops the stored request and the
                // row, then returns to Main as accepting does.
                FriendSendDB fsd = new FriendSendDB(context);
                fsd.deleteFriendSend(request_list.get(position).FROM_USER_MANAGE_ID);
                if (request_list.size() != 0) {
                    request_list.remove(position);

                }
                notifyDataSetChanged();
                Intent i = new Intent();
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.setClass(v.getContext(), Main.class);
                v.getContext().startActivity(i);
                Toast.makeText(context, "친구 요청이 삭제되었습니다.", Toast.LENGTH_SHORT).show();


            }
        });

        return convertView;
    }
}
