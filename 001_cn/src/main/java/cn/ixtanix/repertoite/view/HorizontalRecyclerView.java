/*
 * A RecyclerView that decides, on each touch event before normal dispatch, whether its parent may
 * intercept the gesture. It blocks interception on down, and on each move it keeps blocking only
 * while the horizontal step is at least the vertical step. lastX and lastY carry the previous raw
 * position between calls. When the static $ipChange hook is set, the overridden methods forward to
 * it, and ipc$super lets the hook reach the superclass versions.
 */
package cn.ixtanix.repertoite.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class HorizontalRecyclerView extends RecyclerView {
    public static transient IpChange $ipChange;
    public boolean disallowInterceptTouchEvent;
    /**
     * Both stay -1 until the first ACTION_DOWN, so a move that arrives before any down measures
     * from -1.
     */
    private int lastX = -1;
    private int lastY = -1;
    public Context mContext;

    public HorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestDisallowInterceptTouchEvent.(Z)V", new Object[]{this, new Boolean(disallowIntercept)});
            return;
        }
        // The flag only records the last request, and nothing shown here reads it.
        this.disallowInterceptTouchEvent = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("dispatchTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev})).booleanValue();
        }
        // Raw screen coordinates keep the deltas unaffected by this view scrolling or moving under
        // the finger.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        int action = ev.getAction();
        // Up and cancel leave the parent's flag unchanged.
        if (action == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
            // Start of a gesture: measure the following moves from here
            this.lastX = x;
            this.lastY = y;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Keep the touch while the move is mostly horizontal
            int dealtX = 0 + Math.abs(x - this.lastX);
            int dealtY = 0 + Math.abs(y - this.lastY);
            // Ties count as horizontal. A step of 5 right and 5 down gives 5 >= 5, so the parent
            // stays blocked, while 3 right and 8 down lets the parent intercept.
            getParent().requestDisallowInterceptTouchEvent(dealtX >= dealtY);
            // Deltas are taken per event, not from the down point, so the direction is judged move
            // by move.
            this.lastX = x;
            this.lastY = y;
        }
        return super.dispatchTouchEvent(ev);
    }

    public static Object ipc$super(HorizontalRecyclerView view, String name, Object... args) throws InstantReloadException {
        // Picks the superclass method by the hash of the name string, and an unknown name raises
        // InstantReloadException.
        switch (name.hashCode()) {
            case 2041279898:
                view.super$requestDisallowInterceptTouchEvent((Boolean) args[0]);
                return null;
            case 2075560917:
                return new Boolean(view.super$dispatchTouchEvent((MotionEvent) args[0]));
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "cn/ixtanix/repertoite/view/HorizontalRecyclerView"));
        }
    }

    /**
     * These private bridges let the static ipc$super reach the superclass methods through an
     * instance.
     */
    private void super$requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    private boolean super$dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
