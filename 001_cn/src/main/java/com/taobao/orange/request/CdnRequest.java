/*
 * Downloads a text resource from a URL and retries until a response with status 200 arrives whose
 * UTF-8 body matches the expected MD5, then hands that body to a subclass parser. The outcome is
 * reported through the inherited mErrorCode and mErrorMsg: 200 for a parsed result, the HTTP
 * status or 8003 for the last failed attempt, 8004 when the parser rejects the body, and 8002 when
 * no URL is given.
 */
package com.taobao.orange.request;

import android.text.TextUtils;

import anetwork.channel.Network;
import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.degrade.a;
import anetwork.channel.entity.e;

import com.taobao.orange.GlobalOrange;
import com.taobao.orange.util.MD5Util;
import com.taobao.orange.util.OLog;

import java.io.UnsupportedEncodingException;

public abstract class CdnRequest<T> extends BaseRequest<T> {
    private static final String TAG = "CdnRequest";

    private String mUrl;
    private String mMD5;

    public CdnRequest(String url, String md5, int maxRequestNum) {
        super(maxRequestNum);
        this.mUrl = url;
        this.mMD5 = md5;
    }

    /**
     * Subclasses turn the verified body into a result; returning null marks the body as malformed
     * and yields error code 8004.
     */
    protected abstract T parseResContent(String dcJson);

    @Override
    public T syncRequest() {
        T resultObj = null;
        if (!TextUtils.isEmpty(mUrl)) {
            OLog.i(TAG, "syncRequest", "cdn url", mUrl);
            Network network = new a(GlobalOrange.mContext);
            Request request = new e(mUrl);
            request.setCharset("utf-8");
            String cdnContent = null;
            Response response = null;
            // The same request is resent on each pass; e.g. with three attempts, a 503 and then a
            // 200 with a matching MD5 breaks out at retry 1. If every pass fails, cdnContent stays
            // null and the last error code is kept.
            for (int retry = 0; retry < mRetryMaxNum; retry++) {
                response = network.syncSend(request, null);
                if (response.getStatusCode() != 200) {
                    mErrorCode = response.getStatusCode();
                    mErrorMsg = response.getDesc();
                    OLog.e(TAG, "syncRequest need retry as network error", "mErrorCode", mErrorCode, "mErrorMsg", mErrorMsg,
                        "retryNo", retry);
                } else {
                    // Reset so that a body from an earlier pass never survives into a later one.
                    cdnContent = null;
                    if (response.getBytedata() != null) {
                        try {
                            cdnContent = new String(response.getBytedata(), "utf-8");
                        } catch (UnsupportedEncodingException e1) {
                        }
                    }
                    // An empty expected MD5 turns verification off; otherwise the digest string
                    // must equal it exactly.
                    if (TextUtils.isEmpty(mMD5) || mMD5.equals(MD5Util.md5(cdnContent))) {
                        break;
                    } else {
                        // MD5 mismatch: drop the content and retry
                        cdnContent = null;
                        mErrorCode = 8003;
                        OLog.e(TAG, "syncRequest need retry as broken as MD5 not match", "retryNo", retry);
                    }
                }
            }
            if (!TextUtils.isEmpty(cdnContent)) {
                if ((resultObj = parseResContent(cdnContent)) != null) {
                    mErrorCode = 200;
                    OLog.i(TAG, "syncRequest", "resultObj", resultObj.toString());
                } else {
                    mErrorCode = 8004;
                    OLog.e(TAG, "syncRequest content illegal format");
                }
            }
        } else {
            mErrorCode = 8002;
            OLog.e(TAG, "syncRequest", "get content from cdn error as url is null");
        }
        return resultObj;
    }
}
