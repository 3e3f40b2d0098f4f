/*
 * Turns an item-list response into Banner objects, one per entry of its "itemList" array, using
 * Banner's fields as slots for item data. ShareInfoHelper reads the same slots back, so the
 * mapping here and there must match.
 */
package com.torritec.niuren.modules.share.api;

import com.torritec.niuren.base.api.response.BaseResponse;
import com.torritec.niuren.common.model.Banner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemListResult extends BaseResponse {
    private List items;

    @Override
    public boolean parseFrom(JSONObject json) {
        boolean result = super.parseFrom(json);
        try {
            if (json != null) {
                // getJSONArray throws when "itemList" is absent, so the catch sets the result to
                // false and items stays as it was, which is null for a fresh object.
                JSONArray itemsJson = json.getJSONArray("itemList");
                items = new ArrayList();

                for (int i = 0; i < itemsJson.length(); i++) {
                    JSONObject itemJson = itemsJson.getJSONObject(i);
                    Banner item = new Banner();
                    // Slots: itemCode to title, itemName to linkUrl, itemLv to sortOrder,
                    // sellerUin to startTime, sellerName to imageUrl, categoryName to jumpUrl,
                    // likeCount to status, createDate to endTime.
                    item.setTitle(itemJson.optString("itemCode"));
                    item.setLinkUrl(itemJson.optString("itemName"));
                    item.setSortOrder(itemJson.optInt("itemLv"));
                    item.setStartTime(itemJson.optLong("sellerUin"));
                    item.setImageUrl(itemJson.optString("sellerName"));
                    item.setJumpUrl(itemJson.optString("categoryName"));
                    item.setStatus(itemJson.optInt("likeCount"));
                    item.setEndTime(itemJson.optLong("createDate"));

                    items.add(item);
                }
            }
        } catch (JSONException e) {
            result = false;
        }

        return result;
    }

    public List getItems() {
        return items;
    }
}
