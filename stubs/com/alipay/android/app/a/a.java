/* Stand-in for the Alipay SDK's resource table (com.alipay.android.app.a.a), which its alert
 * dialog com.alipay.android.app.d.a reads: each method returns the id of the app's resource that
 * the dialog uses, taken from com.torritec.niuren.R. */
package com.alipay.android.app.a;

import com.torritec.niuren.R;

public class a {
	/** Layout of the alert dialog. */
	public static int l() {
		return R.layout.dialog_alert;
	}

	/** Theme of the alert dialog. */
	public static int m() {
		return R.style.AlertDialog;
	}

	/** Left button. */
	public static int p() {
		return R.id.left_button;
	}

	/** Right button. */
	public static int q() {
		return R.id.right_button;
	}

	/** Divider between the two buttons. */
	public static int r() {
		return R.id.dialog_split_v;
	}

	/** Title text. */
	public static int s() {
		return R.id.dialog_title;
	}

	/** Message text. */
	public static int t() {
		return R.id.dialog_message;
	}

	/** Image shown and hidden with the title. */
	public static int u() {
		return R.id.dialog_divider;
	}

	/** Panel for a custom view. */
	public static int v() {
		return R.id.dialog_content_view;
	}

	/** Button panel. */
	public static int w() {
		return R.id.dialog_button_group;
	}
}
