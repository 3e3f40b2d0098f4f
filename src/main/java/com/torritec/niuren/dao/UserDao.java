package com.torritec.niuren.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "t_user".
 */
public class UserDao extends AbstractDao<User, Long> {

    /**
     * Every column name in this table carries an "f" prefix that the property names lack. Raw SQL
     * must use the column names listed in Properties, not the property names.
     */
    public static final String TABLENAME = "t_user";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal. It is the cursor offset in readEntity and
         * one less than the bind index in bindValues. Id is the only primary key and is stored in
         * fid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "fid");
        public final static Property Uin = new Property(1, Long.class, "uin", false, "fuin");
        public final static Property Token = new Property(2, String.class, "token", false, "ftoken");
        public final static Property Mobile = new Property(3, String.class, "mobile", false, "fmobile");
        public final static Property Nickname = new Property(4, String.class, "nickname", false, "fnickname");
        public final static Property PicUrl = new Property(5, String.class, "picUrl", false, "fpic_url");
        public final static Property PicLocalUrl = new Property(6, String.class, "picLocalUrl", false, "fpic_local_url");
        public final static Property Sex = new Property(7, Integer.class, "sex", false, "fsex");
        public final static Property ProvCode = new Property(8, Integer.class, "provCode", false, "fprov_code");
        public final static Property ProvName = new Property(9, String.class, "provName", false, "fprov_name");
        public final static Property CityCode = new Property(10, Integer.class, "cityCode", false, "fcity_code");
        public final static Property CityName = new Property(11, String.class, "cityName", false, "fcity_name");
        public final static Property ContactPrice = new Property(12, Long.class, "contactPrice", false, "fcontact_price");
        public final static Property LineupPrice = new Property(13, Long.class, "lineupPrice", false, "flineup_price");
        public final static Property CanSearch = new Property(14, Integer.class, "canSearch", false, "fcan_search");
        public final static Property CanLineupSearch = new Property(15, Integer.class, "canLineupSearch", false, "fcan_lineup_search");
        public final static Property CanArticleSearch = new Property(16, Integer.class, "canArticleSearch", false, "fcan_article_search");
        public final static Property NewMsgAlert = new Property(17, Integer.class, "newMsgAlert", false, "fnew_msg_alert");
        /**
         * Boolean properties are stored as INTEGER 1 or 0, since SQLite has no boolean type.
         */
        public final static Property IsSetPwd = new Property(18, Boolean.class, "isSetPwd", false, "fis_set_pwd");
        public final static Property Birthday = new Property(19, String.class, "birthday", false, "fbirthday");
        public final static Property Sign = new Property(20, String.class, "sign", false, "fsign");
        public final static Property Account = new Property(21, Long.class, "account", false, "faccount");
        public final static Property Freeze = new Property(22, Long.class, "freeze", false, "ffreeze");
        public final static Property CertType = new Property(23, Integer.class, "certType", false, "fcert_type");
        public final static Property CategoryId = new Property(24, Long.class, "categoryId", false, "fcategory_id");
        /**
         * This column is fcate_name, not derived from the property name as the others are. It must
         * be spelled exactly this way in createTable and in any raw query.
         */
        public final static Property CategoryName = new Property(25, String.class, "categoryName", false, "fcate_name");
        public final static Property CompanyId = new Property(26, Long.class, "companyId", false, "fcompany_id");
        public final static Property Company = new Property(27, String.class, "company", false, "fcompany");
        public final static Property Workage = new Property(28, Integer.class, "workage", false, "fworkage");
        public final static Property Title = new Property(29, String.class, "title", false, "ftitle");
        public final static Property SchoolId = new Property(30, Long.class, "schoolId", false, "fschool_id");
        public final static Property School = new Property(31, String.class, "school", false, "fschool");
        public final static Property Func = new Property(32, String.class, "func", false, "ffunc");
        public final static Property Level = new Property(33, Integer.class, "level", false, "flevel");
        public final static Property Experience = new Property(34, Long.class, "experience", false, "fexperience");
        /**
         * Rate is the only floating-point field. It is stored as REAL and bound with bindDouble.
         */
        public final static Property Rate = new Property(35, Double.class, "rate", false, "frate");
        public final static Property NextLevelExp = new Property(36, Long.class, "nextLevelExp", false, "fnext_level_exp");
        public final static Property Energy = new Property(37, Integer.class, "energy", false, "fenergy");
        public final static Property NewsFeedCount = new Property(38, Integer.class, "newsFeedCount", false, "fnews_feed_count");
        /**
         * IsSync has the last ordinal, 39, so the table has 40 columns and bindValues uses indices
         * 1 to 40.
         */
        public final static Property IsSync = new Property(39, Boolean.class, "isSync", false, "fis_sync");
    }

    public UserDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to AbstractDao. The single-argument constructor leaves it out.
     */
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns must stay in ordinal order, because every binder and reader here addresses them
        // by position. No column is NOT NULL, so any field may be stored as null. fid, as INTEGER
        // PRIMARY KEY, is SQLite's rowid alias.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'fid' INTEGER PRIMARY KEY ," + // 0: id
                "'fuin' INTEGER," + // 1: uin
                "'ftoken' TEXT," + // 2: token
                "'fmobile' TEXT," + // 3: mobile
                "'fnickname' TEXT," + // 4: nickname
                "'fpic_url' TEXT," + // 5: picUrl
                "'fpic_local_url' TEXT," + // 6: picLocalUrl
                "'fsex' INTEGER," + // 7: sex
                "'fprov_code' INTEGER," + // 8: provCode
                "'fprov_name' TEXT," + // 9: provName
                "'fcity_code' INTEGER," + // 10: cityCode
                "'fcity_name' TEXT," + // 11: cityName
                "'fcontact_price' INTEGER," + // 12: contactPrice
                "'flineup_price' INTEGER," + // 13: lineupPrice
                "'fcan_search' INTEGER," + // 14: canSearch
                "'fcan_lineup_search' INTEGER," + // 15: canLineupSearch
                "'fcan_article_search' INTEGER," + // 16: canArticleSearch
                "'fnew_msg_alert' INTEGER," + // 17: newMsgAlert
                "'fis_set_pwd' INTEGER," + // 18: isSetPwd
                "'fbirthday' TEXT," + // 19: birthday
                "'fsign' TEXT," + // 20: sign
                "'faccount' INTEGER," + // 21: account
                "'ffreeze' INTEGER," + // 22: freeze
                "'fcert_type' INTEGER," + // 23: certType
                "'fcategory_id' INTEGER," + // 24: categoryId
                "'fcate_name' TEXT," + // 25: categoryName
                "'fcompany_id' INTEGER," + // 26: companyId
                "'fcompany' TEXT," + // 27: company
                "'fworkage' INTEGER," + // 28: workage
                "'ftitle' TEXT," + // 29: title
                "'fschool_id' INTEGER," + // 30: schoolId
                "'fschool' TEXT," + // 31: school
                "'ffunc' TEXT," + // 32: func
                "'flevel' INTEGER," + // 33: level
                "'fexperience' INTEGER," + // 34: experience
                "'frate' REAL," + // 35: rate
                "'fnext_level_exp' INTEGER," + // 36: nextLevelExp
                "'fenergy' INTEGER," + // 37: energy
                "'fnews_feed_count' INTEGER," + // 38: newsFeedCount
                "'fis_sync' INTEGER);"); // 39: isSync
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // The same statement is reused across entities, and null fields below are skipped rather
        // than bound. Clearing first makes a skipped slot NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        // Bind indices are 1-based, so the field with ordinal n goes to index n + 1. For example,
        // id (ordinal 0) binds at 1 and isSync (ordinal 39) at 40.
        Long id = entity.getId();
        // A null id leaves the slot NULL. On insert SQLite then assigns the next rowid, which
        // updateKeyAfterInsert writes back to the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long uin = entity.getUin();
        if (uin != null) {
            stmt.bindLong(2, uin);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(6, picUrl);
        }
 
        String picLocalUrl = entity.getPicLocalUrl();
        if (picLocalUrl != null) {
            stmt.bindString(7, picLocalUrl);
        }
 
        // Integer fields are widened to long for binding, and readEntity narrows them again with
        // getInt.
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(8, sex);
        }
 
        Integer provCode = entity.getProvCode();
        if (provCode != null) {
            stmt.bindLong(9, provCode);
        }
 
        String provName = entity.getProvName();
        if (provName != null) {
            stmt.bindString(10, provName);
        }
 
        Integer cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindLong(11, cityCode);
        }
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(12, cityName);
        }
 
        Long contactPrice = entity.getContactPrice();
        if (contactPrice != null) {
            stmt.bindLong(13, contactPrice);
        }
 
        Long lineupPrice = entity.getLineupPrice();
        if (lineupPrice != null) {
            stmt.bindLong(14, lineupPrice);
        }
 
        Integer canSearch = entity.getCanSearch();
        if (canSearch != null) {
            stmt.bindLong(15, canSearch);
        }
 
        Integer canLineupSearch = entity.getCanLineupSearch();
        if (canLineupSearch != null) {
            stmt.bindLong(16, canLineupSearch);
        }
 
        Integer canArticleSearch = entity.getCanArticleSearch();
        if (canArticleSearch != null) {
            stmt.bindLong(17, canArticleSearch);
        }
 
        Integer newMsgAlert = entity.getNewMsgAlert();
        if (newMsgAlert != null) {
            stmt.bindLong(18, newMsgAlert);
        }
 
        Boolean isSetPwd = entity.getIsSetPwd();
        if (isSetPwd != null) {
            // true is stored as 1 and false as 0.
            stmt.bindLong(19, isSetPwd ? 1l: 0l);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(20, birthday);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(21, sign);
        }
 
        Long account = entity.getAccount();
        if (account != null) {
            stmt.bindLong(22, account);
        }
 
        Long freeze = entity.getFreeze();
        if (freeze != null) {
            stmt.bindLong(23, freeze);
        }
 
        Integer certType = entity.getCertType();
        if (certType != null) {
            stmt.bindLong(24, certType);
        }
 
        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(25, categoryId);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(26, categoryName);
        }
 
        Long companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindLong(27, companyId);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(28, company);
        }
 
        Integer workage = entity.getWorkage();
        if (workage != null) {
            stmt.bindLong(29, workage);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(30, title);
        }
 
        Long schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindLong(31, schoolId);
        }
 
        String school = entity.getSchool();
        if (school != null) {
            stmt.bindString(32, school);
        }
 
        String func = entity.getFunc();
        if (func != null) {
            stmt.bindString(33, func);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(34, level);
        }
 
        Long experience = entity.getExperience();
        if (experience != null) {
            stmt.bindLong(35, experience);
        }
 
        // A null rate stays NULL rather than becoming 0.0.
        Double rate = entity.getRate();
        if (rate != null) {
            stmt.bindDouble(36, rate);
        }
 
        Long nextLevelExp = entity.getNextLevelExp();
        if (nextLevelExp != null) {
            stmt.bindLong(37, nextLevelExp);
        }
 
        Integer energy = entity.getEnergy();
        if (energy != null) {
            stmt.bindLong(38, energy);
        }
 
        Integer newsFeedCount = entity.getNewsFeedCount();
        if (newsFeedCount != null) {
            stmt.bindLong(39, newsFeedCount);
        }
 
        Boolean isSync = entity.getIsSync();
        if (isSync != null) {
            stmt.bindLong(40, isSync ? 1l: 0l);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the row. It is 0 for a plain select
        // and larger when other columns come before this entity's, as in a join.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 39. A NULL column becomes a null field, never 0,
        // false or an empty string.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // uin
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // token
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mobile
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // picUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // picLocalUrl
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // sex
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // provCode
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // provName
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // cityCode
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // cityName
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // contactPrice
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // lineupPrice
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // canSearch
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // canLineupSearch
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // canArticleSearch
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // newMsgAlert
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // isSetPwd
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // birthday
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // sign
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // account
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // freeze
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // certType
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // categoryId
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // categoryName
            cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // companyId
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // company
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // workage
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // title
            cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30), // schoolId
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // school
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // func
            cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33), // level
            cursor.isNull(offset + 34) ? null : cursor.getLong(offset + 34), // experience
            cursor.isNull(offset + 35) ? null : cursor.getDouble(offset + 35), // rate
            cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36), // nextLevelExp
            cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37), // energy
            cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38), // newsFeedCount
            cursor.isNull(offset + 39) ? null : cursor.getShort(offset + 39) != 0 // isSync
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Overwrites every field of the given entity, setting null wherever the column is NULL, so
        // no earlier value on the object survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUin(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMobile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPicUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPicLocalUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSex(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setProvCode(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setProvName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCityCode(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setCityName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setContactPrice(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setLineupPrice(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setCanSearch(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setCanLineupSearch(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setCanArticleSearch(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setNewMsgAlert(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        // Any nonzero stored value reads as true; for example, 2 gives true. Only 0 gives false.
        entity.setIsSetPwd(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setBirthday(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSign(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setAccount(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setFreeze(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setCertType(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setCategoryId(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setCategoryName(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setCompanyId(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
        entity.setCompany(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setWorkage(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setTitle(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setSchoolId(cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30));
        entity.setSchool(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setFunc(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setLevel(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
        entity.setExperience(cursor.isNull(offset + 34) ? null : cursor.getLong(offset + 34));
        entity.setRate(cursor.isNull(offset + 35) ? null : cursor.getDouble(offset + 35));
        entity.setNextLevelExp(cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36));
        entity.setEnergy(cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37));
        entity.setNewsFeedCount(cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38));
        entity.setIsSync(cursor.isNull(offset + 39) ? null : cursor.getShort(offset + 39) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        // rowId equals fid because fid is the rowid alias. After this the entity's id matches the
        // stored row, and a later update or delete finds it by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(User entity) {
        // A null entity yields a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates on existing rows of this table, not only
        // inserts and deletes.
        return true;
    }
    
}
