/*
 * Plain holder for one invitable contact: name, mobile and first letter copied from the database,
 * plus a checked flag. The flag is false by default and the invite screen toggles it on selection.
 */
package com.torritec.niuren.modules.invite.model;

public class Contact {

	String name;
	String mobile;
	String firstLetter;
	boolean checked;

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String pFirstLetter) {
		firstLetter = pFirstLetter;
	}

	public void setName(String pName) {
		this.name = pName;
	}

	public String getName() {
		return this.name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String pMobile) {
		this.mobile = pMobile;
	}

}
