package com.torritec.niuren.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1038): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * SQLiteOpenHelper compares this version with the one stored in the file. Raising it makes a
     * subclass's onUpgrade run on existing databases.
     */
    public static final int SCHEMA_VERSION = 1038;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // All tables are created here, and each DAO must also be registered in the constructor and
        // in DaoSession.
        UserDao.createTable(db, ifNotExists);
        RelationDao.createTable(db, ifNotExists);
        MyGroupNewDao.createTable(db, ifNotExists);
        AllGroupNewDao.createTable(db, ifNotExists);
        MessageHistoryDao.createTable(db, ifNotExists);
        MessageRetryDao.createTable(db, ifNotExists);
        ShareItemDao.createTable(db, ifNotExists);
        ReadItemDao.createTable(db, ifNotExists);
        MyItemDao.createTable(db, ifNotExists);
        GroupCommentDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        UserDao.dropTable(db, ifExists);
        RelationDao.dropTable(db, ifExists);
        MyGroupNewDao.dropTable(db, ifExists);
        AllGroupNewDao.dropTable(db, ifExists);
        MessageHistoryDao.dropTable(db, ifExists);
        MessageRetryDao.dropTable(db, ifExists);
        ShareItemDao.dropTable(db, ifExists);
        ReadItemDao.dropTable(db, ifExists);
        MyItemDao.dropTable(db, ifExists);
        GroupCommentDao.dropTable(db, ifExists);
    }
    
    /**
     * This class implements only onCreate, so a subclass decides what an upgrade does, for example
     * calling dropAllTables and then onCreate.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The database is new at this point, so there is nothing to skip and no IF NOT EXISTS
            // is used.
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Each registered DAO class gets an entry in daoConfigMap, which DaoSession reads by
        // class.
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserDao.class);
        registerDaoClass(RelationDao.class);
        registerDaoClass(MyGroupNewDao.class);
        registerDaoClass(AllGroupNewDao.class);
        registerDaoClass(MessageHistoryDao.class);
        registerDaoClass(MessageRetryDao.class);
        registerDaoClass(ShareItemDao.class);
        registerDaoClass(ReadItemDao.class);
        registerDaoClass(MyItemDao.class);
        registerDaoClass(GroupCommentDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope: within one session, the same key gives the same entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * The scope type chooses how loaded entities are cached in the new session.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
