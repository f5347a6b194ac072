package com.youku.playerservice.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A TextureView that keeps its surface texture so a player can move to another view without
 * losing the picture.
 */
public class MoveableTextureView extends TextureView {
    private SurfaceTexture cacheSurfaceTexture;

    public MoveableTextureView(Context context) {
        super(context);
    }

    public MoveableTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCacheSurfaceTexture(SurfaceTexture surfaceTexture) {
        cacheSurfaceTexture = surfaceTexture;
    }

    public SurfaceTexture getCacheSurfaceTexture() {
        return cacheSurfaceTexture;
    }
}
