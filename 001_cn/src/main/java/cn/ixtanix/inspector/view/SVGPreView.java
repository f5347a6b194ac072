/*
 * A zoomable, pannable view that draws one recorded Picture into a rectangle kept by MatrixBound
 * from a base size, an offset and a scale. setPicture sets the base size, and onDraw, on the first
 * draw with a non-zero base, fits it to the view and derives the three scale limits from that fit.
 * Touches go to TouchGesture, whose callbacks pan, pinch-scale, step-zoom on tap and fling. The
 * two animated moves run a ValueAnimator over (x, y, scale) triples built by ZoomEvaluator, and
 * BoundUpdateListener writes each frame into MatrixBound and redraws. Region outlines can be
 * overlaid and are recorded once into cached Pictures.
 */
package cn.ixtanix.inspector.view;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import cn.ixtanix.trade.view.svgview.core.model.PointLocation;
import cn.ixtanix.trade.popcorn.view.TouchGesture;
import cn.ixtanix.trade.view.svgview.core.model.RegionBound;
import cn.ixtanix.common.util.ListUtil;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class SVGPreView extends View {

    private static final String TAG = "SVGView";
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null until setPicture gets a non-null picture; while null, onTouchEvent declines every event
     * and onDraw draws only the frame.
     */
    private Picture mPicture;
    /**
     * Single holder of position and scale: gestures and animation frames write it, onDraw reads
     * its rect.
     */
    private MatrixBound mBound = new MatrixBound();
    /**
     * Cleared once the limits are computed and never set back, so pictures set later keep the
     * first fit and limits.
     */
    private boolean isFirstDraw = true;
    /**
     * Defaults only; the first draw replaces all three with one, three and six times the fit
     * scale.
     */
    private float maxScale = 2.0f;
    private float midScale = 1.5f;
    private float minScale = 1.0f;
    /**
     * Captured on the first draw only; zoom uses them to find the view centre, so a later size
     * change isn't seen.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Only fling animators are kept here, so cancelFling can stop them; zoom animators are not
     * stored.
     */
    private ValueAnimator mFlingAnimator;
    private TouchGesture mGesture;
    private static final int ANIMATION_DURATION = 300;
    /**
     * Static, so one setting covers every instance; onDraw checks it on each frame.
     */
    public static boolean isDrawRegionBound = false;
    private List<RegionBound> mBounds;
    public static transient IpChange $ipChange;
    /**
     * The scale passed to setPicture; region points are multiplied by it so they land in the same
     * base coordinates as the picture.
     */
    private float svgScale;
    /**
     * Cache of recorded region outlines; null means they must be recorded again, which setPicture
     * forces.
     */
    private List<Picture> regionPics;

    public SVGPreView(Context context) {
        this(context, null);
    }

    public SVGPreView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SVGPreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        //强制取消硬件加速
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }
    private void init(Context context) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mTextPaint.setTextSize(16.0f);
        mTextPaint.setColor(Color.BLUE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Each callback turns a gesture into a change of mBound and ends in invalidate, directly
        // or through an animator.
        mGesture = new TouchGesture(context, new TouchGesture.OnGestureListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onScale(float focusX, float focusY, float scaleFactor) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onScale.(FFF)V", new Object[]{this, new Float(focusX), new Float(focusY), new Float(scaleFactor)});
                } else {
                    limitScale(scaleFactor, focusX, focusY);
                    log("onScale factor=" + scaleFactor + " focusX=" + focusX + " focusY=" + focusY);
                }
            }

            @Override
            public void onDrag(float distanceX, float distanceY) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onDrag.(FF)V", new Object[]{this, new Float(distanceX), new Float(distanceY)});
                } else {
                    // The distances are negated before being added to the offset, so the picture
                    // moves opposite to the reported scroll distance.
                    limitScroll(-distanceX, -distanceY);
                }
            }

            @Override
            public void onClick(float x, float y) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onClick.(FF)V", new Object[]{this, new Float(x), new Float(y)});
                    return;
                }
                toast("click x=" + x + " y=" + y);
                // Each tap steps to the next limit above the current scale: below min goes to min,
                // from min up to mid goes to mid, from mid up to max goes to max, and at or above
                // max nothing happens. With min 0.4 and mid 1.2, a tap at 0.4 animates to 1.2.
                if (mBound.scale < minScale) {
                    zoom(x, y, minScale);
                } else if (mBound.scale < midScale && mBound.scale >= minScale) {
                    zoom(x, y, midScale);
                } else if (mBound.scale >= midScale && mBound.scale < maxScale) {
                    zoom(x, y, maxScale);
                }
            }

            @Override
            public void onFling(float velocityX, float velocityY) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onFling.(FF)V", new Object[]{this, new Float(velocityX), new Float(velocityY)});
                } else {
                    float xThreshold = 1000f;
                    float yThreshold = 1000f;
                    // A fling animates only when either axis reaches 1000 in magnitude; for
                    // example (300, -1200) qualifies through y, while (900, 900) is dropped.
                    if (Math.abs(velocityX) >= xThreshold || Math.abs(velocityY) >= yThreshold) {
                        fling(velocityX, velocityY);
                    }
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        IpChange change = $ipChange;
        if (change != null) {
            return (boolean) change.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, event});
        }
        // Returning false leaves the stream to the parent, and with no picture the gesture handler
        // never sees the down event.
        if (mPicture == null)
            return false;
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                toast("Down");
                // A new touch stops a running fling so the finger takes over from the current
                // position.
                cancelFling();
                break;
        }
        mGesture.handleTouchEvent(event);
        // true claims the whole gesture, so the later move and up events arrive here too.
        return true;
    }

    private void cancelFling() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("cancelFling.()V", new Object[]{this});
            return;
        }
        if (mFlingAnimator != null) {
            mFlingAnimator.cancel();
            mFlingAnimator = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        // Fit and scale limits are computed only on the first draw with a base size. Later setPicture calls keep
        // these limits and the current offset. For example, a base of 1000x500 in a 400x800 view
        // takes the first branch: toWidth = min(1000, 400) = 400, so scale = 0.4, mid = 1.2 and
        // max = 2.4.
        if (isFirstDraw && mBound.baseWidth > 0 && mBound.baseHeight > 0) {
            isFirstDraw = false;
            mWidth = getWidth();
            mHeight = getHeight();
            float toWidth;
            // Compares aspect ratios by cross-multiplying. In the other branch the base is first
            // scaled to the view height: a 500x1000 base in a 400x800 view gives 500*800 =
            // 400*1000, not greater, so toWidth = min(500 * 0.8, 400) = 400 and scale = 0.8.
            if (mBound.baseWidth * mHeight > mWidth * mBound.baseHeight) {
                toWidth = Math.min(mBound.baseWidth, mWidth);
            } else {
                toWidth = Math.min(mBound.baseWidth * (mHeight / mBound.baseHeight), mWidth);
            }
            float scale = toWidth / mBound.baseWidth;
            minScale = scale;
            midScale = 3 * scale;
            maxScale = 6 * scale;
            // Starts at the top-left corner with the fit scale, which also recomputes the rect
            // from the base size.
            mBound.a(0,0, scale);
        }
        if (mPicture != null) {
            // drawPicture stretches the recording to fill the rect, so the rect alone decides
            // position and zoom.
            canvas.drawPicture(mPicture,mBound.rect);
        }
        // The frame uses mPaint, whose colour drawRegionBound sets to blue the first time it
        // records outlines and which stays blue from then on.
        canvas.drawRect(mBound.rect, mPaint);
        if (isDrawRegionBound) {
            drawRegionBound(canvas,mBound.rect);
        }
    }

    private void drawRegionBound(Canvas canvas, RectF rect) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("drawRegionBound.(Landroid/graphics/Canvas;Landroid/graphics/RectF;)V", new Object[]{this, canvas, rect});
            return;
        }
        // Outlines are recorded once and replayed on later frames; when mBounds is null or empty
        // nothing is drawn and regionPics stays null.
        if (regionPics != null) {
            for (Picture pic : regionPics) {
                canvas.drawPicture(pic, rect);
            }
        } else if (!ListUtil.isEmpty(mBounds)){
            float scale = svgScale;
            regionPics = new ArrayList<>();
            mPaint.setColor(Color.BLUE);
            // Recordings are sized to the base size, so drawing them into the same rect scales
            // them exactly as the main picture.
            int recordWidth = (int) mBound.baseWidth,recordHeight = (int) mBound.baseHeight;
            for (RegionBound bound : mBounds) {
                List<PointLocation> points = bound.pointBounds;
                // A region without points gets no Picture, so regionPics can hold fewer entries
                // than mBounds.
                if (!ListUtil.isEmpty(points)) {
                    Path path = new Path();
                    int size = points.size();
                    // the path is closed back to its first point
                    float startX=0,startY = 0;
                    // Only the id of the last point in a region is kept, and it becomes the
                    // region's label.
                    String id = null;
                    for (int i = 0; i < size; i++) {
                        PointLocation p = points.get(i);
                        id = p.id;
                        float x = p.x * scale;
                        float y = p.y * scale;
                        if (i == 0) {
                            path.moveTo(x, y);
                            startX = x;
                            startY = y;
                        } else {
                            path.lineTo(x, y);
                        }
                    }
                    path.lineTo(startX, startY);
                    path.close();
                    Picture pic = new Picture();
                    Canvas pictureCanvas = pic.beginRecording(recordWidth, recordHeight);
                    pictureCanvas.drawPath(path, mPaint);
                    if (!TextUtils.isEmpty(id)) {
                        // The label follows the outline, starting one text width along the path
                        // and 16 units off it.
                        pictureCanvas.drawTextOnPath(id, path, mTextPaint.measureText(id), 16, mTextPaint);
                    }
                    regionPics.add(pic);
                    // Each new recording is also drawn straight away, so the frame that builds the
                    // cache shows the outlines too.
                    canvas.drawPicture(pic, rect);
                }
            }
        }
    }

    public void setPicture(Picture picture, float scale, List<RegionBound> bounds) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setPicture.(Landroid/graphics/Picture;FLjava/util/List;)V", new Object[]{this, picture, new Float(scale), bounds});
            return;
        }
        // A null picture is ignored, and the previous picture, regions and base size stay.
        if (picture != null) {
            regionPics = null;
            svgScale = scale;
            mBounds = bounds;
            mPicture = picture;
            // The base size is the recorded size times scale. The rect isn't recomputed here; it
            // picks up the new base at the next three-argument a call, that is the first draw, a
            // pinch or an animation frame.
            mBound.baseWidth = picture.getWidth() * scale;
            mBound.baseHeight = picture.getHeight() * scale;
            invalidate();
        }
    }

    private void limitScroll(float distanceX, float distanceY) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("limitScroll.(FF)V", new Object[]{this, new Float(distanceX), new Float(distanceY)});
            return;
        }
        // The two-argument a moves offset and rect by the given amounts as they are, with no
        // bounds and with the scale left as it is.
        mBound.a(distanceX, distanceY);
        invalidate();
    }

    private void limitScale(float factor, float focusX, float focusY) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("limitScale.(FFF)V", new Object[]{this, new Float(factor), new Float(focusX), new Float(focusY)});
            return;
        }
        // Clamps the factor so the result stays within minScale and maxScale: at scale 2.0 with
        // max 2.4, a factor of 1.5 would give 3.0, so the factor becomes 1.2 and the new scale
        // 2.4.
        float tempStepScale = mBound.scale * factor;
        if (tempStepScale > maxScale) {
            factor = maxScale / mBound.scale;
        }
        if (tempStepScale < minScale) {
            factor = minScale / mBound.scale;
        }
        // Keeps the content under the focus point still: with offset 0, focus 100 and factor 1.2,
        // the offset becomes 100 - 100 * 1.2 = -20, and the point that was at 100 is still at 100.
        float dx = focusX - (focusX - mBound.offsetX) * factor;
        float dy = focusY - (focusY - mBound.offsetY) * factor;
        float scale = mBound.scale * factor;
        mBound.a(dx,dy,scale);
        invalidate();
    }

    private void fling(float velocityX, float velocityY) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("fling.(FF)V", new Object[]{this, new Float(velocityX), new Float(velocityY)});
            return;
        }
        c start = new c(mBound.offsetX, mBound.offsetY,mBound.scale);
        // Travel is velocity / 1000 * 300 * 0.2, that is velocity * 0.06: a velocityX of 2000
        // moves the offset 120 to the right over 300 ms, with the scale unchanged.
        float endX = mBound.offsetX + velocityX / 1000 * ANIMATION_DURATION * 0.2f;
        float endY = mBound.offsetY + velocityY / 1000 * ANIMATION_DURATION * 0.2f;
        c end = new c(endX,endY,mBound.scale);
        // Kept in mFlingAnimator so the next down event can cancel it; each animation gets its own
        // evaluator, so its shared result object isn't shared with another animation.
        mFlingAnimator = ValueAnimator.ofObject(new ZoomEvaluator(),start,end);
        mFlingAnimator.addUpdateListener(new BoundUpdateListener());
        mFlingAnimator.setInterpolator(new DecelerateInterpolator());
        mFlingAnimator.setDuration(ANIMATION_DURATION);
        mFlingAnimator.start();
    }

    private void zoom(float focusX, float focusY,float toScale) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("zoom.(FFF)V", new Object[]{this, new Float(focusX), new Float(focusY), new Float(toScale)});
            return;
        }
        // start is taken before mBound is shifted, so the animation begins from the unshifted
        // position; the shift only feeds the end value, and the first frame overwrites it.
        c start = new c(mBound.offsetX, mBound.offsetY, mBound.scale);
        float focusScreenX = mWidth / 2f, focusScreenY = mHeight / 2f;
        // Moves the tapped point to the view centre, then scales about the centre. In a 400x800
        // view, a tap at (100, 400) from offset (0, 0) and scale 0.4 to 1.2 shifts to (100, 0);
        // factor 3 gives dx = 200 - 100 * 3 = -100 and dy = 400 - 400 * 3 = -800, which puts the
        // tapped point at the centre at scale 1.2.
        mBound.a(focusScreenX - focusX,focusScreenY - focusY);
        float factor = toScale / mBound.scale;
        float dx = focusScreenX - (focusScreenX - mBound.offsetX) * factor;
        float dy = focusScreenY - (focusScreenY - mBound.offsetY) * factor;

        c end = new c(dx,dy,toScale);

        // Not stored, so a down event doesn't cancel it, and a pinch during the animation is
        // overwritten by its next frame.
        ValueAnimator animator = ValueAnimator.ofObject(new ZoomEvaluator(),start,end);
        animator.addUpdateListener(new BoundUpdateListener());
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(ANIMATION_DURATION);
        animator.start();
    }

    private void log(String msg) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("log.(Ljava/lang/String;)V", new Object[]{this, msg});
            return;
        }
        Log.e(TAG,msg);
    }

    private void toast(String msg) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("toast.(Ljava/lang/String;)V", new Object[]{this, msg});
            return;
        }
        // Shown on every down and every tap, each time as a new short toast.
        Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * Offset and scale of one animation frame.
     */
    private class c {
        float x;
        float y;
        float scale;
        c(float x,float y,float scale) {
            this.x = x;
            this.y = y;
            this.scale = scale;
        }
    }

    public class ZoomEvaluator implements TypeEvaluator {

        public static transient IpChange $ipChange;
        /**
         * One instance reused for every frame and returned from evaluate; BoundUpdateListener
         * copies its fields at once, so it must not be held across frames.
         */
        public c result = new c(0, 0,0);

        private ZoomEvaluator() {}

        @Override
        public Object evaluate(float t, Object startObject, Object endObject) {
            // Both objects must be c; any other type fails with a ClassCastException.
            return a(t, (c) startObject, (c) endObject);
        }

        /**
         * Interpolates linearly between start and end, reusing the result object.
         */
        public c a(float t, c start, c end) {
            IpChange change = $ipChange;
            if (change != null) {
                return (c) change.ipc$dispatch("a.(FLcn/ixtanix/inspector/view/SVGPreView$c;Lcn/ixtanix/inspector/view/SVGPreView$c;)Lcn/ixtanix/inspector/view/SVGPreView$c;", new Object[]{this, new Float(t), start, end});
            }
            // t arrives already shaped by the animator's interpolator; with start x 0, end x 120
            // and t 0.5, the frame's x is 60.
            result.x = start.x + (end.x - start.x) * t;
            result.y = start.y + (end.y - start.y) * t;
            result.scale = start.scale + (end.scale - start.scale) * t;
            return result;
        }
    }

    public class MatrixBound {
        public static transient IpChange $ipChange;

        /**
         * Final and changed in place by both a methods; onDraw and drawRegionBound draw into it.
         */
        public final RectF rect = new RectF();
        public float scale = 1.0f;
        public float offsetX = 0;
        public float offsetY = 0;

        public float baseWidth;
        public float baseHeight;
        /**
         * Only updated by the three-argument a, from the base size at that moment.
         */
        public float scaledWidth;
        public float scaledHeight;

        private MatrixBound() {}

        /**
         * Sets the offset and scale and recomputes the bound rect.
         */
        public void a(float offsetX,float offsetY,float scale) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("a.(FFF)V", new Object[]{this, new Float(offsetX), new Float(offsetY), new Float(scale)});
                return;
            }
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.scale = scale;
            this.scaledWidth = baseWidth * scale;
            this.scaledHeight = baseHeight * scale;
            this.rect.set(offsetX,offsetY,offsetX + scaledWidth,offsetY + scaledHeight);
        }

        /**
         * Moves the bound by the given distance.
         */
        public void a(float x,float y) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("a.(FF)V", new Object[]{this, new Float(x), new Float(y)});
                return;
            }
            // Scale and scaled sizes are left untouched; only the position changes.
            this.offsetX += x;
            this.offsetY += y;
            this.rect.offset(x,y);
        }
    }

    public class BoundUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        public static transient IpChange $ipChange;

        private BoundUpdateListener() {}

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, animation});
            } else {
                // The value is the evaluator's shared result object; its fields are copied into
                // mBound at once, and the three-argument a rebuilds the rect.
                c value = (c) animation.getAnimatedValue();
                mBound.a(value.x,value.y,value.scale);
                invalidate();
            }
        }
    }
}
