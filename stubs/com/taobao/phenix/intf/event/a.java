// Stands in for Phenix's failure event under its shrunk name (Taobao image library, not served).
package com.taobao.phenix.intf.event;

public class a extends FailPhenixEvent {
    public a(FailPhenixEvent event) {
        super(event.getTicket(), event.getUrl(), event.getResultCode());
    }
}
