/*
 * Describes a request to the certification query-status API at version 1.0, sent by POST with
 * neither ecode nor session required, and carrying a loginKey that the caller fills in. Every
 * getter returns its fixed value unless the static $ipChange hook is set. In that case the getter
 * returns the hook's dispatch result for that method signature.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.request;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

import com.android.alibaba.ip.runtime.IpChange;

public class RealNameVerifyStatusRequest extends DMBaseMtopRequest {
    public static transient IpChange $ipChange;
    /**
     * Public and null until the caller sets it; nothing in this class reads it.
     */
    public String loginKey;

    @Override
    public String getApiName() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this}) : "mtop.damai.wireless.user.certification.queryStatus";
    }

    @Override
    public String getVersion() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getVersion.()Ljava/lang/String;", new Object[]{this}) : "1.0";
    }

    @Override
    public boolean getNeedEcode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("getNeedEcode.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    @Override
    public boolean getNeedSession() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("getNeedSession.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    @Override
    public DMBaseMtopRequest.HttpMethod getHttpMethod() {
        IpChange ipChange = $ipChange;
        // Unlike the other request classes here, this one overrides the HTTP method.
        return ipChange != null ? (DMBaseMtopRequest.HttpMethod) ipChange.ipc$dispatch("getHttpMethod.()Lcn/ixtanix/common/net/mtop/netfit/DMBaseMtopRequest$HttpMethod;", new Object[]{this}) : DMBaseMtopRequest.HttpMethod.POST;
    }
}
