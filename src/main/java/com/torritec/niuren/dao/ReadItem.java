/*
 * Holds one row of t_item_read as a plain object, which ReadItemDao fills from a cursor and reads
 * back from when binding statements.
 */
package com.torritec.niuren.dao;

/**
 * Entity mapped to table "t_item_read".
 */
public class ReadItem {

    /**
     * Primary key of the row. ReadItemDao returns it as the entity key and never derives it from
     * the row id.
     */
    private String itemCode;
    private String itemName;
    /**
     * Every field is a boxed type, so a NULL column stays null instead of becoming 0.
     */
    private Long sellerUin;
    private String sellerName;
    private Integer itemLevel;
    private String categoryName;
    private Integer isOriginal;
    private Integer likeCount;

    public ReadItem() {
    }

    /**
     * Sets only the key and leaves every other field null.
     */
    public ReadItem(String itemCode) {
        this.itemCode = itemCode;
    }

    /**
     * Argument order matches the order ReadItemDao reads the columns in, from item code at offset
     * 0 to like count at offset 7, so readEntity passes the values straight through.
     */
    public ReadItem(String itemCode, String itemName, Long sellerUin, String sellerName, Integer itemLevel, String categoryName, Integer isOriginal, Integer likeCount) {
        this.itemCode = itemCode;
        this.itemName = itemName;
        this.sellerUin = sellerUin;
        this.sellerName = sellerName;
        this.itemLevel = itemLevel;
        this.categoryName = categoryName;
        this.isOriginal = isOriginal;
        this.likeCount = likeCount;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public Long getSellerUin() {
        return sellerUin;
    }

    public void setSellerUin(Long sellerUin) {
        this.sellerUin = sellerUin;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public Integer getItemLevel() {
        return itemLevel;
    }

    public void setItemLevel(Integer itemLevel) {
        this.itemLevel = itemLevel;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Integer getIsOriginal() {
        return isOriginal;
    }

    public void setIsOriginal(Integer isOriginal) {
        this.isOriginal = isOriginal;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

}
