/*
 * Adapts the app's request model to the MTOP SDK and back. requestConvert turns a YKRequest into a
 * configured MtopBuilder, and responseConvert wraps a finished MtopResponse in a YKResponse.
 * Request building takes the Mtop instance and ttid from the request, falling back to MTopManager
 * defaults. It then copies API fields, headers, query parameters, timeouts and optional features
 * onto the builder. Response building keeps the raw response and maps a non-success return code to
 * a YK error code.
 */
package com.youku.network.converter;

import android.text.TextUtils;

import com.youku.mtop.MTopManager;
import com.youku.network.YKRequest;
import com.youku.network.YKResponse;
import com.youku.network.config.MTopErrorConstants;

import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

/** 支持 MTOP 系网络框架 **/

public class MTopConverter<I extends MtopBuilder, O extends MtopResponse> extends BaseConverter<I, O> {

    @SuppressWarnings("unchecked")
    @Override
    public I requestConvert(YKRequest request) {
        return (I) buildRequest(request);
    }

    @Override
    public YKResponse responseConvert(O response) {
        return buildResponse(response);
    }


    private MtopBuilder buildRequest(YKRequest request) {
        // mtop builder
        Mtop mtop = request.getMtop() == null ? MTopManager.getMtopInstance() : request.getMtop();

        //ttid
        String mTopTtid;
        // A null or empty ttid on the request counts as absent and falls back to the MTopManager
        // default.
        if(!TextUtils.isEmpty(request.getTtid())){
            mTopTtid = request.getTtid();
        }else{
            mTopTtid = MTopManager.getTtid();
        }

        MtopRequest mtopRequest =  new MtopRequest();
        mtopRequest.setApiName(request.getApiName());
        mtopRequest.setVersion(request.getVersion());
        mtopRequest.setNeedEcode(request.isNeedEcode());
        mtopRequest.setNeedSession(request.isNeedSession());
        // setData is skipped for an empty data string, and dataParams is assigned straight to the
        // field only when present.
        if (!TextUtils.isEmpty(request.getData())) {
            mtopRequest.setData(request.getData());
        }
        if (request.getDataParams() != null) {
            mtopRequest.dataParams = request.getDataParams();
        }

        // The builder is created once the MtopRequest is filled; every later setting goes on the
        // builder, not the request.
        MtopBuilder mtopBuilder = mtop.build(mtopRequest, mTopTtid);


        //mtop headers
        if (request.getMtopHeaders() != null) {
            mtopBuilder.headers(request.getMtopHeaders());
        }

        //mtop params
        if (request.getmTopParams() != null) {
            for (Map.Entry<String, String> entry : request.getmTopParams().entrySet()) {
                mtopBuilder.addHttpQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        //timeouts, method and retries
        mtopBuilder.setConnectionTimeoutMilliSecond(request.getMtopConnectTimeout());
        // Unlike the optional settings below, the timeouts, method and retry count are always
        // copied, whatever values the request holds.
        mtopBuilder.setSocketTimeoutMilliSecond(request.getMtopReadTimeout());
        mtopBuilder.reqMethod(request.getMtopMethod());
        mtopBuilder.retryTime(request.getmTopRetryTimes());

        if (request.getProtocol() != null) {
            mtopBuilder.protocol(request.getProtocol());
        }
        if (!TextUtils.isEmpty(request.getCustomDomain())) {
            mtopBuilder.setCustomDomain(request.getCustomDomain());
        }
        if (!TextUtils.isEmpty(request.getMteeUa())) {
            mtopBuilder.addMteeUa(request.getMteeUa());
        }
        // A value of -1 means the wua setting is left unset; any other value is passed through.
        if (request.getUseWua() != -1) {
            mtopBuilder.useWua(request.getUseWua());
        }
        //openApi
        if (!TextUtils.isEmpty(request.getOpenAppKey()) && !TextUtils.isEmpty(request.getAccessToken())) {
            // Both the app key and the access token must be non-empty; if either is missing,
            // neither is added.
            mtopBuilder.addOpenApiParams(request.getOpenAppKey(),
                                         request.getAccessToken());
        }
        if (request.isUseCache()) {
            mtopBuilder.useCache();
        }
        if (request.isCacheControlNoCache()) {
            mtopBuilder.setCacheControlNoCache();
        }
        return mtopBuilder;
    }

    private YKResponse buildResponse(O response) {
        YKResponse YKResponse = com.youku.network.YKResponse.newInstance();
        YKResponse.setMtopResponse(response);
        YKResponse.setResponseCode(response.getResponseCode());
        YKResponse.setConnHeadFields(response.getHeaderFields());

        // A successful ret code leaves the YK error code untouched, and statistics are copied only
        // when the stat object exists.
        if (!MTopErrorConstants.isSuccess(response.getRetCode())) {
            YKResponse.setYkErrorCode(MTopErrorConstants.getErrorCode(response.getRetCode()));
        }
        if (response.getMtopStat() != null) {
            YKResponse.setStatisticData(response.getMtopStat().getNetStat());
        }
        return YKResponse;
    }


}
