/*
 * Maps a Boolean field to an INTEGER column as 1 or 0, and keeps SQL NULL as null in both
 * directions. On read only 1 counts as true, so a stored 2 reads as false.
 */
package cn.ixtanix.common.db.db.converter;

import android.database.Cursor;

import cn.ixtanix.common.db.db.sqlite.ColumnDbType;

public class BooleanColumnConverter implements ColumnConverter<Boolean> {

    @Override
    public Boolean getFieldValue(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getInt(index) == 1;
    }

    @Override
    public Object fieldValue2DbValue(Boolean fieldValue) {
        return fieldValue == null ? null : (fieldValue ? 1 : 0);
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }
}
