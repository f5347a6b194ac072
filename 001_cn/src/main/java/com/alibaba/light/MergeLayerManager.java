/*
 * Composites a props object's background and IPreRender layers into one bitmap on a single
 * background HandlerThread and hands the result to the main thread. createMergeLayerRunnable
 * copies the props into a MergeLayerRunnable, starts the worker if needed and queues the runnable;
 * run draws, then posts a BitmapDrawable to the main Looper, where the finish listeners fire. A
 * queued task can't be removed, so cancel only sets a flag that run checks between steps and
 * clears the listeners. When the props ask for recording, each task keeps a RenderRecord of
 * timings and exit points in a shared queue of at most 100 entries.
 */
package com.alibaba.light;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import tb.PreRenderImage;

/**
 * 图片合成管理器
 */

public class MergeLayerManager {

    private static MergeLayerManager instance;
    private HandlerThread workerThread;
    /**
     * Shared by every task, so merges run one at a time in posting order; null until
     * ensureWorkerThread first runs.
     */
    private static Handler mergeHandler;
    /**
     * Bound to the main Looper when the class loads; run posts its results here so listeners are
     * called on the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Created by the first runnable that records. It holds the same RenderRecord objects the tasks
     * keep updating, so saved entries later show timings written after they were added.
     */
    private static LinkedList<MergeLayerRunnable.RenderRecord> recordQueue;

    /**
     * Creates the single instance on first call; the second null check inside the class lock stops
     * two threads that both saw null from each creating one.
     */
    public static MergeLayerManager getInstance() {
        if (instance == null) {
            synchronized (MergeLayerManager.class) {
                if (instance == null) {
                    instance = new MergeLayerManager();
                }
            }
        }
        return instance;
    }

    /**
     * One compositing job. Its inputs are set by setPreRender and the setters before it is posted;
     * the supplied bitmap is replaced by a fresh one unless it matches the target size.
     */
    public class MergeLayerRunnable implements Runnable {

        private IPreRenderProps iPreRenderProps;
        private List<IPreRender> preRenders;
        private Drawable background;
        private Rect clearRect;
        private OnFinishListener onFinishListener;
        private AllLayersFinishListener mAllLayersFinishListener;
        private Paint mErasePaint;
        private Bitmap bitmap;
        /**
         * Starts true and turns false in run when an image layer is still without a drawable; it
         * decides whether the all-layers callback fires.
         */
        private boolean mAllLayersFinish = true;
        private boolean layerSaved = false;
        // 图片合成任务开始都是需要被执行的，只有置cancel标记后才能不继续执行，但不能从线程队列中取消
        private volatile boolean cancel;
        private int width;
        private int height;
        private boolean needRecord;
        private RenderRecord mRecord;

        /**
         * When record is true, allocates this task's RenderRecord and lazily creates the shared
         * record queue.
         */
        public MergeLayerRunnable(boolean record) {
            needRecord = record;
            if (needRecord) {
                mRecord = new RenderRecord();
                if (recordQueue == null) {
                    recordQueue = new LinkedList<>();
                }
            }
        }

        /**
         * Nulling the listeners and setting the volatile flag makes a queued or running task stop
         * at its next check; if the result was already posted, the main-thread callback sees the
         * flag and returns.
         */
        public void cancel() {
            onFinishListener = null;
            mAllLayersFinishListener = null;
            cancel = true;
            if (needRecord) {
                mRecord.cancelTime = System.currentTimeMillis();
            }
        }

        /**
         * Reads the list, background and size at creation time, before posting, so run draws with
         * these values. A null list is recorded as a count of -1.
         */
        void setPreRender(IPreRenderProps iPreRenderProps) {
            this.iPreRenderProps = iPreRenderProps;
            preRenders = iPreRenderProps.getPreRenders();
            background = iPreRenderProps.getBackGroundDrawable();
            width = iPreRenderProps.getWidth();
            height = iPreRenderProps.getHeight();
            if (needRecord) {
                mRecord.propsHash = iPreRenderProps.hashCode();
                mRecord.preRenderCount = (preRenders != null ? preRenders.size() : -1);
                mRecord.recordWidth = width;
                mRecord.recordHeight = height;
            }
        }

        void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        void setClearRect(Rect clearRect) {
            this.clearRect = clearRect;
        }

        void setOnFinishListener(OnFinishListener onFinishListener) {
            this.onFinishListener = onFinishListener;
        }

        void setOnAllLayersFinishListener(AllLayersFinishListener allLayersFinishListener) {
            mAllLayersFinishListener = allLayersFinishListener;
        }

