/*
 * Turns a Gallery into a one-item-per-fling pager that reports taps and swipe directions to an
 * optional listener. A tap calls handleAnim. A fling toward the right calls cancelLogic and steps
 * back one item. Any other fling calls handleLogic and steps forward one item. Each callback is
 * skipped while no listener is set, and the Gallery's own handling still runs after it.
 */
package cn.ixtanix.commonbusiness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 监听用户手指滑动的Gallery
 */
public class PhotoGallery extends Gallery {


    /**
     * Null until setPhotoGalleryListener is called; every callback site checks for null first.
     */
    private IPhotoGalleryListener mListener;

    public void setPhotoGalleryListener(IPhotoGalleryListener listener) {
        mListener = listener;
    }

    public interface IPhotoGalleryListener {

        void handleAnim();

        void handleLogic();

        void cancelLogic();

    }

    public PhotoGallery(Context context) {
        super(context);
    }

    public PhotoGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PhotoGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (null != mListener) {
            mListener.handleAnim();
        }
        return super.onSingleTapUp(e);
    }

    /**
     * Moves a single item per fling, like a DPAD key press, instead of
     * scrolling freely.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only the start and end x of the gesture decide the direction, and velocity is ignored:
        // ending at x 300 after starting at 100 moves back one item, while equal x counts as
        // forward.
        if (e2.getX() > e1.getX()) {
            if (null != mListener) {
                mListener.cancelLogic();
            }
            return super.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        } else {
            if (null != mListener) {
                mListener.handleLogic();
            }
            return super.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
    }

}
