/*
 * Runs two-step password setup on PwdInitActivity. The first click stores the entered password and
 * clears the six digit fields for a repeat entry. The second click compares the two entries, then
 * either offers a reset dialog or sends the update to the password model.
 */
package com.torritec.niuren.modules.my.activity;

import android.view.View;

import com.torritec.niuren.R;

class PwdInitClickListener implements View.OnClickListener {
    /**
     * Package-visible so PwdResetDialogListener can reach the digit fields through this listener.
     */
    final PwdInitActivity activity;

    PwdInitClickListener(PwdInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A counter of 0 means first entry; it becomes 1 so the next click runs the confirmation
        // branch.
        if (activity.counter == 0) {
            activity.password = activity.readPassword();
            activity.themeText.setText(R.string.second_input_password);
            activity.digit1.setText("");
            activity.digit2.setText("");
            activity.digit3.setText("");
            activity.digit4.setText("");
            activity.digit5.setText("");
            activity.digit6.setText("");
            activity.counter = 1;
        } else {
            String password = activity.readPassword();
            // On a mismatch, counter stays 1 and activity.password is kept. The dialog's reset
            // only clears the digits, so the next entry is again compared with the first one.
            if (!activity.password.equals(password)) {
                activity.showConfirmDialog(activity.getResources()
                        .getString(R.string.second_verify_password), "",
                        new PwdResetDialogListener(PwdInitClickListener.this), null);
            } else {
                activity.counter = 0;
                String oldPassword = activity.app.getConfig().getString(
                        "key_pwd");
                // When no key_pwd is stored, an empty string is sent as the old password.
                if (oldPassword == null) {
                    oldPassword = "";
                }
                // Success is shown and the password kept only when the server accepts it (4009).
                activity.passwordModel.updatePassword(oldPassword,
                        activity.password);
            }
        }
    }
}
