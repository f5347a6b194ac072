/*
 * Keeps one process-wide stack of activities that callers push and remove, so other code can get
 * the topmost one or finish them all.
 */
package cn.ixtanix.app;

import android.app.Activity;

import java.util.Stack;

public class ActivityManager {
    private static final String TAG = "ActivityManager";
    private static ActivityManager smActivityManager;
    private Stack<Activity> activityStack;

    private ActivityManager() {
        init();
    }

    public synchronized static ActivityManager getSingleInstance() {
        if (smActivityManager == null) {
            smActivityManager = new ActivityManager();
        }
        return smActivityManager;
    }

    private void init() {
        activityStack = new Stack<>();
    }

    public Activity getTopActivity() {
        // Returns null instead of letting peek throw on an empty stack.
        return activityStack.isEmpty() ? null : activityStack.peek();
    }

    public Activity push(Activity activity) {
        return activityStack.push(activity);
    }

    public void remove(Activity activity) {
        // Removes only the first matching entry; an absent activity is ignored.
        activityStack.removeElement(activity);
    }

    public void finishAll() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        // Clearing after finishing drops the stack's references to the finished activities.
        activityStack.clear();
    }

}
