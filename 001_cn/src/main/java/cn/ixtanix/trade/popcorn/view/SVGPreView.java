/*
 * Draws a recorded Picture that the user can pan, pinch-zoom, tap-zoom and fling, with optional
 * region outlines on top. setPicture stores the picture, its scale and the region list and sizes
 * the Viewport content. The first onDraw that has a picture fits the content to the view and
 * derives the three zoom levels. Drag and pinch change the Viewport directly, while tap-zoom and
 * fling run a ValueAnimator: StateEvaluator interpolates a ViewState and BoundUpdateListener
 * writes each frame back. onDraw stretches the picture, a border and cached region pictures onto
 * Viewport.rect, so all drawing follows that one rectangle.
 */
package cn.ixtanix.trade.popcorn.view;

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

import cn.ixtanix.trade.utils.ListUtils;
import cn.ixtanix.trade.view.svgview.core.model.PointLocation;
import cn.ixtanix.trade.view.svgview.core.model.RegionBound;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class SVGPreView extends View {

    public static transient IpChange $ipChange;
    private static final int ANIMATION_DURATION = 300;
    private static final String TAG = "SVGView";
    private static final int SPAN = 32;

    public SVGPreView(Context context) {
        this(context, null);
    }

    public SVGPreView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGPreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    // 是否绘制点位范围
    public static boolean isDrawRegionBound = false;
    private TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Picture mPicture;
    private ValueAnimator mFlingAnimator;
    // 范围bean
    private List<RegionBound> mBounds;
    // 点位图片
    private List<Picture> regionPics;
    /**
     * The single record of position and zoom: gestures, animations and drawing all read or write
     * it.
     */
    private Viewport mBound = new Viewport();
    private boolean isFirstDraw = true;
    private TouchGesture mGesture;
    private int mWidth, mHeight;
    /**
     * The factor given to setPicture; region points are multiplied by it so they line up with the
     * content size, which carries the same factor.
     */
    private float svgScale;
    // 缩放相关的成员变量
    private float maxScale = 2.0f;
    private float midScale = 1.5f;
    private float minScale = 1.0f;

    /**
     * Content size at zoom 1, the current zoom and top-left offset, and rect, the on-screen area
     * the picture is stretched into; rect must stay equal to the offset plus the content size
     * times the scale.
     */
    public class Viewport {
        public static transient IpChange $ipChange;
        public float contentWidth, contentHeight;
        public float scaledWidth, scaledHeight;
        public final RectF rect = new RectF();
        public float scale = 1.0f;
        public float offsetX = 0f;
        public float offsetY = 0f;

        private Viewport() {

        }

        /**
         * The scaled size is recomputed from contentWidth/contentHeight, so setPicture must have
         * set them first; content 400x300 at s 2 and offset (10,20) gives rect (10,20,810,620).
         */
        public void setTransform(float x, float y, float s) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(FFF)V", new Object[]{this, new Float(x), new Float(y), new Float(s)});
                return;
            }
            offsetX = x;
            offsetY = y;
            scale = s;
            scaledWidth = contentWidth * s;
            scaledHeight = contentHeight * s;
            rect.set(x, y, x + scaledWidth, y + scaledHeight);
        }

        /**
         * Offset and rect move by the same amounts while scale and scaled size stay put, which
         * keeps rect consistent with the offset.
         */
        public void translate(float offsetX, float offsetY) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(FF)V", new Object[]{this, new Float(offsetX), new Float(offsetY)});
                return;
            }
            this.offsetX += offsetX;
            this.offsetY += offsetY;
            rect.offset(offsetX, offsetY);
        }
    }

    /**
     * A snapshot of offset and zoom, used as the start, end and interpolated value of the
     * animations.
     */
    private class ViewState {

        ViewState(float x, float y, float s) {
            posX = x;
            posY = y;
            zoom = s;
        }

        float posX;
        float posY;
        float zoom;
    }

    public class StateEvaluator implements TypeEvaluator {

        public static transient IpChange $ipChange;
        /**
         * The same instance is returned for every frame and overwritten on the next one, so a
         * reader must copy the values rather than keep the object.
         */
        public ViewState result = new ViewState(0.0f, 0.0f, 0.0f);

        private StateEvaluator() {

        }

        public Object evaluate(float fraction, Object startValue, Object endValue) {
            return interpolate(fraction, (ViewState) startValue, (ViewState) endValue);
        }

        public ViewState interpolate(float fraction, ViewState startValue, ViewState endValue) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (ViewState) ipChange
                    .ipc$dispatch("a.(FLcn/ixtanix/trade/popcorn/view/SVGPreView$c;Lcn/ixtanix/trade/popcorn/view/SVGPreView$c;)Lcn/ixtanix/trade/popcorn/view/SVGPreView$c;", new Object[] {this, new Float(fraction), startValue, endValue});
            }
            // Each field is interpolated linearly; fraction 0.5 between zoom 1 and 3 gives 2.
            result.posX = startValue.posX + (fraction * (endValue.posX - startValue.posX));
            result.posY = startValue.posY + (fraction * (endValue.posY - startValue.posY));
            result.zoom = startValue.zoom + (fraction * (endValue.zoom - startValue.zoom));
            return result;
        }
    }

    public class BoundUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public static transient IpChange $ipChange;

        private BoundUpdateListener() {

        }

        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[] {this, valueAnimator});
                return;
            }
            ViewState state = (ViewState) valueAnimator.getAnimatedValue();
            // setTransform also rebuilds rect, so the redraw below uses the frame's position and
            // zoom.
            mBound.setTransform(state.posX, state.posY, state.zoom);
            invalidate();
        }
    }

    // 初始化 笔刷
    private void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[] {this, context});
            return;
        }
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mTextPaint.setTextSize(16);
        mTextPaint.setColor(Color.BLUE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mGesture = new TouchGesture(context, new TouchGesture.OnGestureListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onScale(float focusX, float focusY, float scaleFactor) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onScale.(FFF)V", new Object[] {this, new Float(focusX), new Float(focusY), new Float(scaleFactor)});
                    return;
                }
                // 进行缩放
                limitScale(scaleFactor, focusX, focusY);
                log("onScale factor=" + scaleFactor + " focusX=" + focusX + " focusY=" + focusY);
            }

            @Override
            public void onDrag(float distanceX, float distanceY) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onDrag.(FF)V", new Object[] {this, new Float(distanceX), new Float(distanceY)});
                    return;
                }
                // Drag distances are negated before they move the content.
                limitScroll(-distanceX, -distanceY);
            }

            @Override
            public void onClick(float x, float y) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(FF)V", new Object[] {this, new Float(x), new Float(y)});
                    return;
                }
                // With minScale 0.5, repeated taps go 0.5 to 1.5 to 3.0; at or above maxScale no
                // branch matches and the tap only shows the toast.
                toast("click x=" + x + " y=" + y);
                // 当前缩放比例小于最小放大比例,就以最小放大比例进行放大
                if (mBound.scale < minScale) {
                    zoom(x, y, minScale);
                    // 否则就是当前缩放比例大于最小缩放比例且小于中级缩放比例,就以中级缩放比例进行缩放
                } else if ((mBound.scale < midScale) && mBound.scale >= minScale) {
                    zoom(x, y, midScale);
                    // 否则就是当前缩放比例大于中级缩放比例且小于最大缩放比例,就以最大缩放比例进行缩放
                } else if ((mBound.scale >= midScale) && (mBound.scale < maxScale)) {
                    zoom(x, y, maxScale);
                }
            }

            @Override
            public void onFling(float velocityX, float velocityY) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onFling.(FF)V", new Object[] {this, new Float(velocityX), new Float(velocityY)});
                    return;
                }
                // A fling below 1000 on both axes is ignored, so a slow release just ends the
                // drag.
                if (Math.abs(velocityX) >= 1000.0f || Math.abs(velocityY) >= 1000.0f) {
                    fling(velocityX, velocityY);
                }
            }
        });
    }

    /**
     * 初始化飞舞动画,通过飞舞速度和时间求出terminate位置，从而在执行动画过程中可以在updatelistener获取到一个每帧的visible bound，
     */
    private void fling(float velocityX, float velocityY) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("fling.(FF)V", new Object[] {this, new Float(velocityX), new Float(velocityY)});
            return;
        }
        // The zoom stays the same and the offset travels velocity/1000 * 300 * 0.2, which is 0.06
        // of the velocity; velocityX 2000 moves offsetX by 120 over 300 ms.
        ViewState state = new ViewState(mBound.offsetX, mBound.offsetY, mBound.scale);
        // 最终的X轴偏移量(plus normalized data)
        float finalX = (mBound.offsetX + ((velocityX / 1000.0f) * ANIMATION_DURATION * 0.2f));
        float finalY = (mBound.offsetY + ((velocityY / 1000.0f) * ANIMATION_DURATION * 0.2f));
        ViewState endState = new ViewState(finalX, finalY, mBound.scale);
        // Kept in a field so cancelFling can stop it when a new touch begins.
        mFlingAnimator = ValueAnimator.ofObject(new StateEvaluator(), state, endState);
        mFlingAnimator.addUpdateListener(new BoundUpdateListener());
        mFlingAnimator.setInterpolator(new DecelerateInterpolator());
        mFlingAnimator.setDuration(ANIMATION_DURATION);
        mFlingAnimator.start();
    }

    private void cancelFling() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("cancelFling.()V", new Object[] {this});
            return;
        }
        // The null check makes repeated calls harmless, and clearing the field drops the stopped
        // animator.
        if (mFlingAnimator != null) {
            mFlingAnimator.cancel();
            mFlingAnimator = null;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[] {this, event});
        }
        long start = System.currentTimeMillis();
        // Without a picture the method returns false, so the touch is not consumed and no gesture
        // runs.
        if (mPicture != null) {
            switch (event.getAction()) {
            // 按下,取消Fling
            case MotionEvent.ACTION_DOWN:
                toast("Down");
                // Stops a running fling so the new gesture starts from where the content is now.
                cancelFling();
                break;
            }
            // 分发事件到TouchGesture中
            mGesture.handleTouchEvent(event);
            long cost = System.currentTimeMillis() - start;
            log("onTouch cost" + cost + " ms");
            return true;
        }
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[] {this, canvas});
            return;
        }
        long start = System.currentTimeMillis();
        // 第一次绘制,进行缩放
        if (isFirstDraw && mPicture != null) {
            isFirstDraw = false;
            mWidth = getWidth();
            mHeight = getHeight();
            float scale, paddingX, paddingY;
            float contentRealWidth;
            // SVG比例大于自定义的view
            if (mBound.contentWidth * mHeight > mWidth * mBound.contentHeight) {
                contentRealWidth = Math.min(mBound.contentWidth, mWidth);
                scale = contentRealWidth / mBound.contentWidth;
                // SVG比例小于自定义的view
            } else {
                // Fits by height: 500x1000 content in a 1000x1000 view gives matchHeight 1,
                // matchWidth 500 and scale 1; the min with mWidth caps the width when the fitted
                // width is wider than the view.
                float matchHeight = mHeight / mBound.contentHeight;
                float matchWidth = matchHeight * mBound.contentWidth;
                // 实际上SVG内容宽度
                contentRealWidth = Math.min(matchWidth, mWidth);
                // 实际的scale
                scale = contentRealWidth / mBound.contentWidth;
            }
            paddingX = 0.0f;
            paddingY = 0.0f;
            // The zoom range runs from the fitted scale up to 6x that scale, with 3x in the
            // middle; fitted 0.5 gives 0.5, 1.5 and 3.0.
            minScale = scale;
            midScale = minScale * 3;
            maxScale = minScale * 6;
            mBound.setTransform(paddingX, paddingY, scale);
        }
        // 画图片
        if (mPicture != null) {
            // 绘制Picture到当前的rect中
            canvas.drawPicture(mPicture, mBound.rect);
        }
        // 绘制rect的大小
        canvas.drawRect(mBound.rect, mPaint);
        // 绘制范围点位
        if (isDrawRegionBound) {
            drawRegionBound(canvas, mBound.rect);
        }
        long cost = System.currentTimeMillis() - start;
        log("onDraw cost" + cost + " ms");
    }

    private void drawRegionBound(Canvas canvas, RectF rect) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("drawRegionBound.(Landroid/graphics/Canvas;Landroid/graphics/RectF;)V", new Object[] {this, canvas, rect});
            return;
        }
        // Built pictures are reused on every draw until setPicture clears regionPics; while
        // mBounds is empty, regionPics stays null and the check repeats each draw.
        if (null != regionPics) {
            for (Picture picture : regionPics) {
                canvas.drawPicture(picture, rect);
            }
        } else {
            if (!ListUtils.isEmpty(mBounds)) {
                regionPics = new ArrayList<>();
                mPaint.setColor(Color.BLUE);
                // The recording size is the content size, which already includes svgScale.
                // drawPicture later stretches it onto rect, so regions follow pan and zoom.
                int r_width = (int) mBound.contentWidth;
                int r_height = (int) mBound.contentHeight;
                String sectionId;
                for (RegionBound region : mBounds) {
                    List<PointLocation> queue = region.pointBounds;
                    if (!ListUtils.isEmpty(queue)) {
                        Path path = new Path();
                        int size = queue.size();
                        float beginX = 0f, beginY = 0f;
                        sectionId = null;
                        for (int index = 0; index < size; index++) {
                            PointLocation point = queue.get(index);
                            sectionId = point.id;
                            // Points are scaled by svgScale into the same coordinates as the
                            // recording size.
                            float x = point.x * svgScale, y = point.y * svgScale;
                            if (0 == index) {
                                beginX = x;
                                beginY = y;
                                path.moveTo(x, y);
                            } else {
                                path.lineTo(x, y);
                            }
                        }
                        // Returns to the first point before closing, so the last edge is drawn
                        // even for an open point list.
                        path.lineTo(beginX, beginY);
                        path.close();
                        Picture rPicture = new Picture();
                        Canvas rCanvas = rPicture.beginRecording(r_width, r_height);
                        rCanvas.drawPath(path, mPaint);
                        // sectionId holds the id of the region's last point; it is drawn along the
                        // path, starting one text width in, 16 below the line.
                        if (!TextUtils.isEmpty(sectionId)) {
                            float width = mTextPaint.measureText(sectionId);
                            rCanvas.drawTextOnPath(sectionId, path, width, 16, mTextPaint);
                        }
                        regionPics.add(rPicture);
                    }
                }
            }
        }
    }

    public void setPicture(Picture picture, float scale, List<RegionBound> bounds) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPicture.(Landroid/graphics/Picture;FLjava/util/List;)V", new Object[] {this, picture, new Float(scale), bounds});
            return;
        }
        // A null picture is ignored and the previous picture, bounds and cache remain.
        if (null != picture) {
            // Clearing the cache makes drawRegionBound rebuild the region pictures for the new
            // bounds and scale.
            regionPics = null;
            this.svgScale = scale;
            mBounds = bounds;
            mPicture = picture;
            // The content size includes scale, so the fit in onDraw works on the scaled picture.
            mBound.contentWidth = picture.getWidth() * scale;
            mBound.contentHeight = picture.getHeight() * scale;
            // 请求重绘
            invalidate();
        }
    }

    // 水平垂直移动
    private void limitScroll(float offX, float offY) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("limitScroll.(FF)V", new Object[] {this, new Float(offX), new Float(offY)});
            return;
        }
        mBound.translate(offX, offY);
        invalidate();
    }

    // 缩放的时候用
    private void limitScale(float s, float focusX, float focusY) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("limitScale.(FFF)V", new Object[] {this, new Float(s), new Float(focusX), new Float(focusY)});
            return;
        }
        // 计算最终缩放比例，一直缩小到最小值,一直放大到最大值
        float finalScale = mBound.scale * s;
        // 不能超过原定的最大的scale
        if (finalScale > maxScale) {
            s = maxScale / mBound.scale;
        }
        // 不能小于原定的最小的scale
        if (finalScale < minScale) {
            s = minScale / mBound.scale;
        }
        // 计算图的位置
        float finalPosX = focusX - ((focusX - mBound.offsetX) * s);
        float finalPosY = focusY - ((focusY - mBound.offsetY) * s);
        // 计算图的缩放
        finalScale = mBound.scale * s;
        mBound.setTransform(finalPosX, finalPosY, finalScale);
        invalidate();
    }

    // 缩放,在focusX and focusY为中心点进行缩放
    private void zoom(float focusX, float focusY, float scale) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("zoom.(FFF)V", new Object[] {this, new Float(focusX), new Float(focusY), new Float(scale)});
            return;
        }
        // 初始化状态
        ViewState state = new ViewState(mBound.offsetX, mBound.offsetY, mBound.scale);
        // 这里是view的中间x,y
        float x = mWidth / 2.0f;
        float y = mHeight / 2.0f;
        // 通过点击点的位置计算出需要移动多少距离才能把点击点移到view的中间
        float deltaX = x - focusX;
        float deltaY = y - focusY;
        // 移动
        mBound.translate(deltaX, deltaY);
        // 计算缩放比例
        float z_scale = scale / mBound.scale;
        // 移动图片
        float finalPosX = x - (z_scale * (x - mBound.offsetX));
        // 移动图片
        float finalPosY = y - (z_scale * (y - mBound.offsetY));
        // 保存结果
        ViewState end_state = new ViewState(finalPosX, finalPosY, scale);
        // 开工动画
        ValueAnimator zoomAnimation = ValueAnimator.ofObject(new StateEvaluator(), state, end_state);
        zoomAnimation.addUpdateListener(new BoundUpdateListener());
        // 插值器
        zoomAnimation.setInterpolator(new DecelerateInterpolator());
        // 持续时间
        zoomAnimation.setDuration(ANIMATION_DURATION);
        zoomAnimation.start();
    }

    private void log(String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("log.(Ljava/lang/String;)V", new Object[] {this, msg});
            return;
        }
        // Written at error level under the tag SVGView.
        Log.e(TAG, msg);
    }

    private void toast(String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("toast.(Ljava/lang/String;)V", new Object[] {this, msg});
            return;
        }
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
