/*
 * Reads the serverId and clientId numbers from a send-message reply after the base response parses
 * the shared fields; the returned result comes only from the base parse.
 */
package com.torritec.niuren.modules.home.request;

import com.torritec.niuren.base.api.response.BaseResponse;

import org.json.JSONObject;

public class ChatResult extends BaseResponse {
	private long serverId;
	private long clientId;

	@Override
	public boolean parseFrom(JSONObject jd) {

		boolean parseResult = super.parseFrom(jd);
		if(jd != null) {
			try{
				serverId = jd.optLong("serverId");
				clientId = jd.optLong("clientId");
			} catch (Exception e) {
				logger.log("Get SendMsgVo error", e);
			}
		}
		return parseResult;
	}

	public long getServerId() {
		return serverId;
	}

	public long getClientId() {
		return clientId;
	}
}
