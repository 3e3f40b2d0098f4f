package com.torritec.niuren.dao;

/**
 * Entity mapped to table "t_group_new_all".
 */
public class AllGroupNew {

    /**
     * Boxed types throughout, so a null field is stored as SQL NULL and read back as null. A null
     * id lets SQLite assign one on insert.
     */
    private Long id;
    private String groupContent;
    private Integer groupScope;
    private Integer scene;
    private Long createDate;
    private Long uin;
    private String nickname;
    private String headPic;
    private Integer isLike;
    private Integer likeCount;
    private Integer commentCount;
    /**
     * Stored as one TEXT column. The format inside it is up to the code that writes it.
     */
    private String groupPics;
    private String groupLocalPics;

    public AllGroupNew() {
    }

    /**
     * The argument order matches the column order. readEntity relies on it when it builds the
     * entity from a cursor.
     */
    public AllGroupNew(Long id, String groupContent, Integer groupScope, Integer scene, Long createDate, Long uin, String nickname, String headPic, Integer isLike, Integer likeCount, Integer commentCount, String groupPics, String groupLocalPics) {
        this.id = id;
        this.groupContent = groupContent;
        this.groupScope = groupScope;
        this.scene = scene;
        this.createDate = createDate;
        this.uin = uin;
        this.nickname = nickname;
        this.headPic = headPic;
        this.isLike = isLike;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
        this.groupPics = groupPics;
        this.groupLocalPics = groupLocalPics;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupContent() {
        return groupContent;
    }

    public void setGroupContent(String groupContent) {
        this.groupContent = groupContent;
    }

    public Integer getGroupScope() {
        return groupScope;
    }

    public void setGroupScope(Integer groupScope) {
        this.groupScope = groupScope;
    }

    public Integer getScene() {
        return scene;
    }

    public void setScene(Integer scene) {
        this.scene = scene;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Long getUin() {
        return uin;
    }

    public void setUin(Long uin) {
        this.uin = uin;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public Integer getIsLike() {
        return isLike;
    }

    public void setIsLike(Integer isLike) {
        this.isLike = isLike;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public String getGroupPics() {
        return groupPics;
    }

    public void setGroupPics(String groupPics) {
        this.groupPics = groupPics;
    }

    public String getGroupLocalPics() {
        return groupLocalPics;
    }

    public void setGroupLocalPics(String groupLocalPics) {
        this.groupLocalPics = groupLocalPics;
    }

}
