package com.torritec.niuren.dao;

/**
 * Entity mapped to table "t_relation".
 */
public class Relation {

    /**
     * mobile is the primary key of t_relation. RelationDao maps it to the NOT NULL key column
     * fmobile and uses it as the entity key, so it must be set before an insert.
     */
    private String mobile;
    private String name;
    private String firstLetter;
    private Long uin;
    private String nickname;
    private String picUrl;
    private Integer certType;
    private String company;
    private String title;
    private Integer level;
    private Long proType;
    private String categoryName;
    private String school;
    private String func;
    /**
     * RelationDao stores this as 1 or 0 and keeps null as a NULL column, so the field has three
     * states: true, false and unset.
     */
    private Boolean isSync;

    public Relation() {
    }

    /**
     * RelationDao.readEntity passes cursor columns to this constructor by position. The parameter
     * order must therefore match the column order there; reordering it fills the wrong fields
     * without a compile error wherever the types match.
     */
    public Relation(String mobile, String name, String firstLetter, Long uin, String nickname, String picUrl, Integer certType, String company, String title, Integer level, Long proType, String categoryName, String school, String func, Boolean isSync) {
        this.mobile = mobile;
        this.name = name;
        this.firstLetter = firstLetter;
        this.uin = uin;
        this.nickname = nickname;
        this.picUrl = picUrl;
        this.certType = certType;
        this.company = company;
        this.title = title;
        this.level = level;
        this.proType = proType;
        this.categoryName = categoryName;
        this.school = school;
        this.func = func;
        this.isSync = isSync;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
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

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public Integer getCertType() {
        return certType;
    }

    public void setCertType(Integer certType) {
        this.certType = certType;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Long getProType() {
        return proType;
    }

    public void setProType(Long proType) {
        this.proType = proType;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getFunc() {
        return func;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    public Boolean getIsSync() {
        return isSync;
    }

    public void setIsSync(Boolean isSync) {
        this.isSync = isSync;
    }

}
