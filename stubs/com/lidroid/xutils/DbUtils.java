// Stand-in for xUtils 2's com.lidroid.xutils.DbUtils (outside code, not served): keeps entity
// objects in the app's SQLite database "xUtils.db", one table per class named after it, one TEXT
// column per simple field (an "id" field is the key); values are bound as parameters.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {
    private final SQLiteDatabase db;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(Context context) {
        return new DbUtils(context.getApplicationContext().openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null));
    }

    static String table(Class<?> type) {
        return type.getName().replace('.', '_');
    }

    /** The simple (text, number, boolean) instance fields of the class and its superclasses. */
    static Map<String, Field> columns(Class<?> type) {
        Map<String, Field> out = new LinkedHashMap<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                Class<?> t = f.getType();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || out.containsKey(f.getName())) {
                    continue;
                }
                if (t == String.class || t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class) {
                    f.setAccessible(true);
                    out.put(f.getName(), f);
                }
            }
        }
        return out;
    }

    public boolean tableIsExist(Class<?> type) throws DbException {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table(type)})) {
            return c.moveToFirst() && c.getInt(0) > 0;
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void dropTable(Class<?> type) throws DbException {
        try {
            db.execSQL("DROP TABLE IF EXISTS \"" + table(type) + "\"");
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private void createTableIfNotExist(Class<?> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table(type)).append("\" (");
        boolean first = true;
        for (String column : columns(type).keySet()) {
            sql.append(first ? "" : ", ").append('"').append(column).append("\" TEXT");
            if ("id".equals(column)) {
                sql.append(" PRIMARY KEY");
            }
            first = false;
        }
        db.execSQL(sql.append(')').toString());
    }

    private ContentValues values(Object entity) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Field> column : columns(entity.getClass()).entrySet()) {
            Object value = column.getValue().get(entity);
            values.put(column.getKey(), value == null ? null : String.valueOf(value));
        }
        return values;
    }

    public void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        try {
            createTableIfNotExist(entities.get(0).getClass());
            db.beginTransaction();
            try {
                for (Object entity : entities) {
                    db.insertOrThrow(table(entity.getClass()), null, values(entity));
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        for (Object entity : entities) {
            saveOrUpdate(entity);
        }
    }

    public void saveOrUpdate(Object entity) throws DbException {
        try {
            createTableIfNotExist(entity.getClass());
            db.insertWithOnConflict(table(entity.getClass()), null, values(entity), SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** The rows of the query; none while the table does not exist yet. */
    public List<DbModel> findDbModelAll(Selector selector) throws DbException {
        List<DbModel> rows = new ArrayList<>();
        if (!tableIsExist(selector.entityType)) {
            return rows;
        }
        try (Cursor c = db.rawQuery(selector.toSql(table(selector.entityType)), selector.getArgs())) {
            while (c.moveToNext()) {
                DbModel row = new DbModel();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    row.add(c.getColumnName(i), c.getString(i));
                }
                rows.add(row);
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
        return rows;
    }

    /** The first row of the query, or null. */
    public DbModel findDbModelFirst(Selector selector) throws DbException {
        List<DbModel> rows = findDbModelAll(selector);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public void close() {
        db.close();
    }
}
