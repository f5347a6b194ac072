/*
 * Holds parallel rn, cn and id lists in a non-static inner SeatSt, which starts with empty lists
 * rather than null.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat;

import java.util.ArrayList;
import java.util.List;

public class SeatZhEntity {

    public SeatSt seatSt = new SeatSt();

    public class SeatSt {
        public List<String> rn = new ArrayList<>();
        public List<String> cn = new ArrayList<>();
        public List<Integer> id = new ArrayList<>();

    }

}
