/*
 * Parses the item-detail response. The "itemInfo" object supplies the item, seller and category
 * fields, its "itemStat" object the read, like, comment and buy counts, and its "evaList" array a
 * list of Evaluation objects. Every field is read with the opt methods, so a missing key gives an
 * empty string or zero rather than an error. The only call here that throws is reading a
 * non-object entry of evaList; that sets the result to false and logs the error. ItemStat has no
 * getters, so its counts are visible only within the package.
 */
package com.torritec.niuren.modules.share.api;

import com.torritec.niuren.base.api.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareItemInfo extends BaseResponse {
    private String itemCode;
    private String itemName;
    private long itemPrice;
    private long contentId;
    private String contentType;
    private String downloadUrl;
    private long sellerUin;
    private String sellerName;
    private long categoryId;
    private String categoryName;
    private int itemLevel;
    private int itemStatus;
    private int itemExp;
    private int original;
    private int likeStatus;
    private int paid;
    private ItemStat itemStat;
    private List evaluations;

    @Override
    public boolean parseFrom(JSONObject json) {
        boolean result = super.parseFrom(json);
        try {
            if (json != null) {
                // Without "itemInfo" nothing is set: the strings stay null, the numbers zero,
                // itemStat and evaluations null, and the result is whatever the base parse
                // returned.
                JSONObject itemInfo = json.optJSONObject("itemInfo");
                if (itemInfo != null) {
                    this.itemCode = itemInfo.optString("itemCode");
                    this.itemName = itemInfo.optString("itemName");
                    this.itemPrice = itemInfo.optLong("itemPrice");
                    this.contentId = itemInfo.optLong("contentId");
                    this.contentType = itemInfo.optString("contentType");
                    this.downloadUrl = itemInfo.optString("downloadURL");
                    this.sellerUin = itemInfo.optLong("sellerUin");
                    this.sellerName = itemInfo.optString("sellerName");
                    this.categoryId = itemInfo.optLong("categoryId");
                    this.categoryName = itemInfo.optString("categoryName");
                    this.itemLevel = itemInfo.optInt("itemLv");
                    this.itemStatus = itemInfo.optInt("itemStatus");
                    this.itemExp = itemInfo.optInt("itemExp");
                    // isOriginal, iLike and isPaid are kept as raw ints, and isOriginal() and
                    // isPaid() return them unchanged rather than as booleans.
                    this.original = itemInfo.optInt("isOriginal");
                    this.likeStatus = itemInfo.optInt("iLike");
                    this.paid = itemInfo.optInt("isPaid");

                    JSONObject itemStatJson = itemInfo.optJSONObject("itemStat");
                    // itemStat is created whenever itemInfo exists, so without an "itemStat" key
                    // it holds four zero counts rather than null.
                    itemStat = new ItemStat();
                    if (itemStatJson != null) {
                        itemStat.readCount = itemStatJson.optLong("readCount");
                        itemStat.likeCount = itemStatJson.optLong("likeCount");
                        itemStat.commentCount = itemStatJson.optLong("commentCount");
                        itemStat.buyCount = itemStatJson.optLong("buyCount");
                    }
                    JSONArray evaluationsJson = itemInfo.optJSONArray("evaList");
                    // In the same way, evaluations is an empty list when "evaList" is missing.
                    evaluations = new ArrayList();
                    if (evaluationsJson != null) {
                        for (int i = 0; i < evaluationsJson.length(); i++) {
                            // An element that is not an object throws here. The entries added
                            // before it stay in evaluations, and the fields set above stay set.
                            JSONObject evaluationJson = evaluationsJson.getJSONObject(i);
                            Evaluation evaluation = new Evaluation();
                            evaluation.uin = evaluationJson.optLong("uin");
                            evaluation.userName = evaluationJson.optString("userName");
                            evaluation.star = evaluationJson.optInt("evaStar");
                            evaluation.description = evaluationJson.optString("evaDesc");
                            evaluation.likes = evaluationJson.optInt("evaLike");
                            evaluation.createTime = evaluationJson.optLong("createTime");

                            evaluations.add(evaluation);
                        }

                    }
                }
            }
        } catch (JSONException e) {
            result = false;
            logger.error("Parse itemDetail error!", e);
        }

        return result;
    }

    public String getContentType() {
        return contentType;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public long getItemPrice() {
        return itemPrice;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getSellerUin() {
        return sellerUin;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Widens the int level to long. ShareInfoHelper casts it back to int, which loses nothing.
     */
    public long getItemLevel() {
        return itemLevel;
    }

    public int isOriginal() {
        return original;
    }

    public List getEvaluations() {
        return evaluations;
    }

    public int isPaid() {
        return this.paid;
    }

    public class ItemStat {
        long readCount;
        long likeCount;
        long commentCount;
        long buyCount;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing ShareItemInfo, as when
     * parseFrom creates one.
     */
    public class Evaluation {
        private long uin;
        private String userName;
        private int star;
        private String description;
        int likes;
        long createTime;

        public String getUserName() {
            return userName;
        }

        public String getDescription() {
            return description;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
