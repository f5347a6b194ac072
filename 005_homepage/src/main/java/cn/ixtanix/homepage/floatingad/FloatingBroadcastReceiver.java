/*
 * Broadcast receiver whose onReceive takes no action on the intent it receives.
 */
package cn.ixtanix.homepage.floatingad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FloatingBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
