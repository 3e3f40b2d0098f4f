package com.torritec.niuren.dao;

/**
 * Entity mapped to table "t_group_comment".
 */
public class GroupComment {

    /**
     * Key column. It stays null until the row is inserted; then
     * GroupCommentDao.updateKeyAfterInsert stores the SQLite row id here.
     */
    private Long commentId;
    private Long groupId;
    private Long parentId;
    private Long fromUin;
    private String fromName;
    private Long toUin;
    private String toName;
    private String content;
    /**
     * Kept as an INTEGER column. Null means no date was stored, and this class fixes no unit.
     */
    private Long createDate;

    public GroupComment() {
    }

    /**
     * The argument order must match the column order GroupCommentDao reads (0 to 8). fromUin and
     * toUin are both Long, and fromName and toName are both String, so swapping them compiles but
     * mixes up the data.
     */
    public GroupComment(Long commentId, Long groupId, Long parentId, Long fromUin, String fromName, Long toUin, String toName, String content, Long createDate) {
        this.commentId = commentId;
        this.groupId = groupId;
        this.parentId = parentId;
        this.fromUin = fromUin;
        this.fromName = fromName;
        this.toUin = toUin;
        this.toName = toName;
        this.content = content;
        this.createDate = createDate;
    }

    public Long getCommentId() {
        return commentId;
    }

    public void setCommentId(Long commentId) {
        this.commentId = commentId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Long getFromUin() {
        return fromUin;
    }

    public void setFromUin(Long fromUin) {
        this.fromUin = fromUin;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public Long getToUin() {
        return toUin;
    }

    public void setToUin(Long toUin) {
        this.toUin = toUin;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

}
