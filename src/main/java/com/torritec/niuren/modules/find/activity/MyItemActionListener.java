/*
 * Handles the swipe actions and clicks on the user's own item list. The actions share, edit,
 * delete and open items in MyItemActivity's items list. List positions are one ahead of list
 * indexes because of a leading row. Work is handed to publicsPresenter or to other screens.
 */
package com.torritec.niuren.modules.find.activity;

import android.content.Intent;
import android.os.Build;
import android.widget.ListView;

import com.torritec.niuren.common.ui.SwipeDeleteListener;
import com.torritec.niuren.common.image.Analytics;
import com.torritec.niuren.modules.share.acvitity.ItemActivity;

class MyItemActionListener implements SwipeDeleteListener.SwipeCallback {

    final MyItemActivity activity;

    MyItemActionListener(MyItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThirdAction(int position) {
        // the third button is "delete"
        onDismiss(activity.listView, new int[] { position });
    }

    @Override
    public void onSecondAction(int position) {
        // 编辑
        Intent intent = new Intent(activity, ItemPublishActivity.class);
        // Index position minus 1 skips the leading row, so position 1 is the first item.
        // itemOptType 2 goes with the edit action.
        intent.putExtra("itemCode", activity.items.get(position - 1).getItemCode());
        intent.putExtra("itemOptType", 2);
        activity.startActivity(intent);
    }

    @Override
    public void onFirstAction(int position) {
        // 转发
        activity.publicsPresenter.shareItem(activity.items.get(position - 1).getItemCode());
        Analytics.recordEvent("find_item_share");
    }

    @Override
    public void onDismiss(ListView listView, int[] reverseSortedPositions) {
        // 删除
        for (int position : reverseSortedPositions) {
            // Each dismissed position goes to the presenter together with its item index and code,
            // in the reverse-sorted order supplied.
            activity.publicsPresenter.updateItemPositionAndStatus(position - 1,
                    activity.items.get(position - 1).getItemCode());
        }
    }

    @Override
    public void onItemClick(int position) {
        // Below API 12 the click position arrives one lower, so it is raised first. A raw 0 there
        // becomes 1 and maps to index 0, the same as a raw 1 on newer versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
            position = position + 1;
        }
        Intent intent = new Intent(activity, ItemActivity.class);
        intent.putExtra("itemName", activity.items.get(position - 1).getItemName());
        intent.putExtra("itemCode", activity.items.get(position - 1).getItemCode());
        activity.startActivity(intent);
    }

}
