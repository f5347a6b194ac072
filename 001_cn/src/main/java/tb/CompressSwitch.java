package tb;

import cn.ixtanix.common.OrangeConfigCenter;

/**
 * Remote switch of the seat page's compressed data: on when the config names it 1.
 */
public class CompressSwitch {
    public static boolean isEnabled() {
        return OrangeConfigCenter.getInstance().getIntConfig("damai_seat_compress_switch", "damai_seat_status_compress", 0) == 1;
    }
}
