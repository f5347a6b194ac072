/*
 * Sends the adjust-order request for the purchase page and relays its outcome to a status manager,
 * an optional response listener, a linkage event and tracking. initRequester creates the build,
 * adjust and create requesters from the shared config's API names. sendRespondRequest drives the
 * adjust requester and, in its callback, reports finish, error or empty states under request type
 * 2 before rebuilding the page from mDataSource. Keys gathered through addPendingKey are formatted
 * into the adjust success and failure tracking calls.
 */
package com.taobao.android.purchase.core.data;

import android.text.TextUtils;

import com.alibaba.android.ultron.trade.event.base.LinkageEvent;
import com.alibaba.android.ultron.trade.presenter.BaseDataManager;
import com.alibaba.android.ultron.trade.utils.TraceUtils;
import com.taobao.android.purchase.core.PurchaseEngine;
import com.taobao.android.purchase.core.utils.ResponseDataUtils;
import com.taobao.android.purchase.core.utils.UtHelper;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.IDMContext;
import com.taobao.android.ultron.datamodel.RequestCallback;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import tb.Logger;
import tb.AdjustRequester;
import tb.BuildRequester;
import tb.CreateRequester;
import tb.PurchaseConfigManager;

public class DataManager extends BaseDataManager {

    public static final String TYPE_BUILD = "buildOrder";
    public static final String TYPE_ADJUST = "adjustOrder";

    private PurchaseConfigManager requestConfig;
    private ResponseProcessListener responseListener;
    private PurchaseEngine purchaseCore;
    private List<String> pendingKeys;

    @Override
    protected void initRequester() {
        // Each requester is bound to this manager and mContext, with its API name taken from the
        // shared PurchaseConfigManager's API config.
        requestConfig = PurchaseConfigManager.getInstance();
        mBuildRequester = new BuildRequester(this, mContext, requestConfig.getApiConfig().getBuildApi());
        mAdjustRequester = new AdjustRequester(this, mContext, requestConfig.getApiConfig().getAdjustApi());
        mCreateRequester= new CreateRequester(this, mContext, requestConfig.getApiConfig().getCreateApi());
    }


    /**
     * Empty keys and keys already present are ignored, so the list keeps first-insertion order
     * without duplicates.
     */
    public void addPendingKey(String pendingKey) {
        if (!TextUtils.isEmpty(pendingKey) && !pendingKeys.contains(pendingKey)) {
            pendingKeys.add(pendingKey);
        }
    }

    @Override
    public void sendRespondRequest(final IDMComponent fireEventNode, final LinkageEvent linkageEvent,
                                   boolean isUseCache, RequestCallback listener, Object customParams) {
        // The firing component is set on the adjust requester before the request is sent with
        // mDataContext.
        AdjustRequester requester = (AdjustRequester) getAdjustRequester();
        requester.setTriggerComponent(fireEventNode);

        // Marks request type 2 as started; the callbacks below report finish, error or empty
        // results under the same type.
        purchaseCore.getStatusManager().onRequestStart(2);
        requester.sendRequest(new RequestCallback() {
            @Override
            public void onError(int errorCode, MtopResponse errorResult, Object retObj, boolean isCache, Map<String, ? extends Object> requestContext) {
                if (errorResult == null) {
                    return;
                }
                // The listener hears the error first, then the linkage event is failed, then the
                // status manager records finish followed by error, in that order.
                if (DataManager.this.responseListener != null) {
                    DataManager.this.responseListener.onError(DataManager.TYPE_ADJUST, errorResult, retObj, isCache, requestContext);
                }

                if (linkageEvent != null) {
                    linkageEvent.notifyError();
                }

                String modifyErrorType = errorResult.getRetCode();
                String desc = errorResult.getRetMsg();
                purchaseCore.getStatusManager().onRequestFinish(2);
                purchaseCore.getStatusManager().onRequestError(2, errorResult);
                // Failure tracking uses the response's retCode and retMsg, the formatted pending
                // keys and the response's trace id.
                UtHelper.trackAdjustFailure(UtHelper.formatKeys(getPendingKeys()), modifyErrorType, desc, TraceUtils.getTraceId(errorResult));

                Logger.d("DataManager", "respondToLinkage", "onError", "parseFailed", isCache + "", "traceId", TraceUtils.getTraceId(errorResult));
                if (errorResult.getBytedata() != null) {
                    Logger.d("DataManager", "respondToLinkage error response", new String(errorResult.getBytedata()));
                }
            }

            @Override
            public void onSuccess(int dataSourceType, MtopResponse mtopResponse, Object retObj, IDMContext dataSource, Map<String, ? extends Object> requestContext) {
                // Finish is reported first, so it is recorded even when the body turns out to be
                // empty.
                purchaseCore.getStatusManager().onRequestFinish(2);

                byte[] data = mtopResponse.getBytedata();
                // A null or zero-length body is reported as an empty response and stops here, so
                // the listener, rebuild and success tracking are skipped.
                if (data == null || data.length == 0) {
                    purchaseCore.getStatusManager().onEmptyResponse(2, mtopResponse);
                    Logger.d("DataManager", "respondToLinkage", "onSuccess", "data empty");
                    return;
                }
                if (DataManager.this.responseListener != null) {
                    DataManager.this.responseListener.onSuccess(DataManager.TYPE_ADJUST, mtopResponse, retObj, dataSource, requestContext);
                }
                // Rebuilds from the manager's own mDataSource field, not from the dataSource
                // argument handed to the callback.
                purchaseCore.rebuild(mDataSource);
                UtHelper.trackAdjustSuccess(UtHelper.formatKeys(getPendingKeys()), TraceUtils.getTraceId(mtopResponse));

                Logger.d("DataManager", "respondToLinkage", "onSuccess", "traceId",
                        TraceUtils.getTraceId(mtopResponse));

                if (mtopResponse.getBytedata() != null) {
                    ResponseDataUtils.processResponseData(mtopResponse.getBytedata());
                }
            }
        }, mDataContext, null);
    }


    /**
     * Returns the live list, so callers see keys added later and can change it.
     */
    public List<String> getPendingKeys() {
        return pendingKeys;
    }

    protected DataManager() {
        super(null);
    }

    /**
     * Callbacks from this class always pass TYPE_ADJUST as requestType.
     */
    public interface ResponseProcessListener {
        void onError(String requestType, MtopResponse response, Object retObj, boolean isCache, Map<String, ? extends Object> requestContext);
        void onSuccess(String requestType, MtopResponse response, Object retObj, IDMContext dataSource, Map<String, ? extends Object> requestContext);
    }
}
