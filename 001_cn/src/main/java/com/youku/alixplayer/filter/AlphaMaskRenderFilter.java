/*
 * Render filter whose native init() becomes callable once the static block loads the alixplayer
 * library; destruct() passes teardown to the native deinit().
 */
package com.youku.alixplayer.filter;

import com.youku.alixplayer.util.Destructable;
import com.youku.alixplayer.util.SystemSoLoader;

public class AlphaMaskRenderFilter extends IRenderFilter implements Destructable {
    static {
        SystemSoLoader.load("alixplayer");
    }
    @Override
    protected native long init();

    @Override
    public void destruct() {
        deinit();
    }

    private native void deinit();
}
