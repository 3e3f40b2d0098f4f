package com.torritec.niuren.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "t_group_comment".
 */
public class GroupCommentDao extends AbstractDao<GroupComment, Long> {

    /**
     * The library reads this field by name through reflection, and createTable and dropTable also
     * use it. Renaming it without migrating the schema leaves existing rows in the old table.
     */
    public static final String TABLENAME = "t_group_comment";

    /**
     * Properties of entity GroupComment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. It must equal the column's position in
         * createTable and the cursor offset in readEntity, and it is one less than the bind index
         * in bindValues. Only CommentId is flagged as the primary key.
         */
        public final static Property CommentId = new Property(0, Long.class, "commentId", true, "fcomment_id");
        public final static Property GroupId = new Property(1, Long.class, "groupId", false, "fgroup_id");
        public final static Property ParentId = new Property(2, Long.class, "parentId", false, "fparent_id");
        public final static Property FromUin = new Property(3, Long.class, "fromUin", false, "ffrom_uin");
        public final static Property FromName = new Property(4, String.class, "fromName", false, "ffrom_name");
        public final static Property ToUin = new Property(5, Long.class, "toUin", false, "fto_uin");
        public final static Property ToName = new Property(6, String.class, "toName", false, "fto_name");
        public final static Property Content = new Property(7, String.class, "content", false, "fcontent");
        public final static Property CreateDate = new Property(8, Long.class, "createDate", false, "fcreate_date");
    }

    public GroupCommentDao(DaoConfig config) {
        super(config);
    }
    
    public GroupCommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With IF NOT EXISTS, calling this on a database that already has the table is a no-op
        // instead of an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // fcomment_id is declared INTEGER PRIMARY KEY, so SQLite treats it as the rowid. Inserting
        // with a null commentId gets a new row id, and updateKeyAfterInsert copies that id back.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'fcomment_id' INTEGER PRIMARY KEY ," + // 0: commentId
                "'fgroup_id' INTEGER," + // 1: groupId
                "'fparent_id' INTEGER," + // 2: parentId
                "'ffrom_uin' INTEGER," + // 3: fromUin
                "'ffrom_name' TEXT," + // 4: fromName
                "'fto_uin' INTEGER," + // 5: toUin
                "'fto_name' TEXT," + // 6: toName
                "'fcontent' TEXT," + // 7: content
                "'fcreate_date' INTEGER);"); // 8: createDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // This removes every stored comment. Without IF EXISTS, SQLite throws when the table is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GroupComment entity) {
        // The statement is reused between entities, so earlier bindings must be cleared first. A
        // null field then stays unbound and is written as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long commentId = entity.getCommentId();
        if (commentId != null) {
            // Bind indexes start at 1, so each index is the property ordinal plus one. For
            // example, commentId with ordinal 0 binds at 1, and createDate with ordinal 8 binds at
            // 9.
            stmt.bindLong(1, commentId);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(2, groupId);
        }
 
        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(3, parentId);
        }
 
        Long fromUin = entity.getFromUin();
        if (fromUin != null) {
            stmt.bindLong(4, fromUin);
        }
 
        String fromName = entity.getFromName();
        if (fromName != null) {
            stmt.bindString(5, fromName);
        }
 
        Long toUin = entity.getToUin();
        if (toUin != null) {
            stmt.bindLong(6, toUin);
        }
 
        String toName = entity.getToName();
        if (toName != null) {
            stmt.bindString(7, toName);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
 
        Long createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindLong(9, createDate);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, which matters when other
        // columns come first. The key is always the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GroupComment readEntity(Cursor cursor, int offset) {
        // The isNull checks keep database NULL as Java null. Without them, getLong would return 0
        // and getString could return null inconsistently.
        GroupComment entity = new GroupComment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // commentId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // parentId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // fromUin
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fromName
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // toUin
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // toName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // createDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GroupComment entity, int offset) {
        // This fills an existing instance in place, using the same column mapping as the
        // constructor form above.
        entity.setCommentId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setParentId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFromUin(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setFromName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setToUin(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setToName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateDate(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(GroupComment entity, long rowId) {
        // This gives the caller's object its key after insert. Because the key column is the rowid
        // alias, rowId and commentId are the same number.
        entity.setCommentId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GroupComment entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getCommentId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows update and refresh calls, which look rows up by commentId.
        return true;
    }
    
}
