/*
 * Shows a pre-rendered composition (IPreRenderProps) as a bitmap background built by
 * MergeLayerManager and improves it as images arrive. setPreRender cancels pending work and
 * creates a first merge runnable. When that merge finishes, its result becomes the background and
 * loadImages starts the image and head-span loads. Each finished load creates one more merge whose
 * result replaces the background. Load handles and merge runnables are kept in tickets and
 * runnables so cancel() can stop them. Detaching releases the rendering and attaching restores it.
 * Touches are tested against the sub-renders from the end of the list, and animated images are
 * shown through a child PreRenderImageView.
 */
package com.alibaba.light.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.light.IPreRender;
import com.alibaba.light.IPreRenderProps;
import com.alibaba.light.MergeLayerManager;
import com.alibaba.light.R;
import com.taobao.phenix.animate.AnimatedImageDrawable;
import com.taobao.phenix.intf.d;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.e;

import java.util.ArrayList;
import java.util.List;

import tb.PreRenderImage;
import tb.PreRenderText;

public class PreRenderView extends FrameLayout {

    public static final String TAG = "PreRenderView";

    /**
     * The props being shown; null means nothing is shown, and most methods return early in that
     * case.
     */
    private IPreRenderProps mPrerender;
    /**
     * Child view used to show animated drawables; it is found or created lazily by hackGIF and
     * hidden on release.
     */
    private PreRenderImageView mHackGifImgView;
    private MergeLayerManager.AllLayersFinishListener mAllLayersFinishListener;
    /**
     * Set by pause(). While it is true, loadImage marks images as failed instead of fetching them,
     * unless enableLoadImgOnPause is set.
     */
    private boolean isOnPause;

    private boolean enableLoadImgOnPause;
    /**
     * Time of the last ACTION_DOWN on a clickable sub-render, used by checkForClick; dX and dY
     * hold where that press started.
     */
    private long time;
    private float dX;
    private float dY;
    /**
     * Merge runnables that have not been cancelled yet; cancelMergeLayer cancels them, removes
     * them from the manager's handler and clears the list.
     */
    private List<MergeLayerManager.MergeLayerRunnable> runnables = new ArrayList<>();
    /**
     * Handles of running image loads; cancelImageLoad cancels each one and clears the list.
     */
    private List<d> tickets = new ArrayList<>();
    /**
     * Bitmap of the latest merge result; it is passed into every new merge runnable and dropped
     * when the background is cleared.
     */
    private Bitmap mBitmap;
    private Rect clearRect;
    /**
     * Becomes true once an image merge has finished, so a later first-stage result cannot
     * overwrite the newer background.
     */
    private boolean finishImageMergeLayer;

    public PreRenderView(Context context) {
        this(context, null);
    }

    public PreRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setPreRender(IPreRenderProps preRender) {
        setPreRender(preRender, null);
    }

    public void setPreRender(IPreRenderProps preRender, Rect clearRect) {
        setPreRender(preRender, clearRect, null);
    }

    public void setPreRender(IPreRenderProps preRender, Rect clearRect, MergeLayerManager.AllLayersFinishListener allLayersFinishListener) {
        setPreRender(preRender, true, clearRect, allLayersFinishListener);
    }

