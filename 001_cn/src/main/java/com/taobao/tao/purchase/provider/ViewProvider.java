/*
 * Gives the purchase page its list adapter and maps misc view types to app-specific view holders.
 * getMiscViewHolder returns null for any view type it does not map, and for type 35 outside the
 * festival time range.
 */
package com.taobao.tao.purchase.provider;

import android.content.Context;

import cn.ixtanix.purchase.view.holder.DmBottomViewHolder;
import cn.ixtanix.purchase.view.holder.DmErrorViewHolder;
import cn.ixtanix.purchase.view.holder.ext.DmActionBarViewHolder;

import com.taobao.android.purchase.protocol.inject.definition.ViewInterceptor;
import com.taobao.android.purchase.protocol.inject.wrapper.PurchaseViewInterceptor;
import com.taobao.android.purchase.protocol.view.adapter.PurchaseAbstractAdapter;
import com.taobao.android.purchase.protocol.view.holder.PurchaseViewHolder;
import com.taobao.tao.purchase.ext.DecorPanelActionBarViewHolder;
import com.taobao.tao.purchase.ext.FestivalBottomViewHolder;
import com.taobao.tao.purchase.ext.ProgressExtViewHolder;
import com.taobao.tao.purchase.inject.Implementation;
import com.taobao.tao.purchase.inject.InjectType;
import com.taobao.tao.purchase.uiextend.ExtendPurchaseAdapter;
import com.taobao.tao.purchase.utils.FestivalMgrUtils;

@Implementation(injectType = InjectType.STATIC, target = PurchaseViewInterceptor.class)
public class ViewProvider implements ViewInterceptor {

	@Override
	public PurchaseAbstractAdapter getAdapter(Context context) {
		// Each call builds a new adapter, so nothing is shared between pages.
		return new ExtendPurchaseAdapter(context);
	}

	@Override
	public PurchaseViewHolder getMiscViewHolder(Context context, int viewType) {
		PurchaseViewHolder purchaseViewHolder = null;

		// Types 1, 2, 3, 5 and 6 map to the action bar, festival bottom, progress, bottom and
		// error holders; type 4 and any other value yield null.
		switch (viewType) {
			case 3:
				purchaseViewHolder = new ProgressExtViewHolder(context);
				break;

			case 1:
				purchaseViewHolder = new DmActionBarViewHolder(context);
				break;

			case 2:
				purchaseViewHolder = new FestivalBottomViewHolder(context);
				break;

			case 5:
				purchaseViewHolder = new DmBottomViewHolder(context);
				break;
			case 6:
				purchaseViewHolder = new DmErrorViewHolder(context);
				break;

			// Case 35 returns early when in range. Otherwise, as the last case, it leaves the
			// switch and the method returns null.
			case 35:
				// 节日装饰的标题栏只在活动时间内使用
				if(FestivalMgrUtils.isInValidTimeRange()) {
					return new DecorPanelActionBarViewHolder(context);
				}
		}

		return purchaseViewHolder;
	}
}
