/*
 * Click handler that closes SecondCategoryActivity through finish without setting a result.
 */
package com.torritec.niuren.modules.certification.activity;

import android.view.View;

class SecondCategoryBackListener implements View.OnClickListener {
    final SecondCategoryActivity activity;

    SecondCategoryBackListener(SecondCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
