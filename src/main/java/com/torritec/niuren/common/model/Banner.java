package com.torritec.niuren.common.model;

/**
 * A list row of the share screen. ItemListResult and ShareInfoHelper carry the work's fields in it:
 * title=itemCode, linkUrl=itemName, imageUrl=sellerName, jumpUrl=categoryName, sortOrder=itemLv,
 * status=likeCount, startTime=sellerUin, endTime=createDate.
 */
public class Banner {
    /**
     * The String fields hold item text under URL-like names, following the mapping in the class
     * comment; keep that mapping in step when a setter's caller changes.
     */
    private String title;
    private String linkUrl;
    private String imageUrl;
    private String jumpUrl;
    /**
     * sortOrder and status are int, so itemLv and likeCount must fit in 32 bits; startTime and
     * endTime are long, so sellerUin and createDate fit.
     */
    private int sortOrder;
    private int status;
    private long startTime;
    private long endTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
