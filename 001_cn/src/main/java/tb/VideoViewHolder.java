package tb;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixtanix.player.DMVideoPlayer;

/**
 * A home list row that holds a video player; the page plays the one it finds on screen.
 */
public class VideoViewHolder extends RecyclerView.ViewHolder {

    private final DMVideoPlayer mVideoPlayer;

    public VideoViewHolder(View itemView, DMVideoPlayer videoPlayer) {
        super(itemView);
        this.mVideoPlayer = videoPlayer;
    }

    public DMVideoPlayer getVideoPlayer() {
        return mVideoPlayer;
    }
}
