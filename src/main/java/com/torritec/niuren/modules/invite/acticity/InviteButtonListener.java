/*
 * Handles the top bar invite button. With no contacts selected, it shows a prompt dialog asking
 * the user to choose friends. Otherwise it opens an SMS composer addressed to the selected phones,
 * with the invite text as the body. It then records an analytics event tagged with the channel the
 * activity was launched from.
 */
package com.torritec.niuren.modules.invite.acticity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torritec.niuren.R;
import com.torritec.niuren.common.image.Analytics;
import com.torritec.niuren.common.image.StringUtil;
import com.torritec.niuren.common.metrics.HttpReport;

class InviteButtonListener implements View.OnClickListener {

	final InviteFriendActivity activity;

	InviteButtonListener(InviteFriendActivity pActivity) {
		this.activity = pActivity;
	}

	public void onClick(View v) {
		if (activity.selectedCount == 0) {
			// 如果没有选中就提示需要选择
			String title = activity.getResources().getString(
					R.string.invite_choose_friends);
			String msg = "";
			// 验证提示框
			activity.showConfirmDialog(title, msg, new DismissDialogListener(
					this), null);
		} else {
			// 发送短信
			Uri smsToUri = Uri.parse("smsto:"
					+ StringUtil.join(activity.selectedPhones));

			Intent localIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			localIntent.putExtra("sms_body", activity.getResources()
					.getString(R.string.invite_url));

			activity.startActivity(localIntent);

			// 记事
			HttpReport report = new HttpReport();
			report.add("type", activity.getIntent().getStringExtra(
					"inviteChannel"));
			Analytics.recordEventData("comm_invite", report);
		}
	}
}
