package com.torritec.niuren.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "t_item_share".
 */
public class ShareItemDao extends AbstractDao<ShareItem, String> {

    public static final String TABLENAME = "t_item_share";

    /**
     * Properties of entity ShareItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each index is the column position in createTable and the cursor offset in readEntity,
         * and bindValues uses index + 1. ItemCode is the only Property flagged as key.
         */
        public final static Property ItemCode = new Property(0, String.class, "itemCode", true, "fitem_code");
        public final static Property ItemName = new Property(1, String.class, "itemName", false, "fitem_name");
        public final static Property SellerUin = new Property(2, Long.class, "sellerUin", false, "fseller_uin");
        public final static Property SellerName = new Property(3, String.class, "sellerName", false, "fseller_name");
        public final static Property ItemLevel = new Property(4, Integer.class, "itemLevel", false, "fitem_level");
        public final static Property CategoryName = new Property(5, String.class, "categoryName", false, "fcate_name");
        public final static Property LikeCount = new Property(6, Integer.class, "likeCount", false, "flike_count");
        public final static Property Type = new Property(7, Integer.class, "type", false, "ftype");
    }

    public ShareItemDao(DaoConfig config) {
        super(config);
    }
    
    public ShareItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'fitem_code' TEXT NOT NULL ," + // 0: itemCode
                "'fitem_name' TEXT," + // 1: itemName
                "'fseller_uin' INTEGER," + // 2: sellerUin
                "'fseller_name' TEXT," + // 3: sellerName
                "'fitem_level' INTEGER," + // 4: itemLevel
                "'fcate_name' TEXT," + // 5: categoryName
                "'flike_count' INTEGER," + // 6: likeCount
                "'ftype' INTEGER," + // 7: type
                // an item can be in both lists (type 1 and 2), so the code alone is no key
                "PRIMARY KEY ('fitem_code', 'ftype'));");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ShareItem entity) {
        // Clearing resets every parameter to NULL. A null field skipped below is then stored as
        // NULL rather than as a value bound earlier on the same statement.
        stmt.clearBindings();
 
        String itemCode = entity.getItemCode();
        // A null itemCode leaves parameter 1 NULL, which the NOT NULL column rejects.
        if (itemCode != null) {
            stmt.bindString(1, itemCode);
        }
 
        String itemName = entity.getItemName();
        if (itemName != null) {
            stmt.bindString(2, itemName);
        }
 
        Long sellerUin = entity.getSellerUin();
        if (sellerUin != null) {
            stmt.bindLong(3, sellerUin);
        }
 
        String sellerName = entity.getSellerName();
        if (sellerName != null) {
            stmt.bindString(4, sellerName);
        }
 
        Integer itemLevel = entity.getItemLevel();
        if (itemLevel != null) {
            stmt.bindLong(5, itemLevel);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(6, categoryName);
        }
 
        Integer likeCount = entity.getLikeCount();
        if (likeCount != null) {
            stmt.bindLong(7, likeCount);
        }
 
        // With type in the table key, the same itemCode can be stored once per type. A second
        // insert with the same pair hits the key constraint.
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(8, type);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Only the item code is read as the key; ftype is not part of it. With offset 2, the code
        // comes from cursor column 2.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ShareItem readEntity(Cursor cursor, int offset) {
        // Columns go positionally into ShareItem's constructor, so offset + n must be column n of
        // createTable.
        ShareItem entity = new ShareItem( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // itemCode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // itemName
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // sellerUin
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sellerName
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // itemLevel
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // categoryName
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // likeCount
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ShareItem entity, int offset) {
        // Every field is overwritten and NULL columns set fields to null, so nothing of the
        // entity's earlier state remains.
        entity.setItemCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setItemName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSellerUin(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSellerName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setItemLevel(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCategoryName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLikeCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ShareItem entity, long rowId) {
        // The key is the caller's itemCode, so rowId is not used.
        return entity.getItemCode();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ShareItem entity) {
        // The key is itemCode alone, so two rows that differ only in type share one key here. A
        // null entity gives a null key.
        if(entity != null) {
            return entity.getItemCode();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
