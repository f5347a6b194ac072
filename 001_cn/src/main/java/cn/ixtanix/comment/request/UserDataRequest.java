/*
 * Describes one request to the personal-info API: the overrides fix the HTTP method, API name and
 * version, and turn off the ecode and session requirements, while the four public fields hold
 * per-request values.
 */
package cn.ixtanix.comment.request;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

public class UserDataRequest extends DMBaseMtopRequest {
    public String loginKey;
    public String osType;
    public String source;
    public String version;

    public UserDataRequest() {
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.my.getPersonalInfo";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public boolean getNeedEcode() {
        return false;
    }

    @Override
    public boolean getNeedSession() {
        return false;
    }
}
