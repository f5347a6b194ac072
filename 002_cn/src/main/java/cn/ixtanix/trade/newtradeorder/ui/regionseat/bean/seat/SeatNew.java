package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * One seat of a seat map, or, in the compact maitix layout, a line break (brs) or a run of empty
 * places (space).
 */
public class SeatNew implements Comparable<SeatNew> {
    public long sid;
    /** Row and seat numbers as text. */
    public String rn;
    public String sn;
    /** Floor name. */
    public String fn;
    public int priceIndex;
    public int floorIndex;
    public long floorId;
    public String kanTaiId;
    public String kanTaiName;
    public boolean isHasZH;
    public boolean isPackaged;
    public boolean isSelected;
    public int brs;
    public int space;
    public int packagedPriceIndex;
    /** Id of the package this seat is sold in; 0 for a single seat. */
    public long packageCombinedId;
    public long packagedPriceIndexId;
    public long priceLevel;
    public float seatValue;
    public float seatTaoPiaoValue;
    /** Colour of the seat's price; 0 until a price on sale matches the seat. */
    public int seatColor;
    public boolean valid4TaoPiao;
    public int state;
    public int x;
    public int y;
    public float angle;

    /** 1 for a seat sold in a package, else 0. */
    /** Seats sort by x, then y, as ComparatorSeatXY sorts the old seats. */
    @Override
    public int compareTo(SeatNew other) {
        return x != other.x ? Integer.compare(x, other.x) : Integer.compare(y, other.y);
    }

    public int getPackAged() {
        return isPackaged ? 1 : 0;
    }

    /** Whether a price on sale matched this seat, so its state can be shown. */
    public boolean isCanMatchSeatPrice() {
        return seatColor != 0;
    }

    /**
     * Groups seats for the chosen-seat list: a single seat stays a SeatNew, the seats of one
     * package become an ArrayList of SeatNew, in the order first met.
     */
    public static List makeGroup(List<SeatNew> seats) {
        List<Object> groups = new ArrayList<>();
        if (seats == null) {
            return groups;
        }
        LinkedHashMap<Long, ArrayList<SeatNew>> packages = new LinkedHashMap<>();
        for (SeatNew seat : seats) {
            if (seat.packageCombinedId != 0) {
                ArrayList<SeatNew> group = packages.get(seat.packageCombinedId);
                if (group == null) {
                    group = new ArrayList<>();
                    packages.put(seat.packageCombinedId, group);
                    groups.add(group);
                }
                group.add(seat);
            } else {
                groups.add(seat);
            }
        }
        return groups;
    }
}
