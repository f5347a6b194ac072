/*
 * Defines what a video render view must offer: it takes the video size, rotation and aspect-ratio
 * mode for layout, and reports surface lifecycle events through IRenderCallback. It also hands out
 * ISurfaceHolder objects that attach a media player to the surface and lead back to the owning
 * view.
 */
package com.taobao.taobaoavsdk.widget.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Surface;
import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IRenderView {
    void setVideoSize(int videoWidth, int videoHeight);
    void setVideoRotation(int degree);
    void setAspectRatio(int aspectRatio);
    interface IRenderCallback {
        void onSurfaceCreated(@NonNull ISurfaceHolder holder, int width, int height);
        void onSurfaceChanged(@NonNull ISurfaceHolder holder, int format, int width, int height);
        void onSurfaceDestroyed(@NonNull ISurfaceHolder holder);
    }

    /**
     * Each holder pairs a surface with the render view that produced it.
     */
    interface ISurfaceHolder {
        void bindToPlayer(IMediaPlayer mediaPlayer);

        @NonNull
        IRenderView getRenderView();

        @Nullable
        Surface getSurface();

    }

    void addRenderCallback(@NonNull IRenderCallback callback);
    void removeRenderCallback(@NonNull IRenderCallback callback);

    View getView();
}
