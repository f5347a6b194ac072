/*
 * Stand-in for the ijk video player's IMediaPlayer (outside code, video player SDK). Only the
 * listener types the app registers are here; the stand-in player never plays, so they are never
 * called back.
 */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    interface OnPreparedListener {
    }

    interface OnInfoListener {
    }

    interface OnErrorListener {
    }
}
