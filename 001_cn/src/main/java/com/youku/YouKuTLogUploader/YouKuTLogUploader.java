/*
 * Validates an upload request, merges the caller's extra parameters into a shared parameter map,
 * and sends it asynchronously to the TLog upload mtop API. The finish listener reports success to
 * the stored listener. On an API failure it resends through the saved ApiID until the retry budget
 * is spent, then reports a response error. The listener, retry counter, ApiID and parameter map
 * are all static, so a new upload replaces the listener and resets the counter of any request
 * still in flight.
 */
package com.youku.YouKuTLogUploader;

import com.taobao.tao.log.TLog;

import java.util.HashMap;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

import tb.MtopProvider;

public class YouKuTLogUploader {
    /**
     * Every outcome reaches the listener with a success flag: None comes only with true, while
     * Host, Param and Response come only with false.
     */
    public enum YKTLogUploaderErrorCode {
        YKTLogUploaderErrorCodeHost, // 上传URL错误
        YKTLogUploaderErrorCodeParam, // 请求参数错误
        YKTLogUploaderErrorCodeResponse, // 接口返回错误
        YKTLogUploaderErrorCodeNone // 成功
    }

    public interface YKTLogUploaderCallBack {
        public void onResponse(boolean success, YKTLogUploaderErrorCode errorCode);
    }

    /**
     * Receives the outcome of the network request; holds the listener given to the latest upload.
     */
    static YKTLogUploaderCallBack callback;

    // TLOG手动上报服务名称
    private static String uploadApiName = "mtop.alibaba.abird.tlog.upload";
    // TLOG手动上报服务版本
    private static String apiVersion = "1.0";
    // TLOG手动上报失败重试次数
    private static int retryCount = 0;
    /**
     * A failing request is sent at most three times. After the first failure the counter becomes
     * 1, and 1 ≤ 2, so it retries. After the second failure it becomes 2 and retries again. After
     * the third it becomes 3 > 2, so Response is reported.
     */
    private static int maxRetryCount = 2;
    // TLOG手动上报http请求上下文
    private static ApiID apiId;
    // TLOG主动上报请求参数(业务类型、事件类型、额外参数)
    private static HashMap<String, String> requestParams = new HashMap<>();

    /**
     * 日志主动上报接口
     * mtop.alibaba.abird.tlog.upload
     */
    public static void upload(String businessType, String eventType, HashMap<String, String> extParam,
                              YKTLogUploaderCallBack listener) {

        // 上报请求参数检测
        if (!isValidString(businessType) || !isValidString(eventType)) {
            // Invalid input is reported synchronously and returns before any shared static state
            // is touched.
            TLog.loge("YouKuTLogUploader", "YouKuTLogUploader", "TLOG主动上报请求参数错误");
            if (listener != null) {
                listener.onResponse(false, YKTLogUploaderErrorCode.YKTLogUploaderErrorCodeParam);
            }

            return;
        }

        // Stored statically so the asynchronous finish listener can reach it, replacing any
        // earlier upload's listener.
        callback = listener;
        // Resetting gives each upload its own retry budget.
        retryCount = 0;

        // 拼装请求参数
        requestParams.clear();
        // The shared map is cleared just before this, so keys from an earlier upload don't carry
        // over.
        requestParams.put("businessType", businessType);
        requestParams.put("eventType", eventType);
        if (isValidMap(extParam)) {
            // Merged after the two fixed keys, so an extParam entry named businessType or
            // eventType overwrites them.
            requestParams.putAll(extParam);
        }

        // 发送请求
        sendRequest(uploadApiName, requestParams);
    }

    /**
     * 发送mtop请求
     */
    private static void sendRequest(String uploadApiName, HashMap<String, String> requestParams) {
        // Only an empty name matches, which is reported as a Host error.
        if (uploadApiName.equalsIgnoreCase("")) {
            TLog.loge("YouKuTLogUploader", "YouKuTLogUploader", "TLOG主动上报url为空");
            if (callback != null) {
                callback.onResponse(false, YKTLogUploaderErrorCode.YKTLogUploaderErrorCodeHost);
            }

            return;
        }

        try {
            // 获取 mtop 实例
            Mtop mtopInstance = MtopProvider.getMtop();

            // mtop request
            MtopRequest request = new MtopRequest();
            request.setApiName(uploadApiName);
            request.setVersion(apiVersion);
            request.setNeedEcode(false);
            request.setData(ReflectUtil.converMapToDataStr(requestParams));

            // mtop callback
            MtopCallback.MtopFinishListener mtopFinishListener = new MtopCallback.MtopFinishListener() {
                @Override
                public void onFinished(MtopFinishEvent mtopFinishEvent, Object o) {
                    if (mtopFinishEvent.getMtopResponse().isApiSuccess()) {
                        TLog.loge("YouKuTLogUploader", "YouKuTLogUploader", "TLOG主动上报请求成功");
                        if (callback != null) {
                            callback.onResponse(true, YKTLogUploaderErrorCode.YKTLogUploaderErrorCodeNone);
                        }

                    } else {
                        ++retryCount;
                        if (retryCount <= maxRetryCount) {
                            // Resends through the ApiID kept from the first asyncRequest, which
                            // this listener reads from the static field at failure time.
                            apiId.retryApiCall();
                        } else {
                            TLog.loge("YouKuTLogUploader", "YouKuTLogUploader", "TLOG主动上报请求失败");
                            if (callback != null) {
                                callback.onResponse(false, YKTLogUploaderErrorCode.YKTLogUploaderErrorCodeResponse);
                            }
                        }
                    }
                }
            };
            apiId = mtopInstance.build(request, mtopInstance.getTtid()).addListener(mtopFinishListener).asyncRequest();
        } catch (Exception e) {
            // Exceptions are only printed, and the listener is not called on this path.
            e.printStackTrace();
        }
    }

    /**
     * 判断字符串是否合法
     */
    private static boolean isValidString(String string) {
        // Null or zero length is invalid, while a whitespace-only string such as " " passes.
        if (string == null || string.length() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断Map是否合法
     */
    private static boolean isValidMap(HashMap<String, String> map) {
        // A null or empty map means no extra parameters are merged.
        if (map == null || map.size() <= 0) {
            return false;
        } else {
            return true;
        }
    }
}
