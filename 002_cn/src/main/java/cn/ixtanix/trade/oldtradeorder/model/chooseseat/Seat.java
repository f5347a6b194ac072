/*
 * Holds one seat's position, labels, prices, state and package data, with id-based equality and an
 * ordering by coordinates.
 */
package cn.ixtanix.trade.oldtradeorder.model.chooseseat;

public class Seat implements Comparable<Seat> {
    public long combineTaoPiaoId;
    public int count;
    public long id;
    public boolean isSelected;
    public int isTaoPiao;
    public String kanTaiName;
    public String louName;
    public long piaoPerfromPriceId;
    public long priceLevel;
    public String regionName;
    public String rowNumber;
    public int seatFloorIndex;
    public String seatNumber;
    public float seatTaoPiaoValue;
    public float seatValue;
    public int state;
    public String taoPiaoCount;
    public String typeName;
    public int x;
    public int y;

    /**
     * isTaoPiao is an int flag, and only the value 1 reads as true.
     */
    public boolean getTaoPiao() {
        return 1 == this.isTaoPiao;
    }

    /**
     * Seats are equal when their ids match, even if every other field differs. A null or non-Seat
     * argument gives false.
     */
    public boolean equals(Object object) {
        boolean result = false;
        if (object instanceof Seat) {
            if (this.id == ((Seat) object).id) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * A constant hash stays consistent with id-based equals, but it puts every seat in one bucket,
     * so hashed lookups compare ids one by one.
     */
    public int hashCode() {
        return 1;
    }

    /**
     * Sorts by descending x, then descending y; seats with identical coordinates are
     * ordered by id, so 0 is returned only for seats with the same id.
     */
    public int compareTo(Seat seat) {
        // The default of 1 covers a smaller x, or the same x with a smaller y. For example, (3,5)
        // against (3,2) gives -1, so (3,5) sorts first.
        int compareValue = 1;
        if (this.x == seat.x) {
            if (this.y == seat.y) {
                compareValue = Long.compare(this.id, seat.id);
            } else if (this.y > seat.y) {
                compareValue = -1;
            }
        } else if (this.x >= seat.x) {
            compareValue = -1;
        }
        return compareValue;
    }
}
