/*
 * Background task that posts student certification data, including the school name, to the
 * updateProInfo endpoint and hands the response to CertStore.onSyncResult. All values are fixed at
 * construction, so the request sends exactly what the update call received.
 */
package com.torritec.niuren.modules.certification.update;

import com.torritec.niuren.base.App;
import com.torritec.niuren.base.result.ApiResult;
import com.torritec.niuren.common.image.HttpClient;

import java.util.HashMap;
import java.util.Map;

class StudentProInfoThread extends Thread {
    final CertStore owner;
    private final int proType;
    private final long categoryId;
    private final String categoryName;
    private final String schoolName;

    StudentProInfoThread(CertStore owner, int proType, long categoryId, String categoryName,
                            String schoolName) {
        this.owner = owner;
        this.proType = proType;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.schoolName = schoolName;
    }

    @Override
    public void run() {
        try {

            String url = App.getInstance().getAppConfig().getBaseUrl() +
                    "user/info/updateProInfo";
            Map<String, String> params = new HashMap<>();
            params.put("proType", String.valueOf(proType));
            // The long id is turned into a decimal string, since the request takes only string
            // parameters.
            params.put("categoryId", String.valueOf(categoryId));
            params.put("categoryName", categoryName);
            // schoolName is the only mode-specific field; company and func are not sent for
            // students.
            params.put("schoolName", schoolName);

            ApiResult result = HttpClient.request(url, params);
            // Reached only when the request returns without throwing; a thrown exception goes to
            // the catch, so the sync flag is never set.
            owner.onSyncResult(result);
        } catch (Exception e) {
            owner.logger.log("Update student proInfo  error!", e);
        }
    }
}
