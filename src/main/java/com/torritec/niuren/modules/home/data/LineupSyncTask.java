/*
 * Posts a list of mobile numbers to the server's lineup-update endpoint. Only after a successful
 * reply does it flag each matching local Relation row as synced, through the store's relationDao.
 * RelationStore.syncLineup builds the list and hands this task to App.threadPool, so the HTTP call
 * and the database writes run off the caller's thread. Any exception is logged through the store's
 * logger and does not propagate.
 */
package com.torritec.niuren.modules.home.data;

import com.torritec.niuren.base.App;
import com.torritec.niuren.base.result.ApiResult;
import com.torritec.niuren.common.image.HttpClient;
import com.torritec.niuren.common.image.StringUtil;
import com.torritec.niuren.dao.Relation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Async task for synchronizing local lineup with server.
 */
class LineupSyncTask extends Thread
{
    /**
     * The task keeps the store so it can reuse its relationDao for the row updates and its logger
     * for errors.
     */
    final RelationStore store;
    private final List mobiles;
    
    /**
     * Runs as a Runnable on App.threadPool and is never started as its own thread.
     */
    LineupSyncTask(RelationStore store, List mobiles)
    {
        this.store = store;
        this.mobiles = mobiles;
    }

    @Override
    public void run()
    {
        try
        {
            String updateRelationListUrl = App.getInstance().getAppConfig().getBaseUrl() + "user/relation/updateLineupList";
            Map<String, String> requestData = new HashMap<String, String>();
            // StringUtil.join flattens the whole list into the single mobileList request value.
            requestData.put("mobileList", StringUtil.join(mobiles));
            ApiResult result = HttpClient.request(updateRelationListUrl, requestData);
            // Rows are marked synced only when the server reports success. On a null or failed
            // result the rows keep whatever isSync value they had.
            if (result != null && result.isSuccess() && mobiles != null && mobiles.size() > 0)
            {
                for (Iterator<String> iter = mobiles.iterator(); iter.hasNext();)
                {
                    String mobile = iter.next();
                    // The mobile number is used as the Relation primary key, the same key
                    // RelationStore.updateCertType loads by.
                    Relation relation = store.relationDao.load(mobile);
                    relation.setIsSync(true);
                    store.relationDao.update(relation);
                }

            }
        }
        catch (Exception exception)
        {
            store.logger.error("syncLineupToServer error!", exception);
        }
    }
}
