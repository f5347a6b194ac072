/*
 * Declares a single hook, updatePvStatics, for implementers' statistics update.
 */
package com.youku.arch.page;

/**
 * 统计接口类
 *
 */
public interface IStatics {

    public void updatePvStatics();

}
