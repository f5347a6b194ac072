/*
 * Supplies the views the presenter binds into: the wrapped root view is returned both as the
 * general container and as the GaiaX container, so templates render directly into it.
 */
package com.alibaba.vasecommon.gaiax.base;

import android.support.annotation.Keep;
import android.view.View;

import com.youku.arch.v2.view.AbsView;

@Keep
public class GaiaXBaseView<P extends GaiaXBasePresenter> extends AbsView<P> implements GaiaXBaseContract.View<P> {
    private static final String TAG = "[GaiaX][MVP]";

    public GaiaXBaseView(View view) {
        super(view);
    }

    @Override
    public View getContainer() {
        return renderView;
    }

    @Override
    public View getGaiaXContainer() {
        return renderView;
    }
}