    /**
     * 0、清空/释放资源，取消正在执行的请求和合层请求
     * 1、完成合层操作
     * 2、加载图片
     * 3、完成合层操作
     * 直到异步加载完成为止。
     */
    public void setPreRender(IPreRenderProps preRender, boolean shoulUpdate, Rect clearRect, MergeLayerManager.AllLayersFinishListener allLayersFinishListener) {
        // Null clears the background, drops pending work and forgets the previous props.
        if (preRender == null) {
            cancel();
            mPrerender = null;
            drawBitmap(null);
            return;
        }

        // Passing true forces the work below. Passing false lets the props' own flag decide, which
        // recoverIfPossible relies on so that it redoes work only after a release set the flag.
        if (shoulUpdate && preRender != null) {
            preRender.setShouldUpdate(shoulUpdate);
        }

        if (!preRender.shouldUpdate()) {
            return;
        }

        preRender.setBitmap(null);

        // Earlier loads and merges are cancelled before the state is replaced, so they no longer
        // deliver results onto the new props.
        cancel();

        // Clearing the flag makes a repeat call with shoulUpdate false return early until
        // something sets the flag again.
        preRender.setShouldUpdate(false);

        mAllLayersFinishListener = allLayersFinishListener;

        finishImageMergeLayer = false;

        this.clearRect = clearRect;

        mPrerender = preRender;

        // Props with a zero width or height always ask for a layout, which lets onMeasure rebuild
        // them through rebuildPrerender.
        if (needRequestLayout(mPrerender)) {
            requestLayout();
        }

        mergeLayer();
    }

    private boolean needRequestLayout(IPreRenderProps preRenderModel) {
        return preRenderModel.getWidth() != getMeasuredWidth()
                || preRenderModel.getHeight() != getMeasuredHeight()
                || preRenderModel.getWidth() == 0
                || preRenderModel.getHeight() == 0;
    }

    /**
     * First-stage merge. Its finish callback sets the background first, so mBitmap holds this
     * result before loadImages starts the loads whose callbacks create image merges.
     */
    private void mergeLayer() {
        if(mPrerender == null) {
            return;
        }
        MergeLayerManager.MergeLayerRunnable mergeLayerRunnable = MergeLayerManager.getInstance().createMergeLayerRunnable(mBitmap, mPrerender, clearRect, new MergeLayerManager.OnFinishListener() {
            @Override
            public void onFinish(BitmapDrawable result) {
                // An image merge has already finished, so this older result is dropped.
                if (finishImageMergeLayer) {
                    return;
                }
                drawBitmap(result);
                loadImages();
            }
        }, new MergeLayerManager.AllLayersFinishListener() {
            @Override
            public void onAllLayersFinish() {
                if (mAllLayersFinishListener != null) {
                    mAllLayersFinishListener.onAllLayersFinish();
                }
            }
        });
        runnables.add(mergeLayerRunnable);
    }

    public void enableLoadImgOnPause(boolean enable) {
        enableLoadImgOnPause = enable;
    }

    /**
     * Only images without a drawable and texts without a head span are requested, so a later call
     * from resume() fetches only what is still missing.
     */
    private void loadImages() {

        if (mPrerender == null || mPrerender.getPreRenders() == null) {
            return;
        }
        for (int i = 0, len = mPrerender.getPreRenders().size(); i < len; i++) {
            IPreRender preRender = (IPreRender) mPrerender.getPreRenders().get(i);
            if (preRender instanceof PreRenderImage) {
                final PreRenderImage image = (PreRenderImage) preRender;
                if (image.getDrawable() == null) {
                    loadImage(image);//异步加载
                }
            }
            if (preRender instanceof PreRenderText) {
                PreRenderText text = (PreRenderText) preRender;
                if (text.getHeadSpan() == null) {
                    loadHeadSpan(text);//异步加载
                }
            }
        }
    }

