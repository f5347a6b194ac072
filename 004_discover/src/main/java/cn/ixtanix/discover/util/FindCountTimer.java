/*
 * Counts down and posts an Intent on the RxBus under "FIND_PAGE_TIMER_TICKING" on every tick and
 * at the end. The intent's action tells subscribers a tick from completion. The position lets them
 * match events to a page item, and only the finish event carries the seckill item.
 */
package cn.ixtanix.discover.util;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import cn.ixtanix.discover.model.DiscoveryItem;

import cn.ixtanix.common.app.baserx.RxBus;

public class FindCountTimer extends CountDownTimer {
    private Context mContext;
    private int position;
    private DiscoveryItem.SeckillItem seckillItem;

    /**
     * @param millisInFuture    总时长
     * @param countDownInterval 时间间隔
     */
    public FindCountTimer(long millisInFuture, long countDownInterval, int position, DiscoveryItem.SeckillItem item, Context mContext) {
        super(millisInFuture, countDownInterval);
        this.mContext = mContext;
        this.position =  position;
        this.seckillItem = item;

    }


    @Override
    public void onTick(long millisUntilFinished) {
        // The Intent is used only as a payload on the bus; "reduce" carries the milliseconds
        // remaining.
        Intent intent = new Intent();
        intent.setAction("countimer.tick.action");
        intent.putExtra("position", position);
        intent.putExtra("reduce", millisUntilFinished);
        RxBus.getInstance().post("FIND_PAGE_TIMER_TICKING", intent);

    }

    @Override
    public void onFinish() {
        Intent intent = new Intent();
        intent.setAction("countimer.finish.action");
        // Keyed by the item class name, the same key ServiceUtil uses, so receivers read the item
        // the same way.
        intent.putExtra(DiscoveryItem.SeckillItem.class.getName(), seckillItem);
        intent.putExtra("position", position);
        RxBus.getInstance().post("FIND_PAGE_TIMER_TICKING", intent);
    }
}
