/*
 * Declares a single no-argument call that produces a value of type V.
 */
package cn.ixtanix.seat.support.likerx;

public interface Callable<V> {
    V call();
}
