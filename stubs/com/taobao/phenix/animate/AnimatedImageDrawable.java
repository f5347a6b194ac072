// Stand-in for Phenix's animated image drawable (com.taobao.phenix, not served): the Phenix
// stand-in decodes no animations, so it keeps only whether it is playing and draws nothing.
package com.taobao.phenix.animate;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class AnimatedImageDrawable extends Drawable {

    private boolean mPlaying;

    /** Pauses the animation. */
    public void a(boolean reset) {
        mPlaying = false;
    }

    /** Plays the animation. */
    public void b() {
        mPlaying = true;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
