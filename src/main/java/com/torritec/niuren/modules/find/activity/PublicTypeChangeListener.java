package com.torritec.niuren.modules.find.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.torritec.niuren.R;

/**
 * The second radio button selects mode 1 and shows the price input; any other choice selects mode
 * 2 and hides the price.
 */
class PublicTypeChangeListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    private final ItemPublishActivity activity;

    PublicTypeChangeListener(ItemPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(checkedId == R.id.public_type_rb2) {
            activity.publishModeValue = 1;
            activity.priceEdit.setHint("\uffe50");
            activity.priceEdit.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.public_rmb_tv).setVisibility(View.VISIBLE);
        } else {
            activity.publishModeValue = 2;
            activity.priceEdit.setVisibility(View.GONE);
            activity.findViewById(R.id.public_rmb_tv).setVisibility(View.GONE);
        }
    }
}
