/*
 * A pager view whose touch paging can be switched on and off with setScroll. canScroll starts
 * false, so touch paging stays off until setScroll(true) is called. While it is off, the view
 * never intercepts its children's touches and swallows any touch that reaches it, without calling
 * the superclass. Dispatch always passes straight through. ipc$super and the private super$
 * bridges let the $ipChange hook reach the superclass versions of the three touch methods.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.ixtanix.commonbusiness.view.DmViewPager;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class ControlScrollViewPager
extends DmViewPager {
    public static transient IpChange $ipChange;
    private boolean canScroll;

    public ControlScrollViewPager(Context context) {
        super(context);
    }

    public ControlScrollViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean)ipChange.ipc$dispatch("dispatchTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, motionEvent});
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean)ipChange.ipc$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, motionEvent});
        }
        // When disabled, returning false leaves the gesture with the children instead of letting
        // the pager take it over.
        if (this.canScroll) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean)ipChange.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, motionEvent});
        }
        if (this.canScroll) {
            return super.onTouchEvent(motionEvent);
        }
        // Returning true consumes the event, so it does not bubble to parents. Because super is
        // skipped, the page never moves.
        return true;
    }

    /**
     * Takes effect on the next touch event; a gesture already under way is then treated by the new
     * setting.
     */
    public void setScroll(boolean canScroll) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setScroll.(Z)V", new Object[]{this, canScroll});
            return;
        }
        this.canScroll = canScroll;
    }

    /**
     * Picks a superclass touch method by the hash of name and boxes its boolean result. A name
     * with an unmatched hash throws InstantReloadException with the name, its hash and this class
     * path.
     */
    public static Object ipc$super(ControlScrollViewPager pager, String name, Object... args) throws InstantReloadException {
        Boolean result;
        switch (name.hashCode()) {
            case -1447998406: {
                boolean onTouchEvent = pager.super$onTouchEvent((MotionEvent) args[0]);
                result = new Boolean(onTouchEvent);
                break;
            }
            case -407533570: {
                boolean onInterceptTouchEvent = pager.super$onInterceptTouchEvent((MotionEvent) args[0]);
                result = new Boolean(onInterceptTouchEvent);
                break;
            }
            case 2075560917: {
                boolean dispatchTouchEvent = pager.super$dispatchTouchEvent((MotionEvent) args[0]);
                result = new Boolean(dispatchTouchEvent);
                break;
            }
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "cn/ixtanix/trade/newtradeorder/ui/projectdetail/projectdetailitem/ui/view/ControlScrollViewPager"));
        }
        return result;
    }

    /**
     * A static method cannot call super directly, so these private instance bridges do it for
     * ipc$super.
     */
    private boolean super$onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private boolean super$onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    private boolean super$dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }
}
