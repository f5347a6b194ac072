// Stand-in for xUtils 2's com.lidroid.xutils.db.table.DbModel (outside code, not served): one
// row of a query, its columns by name.
package com.lidroid.xutils.db.table;

import java.util.HashMap;

public class DbModel {
    private final HashMap<String, String> values = new HashMap<>();

    public void add(String column, String value) {
        values.put(column, value);
    }

    public String getString(String column) {
        return values.get(column);
    }
}
