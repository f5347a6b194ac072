/*
 * Plain seat record, built empty, from a SeatNew, or from the older seat model. Equality and hash
 * use only id, and compareTo orders by x descending, then y descending.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat;

public class Seat implements Comparable<Seat>{
    public long id;
    public String kanTaiName;
    public String seatNumber;
    public String rowNumber;
    public long priceLevel;
    public int isTaoPiao;
    public long floorId;
    public String louName;
    public float seatValue;
    public float seatTaoPiaoValue;
    public int state;
    public int x;
    public int y;
    public boolean isSelected;
    //在价格列表中的下标
    public int seatFloorIndex;
    //组合票的id用来区分是哪个组合票的楼层的
    public long combineTaoPiaoId;

    public Seat() {
    }

    /** The seat as the older seat pages and the price calculation hold it. */
    public Seat(SeatNew newSeat) {
        id = newSeat.sid;
        seatValue = newSeat.seatValue;
        state = newSeat.state;
        priceLevel = newSeat.priceLevel;
        // louName takes kanTaiName; this object's own kanTaiName stays null, and x and y stay 0.
        louName = newSeat.kanTaiName;
        floorId = newSeat.floorId;
        isSelected = newSeat.isSelected;
        combineTaoPiaoId = newSeat.packageCombinedId;
        // getPackAged's int is kept as is, and getTaoPiao treats only 1 as a package.
        isTaoPiao = newSeat.getPackAged();
        seatTaoPiaoValue = newSeat.seatTaoPiaoValue;
        seatFloorIndex = newSeat.floorIndex;
        // String concatenation turns rn and sn into the text row and seat numbers.
        rowNumber = "" + newSeat.rn;
        seatNumber = "" + newSeat.sn;
    }

    /** A seat of the older seat map (its region's seat list), as the selected seats hold it. */
    public Seat(cn.ixtanix.trade.oldtradeorder.model.chooseseat.Seat s) {
        // Copies x and y, unlike the SeatNew constructor, but leaves floorId and kanTaiName unset.
        id = s.id;
        louName = s.louName;
        rowNumber = s.rowNumber;
        seatNumber = s.seatNumber;
        priceLevel = s.priceLevel;
        seatValue = s.seatValue;
        seatTaoPiaoValue = s.seatTaoPiaoValue;
        isTaoPiao = s.isTaoPiao;
        combineTaoPiaoId = s.combineTaoPiaoId;
        seatFloorIndex = s.seatFloorIndex;
        state = s.state;
        x = s.x;
        y = s.y;
        isSelected = s.isSelected;
    }

    public boolean getTaoPiao() {
        // Any value other than 1, including 0 or 2, gives false.
        return isTaoPiao == 1;

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        Seat seat = (Seat) obj;
        // Only id is compared, so two seats with the same id but different state or selection are
        // equal, and a HashSet keeps just the first.
        return id == seat.id;
    }


    @Override
    public int hashCode() {

        // Folds the high 32 bits of id into the low ones, as Long.hashCode does.
        return (int) (id ^ (id >>> 32));
    }


    @Override
    public int compareTo(Seat another) {
        // Larger x comes first and, on equal x, larger y: (3,1) sorts before (2,5), and (2,5)
        // before (2,4).
        if(x ==another.x){
            return Integer.compare(another.y, y);
        }
       return Integer.compare(another.x, x);
    }

}
