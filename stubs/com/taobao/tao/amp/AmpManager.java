// Stand-in for the message platform (AMP) SDK's manager (com.taobao.tao.amp, outside code): its
// message sync service; there is no message platform server here, so a sync brings nothing.
package com.taobao.tao.amp;

public class AmpManager {
    private final SyncService syncService = new SyncService();

    public SyncService getSyncService() {
        return syncService;
    }

    public static class SyncService {
        public void manualMessageSync(long from, long to) {
        }
    }
}
