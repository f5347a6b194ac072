/*
 * Describes one paged call to a fixed mtop API. Type, page number and page size are public string
 * fields set by the caller. The overridden getters give the API name and version 1.0, and report
 * that neither ecode nor session is needed.
 */
package cn.ixtanix.discover.main.request;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

import com.android.alibaba.ip.runtime.IpChange;

public class Wanna2SeeRequest extends DMBaseMtopRequest {
    /**
     * When set, each method here forwards its signature string and arguments to this object and
     * returns its result.
     */
    public static transient IpChange $ipChange;

    public String type;
    public String pageNo;
    /**
     * Stays "15" unless the caller overwrites the field after construction.
     */
    public String pageSize = "15";

    public Wanna2SeeRequest(String type, int pageNo) {
        this.type = type;
        // The int page is stored as text, so 2 becomes "2".
        this.pageNo = pageNo + "";
    }

    @Override
    public String getApiName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;",
                    new Object[]{this});
        }

        return "mtop.damai.wireless.discovery.home.wanna.get";
    }

    @Override
    public String getVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getVersion.()Ljava/lang/String;",
                    new Object[]{this});
        }

        return "1.0";
    }

    @Override
    public boolean getNeedEcode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("getNeedEcode.()Z",
                    new Object[]{this})).booleanValue();
        }

        // Both flags return false here, so the request is described as needing neither ecode nor a
        // session.
        return false;
    }

    @Override
    public boolean getNeedSession() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("getNeedSession.()Z",
                    new Object[]{this})).booleanValue();
        }

        return false;
    }
}
