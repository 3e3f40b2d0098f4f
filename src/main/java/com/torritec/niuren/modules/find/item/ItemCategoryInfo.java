/*
 * Reads a category response: after the base fields, it takes the category id and name from the
 * nested "category" object and turns its comma-separated tags string into a list of unselected
 * ItemTag objects for a caller to toggle.
 */
package com.torritec.niuren.modules.find.item;

import com.torritec.niuren.base.api.response.BaseResponse;
import com.torritec.niuren.common.image.Logger;
import com.torritec.niuren.common.image.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ItemCategoryInfo extends BaseResponse {
	private long categoryId; //分类id
	private String categoryName; //分类名称
	private List tags = new ArrayList();
	
	@Override
	public boolean parseFrom(JSONObject json){
		boolean parseResult = super.parseFrom(json);
		try{
			if(json != null){
				JSONObject category = json.optJSONObject("category");
				if(category != null){
					categoryId = category.optLong("categoryId");
					categoryName = category.optString("categoryName");
					String tagStr = category.optString("tags");
					if(StringUtil.isNotEmpty(tagStr)){
						// Example: "red,blue" yields two tags; String.split drops trailing empty
						// pieces, so "red," yields one, while "a,,b" keeps an empty middle tag.
						// Spaces are not trimmed.
						String[] tagArr = tagStr.split(",");
						for(String tag : tagArr){
							ItemTag itemTag = new ItemTag();
							itemTag.setTag(tag);
							itemTag.setSelected(false);
							tags.add(itemTag);
						}
					}
				}
			}
		}
		catch(Exception e){
			// An exception makes the method return false even if the base parse succeeded.
			Logger.error("Parse ItemTags error", e);
			return false;
		}
		
		return parseResult;
	}
	
	public String getCategoryName()
	{
		return categoryName;
	}
	
	public List getTags(){
		return tags;
	}
	
	/**
	 * Non-static inner class, so each ItemTag holds a reference to its ItemCategoryInfo.
	 */
	public class ItemTag {
		private String tag;
		private boolean selected;
		public String getTag() {
			return tag;
		}
		public void setTag(String tag) {
			this.tag = tag;
		}
		public boolean isSelected() {
			return selected;
		}
		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}
}
