// Stand-in for the update runtime's listener of one update kind (com.taobao.update.datasource,
// outside code).
package com.taobao.update.datasource;

import com.alibaba.fastjson.JSONObject;

public interface UpdateListener {
    void onUpdate(boolean networkAvailable, JSONObject updateInfo, String version);

    boolean doUpdate(JSONObject data, boolean fromNotice, String version);

    void patchProcessListener(PatchListener listener);

    interface PatchListener {
    }
}
