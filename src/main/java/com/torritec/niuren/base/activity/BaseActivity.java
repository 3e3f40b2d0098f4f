/*
 * Base screen that ties UI helpers to a BaseApi observable. A subclass registers through observe,
 * setContentViewAndObserve or initWithHelpers, and the API then pushes Integer codes, BaseResponse
 * objects or Bundles into update. update acts on a few codes itself (-7 toast, -4 splash restart,
 * -1 network toast, -6 forced upgrade) and forwards everything to empty hooks that subclasses
 * override. The observed API has its requests cancelled when a ProgressDialog is cancelled and in
 * onDestroy, where attached presenters are also detached. It also reports page start and end by
 * pageId to MobclickAgent, and offers progress dialogs, confirm dialogs and a single reused toast.
 */
package com.torritec.niuren.base.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.api.BaseApi;
import com.torritec.niuren.base.api.response.BaseResponse;
import com.torritec.niuren.base.presenter.BasePresenter;
import com.torritec.niuren.common.image.DebugLog;
import com.torritec.niuren.common.image.PageIdRegistry;
import com.torritec.niuren.common.ui.CustomDialog;
import com.torritec.niuren.modules.SplashActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Observable;
import java.util.Observer;

/**
 * Acts as the cancel listener of its own CountingProgressDialog and as the Observer of the BaseApi
 * passed to the observe methods.
 */
public class BaseActivity extends FragmentActivity implements DialogInterface.OnCancelListener, Observer {

    /**
     * One Toast shared by every BaseActivity instance, created lazily with the context of the
     * first activity that shows a toast. Both toast helpers reconfigure this same object.
     */
    private static Toast toast;
    /**
     * Only the last API passed to an observe method is kept here. Its requests are the ones
     * cancelAll stops when a ProgressDialog is cancelled and in onDestroy.
     */
    private BaseApi observable;
    /**
     * Presenters attached in initWithHelpers and detached in onDestroy; null when that method was
     * not used or was given null.
     */
    private BasePresenter[] lifecycleHelpers;
    /**
     * Tagged with the runtime subclass name, so a subclass named FooActivity logs under
     * FooActivity.
     */
    public DebugLog logger = new DebugLog(getClass().getSimpleName());

    /**
     * synchronized so two threads cannot both see null and create separate Toasts.
     */
    private synchronized Toast getToast() {
        if (toast == null) {
            toast = new Toast(this);
        }
        return toast;
    }

    protected void observe(BaseApi o) {
        this.observable = o;
        // From here on, the API's notifications arrive in update().
        o.addObserver(this);
    }

    protected void setContentViewAndObserve(int layoutResId, BaseApi o) {
        this.observable = o;
        this.setContentView(layoutResId);
        o.addObserver(this);
    }

    /**
     * Each helper is attached to the activity argument, which need not be this. A null helpers
     * array skips attaching here and detaching in onDestroy.
     */
    protected void initWithHelpers(Activity activity, BaseApi api, BasePresenter[] helpers, int contentViewResId) {
        this.observable = api;
        lifecycleHelpers = helpers;
        setContentView(contentViewResId);
        api.addObserver(this);
        if (helpers != null) {
            for (BasePresenter helper : helpers) {
                helper.attach(activity);
            }
        }
    }

    static TextView titleView = null;

    /**
     * Looked up by simple class name in onCreate (0 when unregistered) and sent as a string page
     * name to MobclickAgent in onResume and onPause.
     */
    protected int pageId;

    public App app;

