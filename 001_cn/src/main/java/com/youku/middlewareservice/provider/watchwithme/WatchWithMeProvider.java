/*
 * The contract for joining a room from an Activity. WatchWithMeProviderProxy passes every argument
 * through unchanged to an implementation of it.
 */
package com.youku.middlewareservice.provider.watchwithme;

import android.app.Activity;

public interface WatchWithMeProvider {
    /**
     * clickX and clickY arrive as strings rather than numbers, and object is untyped, so the
     * implementation decides how to read them.
     */
    void joinRoom(Activity activity,
                  String watchWithMeRoomId,
                  boolean watchWithMeDebug,
                  String vid,
                  String isSupportOneAccountLogin,
                  String clickX,
                  String clickY,
                  Object object,
                  boolean isFull,
                  JoinFailCallback callback);
}
