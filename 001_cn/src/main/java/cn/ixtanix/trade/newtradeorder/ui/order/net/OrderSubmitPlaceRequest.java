/*
 * Request object for placing an order, built on the encrypted request base class. It carries
 * apiVersion, buyData, tranNo and the session login key as public fields, and reports a fixed API
 * name, a settable version, no ecode and a required session.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.net;

import cn.ixtanix.common.app.SessionHelper;
import cn.ixtanix.trade.DMBaseEncryptMtopRequest;

import com.android.alibaba.ip.runtime.IpChange;

public class OrderSubmitPlaceRequest extends DMBaseEncryptMtopRequest {
    public static transient IpChange $ipChange;
    public String apiVersion = "v5";
    public String buyData;
    /**
     * Read once when the instance is created, so a later login change is not reflected in an
     * existing request.
     */
    public String loginKey = SessionHelper.getLoginKey();
    public String mtopApiVersion = "2.0";
    public String tranNo;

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
        return ipChange != null ? (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this}) : "mtop.damai.wireless.order.placeorder";
    }

    public String getVersion() {
        IpChange ipChange = $ipChange;
        // Returns mtopApiVersion, "2.0" unless setMtopApiVersion changed it; the separate
        // apiVersion field "v5" is not what this reports.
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
        return true;
    }
}
