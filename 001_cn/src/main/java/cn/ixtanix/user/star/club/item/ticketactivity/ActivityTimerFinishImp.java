/*
 * The callback that ActivityDownTimer invokes when a tick finds less than one second of its
 * countdown remaining.
 */
package cn.ixtanix.user.star.club.item.ticketactivity;

public interface  ActivityTimerFinishImp {
    public void timeFinish();
}
