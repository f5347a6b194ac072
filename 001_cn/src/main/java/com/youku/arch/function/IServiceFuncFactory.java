/*
 * Supplies a service function plus the classes of its request and response values.
 */
package com.youku.arch.function;

public interface IServiceFuncFactory<F extends AbsServiceFunc> {
    F getInstance();

    Class getRequestValueClass();

    Class getReponseValueClass();
}
