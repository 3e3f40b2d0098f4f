/*
 * Shows a pull-to-refresh feed of group news entries, first filled from a local cache and then
 * from the server. onCreate builds the top bar and the list header, loads cached entries into
 * groupNews, creates the adapter and sends the first request. Results come back through
 * onCodeChanged by request id: 3012 replaces the list and rewrites the cache, and 3011 appends an
 * older page. The inner adapter draws every row from the same groupNews list, and onActivityResult
 * merges comment counts sent back by the detail screen.
 */
package com.torritec.niuren.modules.find.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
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
import com.torritec.niuren.broadcast.GroupNewReceiver;
import com.torritec.niuren.common.item.GroupEntity;
import com.torritec.niuren.common.ui.NoScrollGridView;
import com.torritec.niuren.common.ui.draggable.DraggableListView;
import com.torritec.niuren.common.image.DateUtils;
import com.torritec.niuren.common.image.DebugLog;
import com.torritec.niuren.common.image.ImageUtils;
import com.torritec.niuren.common.transfer.ImageLoader;
import com.torritec.niuren.modules.find.adapter.ImageGridAdapter;
import com.torritec.niuren.modules.find.cache.CacheManager;
import com.torritec.niuren.modules.find.item.FindApi;
import com.torritec.niuren.modules.find.item.GroupListResponse;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as click listener only for the release icon and the header avatar, both handled in
 * onClick.
 */
