// Stand-in for the update runtime's life-cycle hook (com.taobao.update.framework, outside code):
// told when the app goes to the background and when it exits.
package com.taobao.update.framework;

public abstract class UpdateLifeCycle {
    public void onBackground() {
    }

    public void onExit() {
    }
}
