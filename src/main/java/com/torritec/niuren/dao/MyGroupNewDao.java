package com.torritec.niuren.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "t_group_new_my".
 */
public class MyGroupNewDao extends AbstractDao<MyGroupNew, Long> {

    /**
     * Table name, also looked up through reflection by the library. Renaming it without a
     * migration orphans stored rows.
     */
    public static final String TABLENAME = "t_group_new_my";

    /**
     * Properties of entity MyGroupNew.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 9 must agree with createTable's column order, the readEntity offsets, and
         * the bindValues indexes minus one. Id alone is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "fid");
        public final static Property GroupContent = new Property(1, String.class, "groupContent", false, "fgroup_content");
        public final static Property GroupScope = new Property(2, Integer.class, "groupScope", false, "fgroup_scope");
        public final static Property Scene = new Property(3, Integer.class, "scene", false, "fscene");
        public final static Property CreateDate = new Property(4, Long.class, "createDate", false, "fcreate_date");
        public final static Property IsLike = new Property(5, Integer.class, "isLike", false, "fis_like");
        public final static Property LikeCount = new Property(6, Integer.class, "likeCount", false, "flike_count");
        public final static Property CommentCount = new Property(7, Integer.class, "commentCount", false, "fcomment_count");
        public final static Property GroupPics = new Property(8, String.class, "groupPics", false, "fgroup_pics");
        public final static Property GroupLocalPics = new Property(9, String.class, "groupLocalPics", false, "fgroup_local_pics");
    }

    public MyGroupNewDao(DaoConfig config) {
        super(config);
    }
    
    public MyGroupNewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS turns a second create into a no-op instead of an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // fid is INTEGER PRIMARY KEY and thus the rowid. An insert with id null is assigned the
        // next row id.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'fid' INTEGER PRIMARY KEY ," + // 0: id
                "'fgroup_content' TEXT," + // 1: groupContent
                "'fgroup_scope' INTEGER," + // 2: groupScope
                "'fscene' INTEGER," + // 3: scene
                "'fcreate_date' INTEGER," + // 4: createDate
                "'fis_like' INTEGER," + // 5: isLike
                "'flike_count' INTEGER," + // 6: likeCount
                "'fcomment_count' INTEGER," + // 7: commentCount
                "'fgroup_pics' TEXT," + // 8: groupPics
                "'fgroup_local_pics' TEXT);"); // 9: groupLocalPics
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // This removes all rows of the table. Without IF EXISTS, SQLite raises an error if it is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MyGroupNew entity) {
        // The statement is shared between calls, so this must run first. A null field then ends up
        // as NULL instead of the prior entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind index = ordinal + 1. id binds at 1, and groupLocalPics, at ordinal 9, binds at
            // 10.
            stmt.bindLong(1, id);
        }
 
        String groupContent = entity.getGroupContent();
        if (groupContent != null) {
            stmt.bindString(2, groupContent);
        }
 
        Integer groupScope = entity.getGroupScope();
        if (groupScope != null) {
            // The Integer fields are widened to long for binding. A null value is left unbound and
            // stored as NULL.
            stmt.bindLong(3, groupScope);
        }
 
        Integer scene = entity.getScene();
        if (scene != null) {
            stmt.bindLong(4, scene);
        }
 
        Long createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindLong(5, createDate);
        }
 
        Integer isLike = entity.getIsLike();
        if (isLike != null) {
            stmt.bindLong(6, isLike);
        }
 
        Integer likeCount = entity.getLikeCount();
        if (likeCount != null) {
            stmt.bindLong(7, likeCount);
        }
 
        Integer commentCount = entity.getCommentCount();
        if (commentCount != null) {
            stmt.bindLong(8, commentCount);
        }
 
        String groupPics = entity.getGroupPics();
        if (groupPics != null) {
            stmt.bindString(9, groupPics);
        }
 
        String groupLocalPics = entity.getGroupLocalPics();
        if (groupLocalPics != null) {
            stmt.bindString(10, groupLocalPics);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at the first of this entity's columns. NULL gives a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MyGroupNew readEntity(Cursor cursor, int offset) {
        // Columns are read by position, so the query must return them in ordinal order. The isNull
        // checks keep NULL as null instead of 0 for the Integer and Long fields.
        MyGroupNew entity = new MyGroupNew( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupContent
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // groupScope
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // scene
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // createDate
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // isLike
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // likeCount
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // commentCount
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // groupPics
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // groupLocalPics
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyGroupNew entity, int offset) {
        // In-place variant of readEntity. Its offsets must stay identical to the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupScope(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setScene(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCreateDate(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setIsLike(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLikeCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCommentCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setGroupPics(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGroupLocalPics(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MyGroupNew entity, long rowId) {
        // Puts the row id from SQLite into id, so the saved object can be updated or deleted by
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MyGroupNew entity) {
        // Null entity returns a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True allows update and refresh, which locate the row by id.
        return true;
    }
    
}
