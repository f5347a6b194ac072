/*
 * Tracking hooks: listeners can be added or removed, an ITrack is exposed, and callbacks report a
 * new request, preparing, start, named actions, timed messages and the view's end.
 */
package com.youku.playerservice;

import android.os.Bundle;
import android.os.Message;

import com.youku.playerservice.statistics.ITrack;

public interface IPlayerTrack {
    void addPlayerTrackInfoListener(PlayerTrackInfoListener listener);

    void removePlayerTrackInfoListener(PlayerTrackInfoListener listener);

    ITrack getTrack();

    void onNewRequest(PlayVideoInfo playVideoInfo);

    void onPreparing();

    void onStart();

    void onAction(String eventName, Bundle bundle);

    void onMsg(Message msg, long duration);

    void onVVEnd();
}
