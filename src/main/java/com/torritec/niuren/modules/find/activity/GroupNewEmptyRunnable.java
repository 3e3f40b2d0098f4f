/*
 * Runnable bound to the group news activity. Its run method does nothing, so posting it has no
 * effect.
 */
package com.torritec.niuren.modules.find.activity;

class GroupNewEmptyRunnable implements Runnable {

    final GroupNewActivity activity;

    GroupNewEmptyRunnable(GroupNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

    }
}
