package com.taobao.android.purchase.protocol.event;

import android.content.Context;
import android.view.View;

import com.taobao.android.purchase.protocol.view.holder.PurchaseViewHolder;
import com.taobao.android.trade.event.EventCenterCluster;

/**
 * Ties a row's view to its page's event center: a click on it posts a PurchaseEvent for the
 * row's component under the event id its fields name ("eventId"), when they name one.
 */
public class EventLinker {

    public static void linkEventSource(final Context context, final PurchaseViewHolder holder) {
        if (holder.view == null || holder.view.hasOnClickListeners()) {
            return;
        }
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer eventId = holder.component == null ? null : holder.component.getFields().getInteger("eventId");
                if (eventId != null) {
                    EventCenterCluster.getInstance(context).postEvent(new PurchaseEvent(context, holder.component, eventId));
                }
            }
        });
    }
}
