package com.torritec.niuren.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userDaoConfig;
    private final DaoConfig relationDaoConfig;
    private final DaoConfig myGroupNewDaoConfig;
    private final DaoConfig allGroupNewDaoConfig;
    private final DaoConfig messageHistoryDaoConfig;
    private final DaoConfig messageRetryDaoConfig;
    private final DaoConfig shareItemDaoConfig;
    private final DaoConfig readItemDaoConfig;
    private final DaoConfig myItemDaoConfig;
    private final DaoConfig groupCommentDaoConfig;

    private final UserDao userDao;
    private final RelationDao relationDao;
    private final MyGroupNewDao myGroupNewDao;
    private final AllGroupNewDao allGroupNewDao;
    private final MessageHistoryDao messageHistoryDao;
    private final MessageRetryDao messageRetryDao;
    private final ShareItemDao shareItemDao;
    private final ReadItemDao readItemDao;
    private final MyItemDao myItemDao;
    private final GroupCommentDao groupCommentDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each config is cloned, so every session has its own identity scope and sessions do not
        // share cached entities. A DAO class missing from daoConfigMap gives null here and a
        // NullPointerException.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        relationDaoConfig = daoConfigMap.get(RelationDao.class).clone();
        relationDaoConfig.initIdentityScope(type);

        myGroupNewDaoConfig = daoConfigMap.get(MyGroupNewDao.class).clone();
        myGroupNewDaoConfig.initIdentityScope(type);

        allGroupNewDaoConfig = daoConfigMap.get(AllGroupNewDao.class).clone();
        allGroupNewDaoConfig.initIdentityScope(type);

        messageHistoryDaoConfig = daoConfigMap.get(MessageHistoryDao.class).clone();
        messageHistoryDaoConfig.initIdentityScope(type);

        messageRetryDaoConfig = daoConfigMap.get(MessageRetryDao.class).clone();
        messageRetryDaoConfig.initIdentityScope(type);

        shareItemDaoConfig = daoConfigMap.get(ShareItemDao.class).clone();
        shareItemDaoConfig.initIdentityScope(type);

        readItemDaoConfig = daoConfigMap.get(ReadItemDao.class).clone();
        readItemDaoConfig.initIdentityScope(type);

        myItemDaoConfig = daoConfigMap.get(MyItemDao.class).clone();
        myItemDaoConfig.initIdentityScope(type);

        groupCommentDaoConfig = daoConfigMap.get(GroupCommentDao.class).clone();
        groupCommentDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all configs have their scopes, and each one is bound to
        // this session.
        userDao = new UserDao(userDaoConfig, this);
        relationDao = new RelationDao(relationDaoConfig, this);
        myGroupNewDao = new MyGroupNewDao(myGroupNewDaoConfig, this);
        allGroupNewDao = new AllGroupNewDao(allGroupNewDaoConfig, this);
        messageHistoryDao = new MessageHistoryDao(messageHistoryDaoConfig, this);
        messageRetryDao = new MessageRetryDao(messageRetryDaoConfig, this);
        shareItemDao = new ShareItemDao(shareItemDaoConfig, this);
        readItemDao = new ReadItemDao(readItemDaoConfig, this);
        myItemDao = new MyItemDao(myItemDaoConfig, this);
        groupCommentDao = new GroupCommentDao(groupCommentDaoConfig, this);

        // Maps each entity class to its DAO, so session-wide calls on an entity find the right
        // DAO.
        registerDao(User.class, userDao);
        registerDao(Relation.class, relationDao);
        registerDao(MyGroupNew.class, myGroupNewDao);
        registerDao(AllGroupNew.class, allGroupNewDao);
        registerDao(MessageHistory.class, messageHistoryDao);
        registerDao(MessageRetry.class, messageRetryDao);
        registerDao(ShareItem.class, shareItemDao);
        registerDao(ReadItem.class, readItemDao);
        registerDao(MyItem.class, myItemDao);
        registerDao(GroupComment.class, groupCommentDao);
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public RelationDao getRelationDao() {
        return relationDao;
    }

    public MyGroupNewDao getMyGroupNewDao() {
        return myGroupNewDao;
    }

    public AllGroupNewDao getAllGroupNewDao() {
        return allGroupNewDao;
    }

    public MessageHistoryDao getMessageHistoryDao() {
        return messageHistoryDao;
    }

    public MessageRetryDao getMessageRetryDao() {
        return messageRetryDao;
    }

    public ShareItemDao getShareItemDao() {
        return shareItemDao;
    }

    public ReadItemDao getReadItemDao() {
        return readItemDao;
    }

    public MyItemDao getMyItemDao() {
        return myItemDao;
    }

    public GroupCommentDao getGroupCommentDao() {
        return groupCommentDao;
    }

}
