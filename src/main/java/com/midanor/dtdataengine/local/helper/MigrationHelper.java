/*
 * Meant for upgrade paths: callers pass the DAO classes whose tables changed, and each is handled
 * in turn. The new layout comes from each DAO's own static dropTable and createTable, reached by
 * reflection. Rows survive only in columns whose names appear in both layouts.
 */
package com.midanor.dtdataengine.local.helper;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rebuilds the given tables to the current schema while keeping their rows: each table is copied
 * to a temporary table, dropped, created anew, and the columns both versions share are copied back.
 */
public final class MigrationHelper {

    private static final String TEMP_SUFFIX = "_TEMP";

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            String temp = table + TEMP_SUFFIX;
            // Removes a temp table left by an earlier interrupted run, which would otherwise make
            // the CREATE ... AS SELECT fail.
            db.execSQL("DROP TABLE IF EXISTS " + quote(temp));
            db.execSQL("CREATE TEMPORARY TABLE " + quote(temp) + " AS SELECT * FROM " + quote(table));
            callStatic(daoClass, "dropTable", db, true);
            callStatic(daoClass, "createTable", db, false);
            // Read after createTable, so this is the new layout. It is copied into an ArrayList
            // because the list from Arrays.asList cannot shrink in retainAll. Example: old columns
            // _id, DATA and new columns _id, DATA, NAME give _id, DATA, and NAME is NULL in every
            // copied row.
            List<String> common = new ArrayList<>(columns(db, table));
            common.retainAll(columns(db, temp));
            // With no shared column, nothing is copied and the rebuilt table stays empty.
            if (!common.isEmpty()) {
                List<String> quoted = new ArrayList<>();
                for (String column : common) {
                    quoted.add(quote(column));
                }
                String list = TextUtils.join(",", quoted);
                db.execSQL("INSERT INTO " + quote(table) + " (" + list + ") SELECT " + list
                        + " FROM " + quote(temp));
            }
            db.execSQL("DROP TABLE " + quote(temp));
        }
    }

    private static List<String> columns(Database db, String table) {
        // LIMIT 0 returns the column header without reading any rows.
        Cursor cursor = db.rawQuery("SELECT * FROM " + quote(table) + " LIMIT 0", null);
        try {
            return Arrays.asList(cursor.getColumnNames());
        } finally {
            cursor.close();
        }
    }

    private static void callStatic(Class<?> daoClass, String name, Database db, boolean flag) {
        try {
            daoClass.getMethod(name, Database.class, boolean.class).invoke(null, db, flag);
        } catch (NoSuchMethodException | IllegalAccessException e) {
            throw new IllegalArgumentException(daoClass.getName() + " has no static " + name, e);
        } catch (InvocationTargetException e) {
            // Rethrows the exception raised inside the DAO method, not the reflection wrapper.
            throw new RuntimeException(e.getCause());
        }
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }
}
