/*
 * Presenter for the OGC item that adds nothing of its own and passes biz, id, view, service and
 * version straight to the common GaiaX presenter.
 */
package com.alibaba.vase.v2.petals.gaiax12060;

import android.support.annotation.Keep;
import android.view.View;

import com.alibaba.vasecommon.gaiax.common.GaiaXCommonPresenter;
import com.youku.arch.view.IService;

@Keep
public class OGCPresenter extends GaiaXCommonPresenter implements OGCContract.Presenter {

    public OGCPresenter(String biz, String id, View view, IService service, String version) {
        super(biz, id, view, service, version);
    }
}
