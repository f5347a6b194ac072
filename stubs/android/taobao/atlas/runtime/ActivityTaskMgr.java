// Stand-in for the Atlas bundle runtime's activity stack (android.taobao.atlas.runtime, outside
// code): clearing it finishes every activity the update runtime's stack follows, the top first.
package android.taobao.atlas.runtime;

import android.app.Activity;

import com.taobao.update.activitymanager.ActivityStackManager;

public class ActivityTaskMgr {
    private static final ActivityTaskMgr INSTANCE = new ActivityTaskMgr();

    public static ActivityTaskMgr getInstance() {
        return INSTANCE;
    }

    public void clearActivityStack() {
        ActivityStackManager stack = ActivityStackManager.getInstance();
        for (Activity top = stack.peekTopActivity(); top != null; top = stack.peekTopActivity()) {
            top.finish();
            stack.onActivityDestroyed(top);
        }
    }
}
