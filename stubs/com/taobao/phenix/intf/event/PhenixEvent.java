// Stands in for Phenix's event base (Taobao image library, not served): the request's url and ticket.
package com.taobao.phenix.intf.event;

import com.taobao.phenix.intf.PhenixTicket;

public class PhenixEvent {
    protected final PhenixTicket ticket;
    protected final String url;

    public PhenixEvent(PhenixTicket ticket, String url) {
        this.ticket = ticket;
        this.url = url;
    }

    public PhenixTicket getTicket() {
        return ticket;
    }

    public String getUrl() {
        return url;
    }
}
