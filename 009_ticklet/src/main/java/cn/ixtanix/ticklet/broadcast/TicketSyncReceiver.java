package cn.ixtanix.ticklet.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.ixtanix.common.app.AppBundle;

/**
 * Receives "broadcast.external.call.ticklet" (sent by the mine tab once the user's data is in)
 * and starts the ticket sync service with the broadcast's extras (type, from, downTime).
 */
public class TicketSyncReceiver extends BroadcastReceiver {
    public static final String ACTION = "broadcast.external.call.ticklet";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION.equals(intent.getAction())) {
            return;
        }
        Intent service = new Intent();
        service.setClassName(context, AppBundle.TickletService());
        if (intent.getExtras() != null) {
            service.putExtras(intent.getExtras());
        }
        context.startService(service);
    }
}
