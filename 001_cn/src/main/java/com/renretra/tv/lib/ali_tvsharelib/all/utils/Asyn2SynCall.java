package com.renretra.tv.lib.ali_tvsharelib.all.utils;

import android.support.annotation.Nullable;

import java.util.List;

/**
 * 异步调用转化为同步调用
 */

public class Asyn2SynCall {

    /**
     * 目标线程回调接口
     */
    public interface ITargetThreadRun{
        /**
         * 在目标线程运行
         * @param obj 调用方对象
         * @param params 回来的参数
         */
        void run(Asyn2SynCall obj, @Nullable List<Object> params);
    }

    /**
     * States move IDLE, POSTING, WORKING, DONE in that order; state is read and written under
     * lock.
     */
    enum Stat{
        IDLE,       // 未启动
        POSTING,    // 提交中
        WORKING,    // 工作中
        DONE,       // 已完成
    }

    Object lock;
    Stat state;
    List<Object> params;
    ITargetThreadRun target;
    /**
     * Handle of the thread that runs target, set once when it starts.
     */
    ThreadUtil.ThreadHandle threadToken;
}
