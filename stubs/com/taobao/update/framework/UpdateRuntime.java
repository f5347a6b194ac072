// Stand-in for the update runtime's context holder (com.taobao.update.framework, outside code):
// the running application.
package com.taobao.update.framework;

import android.app.Application;

public class UpdateRuntime {
    public static Application getContext() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
