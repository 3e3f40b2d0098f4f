/*
 * Hosts the main screen: four tab fragments in a FragmentTabHost under a header with the user's
 * avatar, nickname, level and experience. onCreate builds the views, fills the header and
 * registers three broadcast receivers whose listeners update the header and badges. It then asks
 * syncManager to fetch profile data and, when logged in, system messages; the results come back
 * through onCodeChanged by task id. handlePushMessages fills in defaults for the synced messages,
 * stores them and broadcasts whether any need attention. onDestroy unregisters the receivers,
 * stops the sync service and deletes the cache directory.
 */
package com.torritec.niuren.modules;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.broadcast.GroupNewReceiver;
import com.torritec.niuren.broadcast.MessageReceiver;
import com.torritec.niuren.broadcast.UserInfoReceiver;
import com.torritec.niuren.common.cache.CacheUtils;
import com.torritec.niuren.common.item.MyInfoResponse;
import com.torritec.niuren.common.model.ChatMessage;
import com.torritec.niuren.common.image.AppConfigUtils;
import com.torritec.niuren.common.image.ImageUtils;
import com.torritec.niuren.common.image.Logger;
import com.torritec.niuren.common.image.SdCardUtils;
import com.torritec.niuren.common.transfer.ImageLoader;
import com.torritec.niuren.modules.find.fragment.FindFragment;
import com.torritec.niuren.modules.home.data.MessageHistoryStore;
import com.torritec.niuren.modules.home.fragment.HomeFragment;
import com.torritec.niuren.modules.home.request.MessageListResponse;
import com.torritec.niuren.modules.my.support.MyFragment;
import com.torritec.niuren.modules.register.login.RegisterPresenter;
import com.torritec.niuren.modules.register.user.UserInfoManager;
import com.torritec.niuren.modules.share.fragment.ShareFragment;
import com.torritec.niuren.service.global.SyncService;
import com.umeng.update.UmengUpdateAgent;

