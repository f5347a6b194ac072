/*
 * One step in a chain: carries a parameter and passes control on through proceed.
 */
package com.youku.arch.data;

interface Chain<T> {

    T getParam();

    void setParam(T param);

    void proceed();
}
