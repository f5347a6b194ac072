/*
 * Creates the view holder for one of the purchase page's auxiliary views from an integer view
 * type. An injected interceptor gets the first chance to supply the holder. Only when the
 * interceptor returns null does the built-in switch pick a holder class, and a view type with no
 * case leaves the result null.
 */
package com.taobao.tao.purchase.ui;

import android.content.Context;

import cn.ixtanix.purchase.view.holder.DmBottomViewHolder;
import cn.ixtanix.purchase.view.holder.DmErrorViewHolder;

import com.taobao.android.purchase.protocol.inject.wrapper.PurchaseViewInterceptor;
import com.taobao.android.purchase.protocol.view.holder.PurchaseViewHolder;
import com.taobao.tao.purchase.ui.holder.ActionBarViewHolder;
import com.taobao.tao.purchase.ui.holder.FloatTipsViewHolder;
import com.taobao.tao.purchase.ui.holder.HelpShoppingTipsViewHolder;
import com.taobao.tao.purchase.ui.holder.ProgressViewHolder;

public class MiscViewFactory {

    /**
     * Callers must handle a null return. View types 0, 1, 3, 4, 5 and 6 have built-in holders,
     * while 2 or any other value yields null unless the interceptor answers it.
     */
    public static PurchaseViewHolder make(Context context, int viewType) {
        PurchaseViewHolder holder = PurchaseViewInterceptor.getMiscViewHolder(viewType, context);
        if (holder == null) {
            switch (viewType) {
                case 0: {
                    holder = new FloatTipsViewHolder(context);
                    break;
                }
                case 1: {
                    holder = new ActionBarViewHolder(context);
                    break;
                }
                case 3: {
                    holder = new ProgressViewHolder(context);
                    break;
                }
                case 4: {
                    holder = new HelpShoppingTipsViewHolder(context);
                    break;
                }
                case 5: {
                    holder = new DmBottomViewHolder(context);
                    break;
                }
                case 6: {
                    holder = new DmErrorViewHolder(context);
                    break;
                }
            }
        }
        return holder;
    }
}
