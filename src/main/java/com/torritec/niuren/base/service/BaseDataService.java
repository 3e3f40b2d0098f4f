/*
 * Gives data-access subclasses a DaoSession, either passed in or, with the no-argument
 * constructor, taken from the App singleton. Subclass field initializers run after this
 * constructor, so they can already read session.
 */
package com.torritec.niuren.base.service;

import com.torritec.niuren.base.App;
import com.torritec.niuren.common.image.DebugLog;
import com.torritec.niuren.dao.DaoSession;

/**
 * base data service
 */

public abstract class BaseDataService
{
    public DebugLog logger = new DebugLog(getClass().getSimpleName());
    protected DaoSession session;

    public BaseDataService(DaoSession session)
    {
        this.session = session;
    }

    public BaseDataService()
    {
        this(App.getInstance().getDaoSession());
    }
}
