/*
 * Orders seats ascending by x, then by y, by subtracting the coordinates.
 */
package cn.ixtanix.trade.oldtradeorder.model.chooseseat;

import java.util.Comparator;

public class ComparatorSeatXY implements Comparator<Seat> {
    public int compare(Seat lhs, Seat rhs) {
        int xLen = lhs.x - rhs.x;
        if (xLen == 0) {
            return lhs.y - rhs.y;
        }
        return xLen;
    }
}
