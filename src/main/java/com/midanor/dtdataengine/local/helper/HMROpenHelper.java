/*
 * Handles a change of schema version by first creating any tables that do not exist yet, then
 * passing the cache and search data tables to MigrationHelper. Only those two DAO classes are
 * passed to MigrationHelper here.
 */
package com.midanor.dtdataengine.local.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.midanor.dtdataengine.local.greendao.CacheDataDao;
import com.midanor.dtdataengine.local.greendao.DaoMaster;
import com.midanor.dtdataengine.local.greendao.SearchDataDao;

import org.greenrobot.greendao.database.Database;

/**
 *greenDao数据库升级而不损失数据
 */
public class HMROpenHelper extends DaoMaster.OpenHelper {
    private static boolean mainTmpDirSet;

    public HMROpenHelper(Context con, String name, SQLiteDatabase.CursorFactory f) {
        super(con, name, f);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The true flag creates tables only if they are missing, so tables that already exist and
        // their rows are left as they are before migration.
        DaoMaster.createAllTables(db, true);
        MigrationHelper.migrate(db, CacheDataDao.class, SearchDataDao.class);
        System.out.println("onUpgradeoldVersion=" + oldVersion + ";newVersion=" + newVersion);
    }


}
