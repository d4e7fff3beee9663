/*
 * Holds an array of QnaBoardInfo with the inherited result; the getter hands out the stored array
 * itself.
 */
package com.cydenor.neochat.entity;

import java.util.Arrays;

// QNA 게시판 리스트 조회
public class QnaBoardOutInfo extends BaseCommonInfo{
	/**
	 * QnaBoardInfo
	 */
	private QnaBoardInfo[] qna_info;

	public QnaBoardInfo[] getQna_info() {
		return qna_info;
	}

	public void setQna_info(QnaBoardInfo[] qna_info) {
		this.qna_info = qna_info;
	}

	@Override
	public String toString() {
		// A null array prints as null rather than [].
		return "QnaBoardOutInfo [qna_info=" + Arrays.toString(qna_info) + ", result=" + result + "]";
	}
	
	
}
