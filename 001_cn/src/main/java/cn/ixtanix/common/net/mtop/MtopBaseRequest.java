/*
 * Template for an mtop request whose subclasses supply the API name, version, ecode and session
 * flags. getRequest copies them into a new MtopRequest, leaving its data unset.
 */
package cn.ixtanix.common.net.mtop;

import mtopsdk.mtop.domain.MtopRequest;

public abstract class MtopBaseRequest {

    public abstract String getAPI_NAME();


    public abstract String getVERSION();


    public abstract boolean isNEED_ECODE();


    public abstract boolean isNEED_SESSION();


    public MtopRequest getRequest() {
        MtopRequest request = new MtopRequest();
        request.setApiName(getAPI_NAME());
        request.setVersion(getVERSION());
        request.setNeedSession(isNEED_SESSION());
        request.setNeedEcode(isNEED_ECODE());
        return request;
    }
}
