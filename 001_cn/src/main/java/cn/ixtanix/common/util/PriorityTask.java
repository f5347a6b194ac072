package cn.ixtanix.common.util;

/**
 * A named piece of background work for PriorityExecutor. The param given at creation is handed
 * back to doTask through getParam.
 */
public abstract class PriorityTask implements Runnable {
    private final String mName;
    private final Object mParam;

    public PriorityTask(String name, Object param) {
        mName = name;
        mParam = param;
    }

    public abstract void doTask();

    public String getName() {
        return mName;
    }

    public Object getParam() {
        return mParam;
    }

    @Override
    public void run() {
        doTask();
    }
}
