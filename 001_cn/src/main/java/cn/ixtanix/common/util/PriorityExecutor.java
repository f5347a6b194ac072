package cn.ixtanix.common.util;

import cn.ixtanix.common.Globals;

/**
 * Runs PriorityTasks off the caller's thread, on the app's shared thread pool.
 */
public class PriorityExecutor {

    private PriorityExecutor() {
    }

    public static void execute(PriorityTask task) {
        Globals.getInstanceExe().execute(task);
    }
}
