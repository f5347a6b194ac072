/*
 * Base for mtop calls. A subclass turns a parameter map into an MtopRequest, and request wraps the
 * call in an Observable that runs it synchronously once subscribed. syncRequest adds the saved
 * location, the app ttid, the chosen HTTP method, useWua for three order APIs and the common
 * headers, then blocks until the SDK answers. The answer is wrapped as a successful retrofit
 * Result, which ResultFunMap unwraps back to the MtopResponse. The HTTP method lives in one
 * mutable field set through setRequestType.
 */
package cn.ixtanix.common.net.mtop;

import android.content.Context;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.util.LocationUtil;
import cn.ixtanix.net.Apn;

import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

import retrofit2.Response;
import retrofit2.adapter.rxjava.Result;

import rx.Observable;
import rx.Subscriber;

public abstract class AbsMtopRequest {
    public static final String TAG = AbsMtopRequest.class.getName();

    public static final int MTOP_REQUEST_GET = 100;
    public static final int MTOP_REQUEST_POST = 101;

    /**
     * POST by default. Only setRequestType changes it, and each syncRequest reads it when building
     * the call.
     */
    protected MethodEnum mCurrentRequestType = MethodEnum.POST;

    public abstract MtopRequest getMtopRequest(Map<String, String> param);

    /**
     * Nothing is sent until subscription, and every subscribe sends a new request that blocks the
     * subscribing thread for the whole call.
     */
    public rx.Observable<Result<MtopResponse>> request(final Map<String, String> params, final Context context) {
        Observable<Result<MtopResponse>> obser = rx.Observable.create(new Observable.OnSubscribe<Result<MtopResponse>>() {
            @Override
            public void call(Subscriber<? super Result<MtopResponse>> subscriber) {
                MtopResponse response = syncRequest(params, context);
                // An SDK error answer is also wrapped as a success here; the MtopResponse itself
                // carries the API status for subscribers to check.
                Response<MtopResponse> result = Response.success(response);
                Result<MtopResponse> returnResult = Result.response(result);
                subscriber.onNext(returnResult);
                subscriber.onCompleted();
            }
        });
        return obser;
    }

    private boolean isUseWua(MtopRequest request) {
        String apiName = request.getApiName();
        return apiName.contains("mtop.damai.wireless.order.transationno") || apiName.contains("mtop.damai.wireless.order.placeorder") || apiName.contains("mtop.damai.wireless.order.orderDeliveryAddress.update");
    }

    /**
     * Executes the request synchronously on the calling thread.
     *
     * @param param
     * @param context
     */
    private MtopResponse syncRequest(Map<String, String> param, Context context) {
        MtopRequest request = getMtopRequest(param);
        double[] location = LocationUtil.loadLocation(context);
        Mtop mtop = getMtopInstance(context);
        // With no saved location, no coordinates are set before this call.
        if (location != null) {
            mtop.setCoordinates(String.valueOf(location[0]), String.valueOf(location[1]));
        }

        MtopBuilder builder = mtop.build(request, AppConfig.getTtid()).reqMethod(mCurrentRequestType);

        if (isUseWua(request)) {
            builder.useWua();
        }
        // When the tag check is on, the common headers also carry an EagleEye-UserData entry
        // holding scm_project followed by the stored tag.
        if (DamaiShareperfence.getMtopProjectTagCheck()) {
            Map<String, String> headers = getHeaderMap();
            headers.put("EagleEye-UserData", "scm_project=" + DamaiShareperfence.getMtopProjectTag());
            builder.headers(headers);
        } else {
            builder.headers(getHeaderMap());
        }


        return builder.syncRequest();
    }

    /**
     * if you want your request to be post, the param should be AbsMtopRequest.MTOP_REQUEST_POST<br/>
     * if you want your request to be get, the param should be AbsMtopRequest.MTOP_REQUEST_GET
     *
     * @param requestType
     */
    public AbsMtopRequest setRequestType(int requestType) {
        // Any other value leaves the method unchanged, so setRequestType(5) keeps the current
        // method. It returns this for chaining.
        if (requestType == MTOP_REQUEST_POST) {
            mCurrentRequestType = MethodEnum.POST;
        } else if (requestType == MTOP_REQUEST_GET) {
            mCurrentRequestType = MethodEnum.GET;
        }
        return this;
    }

    public int getRequestType() {
        // Maps the enum back to the int constants, giving -1 only if the field holds some other
        // MethodEnum value.
        return mCurrentRequestType == MethodEnum.POST ? MTOP_REQUEST_POST : (mCurrentRequestType == MethodEnum.GET ? MTOP_REQUEST_GET : -1);
    }

    public Map<String, String> getHeaderMap() {
        return Apn.getCommonHeaderMap();
    }

    private Mtop getMtopInstance(Context context) {
        return Mtop.instance("INNER", context, AppConfig.getTtid()).registerTtid(AppConfig.getTtid());
    }

    /**
     * Performs the same "INNER" instance lookup and ttid registration as getMtopInstance, but
     * statically, for callers without a request object.
     */
    public static Mtop getInstance(Context context){
        return Mtop.instance("INNER", context, AppConfig.getTtid()).registerTtid(AppConfig.getTtid());
    }



}
