/*
 * Background thread that fills the certification activity's suggestion fields from
 * CertCategoryRepository, then posts message 0 to the activity's handler. Type 2 or 3 loads
 * company names and their pinyin list; any other value, including 1, loads school names and
 * pinyin.
 */
package com.torritec.niuren.modules.certification.activity;

import com.torritec.niuren.common.image.data.CertCategoryRepository;

class CertDataLoader extends Thread {
    final CertActivity activity;
    private final int type;

    CertDataLoader(CertActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        // worker (2) and freelance (3) share the work suggestions
        if (type == 2 || type == 3) {
            activity.suggestionsArray = CertCategoryRepository.getInstance().getCompanyNames();
            activity.companySuggestions = CertCategoryRepository.getInstance().getCompanyPinyinList();
            // Sent only after both fields are assigned, so the handler sees a matching names and
            // pinyin pair.
            activity.handler.sendEmptyMessage(0);
        } else {
            activity.suggestionsArray = CertCategoryRepository.getInstance().getSchoolNames();
            activity.companySuggestions = CertCategoryRepository.getInstance().getSchoolPinyinList();
            activity.handler.sendEmptyMessage(0);
        }

    }
}