    private void loadImage(final PreRenderImage preRenderImage) {
        // An image skipped during a pause is marked failed but keeps a null drawable, so resume()
        // tries it again.
        if (TextUtils.isEmpty(preRenderImage.getUrl()) || (isOnPause && !enableLoadImgOnPause)) {
            // load state 2: failed
            preRenderImage.setLoadState(2);
            return;
        }
        // load state 1: loading
        preRenderImage.setLoadState(1);
        // The returned handle is kept in tickets so cancelImageLoad can stop the request.
        d ticket = com.taobao.phenix.intf.b.a().a(preRenderImage.getUrl())
                .e(4)
                .b(new IPhenixListener<e>() {
                    @Override
                    public boolean onHappen(e successEvent) {
                        // The drawable is stored in DrawableCache under its URL and given to the
                        // image before the state becomes succeeded.
                        com.alibaba.light.DrawableCache.put(preRenderImage.getUrl(), successEvent.a());
                        preRenderImage.setDrawable(successEvent.a());
                        // load state 3: succeeded
                        preRenderImage.setLoadState(3);
                        // An animated drawable is released from the image and removed from the
                        // cache, then handed to the child view through hackGIF.
                        if (successEvent.a() instanceof AnimatedImageDrawable) {
                            //for GIF hack
                            preRenderImage.release();
                            com.alibaba.light.DrawableCache.remove(preRenderImage.getUrl());
                            hackGIF(preRenderImage);
                        }
                        // Success and failure both create a new merge, so the composite shows
                        // every finished load.
                        mergeLayerWithImage();
                        return false;
                    }
                })
                .a(new IPhenixListener<com.taobao.phenix.intf.event.a>() {
                    @Override
                    public boolean onHappen(com.taobao.phenix.intf.event.a failEvent) {
                        preRenderImage.setLoadState(2);
                        mergeLayerWithImage();
                        return false;
                    }
                })
                .a("bundle_biz_code", getPhenixLoaderExtraParam())
                .e();
        tickets.add(ticket);
    }

    /**
     * 单图合层
     */
    private void mergeLayerWithImage() {
        if(mPrerender == null) {
            return;
        }
        MergeLayerManager.MergeLayerRunnable mergeLayerRunnable = MergeLayerManager.getInstance().createMergeLayerRunnable(mBitmap, mPrerender, clearRect, new MergeLayerManager.OnFinishListener() {
            @Override
            public void onFinish(BitmapDrawable result) {
                finishImageMergeLayer = true;
                drawBitmap(result);
            }
        }, new MergeLayerManager.AllLayersFinishListener() {
            @Override
            public void onAllLayersFinish() {
                // The listener field is read when the callback fires, so a listener cleared by
                // releaseIfPossible is not called.
                if(mAllLayersFinishListener != null) {
                    mAllLayersFinishListener.onAllLayersFinish();
                }
            }
        });
        runnables.add(mergeLayerRunnable);
    }


    private void loadHeadSpan(final PreRenderText preRenderText) {
        // An empty image URL leaves the text without a head span and starts no load.
        if(TextUtils.isEmpty(preRenderText.getImageUrl())) {
            return;
        }
        d ticket = com.taobao.phenix.intf.b.a().a(preRenderText.getImageUrl())
                .e(4)
                .b(new IPhenixListener<e>() {
                    @Override
                    public boolean onHappen(e successEvent) {
                        BitmapDrawable drawable = successEvent.a();
                        // The drawable is sized to the text's content box, wrapped as the head
                        // span, and the text is measured again before the new merge.
                        drawable.setBounds(new Rect(0, 0, preRenderText.getContentWidth(), preRenderText.getContentHeight()));
                        TemplateInfo ti = new TemplateInfo(drawable);
                        preRenderText.setHeadSpan(ti);
                        preRenderText.measureText();
                        mergeLayerWithImage();
                        return false;
                    }
                })
                .a("bundle_biz_code", getPhenixLoaderExtraParam())
                .e();
        tickets.add(ticket);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With props set, the parent's specs are replaced by EXACTLY specs of the props' size, so
        // the view always measures to that size. The rebuild runs first because it can change that
        // size.
        if (mPrerender != null) {
            rebuildPrerender(MeasureSpec.getSize(widthMeasureSpec));
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mPrerender.getWidth(), MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mPrerender.getHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void rebuildPrerender(int mWidth) {
        if (needRebuildPrerender(mWidth)) {

            // Rebuilding drops pending work and the image-merge flag. It then has the props lay
            // themselves out, takes the clear rect from the props in place of the one given to
            // setPreRender, and starts a new first-stage merge.
            cancel();

            finishImageMergeLayer = false;

            mPrerender.requestLayout();

            clearRect = mPrerender.getClearRect();

            mergeLayer();
        }
    }

    /**
     * A rebuild is needed when the props have no sub-renders or a zero width or height; the
     * offered width does not affect this check.
     */
    private boolean needRebuildPrerender(int mWidth) {
        return mPrerender.getPreRenders().size() == 0
                || mPrerender.getWidth() == 0
                || mPrerender.getHeight() == 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events landing on a clickable sub-render are consumed here; all others go to
        // FrameLayout's handling.
        final boolean hitClickEvent = hitClickEvent(event);
        if (hitClickEvent) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dX = event.getX();
                    dY = event.getY();
                    time = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    // The click uses the DOWN coordinates. For example, a DOWN at 1000 ms and an
                    // UP at 1300 ms with a 500 ms long-press timeout counts as a click.
                    checkForClick(dX, dY);
                    time = 0;
                    break;
            }
        } else {
            return super.onTouchEvent(event);
        }

        return hitClickEvent;
    }

