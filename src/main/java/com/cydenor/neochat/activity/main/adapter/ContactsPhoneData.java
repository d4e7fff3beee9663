package com.cydenor.neochat.activity.main.adapter;

import java.util.ArrayList;

public class ContactsPhoneData {
	/**
	 * 전화번호부 정보가 담기는 Data Class
	 */
	private String strContactid    = "";
    /**
     * Id and name start as empty strings, not null, so they can be read before any setter runs.
     */
    private String strFullname     = "";
    private ArrayList<String> arrNumber = new ArrayList<String>();

    /**
     * @return 전화번호부 아이디
     */
    public String getStrContactid() {
		return strContactid;
	}
    /**
     * @param strContactid
     * @category 전화번호부 아이디 설정
     * @return 없음
     */
	public void setStrContactid(String strContactid) {
		this.strContactid = strContactid;
	}
	/**
	 * 
	 * @return 전화번호부 이름
	 */
	public String getStrFullname() {
		return strFullname;
	}
	/**
	 * 
	 * @param strFullname
	 * @category 전화번호부 이름 설정
	 */
	public void setStrFullname(String strFullname) {
		this.strFullname = strFullname;
	}
	/**
	 * 
	 * @return 전화번호부 번호
	 */
	public ArrayList<String> getArrNumber() {
		// Returns the stored list itself, so adding to it changes this object.
		return arrNumber;
	}
	/**
	 * 
	 * @param arrNumber
	 * @category 전화번호부 전화번호 설정
	 */
	public void setArrNumber(ArrayList<String> arrNumber) {
		// Keeps the caller's list itself, not a copy.
		this.arrNumber = arrNumber;
	}
}
