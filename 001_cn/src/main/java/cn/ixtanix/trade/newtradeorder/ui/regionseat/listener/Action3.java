/*
 * Callback contract that receives three values, of types F, S and T, in one call.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.listener;

/**
 * 三个参数的 action
 */
public interface Action3<F, S, T> {
    void call(F f, S s, T t);
}
