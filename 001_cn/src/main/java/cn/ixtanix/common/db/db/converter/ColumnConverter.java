package cn.ixtanix.common.db.db.converter;

import android.database.Cursor;

import cn.ixtanix.common.db.db.sqlite.ColumnDbType;

/**
 * Converts a field of type T to and from its database column.
 */
public interface ColumnConverter<T> {
    T getFieldValue(Cursor cursor, int index);

    Object fieldValue2DbValue(T fieldValue);

    ColumnDbType getColumnDbType();
}
