/*
 * Describes a request to the project perform API at version 1.0 needing neither ecode nor session,
 * carrying perform_id and apiVersion fields. Each getter defers to the static $ipChange hook when
 * one is set.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.request;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

import com.android.alibaba.ip.runtime.IpChange;

public class WolfSkuRequest extends DMBaseMtopRequest {
    public static transient IpChange $ipChange;
    /**
     * This "v1" field is separate from the "1.0" that getVersion returns; changing one does not
     * affect the other.
     */
    public String apiVersion = "v1";
    /**
     * Null until the caller sets it; nothing in this class fills or checks it.
     */
    public String perform_id;

    @Override
    public String getApiName() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this}) : "mtop.damai.wireless.project.getprojectperform";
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
}
