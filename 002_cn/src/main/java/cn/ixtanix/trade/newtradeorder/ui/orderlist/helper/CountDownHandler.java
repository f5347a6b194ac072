/*
 * Refreshes an order list fragment once a second. startCountingDown posts a message tagged with
 * the fragment's query type. Each handled message calls notifyDataSetChanged on the fragment's
 * adapter and posts the next message after mTimeDiff milliseconds. The chain ends after
 * cancelTimer, once the fragment has been collected, or when the fragment's query type no longer
 * equals the tag.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderlist.helper;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.trade.newtradeorder.ui.orderlist.ui.activity.OrderListFragment;

import java.lang.ref.WeakReference;

public class CountDownHandler extends Handler {
    private WeakReference<OrderListFragment> mFragment;
    private boolean mCancel;
    private long mTimeDiff = 1000;
    private boolean mIsCounting;//是否正在倒计时


    public CountDownHandler(OrderListFragment fragment) {
        //采用弱引用变量持有fragment，防止fragment销毁后，该handler还在运行
        mFragment = new WeakReference<>(fragment);
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if ((mFragment != null) && (mCancel == false)) {
            OrderListFragment fragment = mFragment.get();
            if (fragment == null)
                return;
            //用当前活动的tab来进行倒计时

            if (fragment.mQueryType != (int) msg.obj)
                return;
            //发起倒计时变更通知
            fragment.mAdapter.notifyDataSetChanged();

            Message message = this.obtainMessage();
            message.obj = fragment.mQueryType;
            message.what = 0;
            //1s倒计时
            sendMessageDelayed(message,mTimeDiff);
        }
    }

    public void cancelTimer() {
        // Queued messages are not removed here; the pending one is dropped by the mCancel check in
        // handleMessage, so the ticking stops within one interval.
        mCancel = true;
        mIsCounting = false;
    }

    public boolean isCountingDown(){
        return mIsCounting;
    }


    public void startCountingDown() {
        if (mFragment != null) {
            mCancel = false;
            mIsCounting = true;

            OrderListFragment fragment = mFragment.get();
            Message message = this.obtainMessage();
            message.obj = fragment.mQueryType;
            message.what = 0;
            sendMessageDelayed(message,mTimeDiff);
        }
    }
}
