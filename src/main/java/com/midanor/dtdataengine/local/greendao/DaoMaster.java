/*
 * Ties the three DAOs into one schema at version 1. The static createAllTables and dropAllTables
 * run each DAO's table statement in turn. The constructor registers every DAO class so each
 * session gets a configuration for it, and OpenHelper builds the tables when a device has no
 * database yet.
 */
package com.midanor.dtdataengine.local.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Schema of the local database: the AddressBookData, CacheData and SearchData tables.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Handed to both the master and OpenHelper; raising it makes the open helper run onUpgrade on
     * older databases, where MigrationHelper.migrate can rebuild tables.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        AddressBookDataDao.createTable(db, ifNotExists);
        CacheDataDao.createTable(db, ifNotExists);
        SearchDataDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        AddressBookDataDao.dropTable(db, ifExists);
        CacheDataDao.dropTable(db, ifExists);
        SearchDataDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration creates the DaoConfig in daoConfigMap that newSession passes to every
        // DaoSession.
        registerDaoClass(AddressBookDataDao.class);
        registerDaoClass(CacheDataDao.class);
        registerDaoClass(SearchDataDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope means loading the same key twice in one session yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables on a new database; subclasses decide how to upgrade.
     */
    public abstract static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false, because on a new database no table can exist yet.
            createAllTables(db, false);
        }
    }
}
