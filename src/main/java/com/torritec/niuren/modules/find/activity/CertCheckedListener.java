/*
 * Handles the certification switch on the publish screen. Checking it while the logged-in user's
 * cert type is 0 asks whether to go and certify, and both dialog buttons keep a reference to this
 * listener.
 */
package com.torritec.niuren.modules.find.activity;

import android.widget.CompoundButton;

import com.torritec.niuren.base.App;

/**
 * 选中时若尚未认证，则提示是否去认证
 * 
 */
class CertCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final GroupNewPublishActivity publishActivity;

	CertCheckedListener(GroupNewPublishActivity activity) {
		this.publishActivity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Nothing is shown when the switch is unchecked, or when it is checked with a cert type
		// other than 0.
		if (isChecked && App.getInstance()
				.getUserInfo().getCertType() == 0) {
			publishActivity.showConfirmDialog("提示",
					
					"您还没有认证，是否去认证？", new CertDialogClickListener(this),
					new CancelDialogListener(this));
		}

	}

}
