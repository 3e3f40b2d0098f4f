/*
 * Lists the signed-in user's own published items, taken from the local cache when it has any and
 * otherwise fetched from the server page by page. Rows offer swipe actions labelled share, edit
 * and delete, and a top-bar button opens the item publisher. FindApi results arrive in
 * onCodeChanged: code 3001 appends a page of items and 3008 opens the share sheet. Notification
 * 3004 removes an item from both the cache and the list. A newly published item comes back through
 * onActivityResult and is inserted at the top.
 */
package com.torritec.niuren.modules.find.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.common.item.ItemEntity;
import com.torritec.niuren.common.ui.SwipeDeleteListener;
import com.torritec.niuren.common.ui.draggable.DraggableListView;
import com.torritec.niuren.common.ui.SwipeDeleteListener.SwipeCallback;
import com.torritec.niuren.modules.find.adapter.PublicsAdapter;
import com.torritec.niuren.modules.find.cache.CacheManager;
import com.torritec.niuren.modules.find.item.FindApi;
import com.torritec.niuren.modules.find.item.ItemList;
import com.torritec.niuren.modules.share.api.ShareResult;

import java.util.ArrayList;
import java.util.List;

public class MyItemActivity extends BaseActivity implements View.OnClickListener {
    private PublicsAdapter publicsAdapter;
    DraggableListView listView;

    TextView titleView;
    LinearLayout backLayout;
    Button publishButton;

    /**
     * Passed to the list's SwipeDeleteListener, which reports swipe actions on rows through it.
     */
    SwipeCallback swipeCallback = new MyItemActionListener(this);
    FindApi publicsPresenter;
    CacheManager dataStore;
    /**
     * Number of the last page loaded; loadInitialData sets it to 1 whether data comes from the
     * cache or from the first server request.
     */
    int page;

    /**
     * The adapter is built on this list in initListView, and each change to it here is followed by
     * a notify call on the adapter.
     */
    List<ItemEntity> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        publicsPresenter = new FindApi();
        dataStore = new CacheManager();

