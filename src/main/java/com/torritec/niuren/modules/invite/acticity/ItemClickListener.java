/*
 * Toggles a contact's selection when its row is tapped. It updates the row's check mark, the
 * Contact's checked flag, the activity's selectedPhones and selectedCount together. It then shows
 * progress in the title as selected/total, for example 3/40.
 */
package com.torritec.niuren.modules.invite.acticity;

import android.view.View;
import android.widget.AdapterView;

import com.torritec.niuren.R;
import com.torritec.niuren.modules.invite.model.Contact;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final InviteFriendActivity activity;

	ItemClickListener(InviteFriendActivity pActivity) {
		this.activity = pActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int pIndex,
			long id) {
		View checkedView = view.findViewById(R.id.invite_checked);
		if (!((Contact) activity.contacts.get(pIndex)).isChecked()) {
			checkedView.setVisibility(View.VISIBLE);
			((Contact) activity.contacts.get(pIndex)).setChecked(true);
			activity.selectedPhones.add(((Contact) activity.contacts
					.get(pIndex)).getMobile());
			activity.selectedCount += 1;
		} else {
			checkedView.setVisibility(View.GONE);
			((Contact) activity.contacts.get(pIndex)).setChecked(false);
			// List.remove(Object) drops only the first equal number, so two contacts sharing a
			// mobile each remove one entry.
			activity.selectedPhones.remove(((Contact) activity.contacts
					.get(pIndex)).getMobile());
			activity.selectedCount -= 1;
		}
		activity.titleText.setText(activity.selectedCount + "/"
				+ activity.contacts.size());
	}
}
