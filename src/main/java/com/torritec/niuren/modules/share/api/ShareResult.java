/*
 * Reads the share link and title from the top level of the response, beside what the base parse
 * reads. optString does not throw, so no catch is needed, and a missing key gives an empty string.
 */
package com.torritec.niuren.modules.share.api;

import com.torritec.niuren.base.api.response.BaseResponse;

import org.json.JSONObject;

public class ShareResult extends BaseResponse {
    private String url;
    private String title;

    @Override
    public boolean parseFrom(JSONObject json) {
        boolean result = super.parseFrom(json);
        if (json != null) {
            this.url = json.optString("url");
            this.title = json.optString("title");
        }

        return result;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
