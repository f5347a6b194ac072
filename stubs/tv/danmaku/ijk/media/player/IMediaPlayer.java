/*
 * Stand-in for the ijk video player's IMediaPlayer (outside code, video player SDK). Only the
 * listener types the app registers and the surface a render view binds are here; the stand-in
 * player never plays, so they are never called back.
 */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    void setDisplay(android.view.SurfaceHolder holder);

    interface OnPreparedListener {
    }

    interface OnInfoListener {
    }

    interface OnErrorListener {
    }
}
