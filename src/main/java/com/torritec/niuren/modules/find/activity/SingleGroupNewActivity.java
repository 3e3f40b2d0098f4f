/*
 * Shows one user's group posts under a header with that user's name and avatar: the signed-in user
 * when singleType is 2, or a user passed in the intent when it is 3. For type 2 the posts come
 * from the cache and are fetched only when the cache has none; for type 3 they are always fetched.
 * FindApi results arrive in onCodeChanged, where 3013 replaces the list and 3014 appends a page.
 * Notification 3017 removes a deleted group from the caches and the list and broadcasts its id.
 * GroupAdapter renders each post with a date label only when the day changes, plus a single image
 * or an image grid.
 */
package com.torritec.niuren.modules.find.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.common.item.GroupEntity;
import com.torritec.niuren.common.ui.NoScrollGridView;
import com.torritec.niuren.common.ui.draggable.DraggableListView;
import com.torritec.niuren.common.image.DateUtils;
import com.torritec.niuren.common.image.DebugLog;
import com.torritec.niuren.common.transfer.ImageLoader;
import com.torritec.niuren.modules.find.adapter.ImageGridAdapter;
import com.torritec.niuren.modules.find.cache.CacheManager;
import com.torritec.niuren.modules.find.item.FindApi;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.List;

public class SingleGroupNewActivity extends BaseActivity implements View.OnClickListener {

    TextView titleView = null;
    LinearLayout backLayout = null;
    Button rightButton = null;

    DraggableListView listView;
    LinearLayout headerLayout;

    TextView nameView;
    ImageView avatarView;
    ImageView topImageView = null;

    List<GroupEntity> groups;
    SingleGroupNewActivity.GroupAdapter groupAdapter;

    CacheManager dataStore;
    FindApi presenter;

    /**
     * imageLoader loads the header avatar; contentImageLoader loads post images, both in grids and
     * in single-image rows that have no matching keys.
     */
    ImageLoader imageLoader = new ImageLoader(2);
    ImageLoader contentImageLoader = new ImageLoader();

    Activity activity;

    /**
     * Owner of the posts shown: the signed-in user's uin for type 2, or the intent's uin (default
     * 0) for type 3.
     */
    long uin;
    private int singleType;
    private String picUrl;
    private String nickname;

