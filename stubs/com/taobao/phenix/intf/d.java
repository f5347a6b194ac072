// Stands in for Phenix's request ticket under its shrunk name (Taobao image library, not served).
package com.taobao.phenix.intf;

public class d {
    private final PhenixTicket ticket;

    d(PhenixTicket ticket) {
        this.ticket = ticket;
    }

    public boolean cancel() {
        return ticket.cancel();
    }
}
