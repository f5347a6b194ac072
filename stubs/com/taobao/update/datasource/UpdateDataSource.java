// Stand-in for the update runtime's data source (com.taobao.update.datasource, outside code): the
// listener of each update kind. The update server is not here, so no update info is ever kept or
// handed on.
package com.taobao.update.datasource;

import java.util.HashMap;
import java.util.Map;

public class UpdateDataSource {
    private static final UpdateDataSource INSTANCE = new UpdateDataSource();
    private final Map<String, UpdateListener> listeners = new HashMap<>();

    public static UpdateDataSource getInstance() {
        return INSTANCE;
    }

    public synchronized void registerListener(String key, UpdateListener listener) {
        listeners.put(key, listener);
    }

    public synchronized void invalidUpdateInfo(String key) {
    }
}
