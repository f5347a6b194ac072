/*
 * Process-wide holder of one single-thread executor, used to run device discovery jobs one after
 * another.
 */
package com.yunos.tvhelper.ui.trunk.devpicker.discovery;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DiscoveryMgr {

    private static DiscoveryMgr instance;
    ExecutorService executor;

    /**
     * Synchronized lazy creation means the first caller builds both the instance and its executor,
     * and every later call returns the same executor. Nothing here shuts it down.
     */
    public static synchronized DiscoveryMgr getInstance() {
        if (instance == null) {
            instance = new DiscoveryMgr();
            instance.executor = Executors.newSingleThreadExecutor();
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }


    public interface TaskCallback {
        /**
         * 开始
         */
        void onStart(int nId);

        /**
         * 正在执行中
         */
        void onProcess(int nId);

        /**
         * 任务已经执行完毕往
         */
        void onFinish(int nId);
    }

}
