/*
 * Plain holder for one phone contact's id, full name and number; each field starts as an empty
 * string rather than null, though the setters accept any value, null included.
 */
package com.cydenor.neochat.activity.invite.adapter;

public class ContactsPhoneData {
	private String strContactid = "";
	private String strFullname = "";
	private String strNumber = "";
	
	public String getStrContactid() {
		return strContactid;
	}

	public void setStrContactid(String strContactid) {
		this.strContactid = strContactid;
	}
	public String getStrFullname() {
		return strFullname;
	}
	public void setStrFullname(String strFullname) {
		this.strFullname = strFullname;
	}
	public String getStrNumber() {
		return strNumber;
	}
	public void setStrNumber(String strNumber) {
		this.strNumber = strNumber;
	}
}
