/*
 * Shows a tree of LightView elements as the background bitmap of a FrameLayout, rendering the tree
 * off the main thread. setLightRoot cancels earlier merges, stores the root and points each
 * element's host at this view. startMergeLayer then posts a MergeTask to MergeManager's worker,
 * and the result returns through drawBitmap on the main thread, which keeps the bitmap for the
 * next task to reuse. Touches that hit the tree are consumed, and on release a click or long click
 * is offered to the elements according to how long the press lasted. resetTemplate and
 * releaseIfPossible clear the background and cancel pending work.
 */
package com.youku.gaiax.module.render.light

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.SystemClock
import android.support.annotation.Keep
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.ProviderCore
import com.youku.gaiax.api.bind.IBindData
import com.youku.gaiax.module.render.light.view.LightImage
import com.youku.gaiax.module.render.light.view.LightView
import com.youku.gaiax.module.render.light.view.LightViewGroup

@Keep
open class LightTemplate(context: Context) : FrameLayout(context), IBindData {

    companion object {
        var TAG = "[GaiaX][Light]"
            private set
    }

    //是否在取消的过程中
    @Volatile
    protected var isCanceling: Boolean = false
    protected var lightViewTreeRoot: LightView? = null

    /**
     * Posted merge tasks; entries leave only when cancelMergeTask cancels, unposts and clears them
     * all.
     */
    protected val mergeTasks = mutableListOf<MergeManager.MergeTask>()
    protected var clearRect: Rect? = null
    protected var dX: Float = 0.toFloat()
    protected var dY: Float = 0.toFloat()
    /**
     * Last merged bitmap, handed to each new task so it can be redrawn in place when the size
     * still matches; forgotten when drawBitmap gets null.
     */
    private var bitmap: Bitmap? = null
    protected var clickTime: Long = 0

    init {
        init()
    }

    private fun init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    override fun onBindData(data: JSONObject) {

    }

    /**
     * A null root returns early and keeps the old root and tasks. Otherwise old merges are
     * cancelled first, so a late result of the previous tree never reaches drawBitmap.
     */
    open fun setLightRoot(render :LightView?, clearRect: Rect? = null) {
        render ?: return
        cancelMergeTask()
        this.clearRect = clearRect
        lightViewTreeRoot = render

        lightViewTreeRoot?.let {
            initHost(it)
        }

    }

    //设置 宿主
    private fun initHost(lightView: LightView) {
        lightView.host = this
        if (lightView is LightViewGroup) {
            lightView.children.forEach {
                initHost(it)
            }
        }
    }

    /**
     * Depth-first search for a visible LightImage with a non-null originUrl; groups count only
     * through their descendants.
     */
    private fun isHaveImage(lightView: LightView):Boolean {
        if (lightView is LightViewGroup) {
            lightView.children.forEach {
                if (isHaveImage(it)) {
                    return true
                }
            }
        } else if (lightView is LightImage && lightView.visibility == View.VISIBLE && lightView.originUrl != null) {
            return true

        }
        return false
    }

    /**
     * Clears each visible LightImage's drawable and hands it to the open loadImage(LightImage);
     * invisible images keep theirs.
     */
    private fun loadImage(lightView: LightView) {
        if (lightView is LightViewGroup) {
            lightView.children.forEach {
                loadImage(it)
            }
        } else if (lightView is LightImage && lightView.visibility == View.VISIBLE) {
            lightView.imageDrawable = null
            // The smart cast selects the LightImage overload, not this recursive one.
            loadImage(lightView)
        }
    }

    open fun loadImage(image: LightImage) {

    }


    /**
     * Like startMergeLayer, but no image loading follows once the result is shown.
     */
    fun mergeLayer() {
        lightViewTreeRoot?.let {
            var mergeTask = MergeManager.MergeTask()
            mergeTask.setBitmap(bitmap)
            mergeTask.setRender(it)
            mergeTask.setClearRect(clearRect)
            mergeTask.setOnFinishListener(object : MergeManager.OnFinishListener {
                override fun onFinish(bitmapDrawable: BitmapDrawable?) {
                    // Drops a result that arrives while releaseTask is cancelling.
                    if (isCanceling) {
                        return
                    }

                    drawBitmap(bitmapDrawable)
                }
            })
            MergeManager.instance.mergeHandle.post(mergeTask)
            mergeTasks.add(mergeTask)
        }
    }

    fun startMergeLayer() {
        lightViewTreeRoot?.let {
            val mergeTask = MergeManager.MergeTask()
            mergeTask.setBitmap(bitmap)
            mergeTask.setRender(it)
            mergeTask.setClearRect(clearRect)
            mergeTask.setOnFinishListener(object : MergeManager.OnFinishListener {
                override fun onFinish(bitmapDrawable: BitmapDrawable?) {
                    if (isCanceling) {
                        return
                    }

                    drawBitmap(bitmapDrawable)

                    // A null app counts as no network, so images stay unloaded.
                    if (ProviderCore.instance.getApp()?.isNetworkAvailable == true) {
                        loadImage(it)
                    }
                }
            })
            MergeManager.instance.mergeHandle.post(mergeTask)
            mergeTasks.add(mergeTask)
        }
    }


