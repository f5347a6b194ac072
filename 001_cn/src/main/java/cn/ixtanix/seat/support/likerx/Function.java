/*
 * Declares a single-argument call that maps a T value to an R result.
 */
package cn.ixtanix.seat.support.likerx;

public interface Function<T, R> {
    R call(T t);
}
