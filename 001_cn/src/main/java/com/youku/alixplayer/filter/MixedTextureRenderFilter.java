/*
 * Render filter implemented natively after the alixplayer library loads; callers register each
 * mixed texture by tag, size and offset, and destruct() calls the native deinit().
 */
package com.youku.alixplayer.filter;

import com.youku.alixplayer.util.Destructable;
import com.youku.alixplayer.util.SystemSoLoader;

public class MixedTextureRenderFilter extends IRenderFilter implements Destructable {
    static {
        SystemSoLoader.load("alixplayer");
    }
    @Override
    protected native long init();

    public native void addMixedTextureInfo(int tag, float textureWidth, float textureHeight,
                                           float xOffset, float yOffset);

    @Override
    public void destruct() {
        deinit();
    }

    private native void deinit();
}
