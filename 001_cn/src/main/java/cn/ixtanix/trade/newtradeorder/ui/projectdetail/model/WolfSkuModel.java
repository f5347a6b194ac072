/*
 * Turns plain arguments into one of two network request objects and sends it through its request
 * method. Results reach the caller's listener rather than a return value. Both methods use the
 * same static $ipChange check as the response types, so a non-null hook takes the call and no
 * request is built.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.model;

import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.common.net.mtop.netfit.DMMtopResultRequestListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsReserveBaseData;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.request.DengjiRequest;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.request.WolfSkuRequest;

import com.android.alibaba.ip.runtime.IpChange;

public class WolfSkuModel {
    public static transient IpChange $ipChange;

    public void skuRequest(String performId, DMMtopResultRequestListener<Perform> listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("skuRequest.(Ljava/lang/String;Lcn/ixtanix/common/net/mtop/netfit/DMMtopResultRequestListener;)V", new Object[]{this, performId, listener});
            return;
        }
        // A fresh request object is made on each call, so separate calls never share field values.
        WolfSkuRequest wolfSkuRequest = new WolfSkuRequest();
        wolfSkuRequest.perform_id = performId;
        wolfSkuRequest.request(listener);
    }

    /**
     * The listener is parameterised with the nested ProjectDetailsReserveResult type, not the
     * outer ProjectDetailsReserveBaseData wrapper.
     */
    public void dengjiRequest(String mobile, String targetId, DMMtopRequestListener<ProjectDetailsReserveBaseData.ProjectDetailsReserveResult> listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dengjiRequest.(Ljava/lang/String;Ljava/lang/String;Lcn/ixtanix/common/net/mtop/netfit/DMMtopRequestListener;)V", new Object[]{this, mobile, targetId, listener});
            return;
        }
        DengjiRequest dengjiRequest = new DengjiRequest();
        dengjiRequest.mobile = mobile;
        dengjiRequest.targetId = targetId;
        // Both fields are set before request is called, and neither is checked here, so null or
        // empty mobile and targetId values pass straight into the request.
        dengjiRequest.request(listener);
    }
}
