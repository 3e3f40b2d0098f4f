/*
 * Background task that posts worker certification data to the updateProInfo endpoint and passes
 * the response to CertStore.onSyncResult. It carries the most fields of the three mode threads:
 * company, work age and title, in addition to the shared type and category values captured at
 * construction.
 */
package com.torritec.niuren.modules.certification.update;

import com.torritec.niuren.base.App;
import com.torritec.niuren.base.result.ApiResult;
import com.torritec.niuren.common.image.HttpClient;

import java.util.HashMap;
import java.util.Map;

class WorkerProInfoThread extends Thread {
    final CertStore owner;
    private final int proType;
    private final long categoryId;
    private final String categoryName;
    private final String companyName;
    private final int workage;
    private final String title;


    WorkerProInfoThread(CertStore owner, int proType, long categoryId, String categoryName,
                            String companyName, int workage, String title) {
        this.owner = owner;
        this.proType = proType;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.companyName = companyName;
        this.workage = workage;
        this.title = title;
    }

    @Override
    public void run() {
        try {

            String url = App.getInstance().getAppConfig().getBaseUrl() +
                    "user/info/updateProInfo";
            Map<String, String> params = new HashMap<>();
            // proType, categoryId and workage are converted to strings; for example, workage 5
            // becomes "5".
            params.put("proType", String.valueOf(proType));
            params.put("categoryId", String.valueOf(categoryId));
            params.put("categoryName", categoryName);
            // companyName and title are passed as given, so a null here is placed in the map as a
            // null value.
            params.put("companyName", companyName);
            params.put("workage", String.valueOf(workage));
            params.put("title", title);

            ApiResult result = HttpClient.request(url, params);
            // The owner decides success from the result; a null result is treated as a failure and
            // only logged.
            owner.onSyncResult(result);
        } catch (Exception e) {
            // Exceptions never reach the pool thread; they are logged, and the user record stays
            // unsynced.
            owner.logger.log("Update worker proInfo  error!", e);
        }
    }
}
