package com.torritec.niuren.dao;

/**
 * Entity mapped to table "t_item_my".
 */
public class MyItem {

    /**
     * All fields are boxed types, so each can be null and a new MyItem() starts with every field
     * null. Unboxing a null, for example assigning getLikeCount() to an int, throws
     * NullPointerException.
     */
    private String itemCode;
    private String itemName;
    private Long itemPrice;
    private Long sellerUin;
    private String sellerName;
    private Integer itemLevel;
    private String categoryName;
    /**
     * isOriginal is an Integer rather than a Boolean, so test its value explicitly after a null
     * check instead of treating it as a flag.
     */
    private Integer isOriginal;
    private Integer likeCount;
    private String customCate;
    private String tags;

    public MyItem() {
    }

    /**
     * Arguments follow field order. Neighbouring parameters of the same type, such as itemPrice
     * and sellerUin, can be swapped without a compile error.
     */
    public MyItem(String itemCode, String itemName, Long itemPrice, Long sellerUin, String sellerName, Integer itemLevel, String categoryName, Integer isOriginal, Integer likeCount, String customCate, String tags) {
        this.itemCode = itemCode;
        this.itemName = itemName;
        this.itemPrice = itemPrice;
        this.sellerUin = sellerUin;
        this.sellerName = sellerName;
        this.itemLevel = itemLevel;
        this.categoryName = categoryName;
        this.isOriginal = isOriginal;
        this.likeCount = likeCount;
        this.customCate = customCate;
        this.tags = tags;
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

    public Long getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(Long itemPrice) {
        this.itemPrice = itemPrice;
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

    public String getCustomCate() {
        return customCate;
    }

    public void setCustomCate(String customCate) {
        this.customCate = customCate;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

}
