package com.cydenor.neochat.activity.config.adapter;

import android.content.Context;

import com.cydenor.neochat.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Expandable list of the FAQ (help) screen: the notice list's behaviour with the FAQ rows. Group i
 * is a map with "title" and "date"; child list i holds one map with "content", the answer.
 */
public class FAQListAdapter extends NoticeListAdapter {

	public FAQListAdapter(Context context, ArrayList<ArrayList<Map<String, String>>> childList,
			ArrayList<Map<String, String>> groups) {
		super(context, childList, groups, R.layout.faq_group_row, R.layout.faq_child_row);
	}
}