    /**
     * Keeps the new bitmap for reuse or forgets it on null, then sets the drawable as background,
     * so null clears the background.
     */
    open fun drawBitmap(bitmapDrawable: BitmapDrawable?) {
        bitmapDrawable?.also {
            bitmap = it.bitmap
        }
        if (bitmapDrawable == null && bitmap != null) {
            bitmap = null
        }
        // setBackground needs API 16; older levels use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            background = bitmapDrawable
        } else {
            setBackgroundDrawable(bitmapDrawable)
        }
    }

    /**
     * Down and up are handled only when each one's own position hits the tree; a miss, such as an
     * up outside it, goes to FrameLayout, and then no click is dispatched.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        var result = false
        if (hitClickEvent(event)) {
            result = true
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    dX = event.x
                    dY = event.y
                    clickTime = SystemClock.uptimeMillis()
                }
                MotionEvent.ACTION_UP -> {
                    // Both checks run with the down coordinates. With a 500 ms timeout, a 300 ms
                    // press dispatches only the click, a 700 ms press only the long click, and a
                    // 1100 ms press neither.
                    checkForClick(dX, dY)
                    checkForLongClick(dX, dY)
                    // Reset to 0, so an up with no hit down measures the full uptime, which is
                    // beyond twice the timeout except just after boot, and fires nothing.
                    clickTime = 0
                }
            }
        } else {
            result = super.onTouchEvent(event)
        }
        return result
    }

    /**
     * 判断是否命中
     */
    private fun hitClickEvent(event: MotionEvent): Boolean {
        return lightViewTreeRoot?.let {
            hitClickEvent(it, event)
        } ?: kotlin.run {
            false
        }
    }

    /**
     * Descendants are tested before the node itself, and any hit in the subtree counts.
     */
    private fun hitClickEvent(light: LightView, event: MotionEvent): Boolean {
        if (light is LightViewGroup) {
            light.children.forEach {
                if (hitClickEvent(it, event)) {
                    return true
                }
            }
        }
        return light.hitClick(event.x, event.y)
    }

    private fun checkForClick(dX: Float, dY: Float) {
        if (Math.abs(SystemClock.uptimeMillis() - clickTime) < ViewConfiguration.getLongPressTimeout()) {
            dispatchClickEvent(dX, dY)
        }
    }

    private fun checkForLongClick(dX: Float, dY: Float) {
        // Half-open range: with a 500 ms timeout, presses of 500 to 999 ms fire, while 1000 ms
        // does not.
        if (Math.abs(SystemClock.uptimeMillis() - clickTime) in ViewConfiguration.getLongPressTimeout() until ViewConfiguration.getLongPressTimeout() * 2) {
            dispatchLongClickEvent(dX, dY)
        }
    }

    private fun dispatchLongClickEvent(dX: Float, dY: Float) {
        lightViewTreeRoot?.let {
            if (hitLongClick(it, dX, dY)) {
                return@let
            }
        }
    }

    private fun dispatchClickEvent(dX: Float, dY: Float) {
        lightViewTreeRoot?.let {
            if (hitClick(it, dX, dY)) {
                return@let
            }
        }
    }

    /**
     * Same order and stopping rule as hitClick, applied to onLongClick.
     */
    private fun hitLongClick(light: LightView, dX: Float, dY: Float): Boolean {
        if (light is LightViewGroup) {
            light.children.forEach {
                if (hitLongClick(it, dX, dY)) {
                    return true
                }
            }
        }
        return light.onLongClick(dX, dY)
    }

    /**
     * Children go first in list order; the first onClick returning true stops the walk, and a
     * group's own onClick runs only if none did. Unlike hit testing, this calls onClick directly.
     */
    private fun hitClick(light: LightView, dX: Float, dY: Float): Boolean {
        if (light is LightViewGroup) {
            light.children.forEach {
                if (hitClick(it, dX, dY)) {
                    return true
                }
            }
        }
        return light.onClick(dX, dY)
    }

    @Synchronized
    private fun recoverIfPossible() {
    }

    /**
     * Clears the background, cancels image loads and merges, and empties every LightImage while
     * keeping the tree for a later executeTask.
     */
    fun resetTemplate() {
        setBackgroundColor(Color.TRANSPARENT)
        releaseTask()
        lightViewTreeRoot?.also {
            resetImage(it)
        }
    }

    private fun resetImage(lightView: LightView) {
        if (lightView is LightViewGroup) {
            lightView.children.forEach {
                resetImage(it)
            }
        } else if (lightView is LightImage) {
            lightView.imageDrawable = null
        }
    }

    /**
     * Like resetTemplate, but releases the tree instead of clearing images; the root reference
     * stays set.
     */
    fun releaseIfPossible() {
        setBackgroundColor(Color.TRANSPARENT)
        releaseTask()
        releaseLightTree()
    }

    private fun releaseLightTree() {
        lightViewTreeRoot?.release()
    }

    /**
     * cancel() makes a running task stop at its next check and silences its callback;
     * removeCallbacks drops tasks still queued.
     */
    private fun cancelMergeTask() {
        for (task in mergeTasks) {
            task.cancel()
            MergeManager.instance.mergeHandle.removeCallbacks(task)
        }
        mergeTasks.clear()
    }

    /**
     * Any non-null background counts, including a color drawable.
     */
    open fun isShowing():Boolean {
        return background != null
    }

    /**
     * The flag is true only while the cancel calls run.
     */
    private fun releaseTask() {
        isCanceling = true
        cancelTask()
        isCanceling = false
    }

    fun executeTask() {
        startMergeLayer()
    }

    private fun cancelTask() {
        cancelImageLoadTask()
        cancelMergeTask()
    }

    open fun cancelImageLoadTask() {

    }

}