    private boolean hitClickEvent(MotionEvent event) {
        if (mPrerender == null || mPrerender.getPreRenders() == null) {
            return false;
        }
        int size = mPrerender.getPreRenders().size();
        if (size == 0) {
            return false;
        }
        // Sub-renders are tested from the end of the list, so a later entry wins over an earlier
        // one at the same point.
        for (int i = size - 1; i >= 0; i--) {
            IPreRender iPreRender = (IPreRender) mPrerender.getPreRenders().get(i);
            if (iPreRender != null) {
                if (iPreRender.hitClick(event.getX(), event.getY())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void checkForClick(float x, float y) {
        long diff = System.currentTimeMillis() - time;
        // The absolute value keeps a click valid when the clock goes backwards between DOWN and
        // UP.
        if (Math.abs(diff) < ViewConfiguration.getLongPressTimeout()) {
            dispatchClickEvent(x, y);
        }
    }

    private void dispatchClickEvent(float x, float y) {
        if (mPrerender == null || mPrerender.getPreRenders() == null) {
            return;
        }
        int size = mPrerender.getPreRenders().size();
        if (size == 0) {
            return;
        }
        // Sub-renders are asked in the same order as the hit test, and the first onClick returning
        // true stops the dispatch.
        for (int i = size - 1; i >= 0; i--) {
            IPreRender iPreRender = (IPreRender) mPrerender.getPreRenders().get(i);
            if (iPreRender != null) {
                if (iPreRender.onClick(x, y)) {
                    break;
                }
            }
        }
    }

    private void drawBitmap(BitmapDrawable drawable) {
        if (drawable != null) {
            mBitmap = drawable.getBitmap();
        }

        // A null drawable clears both the background and mBitmap, so the next merge starts without
        // a previous bitmap.
        if (drawable == null && mBitmap != null) {
            mBitmap = null;
        }

        // setBackground exists only from API 16; older platforms use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }
    }

    public void resume() {
        // Resuming retries only the images that are still missing; pause() itself does not cancel
        // loads already running.
        if (isOnPause) {
            isOnPause = false;
            loadImages();
        }
    }

    public void pause() {
        isOnPause = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        recoverIfPossible();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseIfPossible();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        releaseIfPossible();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        recoverIfPossible();
    }

    /**
     * True only while this view's own dispatchWindowVisibilityChanged is running, so
     * onWindowVisibilityChanged reacts only to changes delivered through that dispatch.
     */
    private boolean mOutWindowVisibilityChangedReally;
    @Override
    public void dispatchWindowVisibilityChanged(int visibility) {
        mOutWindowVisibilityChangedReally = true;
        super.dispatchWindowVisibilityChanged(visibility);
        mOutWindowVisibilityChangedReally = false;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (mOutWindowVisibilityChangedReally && visibility != View.VISIBLE) {
            if (visibility == View.INVISIBLE || visibility == View.GONE) {
                // The drawing cache is dropped while the window is hidden.
                destroyDrawingCache();
            }
        }
    }

    /**
     * Passes false, so the props are rebuilt only when releaseIfPossible has set their update
     * flag. The listener passed is the current field, which a release has already cleared.
     */
    private synchronized void recoverIfPossible() {
        if (mPrerender != null) {
            setPreRender(mPrerender, false, clearRect, mAllLayersFinishListener);
        }
    }

    /**
     * Cancels pending loads and merges and releases the rendered resources.
     */
    private void releaseIfPossible() {
        cancel();
        releasePreRender();
        //force an update on the next recover
        if (mPrerender != null) {
            mPrerender.setShouldUpdate(true);
        }
        // After a detach and reattach no all-layers listener is notified until
        // setAllLayersFinishListener is called again.
        mAllLayersFinishListener = null;

        if (mHackGifImgView != null) {
            // The child is hidden and reset so it no longer shows the released image.
            mHackGifImgView.setVisibility(GONE);
            mHackGifImgView.reset();
        }

        drawBitmap(null);
    }

    private void releasePreRender() {
        if (mPrerender != null) {
            mPrerender.release();
        }
    }

    private void cancel() {
        cancelImageLoad();
        cancelMergeLayer();
    }

    private void cancelImageLoad() {
        if(tickets == null) {
            return;
        }
        for(int i=0, len=tickets.size(); i<len; i++) {
            d ticket = tickets.get(i);
            if(ticket != null) {
                ticket.cancel();
            }
        }
        tickets.clear();
    }

    private void cancelMergeLayer() {
        // Without a handler the runnables are neither cancelled nor cleared.
        if(MergeLayerManager.getInstance().getHandler() == null) {
            return;
        }
        if(runnables == null) {
            return;
        }
        for(int i=0, len=runnables.size(); i<len; i++) {
            MergeLayerManager.MergeLayerRunnable mergeLayerRunnable = runnables.get(i);
            if(mergeLayerRunnable != null) {
                mergeLayerRunnable.cancel();
                // Each runnable is cancelled and also removed from the handler, so one that has
                // not started yet never runs.
                MergeLayerManager.getInstance().getHandler().removeCallbacks(mergeLayerRunnable);
            }
        }
        runnables.clear();
    }



    /**
     * Pending merges call whatever listener is set when they finish, so this also affects merges
     * already created.
     */
    public void setAllLayersFinishListener(MergeLayerManager.AllLayersFinishListener listener) {
        mAllLayersFinishListener = listener;
    }

    private void hackGIF(PreRenderImage image) {
        if (mHackGifImgView == null) {
            // An existing GIF view is looked up among this view's children and then in the parent,
            // skipping one that belongs to another PreRenderView.
            // A new child is added only when none is found, and it is reused afterwards.
            mHackGifImgView = (PreRenderImageView) findViewById(R.id.light_widget_gif_view_id);
            if (mHackGifImgView == null && getParent() instanceof ViewGroup) {
                mHackGifImgView = (PreRenderImageView) ((ViewGroup) getParent()).findViewById(R.id.light_widget_gif_view_id);
                if (mHackGifImgView != null && mHackGifImgView.getParent() instanceof PreRenderView) {
                    mHackGifImgView = null;
                }
            }
        }

        if (mHackGifImgView == null) {
            // A new child uses the shared id so later lookups here and in the parent find it; it
            // is then kept and reused.
            mHackGifImgView = new PreRenderImageView(getContext());
            mHackGifImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mHackGifImgView.setId(R.id.light_widget_gif_view_id);
            addView(mHackGifImgView);
        }

        mHackGifImgView.setVisibility(VISIBLE);

        // The image is shown by the child view, which is made visible first.
        mHackGifImgView.setPreRenderImage(image);
    }

    public IPreRenderProps getPrerender() {
        return mPrerender;
    }

    /**
     * Its value is sent as the "bundle_biz_code" parameter with every image and head-span load;
     * the default is an empty string, and subclasses can override it.
     */
    protected String getPhenixLoaderExtraParam() {
        return "";
    }

}
