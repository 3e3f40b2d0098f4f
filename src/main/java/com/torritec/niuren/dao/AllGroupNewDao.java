package com.torritec.niuren.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "t_group_new_all".
 */
public class AllGroupNewDao extends AbstractDao<AllGroupNew, Long> {

    public static final String TABLENAME = "t_group_new_all";

    /**
     * Properties of entity AllGroupNew.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's 0-based position in the cursor, and must match the CREATE
         * TABLE order. Id is the primary key, mapped to column "fid".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "fid");
        public final static Property GroupContent = new Property(1, String.class, "groupContent", false, "fgroup_content");
        public final static Property GroupScope = new Property(2, Integer.class, "groupScope", false, "fgroup_scope");
        public final static Property Scene = new Property(3, Integer.class, "scene", false, "fscene");
        public final static Property CreateDate = new Property(4, Long.class, "createDate", false, "fcreate_date");
        public final static Property Uin = new Property(5, Long.class, "uin", false, "fuin");
        public final static Property Nickname = new Property(6, String.class, "nickname", false, "fnickname");
        public final static Property HeadPic = new Property(7, String.class, "headPic", false, "fhead_pic");
        public final static Property IsLike = new Property(8, Integer.class, "isLike", false, "fis_like");
        public final static Property LikeCount = new Property(9, Integer.class, "likeCount", false, "flike_count");
        public final static Property CommentCount = new Property(10, Integer.class, "commentCount", false, "fcomment_count");
        public final static Property GroupPics = new Property(11, String.class, "groupPics", false, "fgroup_pics");
        public final static Property GroupLocalPics = new Property(12, String.class, "groupLocalPics", false, "fgroup_local_pics");
    }

    public AllGroupNewDao(DaoConfig config) {
        super(config);
    }
    
    public AllGroupNewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists, creating an existing table does nothing; without it, execSQL throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order must match Properties and the cursor offsets read in readEntity. fid is
        // an INTEGER PRIMARY KEY, so it is SQLite's rowid.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'fid' INTEGER PRIMARY KEY ," + // 0: id
                "'fgroup_content' TEXT," + // 1: groupContent
                "'fgroup_scope' INTEGER," + // 2: groupScope
                "'fscene' INTEGER," + // 3: scene
                "'fcreate_date' INTEGER," + // 4: createDate
                "'fuin' INTEGER," + // 5: uin
                "'fnickname' TEXT," + // 6: nickname
                "'fhead_pic' TEXT," + // 7: headPic
                "'fis_like' INTEGER," + // 8: isLike
                "'flike_count' INTEGER," + // 9: likeCount
                "'fcomment_count' INTEGER," + // 10: commentCount
                "'fgroup_pics' TEXT," + // 11: groupPics
                "'fgroup_local_pics' TEXT);"); // 12: groupLocalPics
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists, dropping a missing table does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AllGroupNew entity) {
        // After clearBindings, any index left unbound below binds as NULL. That is how null fields
        // are written.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Statement indexes start at 1, so each one is the Property ordinal plus 1.
            stmt.bindLong(1, id);
        }
 
        String groupContent = entity.getGroupContent();
        if (groupContent != null) {
            stmt.bindString(2, groupContent);
        }
 
        Integer groupScope = entity.getGroupScope();
        if (groupScope != null) {
            // Integer values are widened to long. SQLite stores both as INTEGER.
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
 
        Long uin = entity.getUin();
        if (uin != null) {
            stmt.bindLong(6, uin);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(7, nickname);
        }
 
        String headPic = entity.getHeadPic();
        if (headPic != null) {
            stmt.bindString(8, headPic);
        }
 
        Integer isLike = entity.getIsLike();
        if (isLike != null) {
            stmt.bindLong(9, isLike);
        }
 
        Integer likeCount = entity.getLikeCount();
        if (likeCount != null) {
            stmt.bindLong(10, likeCount);
        }
 
        Integer commentCount = entity.getCommentCount();
        if (commentCount != null) {
            stmt.bindLong(11, commentCount);
        }
 
        String groupPics = entity.getGroupPics();
        if (groupPics != null) {
            stmt.bindString(12, groupPics);
        }
 
        String groupLocalPics = entity.getGroupLocalPics();
        if (groupLocalPics != null) {
            stmt.bindString(13, groupLocalPics);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of the entity's columns, counted from offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AllGroupNew readEntity(Cursor cursor, int offset) {
        // A missing value in a column becomes null, not 0 or an empty string.
        AllGroupNew entity = new AllGroupNew( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupContent
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // groupScope
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // scene
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // createDate
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // uin
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nickname
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // headPic
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // isLike
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // likeCount
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // commentCount
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // groupPics
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // groupLocalPics
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AllGroupNew entity, int offset) {
        // This fills an existing entity in place, with the same column mapping as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupScope(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setScene(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCreateDate(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setUin(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setNickname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHeadPic(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsLike(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setLikeCount(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setCommentCount(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setGroupPics(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setGroupLocalPics(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AllGroupNew entity, long rowId) {
        // Because fid is the rowid, the row id is the new primary key. It is written back into the
        // entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AllGroupNew entity) {
        // A null entity gives a null key and does not throw.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Rows of this table may be updated, not only inserted and deleted.
        return true;
    }
    
}
