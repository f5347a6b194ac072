/*
 * Model for the PGC item that keeps the common GaiaX model behaviour but always reports
 * ASYNC_NORMAL_SUPER_MERGE as its load type, without asking the pre-render.
 */
package com.alibaba.vase.v2.petals.gaiax12061;

import android.support.annotation.Keep;

import com.alibaba.vasecommon.gaiax.common.GaiaXCommonModel;
import com.youku.gaiax.LoadType;

@Keep
public class PGCModel extends GaiaXCommonModel implements PGCContract.Model {

    @Override
    public LoadType getLoadType() {
        return LoadType.ASYNC_NORMAL_SUPER_MERGE;
    }
}
