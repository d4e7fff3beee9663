/*
 * Binds each seller push-check item to a row showing its name, a labelled participant limit and a
 * labelled start-to-end date range. Views are looked up only when a row is first inflated; a
 * recycled row gets its views back from the holder stored as its tag. The button listener is set
 * again on every bind and reads pclist when pressed, so it always uses the list's current
 * contents.
 */
package com.cydenor.neochat.activity.pushcheck.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydenor.neochat.R;
import com.cydenor.neochat.activity.pushcheck.PushCheckAdminDetail;
import com.cydenor.neochat.db.PushCheckSellerItem;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Adapter over PushCheckSellerItem rows. Rows are recycled through a PushCheckAdminViewholder tag,
 * and each row's button opens PushCheckAdminDetail with the item's fields.
 */
public class PushCheckAdminAdapter extends BaseAdapter{
	
	private LayoutInflater inflater = null;	
	private ArrayList<PushCheckSellerItem> pclist = null;
	PushCheckSellerItem item = null;
	/**
	 * Filled only when a row is first inflated, so a recycled view stays keyed under the position
	 * it was first created for.
	 */
	public Hashtable<Integer, View> hashConvertView = new Hashtable<Integer, View>(); 
	Context context = null;
	View adapterView;
	RelativeLayout rlayout;
	
	public PushCheckAdminAdapter(ArrayList<PushCheckSellerItem> pushCheckList, Context context) {
    	inflater = LayoutInflater.from(context);
    	pclist = pushCheckList;
    	this.context = context;
    	adapterView = inflater.inflate(R.layout.push_check_admin_layout,null);

	}

	public int getCount() {
		return pclist.size();
	}
	
	/**
	 * Swaps the list reference only; the caller must notify the list view for the new rows to
	 * appear.
	 */
	public void setItems(ArrayList<PushCheckSellerItem> pushCheckList) {
		this.pclist = pushCheckList;
	}

	public PushCheckSellerItem getItem(int position) {
		return pclist.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
        TextView title;
        TextView subtitle;
        TextView date;
        ImageButton select;
        
        
		// Kept in a shared field and used below for the displayed text; the click handler instead
		// reads pclist again at the captured position.
		item = pclist.get(position);
		
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are found once and cached in a holder tag.
		if(convertView == null) {
            convertView = inflater.inflate(R.layout.push_check_admin_list_row_layout, null);

            title = (TextView)convertView.findViewById(R.id.push_check_admin_list_row_title);
            subtitle = (TextView)convertView.findViewById(R.id.push_check_admin_list_row_sub_title);
            date = (TextView)convertView.findViewById(R.id.push_check_admin_list_row_date);
			select = (ImageButton) convertView.findViewById(R.id.push_check_admin_list_row_select_button);
		    hashConvertView.put(position, convertView);
            convertView.setTag(new PushCheckAdminViewholder(title, subtitle , date , select));

		}
		else {
            // Recycled rows were all tagged in the branch above, so this cast relies on every row
            // coming from this adapter.
            PushCheckAdminViewholder viewHolder =  (PushCheckAdminViewholder) convertView.getTag();

            title = viewHolder.getTitle();
            subtitle = viewHolder.getSubtitle();
            date = viewHolder.getDate();
            select = viewHolder.getSelect();		
		}
        
        // Set on each bind because a recycled button would otherwise still open the item from its
        // earlier position.
        select.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent i = new Intent(context, PushCheckAdminDetail.class);
				// Reads the item's fields directly, while the row text above and below uses
				// getters.
				i.putExtra("title",pclist.get(position).ad_name);
				i.putExtra("location1",pclist.get(position).ad_location1_name);
				i.putExtra("location2",pclist.get(position).ad_location2_name);
				i.putExtra("location3",pclist.get(position).ad_location3_name);
				i.putExtra("limit",pclist.get(position).ad_total_limit_count);
				i.putExtra("point1",pclist.get(position).ad_point_amount_1);
				i.putExtra("point2",pclist.get(position).ad_point_amount_2);
				i.putExtra("start",pclist.get(position).ad_start_date);
				i.putExtra("end",pclist.get(position).ad_finish_date);
				i.putExtra("url",pclist.get(position).ad_image_location);
				i.putExtra("ad_key",pclist.get(position).ad_key);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(i);					
			}
		});

        title.setText(item.getAd_name());
        // Built as a label string, then the limit count, then a unit string from resources.
        subtitle.setText(context.getResources().getString(R.string.push_check_limited_number)+item.getAd_total_limit_count()+context.getResources().getString(R.string.push_check_person));
        // Keeps the yyyy-MM-dd part of each date. A string shorter than ten characters
        // throws StringIndexOutOfBoundsException.
        date.setText(context.getResources().getString(R.string.push_check_duration)+item.getAd_start_date().substring(0, 10)+"~"+item.getAd_finish_date().substring(0, 10));
        return convertView;
        
	}

    private void startDetail() {
	}
        
}
