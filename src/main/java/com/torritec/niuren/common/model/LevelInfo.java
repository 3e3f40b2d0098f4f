package com.torritec.niuren.common.model;

/**
 * The "userGrowth" part of user/info/getUserAllInfo (ProfileResponse).
 */
public class LevelInfo {
	/**
	 * An int field, so 0 until setLevel is called.
	 */
	private int level;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
