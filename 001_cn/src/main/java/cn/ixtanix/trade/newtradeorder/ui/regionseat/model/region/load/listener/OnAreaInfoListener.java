package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.listener;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;

/**
 *  Description : 异步加载区域信息回调
 */
public interface OnAreaInfoListener {
    /**
     * 成功回调
     * @param areaId 区域id
     * @param performId 演出id
     * @param regionData 区域信息
     */
    void onSuccess(int state, long areaId, long performId, RegionData regionData);

    /**
     * 失败回调
     */
    void onFail(int state, long areaId, String errorCode, String errorMsg);
}
