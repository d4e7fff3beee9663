/*
 * Pairs a single NoticeBoardInfo, not an array, with the inherited result.
 */
package com.cydenor.neochat.entity;

// 공지사항 조회
public class NoticeBoardOutInfo extends BaseCommonInfo{
	private NoticeBoardInfo notice_info;

	public NoticeBoardInfo getNotice_info() {
		return notice_info;
	}

	public void setNotice_info(NoticeBoardInfo notice_info) {
		this.notice_info = notice_info;
	}

	@Override
	public String toString() {
		// notice_info is concatenated through its own toString, or printed as null when unset.
		return "NoticeBoardOutInfo [notice_info=" + notice_info + ", result=" + result + "]";
	}

	
	
	
}
