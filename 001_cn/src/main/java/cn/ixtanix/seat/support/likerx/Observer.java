/*
 * Declares callbacks that receive either the next value of type T or an error.
 */
package cn.ixtanix.seat.support.likerx;

public interface Observer<T> {
    void onError(Throwable th);

    void onNext(T t);
}
