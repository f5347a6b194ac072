/*
 * Starts the activity's animation once its lastMarkTime stops changing between one-second checks.
 * On a change, each message stores the new value and re-checks after 1000 ms. When the value is
 * unchanged and nonzero, it stops, calls startAnim and resets the marker to 0. An unchanged zero
 * ends the loop quietly.
 */
package cn.ixtanix.user.brand;

import cn.ixtanix.mine.brand.BrandActivity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

public class AutoScrollTimer extends Handler{


    public long lastMarker;

    /**
     * Held weakly so pending messages do not keep the activity alive; once it is collected,
     * messages do nothing.
     */
    private WeakReference<BrandActivity> mOuter;

    public AutoScrollTimer(BrandActivity activity){
        this.mOuter = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(mOuter.get() != null) {
            Log.d("scrolltag","lastMarker: "+lastMarker+", last : "+mOuter.get().lastMarkTime.get());
            if (lastMarker != mOuter.get().lastMarkTime.get()) {
                Log.d("scrolltag","stop: ");
                lastMarker = mOuter.get().lastMarkTime.get();

                sendEmptyMessageDelayed(0, 1000);
            } else {
                if(lastMarker != 0){
                    Log.d("scrolltag","start: ");
                    removeMessages(0);
                    mOuter.get().startAnim();
                    mOuter.get().lastMarkTime.set(0);
                }
            }
        }

    }
}
