/*
 * Seat select and cancel callbacks; a false onSeatSelect result refuses the selection.
 */
package cn.ixtanix.movie.view.cinema;

public interface OnSeatClickListener {
    boolean onSeatSelect(String seatNum,String SetX,String SetY, boolean isLoveSeat);

    boolean onSeatCancel(String seatNum,String SetX,String SetY, boolean isLoveSeat);

}