public class GroupNewActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * Passed to setContentViewAndObserve in onCreate; onCodeChanged reads getGroupListResult from
     * it for both list request ids.
     */
    FindApi findModel;

    /**
     * Read once in loadCachedNews with the current time and 15, and rewritten with the whole list
     * after a non-empty refresh and after a comment count change.
     */
    CacheManager groupNewDao;

 // 列表的所有新鲜事
    List<GroupEntity> groupNews;

    /**
     * Gets a header row in initListView, so item positions reported by this list count that header
     * before the first entry of groupNews.
     */
    DraggableListView listView;

    GroupNewListAdapter adapter;

    /**
     * Loads only the header avatar; it is built with 2, while the adapter builds its own loader
     * with 0.
     */
    ImageLoader imageLoader = new ImageLoader(2);

    // 新鲜事广播
    private GroupNewReceiver receiver;

    // 列表顶部
    TextView headerName;

    Context context;

    // 顶部栏
    TextView titleView = null;

    LinearLayout backLayout = null;

    Button actionButton = null;

    ImageView releaseImage = null;

    ImageView avatarImage = null;
    
    /**
     * Order matters: initListView must run before loadCachedNews, which sets the adapter on
     * listView and sends the request whose reply calls adapter.notifyDataSetChanged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findModel = new FindApi();
        groupNewDao = new CacheManager();
        groupNews = new ArrayList();
        context = this;
        
        // findModel is handed over with the layout; the replies to its requests are handled in
        // onCodeChanged, keyed by request id.
        setContentViewAndObserve(R.layout.activity_my_ring, findModel);
        
        initTopBar();
        initListView();
        loadCachedNews();
        initReceiver();
    }

    /**
     * Makes the right-hand release icon visible and routes its clicks to onClick, which opens the
     * publish screen.
     */
    private void initTopBar() {
    	titleView = (TextView)findViewById(R.id.top_bar_text_title);
    	titleView.setText(R.string.find_ring);
    	releaseImage = (ImageView) findViewById(R.id.top_bar_img_r);
    	releaseImage.setImageResource(R.drawable.release_icon);
    	releaseImage.setVisibility(View.VISIBLE);
    	releaseImage.setOnClickListener(this);

    	backLayout = (LinearLayout)findViewById(R.id.top_bar_bt_back);
    	backLayout.setOnClickListener(new BackClickListener(this));
    }

    private void initListView() {
        listView = (DraggableListView) findViewById(R.id.my_ring_list);
        // The header layout holds the current user's nickname and avatar and is shown above all
        // entries.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.list_headr_for_ring, null);
        headerName = (TextView) layout.findViewById(R.id.ring_name_tv);
        headerName.setText(App.getInstance().getCurrentUser().getNickname());
        
        avatarImage = (ImageView) layout.findViewById(R.id.ring_avatar_img);
        if (imageLoader == null) {
            imageLoader = new ImageLoader(2);
        }
        // A bitmap returned right away is shown at once; when none is returned the avatar relies
        // on GroupNewAvatarCallback.
        Bitmap bmp = imageLoader.loadBitmap(App.getInstance().getCurrentUser().getPicUrl(), avatarImage, this, new GroupNewAvatarCallback(this));
        if (bmp != null) {
        	avatarImage.setImageBitmap(bmp);
        }
        
        avatarImage.setOnClickListener(this);
        // Added as not selectable, so tapping the header is not an item click; the avatar inside
        // it has its own listener.
        listView.addHeaderView(layout, null, false);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnItemLongClickListener(new GroupNewItemLongClickListener(this));
        listView.setOnItemClickListener(new GroupNewItemClickListener(this));

        // Pull-down and pull-up events go through this listener, whose requests come back as 3012
        // and 3011 in onCodeChanged.
        listView.setXListViewListener(new GroupNewRefreshListener(this));
    }
    
    /**
     * Handles the two group list requests; any other id only reaches the superclass.
     */
    @Override
    public void onCodeChanged(int requestId) {
        super.onCodeChanged(requestId);
        switch (requestId) {
            case 3011: {
                GroupListResponse response = findModel.getGroupListResult();
                // Code 0 is treated as success; any other code shows the failure text in the
                // footer.
                if (response.code == 0) {
                    List list = response.getGroupList();
                    // An empty page is taken as the end of older entries: load-more is switched
                    // off and the footer shows the finished text. For example, with 15 entries
                    // shown and 0 returned, pulling up no longer loads.
                    if (list.size() > 0) {
                        groupNews.addAll(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        DebugLog.log("FindModel.GROUP_NEWS_LOADMORE，groupNews.size()==0,即将去设置lvGroupNews.setPullLoadEnable(false)");
                        listView.setPullLoadEnable(false);
                        listView.footerTextView.setText(R.string.load_sucess);
                    }
                } else {
                    listView.footerTextView.setText(R.string.load_fail);
                }
                // Runs in every branch, so the footer stops loading on success, on an empty page
                // and on failure alike.
                listView.stopLoadMore();
                break;
            }
            case 3012: {
                GroupListResponse response = findModel.getGroupListResult();
                if (response.code == 0) {
                    // A successful refresh replaces the whole list instead of merging, so entries
                    // that the server no longer returns disappear from the screen.
                    groupNews.clear();
                    groupNews.addAll(response.getGroupList());
                    // The cache is only overwritten when the refresh returned items, so an empty
                    // reply never wipes cached news. The list itself is still cleared.
                    if (groupNews != null && groupNews.size() > 0) {
                        groupNewDao.cacheAllGroups(groupNews);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    listView.headerTextView.setText(R.string.refresh_fail);
                    // After a failed refresh the header keeps the failure text, and
                    // GroupNewEmptyRunnable runs one second later on a Handler tied to the current
                    // thread's looper.
                    new Handler().postDelayed(new GroupNewEmptyRunnable(this), 1000L);
                }
                // Called on success and failure alike, so both the refresh header and the
                // load-more footer stop.
                finishRefresh();
                break;
            }
        }
    }

    @Override
    protected void onNoNetwork() {
        listView.stopLoadMore();
    }

    /**
     * Stops both list indicators and records the current time, formatted by DateUtils, as the last
     * refresh time.
     */
    final void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.formatTime(System.currentTimeMillis()));
    }

    // 返回时更新评论数并刷新列表
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 is the code GroupNewDetailAc sets in setResultData; other result codes
        // skip the merge.
        if (1 == resultCode) {
            boolean change = data.getBooleanExtra("change", false);
            if (change) {
                int commentCount = data.getIntExtra("commentCount", 0);
                long groupNewId = data.getLongExtra("groupId", 0L);
                // Every entry with the matching id is updated, not only the first one, so
                // duplicates stay in step.
                for (int i = 0; i < groupNews.size(); i++) {
                    if (groupNews.get(i).getGroupId() == groupNewId) {
                        groupNews.get(i).setCommentCount(commentCount);
                    }
                }
                adapter.notifyDataSetChanged();
                // The whole list is cached again so the new count is still there when the screen
                // next opens from the cache.
                groupNewDao.cacheAllGroups(groupNews);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 从本地加载缓存信息
    private void loadCachedNews() {
        // Clearing first keeps the list from doubling if this runs again.
        groupNews.clear();
        groupNews.addAll(groupNewDao.getAllGroups(System.currentTimeMillis(),
                15));
        // Created only after the cache read, so the first getCount already sees the cached
        // entries.
        adapter = new GroupNewListAdapter();
        if (groupNews == null || groupNews.size() == 0) {
            adapter.notifyDataSetChanged();
            groupNewDao.cacheAllGroups(groupNews);
        }
        // Setting the adapter here, before the request below, means onCodeChanged always finds a
        // non-null adapter.
        listView.setAdapter(adapter);
        // Passing -1 appears to ask for the newest items. Its result feeds the refresh or
        // load-more branch in onCodeChanged.
        findModel.requestAllGroupsEarlier(-1l);
    }

    /**
     * Reads the activity's groupNews directly rather than holding a copy, so each change to that
     * list must be followed by notifyDataSetChanged.
     */
    public class GroupNewListAdapter extends BaseAdapter {
        GroupNewActivity activity = GroupNewActivity.this;

        /**
         * Built with 0 and also handed to every ImageGridAdapter created in getView, so grid
         * images and single images share one loader.
         */
        ImageLoader imageLoader;

        ImageUtils imageUtils;
        
        public class ViewHolder {
            public ImageView avatarView;

            public TextView nameView;

            public TextView posView;

            public TextView companyView;

            public TextView sceneView;
            
            public ImageView imageView;

            public ImageView praiseImageView;

            public TextView praiseCountView;

            public ImageView commentIconView;

            public TextView commentCountView;

            public NoScrollGridView imageGridView;
        }

        public GroupNewListAdapter() {
            super();
            imageLoader = new ImageLoader(0);
            imageUtils = new ImageUtils(GroupNewActivity.this);
        }

        @Override
        public int getCount() {
            return groupNews == null ? 0 : groupNews.size();
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range positions give null instead of throwing.
            if ((groupNews != null) && (groupNews.size() > position)) {
                return groupNews.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Unlike getItem this has no bounds check, so the position must be valid.
            return groupNews.get(position).getGroupId();
        }

        @Override
        public View getView(int pos, View conView, ViewGroup parent) {
            ViewHolder holder = null;
            final GroupEntity groupNew = groupNews.get(pos);
            
            // A new row inflates item_my_ring and keeps its views in a ViewHolder on the tag; a
            // recycled row reuses that holder without looking the views up again.
            if (conView == null) {
                holder = new ViewHolder();
                conView = LayoutInflater.from(GroupNewActivity.this).inflate(R.layout.item_my_ring, null);
                holder.avatarView = (ImageView) conView.findViewById(R.id.avatar);
                holder.nameView = (TextView) conView.findViewById(R.id.name);
                holder.posView = (TextView) conView.findViewById(R.id.pos);
                holder.companyView = (TextView) conView.findViewById(R.id.company);
                holder.sceneView = (TextView) conView.findViewById(R.id.ring_scene_tv);
                holder.praiseImageView = (ImageView) conView.findViewById(R.id.ring_paise_img);
                holder.praiseCountView = (TextView) conView.findViewById(R.id.ring_paise_tv);
                holder.imageView = (ImageView) conView.findViewById(R.id.img);
                holder.commentIconView = (ImageView) conView.findViewById(R.id.group_iv_comment);
                holder.commentCountView = (TextView) conView.findViewById(R.id.group_tv_comment);
                holder.imageGridView = (NoScrollGridView) conView.findViewById(R.id.group_gv_imgs);
                conView.setTag(holder);
            } else {
                holder = (ViewHolder) conView.getTag();
            }
            // Listeners are attached on every bind because a recycled row may still carry
            // listeners for another entry.
            holder.avatarView.setOnClickListener(new GroupNewItemProfileClickListener(this, groupNew));
            holder.commentCountView.setText(String.valueOf(groupNew.getCommentCount()));
            holder.nameView.setText(groupNew.getNickname());
            holder.posView.setText(DateUtils.formatDate(groupNew.getCreateDate()));
            holder.companyView.setText(groupNew.getContent());
            holder.companyView.setOnClickListener(new GroupNewDetailClickListener(this, pos));
            // Entries from other users show the comefrom text, two spaces and the from-name; the
            // user's own entries clear the field so a recycled row keeps no old text.
            if (groupNew.getUin() != App.getInstance().getCurrentUser().getUin().longValue()) {
                holder.sceneView.setText(new StringBuilder(String.valueOf(getResources().getString(R.string.comefrom))).append("  ")
                        .append(groupNew.getFromName()).toString());
            } else {
                holder.sceneView.setText("");
            }
            
            holder.praiseImageView.setOnClickListener(new GroupNewPraiseListener(this, groupNew, holder));
            
            // Praise state 1 picks the praised icon; any other value shows the plain one.
            if (groupNew.getPraiseState() == 1) {
                holder.praiseImageView.setImageResource(R.drawable.praised_icon);
            } else {
                holder.praiseImageView.setImageResource(R.drawable.praise_icon);
            }
            holder.praiseCountView.setText(String.valueOf(groupNew.getPraiseCount()));
            holder.avatarView.setTag(groupNew.getAvatarUrl());
            // The placeholder is set before the load starts, so a recycled row does not show the
            // previous entry's avatar while the new one loads.
            holder.avatarView.setImageResource(R.drawable.default_avatar);
            if (imageLoader != null) {
                imageLoader.display(groupNew.getAvatarUrl(), holder.avatarView, GroupNewActivity.this, new GroupNewCachedAvatarCallback(this));
            }
            // Picture URLs are comma-separated: "a.jpg,b.jpg" splits into two and takes the grid
            // branch, "a.jpg" splits into one and takes the single-image branch.
            if (groupNew.getPicUrls() != null && !groupNew.getPicUrls().equals("")) {
                String imgs = groupNew.getPicUrls();
                String[] imgUrls = imgs.split(",");
                String keys = groupNew.getPicPaths();
                String[] itemBitmapKeys = null;
                // Local paths may be absent; an empty array then never matches the URL count,
                // which sends a single image to loadImage.
                if (keys != null) {
                    itemBitmapKeys = keys.split(",");
                } else {
                    itemBitmapKeys = new String[0];
                }
                
                // The grid branch gives the text a gray background and hides the single image
                // view; the text colors are set in every branch because rows are recycled.
                if (imgUrls.length > 1) {
                    holder.companyView.setTextColor(getResources().getColor(R.color.black));
                    holder.companyView.setBackgroundColor(getResources().getColor(R.color.gray_light));
                    holder.imageGridView.setVisibility(View.VISIBLE);
                    holder.imageView.setVisibility(View.GONE);
                    ImageGridAdapter gridAdapter = new ImageGridAdapter(GroupNewActivity.this, imgUrls, itemBitmapKeys, imageLoader, listView);
                    gridAdapter.setSidePadding(87);
                    gridAdapter.setItemPadding(6);
                    holder.imageGridView.setAdapter(gridAdapter);
                    
                    holder.imageGridView.setOnItemClickListener(new GroupNewImageOpenListener(this, itemBitmapKeys));
                } else if (imgUrls.length == 1) {
                    holder.companyView.setTextColor(getResources().getColor(R.color.note));
                    holder.companyView.setBackgroundColor(getResources().getColor(android.R.color.white));
                    String imgUrl = imgs;
                    
                    // Only reached for a trailing comma, which this substring removes before the
                    // URL is put on the tag.
                    if (imgs.contains(",")) {
                        imgUrl = imgs.substring(0, imgs.length() - 1);
                    }
                    holder.imageGridView.setVisibility(View.GONE);
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.imageView.setTag(imgUrl);
                    // Local keys are used only when there is one key per URL; the soft cache is
                    // checked first, and a miss goes through imageUtils.display with
                    // GroupNewImageLoader.
                    if (itemBitmapKeys.length == imgUrls.length) {
                        if (((SoftReference) ImageUtils.softCache.get(itemBitmapKeys[0])) == null) {
                            imageUtils.display(holder.imageView, new GroupNewImageLoader(this, imgUrls,holder, itemBitmapKeys), Boolean.valueOf(false), itemBitmapKeys[0]);
                        } else {
                            holder.imageView.setImageBitmap((Bitmap) ((SoftReference) ImageUtils.softCache.get(itemBitmapKeys[0])).get());
                        }
                    } else {
                        loadImage(imgUrls[0], holder.imageView);
                    }
                }
            } else {
                // With no pictures both image views are hidden and the default text colors
                // restored, undoing what a recycled grid row may have set.
                holder.imageView.setVisibility(View.GONE);
                holder.imageGridView.setVisibility(View.GONE);
                holder.companyView.setTextColor(getResources().getColor(R.color.note));
                holder.companyView.setBackgroundColor(getResources().getColor(android.R.color.white));
            }
            return conView;
        }

        /**
         * Does nothing when the adapter's loader is null; otherwise GroupNewGridAvatarCallback
         * handles the loaded image.
         */
        final void loadImage(String url, ImageView imageView) {
            if (imageLoader != null) {
                imageLoader.display(url, imageView, GroupNewActivity.this, new GroupNewGridAvatarCallback(this));
            }
        }
    }
    
    @Override
    public void onClick(View v) {
    	Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.top_bar_img_r:
        	intent.setClass(GroupNewActivity.this, GroupNewPublishActivity.class);
        	startActivity(intent);
        	break;
        case R.id.ring_avatar_img:
        	// The header avatar opens SingleGroupNewActivity with singleType 2 and no other
        	// extras.
        	intent.setClass(GroupNewActivity.this, SingleGroupNewActivity.class);
        	intent.putExtra("singleType", 2);
        	startActivity(intent);
        	
        	break;
        }
    }
    
    // 发送已读广播
    private void sendReadBroadcast(){
        // Sent once per screen creation through initReceiver; the intent has an action string and
        // no extras.
        DebugLog.log("发送新私语已读的广播");
        Intent intent=new Intent();
        intent.setAction("com.torritec.niuren.broadcast.action.groupnew.fromother.readed");
        sendBroadcast(intent);
    }
    
    // 注册广播
    private void initReceiver(){
    	sendReadBroadcast();
        // The receiver is built with this activity, and its events go to a
        // GroupNewBroadcastReceiver that also holds this activity.
        receiver = new GroupNewReceiver(this);
        receiver.setListener(new GroupNewBroadcastReceiver(this));
    }
    
    // 注销广播
    @Override
    protected void onDestroy() {
        // The field is set to null after unregistering, so a second pass skips unregistering.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }
}
