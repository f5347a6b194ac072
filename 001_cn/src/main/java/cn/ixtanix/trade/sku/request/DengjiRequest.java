/*
 * Describes a network request with a fixed API name, version "1.0", and no encoding or session
 * needed. When the static $ipChange hook is set, each getter returns the hook's result instead of
 * its own constant. The public fields hold the target's id and type and the operation code.
 */
package cn.ixtanix.trade.sku.request;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

import com.android.alibaba.ip.runtime.IpChange;

public class DengjiRequest extends DMBaseMtopRequest {

    public static transient IpChange $ipChange;

    @Override
    public String getApiName() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this});
        }
        return "mtop.damai.wireless.follow.relation.update";
    }

    @Override
    public String getVersion() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getVersion.()Ljava/lang/String;", new Object[]{this});
        }
        return "1.0";
    }

    @Override
    public boolean getNeedEcode() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("getNeedEcode.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    @Override
    public boolean getNeedSession() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("getNeedSession.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    public long targetId;
    public int targetType;
    /**
     * The operation code starts as "1" unless a caller overwrites it before sending.
     */
    public String operateType = "1";
}
