/*
 * Wraps nested SKU perform data and tells whether its itemSku has any itemPerforms entries.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

import cn.ixtanix.trade.utils.ListUtils;

import com.android.alibaba.ip.runtime.IpChange;

public class SkuPerformWrapper {

    public static transient IpChange $ipChange;

    public SkuPerformData detailViewComponentMap;

    public boolean isValid() {

        IpChange ipChange = $ipChange;
        // When the static $ipChange is set, the call goes to its ipc$dispatch with the method
        // signature and this, and the returned Boolean is unboxed.
        if (ipChange != null) {


            return ((Boolean) ipChange.ipc$dispatch("isValid.()Z", new Object[]{this})).booleanValue();
        } else if (detailViewComponentMap == null || detailViewComponentMap.itemSku == null || ListUtils.isEmpty(detailViewComponentMap.itemSku.itemPerforms)) {


            // Reached if detailViewComponentMap or its itemSku is null, or ListUtils.isEmpty
            // reports itemPerforms empty.
            return false;
        } else {


            return true;
        }
    }

    public static class SkuPerformData {

        public SkuPerform itemSku;

    }

}
