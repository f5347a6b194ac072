package tb;

import cn.ixtanix.common.OrangeConfigCenter;

/**
 * Remote switch of the seat page's compressed data: on when the config names it 1.
 */
public class CompressSwitch {
    /** Whether shows open the newer seat page (TbSeatActivity); on unless the config names 0. */
    public static boolean isUseTbSeat() {
        return OrangeConfigCenter.getInstance().getIntConfig("damai_seat_tb_switch", "damai_use_tb_seat", 1) == 1;
    }

    public static boolean isEnabled() {
        return OrangeConfigCenter.getInstance().getIntConfig("damai_seat_compress_switch", "damai_seat_status_compress", 0) == 1;
    }
}
