package com.torritec.niuren.common.model;

/**
 * The "user" part of user/info/getUserAllInfo (ProfileResponse): headPic is read as getPicUrl and
 * contactPrice, the price of contacting this user in cents, as getPrice.
 */
public class ProfileUser {
	/**
	 * Setter names follow the JSON keys; getPicUrl and getPrice follow the screens that read them.
	 */
	private long uin;
	private String nickname;
	private String headPic;
	/**
	 * In cents: a contactPrice of 500 reads as 5.00 through getPrice.
	 */
	private long contactPrice;
	private String mobile;

	public long getUin() {
		return uin;
	}

	public void setUin(long uin) {
		this.uin = uin;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPicUrl() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public long getPrice() {
		return contactPrice;
	}

	public void setContactPrice(long contactPrice) {
		this.contactPrice = contactPrice;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
