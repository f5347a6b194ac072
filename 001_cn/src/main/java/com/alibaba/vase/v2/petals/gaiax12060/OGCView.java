/*
 * View for the OGC item that hands its container unchanged to the base GaiaX view.
 */
package com.alibaba.vase.v2.petals.gaiax12060;

import android.support.annotation.Keep;
import android.view.View;

import com.alibaba.vasecommon.gaiax.base.GaiaXBaseView;

@Keep
public class OGCView extends GaiaXBaseView implements OGCContract.View {

    public OGCView(View container) {
        super(container);
    }
}
