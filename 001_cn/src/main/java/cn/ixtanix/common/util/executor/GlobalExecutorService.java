package cn.ixtanix.common.util.executor;

import com.facebook.common.executors.ConstrainedExecutorService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * [全局线程池]
 *
 */
public class GlobalExecutorService  {

    private static GlobalExecutorService sInstance;
    /**
     * the name for this executor
     */
    private static String NAME = "GlobalExecutorService";
    /**
     * the max count of concurrent running runnable
     */
    private static int MAX_CONCURRENT_COUNT = 20;
    /**
     * the max running queue size of runnable
     */
    private static int MAX_QUEUE_SIZE = 150;

    private ConstrainedExecutorService mExecutor;

    /**
     * 构造方法
     */
    private GlobalExecutorService() {
        // The pool size and the executor's concurrency limit both use MAX_CONCURRENT_COUNT, so up
        // to 20 tasks run while at most 150 wait.
        ExecutorService delegationService = Executors.newFixedThreadPool(MAX_CONCURRENT_COUNT);
        mExecutor = ConstrainedExecutorService.newConstrainedExecutor(NAME, MAX_CONCURRENT_COUNT, MAX_QUEUE_SIZE, delegationService);
    }

    /**
     * 获取线程池管理类
     */
    public static synchronized GlobalExecutorService getInstance() {
        if (sInstance == null) {
            sInstance = new GlobalExecutorService();
        }
        return sInstance;
    }

    /**
     * execute runnable by the end
     *
     * @param runnable the runnable
     */
    public void execute(Runnable runnable) {
        if (mExecutor != null) {
            mExecutor.execute(runnable);
        }
    }
}
