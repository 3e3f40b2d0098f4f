/*
 * Issues the item-detail, purchase, evaluation and share requests for one item against the
 * configured base URL, each with its own request id from 2101 to 2105. Each method that sends a
 * request first puts a new response object in its field and hands that same object to startTask,
 * so the field holds the object for the latest call of that kind. The detail, purchase and share
 * results have public getters. The like and comment results are package-visible fields only.
 */
package com.torritec.niuren.modules.share.api;

import android.text.TextUtils;

import com.torritec.niuren.base.App;
import com.torritec.niuren.base.api.BaseApi;
import com.torritec.niuren.base.api.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class ShareController extends BaseApi {

    ShareItemInfo itemDetail;
    BaseResponse buyResult;
    BaseResponse likeResult;
    BaseResponse commentResult;
    ShareResult shareResult;

    // 获取作品(包含作品基本信息、发布者基本信息、分类基本信息、动态信息、评价信息列表)
    public void fetchItem(String itemCode) {
        itemDetail = new ShareItemInfo();
        Map<String, String> params = new HashMap<>();
        params.put("itemCode", itemCode);

        startTask(App.getInstance().getAppConfig().getBaseUrl() + "item/getItem", params, itemDetail, 2101);
    }

    // 购买作品
    public void buyContent(long sellerUin, String itemCode, String password) {
        buyResult = new BaseResponse();
        Map<String, String> params = new HashMap<>();
        params.put("sellerUin", String.valueOf(sellerUin));
        params.put("itemCode", itemCode);
        params.put("password", password);

        startTask(App.getInstance().getAppConfig().getBaseUrl() + "deal/buyContent", params, buyResult, 2102);
    }

    // 赞和不赞
    public void likeItem(String itemCode, boolean isLike) {
        likeResult = new BaseResponse();
        Map<String, String> params = new HashMap<>();
        params.put("itemCode", itemCode);
        params.put("evaLike", isLike ? String.valueOf(2) : String.valueOf(1));// 1 - 不赞成, 2 - 赞成

        // Liking and commenting both use the item/evaluateItem endpoint. They differ only in the
        // parameter sent, evaLike or evaDesc, and in the request id.
        startTask(App.getInstance().getAppConfig().getBaseUrl() + "item/evaluateItem", params, likeResult, 2103);
    }

    // 评论作品
    public void commentItem(String itemCode, String comment) {
        // A null or empty comment sends nothing and leaves commentResult holding the previous
        // call's object, or null if there was none.
        if (TextUtils.isEmpty(comment)) {
            return;
        }
        commentResult = new BaseResponse();
        Map<String, String> params = new HashMap<>();
        params.put("itemCode", itemCode);
        params.put("evaDesc", comment);

        startTask(App.getInstance().getAppConfig().getBaseUrl() + "item/evaluateItem", params, commentResult, 2104);
    }

    // 分享作品，返回url,title
    public void shareItem(String itemCode) {
        shareResult = new ShareResult();
        Map<String, String> params = new HashMap<>();
        params.put("itemCode", itemCode);

        startTask(App.getInstance().getAppConfig().getBaseUrl() + "item/shareItem", params, shareResult, 2105);
    }


    public ShareItemInfo getItemDetail() {
        return itemDetail;
    }

    public BaseResponse getBuyResult() {
        return buyResult;
    }

    public ShareResult getShareResult() {
        return shareResult;
    }

}
