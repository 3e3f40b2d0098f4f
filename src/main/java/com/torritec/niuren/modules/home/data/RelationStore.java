/*
 * Reads and writes the Relation table through greenDAO and gives it to callers as RelationItem
 * objects or raw Relation rows. Rows are loaded by mobile number as primary key in updateCertType,
 * batchUpdateRelations and LineupSyncTask, and by uin in updateRelationFromUser. The isSync flag
 * is cleared by local cert changes. It is set again when server data is merged or when
 * LineupSyncTask sees a successful upload started by syncLineup. Most writers catch and log their
 * own exceptions, so callers are not told when a write failed.
 */
package com.torritec.niuren.modules.home.data;

import com.torritec.niuren.base.App;
import com.torritec.niuren.base.service.BaseDataService;
import com.torritec.niuren.common.image.StringUtil;
import com.torritec.niuren.dao.Relation;
import com.torritec.niuren.dao.RelationDao;
import com.torritec.niuren.dao.UserDao;
import com.torritec.niuren.modules.home.request.RelationParser;
import com.torritec.niuren.modules.home.request.RelationParser.RelationItem;
import com.torritec.niuren.modules.home.request.ProfileResponse;

import de.greenrobot.dao.query.CountQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Persistent Store of Relationship.
 */
public class RelationStore extends BaseDataService {
    /**
     * Both DAOs come from the shared session provided by BaseDataService; relationDao is
     * package-visible so LineupSyncTask can load and update rows through this store.
     */
    private UserDao userDao = session.getUserDao();
    RelationDao relationDao = session.getRelationDao();

    public boolean hasRelations() {
        // Counts rows with no conditions, so any stored relation, certified or not, makes this
        // true.
        QueryBuilder<Relation> qb = relationDao.queryBuilder();
        CountQuery<Relation> query = qb.buildCount();
        return query.count() > 0;
    }

    public void updateCertType(String mobile, int certType) {
        try {
            // The row is looked up by mobile. isSync is cleared so the row reads as unsynced until
            // LineupSyncTask or batchUpdateRelations sets it again. detach drops the entity from
            // the session cache, so the next load rereads it from the database.
            Relation relation = relationDao.load(mobile);
            relation.setCertType(certType);
            relation.setIsSync(false);
            relationDao.update(relation);
            relationDao.detach(relation);
        } catch (Exception e) {
            logger.error("update relation type error", e);
        }
    }

    /**已认证的关系*/
    public List listCertifiedRelations() {
        // Rows with certType 0 or above count here; lower values are left out. Unlike
        // listRelationsByCertType, it returns raw Relation rows with no ordering.
        return relationDao.queryBuilder()
            .where(RelationDao.Properties.CertType.ge(0))
            .list()
            ;
    }

    public List listRelationsByCertType(int certType) {
        List<RelationItem> relShowList = new ArrayList();
        try {
            // Keeps rows whose certType is at least the given value, highest first. On an error,
            // the items built so far are returned.
            List<Relation> list = relationDao.queryBuilder()
                    .where(RelationDao.Properties.CertType.ge(certType))
                    .orderDesc(RelationDao.Properties.CertType)
                    .list();
            RelationParser parser = new RelationParser();
            for (Relation r : list) {
                // RelationItem is an inner class, so each one is created through the
                // RelationParser instance.
                RelationItem item = parser.new RelationItem();
                item.setUin(r.getUin());
                item.setMobile(r.getMobile());
                // The row's name field is carried in the item's region field.
                item.setRegion(r.getName());
                item.setNickname(r.getNickname());
                item.setHeadPic(r.getPicUrl());
                item.setCertType(r.getCertType());
                item.setCompanyName(r.getCompany());
                item.setTitle(r.getTitle());
                item.setLevel(r.getLevel());
                item.setProType(r.getProType());
                item.setFunc(r.getFunc());
                item.setCategoryName(r.getCategoryName());
                item.setSchoolName(r.getSchool());
                relShowList.add(item);
            }
        } catch (Exception e) {
            logger.error("Get CertRelList error, errMsg:", e);
        }
        return relShowList;
    }

