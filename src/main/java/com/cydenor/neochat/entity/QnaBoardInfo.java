/*
 * Holds one question-and-answer board entry as four unchecked strings with getters and setters,
 * shaped like NoticeBoardInfo but with its own field names.
 */
package com.cydenor.neochat.entity;

/**
 * QNA 게시판 항목
 */
public class QnaBoardInfo {

	/** QNA 번호 */
	private String qna_index;

	/** QNA 제목 */
	private String qna_title;

	/** QNA 내용 */
	private String qna_body;

	/** QNA 등록일 */
	private String qna_date;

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

	@Override
	public String toString() {
		// Prints all four fields; unset ones print as null, because string concatenation turns a
		// null reference into that text.
		return "QnaBoardInfo [qna_index=" + qna_index + ", qna_title=" + qna_title + ", qna_body=" + qna_body
				+ ", qna_date=" + qna_date + "]";
	}

}
