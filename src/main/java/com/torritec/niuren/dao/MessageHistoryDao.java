package com.torritec.niuren.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "t_message_history".
 */
public class MessageHistoryDao extends AbstractDao<MessageHistory, Long> {

    /**
     * Table name, also read through reflection by the library. Changing it points the DAO at a
     * different table without moving any data.
     */
    public static final String TABLENAME = "t_message_history";

    /**
     * Properties of entity MessageHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 14 must match createTable's column order, the readEntity offsets, and the
         * bindValues indexes minus one. Id is the only primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "fid");
        public final static Property ServerId = new Property(1, Long.class, "serverId", false, "fserver_id");
        public final static Property ClientId = new Property(2, Long.class, "clientId", false, "fclient_id");
        /**
         * The stored column is ffrom, not from. In hand-written SQL an unprefixed from would
         * collide with the FROM keyword.
         */
        public final static Property From = new Property(3, Long.class, "from", false, "ffrom");
        public final static Property FromNickname = new Property(4, String.class, "fromNickname", false, "ffrom_nickname");
        public final static Property FromHeadPic = new Property(5, String.class, "fromHeadPic", false, "ffrom_head_pic");
        public final static Property To = new Property(6, Long.class, "to", false, "fto");
        public final static Property ToNickname = new Property(7, String.class, "toNickname", false, "fto_nickname");
        public final static Property ToHeadPic = new Property(8, String.class, "toHeadPic", false, "fto_head_pic");
        public final static Property Content = new Property(9, String.class, "content", false, "fcontent");
        public final static Property SendTime = new Property(10, Long.class, "sendTime", false, "fsend_time");
        public final static Property ReadTime = new Property(11, Long.class, "readTime", false, "fread_time");
        public final static Property Status = new Property(12, Integer.class, "status", false, "fstatus");
        public final static Property CerType = new Property(13, Integer.class, "cerType", false, "fcer_type");
        public final static Property UserMobile = new Property(14, String.class, "userMobile", false, "fuser_mobile");
    }

    public MessageHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public MessageHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeated create a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // fid is INTEGER PRIMARY KEY, an alias of the SQLite rowid. Inserting with id null
        // therefore gets an automatically assigned number.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'fid' INTEGER PRIMARY KEY ," + // 0: id
                "'fserver_id' INTEGER," + // 1: serverId
                "'fclient_id' INTEGER," + // 2: clientId
                "'ffrom' INTEGER," + // 3: from
                "'ffrom_nickname' TEXT," + // 4: fromNickname
                "'ffrom_head_pic' TEXT," + // 5: fromHeadPic
                "'fto' INTEGER," + // 6: to
                "'fto_nickname' TEXT," + // 7: toNickname
                "'fto_head_pic' TEXT," + // 8: toHeadPic
                "'fcontent' TEXT," + // 9: content
                "'fsend_time' INTEGER," + // 10: sendTime
                "'fread_time' INTEGER," + // 11: readTime
                "'fstatus' INTEGER," + // 12: status
                "'fcer_type' INTEGER," + // 13: cerType
                "'fuser_mobile' TEXT);"); // 14: userMobile
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // This deletes all message history rows. IF EXISTS suppresses the error when the table was
        // never created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MessageHistory entity) {
        // Bindings from the previous entity must be cleared. Otherwise a null field here would
        // reuse the last value instead of writing NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Index = ordinal + 1. id binds at 1, and userMobile, at ordinal 14, binds at 15.
            stmt.bindLong(1, id);
        }
 
        Long serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindLong(2, serverId);
        }
 
        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(3, clientId);
        }
 
        Long from = entity.getFrom();
        if (from != null) {
            stmt.bindLong(4, from);
        }
 
        String fromNickname = entity.getFromNickname();
        if (fromNickname != null) {
            stmt.bindString(5, fromNickname);
        }
 
        String fromHeadPic = entity.getFromHeadPic();
        if (fromHeadPic != null) {
            stmt.bindString(6, fromHeadPic);
        }
 
        Long to = entity.getTo();
        if (to != null) {
            stmt.bindLong(7, to);
        }
 
        String toNickname = entity.getToNickname();
        if (toNickname != null) {
            stmt.bindString(8, toNickname);
        }
 
        String toHeadPic = entity.getToHeadPic();
        if (toHeadPic != null) {
            stmt.bindString(9, toHeadPic);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(10, content);
        }
 
        Long sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindLong(11, sendTime);
        }
 
        Long readTime = entity.getReadTime();
        if (readTime != null) {
            stmt.bindLong(12, readTime);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            // The Integer is unboxed and widened to long, since SQLiteStatement has no int binder.
            // null skips the bind and stores NULL.
            stmt.bindLong(13, status);
        }
 
        Integer cerType = entity.getCerType();
        if (cerType != null) {
            stmt.bindLong(14, cerType);
        }
 
        String userMobile = entity.getUserMobile();
        if (userMobile != null) {
            stmt.bindString(15, userMobile);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the first of this entity's columns, offset + 0. NULL in the database
        // becomes a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MessageHistory readEntity(Cursor cursor, int offset) {
        // Every column is null-checked before reading, so NULL maps to null instead of 0 for
        // numeric fields. Reading by position means the SELECT column order must match the
        // Properties ordinals.
        MessageHistory entity = new MessageHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // serverId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // clientId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // from
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fromNickname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fromHeadPic
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // to
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // toNickname
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // toHeadPic
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // content
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // sendTime
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // readTime
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // status
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // cerType
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // userMobile
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MessageHistory entity, int offset) {
        // This refreshes an existing object using the same offsets as the constructor form. The
        // two methods must be kept identical when columns change.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServerId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setClientId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFrom(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setFromNickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFromHeadPic(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTo(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setToNickname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setToHeadPic(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setContent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSendTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setReadTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setStatus(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setCerType(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setUserMobile(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MessageHistory entity, long rowId) {
        // Copies the SQLite row id into id, so the inserted object can be updated or deleted by
        // key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MessageHistory entity) {
        // A null entity returns a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True lets update and refresh work. They match rows by id, so an entity with a null id
        // has no row to target.
        return true;
    }
    
}