    private void initTopBar() {
        titleView = (TextView) findViewById(R.id.top_bar_text_title);
        titleView.setText(R.string.find_my_circle);
        backLayout = (LinearLayout) findViewById(R.id.top_bar_bt_back);
        backLayout.setOnClickListener(new SingleGroupNewCloseListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new FindApi();
        dataStore = new CacheManager();

        setContentViewAndObserve(R.layout.activity_person_ring, presenter);
        // initTopBar must come before initView, which sets titleView's text, and initExtras must
        // come before initView, which reads groups, nickname and picUrl.
        initTopBar();
        initExtras();
        initView();
    }

    @Override
    public void onCodeChanged(int requestId) {
        super.onCodeChanged(requestId);
        switch(requestId) {
            case 3013:
                if(presenter.getGroupListResult().code == 0) {
                    DebugLog.log("触发了FindModel.GROUP_NEWS_MY_REFRESH");
                    // A refresh replaces the whole list; GroupAdapter reads the groups field on
                    // every call, so assigning a new list is enough for notifyDataSetChanged to
                    // show it.
                    groups = presenter.getGroupListResult().getGroupList();
                    // Only the signed-in user's own posts are cached.
                    if (singleType == 2) {
                        dataStore.cacheMyGroups(groups);
                    }
                    // For type 3, initView binds no adapter, so the first refresh result creates
                    // and binds it.
                    if (groupAdapter == null) {
                        groupAdapter = new SingleGroupNewActivity.GroupAdapter();
                        listView.setAdapter(groupAdapter);
                    }
                    groupAdapter.notifyDataSetChanged();
                }
                stopRefresh();
                break;
            case 3014:
                if(presenter.getGroupListResult().code == 0) {
                    List items = presenter.getGroupListResult().getGroupList();
                    // A further page is appended only when a non-empty list already exists;
                    // otherwise the page is not shown and load-more is turned off.
                    if (groups != null && groups.size() != 0) {
                        groups.addAll(items);
                        groupAdapter.notifyDataSetChanged();
                    } else {
                        listView.setPullLoadEnable(false);
                    }
                    // The check is on the whole list after appending: 15 cached plus 3 fetched
                    // gives 18, which turns load-more off.
                    if (groups != null && groups.size() > 0 && groups.size() < 20) {
                        listView.setPullLoadEnable(false);
                    }
                }
                stopRefresh();
                break;
            default:
                break;
        }
        // Runs for every result code once groups is set; a size of 0 to 19 turns
        // pull-to-load off.
        if(groups != null && groups.size() < 20) {
            DebugLog.log("从网络上下载下来数据发现<20条，故设置不能加载");
            listView.setPullLoadEnable(false);
        }
    }

    @Override
    public void onBundleReceived(Bundle data) {
        super.onBundleReceived(data);
        switch(data.getInt("notificationId")) {
            case 3017:
                if (presenter.getGroupActionResult().code == 0) {
                    // The id arrives as a string and is parsed to a long, then removed from both
                    // the own-groups cache and the all-groups cache.
                    long groupId = Long.valueOf(data.getString("groupId"));
                    dataStore.deleteMyGroup(groupId);
                    dataStore.deleteAllGroup(groupId);
                    // Removing through the iterator allows the list to change while it is walked,
                    // and every group with the matching id is removed.
                    for(Iterator iterator = groups.iterator(); iterator.hasNext();) {
                        GroupEntity groupItem = (GroupEntity)iterator.next();
                        long currentId = groupItem.getGroupId();
                        if(currentId == groupId) {
                            iterator.remove();
                        }
                    }
                    groupAdapter.notifyDataSetChanged();
                    // Receivers of this action get the deleted group's id under key_publish_id.
                    Intent intent = new Intent("com.torritec.niuren.broadcast.action.groupnew.delete");
                    intent.putExtra("key_publish_id", groupId);
                    sendBroadcast(intent);
                }
                break;

        }
    }

    private void initExtras() {
        Intent intent = getIntent();
        activity=this;
        singleType = intent.getIntExtra("singleType", 0);
        if (singleType == 2) {
            uin = App.getInstance().getUserInfo().getUin();
            nickname = App.getInstance().getUserInfo().getNickname();
            picUrl = App.getInstance().getUserInfo().getPicUrl();
            // The cache is asked with the current time and a count of 15; only a null or empty
            // answer triggers a server request.
            groups = dataStore.getMyGroups(System.currentTimeMillis(), 15);
            if(groups == null || groups.size() == 0) {
                presenter.requestMyGroups(uin, System.currentTimeMillis());
            }
        }
        else if (singleType == 3) {
            uin = intent.getLongExtra("uin", 0L);
            nickname = intent.getStringExtra("nickname");
            picUrl = intent.getStringExtra("headPic");

            // Another user's posts are never read from the cache, so they are always requested.
            presenter.requestMyGroups(uin, System.currentTimeMillis());
        }
    }

    private void initView() {
        listView = (DraggableListView) findViewById(R.id.person_ring_list);
        // This first check runs before the header and the listener are set up; the check below
        // sets the final state.
        if(groups != null && groups.size() > 0 && groups.size() < 15) {
            listView.setPullLoadEnable(false);
        }
        titleView.setText(nickname);
        headerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.list_headr_for_ring, null);
        nameView = (TextView)headerLayout.findViewById(R.id.ring_name_tv);
        nameView.setText(nickname);

        avatarView = (ImageView)headerLayout.findViewById(R.id.ring_avatar_img);
        avatarView.setOnClickListener(new SingleGroupNewProfileClickListener(this));
        if (imageLoader == null) {
            imageLoader = new ImageLoader(2);
        }
        // A non-null return from loadBitmap is shown at once; the callback is passed along with
        // the request.
        Bitmap bitmap = imageLoader.loadBitmap(picUrl, avatarView,
                this, new SingleGroupNewAvatarCallback(this));
        if (bitmap != null) {
            avatarView.setImageBitmap(bitmap);
        }

        // The header is added as not selectable, and before any setAdapter call in this class,
        // which older ListView versions require.
        listView.addHeaderView(headerLayout, null, false);

        // Fewer than the 15 cached groups asked for means nothing is left to page in; a null or empty
        // cache keeps loading enabled.
        if(groups != null && groups.size() > 0 && groups.size() < 15) {
            DebugLog.log("缓存中的数据不足20条");
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);
        }
        listView.setXListViewListener(new SingleGroupNewRefreshListener(this));
        // Type 2 binds the adapter now because its groups may already be filled from the cache;
        // getCount copes with a still-null list.
        if(singleType == 2) {
            groupAdapter = new SingleGroupNewActivity.GroupAdapter();
            listView.setAdapter(groupAdapter);
        }

    }

    /**
     * Ends both the refresh and the load-more indicators and stamps the current time as the
     * refresh time; it runs after every 3013 and 3014 result, whether it succeeded or not.
     */
    final void stopRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.formatTime(System.currentTimeMillis()));
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId())
        {
            case R.id.top_bar_img_r:
                // Opens the group publisher with no extras.
                intent.setClass(this, GroupNewPublishActivity.class);
                this.startActivity(intent);
                break;
            default:
                break;

        }
    }

    public class GroupAdapter extends BaseAdapter {
        SingleGroupNewActivity activity = SingleGroupNewActivity.this;

        public class ViewHolder {
            public TextView timeView;
            public TextView addTimeView;
            public TextView companyView;
            public TextView praiseView;
            public TextView deleteView;
            public View divider;
            public NoScrollGridView imageGrid;
            public ImageView imageView;

        }
        /**
         * Adapter-local ImageUtils, separate from the activity's ImageLoader fields, loads single
         * images keyed by their image key and shares its softCache.
         */
        com.torritec.niuren.common.image.ImageUtils imageLoader = new com.torritec.niuren.common.image.ImageUtils(SingleGroupNewActivity.this);
        @Override
        public int getCount() {
            // A null list counts as empty, so the adapter can be bound before any data arrives.
            return groups != null ? groups.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // A position past the end gives null rather than an exception.
            return groups != null && groups.size() > position ?
                    groups.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final GroupEntity group = (GroupEntity)groups.get(position);
            SingleGroupNewActivity.GroupAdapter.ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new SingleGroupNewActivity.GroupAdapter.ViewHolder();
                view = LayoutInflater.from(SingleGroupNewActivity.this).inflate(
                        R.layout.item_person_ring, null);
                viewHolder.timeView = (TextView) view.findViewById(R.id.time);
                viewHolder.addTimeView = (TextView) view.findViewById(R.id.time_add);
                viewHolder.companyView = (TextView) view.findViewById(R.id.company);
                viewHolder.praiseView= (TextView) view.findViewById(R.id.ring_paise_tv);
                viewHolder.deleteView= (TextView) view.findViewById(R.id.ring_del_tv);

                viewHolder.divider = view.findViewById(R.id.line_time);
                viewHolder.imageGrid = (NoScrollGridView) view.findViewById(R.id.group_gv_imgs);
                viewHolder.imageView = (ImageView) view.findViewById(R.id.group_iv_img);
                Intent intent = getIntent();
                int myType = intent.getIntExtra("singleType", 0);
                // The delete control is hidden for another user's posts (type 3). This is decided
                // only when a row is first inflated, since recycled views keep their holder.
                // INVISIBLE keeps its space in the layout.
                if(myType == 3) {
                    viewHolder.deleteView.setVisibility(View.INVISIBLE);
                }
                view.setTag(viewHolder);
            } else {
                viewHolder = (GroupAdapter.ViewHolder) view.getTag();
            }
            // The first row always shows its date; each later row compares its day with the row
            // above.
            if (position == 0) {
                bindDateLabel(group, viewHolder);
            } else {
                GroupEntity preGroup = (GroupEntity)groups.get(position - 1);
                // A group on another day than the previous group's gets its date label; on the
                // same day the label is hidden and the divider gets 1px of padding.
                if(!DateUtils.isSameDay(group.getTime(), preGroup.getTime())) {
                    bindDateLabel(group, viewHolder);
                    // The padding is reset because a recycled view may still carry the 1px padding
                    // from a same-day row.
                    viewHolder.divider.setPadding(0, 0, 0, 0);
                } else {
                    viewHolder.divider.setPadding(0, 1, 0, 1);
                    viewHolder.timeView.setVisibility(View.INVISIBLE);
                    viewHolder.addTimeView.setVisibility(View.INVISIBLE);
                }
            }

            viewHolder.companyView.setText(group.getCompany());
            viewHolder.praiseView.setText(String.valueOf(group.getPraiseCount()));
            // A new listener is bound on every call, so a recycled row deletes the group it shows
            // now.
            viewHolder.deleteView.setOnClickListener(new SingleGroupNewItemClickListener(this, group));
            String imgs;
            String[] imgArray;
            String[] keys = null;
            // images is a comma-separated URL list and imageKeys a comma-separated key list; the
            // image views are changed only when both are present.
            if (group.getImages() != null && !group.getImages().equals("")) {
                imgs = group.getImages();
                imgArray = imgs.split(",");
                String keyStr = group.getImageKeys();
                if(keyStr != null) {
                    keys = keyStr.split(",");
                    // More than one URL gives a grid with 4 of item padding and 82 of side
                    // padding, and the single image view is hidden.
                    if(imgArray.length > 1) {
                        viewHolder.imageGrid.setVisibility(View.VISIBLE);
                        viewHolder.imageView.setVisibility(View.GONE);
                        ImageGridAdapter imageGridAdapter = new ImageGridAdapter(activity, imgArray, keys,
                                contentImageLoader, viewHolder.imageGrid);
                        imageGridAdapter.setItemPadding(4);
                        imageGridAdapter.setSidePadding(82);
                        viewHolder.imageGrid.setAdapter(imageGridAdapter);
                    }
                    else if (imgArray.length == 1){
                        // split drops trailing empty strings, so "a.jpg," splits to one element
                        // while imgs still ends with the comma; the substring then gives "a.jpg".
                        imgs = (imgs.contains(",") ? imgs.substring(0, imgs.length() - 1) : imgs);
                        viewHolder.imageGrid.setVisibility(View.GONE);
                        viewHolder.imageView.setVisibility(View.VISIBLE);
                        viewHolder.imageView.setTag(imgs);
                        // When every URL has a key, the first key is looked up in ImageUtils'
                        // shared soft cache: a hit is shown directly, and a miss is loaded through
                        // display with that key. Mismatched counts fall back to loading by URL.
                        if (keys.length == imgArray.length) {
                            if (com.torritec.niuren.common.image.ImageUtils.softCache.get(keys[0]) == null) {
                                imageLoader.display(viewHolder.imageView,
                                        new SingleGroupNewImageLoader(this, imgArray, keys),
                                        false, keys[0]);
                            } else {
                                SoftReference<Bitmap> softReference = (SoftReference<Bitmap>) com.torritec.niuren.common.image.ImageUtils.softCache
                                        .get(keys[0]);
                                Bitmap bitmap = softReference.get();
                                viewHolder.imageView.setImageBitmap(bitmap);
                            }
                        } else {
                            loadImage(imgs, viewHolder.imageView);
                        }
                    }
                }
            } else {
                // A post with no images hides both the grid and the single image view.
                viewHolder.imageView.setVisibility(View.GONE);
                viewHolder.imageGrid.setVisibility(View.GONE);
            }
            return view;
        }

        void loadImage(String imgPath, ImageView imgView) {
            // Nothing is loaded while contentImageLoader is null.
            if (SingleGroupNewActivity.this.contentImageLoader != null) {
                SingleGroupNewActivity.this.contentImageLoader.display(imgPath, imgView, SingleGroupNewActivity.this,
                        new SingleGroupNewGridAvatarCallback(this));
            }
        }

        /**
         * DateUtils.splitDate returns either one string, shown alone with the second label hidden,
         * or an array whose first two entries are shown with 月 and 日 appended.
         */
        private void bindDateLabel(GroupEntity group, SingleGroupNewActivity.GroupAdapter.ViewHolder viewHolder) {
            Object date = DateUtils.splitDate(group.getTime());
            viewHolder.timeView.setVisibility(View.VISIBLE);
            if(date instanceof String) {
                viewHolder.timeView.setText((String)date);
                viewHolder.addTimeView.setVisibility(View.INVISIBLE);
            } else if(date instanceof String[]) {
                viewHolder.timeView.setText(((String[]) date)[0] + "月");
                viewHolder.addTimeView.setText(((String[]) date)[1] + "日");
                viewHolder.addTimeView.setVisibility(View.VISIBLE);
            }
        }
    }
}
