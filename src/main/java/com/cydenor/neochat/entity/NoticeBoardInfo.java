/*
 * Holds one notice board entry as four strings with getters and setters; nothing is parsed or
 * checked, so an index or a date keeps whatever text it was given.
 */
package com.cydenor.neochat.entity;

/**
 * 공지사항 항목
 */
public class NoticeBoardInfo {

	/** 공지 번호 */
	private String notice_index;

	/** 공지 제목 */
	private String notice_title;

	/** 공지 내용 */
	private String notice_body;

	/** 공지 등록일 */
	private String notice_date;

	public String getNotice_index() {
		return notice_index;
	}

	public void setNotice_index(String notice_index) {
		this.notice_index = notice_index;
	}

	public String getNotice_title() {
		return notice_title;
	}

	public void setNotice_title(String notice_title) {
		this.notice_title = notice_title;
	}

	public String getNotice_body() {
		return notice_body;
	}

	public void setNotice_body(String notice_body) {
		this.notice_body = notice_body;
	}

	public String getNotice_date() {
		return notice_date;
	}

	public void setNotice_date(String notice_date) {
		this.notice_date = notice_date;
	}

	@Override
	public String toString() {
		// Lists all four fields in a fixed order; a field never set prints as null.
		return "NoticeBoardInfo [notice_index=" + notice_index + ", notice_title=" + notice_title
				+ ", notice_body=" + notice_body + ", notice_date=" + notice_date + "]";
	}

}
