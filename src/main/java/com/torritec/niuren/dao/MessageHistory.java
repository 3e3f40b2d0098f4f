package com.torritec.niuren.dao;

/**
 * Entity mapped to table "t_message_history".
 */
public class MessageHistory {

    /**
     * Local key. It stays null until the row is inserted, then the DAO sets it to the SQLite row
     * id. serverId and clientId are plain columns and play no part in keying.
     */
    private Long id;
    private Long serverId;
    private Long clientId;
    private Long from;
    private String fromNickname;
    private String fromHeadPic;
    private Long to;
    private String toNickname;
    private String toHeadPic;
    private String content;
    /**
     * sendTime and readTime are INTEGER columns. Null means nothing was stored, and this class
     * fixes no unit.
     */
    private Long sendTime;
    private Long readTime;
    /**
     * status and cerType are widened to long when bound and read back with getInt. Only values
     * within int range round-trip unchanged.
     */
    private Integer status;
    private Integer cerType;
    private String userMobile;

    public MessageHistory() {
    }

    /**
     * The parameter order must follow MessageHistoryDao columns 0 to 14. Neighbours share types:
     * from and to are Long, the nickname and head-picture fields are String, and sendTime and
     * readTime are Long. A swap therefore compiles and silently mixes fields.
     */
    public MessageHistory(Long id, Long serverId, Long clientId, Long from, String fromNickname, String fromHeadPic, Long to, String toNickname, String toHeadPic, String content, Long sendTime, Long readTime, Integer status, Integer cerType, String userMobile) {
        this.id = id;
        this.serverId = serverId;
        this.clientId = clientId;
        this.from = from;
        this.fromNickname = fromNickname;
        this.fromHeadPic = fromHeadPic;
        this.to = to;
        this.toNickname = toNickname;
        this.toHeadPic = toHeadPic;
        this.content = content;
        this.sendTime = sendTime;
        this.readTime = readTime;
        this.status = status;
        this.cerType = cerType;
        this.userMobile = userMobile;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getServerId() {
        return serverId;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    public Long getFrom() {
        return from;
    }

    public void setFrom(Long from) {
        this.from = from;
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

    public Long getTo() {
        return to;
    }

    public void setTo(Long to) {
        this.to = to;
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

    public Long getSendTime() {
        return sendTime;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }

    public Long getReadTime() {
        return readTime;
    }

    public void setReadTime(Long readTime) {
        this.readTime = readTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getCerType() {
        return cerType;
    }

    public void setCerType(Integer cerType) {
        this.cerType = cerType;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

}
