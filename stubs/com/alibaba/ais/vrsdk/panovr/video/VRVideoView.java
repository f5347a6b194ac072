// Stand-in for the panorama VR SDK's video view (a renderer: outside code). It is a plain view
// that keeps its track mode and finger bounds and draws no sphere.
package com.alibaba.ais.vrsdk.panovr.video;

import android.content.Context;
import android.view.View;

import com.alibaba.ais.vrsdk.panovr.common.VRRenderType;

public class VRVideoView extends View {
    protected int trackMode;
    protected int[] fingerBound;

    public VRVideoView(Context context, VRRenderType renderType, int scaleMode) {
        super(context);
    }

    public VRVideoView(Context context, VRRenderType renderType, int dynamicMode, int latitude, int longitude) {
        super(context);
    }

    public void setTrackMode(int mode) {
        trackMode = mode;
    }

    public void setFingerBound(int top, int bottom, int left, int right) {
        fingerBound = new int[]{top, bottom, left, right};
    }

    public View getView() {
        return this;
    }
}
