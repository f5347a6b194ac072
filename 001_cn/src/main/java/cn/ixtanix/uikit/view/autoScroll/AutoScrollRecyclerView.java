package cn.ixtanix.uikit.view.autoScroll;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** A list that scrolls itself slowly upward, from start(delay) until stop(). */
public class AutoScrollRecyclerView extends RecyclerView {
    private static final long TICK = 16;
    private boolean running;

    private final Runnable scroller = new Runnable() {
        @Override
        public void run() {
            if (running) {
                scrollBy(0, 1);
                postDelayed(this, TICK);
            }
        }
    };

    public AutoScrollRecyclerView(Context context) {
        super(context);
    }

    public AutoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long delayMillis) {
        running = true;
        removeCallbacks(scroller);
        postDelayed(scroller, delayMillis);
    }

    public void start() {
        start(TICK);
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        running = false;
        removeCallbacks(scroller);
    }
}
