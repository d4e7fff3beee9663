/*
 * Lists friends, each row with a button that bans or unbans that friend. getView binds each
 * FriendsItem to a recycled row, picks the button image from USER_FRIENDS_BAN, and wires the
 * button to makeAlert. makeAlert asks for confirmation and calls the server through ChatControl.
 * When the server answers, it flips the item's flag and the button image, then rewrites the local
 * friends table from the reply. The list is held by reference, and setItems swaps it without
 * calling notifyDataSetChanged.
 */
package com.cydenor.neochat.activity.main.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.main.Main;
import com.cydenor.neochat.db.FriendsDB;
import com.cydenor.neochat.db.FriendsItem;
import com.cydenor.neochat.network.BeanInfoException;
import com.cydenor.neochat.network.ChatControl;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;

public class TabFriendsConfigAdapter extends BaseAdapter {

    /**
     * Records the position each newly inflated row was first created for; recycled rows are not
     * re-entered, so an entry may later show a different friend.
     */
    public Hashtable<Integer, View> hashConvertView = new Hashtable<Integer, View>();
    private ArrayList<FriendsItem> friends_list;
    Context context;
    View adapterView;
    /**
     * Holds whichever item getView bound last; click handling does not read it but looks the item
     * up again by position.
     */
    FriendsItem item;
    private LayoutInflater inflater;

    RelativeLayout rlayout;
    private String opt;

    public TabFriendsConfigAdapter(ArrayList<FriendsItem> friends_list, Context context) {
        inflater = LayoutInflater.from(context);
        this.friends_list = friends_list;
        this.context = context;

        adapterView = inflater.inflate(R.layout.main_tab_layout, null);
    }

    public int getCount() {
        // Reads the current list each time, so after setItems the count follows the new list.
        return this.friends_list.size();
    }

    public void setItems(ArrayList<FriendsItem> friends_list) {
        this.friends_list = friends_list;

    }

    public FriendsItem getItem(int position) {
        return this.friends_list.get(position);
    }

    public long getItemId(int position) {
        // Returns 0 for every position, whatever the item.
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        item = friends_list.get(position);

        ImageView person_image;
        TextView name;
        Button button;
        Log.d("chat.debug", "getView getView getView getView getView getView getView getView getView ");

        // A null convertView means no row to reuse: inflate one, look up its three views once and
        // keep them in a holder set as the tag; a reused row hands them back from that tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.friends_config_list_row_layout, null);

            person_image = (ImageView) convertView.findViewById(R.id.tab_friend_config_row_person_image);
            name = (TextView) convertView.findViewById(R.id.tab_friend_config_row_person_name);
            button = (Button) convertView.findViewById(R.id.tab_friend_config_row_edit_button);
            Log.d("chat.debug", "convertView == null button ===> " + button.toString());

            hashConvertView.put(position, convertView);

            convertView.setTag(new FriendConfigViewholder(person_image, name, button));
        } else {
            FriendConfigViewholder viewHolder = (FriendConfigViewholder) convertView.getTag();
            person_image = viewHolder.getPerson_image();
            name = viewHolder.getName();
            button = viewHolder.getButton();

            Log.d("chat.debug", "convertView !=null button ===> " + button.toString());
        }
        // set the values

        person_image.setBackgroundResource(R.drawable.f1);

        name.setText(item.USER_FRIENDS_NAME);

        // "1" in any case shows op_btn, anything else cle_btn; each bind sets one or the other, so
        // a reused row never keeps the previous friend's image.
        if(item.USER_FRIENDS_BAN.equalsIgnoreCase("1")) {
            Log.d("chat.debug", "set 1 button ===> " + button.toString());
            button.setBackgroundResource(R.drawable.op_btn);
        }
        else {
            Log.d("chat.debug", "set 0 button ===> " + button.toString());
            button.setBackgroundResource(R.drawable.cle_btn);
        }

