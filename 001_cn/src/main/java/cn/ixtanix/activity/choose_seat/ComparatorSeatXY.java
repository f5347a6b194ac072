/*
 * Orders seats by ascending x coordinate and, when x is equal, by ascending y coordinate, for use
 * in sorting.
 */
package cn.ixtanix.activity.choose_seat;

import java.util.Comparator;

/**
 * <p>
 * Title:ComparatorSeatXY
 * </p>
 * <p>
 * Description: 座位按左右顺序排列
 * </p>
 */
public class ComparatorSeatXY implements Comparator<Seat> {

    @Override
    public int compare(Seat lhs, Seat rhs) {
        int flag = lhs.x - rhs.x;
        if (flag == 0) {
            flag = lhs.y - rhs.y;
        }
        return flag;
    }
}
