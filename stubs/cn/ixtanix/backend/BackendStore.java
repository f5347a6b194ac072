// Backend stand-in (not part of the app): the tables loaded from the data files (cities,
// categories, shows, sessions, prices, venues, users, orders, comments ...), kept in memory so
// that what the app writes (orders, addresses, comments, follows) is there for later reads.
package cn.ixtanix.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendStore {
    private final Map<String, JSONArray> tables = new HashMap<>();

    synchronized void addAll(String table, JSONArray rows) {
        JSONArray t = table(table);
        for (Object row : rows) {
            t.add(row);
        }
    }

    /** The live rows of a table (an empty table is created on first use). */
    public synchronized JSONArray table(String name) {
        JSONArray t = tables.get(name);
        if (t == null) {
            t = new JSONArray();
            tables.put(name, t);
        }
        return t;
    }

    public synchronized List<JSONObject> rows(String table) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : table(table)) {
            out.add((JSONObject) o);
        }
        return out;
    }

    /** Rows whose field equals the value, compared as text ("12" matches 12). */
    public synchronized List<JSONObject> where(String table, String field, Object value) {
        List<JSONObject> out = new ArrayList<>();
        if (value == null) {
            return out;
        }
        for (JSONObject row : rows(table)) {
            Object v = row.get(field);
            if (v != null && String.valueOf(v).equals(String.valueOf(value))) {
                out.add(row);
            }
        }
        return out;
    }

    public synchronized JSONObject find(String table, String field, Object value) {
        List<JSONObject> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds a row, giving it the next numeric "id" when it has none; returns the row. */
    public synchronized JSONObject insert(String table, JSONObject row) {
        if (row.get("id") == null) {
            long max = 0;
            for (JSONObject r : rows(table)) {
                try {
                    max = Math.max(max, Long.parseLong(String.valueOf(r.get("id"))));
                } catch (NumberFormatException e) {
                    // non-numeric ids don't take part
                }
            }
            row.put("id", max + 1);
        }
        table(table).add(row);
        return row;
    }

    public synchronized boolean delete(String table, String field, Object value) {
        List<JSONObject> found = where(table, field, value);
        return table(table).removeAll(found);
    }

    /** One page of a list; pageNo counts from 1. */
    public static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        int from = Math.max(0, (pageNo - 1) * pageSize);
        if (from >= all.size() || pageSize <= 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }
}
