/*
 * Fragment base that mirrors BaseActivity's API plumbing. observe registers both the host activity
 * and this fragment on a BaseApi. update then reacts to Integer codes, BaseResponse results and
 * Bundles, handles -4, -1 and -6 itself, and passes the rest to overridable hooks. The fragment
 * also reports page start and end by pageId to MobclickAgent and offers confirm dialogs and toasts
 * built on the host activity. It cancels the observed API's requests whenever the fragment stops,
 * and most helpers call getActivity(), so they need the fragment to be attached.
 */
package com.torritec.niuren.base.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torritec.niuren.R;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.base.api.BaseApi;
import com.torritec.niuren.base.api.response.BaseResponse;
import com.torritec.niuren.common.image.DebugLog;
import com.torritec.niuren.common.ui.CustomDialog;
import com.torritec.niuren.modules.SplashActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Observable;
import java.util.Observer;

public class BaseFragment extends Fragment implements Observer {

    /**
     * Not assigned in this class, so it stays 0 unless set elsewhere. It names the page for
     * MobclickAgent.
     */
    protected int pageId;
    /**
     * Separate from BaseActivity's toast: one instance shared by all fragments, created with the
     * first host activity that asks for it.
     */
    private static Toast toast;
    /**
     * Set by observe; its requests are cancelled in onStop.
     */
    private BaseApi observable;
    protected DebugLog logger = new DebugLog(getClass().getSimpleName());

    private synchronized Toast getToast() {
        if (toast == null) {
            toast = new Toast(getActivity());
        }
        return toast;
    }

    /**
     * Unlike the activity version, a null listener leaves its button out, so passing only ok gives
     * a single OK button.
     */
    public void showConfirmDialog(String title, String message, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        if(message != null && ! message.equals("")){
        	builder.setMessage(message);
        }
        builder.setTitle(title);
        if (ok != null) {
            builder.setPositiveButton("确定", ok);
        }
        if (cancel != null) {
            builder.setNegativeButton("取消", cancel);
        }
        CustomDialog dialog = builder.create();
        dialog.setCancelable(false);
		dialog.show();
    }

    public void showNetworkToast(int duration) {
        // Same layout and styling as BaseActivity.showNetworkToast, inflated through the host
        // activity.
        View layout = getActivity().getLayoutInflater().inflate(R.layout.toast_network_unavailable, null);
        layout.setBackgroundColor(Color.rgb(241, 241, 241));
        layout.setPadding(20, 20, 20, 20);
        Toast t = getToast();
        t.setGravity(Gravity.CENTER, 0, 0);
        t.setDuration(duration);
        t.setView(layout);
        t.show();
    }

    public void showAlertToast(int duration, String text) {
        View layout = getActivity().getLayoutInflater().inflate(R.layout.toast_alert, null);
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

    public void onBundleReceived(Bundle bundle) {

    }

    protected void onCommonVoReceived(BaseResponse vo) {

    }

    protected void onNetworkError() {

    }

    public void observe(BaseApi o) {
        observable = o;
        // The host is cast to BaseActivity, so any other host throws ClassCastException here.
        // After this, the host activity and this fragment each receive every notification in their
        // own update.
        o.addObserver((BaseActivity) getActivity());
        o.addObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        try {
            if (data instanceof Integer) {
                switch ((Integer) data) {
                    case -4:
                        restartSplash();
                        break;
                    default:
                        break;
                }
                this.onCodeChanged((Integer) data);
            } else if (data instanceof BaseResponse) {
                BaseResponse vo = (BaseResponse) data;
                int exNo = vo.getErrorCode();
                if (exNo == -1) {
                    handleNetworkError(vo.getRequestId());
                    onNetworkError();
                } else if (exNo == -6) {
                    showForceUpdateDialog(vo.getLatestVersion(), vo.getDownloadUrl());
                } else {
                    this.onCommonVoReceived(vo);
                }
            } else if (data instanceof Bundle) {
                this.onBundleReceived((Bundle) data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onCodeChanged(int code) {

    }

    /**
     * Static log line under the tag "BaseFragment"; ShareFragment calls it.
     */
    public static void debug(Object message) {
        DebugLog.log("BaseFragment", String.valueOf(message));
    }

    /**
     * Same as BaseActivity.restartSplash, but started from the fragment and finishing its host
     * activity.
     */
    private void restartSplash(){
    	Intent restart = new Intent(getActivity(), SplashActivity.class);
    	restart.putExtra("scene", 402);
    	startActivity(restart);
    	getActivity().finish();
    }
    
    /**
     * A requestId of 0 finishes the host activity after the toast; other values only show the
     * toast.
     */
    protected void handleNetworkError(int router) {
        showNetworkToast(2000);
        if (router == 0) {
            getActivity().finish();
        }

    }

    /**
     * Confirm posts a ForceUpdateEvent with the host activity at tap time; the other button only
     * closes the prompt.
     */
    protected void showForceUpdateDialog(int versionCode, String path) {
        showConfirmDialog("强制更新", "是否立即升级",
                new FragmentUpgradeClickListener(this, versionCode, path),
                new FragmentDismissClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking only; the session onResume and onPause calls are made by a BaseActivity
        // host.
        MobclickAgent.onPageStart(String.valueOf(pageId));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(String.valueOf(pageId));
    }

    @Override
    public void onStop() {
        // Cancels on every stop, earlier than BaseActivity, which cancels only in onDestroy.
        if (observable != null) {
            observable.cancelAll();
        }
        super.onStop();
    }
}
