/*
 * Maps AddressBookData to the ADDRESS_BOOK_DATA table for greenDAO: column 0 is the autoincrement
 * _id and column 1 the DATA text. greenDAO calls bindValues to fill insert and update statements,
 * readKey and readEntity to build objects from cursor rows, and updateKeyAfterInsert to copy the
 * new row id back. createTable and dropTable are static, so DaoMaster and MigrationHelper can call
 * them without an instance.
 */
package com.midanor.dtdataengine.local.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.midanor.dtdataengine.local.entity.AddressBookData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ADDRESS_BOOK_DATA".
 */
public class AddressBookDataDao extends AbstractDao<AddressBookData, Long> {

    public static final String TABLENAME = "ADDRESS_BOOK_DATA";

    public static class Properties {
        /**
         * The ordinal 0 must agree with the first column of createTable, bind index 1 and cursor
         * offset; the true flag marks the primary key.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Data = new Property(1, String.class, "data", false, "DATA");
    }

    public AddressBookDataDao(DaoConfig config) {
        super(config);
    }

    public AddressBookDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is, so a changed column layout is
        // not applied.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADDRESS_BOOK_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"DATA\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADDRESS_BOOK_DATA\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AddressBookData entity) {
        // The statement is reused for many entities, so bindings are cleared first. A null field
        // then binds as SQL NULL rather than the previous entity's value, and a null id lets
        // AUTOINCREMENT assign a new key.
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
    protected final void bindValues(SQLiteStatement stmt, AddressBookData entity) {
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
        // offset is the index of this entity's first column in the cursor, so the id is at offset
        // and DATA at offset + 1.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public AddressBookData readEntity(Cursor cursor, int offset) {
        return new AddressBookData(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, AddressBookData entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setData(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(AddressBookData entity, long rowId) {
        // Writes the SQLite row id into the entity so the same object can later be updated or
        // deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AddressBookData entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AddressBookData entity) {
        // A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
