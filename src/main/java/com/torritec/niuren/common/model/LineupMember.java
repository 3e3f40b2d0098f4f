package com.torritec.niuren.common.model;

/**
 * One entry of "lineupList" in user/info/getUserAllInfo (ProfileResponse), shown in the friend
 * profile's lineup pager: nickname is read as getName, headPic as getPicUrl, companyName as
 * getDescription, and paid (the viewer has bought the view of this member) as isOpened. price is
 * in cents.
 */
public class LineupMember {
	/**
	 * Setter names follow the JSON keys; getter names follow the lineup pager that reads them.
	 */
	private long uin;
	private String nickname;
	private String headPic;
	private String companyName;
	private int level;
	private String title;
	/**
	 * In cents: a price of 990 shows as 9.90.
	 */
	private long price;
	/**
	 * Read through isOpened; false, the default, means the viewer has not bought this member's
	 * view.
	 */
	private boolean paid;

	public long getUin() {
		return uin;
	}

	public void setUin(long uin) {
		this.uin = uin;
	}

	public String getName() {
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

	public String getDescription() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getPrice() {
		return price;
	}

	public void setPrice(long price) {
		this.price = price;
	}

	public boolean isOpened() {
		return paid;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}
}