    @Override
    protected void onResume() {
        super.onResume();
        // app is filled by whichever of onCreate, onResume or onNewIntent runs first.
        if (app == null) {
            app = (App) getApplication();
        }
        // Page start here pairs with onPageEnd in onPause, both keyed by the same pageId string.
        MobclickAgent.onPageStart(String.valueOf(pageId));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(String.valueOf(pageId));
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Integer pageId = PageIdRegistry.getPageId(this.getClass().getSimpleName());
        // A class missing from PageIdRegistry gets 0 instead of failing when the null is unboxed.
        this.pageId = pageId == null ? 0 : pageId;
        if (app == null) {
            app = (App) getApplication();
        }
        Intent intent = getIntent();
        IntentFilter filter = new IntentFilter();
        filter.addAction("finish");
        // The field starts as a CountingProgressDialog with this activity as cancel listener.
        // Touches and normal cancel handling do not cancel it, but its own onBackPressed calls
        // cancel, which reaches onCancel below. showProgress and dismissProgress later replace or
        // clear this field.
        progressDialog = new CountingProgressDialog(this, this);
        progressDialog.setOnCancelListener(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // Subclasses see the launch intent only here; onNewIntent does not call onIntentReceived.
        this.onIntentReceived(intent);

        // Paired with ShareSDK.stopSDK in onDestroy.
        ShareSDK.initSDK(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (app == null) {
            app = (App) getApplication();
        }
    }

    protected void onIntentReceived(Intent intent) {
        // 方便子类override
    }

    @Override
    public boolean startActivityIfNeeded(Intent intent, int requestCode) {
        return super.startActivityIfNeeded(intent, requestCode);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Reached from update() on code -4. It opens SplashActivity with extra scene=402 and finishes
     * this screen.
     */
    public void restartSplash() {
        Intent restart = new Intent(BaseActivity.this, SplashActivity.class);
        restart.putExtra("scene", 402);
        startActivity(restart);
        finish();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (dialog instanceof ProgressDialog) {
            if (this.observable != null) {
                this.observable.cancelAll();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order: stop the API's requests, detach presenters, stop ShareSDK, then let the
        // framework destroy the activity.
        if (this.observable != null) {
            this.observable.cancelAll();
        }
        if (lifecycleHelpers != null) {
            for (BasePresenter helper : lifecycleHelpers) {
                helper.onDetach();
            }
        }
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }

    /**
     * The one progress dialog this activity tracks; null after dismissProgress.
     */
    protected Dialog progressDialog = null;

    /**
     * Any dialog already held is dismissed first, so at most one progress dialog is tracked. The
     * given context both inflates the layout and owns the new CustomDialog. Exceptions are
     * swallowed, so after a failure progressDialog is either null or a dialog that was built but
     * never shown.
     */
    public void showProgress(Context context, String message, boolean canClickBack) {
        try {
            this.dismissProgress();
            LayoutInflater mLayoutInflater = LayoutInflater.from(context);
            View progressLayout = mLayoutInflater.inflate(R.layout.dialog_progress, null);
            LinearLayout linearLayout = (LinearLayout) progressLayout.findViewById(R.id.progress_layout);
            ImageView progressBar = (ImageView) progressLayout.findViewById(R.id.progress_bar);
            TextView tv = (TextView) progressLayout.findViewById(R.id.progress_title);
            // The spinner is an ImageView animated with R.anim.progress_loading, started before
            // the dialog is shown.
            progressBar.startAnimation(AnimationUtils.loadAnimation(context, R.anim.progress_loading));
            tv.setText(message);
            progressDialog = new CustomDialog(context, R.style.dialog_progress);
            progressDialog.setContentView(linearLayout, new LinearLayout.LayoutParams(
                    android.app.ActionBar.LayoutParams.MATCH_PARENT, android.app.ActionBar.LayoutParams.MATCH_PARENT));
            progressDialog.setCancelable(false);
            // Without canClickBack the dialog is non-cancelable and has no key listener, so back
            // leaves it open. With it, back calls dismissProgress.
            if (canClickBack) {
                progressDialog.setOnKeyListener(new BackKeyListener(this));
            }
            progressDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Clearing the field means that a second call, for example from the caller after
     * BackKeyListener already ran, does nothing.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void showConfirmDialog(String title, String message, DialogInterface.OnClickListener ok,
                                  DialogInterface.OnClickListener cancel) {
        // Fixed Chinese OK and Cancel labels and no title-tap listener. The dialog returned by
        // showThreeButtonDialog is discarded.
        showThreeButtonDialog(title, message, "确定", "取消", ok, cancel, null);
    }

    public void showCustomConfirmDialog(String title, String message, String ok, String cancel,
                                        DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        CustomDialog.Builder builder = new CustomDialog.Builder(BaseActivity.this);
        // A null or empty message leaves the builder without a message. setCancelable(false) below
        // means back and outside touches do not close the dialog.
        if (message != null && !message.equals("")) {
            builder.setMessage(message);
        }
        builder.setTitle(title);
        builder.setPositiveButton(ok, okListener);
        builder.setNegativeButton(cancel, cancelListener);
        CustomDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Returns the dialog so callers can dismiss it themselves. btn3Listener is wired to title taps.
     */
    public CustomDialog showThreeButtonDialog(String title, String message, String btn1Text, String btn2Text,
                                        DialogInterface.OnClickListener btn1Listener, DialogInterface.OnClickListener btn2Listener,
                                        DialogInterface.OnClickListener btn3Listener) {
        CustomDialog.Builder builder = new CustomDialog.Builder(BaseActivity.this);
        // An empty message is treated like null, so no message is set.
        if (message != null && !message.equals("")) {
            builder.setMessage(message);
        }
        builder.setTitle(title);
        builder.setPositiveButton(btn1Text, btn1Listener);
        builder.setNegativeButton(btn2Text, btn2Listener);
        builder.setTitleClickListener(btn3Listener);
        CustomDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Shows the no-network layout on the shared toast, centred, on a light grey background with
     * 20px padding. The duration is passed unchanged to Toast.setDuration.
     */
    public void showNetworkToast(int duration) {
        View layout = getLayoutInflater().inflate(R.layout.toast_network_unavailable, null);
        layout.setBackgroundColor(Color.rgb(241, 241, 241));
        layout.setPadding(20, 20, 20, 20);
        Toast t = getToast();
        t.setGravity(Gravity.CENTER, 0, 0);
        t.setDuration(duration);
        t.setView(layout);
        t.show();
    }

    /**
     * Same styling as showNetworkToast, but puts the given text into the toast_alert TextView.
     */
    public void showAlertToast(int duration, String text) {
        View layout = getLayoutInflater().inflate(R.layout.toast_alert, null);
        TextView tv = (TextView) layout.findViewById(R.id.toast_alert);
        tv.setText(text);
        layout.setBackgroundColor(Color.rgb(241, 241, 241));
        layout.setPadding(20, 20, 20, 20);
        Toast t = getToast();
        t.setGravity(Gravity.CENTER, 0, 0);
        t.setDuration(duration);
        t.setView(layout);
        t.show();
    }

    @Override
    public void update(Observable observable, Object data) {
        try {
            if (data instanceof Integer) {
                logger.debug("data instanceof Integer");
                // -7 shows the user_freezed_info string as a short toast, -4 restarts at the
                // splash screen, and other codes have no built-in action.
                switch ((Integer) data) {
                    case -7:
                        Toast.makeText(this, this.getResources().getString(R.string.user_freezed_info), Toast.LENGTH_SHORT).show();
                        break;
                    case -4:
                        restartSplash();
                        break;
                    default:
                        break;
                }
                logger.debug("BaseActivity.update(Observable obserable, Object data) data=" + ((Integer) data).intValue());
                this.onCodeChanged((Integer) data);
            } else if (data instanceof BaseResponse) {
                BaseResponse vo = (BaseResponse) data;
                int exNo = vo.getErrorCode();
                logger.debug("data instanceof CommonVo");
                // Error -1 shows the network toast (finishing the screen when requestId is 0),
                // then calls onNoNetwork. Error -6 opens the force-update prompt with the
                // response's version and URL. Any other code goes to onCommonVoReceived.
                if (exNo == -1) {
                    handleNetworkError(vo.getRequestId());
                    onNoNetwork();
                    logger.debug("exNo == BaseNotificationId.NETWORK_NOT_WORK");
                } else if (exNo == -6) {
                    logger.debug(String.format("Force update.... %s %s", vo.getLatestVersion(), vo.getDownloadUrl()));
                    showForceUpdateDialog(vo.getLatestVersion(), vo.getDownloadUrl());
                } else {
                    this.onCommonVoReceived(vo);
                    logger.debug("update((CommonVo) data);");
                }
            } else if (data instanceof Bundle) {
                this.onBundleReceived((Bundle) data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onNoNetwork() {

    }

    protected void onCodeChanged(int code) {

    }

    @Deprecated
    protected void onCommonVoReceived(BaseResponse vo) {

    }

    protected void onBundleReceived(Bundle bundle) {

    }

    /**
     * router is the response's requestId. A value of 0 shows the toast and finishes the screen;
     * any other value, such as 3, only shows the toast.
     */
    protected void handleNetworkError(int router) {
        showNetworkToast(2000);
        if (router == 0) {
            finish();
        }

    }

    /**
     * Confirm posts a ForceUpdateEvent for this activity on App.workerHandler; the other button
     * only closes the prompt.
     */
    protected void showForceUpdateDialog(int versionCode, String path) {
        showConfirmDialog("强制更新", "是否立即升级",
                new ActivityUpgradeClickListener(this, versionCode, path),
                new ActivityDismissClickListener(this));
    }

    /**
     * Returns the first child of the window's content frame, i.e. the root of the layout given to
     * setContentView. In TitleBarActivity that root is the title-bar wrapper layout.
     */
    public View getContentView() {
        return ((ViewGroup)this
                .findViewById(android.R.id.content)).getChildAt(0);
    }

}