        // The presenter is handed to the base activity, which then reports request results through
        // onCodeChanged and pushes events through onNotification.
        setContentViewAndObserve(R.layout.activity_mypublics, publicsPresenter);
        initTopBar();
        initListView();
        loadInitialData();
    }

    @Override
    public void onCodeChanged(int requestCode) {
        super.onCodeChanged(requestCode);
        switch (requestCode) {
            case 3008:
                ShareResult shareResult = publicsPresenter.getShareResult();
                // Code 0 means the share link was issued; any other code shows the share-failed
                // message instead of the menu.
                if(shareResult.code == 0) {
                    showShareMenu(shareResult.getUrl());
                } else {
                    showAlertToast(1000, getResources().getString(R.string.shared_fail));
                }
                break;
            case 3001:
                ItemList itemList = publicsPresenter.getItemListResult();
                if(itemList.code == 0) {
                    // Only the response for page 1 is written to the cache; later pages are shown
                    // but not stored here.
                    if(page == 1) {

                        dataStore.cacheItems(itemList.getItems());
                    }
                    List items = itemList.getItems();
                    // A null or empty page means there is nothing more to fetch, so load-more is
                    // turned off and the list is left as it is.
                    if (items != null && items.size() != 0) {


                        this.items.addAll(items);
                        publicsAdapter.notifyDataSetInvalidated();
                    } else {
                        listView.setPullLoadEnable(false);
                    }
                    // A non-empty page shorter than 20 is taken as the last one: 12 items are
                    // appended and load-more is then disabled, while exactly 20 leaves it on.
                    if(items != null && items.size() > 0 && items.size() < 20) {
                        listView.setPullLoadEnable(false);
                    }
                }
                break;
        }
    }

    @Override
    public void onBundleReceived(Bundle data) {
        super.onBundleReceived(data);
        switch (data.getInt("notificationId")) {
            case 3004:
                // The position arrives as a string and is parsed; the item code is read from that
                // position before the element is removed, so the cache delete must come first.
                int position = Integer.valueOf(data.getString("position"));
                dataStore.deleteItem(items.get(position).getItemCode());
                items.remove(position);
                publicsAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void initTopBar() {
        titleView = (TextView) findViewById(R.id.top_bar_text_title);
        titleView.setText(R.string.find_my_works);
        publishButton = (Button) findViewById(R.id.top_bar_bt_r);
        publishButton.setText(R.string.find_publish);
        publishButton.setVisibility(View.VISIBLE);
        publishButton.setOnClickListener(this);
        backLayout = (LinearLayout) findViewById(R.id.top_bar_bt_back);
        backLayout.setOnClickListener(new MyItemCloseListener(this));
    }

    private void initListView() {
        listView = (DraggableListView) findViewById(R.id.find_publics_list);
        // The touch listener drives swipe actions on list rows and calls back into swipeCallback;
        // the three strings are the texts of its action buttons.
        SwipeDeleteListener onListTouchListener = new SwipeDeleteListener(this.listView, swipeCallback, this);
        onListTouchListener.firstText = getResources().getString(R.string.shared);
        onListTouchListener.secondText = getResources().getString(R.string.edit);
        onListTouchListener.thirdText = getResources().getString(R.string.delete);
        // swiping is on by default (the listener's swipeDisabled is false)
        onListTouchListener.swipeMode = SwipeDeleteListener.modeMulti;
        // Pull-to-refresh is off and load-more is on; MyItemRefreshListener receives the list's
        // callbacks.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new MyItemRefreshListener(this));
        listView.setOnTouchListener(onListTouchListener);
        // The list must exist before the adapter is built on it, and initListView runs before
        // loadInitialData, which appends to it.
        items = new ArrayList();
        publicsAdapter = new PublicsAdapter(this, items);
        listView.setAdapter(publicsAdapter);
    }

    private void loadInitialData() {
        List items = dataStore.getAllItems();
        // page starts at 0 and ends at 1 either way: through the increment when the cache has
        // items, or through the pre-increment passed to requestItemList when it has none.
        page = 0;

        if (items != null && items.size() != 0) {

            page++;
            this.items.addAll(items);
            publicsAdapter.notifyDataSetChanged();
        } else {
            publicsPresenter.requestItemList(++page);
        }
        // The same short-page rule as for server results: a cached list of 1 to 19 items disables
        // load-more.
        if(items != null && items.size() > 0 && items.size() < 20) {
            listView.setPullLoadEnable(false);
        }
    }

    /**
     * Opens the ShareSDK one-key share sheet with the server-issued URL as the text and every
     * link, and the app name as site and notification text.
     */
    private void showShareMenu(String shareUrl) {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 分享时Notification的图标和文字
        oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));

        oks.setText(shareUrl);
        oks.setTitle(getString(R.string.share));
        oks.setTitleUrl(shareUrl);
        oks.setUrl(shareUrl);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(shareUrl);
        // 启动分享GUI
        oks.show(MyItemActivity.this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_bar_bt_r:
                // Cert type 0 means the user has no certification, so a confirm dialog asks
                // whether to go and certify instead of opening the publisher.
                if(App.getInstance().getUserInfo().getCertType() == 0) {
                    showConfirmDialog("提示", "您还没有认证，是否去认证？", new MyItemCertDialogListener(this), new MyItemDismissListener(this));
                } else {
                    Intent intentPublic = new Intent(this, ItemPublishActivity.class);
                    intentPublic.putExtra("itemOptType", 1);
                    // Request code 3 is what onActivityResult checks for when the publisher
                    // returns an item.
                    startActivityForResult(intentPublic, 3);
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the publisher's confirm result is handled, which ItemConfirmListener sends as
        // result 3 with the item under "item".
        if(requestCode == 3 && resultCode == 3) {
            ItemEntity item = (ItemEntity)data.getSerializableExtra("item");
            // If the list or the adapter is missing it is created here, with the new adapter bound
            // to the list view.
            if(items == null) {
                items = new ArrayList();
            }
            items.add(0, item);

            if(publicsAdapter == null) {
                publicsAdapter = new PublicsAdapter(this, items);
                listView.setAdapter(publicsAdapter);
            } else {
                publicsAdapter.notifyDataSetChanged();
            }
        }
    }
}
