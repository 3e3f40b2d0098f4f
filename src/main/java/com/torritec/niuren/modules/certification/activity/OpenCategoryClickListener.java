/*
 * Click handler that reuses SecondCategoryActivity as a picker for year items from CategoryCache,
 * passing them as a JSON string under childData with proType 4 and request code 3.
 */
package com.torritec.niuren.modules.certification.activity;

import android.content.Intent;
import android.view.View;

import com.torritec.niuren.common.image.data.CategoryCache;

class OpenCategoryClickListener implements View.OnClickListener {
    final CertExtraActivity activity;

    OpenCategoryClickListener(CertExtraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SecondCategoryActivity.class);
        intent.putExtra("childData", CategoryCache.getInstance().getYearItems().toString());
        // Value 4 lies outside the 1 to 3 certification types set by CertTypeChangeListener.
        intent.putExtra("proType", 4);
        activity.startActivityForResult(intent, 3);
    }
}
