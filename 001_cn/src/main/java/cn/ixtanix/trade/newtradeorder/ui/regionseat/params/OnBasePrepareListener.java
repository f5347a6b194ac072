/*
 * Callbacks for preparing base region data: a loading notice, an error code with a message, or the
 * prepared non-null RegionData.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.params;

import android.support.annotation.NonNull;

import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;

public interface OnBasePrepareListener {
    void onLoading(boolean refreshUI);

    void onError(String errorCode, String errorMsg);

    void onBaseParamsPrepared(@NonNull RegionData data);
}
