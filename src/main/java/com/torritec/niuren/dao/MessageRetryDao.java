package com.torritec.niuren.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "t_message_retry".
 */
public class MessageRetryDao extends AbstractDao<MessageRetry, Long> {

    /**
     * Table name used by createTable, by dropTable, and by the library through reflection.
     */
    public static final String TABLENAME = "t_message_retry";

    /**
     * Properties of entity MessageRetry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 match createTable's column order and the readEntity offsets. Bind
         * indexes are one higher. Only Id is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "fid");
        public final static Property ServerId = new Property(1, Long.class, "serverId", false, "fserver_id");
        public final static Property ClientId = new Property(2, Long.class, "clientId", false, "fclient_id");
        /**
         * The column is ffrom. An unprefixed from would clash with the SQL keyword FROM in raw
         * queries.
         */
        public final static Property From = new Property(3, Long.class, "from", false, "ffrom");
        public final static Property Type = new Property(4, Integer.class, "type", false, "ftype");
    }

    public MessageRetryDao(DaoConfig config) {
        super(config);
    }
    
    public MessageRetryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With IF NOT EXISTS, creating the table on a database that already has it does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // fid as INTEGER PRIMARY KEY aliases the rowid, so an insert with null id gets the next
        // row id.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'fid' INTEGER PRIMARY KEY ," + // 0: id
                "'fserver_id' INTEGER," + // 1: serverId
                "'fclient_id' INTEGER," + // 2: clientId
                "'ffrom' INTEGER," + // 3: from
                "'ftype' INTEGER);"); // 4: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // All pending retry rows are lost when the table is dropped. IF EXISTS avoids an error if
        // it is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MessageRetry entity) {
        // Clears leftovers from the last bound entity, so null fields are written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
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
 
        Integer type = entity.getType();
        if (type != null) {
            // type is an Integer, widened to long for binding, and sits at index 5 (ordinal 4 +
            // 1).
            stmt.bindLong(5, type);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this entity's columns start anywhere in the cursor. The key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MessageRetry readEntity(Cursor cursor, int offset) {
        // Each isNull check maps NULL to null rather than 0. getInt is used for type because the
        // field is Integer.
        MessageRetry entity = new MessageRetry( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // serverId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // clientId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // from
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MessageRetry entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServerId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setClientId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFrom(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MessageRetry entity, long rowId) {
        // After insert, the row id becomes the entity's id. It equals fid because fid is the rowid
        // alias.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MessageRetry entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Enables update and refresh by key for these entities.
        return true;
    }
    
}