import java.text.DecimalFormat;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Issues the profile and message requests. onCreate registers it as the observed presenter, so
     * its task results arrive in onCodeChanged.
     */
    RegisterPresenter syncManager;
    UserInfoManager registerManager;
    MessageHistoryStore messageStore;

    FragmentTabHost tabHost;
    LayoutInflater inflater;
    private String[] tabTitles;

    private Intent syncIntent;
    private MessageReceiver messageReceiver;
    private UserInfoReceiver userInfoReceiver;
    private GroupNewReceiver groupNewReceiver;

    ImageView homePortrait = null;
    TextView homeNickname = null;
    TextView homeLevel = null;
    TextView homeMoney = null;
    ImageView homeMessageIcon;

    /**
     * tabClasses, tabIcons and tabTitles are parallel by index: tab i uses class i, icon i and
     * title i. All three need the same order and at least four entries.
     */
    private Class[] tabClasses = { HomeFragment.class, ShareFragment.class,
            FindFragment.class, MyFragment.class };

    private int[] tabIcons = { R.drawable.main_bottom_home_selector,
            R.drawable.main_bottom_share_selector,
            R.drawable.main_bottom_find_selector,
            R.drawable.main_bottom_my_selector };

    /**
     * Tracks whether the message tip dot should show. It is set by refreshUserInfo and by
     * MessageActionListener.
     */
    boolean hasNewMessage = false;

    /**
     * loadAvatar recreates this loader if it is ever null.
     */
    private ImageLoader imageLoader = new ImageLoader(-1);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        syncManager = new RegisterPresenter();
        registerManager = new UserInfoManager();
        messageStore = new MessageHistoryStore();

        // Must run before initViews, which looks up views from this layout.
        setContentViewAndObserve(R.layout.activity_main, syncManager);

        // Loaded before initViews, because createTabView and the tab tags read these titles.
        tabTitles = getResources().getStringArray(R.array.items);

        UmengUpdateAgent.update(this);

        initViews();
        refreshUserInfo();
        // Runs after initViews, because the listeners write to the header views and the tab
        // widget.
        registerReceivers();

        // Child 2 is the FindFragment tab. Its badge is restored from the App flag that
        // GroupNewActionListener sets.
        if (App.getInstance().hasNewGroup()) {
            tabHost.getTabWidget().getChildAt(2)
                    .findViewById(R.id.iv_bottom_tips).setVisibility(View.VISIBLE);
        } else {
            tabHost.getTabWidget().getChildAt(2)
                    .findViewById(R.id.iv_bottom_tips).setVisibility(View.GONE);
        }

        syncManager.fetchMyInfo();

        syncIntent = new Intent(this, SyncService.class);
        startService(syncIntent);

        initPush();

        Logger.log("MainActivity中App.isRegistUser:" + App.loggedIn);
        if (App.loggedIn) {

            Logger.log("即将去拉取系统消息");
            syncManager.syncMessages();
        }

    }

    @Override
    protected void onStart() {
        // Rechecked on every start, so flags changed on other screens show on the My tab when the
        // user returns here.
        updateTipsVisibility();
        super.onStart();
    }

    @Override
    public void onCodeChanged(int taskId) {
        super.onCodeChanged(taskId);

        switch (taskId) {
        case 106:
            MyInfoResponse info = syncManager.getMyInfo();
            // Only a code of 0 stores the profile and redraws the header; any other code leaves
            // both unchanged.
            if (info.code == 0) {
                registerManager.updateUserInfo(info);
                refreshUserInfo();
            }
            break;
        case 1207:

            Logger.log("从服务器拉取系统消息成功");
            MessageListResponse messagesVo = syncManager.getSyncMessage();

            handlePushMessages(messagesVo);
            break;

        default:
            break;
        }
    }

    /**
     * 处理服务器返回的新消息
     * 
     * @param messagesVo
     */
    private void handlePushMessages(MessageListResponse messagesVo) {
        try {

            // A null response or an empty list returns early, with nothing stored or broadcast.
            if (messagesVo == null || messagesVo.getMessages().size() <= 0) {
                Logger.log("messagesVo为空");
                return;
            }

            Logger.log("有新的系统消息");

            List<ChatMessage> messages = messagesVo.getMessages();
            for (int i = 0; i < messages.size(); i++) {

                ChatMessage message = messages.get(i);
                Logger.log(message.toString());

                // A nickname or head picture counts as empty when it is null or trims to the
                // literal text null. Either one is then replaced by its default.
                Boolean isEmptyNickname = message.getFromNickname() != null
                        && !message.getFromNickname().trim().equals("null") ? false
                        : true;
                Boolean isEmptyHeadPic = message.getFromHeadPic() != null
                        && !message.getFromHeadPic().trim().equals("null") ? false
                        : true;

                // 为空采用默认的昵称和头像
                message.setFromNickname(isEmptyNickname ? "轻聊官方服务号"
                        : message.getFromNickname());
                message.setFromHeadPic(isEmptyHeadPic ? "http://avatars.example/default-headpic.jpg"
                        : message.getFromHeadPic());
                // time为0时采用当前时间
                message.setSendTime(message.getSendTime() == 0 ? System
                        .currentTimeMillis() : message.getSendTime());
            }

            // The store receives the messages only after every entry has its defaults filled in,
            // including the current time in place of a zero send time.
            messageStore.syncMessages(messages);

            // 有新的系统消息
            if (countUnreadMessages(messages) > 0) {

                // 发起未读消息广播
                Intent broadcastIntent = new Intent();
                // Example: three messages of types 0, 2 and 3 count as one, so this new-message
                // broadcast goes out with the system flag set. It uses the same action that
                // MessageActionListener handles to show the tip dot.
                broadcastIntent
                        .setAction("com.torritec.niuren.broadcast.action.message.new");
                broadcastIntent.putExtra("key_message_new", true);
                broadcastIntent.putExtra("key_message_new_is_sys",
                        true);
                sendBroadcast(broadcastIntent);

                // 震动或声音操作
                switch (App.getInstance().getCurrentUser().getNewMsgAlert()) {
                // The user's newMsgAlert selects the alert: 2 plays the sound, 4 vibrates for 1000
                // ms, 6 does both, and any other value stays silent.
                case 2:
                    SdCardUtils.playSound(R.raw.dida, this);
                    break;
                case 4:
                    SdCardUtils.vibrate(this, 1000L);
                    break;
                case 6:
                    SdCardUtils.playSound(R.raw.dida, this);
                    SdCardUtils.vibrate(this, 1000L);
                    break;

                default:
                    break;
                }
            } else if (countUnreadMessages(messages) < messages.size()) {
                // 发起签收广播
                Intent broadcastIntent = new Intent();
                // Reached when no message has type 0 or 1. The list is non-empty here, so a count
                // of 0 is always below its size; for example, types 2 and 3 send this sign
                // broadcast.
                broadcastIntent
                        .setAction("com.torritec.niuren.broadcast.action.message.sign");
                sendBroadcast(broadcastIntent);
            }

        } catch (Exception e) {
            // Any exception, including one thrown after the messages were stored, is only logged,
            // and the remaining broadcasts and alerts are skipped.
            Logger.log("Sync push msg error", e);
        }
    }

    /**
     * Counts messages of type 0 or 1; an empty list gives 0.
     */
    private int countUnreadMessages(List<ChatMessage> messages) {
        int count = 0;
        for (ChatMessage message : messages) {
            if (message.getType() == 1 || message.getType() == 0) {
                count++;
            }
        }
        return count;
    }

    private void initViews() {
        inflater = LayoutInflater.from(this);

        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(getApplicationContext(), getSupportFragmentManager(),
                R.id.realtabcontent);

        TabWidget tw = tabHost.getTabWidget();
        // From Android 3.0 (API 11) on, the tab dividers are dropped.
        if (android.os.Build.VERSION.SDK_INT >= 11)
            tw.setDividerDrawable(null);

        tw.setBackgroundColor(getResources().getColor(R.color.top_bg));

        // Each tab's tag is its title, and its indicator is the custom view built by
        // createTabView.
        for (int i = 0; i < tabClasses.length; i++) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i]).setIndicator(
                    createTabView(i));
            tabHost.addTab(tabSpec, tabClasses[i], null);
        }

        tabHost.setOnTabChangedListener(new MainTabChangeListener(this));

        homePortrait = (ImageView) findViewById(R.id.home_portrait);
        homePortrait.setOnClickListener(new MyProfileClickListener(this));

        homeMessageIcon = (ImageView) findViewById(R.id.home_message);
        homeMessageIcon.setOnClickListener(new MessageBoxClickListener(this));

        homeNickname = (TextView) findViewById(R.id.home_nickname_text);
        homeLevel = (TextView) findViewById(R.id.home_level_text);
        homeMoney = (TextView) findViewById(R.id.home_money_text);

    }

    private void updateTipsVisibility() {
        // Child 3 is the MyFragment tab. Its badge shows while either App first-read flag is set.
        if (App.getInstance().needFirstReadGroup() || App.getInstance().needFirstReadProfile()) {
            tabHost.getTabWidget().getChildAt(3)
                    .findViewById(R.id.iv_bottom_tips).setVisibility(View.VISIBLE);
        } else {
            tabHost.getTabWidget().getChildAt(3)
                    .findViewById(R.id.iv_bottom_tips).setVisibility(View.GONE);
        }
    }

    private void refreshUserInfo() {
        // Read from the message store, so the tip dot reflects the stored unread state rather than
        // the last broadcast.
        hasNewMessage = messageStore.hasNewMessages();

        // A null current user or view throws NullPointerException, which is swallowed. The tip dot
        // is set first, so it still updates when the header fields cannot.
        try {
            if (hasNewMessage) {
                findViewById(R.id.main_tips).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.main_tips).setVisibility(View.GONE);
            }

            // Energy is stored as an integer scaled by 100, so 4500 becomes 45.0. The rate is used
            // unchanged, and a missing value counts as 0.
            double rate = 0;
            double energy = 0;
            rate = App.getInstance().getCurrentUser().getRate() == null ? 0
                    : App.getInstance().getCurrentUser().getRate().doubleValue();
            energy = App.getInstance().getCurrentUser().getEnergy() == null ? 0
                    : App.getInstance().getCurrentUser().getEnergy().intValue() / 100D;

            // The avatar and its rings are redrawn only when the picture URL is non-blank.
            if (App.getInstance().getCurrentUser().getPicUrl() != null
                    && !App.getInstance().getCurrentUser().getPicUrl().trim()
                            .equals("")) {

                loadAvatar(App.getInstance().getCurrentUser().getPicUrl(), homePortrait,
                        rate, energy);
            }
            homeNickname.setText(App.getInstance().getCurrentUser().getNickname());
            homeLevel.setText(String.valueOf(App.getInstance().getCurrentUser().getLevel()));

            // Groups thousands with no decimals; for example, 1234567 shows as 1,234,567.
            DecimalFormat df = new DecimalFormat("###,###");
            if (App.getInstance().getCurrentUser().getExperience() == null) {
                homeMoney.setText("0");
            } else {
                String money = df.format(App.getInstance().getCurrentUser().getExperience());
                homeMoney.setText(money);
            }

        } catch (NullPointerException e) {

        }
    }

    private void registerReceivers() {
        // Each receiver is built with this activity and given a listener that holds it; onDestroy
        // unregisters all three.
        messageReceiver = new MessageReceiver(this);
        messageReceiver.setListener(new MessageActionListener(this));

        userInfoReceiver = new UserInfoReceiver(this);
        userInfoReceiver.setListener(new UserInfoActionListener(this));

        groupNewReceiver = new GroupNewReceiver(this);
        groupNewReceiver.setListener(new GroupNewActionListener(this));
    }

    private void initPush() {
        com.baidu.a.a.c.a(getApplicationContext(), 0,
                AppConfigUtils.getMetaValue(getApplicationContext(), "api_key"));

        // PushBindThread runs on the shared App.threadPool rather than on the UI thread.
        App.threadPool.execute(new PushBindThread(this));

    }

    // 创建底部按钮视图
    private View createTabView(int index) {
        // Inflated without a parent, one view per tab.
        View view = inflater.inflate(R.layout.item_main_tabhost, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.img);
        imageView.setImageResource(tabIcons[index]);

        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setText(tabTitles[index]);

        return view;
    }

    /**
     * Draws the experience ring and the energy bar, then the portrait. When logged in, the
     * portrait comes from the locally saved <uin>.jpg and is set on homePortrait, ignoring uri and
     * imageView. Otherwise ImageLoader fetches uri into imageView, and any bitmap it returns at
     * once is set immediately.
     */
    public void loadAvatar(String uri, ImageView imageView, double exp,
            double energe) {
        ImageView bg = (ImageView) findViewById(R.id.home_portrait_bg);
        // exp is the fraction drawn as the progress ring over avatar_exp_bg.
        bg.setImageBitmap(ImageUtils.toProgressRing(BitmapFactory.decodeResource(
                getResources(), R.drawable.avatar_exp_bg), (float) exp));

        ImageView energy = (ImageView) findViewById(R.id.home_energy);
        // energe fills a 49 by 11 progress bitmap.
        energy.setImageBitmap(ImageUtils.createProgressBitmap(49, 11, (float) energe));
        Logger.log("设置头像，即将去下载头像:" + uri);

        if (App.loggedIn) {

            // The saved avatar is loaded twice: once only to log when it is missing, then again to
            // set it.
            if (ImageUtils.loadAvatar(App.getInstance().getCurrentUser()
                    .getUin()
                    + ".jpg", this) == null) {
                Logger.log("取得到头像数据未空");
            }
            homePortrait.setImageBitmap(ImageUtils.loadAvatar(App
                    .getInstance().getCurrentUser().getUin() + ".jpg", this));
        } else {

            if (imageLoader == null) {
                imageLoader = new ImageLoader(-1);
            }

            // AvatarLoadListener receives the asynchronous result; a non-null return value is a
            // cached bitmap that is set directly.
            Bitmap cachedImage = imageLoader.loadBitmap(uri, imageView, this,
                    new AvatarLoadListener(this));
            if (cachedImage != null) {
                imageView.setImageBitmap(cachedImage);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // 每次onDestroy所有广播均应释放
        if (messageReceiver != null) {
            // Each receiver is set to null after unregistering, so a repeated onDestroy skips it.
            unregisterReceiver(messageReceiver);
            messageReceiver = null;
        }
        if (userInfoReceiver != null) {
            unregisterReceiver(userInfoReceiver);
            userInfoReceiver = null;
        }

        if (groupNewReceiver != null) {
            unregisterReceiver(groupNewReceiver);
            groupNewReceiver = null;
        }

        if (syncIntent != null) {
            // Stops the SyncService started in onCreate.
            stopService(syncIntent);
        }

        // Deletes the app's cache directory and disables CacheUtils, after the receivers and the
        // service have been released.
        CacheUtils.deleteRecursively(SdCardUtils.getAppDir("cache"));
        CacheUtils.setEnabled(false);

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back keeps this activity alive and sends the user to the home
        // screen in a new task.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

}