    public void saveRelation(Relation relation) {
        try {
            // insertOrReplace overwrites a row with the same key instead of failing.
            relationDao.insertOrReplace(relation);
        } catch(Exception e) {
            logger.error("saveRelation error", e);
        }
    }

    public void saveRelations(List relations) {
        try {
            relationDao.insertOrReplaceInTx(relations);
        } catch (Exception e) {
            logger.error("batchSaveRelation error", e);
        }
    }

    public void updateRelationFromUser(ProfileResponse profile) {
        try {
            // Matches by uin rather than the mobile key. With no match nothing is written; more
            // than one match makes unique() throw, which is only logged.
            Relation relation = relationDao.queryBuilder().where(RelationDao.Properties.Uin.eq(profile.getUser().getUin())).unique();
            if (relation != null) {
                relation.setNickname(profile.getUser().getNickname());
                relation.setPicUrl(profile.getUser().getPicUrl());
                relation.setCompany(profile.getProInfo().getCompanyName());
                relation.setTitle(profile.getProInfo().getPosition());
                relation.setLevel(profile.getUserGrowth().getLevel());
                relationDao.update(relation);
            }
        } catch (Exception e) {
            logger.error("Update relation error:", e);
        }
    }

    /**
     * Update data sent from server for a user's relations.
     */
    public void batchUpdateRelations(List<RelationItem> apiRelationList) {
        try {
            List<Relation> relationsToUpdate = new ArrayList();
            if (apiRelationList != null && apiRelationList.size() != 0) {
                for (RelationItem item : apiRelationList) {
                    // Only mobiles already stored are updated. Server items with no local row are
                    // skipped here and never inserted.
                    Relation relation = relationDao.load(item.getMobile());
                    if (relation == null) {
                        continue;
                    }
                    relation.setMobile(item.getMobile());
                    relation.setUin(item.getUin());
                    relation.setPicUrl(item.getHeadPic());
                    relation.setNickname(item.getNickname());
                    relation.setLevel(item.getLevel());
                    relation.setProType(item.getProType());
                    relation.setCategoryName(item.getCategoryName());
                    relation.setCompany(item.getCompanyName());
                    relation.setTitle(item.getTitle());
                    relation.setSchool(item.getSchoolName());
                    relation.setFunc(item.getFunc());
                    // Update cert status only to make it higher.
                    if (item.getCertType() > relation.getCertType()) {
                        // Example: stored 1 and server 3 gives 3, while stored 3 and server 1
                        // keeps 3.
                        relation.setCertType(item.getCertType());
                    }
                    relation.setIsSync(true);

                    relationsToUpdate.add(relation);
                }
                // All rows are updated in one transaction, then each is detached so later loads
                // read it from the database instead of this session's cache.
                relationDao.updateInTx(relationsToUpdate);
                for (Relation r : relationsToUpdate) {
                    relationDao.detach(r);
                }
            } else {
                logger.info("Relation list is empty!");
            }
        } catch (Exception e) {
            logger.error("BatchUpdateRelation error, errMsg:", e);
        }
    }

    public void deleteRelations(String ids) {
        if (!StringUtil.isEmpty(ids)) {
            // Each comma-separated segment is passed unchanged as a mobile key, so spaces after
            // commas stay part of the key.
            String[] keys = ids.split(",");
            relationDao.deleteByKeyInTx(keys);
        }
    }

    /**
     * Try to send local relations to server, and mark as synced on success.
     */
    public void syncLineup(List<RelationItem> list) {
        // Only the mobile numbers are handed on. The upload and the isSync update happen later on
        // App.threadPool, so this method returns before the server answers.
        List<String> mobiles = new ArrayList<String>();
        for (RelationItem item : list) {
            mobiles.add(item.getMobile());
        }
        App.threadPool.execute(new LineupSyncTask(this, mobiles));
    }

}
