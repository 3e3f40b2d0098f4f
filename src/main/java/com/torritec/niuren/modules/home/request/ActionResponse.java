/*
 * Parses a JSON reply into a list of ItemInfo records, on top of what the base response parsing
 * reads. parseFrom first lets BaseResponse read the shared fields. It then rebuilds items from the
 * "itemList" array, copying twelve fields per entry into a fresh ItemInfo. A JSON structure error
 * stops the loop, is logged and makes the result false, and callers read the list through
 * getItems.
 */
package com.torritec.niuren.modules.home.request;

import com.torritec.niuren.base.api.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionResponse extends BaseResponse {
	/**
	 * Raw list holding ItemInfo entries; null until parseFrom runs with a non-null object, then
	 * replaced by a new list on each such call.
	 */
	private List items;
	
	@Override
	public boolean parseFrom(JSONObject jd) {
		boolean parseResult;
		// The base result is kept and only overwritten with false by the catch below, so a
		// structure error here fails the parse even when the base fields were fine.
		parseResult = super.parseFrom(jd);
		try {
			if(jd != null) {
				JSONArray jsonArray = jd.optJSONArray("itemList");
				// Created before the null check on the array, so a missing "itemList" yields an
				// empty list rather than null.
				items = new ArrayList();
				if (jsonArray != null) {
					for (int index = 0; index < jsonArray.length(); index++) {
						// getJSONObject throws JSONException when an element is not an object;
						// items then keeps only the entries added before it.
						JSONObject jsonObject = jsonArray.getJSONObject(index);
						ItemInfo item = new ItemInfo();
						// The opt getters fall back to defaults for absent keys, "" for strings
						// and 0 for numbers, so a partial entry still produces an item.
						item.setItemCode(jsonObject.optString("itemCode"));
						item.setItemName(jsonObject.optString("itemName"));
						item.setItemPrice(jsonObject.optLong("itemPrice"));
						item.setItemStatus(jsonObject.optInt("itemStatus"));
                        item.setContentId(jsonObject.optLong("contentId"));
						item.setCategoryId(jsonObject.optLong("categoryId"));
						item.setCategoryName(jsonObject.optString("categoryName"));
						item.setLastModifyTime(jsonObject.optLong("lastModifyTime"));
						item.setLikeCount(jsonObject.optInt("likeCount"));
						item.setIsOriginal(jsonObject.optInt("isOriginal"));
						item.setTags(jsonObject.optString("tags"));
						item.setCustomCate(jsonObject.optString("customCate"));
						items.add(item);
					}
				}
			}
		} catch (JSONException e) {
			logger.log("Get seller itemlist error!", e);
			parseResult = false;
		}
		return parseResult;
	}

	public List getItems() {
		return items;
	}

	/**
	 * Plain holder for one entry; it is an inner, non-static class, so each instance is tied to an
	 * enclosing ActionResponse, as in parseFrom.
	 */
	public class ItemInfo {
		private String itemCode;
		private String itemName;
		private long itemPrice;
		private int itemStatus;
		private long contentId;
		private long categoryId;
		private String categoryName;
		private int likeCount;
		private long lastModifyTime;
		private int isOriginal;
		private String tags;
		private String customCate;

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

		public void setItemPrice(long itemPrice) {
			this.itemPrice = itemPrice;
		}

		public void setItemStatus(int itemStatus) {
			this.itemStatus = itemStatus;
		}

		public long getContentId() {
			return contentId;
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

		public int getLikeCount() {
			return likeCount;
		}

		public void setLikeCount(int likeCount) {
			this.likeCount = likeCount;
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

		public void setTags(String tags) {
			this.tags = tags;
		}

		public void setCustomCate(String customCate) {
			this.customCate = customCate;
		}
	}
}
