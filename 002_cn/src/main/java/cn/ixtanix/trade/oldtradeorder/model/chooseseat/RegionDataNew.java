/*
 * Wraps a single RegionDataQuYu value and has no behaviour of its own.
 */
package cn.ixtanix.trade.oldtradeorder.model.chooseseat;

import cn.ixtanix.activity.choose_seat.RegionDataQuYu;

public class RegionDataNew {
    public RegionDataQuYu seatQuYu;
}
