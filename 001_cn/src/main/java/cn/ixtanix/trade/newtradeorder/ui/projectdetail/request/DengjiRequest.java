/*
 * Groups the fields of one call (mobile, targetId and type) with overrides that each return a
 * constant. When the static $ipChange hook is set, each override instead returns the hook's
 * dispatch result for its signature.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.request;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Reserve request on the follow-relation API at version 1.0, with no ecode or session. This is
 * distinct from the cn.ixtanix.trade.sku.request class SkuModel uses, which takes a long targetId.
 */
public class DengjiRequest extends DMBaseMtopRequest {
    public static transient IpChange $ipChange;
    public String mobile;
    /**
     * Held as a String here, so callers with a numeric id must convert it before setting.
     */
    public String targetId;
    /**
     * Every new instance starts with type 3; set the field before sending to send another type.
     */
    public int type = 3;

    @Override
    public String getApiName() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this}) : "mtop.damai.wireless.follow.relation.reserve";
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
