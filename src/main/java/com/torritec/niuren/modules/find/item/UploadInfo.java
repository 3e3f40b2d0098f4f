/*
 * Holds the upload token, content id and key read from a response; each is an empty string when
 * its key is missing and stays null if json is null.
 */
package com.torritec.niuren.modules.find.item;

import com.torritec.niuren.base.api.response.BaseResponse;

import org.json.JSONObject;

public class UploadInfo extends BaseResponse{
	private String uploadToken;
	private String contentId;
	private String key;
	
	@Override
	public boolean parseFrom(JSONObject json) {
		boolean parseResult = super.parseFrom(json);
		if(json != null){
			uploadToken = json.optString("uploadToken");
			contentId = json.optString("contentId");
			key = json.optString("key");
		}
		return parseResult;
	}

	public String getUploadToken() {
		return uploadToken;
	}

	public String getContentId() {
		return contentId;
	}

	public String getKey() {
		return key;
	}
}