        /**
         * Order: stop if cancelled or sized zero or less, pick or allocate the bitmap, draw the
         * background, merge the layers inside a saved layer, restore, erase clearRect and redraw
         * the flagged layers over it, then post the result. Each cancel check ends the run with
         * its own record status.
         */
        @Override
        public void run() {
            if (needRecord) {
                mRecord.runStartTime = System.currentTimeMillis();
            }
            if (cancel) {
                if (needRecord) {
                    mRecord.finishRecord(1, cancel);
                }
                return;
            }
            // createMergeLayerRunnable already rejects a size of 0, so this check also catches
            // negative sizes, ending with status 1.
            if (width <= 0 || height <= 0) {
                if (needRecord) {
                    mRecord.finishRecord(1, cancel);
                }
                return;
            }
            // 初始化绘制Bitmap
            boolean reuseBitmap = false;
            // Example: a supplied 300x200 bitmap for 300x200 props is reused and cleared below;
            // for 300x201 props a new ARGB_8888 bitmap is allocated and the supplied one is not
            // used.
            if (bitmap != null && bitmap.getWidth() == width && bitmap.getHeight() == height) {
                reuseBitmap = true;
            } else {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }

            // With a null list the drawing block is skipped and the bitmap is posted as it is.
            if (preRenders != null) {
                if (background != null) {
                    background.setBounds(0, 0, width, height);
                }
                if (cancel) {
                    if (needRecord) {
                        mRecord.finishRecord(2, cancel);
                    }
                    return;
                }
                // 在canvas上面绘制背景图以及图片组件
                Canvas canvas = new Canvas(bitmap);
                // 复用的bitmap需要先清空
                if (reuseBitmap) {
                    // CLEAR mode wipes every pixel to transparent so the previous frame doesn't
                    // show through transparent parts of the new layers.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                }
                if (background != null) {
                    background.draw(canvas);
                    // Layers are drawn into a separate layer the size of the background and
                    // composited onto it at the restore below.
                    canvas.saveLayer(new RectF(background.getBounds()), null, Canvas.ALL_SAVE_FLAG);
                    layerSaved = true;
                }
                int count = preRenders.size();
                List<IPreRender> externalPreRenders = null;
                // Holds the props object's monitor while walking the list, so code that
                // synchronizes on the same props can't run during the loop.
                synchronized (iPreRenderProps) {
                    for (int i = 0; i < count; i++) {
                        if (cancel) {
                            if (needRecord) {
                                mRecord.finishRecord(3, cancel);
                            }
                            return;
                        }
                        IPreRender preRender = preRenders.get(i);
                        if (preRender == null) {
                            continue;
                        }
                        //判断是否所有图片已经加载好了
                        preRender.mergeLayer(canvas);
                        // An image layer with no drawable yet and a load state other than 2 or 3
                        // marks the composite as incomplete, so the all-layers callback is
                        // withheld.
                        if (preRender instanceof PreRenderImage) {
                            PreRenderImage preRenderImage = (PreRenderImage) preRender;
                            if (preRenderImage.getImageDrawable() == null && preRenderImage.getLoadState() != 2
                                    && preRenderImage.getLoadState() != 3) {
                                //判断是否需要加载图片
                                mAllLayersFinish = false;
                            }
                        }
                        // Layers that report needRedrawAfterClear are collected so they can be
                        // merged again after clearRect is erased.
                        if (preRender instanceof RedrawAfterClear && ((RedrawAfterClear) preRender).needRedrawAfterClear()) {
                            if (externalPreRenders == null) {
                                externalPreRenders = new ArrayList<>();
                            }
                            externalPreRenders.add(preRender);
                        }
                    }
                }
                // Restoring before the erase composites the layers first, so the clear rectangle
                // removes background and layers alike.
                if (layerSaved) {
                    canvas.restore();
                }
                //鬼影处理
                if (clearRect != null) {
                    // The erase paint is created once per task and uses CLEAR to make clearRect
                    // fully transparent.
                    if (mErasePaint == null) {
                        mErasePaint = new Paint();
                        mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    }
                    canvas.drawRect(clearRect, mErasePaint);
                    // Merging the collected layers again puts them back over the erased area; this
                    // happens only when clearRect is set.
                    if (externalPreRenders != null) {
                        for (IPreRender ipr : externalPreRenders) {
                            if (!cancel && ipr != null) {
                                ipr.mergeLayer(canvas);
                            }
                        }
                    }
                }
            }
            if (cancel) {
                if (needRecord) {
                    mRecord.finishRecord(4, cancel);
                }
                return;
            }
            // Wraps the bitmap this task drew into, so the listener gets those same pixels rather
            // than a copy.
            final BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
            //结果返回到main thread
            if (needRecord) {
                mRecord.postTime = System.currentTimeMillis();
            }
            // This runnable reaches the main thread later, so cancel is checked again there; a
            // cancelled callback only records status 5.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (needRecord) {
                        mRecord.callbackStartTime = System.currentTimeMillis();
                    }
                    if (cancel) {
                        if (needRecord) {
                            mRecord.statusCode = 5;
                            mRecord.statusCancelled = cancel;
                        }
                        return;
                    }
                    // onFinish fires for every result that was not cancelled; onAllLayersFinish
                    // fires after it only if no image layer was still pending.
                    if (onFinishListener != null) {
                        onFinishListener.onFinish(bitmapDrawable);
                    }
                    //所有图片异步更新后回调
                    if (mAllLayersFinish && mAllLayersFinishListener != null) {
                        mAllLayersFinishListener.onAllLayersFinish();
                    }
                }
            });
            // Status 0 is written once the result is posted, so elapsedTime covers drawing up to
            // the post, not the main-thread callback.
            if (needRecord) {
                mRecord.finishRecord(0, false);
            }
        }

        /**
         * Per-task diagnostics: timestamps for setup, run start, post, callback and cancel, the
         * exit status, the worker thread's state at setup, and the props' hash, layer count and
         * size.
         */
        private class RenderRecord {
            private long setupTime;
            private long runStartTime;
            private long postTime;
            private long callbackStartTime;
            private long finishTime;
            private long elapsedTime;
            private long cancelTime;
            // 0 -successFinished 1 -early return 2-cancel1 3-cancel2 4-cancel3 5-cancel4
            private int statusCode;
            private boolean statusCancelled;
            private boolean isThreadAlive;
            private boolean isThreadInterrupted;
            private int propsHash;
            private int preRenderCount;
            private int recordWidth;
            private int recordHeight;

            /**
             * Keeps at most 100 records: when the queue already holds 100, the oldest is dropped
             * before adding. Thread liveness and interruption are sampled here, at setup time.
             */
            private void saveRecord() {
                if (recordQueue.size() == 100) {
                    recordQueue.removeFirst();
                }
                isThreadAlive = workerThread.isAlive();
                isThreadInterrupted = workerThread.isInterrupted();
                recordQueue.add(this);
            }

            /**
             * elapsedTime is measured from runStartTime, so it excludes the wait in the worker
             * queue; the gap from setupTime to runStartTime shows that wait.
             */
            private void finishRecord(int statusCode, boolean cancelled) {
                this.statusCode = statusCode;
                this.statusCancelled = cancelled;
                finishTime = System.currentTimeMillis();
                elapsedTime = finishTime - runStartTime;
            }
        }

    }

    /**
     * Returns null without queuing when props are null, either size is 0 or the layer list is
     * null. Otherwise the returned runnable is already posted and is the caller's handle for
     * cancel; the caller's bitmap is reused only if it matches the props size.
     */
    public MergeLayerRunnable createMergeLayerRunnable(Bitmap bitmap,
                                                       IPreRenderProps iPreRenderProps, Rect clearRect, OnFinishListener onFinishListener,
                                                       AllLayersFinishListener allLayersFinishListener) {
        if (iPreRenderProps == null || iPreRenderProps.getWidth() == 0 || iPreRenderProps.getHeight() == 0
                || iPreRenderProps.getPreRenders() == null) {
            return null;
        }
        ensureWorkerThread();
        MergeLayerRunnable mergeLayerRunnable = new MergeLayerRunnable(iPreRenderProps.needRecordRender());
        mergeLayerRunnable.setPreRender(iPreRenderProps);
        mergeLayerRunnable.setClearRect(clearRect);
        mergeLayerRunnable.setOnFinishListener(onFinishListener);
        mergeLayerRunnable.setOnAllLayersFinishListener(allLayersFinishListener);
        mergeLayerRunnable.setBitmap(bitmap);
        mergeHandler.post(mergeLayerRunnable);
        if (iPreRenderProps.needRecordRender()) {
            //记录 runnable create 信息
            mergeLayerRunnable.mRecord.setupTime = System.currentTimeMillis();
            mergeLayerRunnable.mRecord.saveRecord();
        }
        return mergeLayerRunnable;
    }

    public interface OnFinishListener {

        void onFinish(BitmapDrawable bitmapDrawable);
    }

    public interface AllLayersFinishListener {

        void onAllLayersFinish();
    }

    /**
     * 合成图线程都需要向同一个线程推送，所以线程需要一个单例，每次合成图线程创建时直接初始化
     */
    public void ensureWorkerThread() {
        // Creates the worker thread and its Handler only while no Handler exists; getLooper waits
        // until the started thread has its Looper, so the Handler is bound to the running worker.
        if (mergeHandler == null) {
            workerThread = new HandlerThread("mergeLayer");
            workerThread.start();
            mergeHandler = new Handler(workerThread.getLooper());
        }
    }

    /**
     * Null until ensureWorkerThread has run, for example before the first task is created.
     */
    public Handler getHandler() {
        return mergeHandler;
    }

}
