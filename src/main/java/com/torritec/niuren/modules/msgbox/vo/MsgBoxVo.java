/*
 * Holds one conversation row of the message box: the contact's uin, avatar, nickname, latest
 * message and its send time, and whether it has unread messages.
 */
package com.torritec.niuren.modules.msgbox.vo;

public class MsgBoxVo {

	/**
	 * markContactRead matches this against the contact uin of a read broadcast. It is also passed
	 * as contactUin when a row is opened.
	 */
	private long uin;
	private String headPic;
	private String nickname;
	/**
	 * Cleared when a read broadcast names this contact.
	 */
	private boolean hasNew;
	private String lastMsg;
	private long lastSendTime;
	
	
	public long getUin() {
		return uin;
	}
	public void setUin(long uin) {
		this.uin = uin;
	}
	public String getHeadPic() {
		return headPic;
	}
	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public boolean isHasNew() {
		return hasNew;
	}
	public void setHasNew(boolean hasNew) {
		this.hasNew = hasNew;
	}
	public String getLastMsg() {
		return lastMsg;
	}
	public void setLastMsg(String lastMsg) {
		this.lastMsg = lastMsg;
	}
	
	public long getLastSendTime() {
		return lastSendTime;
	}
	public void setLastSendTime(long lastSendTime) {
		this.lastSendTime = lastSendTime;
	}
	
	@Override
	public String toString() {
		return "MsgBoxVo [uin=" + uin + ", nickname=" + nickname + ", headPic=" + headPic
				+ ", hasNew=" + hasNew + ", lastMsg=" + lastMsg + ", lastSendTime="
				+ lastSendTime + "]";
	}
	
}
