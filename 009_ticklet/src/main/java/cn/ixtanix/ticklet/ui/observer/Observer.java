package cn.ixtanix.ticklet.ui.observer;

import cn.ixtanix.ticklet.bean.TicketDeatilResult;

/**
 * A part of the ticket detail screen that redraws itself from the performance's detail.
 */
public interface Observer {
    void update(TicketDeatilResult deatilResult);
}
