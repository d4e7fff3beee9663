/*
 * Plain holder for one notice row. Its fields are public, so callers may assign them directly;
 * only the title, body and date have getters.
 */
package com.cydenor.neochat.db;

/**
 * One notice board entry. Index, title, body and date are all strings, filled in directly by
 * ChatControl.getNoticeBoard.
 */
public class NoticeItem {
	
	public String notice_index;
	public String notice_title;
	public String notice_body;
	public String notice_date;
	
	public String getNotice_title() {
		return notice_title;
	}
	public String getNotice_body() {
		return notice_body;
	}
	public String getNotice_date() {
		return notice_date;
	}

}
