package com.cydenor.neochat.activity.config.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.cydenor.neochat.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Expandable list of the notice screen. Group i is a map with "title" and "date"; child list i
 * holds the maps shown under it, each with "content" (the screen puts exactly one there, the
 * body). Both lists are used as given, not copied.
 */
public class NoticeListAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private ArrayList<ArrayList<Map<String, String>>> childList;
	private ArrayList<Map<String, String>> groups;
	private int groupRow, childRow;

	public NoticeListAdapter(Context context, ArrayList<ArrayList<Map<String, String>>> childList,
			ArrayList<Map<String, String>> groups) {
		this(context, childList, groups, R.layout.notice_group_row, R.layout.notice_child_row);
	}

	/** The same list with other row layouts (the FAQ screen's). */
	protected NoticeListAdapter(Context context, ArrayList<ArrayList<Map<String, String>>> childList,
			ArrayList<Map<String, String>> groups, int groupRow, int childRow) {
		this.inflater = LayoutInflater.from(context);
		this.childList = childList;
		this.groups = groups;
		this.groupRow = groupRow;
		this.childRow = childRow;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childList.get(groupPosition).size();
	}

	@Override
	public Map<String, String> getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Map<String, String> getChild(int groupPosition, int childPosition) {
		return childList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(groupRow, parent, false);
		}

		TextView title = (TextView) convertView.findViewById(R.id.title);
		TextView date = (TextView) convertView.findViewById(R.id.date);

		Map<String, String> group = getGroup(groupPosition);
		title.setText(group.get("title"));
		date.setText(group.get("date"));

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(childRow, parent, false);
		}

		TextView contents = (TextView) convertView.findViewById(R.id.contents);
		contents.setText(getChild(groupPosition, childPosition).get("content"));

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}