        // The listener is replaced on every bind and captures this row's position, so a reused
        // view acts on the friend it now shows.
        final Button rowButton = button;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("chat.debug", "button click button.toString() ==>" + rowButton.toString());
                makeAlert(rowButton, position);
            }
        });

        return convertView;
    }

    /**
     * Shows a confirm dialog for the friend at position, reading the item when the button is
     * clicked, so a list swapped in by setItems is the one used. Only "0" counts as unbanned here:
     * any other value, "1" or not, gets the unban notice and, on OK, the unban request. Cancel
     * only closes the dialog.
     */
    private void makeAlert(final Button button, final int position) {

        final FriendsItem btnitem = friends_list.get(position);
        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        if(btnitem.USER_FRIENDS_BAN.equals("0"))
            alert.setMessage(R.string.friend_ban_notice);
        else
            alert.setMessage(R.string.friend_ban_remove_notice);


        alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Example: for a friend with ban "0", pressing OK sends UserAddBanFriends with our
                // manage id and the friend's; a non-null reply sets ban to "1", shows op_btn, and
                // its parsed friend list refills the friends table.
                ChatControl cc = new ChatControl(context);
                //if 0 then 친구차단 유저를 1 로 업데이트 할 ' 친구차단하겠습니까?
                if(btnitem.USER_FRIENDS_BAN.equals("0")) {
                    Log.d("chat.debug", "Not ban friends Not ban friends Not ban friends ");
                    //1. my mannger id 2. update ban friends' id
                    String ret = null;
                    try {
                        ret = cc.UserAddBanFriends(Main.my_manage_id, btnitem.USER_FRIENDS_MANAGE_ID);
                    } catch (BeanInfoException e) {
                        e.printStackTrace();
                    }
                    //서버에서도 업데이트도하고, firends db 도 업데이트한다.
                    // 차단친구를 ban 을 1로 업데이트하며, json 날라온 것을 parse 해서 firendsdb를 업데이트한다.
                    if (ret != null) {
                        // The flag and the button flip only when the server answered, so a failed
                        // call leaves the friend shown unbanned, as the server has him.
                        btnitem.USER_FRIENDS_BAN = "1";
                        button.setBackgroundResource(R.drawable.op_btn);
                        // The flag and button are flipped before parsing, so a reply that fails to
                        // parse still shows the new state while the friends table keeps its old
                        // rows.
                        try {
                            ArrayList<FriendsItem> al_to_add = cc.parseUserFriendsInfo(ret);
                            FriendsDB fd = new FriendsDB(context);
                            //friend DB update,
                            if (fd.existFriendDB())
                                fd.deleteAllFriends();
                            fd.insertFriends(al_to_add);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    Log.d("chat.debug", "not ban friends button click button.toString() ==>" + button.toString());

                }
                else {  //if 1 then 차단해지 friends DB update
                    Log.d("chat.debug", "ban friends ban friends ban friends ");
                    String ret = null;
                    try {
                        ret = cc.UserRemoveBanFriends(Main.my_manage_id, btnitem.USER_FRIENDS_MANAGE_ID);
                    } catch (BeanInfoException e) {
                        e.printStackTrace();
                    }
                    //서버에서도 업데이트도하고, firends db 도 업데이트한다.
                    if (ret != null) {
                        // As in the ban path, only an answer from the server unbans the item.
                        btnitem.USER_FRIENDS_BAN = "0";
                        button.setBackgroundResource(R.drawable.cle_btn);
                        try {
                            ArrayList<FriendsItem> al_to_add = cc.parseUserFriendsInfo(ret);
                            FriendsDB fd = new FriendsDB(context);
                            //friend DB update,
                            if(fd.existFriendDB())
                                fd.deleteAllFriends();
                            fd.insertFriends(al_to_add);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    Log.d("chat.debug", "ban friends button click button.toString() ==>" + button.toString());

                }

                // Runs after either branch, whether the call succeeded or not, so the dialog
                // closes once OK is pressed.
                dialog.dismiss();
            }
        });

        alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.show();
    }
}
