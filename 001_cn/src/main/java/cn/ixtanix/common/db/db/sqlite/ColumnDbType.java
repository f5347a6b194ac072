package cn.ixtanix.common.db.db.sqlite;

/**
 * SQLite column types.
 */
public enum ColumnDbType {
    INTEGER("INTEGER"), REAL("REAL"), TEXT("TEXT"), BLOB("BLOB");

    private final String value;

    ColumnDbType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
