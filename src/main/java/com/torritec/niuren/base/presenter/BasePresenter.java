/*
 * Base for presenters bound to one Activity: attach stores it as both activity and context, then
 * calls the subclass's init, so init can already use findView.
 */
package com.torritec.niuren.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.torritec.niuren.common.image.DebugLog;

/**
 * 业务事件处理基类
 * Business process base class
 */

public abstract class BasePresenter
{
    public Context context;
    public Activity activity;
    protected DebugLog logger = new DebugLog(getClass().getSimpleName());

    public void attach(Activity activity)
    {
        this.activity = activity;
        this.context = activity;
        init();
    }

    /**
     * Needs attach to have run first, or activity is null.
     */
    protected View findView(int id)
    {
        return activity.findViewById(id);
    }

    public abstract void init();

    public void onDetach()
    {}
}
