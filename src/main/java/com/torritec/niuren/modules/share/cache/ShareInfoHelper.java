/*
 * Caches item lists and item details in the local database through two DAOs. Lists are stored as
 * ShareItem rows tagged by type, 1 for the first list and 2 for the second. They go in and come
 * out as Banner objects in the same field slots that ItemListResult fills. saveReadItem stores one
 * detailed item as a ReadItem row.
 */
package com.torritec.niuren.modules.share.cache;

import com.torritec.niuren.base.service.BaseDataService;
import com.torritec.niuren.common.model.Banner;
import com.torritec.niuren.dao.ReadItem;
import com.torritec.niuren.dao.ReadItemDao;
import com.torritec.niuren.dao.ShareItem;
import com.torritec.niuren.dao.ShareItemDao;
import com.torritec.niuren.modules.share.api.ShareItemInfo;

import java.util.ArrayList;
import java.util.List;

public class ShareInfoHelper extends BaseDataService {

    private ShareItemDao shareItemDao;
    private ReadItemDao readItemDao;

    public ShareInfoHelper() {
        shareItemDao = session.getShareItemDao();
        readItemDao = session.getReadItemDao();
    }

    public void replaceFirstShareItems(List items) {
        replaceShareItems(items, 1);
    }

    public void saveReadItem(ShareItemInfo item) {
        ReadItem readItem = new ReadItem();
        readItem.setItemCode(item.getItemCode());
        readItem.setItemName(item.getItemName());
        // getItemLevel only widens an int, so this cast gives back the parsed level unchanged.
        readItem.setItemLevel((int) item.getItemLevel());
        readItem.setSellerUin(item.getSellerUin());
        readItem.setSellerName(item.getSellerName());
        readItem.setCategoryName(item.getCategoryName());

        readItemDao.insertOrReplace(readItem);
    }

    public void replaceSecondShareItems(List items) {
        replaceShareItems(items, 2);
    }

    /**
     * Each element must be a Banner or the cast throws. A null list changes nothing, while an
     * empty list still deletes every row of that type.
     */
    private void replaceShareItems(List items, int type) {
        List shareItems = new ArrayList();
        if (items != null) {
            for (Object itemObj : items) {
                Banner item = (Banner) itemObj;
                ShareItem shareItem = new ShareItem();
                shareItem.setItemCode(item.getTitle());
                shareItem.setItemName(item.getLinkUrl());
                shareItem.setSellerUin(item.getStartTime());
                shareItem.setSellerName(item.getImageUrl());
                shareItem.setItemLevel(item.getSortOrder());
                shareItem.setCategoryName(item.getJumpUrl());
                shareItem.setLikeCount(item.getStatus());
                shareItem.setType(type);

                shareItems.add(shareItem);
            }
            // Deleting the old rows of this type before inserting makes the cached list equal to
            // the new one; rows of the other type are untouched. The endTime slot, which holds
            // createDate, is not copied, so it is not cached.
            shareItemDao.queryBuilder().where(ShareItemDao.Properties.Type.eq(type)).buildDelete().executeDeleteWithoutDetachingEntities();
            shareItemDao.insertOrReplaceInTx(shareItems);
        }
    }

    public List getFirstShareItems() {
        return loadShareItems(1);
    }

    public List getSecondShareItems() {
        return loadShareItems(2);
    }

    /**
     * Rebuilds Banners in the same slots. The query sets no ordering, and a type with no rows
     * gives an empty list.
     */
    private List loadShareItems(int type) {
        List items = new ArrayList();
        List<ShareItem> queryItems = shareItemDao.queryBuilder().where(ShareItemDao.Properties.Type.eq(type)).list();
        for (ShareItem item : queryItems) {
            Banner bannerItem = new Banner();
            bannerItem.setTitle(item.getItemCode());
            bannerItem.setLinkUrl(item.getItemName());
            bannerItem.setStartTime(item.getSellerUin());
            bannerItem.setImageUrl(item.getSellerName());
            bannerItem.setSortOrder(item.getItemLevel());
            bannerItem.setJumpUrl(item.getCategoryName());
            bannerItem.setStatus(item.getLikeCount());
            items.add(bannerItem);
        }
        return items;
    }
}
