// Stand-in for Phenix's animated image drawable (com.taobao.phenix, not served): the Phenix
// stand-in decodes no animations, so it keeps only whether it is playing and draws nothing.
package com.taobao.phenix.animate;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

public class AnimatedImageDrawable extends BitmapDrawable {

    private boolean mPlaying;

    /** Pauses the animation. */
    public void a(boolean reset) {
        mPlaying = false;
    }

    /** Plays the animation. */
    public void b() {
        mPlaying = true;
    }

    /** Plays the animation, under its Animatable name. */
    public void start() {
        b();
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public void draw(Canvas canvas) {
    }
}
