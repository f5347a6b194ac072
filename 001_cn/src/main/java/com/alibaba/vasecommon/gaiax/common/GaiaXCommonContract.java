/*
 * Declares the common GaiaX model, view and presenter contracts; each only extends its base
 * contract and ties the presenter to its model type.
 */
package com.alibaba.vasecommon.gaiax.common;

import com.alibaba.vasecommon.gaiax.base.GaiaXBaseContract;
import com.youku.arch.v2.IItem;

public interface GaiaXCommonContract {

    interface Model<D extends IItem>  extends GaiaXBaseContract.Model<D> {

    }

    interface View<P extends Presenter> extends GaiaXBaseContract.View<P> {

    }

    interface Presenter<M extends Model, D extends IItem> extends GaiaXBaseContract.Presenter<M, D> {

    }
}
