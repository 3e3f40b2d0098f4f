/*
 * Maps ReadItem objects to the t_item_read table for greenDAO's AbstractDao, which calls these
 * hooks when it writes, loads and updates rows. It has the same shape as MyItemDao but lacks
 * price, custom category and tags, so its eight columns sit at shifted positions: seller uin is
 * ordinal 2 here, not 3. Properties, createTable, bindValues and both readEntity methods share
 * this one order, and changing any of them means changing all of them. The text item code is the
 * key, supplied by the entity itself.
 */
package com.torritec.niuren.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "t_item_read".
 */
public class ReadItemDao extends AbstractDao<ReadItem, String> {

    /**
     * Matched by PublicOpenHelper.onCreateTable to recreate this table by name.
     */
    public static final String TABLENAME = "t_item_read";

    /**
     * Properties of entity ReadItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key. Each ordinal is the cursor offset in readEntity and one
         * below the bind index in bindValues: ItemLevel is offset 4 and bind index 5.
         */
        public final static Property ItemCode = new Property(0, String.class, "itemCode", true, "fitem_code");
        public final static Property ItemName = new Property(1, String.class, "itemName", false, "fitem_name");
        public final static Property SellerUin = new Property(2, Long.class, "sellerUin", false, "fseller_uin");
        public final static Property SellerName = new Property(3, String.class, "sellerName", false, "fseller_name");
        public final static Property ItemLevel = new Property(4, Integer.class, "itemLevel", false, "fitem_level");
        public final static Property CategoryName = new Property(5, String.class, "categoryName", false, "fcate_name");
        
        /**
         * After category name, the ordinals continue at 6 and 7, the last two columns of the
         * table.
         */
        public final static Property IsOriginal = new Property(6, Integer.class, "isOriginal", false, "fis_original");
        public final static Property LikeCount = new Property(7, Integer.class, "likeCount", false, "flike_count");
    }

    public ReadItemDao(DaoConfig config) {
        super(config);
    }
    
    public ReadItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // False makes CREATE fail on an existing table, while true turns it into a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order, which positional binding and reading depend on.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'fitem_code' TEXT PRIMARY KEY NOT NULL ," + // 0: itemCode
                "'fitem_name' TEXT," + // 1: itemName
                "'fseller_uin' INTEGER," + // 2: sellerUin
                "'fseller_name' TEXT," + // 3: sellerName
                "'fitem_level' INTEGER," + // 4: itemLevel
                "'fcate_name' TEXT," + // 5: categoryName
                "'fis_original' INTEGER," + // 6: isOriginal
                "'flike_count' INTEGER);"); // 7: likeCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ReadItem entity) {
        // Resets every parameter so that a null field goes in as NULL, not as a value left over
        // from the last entity bound to this reused statement.
        stmt.clearBindings();
 
        // Without an item code, nothing is bound at index 1 and the NOT NULL key rejects the row.
        String itemCode = entity.getItemCode();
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
 
        // Integer fields are bound with bindLong, which widens the value.
        Integer itemLevel = entity.getItemLevel();
        if (itemLevel != null) {
            stmt.bindLong(5, itemLevel);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(6, categoryName);
        }
 
        Integer isOriginal = entity.getIsOriginal();
        if (isOriginal != null) {
            stmt.bindLong(7, isOriginal);
        }
        
        Integer likeCount = entity.getLikeCount();
        if (likeCount != null) {
            stmt.bindLong(8, likeCount);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key at offset + 0, so the same code works when this entity's columns begin
        // partway along a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ReadItem readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before reading, because getLong and getInt give a
        // number for NULL and the boxed field would lose the difference.
        ReadItem entity = new ReadItem( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // itemCode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // itemName
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // sellerUin
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sellerName
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // itemLevel
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // categoryName
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // isOriginal
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // likeCount
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReadItem entity, int offset) {
        // Overwrites every field of an existing object with the row's values, nulls included,
        // using the same offsets as the constructor path.
        entity.setItemCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setItemName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSellerUin(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSellerName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setItemLevel(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCategoryName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsOriginal(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setLikeCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ReadItem entity, long rowId) {
        // Returns the item code the entity already holds. The row id is ignored because the key is
        // text.
        return entity.getItemCode();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ReadItem entity) {
        // A null entity has no key and yields null.
        if(entity != null) {
            return entity.getItemCode();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Lets the base class update existing rows and refill existing objects in place through
        // readEntity.
        return true;
    }
    
}
