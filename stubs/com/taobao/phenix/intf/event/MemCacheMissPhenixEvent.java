// Stands in for Phenix's memory-cache-miss event (Taobao image library, not served).
package com.taobao.phenix.intf.event;

import com.taobao.phenix.intf.PhenixTicket;

public class MemCacheMissPhenixEvent extends PhenixEvent {
    public MemCacheMissPhenixEvent(PhenixTicket ticket, String url) {
        super(ticket, url);
    }
}
