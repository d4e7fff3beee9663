/*
 * Carries the status and paging fields that every reply shares, as plain strings with getters and
 * setters and no parsing or range checks.
 */
package com.cydenor.neochat.entity;

/**
 * Common result block of every server reply: code ("0" on success), error text and paging counts.
 * All values are kept as strings, exactly as the server sends them.
 */
public class Result {

	/** 결과 코드 */
	private String code;

	/** 에러 설명 */
	private String errdesc;

	/** 전체 건수 */
	private String totalcount;

	/** 전체 페이지 수 */
	private String totalpage;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getErrdesc() {
		return errdesc;
	}

	public void setErrdesc(String errdesc) {
		this.errdesc = errdesc;
	}

	public String getTotalcount() {
		return totalcount;
	}

	public void setTotalcount(String totalcount) {
		this.totalcount = totalcount;
	}

	public String getTotalpage() {
		return totalpage;
	}

	public void setTotalpage(String totalpage) {
		this.totalpage = totalpage;
	}

	@Override
	public String toString() {
		// Lists the four fields for logging; the counts appear as received, with no conversion to
		// numbers, so a blank or non-numeric count shows as it is.
		return "Result [code=" + code + ", errdesc=" + errdesc + ", totalcount=" + totalcount + ", totalpage="
				+ totalpage + "]";
	}

}
