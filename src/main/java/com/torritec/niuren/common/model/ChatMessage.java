package com.torritec.niuren.common.model;

/**
 * One chat message, as message/syncMessage sends it (MessageListResponse) and as the chat screen
 * and MessageHistoryStore keep it. from and to are uins, 10000 being the system account; times
 * are in ms. type: 0 system, 1 chat, 2 read receipt. status: 10 sending, 11 sent, 12 failed,
 * 13 read by the receiver, 20 received and unread, 21 read. cerType: the contact's relation,
 * 0 contact, 1 certified, 2 friend, 3 lineup. mobile is the contact's number for calling.
 */
public class ChatMessage {
	/**
	 * A message carries two ids, serverId and clientId; both are long and stay 0 until set.
	 */
	private long serverId;
	private long clientId;
	private long from;
	private long to;
	private String fromNickname;
	private String fromHeadPic;
	private String toNickname;
	private String toHeadPic;
	private String content;
	private String mobile;
	private int type;
	/**
	 * Codes 10 to 13 describe messages this user sent and 20 to 21 messages received, so the two
	 * ranges never apply to the same message.
	 */
	private int status;
	/**
	 * cerType has its own scale, 0 to 3, separate from type and status.
	 */
	private int cerType;
	/**
	 * sendTime and readTime are ms; readTime stays 0, the long default, until setReadTime is
	 * called.
	 */
	private long sendTime;
	private long readTime;

	public long getServerId() {
		return serverId;
	}

	public void setServerId(long serverId) {
		this.serverId = serverId;
	}

	public long getClientId() {
		return clientId;
	}

	public void setClientId(long clientId) {
		this.clientId = clientId;
	}

	public long getFrom() {
		return from;
	}

	public void setFrom(long from) {
		this.from = from;
	}

	public long getTo() {
		return to;
	}

	public void setTo(long to) {
		this.to = to;
	}

	public String getFromNickname() {
		return fromNickname;
	}

	public void setFromNickname(String fromNickname) {
		this.fromNickname = fromNickname;
	}

	public String getFromHeadPic() {
		return fromHeadPic;
	}

	public void setFromHeadPic(String fromHeadPic) {
		this.fromHeadPic = fromHeadPic;
	}

	public String getToNickname() {
		return toNickname;
	}

	public void setToNickname(String toNickname) {
		this.toNickname = toNickname;
	}

	public String getToHeadPic() {
		return toHeadPic;
	}

	public void setToHeadPic(String toHeadPic) {
		this.toHeadPic = toHeadPic;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getCerType() {
		return cerType;
	}

	public void setCerType(int cerType) {
		this.cerType = cerType;
	}

	public long getSendTime() {
		return sendTime;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public long getReadTime() {
		return readTime;
	}

	public void setReadTime(long readTime) {
		this.readTime = readTime;
	}
}
