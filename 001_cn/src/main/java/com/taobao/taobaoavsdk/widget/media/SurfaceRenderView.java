/*
 * A SurfaceView that sizes itself through a MeasureHelper and relays its surface lifecycle to one
 * registered IRenderCallback. The size, rotation and aspect-ratio setters update the helper and
 * request layout, which runs onMeasure and applies the helper's result. Each SurfaceHolder event
 * is wrapped in a new SurfaceHolderWrapper, whose bindToPlayer gives the holder to the media
 * player through setDisplay.
 */
package com.taobao.taobaoavsdk.widget.media;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class SurfaceRenderView extends SurfaceView implements SurfaceHolder.Callback, IRenderView {
    private static final String TAG = SurfaceRenderView.class.getSimpleName();

    private MeasureHelper measureHelper;
    private IRenderCallback renderCallback;

    public SurfaceRenderView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        measureHelper = new MeasureHelper();

        // Registering this view with its holder is what makes the three surface methods below run;
        // without it no render callback fires.
        getHolder().addCallback(this);
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Non-positive sizes are ignored, so the last valid size stays in effect and no layout is
        // requested.
        if (videoWidth > 0 && videoHeight > 0) {
            measureHelper.setVideoSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        // SurfaceView content does not follow view rotation, so the unrotated size is measured.
        measureHelper.setVideoRotation(0);
        requestLayout();
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        measureHelper.setAspectRatioMode(aspectRatio);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureHelper.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureHelper.width, measureHelper.height);
    }

    @Override
    public void addRenderCallback(@NonNull IRenderCallback callback) {
        // Only one callback is held: adding replaces any earlier one, and removing clears it
        // whatever argument is passed.
        this.renderCallback = callback;
    }

    @Override
    public void removeRenderCallback(@NonNull IRenderCallback callback) {
        this.renderCallback = null;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new wrapper is built for each event, so holders from different events are separate
        // objects. The created event reports 0 for both width and height.
        SurfaceHolderWrapper surfaceHolderWrapper = new SurfaceHolderWrapper(this, holder);
        if (renderCallback != null) {
            renderCallback.onSurfaceCreated(surfaceHolderWrapper, 0, 0);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        SurfaceHolderWrapper surfaceHolderWrapper = new SurfaceHolderWrapper(this, holder);
        if (renderCallback != null) {
            renderCallback.onSurfaceChanged(surfaceHolderWrapper, format, w, h);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        SurfaceHolderWrapper surfaceHolderWrapper = new SurfaceHolderWrapper(this, holder);
        if (renderCallback != null) {
            renderCallback.onSurfaceDestroyed(surfaceHolderWrapper);
        }
    }

    /**
     * The player is attached through the SurfaceHolder itself, so consumers use bindToPlayer;
     * getSurface yields null.
     */
    private static final class SurfaceHolderWrapper implements ISurfaceHolder {
        private SurfaceHolder surfaceHolder;
        private SurfaceRenderView renderView;

        public SurfaceHolderWrapper(SurfaceRenderView surfaceRenderView, SurfaceHolder holder) {
            renderView = surfaceRenderView;
            surfaceHolder = holder;
        }

        @Override
        public void bindToPlayer(IMediaPlayer mediaPlayer) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
        }

        @NonNull
        @Override
        public IRenderView getRenderView() {
            return renderView;
        }

        @Nullable
        @Override
        public Surface getSurface() {
            return null;
        }
    }
}
