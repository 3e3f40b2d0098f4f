/*
 * Click handler that closes FirstCategoryActivity through finish, so no result is set for its
 * caller here.
 */
package com.torritec.niuren.modules.certification.activity;

import android.view.View;

class FirstCategoryBackListener implements View.OnClickListener {
    final FirstCategoryActivity activity;

    FirstCategoryBackListener(FirstCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
