/*
 * Callback contract that receives one value of type T through call.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.listener;

/**
 * 单个参数的 action
 */
public interface Action1<T> {
    void call(T t);
}
