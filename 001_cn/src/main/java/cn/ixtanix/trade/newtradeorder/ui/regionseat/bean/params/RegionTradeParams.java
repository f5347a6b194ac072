/*
 * Serializable holder of the project, city, privilege, item and seat process ids. The constructor
 * takes projectId before cityId, so callers must pass them in that order. It stores each value as
 * given, apart from the process id.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.params;

import java.io.Serializable;

public class RegionTradeParams implements Serializable {

    private static final long serialVersionUID = 456L;

    public long projectId;
    public long cityId;
    public String privilegeId;
    public long itemId;
    public long seatProcessId;

    public RegionTradeParams(long projectId,
                             long cityId,
                             String privilegeId,
                             long itemId,
                             long seatProcessId) {
        this.projectId = projectId;
        this.cityId = cityId;
        this.privilegeId = privilegeId;
        this.itemId = itemId;
        // a non-positive process id is replaced by the current time
        this.seatProcessId = seatProcessId <= 0 ? System.currentTimeMillis() : seatProcessId;
    }
}
