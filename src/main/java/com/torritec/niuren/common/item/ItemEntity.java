package com.torritec.niuren.common.item;

import java.io.Serializable;

/**
 * One published item (作品), as sent by item/listItems and as kept in the t_item_my and read-item
 * caches. Prices are in fen. Passed back from the publish screen as a Serializable extra.
 */
public class ItemEntity implements Serializable {
	/**
	 * A fixed id lets Java deserialization accept the class after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String itemCode;
	private String itemName;
	/**
	 * In fen: 1990 is 19.90 yuan.
	 */
	private long itemPrice;
	private int itemLevel;
	private int itemStatus;
	private long contentId;
	private long categoryId;
	private String categoryName;
	private long lastModifyTime;
	// 1 定价发布，2 默认
	private int isOriginal;
	private int likeCount;
	// 用户选择的物品分类
	private String customCate;
	// 逗号分隔的标签
	private String tags;
	private long sellerUin;
	private String sellerName;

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

	public String getName() {
		return itemName;
	}

	public void setName(String name) {
		this.itemName = name;
	}

	/**
	 * Returns itemName.
	 */
	public String getSummary() {
		return itemName;
	}

	public long getItemPrice() {
		return itemPrice;
	}

	public void setItemPrice(long itemPrice) {
		this.itemPrice = itemPrice;
	}

	public long getPrice() {
		return itemPrice;
	}

	public void setPrice(long price) {
		this.itemPrice = price;
	}

	public int getItemLevel() {
		return itemLevel;
	}

	public void setItemLevel(int itemLevel) {
		this.itemLevel = itemLevel;
	}

	public int getLevel() {
		return itemLevel;
	}

	public void setLevel(int level) {
		this.itemLevel = level;
	}

	public void setItemStatus(int itemStatus) {
		this.itemStatus = itemStatus;
	}

	public void setStatus(int status) {
		this.itemStatus = status;
	}

	public void setContentId(long contentId) {
		this.contentId = contentId;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getCategory() {
		return categoryName;
	}

	/**
	 * Returns categoryName, same as getCategory.
	 */
	public String getLink() {
		return categoryName;
	}

	public void setLastModifyTime(long lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	public int getIsOriginal() {
		return isOriginal;
	}

	public void setIsOriginal(int isOriginal) {
		this.isOriginal = isOriginal;
	}

	/**
	 * getMode, setMode and getSortOrder all share isOriginal, whose values are 1 or 2.
	 */
	public int getMode() {
		return isOriginal;
	}

	public void setMode(int mode) {
		this.isOriginal = mode;
	}

	public int getSortOrder() {
		return isOriginal;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public int getLikes() {
		return likeCount;
	}

	public String getCustomCate() {
		return customCate;
	}

	public void setCustomCate(String customCate) {
		this.customCate = customCate;
	}

	/**
	 * The item type is customCate.
	 */
	public String getItemType() {
		return customCate;
	}

	public void setItemType(String itemType) {
		this.customCate = itemType;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	/**
	 * getTag and setItemTag share tags.
	 */
	public String getTag() {
		return tags;
	}

	public void setItemTag(String itemTag) {
		this.tags = itemTag;
	}

	public long getSellerUin() {
		return sellerUin;
	}

	public void setSellerUin(long sellerUin) {
		this.sellerUin = sellerUin;
	}

	/**
	 * setUin writes sellerUin.
	 */
	public void setUin(long uin) {
		this.sellerUin = uin;
	}

	public String getSellerName() {
		return sellerName;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public String getSeller() {
		return sellerName;
	}

	/**
	 * Writes sellerName, same as setSellerName.
	 */
	public void setNickname(String nickname) {
		this.sellerName = nickname;
	}
}
