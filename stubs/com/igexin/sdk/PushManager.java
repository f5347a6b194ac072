// Stand-in for the getui push SDK's PushManager (com.igexin.sdk): no push server here; feedback
// on a shown message is not sent anywhere and reports false; starting and stopping the service
// connect to nothing.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager sInstance = new PushManager();

    public static PushManager getInstance() {
        return sInstance;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }

    public void initialize(Context context) {
    }

    public void stopService(Context context) {
    }
}
