/*
 * Callback contract that receives two values, of types F and S, in one call.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.listener;

/**
 * 两个参数的 action
 */
public interface Action2<F, S> {
    void call(F f, S s);
}
