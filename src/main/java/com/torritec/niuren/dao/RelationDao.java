package com.torritec.niuren.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "t_relation".
 */
public class RelationDao extends AbstractDao<Relation, String> {

    public static final String TABLENAME = "t_relation";

    /**
     * Properties of entity Relation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each index is the column position in createTable and the cursor offset in readEntity.
         * bindValues uses index + 1 because SQLiteStatement parameters start at 1. Only Mobile is
         * flagged as the primary key.
         */
        public final static Property Mobile = new Property(0, String.class, "mobile", true, "fmobile");
        public final static Property Name = new Property(1, String.class, "name", false, "fname");
        public final static Property FirstLetter = new Property(2, String.class, "firstLetter", false, "ffirst_letter");
        public final static Property Uin = new Property(3, Long.class, "uin", false, "fuin");
        public final static Property Nickname = new Property(4, String.class, "nickname", false, "fnickname");
        public final static Property PicUrl = new Property(5, String.class, "picUrl", false, "fpic_url");
        public final static Property CertType = new Property(6, Integer.class, "certType", false, "fcert_type");
        public final static Property Company = new Property(7, String.class, "company", false, "fcompany");
        public final static Property Title = new Property(8, String.class, "title", false, "ftitle");
        public final static Property Level = new Property(9, Integer.class, "level", false, "flevel");
        public final static Property ProType = new Property(10, Long.class, "proType", false, "fpro_type");
        public final static Property CategoryName = new Property(11, String.class, "categoryName", false, "fcate_name");
        public final static Property School = new Property(12, String.class, "school", false, "fschool");
        public final static Property Func = new Property(13, String.class, "func", false, "ffunc");
        public final static Property IsSync = new Property(14, Boolean.class, "isSync", false, "fis_sync");
    }

    public RelationDao(DaoConfig config) {
        super(config);
    }
    
    public RelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the offsets in readEntity and the parameter numbers in
        // bindValues. A new or moved column has to change all three together.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'fmobile' TEXT PRIMARY KEY NOT NULL ," + // 0: mobile
                "'fname' TEXT," + // 1: name
                "'ffirst_letter' TEXT," + // 2: firstLetter
                "'fuin' INTEGER," + // 3: uin
                "'fnickname' TEXT," + // 4: nickname
                "'fpic_url' TEXT," + // 5: picUrl
                "'fcert_type' INTEGER," + // 6: certType
                "'fcompany' TEXT," + // 7: company
                "'ftitle' TEXT," + // 8: title
                "'flevel' INTEGER," + // 9: level
                "'fpro_type' INTEGER," + // 10: proType
                "'fcate_name' TEXT," + // 11: categoryName
                "'fschool' TEXT," + // 12: school
                "'ffunc' TEXT," + // 13: func
                "'fis_sync' INTEGER);"); // 14: isSync
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Relation entity) {
        // Clearing first resets every parameter to NULL. A field skipped below because it is null
        // is then stored as NULL, rather than keeping a value bound earlier on the same statement.
        stmt.clearBindings();
 
        String mobile = entity.getMobile();
        // A null mobile leaves parameter 1 as NULL, and the NOT NULL key column then rejects the
        // row.
        if (mobile != null) {
            stmt.bindString(1, mobile);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String firstLetter = entity.getFirstLetter();
        if (firstLetter != null) {
            stmt.bindString(3, firstLetter);
        }
 
        Long uin = entity.getUin();
        if (uin != null) {
            stmt.bindLong(4, uin);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(6, picUrl);
        }
 
        Integer certType = entity.getCertType();
        if (certType != null) {
            stmt.bindLong(7, certType);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(8, company);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(10, level);
        }
 
        Long proType = entity.getProType();
        if (proType != null) {
            stmt.bindLong(11, proType);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(12, categoryName);
        }
 
        String school = entity.getSchool();
        if (school != null) {
            stmt.bindString(13, school);
        }
 
        String func = entity.getFunc();
        if (func != null) {
            stmt.bindString(14, func);
        }
 
        Boolean isSync = entity.getIsSync();
        if (isSync != null) {
            stmt.bindLong(15, isSync ? 1l: 0l);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor, so with offset 3 the key is
        // read from column 3. A NULL key column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Relation readEntity(Cursor cursor, int offset) {
        // Columns are passed positionally in Relation's constructor order, so column offset + n
        // must be field n in createTable.
        Relation entity = new Relation( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // mobile
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // firstLetter
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // uin
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // picUrl
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // certType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // company
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // title
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // level
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // proType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // categoryName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // school
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // func
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0 // isSync
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Relation entity, int offset) {
        // Every field is overwritten, the key included, and a NULL column sets its field to null.
        // Nothing from the entity's earlier state survives.
        entity.setMobile(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFirstLetter(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUin(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setNickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPicUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCertType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCompany(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLevel(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setProType(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setCategoryName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSchool(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFunc(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // Any nonzero stored value reads as true, not just 1.
        entity.setIsSync(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Relation entity, long rowId) {
        // The key is the mobile the caller set, so the SQLite rowId is not used and the entity is
        // left unchanged.
        return entity.getMobile();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Relation entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getMobile();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true lets update() be used for this entity; rows are matched by the mobile key.
        return true;
    }
    
}
