/*
 * Binds the common GaiaX presenter to a root view, adding nothing beyond the base view's
 * behaviour.
 */
package com.alibaba.vasecommon.gaiax.common;

import android.support.annotation.Keep;
import android.view.View;

import com.alibaba.vasecommon.gaiax.base.GaiaXBaseView;

@Keep
public class GaiaXCommonView extends GaiaXBaseView<GaiaXCommonPresenter>
        implements GaiaXCommonContract.View<GaiaXCommonPresenter> {

    public GaiaXCommonView(View view) {
        super(view);
    }
}
