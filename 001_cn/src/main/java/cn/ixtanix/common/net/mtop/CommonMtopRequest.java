/*
 * Generic mtop request built from an API name, version and login flag given at construction, so an
 * API needs no subclass of its own.
 */
package cn.ixtanix.common.net.mtop;

import cn.ixtanix.util.LogUtil;
import cn.ixtanix.net.DamaiMtopHelper;

import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.util.ReflectUtil;

public class CommonMtopRequest extends AbsMtopRequest {
    protected String apiName;
    protected String apiVersion;
    protected boolean needLogin;

    public CommonMtopRequest(String apiName, String apiVersion, boolean needLogin) {
        this.apiName = apiName;
        this.apiVersion = apiVersion;
        this.needLogin = needLogin;
    }

    @Override
    public MtopRequest getMtopRequest(Map<String, String> param) {
        MtopRequest request = new MtopRequest();
        request.setApiName(apiName);
        request.setVersion(apiVersion);
        // needLogin sets only the ecode flag. The session flag is not set here.
        request.setNeedEcode(needLogin);

        // Caller params pass through injectCommonParams, which subclasses may override. By default
        // it returns whatever the shared helper builds for this apiName.
        Map map = injectCommonParams(param);

        LogUtil.i("common mtop", "------------------------------ request data = " + ReflectUtil.converMapToDataStr(map));

        request.setData(ReflectUtil.converMapToDataStr(map));
        return request;
    }

    protected Map<String, String> injectCommonParams(Map<String, String> paramsMap) {
        return DamaiMtopHelper.getInstance().getParams(apiName, paramsMap);
    }
}
