// Stand-in for the ijk video player's base player (outside code, video player SDK): the stand-in
// plays nothing.
package tv.danmaku.ijk.media.player;

public abstract class AbstractMediaPlayer implements IMediaPlayer {
}
