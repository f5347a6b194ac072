/*
 * Request object on the same encrypted request base class, aimed at a fixed transaction-number API
 * name. It holds orderId, privilegeId, sd, subBusinessType, the login key and apiVersion "v4" as
 * public fields, and reports a settable version string, no ecode and a required session.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.net;

import cn.ixtanix.common.app.SessionHelper;
import cn.ixtanix.trade.DMBaseEncryptMtopRequest;

import com.android.alibaba.ip.runtime.IpChange;

public class OrderTranNoRequest extends DMBaseEncryptMtopRequest {
    public static transient IpChange $ipChange;
    public String apiVersion = "v4";
    /**
     * Captured from SessionHelper at construction; build a fresh request after login state
     * changes.
     */
    public String loginKey = SessionHelper.getLoginKey();
    public String mtopApiVersion = "2.0";
    public String orderId;
    public String privilegeId;
    public String sd;
    public String subBusinessType;

    public void setMtopApiVersion(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMtopApiVersion.(Ljava/lang/String;)V", new Object[]{this, str});
        } else {
            this.mtopApiVersion = str;
        }
    }

    public String getApiName() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this}) : "mtop.damai.wireless.order.transationno";
    }

    public String getVersion() {
        IpChange ipChange = $ipChange;
        // Only mtopApiVersion feeds the version; apiVersion stays a plain field and is not
        // consulted here.
        return ipChange != null ? (String) ipChange.ipc$dispatch("getVersion.()Ljava/lang/String;", new Object[]{this}) : this.mtopApiVersion;
    }

    public boolean getNeedEcode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("getNeedEcode.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    public boolean getNeedSession() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("getNeedSession.()Z", new Object[]{this})).booleanValue();
        }
        // Without the hook this always answers true, so the base request is told a session is
        // required.
        return true;
    }
}
