/*
 * Maps SearchData to the SEARCH_DATA table for greenDAO, with the same layout as
 * ADDRESS_BOOK_DATA: an autoincrement _id and a DATA text column. bindValues fills insert and
 * update statements, readKey and readEntity read rows from a cursor starting at a given offset,
 * and updateKeyAfterInsert stores the generated id on the entity. The static createTable and
 * dropTable are what DaoMaster and MigrationHelper call.
 */
package com.midanor.dtdataengine.local.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.midanor.dtdataengine.local.entity.SearchData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_DATA".
 */
public class SearchDataDao extends AbstractDao<SearchData, Long> {

    public static final String TABLENAME = "SEARCH_DATA";

    public static class Properties {
        /**
         * Ordinal 0 ties this property to bind index 1 and cursor offset; the column name _id
         * differs from the field name id.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Data = new Property(1, String.class, "data", false, "DATA");
    }

    public SearchDataDao(DaoConfig config) {
        super(config);
    }

    public SearchDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite never reuse the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"DATA\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_DATA\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchData entity) {
        // Cleared because the statement is shared across inserts; a null id is left unbound so
        // SQLite generates the key.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(2, data);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchData entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(2, data);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL, as for a row read before it has an id.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SearchData readEntity(Cursor cursor, int offset) {
        return new SearchData(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, SearchData entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setData(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchData entity, long rowId) {
        // Without this write-back, the entity would keep a null id after insert and hasKey would
        // report it as new.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchData entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SearchData entity) {
        // Any null id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
