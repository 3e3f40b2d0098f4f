/*
 * Background task that posts freelance certification data to the updateProInfo endpoint and
 * reports the outcome to its CertStore. Values are captured as final primitives and strings at
 * construction, so later changes to the user do not alter what is sent.
 */
package com.torritec.niuren.modules.certification.update;

import com.torritec.niuren.base.App;
import com.torritec.niuren.base.result.ApiResult;
import com.torritec.niuren.common.image.HttpClient;

import java.util.HashMap;
import java.util.Map;

class FreelanceProInfoThread extends Thread {
    final CertStore owner;
    private final int proType;
    private final long categoryId;
    private final String categoryName;
    private final String func;

    FreelanceProInfoThread(CertStore owner, int proType, long categoryId, String categoryName, String func) {
        this.owner = owner;
        this.proType = proType;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.func = func;
    }

    @Override
    public void run() {
        try {

            String url = App.getInstance().getAppConfig().getBaseUrl() +
                    "user/info/updateProInfo";
            Map<String, String> params = new HashMap<>();
            params.put("proType", String.valueOf(proType));
            // Numbers go out as decimal strings; for example, categoryId 42 is sent as "42".
            params.put("categoryId", String.valueOf(categoryId));
            params.put("categoryName", categoryName);
            // func is the only mode-specific field sent; no company or school parameters are
            // included.
            params.put("func", func);

            // Any exception, whether from building the URL or from the request, skips onSyncResult
            // and is logged through the owner, so the user stays unsynced.
            ApiResult result = HttpClient.request(url, params);
            owner.onSyncResult(result);
        } catch (Exception e) {
            owner.logger.log("Update freelance proInfo  error!", e);
        }
    }
}
