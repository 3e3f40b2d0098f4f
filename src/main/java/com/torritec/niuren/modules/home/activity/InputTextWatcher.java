package com.torritec.niuren.modules.home.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * With an empty input the add-picture button is shown in place of the send button; with text,
 * the send button.
 */
class InputTextWatcher implements TextWatcher {
	final CommunicationActivity activity;

	InputTextWatcher(CommunicationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only afterTextChanged acts, so the buttons follow the final text after every edit,
		// including setText and clearing. A lone space counts as text and shows send.
		if (s.length() == 0) {
			activity.addImageButton.setVisibility(View.VISIBLE);
			activity.sendButton.setVisibility(View.GONE);
		} else {
			activity.addImageButton.setVisibility(View.GONE);
			activity.sendButton.setVisibility(View.VISIBLE);
		}
	}
}
