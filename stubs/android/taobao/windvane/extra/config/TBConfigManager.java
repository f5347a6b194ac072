// Stand-in for the WindVane web container SDK (not served): the H5 config's loader; no remote config here.
package android.taobao.windvane.extra.config;

import android.content.Context;

public class TBConfigManager {
    private static final TBConfigManager INSTANCE = new TBConfigManager();

    public static TBConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
