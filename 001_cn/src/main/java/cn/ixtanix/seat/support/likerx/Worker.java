/*
 * Declares one method that takes a Runnable for the implementer to run.
 */
package cn.ixtanix.seat.support.likerx;

public interface Worker {
    void submit(Runnable runnable);
}
