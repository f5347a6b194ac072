package tb;

import cn.ixtanix.common.OrangeConfigCenter;

/**
 * Remote switch of the seat page's compressed data: on when the config names it 1.
 */
public class CompressSwitch {
    /** The seat page picked on the seat test screen: 1 the newer, 2 the older, else the config decides. */
    private static int sMode;

    public static int getMode() {
        return sMode;
    }

    public static void setMode(int mode) {
        sMode = mode;
    }

    /** Whether shows open the newer seat page (TbSeatActivity); on unless the config names 0. */
    public static boolean isUseTbSeat() {
        if (sMode == 1 || sMode == 2) {
            return sMode == 1;
        }
        return OrangeConfigCenter.getInstance().getIntConfig("damai_seat_tb_switch", "damai_use_tb_seat", 1) == 1;
    }

    public static boolean isEnabled() {
        return OrangeConfigCenter.getInstance().getIntConfig("damai_seat_compress_switch", "damai_seat_status_compress", 0) == 1;
    }
}
