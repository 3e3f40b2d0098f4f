/*
 * Wraps the discover module's server calls. Each request method puts a fresh response object in
 * its own field, fills a parameter map and appends a path to the configured base URL. It passes
 * all three to startTask with a numeric request id. The matching getter returns that object, so it
 * reflects only the latest request of its kind and is null until one is made. Several requests
 * share a field and differ only by id. Two calls switch the display mode to 3 before starting, and
 * notifyBundle sets it back.
 */
package com.torritec.niuren.modules.find.item;

import android.os.Bundle;
import android.util.Log;

import com.torritec.niuren.base.App;
import com.torritec.niuren.base.api.BaseApi;
import com.torritec.niuren.base.api.response.BaseResponse;
import com.torritec.niuren.common.image.Md5Util;
import com.torritec.niuren.common.image.StringUtil;
import com.torritec.niuren.modules.my.model.UploadTokenResponse;
import com.torritec.niuren.modules.share.api.ShareResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FindApi extends BaseApi {
	
	private UploadTokenResponse uploadTokenResult;
	private ItemTypeList itemCategories;
	private ItemCategoryInfo categoryById;
	private UploadInfo applyUploadResult;
	private ItemCodeResponse publishItemResult;
	private ItemList itemListResult;
	/**
	 * Shared by updateItem (id 3003) and updateItemPositionAndStatus (id 3004), which also share
	 * the item/updateItem path.
	 */
	private BaseResponse updateItemResult;
	/**
	 * Shared by requestAllGroups, requestAllGroupsEarlier, requestMyGroups and
	 * requestMyGroupsEarlier, which use ids 3011 to 3014.
	 */
	private GroupListResponse groupListResult;
	private GroupInfoResponse publishGroupResult;
	/**
	 * Shared by likeGroup (id 3016) and deleteGroup (id 3017).
	 */
	private BaseResponse groupActionResult;
	private ShareResult shareResult;
	private GroupCommentResponse commentResult;
	private GroupCommentListResponse commentListResult;
	
	public UploadTokenResponse getUploadTokenResult() {
		return uploadTokenResult;
	}
	
	/**
	 * 请求上传圈子图片的token
	 */
	public void requestUploadPicToken(int picNumber) {
		// Asks for upload tokens for picNumber pictures in one call. The count is sent as a
		// decimal string under num, so 3 becomes "3", and the reply uses id 3018.
		uploadTokenResult = new UploadTokenResponse();
		Map<String, String> params = new HashMap<String, String>();
		params.put("num", picNumber + "");
		String url = App.getInstance().getAppConfig().getBaseUrl() + "group/getUploadGroupPicToken";
		startTask(url, params, uploadTokenResult,
				3018);
	}
	
	/**
	 * 请求物品分类列表
	 */
	public void requestItemCategories(){
		itemCategories = new ItemTypeList();
		
		// The category list is fetched whole, with an empty parameter map.
		Map<String, String> params = new HashMap<String, String>();
		
		String url = App.getInstance().getAppConfig().getBaseUrl()
				+ "category/getItemCategories";
		startTask(url, params, itemCategories,
				3006);
	}
	
	/**
	 * 根据分类Id获取信息
	 */
    public void requestCategoryById(){
    	categoryById = new ItemCategoryInfo();
		Map<String, String> params = new HashMap<String, String>();
		// The category comes from the logged-in user's info, not from an argument, so App must
		// already hold a user.
		params.put("categoryId", App.getInstance().getUserInfo().getCategoryId() + "");
		
		String url = App.getInstance().getAppConfig().getBaseUrl()
				+ "category/getCategoryById";
		startTask(url, params, categoryById,
				3007);
    }
	
	/**
	 * 申请上传文件
	 * @param path 文件地址
	 * @return 文件名
	 */
	public String uploadFile(String path){
		// Stays empty when the path is blank or reading the file throws, so an empty return means
		// no apply request was started.
		String result = "";
        try{
            if(StringUtil.isEmpty(path)){
                return result;
            }
            File file = new File(path);
             
            File sdfile = new File("/mnt/extSdCard/移动支付接口智能SDK版.pdf"); 
            if(sdfile.canRead()) 
            { 
                Log.d("model", "可以读"); 
            } 
            else {
                Log.d("model", "不可以读"); 
            } 
            // The digest helper runs twice, first over the file's bytes and then over that first
            // digest. The hex form of the second result is what goes out as md5.
            String md5 = Md5Util.toHex(Md5Util.computeMd5(new java.io.ByteArrayInputStream(Md5Util.computeMd5(new FileInputStream(file)))));
            // Only the bare name is returned, so /sdcard/DCIM/a.jpg gives a.jpg. It is returned as
            // soon as the request is started, not when the server answers.
            result = file.getName();
            applyUploadResult = new UploadInfo();
			Map<String, String> params = new HashMap<String, String>();
			params.put("md5", md5);
			params.put("fileName", result);
			
			String url = App.getInstance().getAppConfig().getBaseUrl()
					+ "file/applyUpload";
			startTask(url, params, applyUploadResult,
					3005);
        }catch(IOException ex){
             logger.error("upload file error", ex); 
        }
        return result;
	}
	
	/**
	 * 
	 * 获取所有物品信息
	 * 
	 * @param page
	 */
	public void requestItemList(int page) {
		itemListResult = new ItemList();
		Map<String, String> params = new HashMap<String, String>();
		// The page number is sent under the name applyTime.
		params.put("applyTime", String.valueOf(page));

		String url = App.getInstance().getAppConfig().getBaseUrl() + "item/listItems";
		startTask(url, params, itemListResult,
				3001);

	}
	
	/**
	 *
	 * 推送新商品
	 *
	 */
	public void publishItem(String itemName, String itemPrice, String contentId,
			String customCate, String tags, int isOriginal) {
		publishItemResult = new ItemCodeResponse();
		Map<String, String> params = new HashMap<String, String>();
		params.put("itemName", itemName);
		params.put("itemPrice", itemPrice);
		params.put("contentId", contentId);
		params.put("customCate", customCate);
		params.put("tags", tags);
		params.put("isOriginal", String.valueOf(isOriginal));

		String url = App.getInstance().getAppConfig().getBaseUrl() + "item/publishItem";
		startTask(url, params, publishItemResult,
				3002);
	}
	
	/**
	 *
	 * 评论
	 *
	 */
	public void commentGroup(long groupId, String content) {
		// The reply, id 3019, is a GroupCommentResponse that carries only the new comment's id.
		commentResult = new GroupCommentResponse();
		Map<String, String> params = new HashMap<String, String>();
		params.put("groupId", groupId + "");
		params.put("content", content);
		String url = App.getInstance().getAppConfig().getBaseUrl() + "group/commentGroup";
		startTask(url, params, commentResult,
				3019);
	}
	
	/**
	 * 获取评论列表
	 */
	public void requestCommentList(long groupId, int page) {
		commentListResult = new GroupCommentListResponse();
		Map<String, String> params = new HashMap<String, String>();
		params.put("groupId", groupId + "");
		// Paging works as in requestItemList: the page number travels under applyTime, here next
		// to groupId.
		params.put("applyTime", page + "");

		String url = App.getInstance().getAppConfig().getBaseUrl() + "group/getCommentList";
		startTask(url, params, commentListResult,
				3020);

	}
	
	/**
	 * 更新商品信息
	 */
	public void updateItem(String itemCode, String itemName, String itemPrice,
			String customCate, String tags) {
		updateItemResult = new BaseResponse();
		Map<String, String> params = new HashMap<String, String>();
		params.put("itemCode", itemCode);
		params.put("itemName", itemName);
		params.put("itemPrice", String.valueOf(itemPrice));
		params.put("customCate", customCate);
		params.put("tags", tags);
		String url = App.getInstance().getAppConfig().getBaseUrl() + "item/updateItem";
		startTask(url, params, updateItemResult,
				3003);
	}
	
	/**
	 * 物品分享
	 * 
	 * @param itemCode
	 *            分享商品的code
	 */
	public void shareItem(String itemCode) {

		shareResult = new ShareResult();
		Map<String, String> params = new HashMap<String, String>();
		params.put("itemCode", itemCode);
		String url = App.getInstance().getAppConfig().getBaseUrl() + "item/shareItem";
		startTask(url, params, shareResult,
				3008);
	}
	
	/**
	 *
	 * 更新商品信息的位置和状态
	 *
	 */
	public void updateItemPositionAndStatus(int itemPosition, String itemCode) {

		// Uses the same path as updateItem but id 3004, so the two replies differ only by id.
		updateItemResult = new BaseResponse();
		Map<String, String> params = new HashMap<String, String>();
		params.put("position", String.valueOf(itemPosition));
		params.put("itemCode", itemCode);
		// The status is fixed at 4 whatever the item's current state. The position is the caller's
		// index sent as a string, so 2 becomes "2".
		params.put("itemStatus", String.valueOf(4));
		// Set before startTask, so the mode is already 3 when this request is issued.
		setDisplayMode(3);
		String url = App.getInstance().getAppConfig().getBaseUrl() + "item/updateItem";
		startTask(url, params, updateItemResult,
				3004);
	}
	
	/**
	 * 请求全部圈子动态
	 * @param beginTime 为0时使用当前时间
	 */
	public void requestAllGroups(long beginTime) {
		if (beginTime == 0) {
			beginTime = System.currentTimeMillis();
		}

		groupListResult = new GroupListResponse();
		Map<String, String> params = new HashMap<String, String>();
		params.put("beginTime", String.valueOf(beginTime));
		// endTime is always sent as 1, whatever beginTime is.
		params.put("endTime", String.valueOf(1));
		String url = App.getInstance().getAppConfig().getBaseUrl() + "group/getAllList";
		startTask(url, params, groupListResult,
				3011);
	}
	
	/**
	 * 查询更早的圈子动态
	 * 
	 * @param beginTime 为0时使用当前时间
	 */
	public void requestAllGroupsEarlier(long beginTime) {
		if (beginTime == 0) {
			beginTime = System.currentTimeMillis();
		}

		groupListResult = new GroupListResponse();
		Map<String, String> params = new HashMap<String, String>();
		params.put("beginTime", String.valueOf(beginTime));
		params.put("endTime", String.valueOf(1));
		String url = App.getInstance().getAppConfig().getBaseUrl() + "group/getAllList";
		// Same path and parameters as requestAllGroups; only id 3012 differs.
		startTask(url, params, groupListResult,
				3012);
	}
	
	/**
	 * 加载我的圈子动态
	 * 
	 * @param uin
	 *            ：用户的uin
	 * @param beginTime 为0时使用当前时间
	 */
	public void requestMyGroups(long uin, long beginTime) {
		if (beginTime == 0) {
			beginTime = System.currentTimeMillis();
		}

		groupListResult = new GroupListResponse();
		Map<String, String> params = new HashMap<String, String>();
		// Adds uin to the same beginTime and endTime pair as the all-groups call, but against
		// group/getMyList.
		params.put("uin", String.valueOf(uin));
		params.put("beginTime", String.valueOf(beginTime));
		params.put("endTime", String.valueOf(1));
		String url = App.getInstance().getAppConfig().getBaseUrl() + "group/getMyList";
		startTask(url, params, groupListResult,
				3013);
	}

	/**
	 * 查询更早的我的圈子动态
	 * 
	 * @param uin
	 *            ：用户的uin
	 * @param beginTime 为0时使用当前时间
	 */
	public void requestMyGroupsEarlier(long uin, long beginTime) {
		if (beginTime == 0) {
			beginTime = System.currentTimeMillis();
		}

		groupListResult = new GroupListResponse();
		Map<String, String> params = new HashMap<String, String>();
		params.put("uin", String.valueOf(uin));
		params.put("beginTime", String.valueOf(beginTime));
		params.put("endTime", String.valueOf(1));
		String url = App.getInstance().getAppConfig().getBaseUrl() + "group/getMyList";
		// Identical to requestMyGroups apart from id 3014.
		startTask(url, params, groupListResult,
				3014);
	}
	
	/**
	 * 发起群组讨论
	 * 
	 * @param groupContent
	 *            群组内容
	 * @param groupPics
	 *            图片，可为null
	 * @param groupLocalPics
	 *            本地图片，可为null
	 */
	public void publishGroup(String groupContent, int groupScope, String groupPics,
			String groupLocalPics) {
		publishGroupResult = new GroupInfoResponse();
		Map<String, String> params = new HashMap<String, String>();
		params.put("groupContent", groupContent);
		params.put("groupScope", String.valueOf(groupScope));
		// A null picture string leaves its key out of the map entirely; an empty value is not sent
		// in its place.
		if (groupPics != null) {
			params.put("groupPics", groupPics);
		}
		if (groupLocalPics != null) {
			params.put("groupLocalPics", groupLocalPics);
		}
		String url = App.getInstance().getAppConfig().getBaseUrl() + "group/publishGroup";
		startTask(url, params, publishGroupResult,
				3015);
	}
	
	/**
	 * 对群组讨论点赞
	 * @param groupId
	 */
	public void likeGroup(long groupId) {
		groupActionResult = new BaseResponse();
		Map<String, String> params = new HashMap<String, String>();
		params.put("groupId", String.valueOf(groupId));
		String url = App.getInstance().getAppConfig().getBaseUrl() + "group/likeGroup";
		startTask(url, params, groupActionResult,
				3016);
	}
	
	/**
	 * 删除群组讨论
	 * @param groupId
	 */
	public void deleteGroup(long groupId) {
		groupActionResult = new BaseResponse();
		Map<String, String> params = new HashMap<String, String>();
		params.put("groupId", String.valueOf(groupId));
		// As in updateItemPositionAndStatus, mode 3 is set before the request is issued.
		setDisplayMode(3);
		String url = App.getInstance().getAppConfig().getBaseUrl() + "group/deleteGroup";
		startTask(url, params, groupActionResult,
				3017);
	}
	
	public ItemTypeList getItemCategories(){
		return itemCategories;
	}
	
	public ItemCategoryInfo getCategoryById(){
		return categoryById;
	}
	
	public UploadInfo getApplyUploadResult(){
		return applyUploadResult;
	}
	
	public ItemCodeResponse getPublishItemResult() {
		return publishItemResult;
	}
	
	public ItemList getItemListResult() {
		return itemListResult;
	}
	
	public BaseResponse getUpdateItemResult() {
		return updateItemResult;
	}
	
	public GroupListResponse getGroupListResult() {
		return groupListResult;
	}
	
	public GroupInfoResponse getPublishGroupResult() {
		return publishGroupResult;
	}
	
	public BaseResponse getGroupActionResult() {
		return groupActionResult;
	}
	
	public ShareResult getShareResult() {
		return shareResult;
	}
	
	public GroupCommentResponse getCommentResult() {
		return commentResult;
	}
	
	public GroupCommentListResponse getCommentListResult() {
		return commentListResult;
	}
	
	/**
	 * Delete replies (3004, 3017) come back as a Bundle under display mode 3; the mode goes back
	 * to 1 here so that later replies reach the screen by request id again.
	 */
	@Override
	public void notifyBundle(Bundle params) {
		setDisplayMode(1);
		super.notifyBundle(params);
	}
}
