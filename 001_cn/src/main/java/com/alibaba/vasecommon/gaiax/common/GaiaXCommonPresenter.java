/*
 * Handles events from GaiaX templates in common item cards. Both action callbacks, for light views
 * and for ordinary views, first run the base handling. They then turn the event params into an
 * Action and dispatch it through the service given at construction. Track events bind the auto
 * tracker to the view, using params derived from the event.
 */
package com.alibaba.vasecommon.gaiax.common;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.gaiax.base.GaiaXBasePresenter;
import com.alibaba.vasecommon.utils.ActionUtils;
import com.youku.arch.v2.IItem;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.view.IService;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.module.render.light.view.LightView;

@Keep
public class GaiaXCommonPresenter
        extends GaiaXBasePresenter<GaiaXCommonModel, GaiaXCommonView, IItem>
        implements GaiaXCommonContract.Presenter<GaiaXCommonModel, IItem> {

    public GaiaXCommonPresenter(String itemView, String playView, View rootView, IService service, String screenMode) {
        super(itemView, playView, rootView, service, screenMode);
    }

    @Override
    public void init(IItem data) {
        super.init(data);
    }

    @Override
    protected void doAction(@NonNull LightView view, @NonNull String type, int index, @NonNull JSONObject params, @NonNull GaiaX.Params gParams) {
        super.doAction(view, type, index, params, gParams);
        // The Action built from params goes to ActionUtils together with mService, so where it is
        // routed depends on that service.
        Action action = safeToAction(params);
        ActionUtils.doAction(mService, action);
    }

    @Override
    protected void doAction(@NonNull View view, @NonNull String type, int index, @NonNull JSONObject params, @NonNull GaiaX.Params gParams) {
        super.doAction(view, type, index, params, gParams);
        Action action = safeToAction(params);
        ActionUtils.doAction(mService, action);
    }

    @Override
    protected void doTrack(@NonNull View view, @NonNull String type, int index, @NonNull JSONObject params) {
        super.doTrack(view, type, index, params);
        // The tracker is bound under the "all_tracker" key, the same key the follow plugin uses
        // for its reports.
        bindAutoTracker(view, getTrackParams(params), "all_tracker");
    }
}
