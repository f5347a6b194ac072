/*
 * Forwards screen broadcasts to the observer's listeners and only logs any other action. Screen-on
 * goes to listeners in list order and screen-off in reverse order. Both walk an array snapshot, so
 * listeners can change the list during their callbacks.
 */
package com.renretra.tv.lib.ali_tvsharelib.all.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenActionObserverReceiver extends BroadcastReceiver{
    ScreenActionObserver observer;

    @Override
    public void onReceive(Context context, Intent intent){
        // Every received action is logged before it is filtered.
        LogEx.info(observer.logTag(), "hit, action: " + intent.getAction());

        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())){
            Object[] listeners = observer.listeners.toArray();
            for (Object obj : listeners){
                ScreenActionObserver.IScreenActionListener listener = (ScreenActionObserver.IScreenActionListener) obj;
                listener.onScreenOn();
            }
        }else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())){
            Object[] listeners = observer.listeners.toArray();

            // Reverse order makes the first listener registered the last to hear of screen-off.
            for (int i = listeners.length - 1; i >= 0; i--){
                ScreenActionObserver.IScreenActionListener listener = (ScreenActionObserver.IScreenActionListener)listeners[i];
                listener.onScreenOff();
            }
        }
    }
}
