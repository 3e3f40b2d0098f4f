package com.torritec.niuren.dao;

/**
 * Entity mapped to table "t_item_share".
 */
public class ShareItem {

    /**
     * t_item_share is keyed by itemCode together with type, so the two together identify a row.
     * itemCode must not be null because its column is NOT NULL.
     */
    private String itemCode;
    private String itemName;
    private Long sellerUin;
    private String sellerName;
    private Integer itemLevel;
    private String categoryName;
    private Integer likeCount;
    private Integer type;

    public ShareItem() {
    }

    /**
     * ShareItemDao.readEntity calls this constructor positionally, so the parameter order must
     * match the column order there. itemLevel, likeCount and type are all Integers and could be
     * swapped silently.
     */
    public ShareItem(String itemCode, String itemName, Long sellerUin, String sellerName, Integer itemLevel, String categoryName, Integer likeCount, Integer type) {
        this.itemCode = itemCode;
        this.itemName = itemName;
        this.sellerUin = sellerUin;
        this.sellerName = sellerName;
        this.itemLevel = itemLevel;
        this.categoryName = categoryName;
        this.likeCount = likeCount;
        this.type = type;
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

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
