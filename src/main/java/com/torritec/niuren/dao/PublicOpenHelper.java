/*
 * Migrates the app's SQLite schema when the database version rises, choosing a path by the old
 * version. Versions below 1036 lose all tables, which are rebuilt empty. Version 1036 rebuilds
 * t_user and then falls into the 1037 step, which adds t_group_comment and rebuilds three more
 * tables while keeping their rows. Each rebuild reads the table's current column names, renames
 * the table aside, creates it again through onCreateTable and copies the named columns back inside
 * a transaction. If the chain does not end at newVersion, every table is dropped and recreated.
 */
package com.torritec.niuren.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.torritec.niuren.common.image.DebugLog;

public class PublicOpenHelper extends DaoMaster.OpenHelper{
    public PublicOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DebugLog.log("PublicOpenHelper", "onUpgrade():Upgrading schema from version " + oldVersion + " to " + newVersion);
        // Databases older than 1036 are not migrated: all tables are dropped and recreated, so
        // their rows are lost.
        if (oldVersion < 1036) {
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
            // Jumps past every step because onCreate already built the current layout.
            oldVersion = 1038;
        }

        // Version 1036 needs only t_user rebuilt. Setting 1037 afterwards lets the next block run
        // in the same call, so a 1036 database goes through both steps.
        if (oldVersion == 1036) {
            // Joins the old column names with commas, for example "a,b,c" for three columns. This
            // list is what gets copied into the new table, and any column the new layout adds is
            // left NULL.
            String[] nameColums = this.getColumnNames(db, "t_user");
            StringBuffer allnames = new StringBuffer();
            for (int i = 0; i < nameColums.length; i++) {
                allnames.append(nameColums[i]);
                // No comma follows the last name.
                if (i != nameColums.length - 1) {
                    allnames.append(",");
                }
            }
            this.upgradeTables(db, "t_user", allnames.toString());
            oldVersion = 1037;
        }

        if (oldVersion == 1037) {
            to1038From1037(db);
            oldVersion = 1038;
        }

        // Any target other than 1038 drops and recreates all tables, including a later version
        // that has no step here.
        if (oldVersion != newVersion) {
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * update from 1037 to 1038
     */
    private void to1038From1037(SQLiteDatabase db) {
        //t_group_comment
        this.onCreateTable(db, "t_group_comment");

        //t_message_history

        String[] nameColums = this.getColumnNames(db, "t_message_history");
        // Joins the current t_message_history columns in the same way as for t_user, so the
        // rebuilt table receives every column it had before.
        StringBuffer allnames = new StringBuffer();
        for (int i = 0; i < nameColums.length; i++) {
            allnames.append(nameColums[i]);
            if (i != nameColums.length - 1) {
                allnames.append(",");
            }
        }
        this.upgradeTables(db, "t_message_history", allnames.toString());

        // The all-groups and my-groups tables are rebuilt the same way: list their current
        // columns, then rename, recreate and copy.
        String[] nameColums_allgroup = this.getColumnNames(db, "t_group_new_all");
        StringBuffer allnames_allgroup = new StringBuffer();
        for (int i = 0; i < nameColums_allgroup.length; i++) {
            allnames_allgroup.append(nameColums_allgroup[i]);
            if (i != nameColums_allgroup.length - 1) {
                allnames_allgroup.append(",");
            }
        }
        this.upgradeTables(db, "t_group_new_all", allnames_allgroup.toString());


        String[] nameColums_mygroup = this.getColumnNames(db, "t_group_new_my");
        StringBuffer allnames_mygroup = new StringBuffer();
        for (int i = 0; i < nameColums_mygroup.length; i++) {
            allnames_mygroup.append(nameColums_mygroup[i]);
            if (i != nameColums_mygroup.length - 1) {
                allnames_mygroup.append(",");
            }
        }
        this.upgradeTables(db, "t_group_new_my", allnames_mygroup.toString());
    }

    /**
     * 得到某个表的全部字段
     * @param db
     * @param tableName
     * @return
     */
    protected String[] getColumnNames(SQLiteDatabase db, String tableName) {
        String[] columnNames = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")",
                    null);
            if (null != cursor) {
                int columnIndex = cursor.getColumnIndex("name");
                if (-1 == columnIndex) {
                    return columnNames;
                }
                // Sized by the row count, one slot per column.
                columnNames = new String[cursor.getCount()];
                int index = 0;
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
                        .moveToNext()) {
                    columnNames[index] = cursor.getString(columnIndex);
                    index++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return columnNames;
    }

    /**
     * 升级某个表
     * @param db
     * @param tableName
     * @param alllName：原表的所有字段
     */
    protected void upgradeTables(SQLiteDatabase db, String tableName, String alllName) {
        try {
            // Rename, create, copy and drop run in one transaction. If any step throws, the
            // exception is printed, the transaction is never marked successful, and endTransaction
            // leaves the changes uncommitted.
            db.beginTransaction();
            // For t_user, the original table is parked as t_user_temp while a new t_user is
            // created under the old name.
            String tempTableName = tableName + "_temp";// 临时表名

            // 重命名原始表
            db.execSQL("ALTER TABLE " + tableName + " RENAME TO " + tempTableName);

            // 重新创建新的表
            onCreateTable(db, tableName);

            // 从临时表中恢复数据
            db.execSQL("INSERT INTO " + tableName + " (" + alllName + ") "
                    + " SELECT " + alllName + " FROM " + tempTableName);

            // 删除临时表，事务成功
            db.execSQL("DROP TABLE IF EXISTS " + tempTableName);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //结束事务
            db.endTransaction();
        }

    }

    /**
     * Creates one table by name through its DAO, and a name not listed here creates nothing.
     * Passing false makes the create fail if the table exists, so in upgradeTables it runs only
     * after the rename has freed the name.
     */
    private void onCreateTable(SQLiteDatabase db, String tableName) {
        if (tableName.equals("t_user")) {
            UserDao.createTable(db, false);
        } else if (tableName.equals("t_relation")) {
            RelationDao.createTable(db, false);
        } else if (tableName.equals("t_group_new_my")) {
            MyGroupNewDao.createTable(db, false);
        } else if (tableName.equals("t_group_new_all")) {
            AllGroupNewDao.createTable(db, false);
        } else if (tableName.equals("t_message_history")) {
            MessageHistoryDao.createTable(db, false);
        } else if (tableName.equals("t_message_retry")) {
            MessageRetryDao.createTable(db, false);
        }else if(tableName.equals("t_item_share")){
        	ShareItemDao.createTable(db, false);
        }else if (tableName.equals(ReadItemDao.TABLENAME)) {
        	ReadItemDao.createTable(db, false);
        }else if (tableName.equals(MyItemDao.TABLENAME)) {
        	MyItemDao.createTable(db, false);
        }else if (tableName.equals("t_group_comment")) {
        	GroupCommentDao.createTable(db, false);
        }

    }
}
