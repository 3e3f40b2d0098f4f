/*
 * Dialog button handler that opens the complaint screen for one group news entry. It passes a
 * fixed complaint type, the entry id as a string, and the entry content.
 */
package com.torritec.niuren.modules.find.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.torritec.niuren.modules.home.activity.ComplaintActivity;

class GroupNewComplaintListener implements DialogInterface.OnClickListener {

    final GroupNewItemLongClickListener listener;

    private final int position;


    GroupNewComplaintListener(GroupNewItemLongClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent toComplaintIntent = new Intent(
                listener.activity.context,
                ComplaintActivity.class);
        toComplaintIntent.putExtra("complaintType",
                3);
        toComplaintIntent.putExtra("complaintId",
                listener.activity.groupNews.get(position - 1)
                        .getId() + "");
        toComplaintIntent.putExtra("complaintContent",
                listener.activity.groupNews.get(position - 1)
                        .getContent());
        listener.activity.context.startActivity(toComplaintIntent);
        // The dialog is dismissed only after the new activity has been started.
        dialog.dismiss();
    }
}
