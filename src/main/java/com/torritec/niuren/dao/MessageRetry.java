package com.torritec.niuren.dao;

/**
 * Entity mapped to table "t_message_retry".
 */
public class MessageRetry {

    /**
     * Key column. It is null before insert and set from the SQLite row id afterwards.
     */
    private Long id;
    private Long serverId;
    private Long clientId;
    private Long from;
    private Integer type;

    public MessageRetry() {
    }

    /**
     * The argument order follows MessageRetryDao columns 0 to 4. serverId, clientId and from are
     * all Long, so a swap still compiles.
     */
    public MessageRetry(Long id, Long serverId, Long clientId, Long from, Integer type) {
        this.id = id;
        this.serverId = serverId;
        this.clientId = clientId;
        this.from = from;
        this.type = type;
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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
