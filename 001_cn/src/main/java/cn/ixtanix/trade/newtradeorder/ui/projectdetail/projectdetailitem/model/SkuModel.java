/*
 * Builds and sends three requests: a SkuRequest by item id, a DengjiRequest by target id and type,
 * and a SuanjiaRequest whose listener receives an OrderPrice. Each method creates a fresh request
 * object, fills it from its arguments and hands the listener to request, so results arrive only
 * through that listener. No state is kept between calls. When the static $ipChange hook is set,
 * each method forwards its arguments to the hook and returns without building any request.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.model;

import android.text.TextUtils;

import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.common.net.mtop.netfit.DMMtopResultRequestListener;
import cn.ixtanix.commonbusiness.search.bean.FollowDataBean;
import cn.ixtanix.trade.newtradeorder.bean.OrderPrice;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerformWrapper;
import cn.ixtanix.trade.sku.request.SkuRequest;
import cn.ixtanix.trade.sku.request.DengjiRequest;
import cn.ixtanix.trade.sku.request.SuanjiaItem;
import cn.ixtanix.trade.sku.request.SuanjiaRequest;

import com.android.alibaba.ip.runtime.IpChange;

public class SkuModel {
    public static transient IpChange $ipChange;

    public void skuRequest(String itemId, String dataId, String privilegeActId, DMMtopResultRequestListener<SkuPerformWrapper> listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("skuRequest.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcn/ixtanix/common/net/mtop/netfit/DMMtopResultRequestListener;)V", new Object[]{this, itemId, dataId, privilegeActId, listener});
            return;
        }
        SkuRequest skuRequest = new SkuRequest();
        skuRequest.itemId = itemId;
        // TextUtils.isEmpty is true for both null and "", so either value leaves exParams.dataId
        // as the new request starts it; for example, passing "" sets no dataId of ours, and the
        // same holds for privilegeActId below.
        if (!TextUtils.isEmpty(dataId)) {
            skuRequest.exParams.dataId = dataId;
        }
        if (!TextUtils.isEmpty(privilegeActId)) {
            skuRequest.exParams.privilegeActId = privilegeActId;
        }
        skuRequest.request(listener);
    }

    public void dengjiRequest(long targetId, int targetType, DMMtopRequestListener<FollowDataBean> listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dengjiRequest.(JILcn/ixtanix/common/net/mtop/netfit/DMMtopRequestListener;)V", new Object[]{this, Long.valueOf(targetId), Integer.valueOf(targetType), listener});
            return;
        }
        DengjiRequest dengjiRequest = new DengjiRequest();
        dengjiRequest.targetId = targetId;
        dengjiRequest.targetType = targetType;
        dengjiRequest.request(listener);
    }

    public void suanjiaRequest(SuanjiaItem suanjiaItem, DMMtopRequestListener<OrderPrice> listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("suanjiaRequest.(Lcn/ixtanix/trade/sku/request/SuanjiaItem;Lcn/ixtanix/common/net/mtop/netfit/DMMtopRequestListener;)V", new Object[]{this, suanjiaItem, listener});
            return;
        }
        SuanjiaRequest suanjiaRequest = new SuanjiaRequest();
        // Clearing before adding means the request carries only this one item, even if a fresh
        // SuanjiaRequest starts with entries in itemsJson.
        suanjiaRequest.itemsJson.clear();
        suanjiaRequest.itemsJson.add(suanjiaItem);
        suanjiaRequest.request(listener);
    }
}
