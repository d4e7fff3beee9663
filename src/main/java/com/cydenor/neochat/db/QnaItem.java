/*
 * Holds one qna entry as four String fields, qna_index, qna_title, qna_body and qna_date, with
 * plain getters and setters. The date is stored as text, so sorting or parsing by date is left to
 * the caller.
 */
package com.cydenor.neochat.db;

public class QnaItem {
	
	public String qna_index;
	public String qna_title;
	public String qna_body;
	public String qna_date;
	
	public String getQna_index() {
		return qna_index;
	}
	public void setQna_index(String qna_index) {
		this.qna_index = qna_index;
	}
	public String getQna_title() {
		return qna_title;
	}
	public void setQna_title(String qna_title) {
		this.qna_title = qna_title;
	}
	public String getQna_body() {
		return qna_body;
	}
	public void setQna_body(String qna_body) {
		this.qna_body = qna_body;
	}
	public String getQna_date() {
		return qna_date;
	}
	public void setQna_date(String qna_date) {
		this.qna_date = qna_date;
	}
	
	
	
	

}
