/*
 * Delivers finished HTTP results to typed callbacks through a main-thread handler. MyHandler takes
 * THREAD_SWITCH messages and passes the Result in their payload to dispatchResult on its owner. A
 * Result carries the callback, the raw response bytes and a cancelled flag read under the owner's
 * lock. dispatchResult drops cancelled results and treats null data as failure for every callback
 * kind. It hands raw bytes, decoded text or a parsed and validated data object to the matching
 * callback. Callbacks of any other kind receive nothing.
 */
package com.renretra.tv.lib.ali_tvsharelib.all.okhttp;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.MainThread;

import com.alibaba.fastjson.JSON;
import com.renretra.tv.lib.ali_tvsharelib.all.dataobj.IDataObj;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.JsonUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;

/**
 * okhttp封装
 */

public class EasyOkHttp {

    private String getLogTag(){
        return LogEx.tag(this);
    }

    /**
     * A single lock per instance, shared by all of its Result objects to guard their cancelled
     * flags.
     */
    private Object lock = new Object();

    @MainThread
    private void dispatchResult(Result result){
        AssertEx.check(result != null);
        if (result.isCancelled()){
            return;
        }

        if (result.callback instanceof OkHttpCallbacks.BytesCallback){
            OkHttpCallbacks.BytesCallback callback = (OkHttpCallbacks.BytesCallback) result.callback;
            if (result.data == null){
                callback.onFailed();
            }else{
                callback.onSucceed(result.data);
            }
        }else if (result.callback instanceof OkHttpCallbacks.TextCallback){
            OkHttpCallbacks.TextCallback callback = (OkHttpCallbacks.TextCallback) result.callback;
            if (result.data == null){
                callback.onFailed();
            }else if (result.data.length == 0){
                callback.onSucceed("");
            }else{
                // new String(byte[]) decodes with the platform default charset.
                String str = new String(result.data);
                LogEx.debug(getLogTag(), "text: " + str);
                callback.onSucceed(str);
            }
        }else if (result.callback instanceof OkHttpCallbacks.DataObjCallback){
            OkHttpCallbacks.DataObjCallback callback = (OkHttpCallbacks.DataObjCallback) result.callback;
            // Unlike text callbacks, an empty body is a failure here because there is nothing to
            // parse.
            if (result.data == null || result.data.length == 0){
                callback.onFailed();
            }else{
                String str = new String(result.data);
                LogEx.debug(getLogTag(), "text: " + str);
                // The JSON is decoded again from a fresh string; str above is only used for
                // logging.
                IDataObj obj = (IDataObj) JsonUtil.parse(new String(result.data), callback.dataObjClass());
                boolean ok;
                if (obj == null){
                    ok = false;
                    LogEx.error(getLogTag(), "parse json failed: " + callback.dataObjClass().getName());
                }else if (!obj.checkValid()){
                    ok = false;
                    LogEx.error(getLogTag(), "invalid data obj");
                }else{
                    ok = true;
                    LogEx.debug(getLogTag(), "resp do: " + JSON.toJSONString(obj));
                }
                if (ok){
                    callback.onSucceed(obj);
                }else{
                    callback.onFailed();
                }
            }
        }
    }

    private class Result{
        EasyOkHttp owner;
        private boolean cancelled;
        OkHttpCallbacks.Callback callback;
        byte[] data;

        boolean isCancelled(){
            // The owner's lock pairs this read with writes of cancelled made from other threads.
            synchronized (owner.lock) {
                return cancelled;
            }
        }
    }

    private static class MyHandler extends Handler{
        enum MethodType{
            THREAD_SWITCH,
        }

        private EasyOkHttp owner;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be an Object array whose first element is the Result to dispatch.
            Object[] args = (Object[]) msg.obj;
            // msg.what is a MethodType ordinal, so THREAD_SWITCH is 0.
            MethodType type = MethodType.values()[msg.what];

            switch (type){
                case THREAD_SWITCH:{
                    Result result = (Result) args[0];
                    owner.dispatchResult(result);
                    break;
                }
            }
        }
    }
}
