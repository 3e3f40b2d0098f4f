package com.torritec.niuren.modules.my.model;

import com.torritec.niuren.base.api.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reply to the upload-token requests (head picture, chat picture, group pictures): one entry per
 * file, at the same index in each list. picUrls holds the address the file will have once
 * uploaded, uploadTokens and keys are handed to the upload service.
 */
public class UploadTokenResponse extends BaseResponse {

	private List<String> picUrls;
	private List<String> uploadTokens;
	private List<String> keys;

	@Override
	public boolean parseFrom(JSONObject json) {
		boolean parseOk = super.parseFrom(json);
		if (json != null) {
			// A missing list reads as an empty one.
			picUrls = toList(json.optJSONArray("picUrls"));
			uploadTokens = toList(json.optJSONArray("uploadTokens"));
			keys = toList(json.optJSONArray("keys"));
		}
		return parseOk;
	}

	private static List<String> toList(JSONArray array) {
		List<String> list = new ArrayList<String>();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				list.add(array.optString(i));
			}
		}
		return list;
	}

	public List<String> getPicUrls() {
		return picUrls;
	}

	public List<String> getUploadTokens() {
		return uploadTokens;
	}

	public List<String> getKeys() {
		return keys;
	}
}
