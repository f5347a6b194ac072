/*
 * Runnable that reports a foreground or background change of its owner. Under the owner's lock it
 * compares the current flag with the last reported value, records it, and snapshots the listeners
 * on a change. It then calls them outside the lock.
 */
package com.renretra.tv.lib.ali_tvsharelib.all.utils;

class AppStatObserverChangeNotifier implements Runnable {
    final AppStatObserver owner;

    AppStatObserverChangeNotifier(AppStatObserver owner) {
        this.owner = owner;
    }

    @Override
    public void run(){
        boolean isChange = true;
        boolean foreground;
        Object[] listenerArr = null;
        synchronized (owner.lock){
            foreground = owner.foreground;
            // The first run always counts as a change because lastForeground starts null.
            if (owner.lastForeground != null && owner.lastForeground == foreground){
                isChange = false;
            }
            owner.lastForeground = foreground;
            if (isChange){
                LogEx.info(owner.logTag(), "is foreground: " + owner.lastForeground);
                // The array snapshot lets listeners run without the lock and change the list
                // during their callbacks.
                listenerArr = owner.listeners.toArray();
            }
        }
        if (listenerArr != null){
            if (foreground){
                for (Object obj : listenerArr){
                    AppStatObserver.IAppStatListener listener = (AppStatObserver.IAppStatListener) obj;
                    listener.onAppForeground();
                }
            }else{
                // Background callbacks go in reverse registration order, mirroring the forward
                // order used for foreground.
                for (int i = listenerArr.length - 1; i >= 0; i--){
                    ((AppStatObserver.IAppStatListener)listenerArr[i]).onAppBackground();
                }
            }
        }
    }
}
