/*
 * Starts the chat requests: sending a text message and fetching a token for uploading message
 * pictures. Each method builds a fresh response object and fills a parameter map. It hands both to
 * BaseApi.startTask with its own request code, and the matching getter returns the object from the
 * latest call.
 */
package com.torritec.niuren.modules.home.request;

import com.torritec.niuren.base.App;
import com.torritec.niuren.base.api.BaseApi;
import com.torritec.niuren.modules.my.model.UploadTokenResponse;

import java.util.HashMap;
import java.util.Map;

public class ChatModel extends BaseApi {
	private ChatResult sendResponse;
	private UploadTokenResponse uploadTokenResponse;

	public void sendMessage(long from, long to, long clientId, String content) {
		sendResponse = new ChatResult();
		Map<String, String> params = new HashMap<String, String>();
		params.put("from", String.valueOf(from));
		params.put("to", String.valueOf(to));
		params.put("content", content);
		params.put("clientId", String.valueOf(clientId));
		// Set before startTask so it goes with this request; the token request uses mode 1
		// instead.
		this.setDisplayMode(3);
		this.startTask(App.getInstance().getAppConfig().getBaseUrl() + "message/sendMessage", params, sendResponse, 1201);
	}

	public void requestUploadToken() {
		uploadTokenResponse = new UploadTokenResponse();
		Map<String, String> params = new HashMap<String, String>();
		this.setDisplayMode(1);
		this.startTask(App.getInstance().getAppConfig().getBaseUrl() + "message/getUploadMsgPicToken",
				params, uploadTokenResponse, 1203);
	}

	public ChatResult getSendResponse() {
		return sendResponse;
	}

	public UploadTokenResponse getUploadTokenResponse() {
		return uploadTokenResponse;
	}
}
