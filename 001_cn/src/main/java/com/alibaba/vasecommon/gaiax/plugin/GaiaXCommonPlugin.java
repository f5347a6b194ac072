/*
 * Carries out follow and follow-tracking requests raised by GaiaX templates. doFollowTrack
 * rewrites the report spmD into a subscribe or unsubscribe form and binds a tracker. doFollow
 * configures one RxFollow for the template's container and requests a status change. Its result
 * callback writes the new state into the template data at a given path and re-binds the view. The
 * fields hold state for one container at a time.
 */
package com.alibaba.vasecommon.gaiax.plugin;

import android.content.Context;
import android.support.annotation.Keep;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.gaiax.common.GaiaXCommonPresenter;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.api.context.IContextParams;
import com.youku.phone.interactions.IFollow;
import com.youku.phone.interactions.rxfollow.RxFollow;
import com.youku.phone.interactions.rxfollow.data.RxFollowResult;
import com.youku.resource.utils.JsonUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

@Keep
public class GaiaXCommonPlugin implements IFollowPlugin {

    private final static String TAG = "GaiaXCommonPlugin";
    /**
     * Built on the first doFollow after a detach and subscribed with mFollowConsumer; it is
     * cleared when the container detaches.
     */
    private IFollow mFollow;
    private GaiaX.Params mFollowParams;
    private View mContainer;
    private String mFollowPath;
    private Consumer<RxFollowResult> mFollowConsumer;

    @Override
    public void doFollowTrack(IContextParams contextParams, View view, JSONObject pluginParams) {
        Log.d(TAG, "doFollowTrack() called with: contextParams = [" + contextParams + "], view = [" + view + "], pluginParams = [" + pluginParams + "]");
        boolean state = JsonUtils.getBooleanValue(pluginParams, "state");
        JSONObject action = JsonUtils.getJSONObjectValueNotNull(pluginParams, "action");
        String spmD = JsonUtils.getStringValueNotNull(action, "report.spmD");
        // Keeps the suffix from the last underscore, underscore included. For example, spmD
        // "follow_2" with state true becomes "subscribe_2". Without an underscore the action is
        // left unchanged.
        int index = spmD.lastIndexOf("_");
        if (index != -1) {
            String spm = spmD.substring(index);
            action = JsonUtils.setValueToCopy(action, "report.spmD", (state ? "subscribe" : "unsubscribe") + spm);
        }
        GaiaXCommonPresenter.bindAutoTracker(view, GaiaXCommonPresenter.getTrackParams(action), "all_tracker");
    }

    @Override
    public void doFollow(IContextParams contextParams, View view, JSONObject pluginParams) {
        Log.d(TAG, "doFollow() called with: contextParams = [" + contextParams + "], view = [" + view + "], pluginParams = [" + pluginParams + "]");
        // The cast requires the context params to be GaiaX.Params; any other implementation throws
        // ClassCastException.
        mFollowParams = (GaiaX.Params) contextParams;
        Context context = mFollowParams.getContext();
        mContainer = mFollowParams.getContainer();
        if (mContainer != null && context != null) {
            // Removing before adding keeps the single listener from being registered twice when
            // doFollow runs again on the same container.
            mContainer.removeOnAttachStateChangeListener(mViewState);
            mContainer.addOnAttachStateChangeListener(mViewState);
            mFollowPath = JsonUtils.getStringValueNotNull(pluginParams, "path");
            String value = JsonUtils.getStringValueNotNull(pluginParams, "value");
            String from = JsonUtils.getStringValueNotNull(pluginParams, "from");
            boolean state = JsonUtils.getBooleanValue(pluginParams, "state");
            boolean showToast = JsonUtils.getBooleanValue(pluginParams, "toast");
            // The consumer is reused across calls, so its result handling reads the fields as they
            // are when a result arrives, not values captured now.
            if (mFollowConsumer == null) {
                mFollowConsumer = new Consumer<RxFollowResult>() {
                    @Override
                    public void accept(RxFollowResult rxFollowResult) throws Exception {
                        onFollowResult(rxFollowResult);
                    }

                    // Writes the new follow state into the bound data and re-renders the view
                    public void onFollowResult(RxFollowResult rxFollowResult) throws Exception {
                        Log.d(TAG, "accept() called with: result = [" + rxFollowResult + "]");
                        // Results arriving after a detach has cleared the fields are dropped.
                        if (mFollowParams == null || mFollowPath == null) {
                            return;
                        }
                        RxFollowResult.Data data = (RxFollowResult.Data) rxFollowResult.getData();
                        boolean rxState = data.isFollowingTheUser();
                        JsonUtils.setValue(mFollowParams.getData(), mFollowPath, rxState);
                        GaiaX.Companion.getInstance().bindView(mFollowParams);
                    }
                };
            }
            // Only the first call builds RxFollow and subscribes the consumer; later calls just
            // reconfigure it with the new target and state.
            if (mFollow == null) {
                mFollow = RxFollow.create(context);
                mFollow.onSubscribe(mFollowConsumer);
            }
            // Any from value containing "topic" selects ID type 20; all others select -1.
            if (from.contains("topic")) {
                mFollow.setUniqueIDType(20);
            } else {
                mFollow.setUniqueIDType(-1);
            }
            mFollow.bindSubscribeDataUniqueId(value);
            mFollow.setFollowingStatus(state);
            mFollow.setShowTips(showToast);
            mFollow.syncStatus(true);
            HashMap<String, String> map = new HashMap<>();
            map.put("from", from);
            mFollow.setExtraValues(map);
            // Every setting above must be applied before this call, which starts the change from
            // the status given by state.
            mFollow.changeFollowingStatus();
        }
    }

    private View.OnAttachStateChangeListener mViewState = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Detach of the current container tears down all follow state. The next doFollow
            // builds a fresh consumer and RxFollow.
            if (v != mContainer) {
                // A previous container replaced by a later doFollow only loses the listener; the
                // current container's state stays intact.
                v.removeOnAttachStateChangeListener(mViewState);
                return;
            }
            if (mContainer != null) {
                mContainer.removeOnAttachStateChangeListener(mViewState);
            }
            mFollowPath = null;
            mFollowParams = null;
            mFollowConsumer = null;
            // Unsubscribing before clearing stops the old consumer from receiving further results.
            mFollow.unsubscribe();
            mFollow = null;
        }
    };
}
