/*
 * Maps MyItem objects to rows of the t_item_my table for greenDAO's AbstractDao, which calls these
 * hooks when it writes, loads and updates rows. The eleven columns keep one fixed order.
 * Properties, createTable, the bind positions in bindValues and the cursor offsets in both
 * readEntity methods all depend on that order, so adding or moving a column means changing all
 * four together. The text item code is the primary key, so keys come from the entity itself and
 * not from the SQLite row id. Every column other than the key may be NULL, which becomes a null
 * boxed field.
 */
package com.torritec.niuren.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "t_item_my".
 */
public class MyItemDao extends AbstractDao<MyItem, String> {

    /**
     * Table name used in the SQL below, and matched by PublicOpenHelper.onCreateTable when that
     * class recreates this table by name.
     */
    public static final String TABLENAME = "t_item_my";

    /**
     * Properties of entity MyItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name. The
         * ordinal is this column's cursor offset in readEntity and one less than its bind index in
         * bindValues: ItemCode is offset 0 and bind index 1.
         */
        public final static Property ItemCode = new Property(0, String.class, "itemCode", true, "fitem_code");
        public final static Property ItemName = new Property(1, String.class, "itemName", false, "fitem_name");
        /**
         * Price is held as a Long in an INTEGER column, bound with bindLong at index 3 and read
         * back with getLong at offset 2.
         */
        public final static Property ItemPrice = new Property(2, Long.class, "itemPrice", false, "fitem_price");
        public final static Property SellerUin = new Property(3, Long.class, "sellerUin", false, "fseller_uin");
        public final static Property SellerName = new Property(4, String.class, "sellerName", false, "fseller_name");
        public final static Property ItemLevel = new Property(5, Integer.class, "itemLevel", false, "fitem_level");
        public final static Property CategoryName = new Property(6, String.class, "categoryName", false, "fcate_name");
        public final static Property IsOriginal = new Property(7, Integer.class, "isOriginal", false, "fis_original");
        public final static Property LikeCount = new Property(8, Integer.class, "likeCount", false, "flike_count");
        public final static Property CustomCate = new Property(9, String.class, "customCate", false, "fcustom_cate");
        /**
         * Tags is the last column, ordinal 10, so it is bind index 11 and the final constructor
         * argument in readEntity.
         */
        public final static Property Tags = new Property(10, String.class, "tags", false, "ftags");
    }

    /**
     * Builds the DAO from a config only, with no DaoSession passed in.
     */
    public MyItemDao(DaoConfig config) {
        super(config);
    }
    
    public MyItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists. With
        // false, it fails on an existing table, and that is how PublicOpenHelper calls it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the ordinals in Properties, because binding and reading go
        // by position and not by name.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'fitem_code' TEXT PRIMARY KEY NOT NULL ," + // 0: itemCode
                "'fitem_name' TEXT," + // 1: itemName
                "'fitem_price' INTEGER," + // 2: itemPrice
                "'fseller_uin' INTEGER," + // 3: sellerUin
                "'fseller_name' TEXT," + // 4: sellerName
                "'fitem_level' INTEGER," + // 5: itemLevel
                "'fcate_name' TEXT," + // 6: categoryName
                "'fis_original' INTEGER," + // 7: isOriginal
                "'flike_count' INTEGER," + // 8: likeCount
                "'fcustom_cate' TEXT," + // 9: customCate
                "'ftags' TEXT);"); // 10: tags
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MyItem entity) {
        // Clears earlier bindings first because the statement is reused. A null field is then left
        // unbound and written as NULL, instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null item code leaves index 1 unbound, so the NOT NULL primary key rejects the row.
        String itemCode = entity.getItemCode();
        if (itemCode != null) {
            stmt.bindString(1, itemCode);
        }
 
        String itemName = entity.getItemName();
        if (itemName != null) {
            stmt.bindString(2, itemName);
        }
 
        Long itemPrice = entity.getItemPrice();
        if (itemPrice != null) {
            stmt.bindLong(3, itemPrice);
        }
 
        Long sellerUin = entity.getSellerUin();
        if (sellerUin != null) {
            stmt.bindLong(4, sellerUin);
        }
 
        String sellerName = entity.getSellerName();
        if (sellerName != null) {
            stmt.bindString(5, sellerName);
        }
 
        // Integer fields are bound with bindLong, which widens the int. SQLite stores both kinds
        // as INTEGER.
        Integer itemLevel = entity.getItemLevel();
        if (itemLevel != null) {
            stmt.bindLong(6, itemLevel);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(7, categoryName);
        }
 
        Integer isOriginal = entity.getIsOriginal();
        if (isOriginal != null) {
            stmt.bindLong(8, isOriginal);
        }
 
        Integer likeCount = entity.getLikeCount();
        if (likeCount != null) {
            stmt.bindLong(9, likeCount);
        }
 
        String customCate = entity.getCustomCate();
        if (customCate != null) {
            stmt.bindString(10, customCate);
        }
 
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(11, tags);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, read at offset + 0, so the same code
        // works when the block starts partway along a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MyItem readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row starting at offset. Each column is checked with isNull
        // before reading, because getLong and getInt return a number for NULL and the boxed field
        // would lose the difference between NULL and 0.
        MyItem entity = new MyItem( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // itemCode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // itemName
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // itemPrice
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // sellerUin
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sellerName
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // itemLevel
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // categoryName
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // isOriginal
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // likeCount
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // customCate
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // tags
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyItem entity, int offset) {
        // Overwrites every field of an existing object, nulls included, using the same offsets as
        // the constructor path above. The base class uses this to reload an object in place.
        entity.setItemCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setItemName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setItemPrice(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSellerUin(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSellerName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setItemLevel(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCategoryName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsOriginal(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setLikeCount(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setCustomCate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTags(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(MyItem entity, long rowId) {
        // The key is the text item code already set on the entity, so the SQLite row id passed in
        // plays no part.
        return entity.getItemCode();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(MyItem entity) {
        // A null entity has no key and yields null instead of throwing.
        if(entity != null) {
            return entity.getItemCode();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True lets the base class update existing rows and refill existing objects through
        // readEntity.
        return true;
    }
    
}
