/*
 * Adapts VRVideoView to IRenderView so it can be used where a render view is expected. The sizing,
 * rotation and aspect-ratio calls do nothing here. The render callback is kept in one field, which
 * adding replaces and removing clears.
 */
package com.taobao.taobaoavsdk.widget.media;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.ais.vrsdk.panovr.common.VRRenderType;
import com.alibaba.ais.vrsdk.panovr.video.VRVideoView;

public class VRRenderView extends VRVideoView implements IRenderView {
    private IRenderCallback renderCallback;

    public VRRenderView(Context context, VRRenderType renderType, int scaleMode) {
        super(context, renderType, scaleMode);
    }

    public VRRenderView(Context context, VRRenderType vrRenderType, int dynamicMode, int latitude, int longitude) {
        super(context, vrRenderType, dynamicMode, latitude, longitude);
        setTrackMode(1);
        // Finger bounds are set only when both latitude and longitude exceed 90, and each pair is
        // half the excess: latitude 180 and longitude 120 give 45, 45, 15, 15.
        if (latitude > 90 && longitude > 90) {
            setFingerBound((latitude - 90) / 2, (latitude - 90) / 2, (longitude - 90) / 2, (longitude - 90) / 2);
        }
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
    }

    @Override
    public void setVideoRotation(int degree) {

    }

    @Override
    public void setAspectRatio(int aspectRatio) {

    }

    @Override
    public void addRenderCallback(@NonNull IRenderCallback callback) {
        this.renderCallback = callback;
    }

    @Override
    public void removeRenderCallback(@NonNull IRenderCallback callback) {
        this.renderCallback = null;
    }

}
