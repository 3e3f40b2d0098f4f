/*
 * Turns each element of a response's "itemList" array into one ItemEntity, reading missing fields
 * as empty strings or zero through the opt getters. getItems returns null until parseFrom runs
 * with a non-null json, and an empty list when the array is absent.
 */
package com.torritec.niuren.modules.find.item;

import com.torritec.niuren.base.api.response.BaseResponse;
import com.torritec.niuren.common.item.ItemEntity;
import com.torritec.niuren.common.image.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemList extends BaseResponse {
	private List items;
	
	@Override
	public boolean parseFrom(JSONObject json){
		boolean parseResult = super.parseFrom(json);
		try{
			if(json != null){
				JSONArray jsonArray = json.optJSONArray("itemList");
				
				items = new ArrayList();
				
				if(jsonArray != null){
					for(int i=0; i<jsonArray.length(); i++){
						// getJSONObject throws JSONException when an element is not an object; the
						// catch returns false and items keeps only the elements parsed before it.
						JSONObject obj = jsonArray.getJSONObject(i);
						ItemEntity item = new ItemEntity();
						item.setItemCode(obj.optString("itemCode"));
						item.setItemName(obj.optString("itemName"));
						item.setItemPrice(obj.optLong("itemPrice"));
						// The response key is "itemLv", stored as item level.
						item.setItemLevel(obj.optInt("itemLv"));
						item.setItemStatus(obj.optInt("itemStatus"));
						item.setContentId(obj.optLong("contentId"));
						item.setCategoryId(obj.optLong("categoryId"));
						item.setCategoryName(obj.optString("categoryName"));
						item.setLastModifyTime(obj.optLong("lastModifyTime"));
						item.setIsOriginal(obj.optInt("isOriginal"));
						item.setLikeCount(obj.optInt("likeCount"));
						item.setCustomCate(obj.optString("customCate"));
						item.setTags(obj.optString("tags"));
						items.add(item);
					}
				}
			}
		}
		catch(JSONException e){
			Logger.error("Get MyItemList error!", e);
			return false;
		}
		
		return parseResult;
	}
	
	public List getItems(){
		return items;
	}
}
