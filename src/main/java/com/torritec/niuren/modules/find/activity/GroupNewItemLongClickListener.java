/*
 * Long-press handler that shows a three-button dialog offering a complaint about the pressed
 * entry.
 */
package com.torritec.niuren.modules.find.activity;

import android.view.View;
import android.widget.AdapterView;

class GroupNewItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final GroupNewActivity activity;

    GroupNewItemLongClickListener(GroupNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Only the last listener is supplied, and it receives position minus one, which it then
        // reduces once more.
        activity.showThreeButtonDialog("", null,
                null,
                null, null, null, new GroupNewComplaintListener(this, position - 1));
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
