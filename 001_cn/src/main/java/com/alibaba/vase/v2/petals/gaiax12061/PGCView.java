/*
 * View for the PGC item that hands its container unchanged to the common GaiaX view.
 */
package com.alibaba.vase.v2.petals.gaiax12061;

import android.support.annotation.Keep;
import android.view.View;

import com.alibaba.vasecommon.gaiax.common.GaiaXCommonView;

@Keep
public class PGCView extends GaiaXCommonView implements PGCContract.View {

    public PGCView(View container) {
        super(container);
    }
}
