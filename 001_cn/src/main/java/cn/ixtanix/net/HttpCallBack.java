/*
 * Base callback for network requests whose default stage handlers do nothing or only log the
 * sequence code and content, leaving subclasses to override the stages they need.
 */
package cn.ixtanix.net;

import cn.ixtanix.util.LogUtil;

public class HttpCallBack {

    public static String tag = "HttpCallBack";

    /**
     * Holds whatever address setUrlAddress last stored; null until it is called.
     */
    private String urlAddress;

    public void HttpCallBack() {
    }

    public void OnPrepareNet() {

    }

    /**
     * Each logging default writes sequenceCode---content under tag, e.g. sequence 7 with content
     * ok logs 7---ok.
     */
    public void OnReadCacheSuccess(int sequenceCode, String content) {
        LogUtil.i(tag, sequenceCode + "---" + content);
    }

    public void OnReadCacheFail(int sequenceCode, String content) {
        LogUtil.i(tag, sequenceCode + "---" + content);
    }

    public void OnNetNewDataSuccess(int sequenceCode, String content) {
        LogUtil.i(tag, sequenceCode + "---" + content);
    }

    public void OnNetNotModifySuccess(int sequenceCode, String content) {
        LogUtil.i(tag, sequenceCode + "---" + content);
    }

    public void OnNetFail(int sequenceCode, String content) {
        LogUtil.i(tag, sequenceCode + "---" + content);
    }

    public void OnNetFinish(int sequenceCode, String content) {
        LogUtil.i(tag, sequenceCode + "---" + content);
    }

    public void setUrlAddress(String address) {
        urlAddress = address;
    }

    public String getUrlAddress() {
        return urlAddress;
    }

}
