/*
 * Parses a response's "itemCategories" array into ItemType pairs of category id and name.
 * itemTypes stays null, not empty, when the array is missing, so getItemTypes can return null.
 */
package com.torritec.niuren.modules.find.item;

import com.torritec.niuren.base.api.response.BaseResponse;
import com.torritec.niuren.common.image.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemTypeList extends BaseResponse {
	private List itemTypes;
	
	@Override
	public boolean parseFrom(JSONObject json){
		boolean parseResult = super.parseFrom(json);
		try{
			// With a null json this call throws NullPointerException, which the catch turns into a
			// false result.
			JSONArray itemCategories = json.optJSONArray("itemCategories");
			if(itemCategories != null){
				itemTypes = new ArrayList();
				for(int i=0; i<itemCategories.length(); i++){
					JSONObject itemCategory = itemCategories.getJSONObject(i);
					ItemType itemType = new ItemType();
					itemType.setCategoryId(itemCategory.optLong("categoryId"));
					itemType.setCategoryName(itemCategory.optString("categoryName"));
					
					itemTypes.add(itemType);
				}
			}
		}
		catch(Exception e){
			Logger.error("Parse ItemTypes error", e);
			return false;
		}
		
		return parseResult;
	}
	
	/**
	 * Non-static inner class, so each ItemType carries a reference to the enclosing list.
	 */
	public class ItemType {
		private long categoryId;
		private String categoryName;
		public long getCategoryId() {
			return categoryId;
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
	}
	
	public List getItemTypes(){
		return itemTypes;
	}
}
