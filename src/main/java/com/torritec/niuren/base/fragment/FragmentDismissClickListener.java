/*
 * Second button of the fragment's force-update prompt. It closes the dialog and does nothing else.
 */
package com.torritec.niuren.base.fragment;

import android.content.DialogInterface;

class FragmentDismissClickListener implements DialogInterface.OnClickListener {
    final BaseFragment fragment;

    FragmentDismissClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
