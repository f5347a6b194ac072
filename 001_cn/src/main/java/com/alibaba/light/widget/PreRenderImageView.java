/*
 * An image view that takes its corners, bounds, margins, padding, size and image from a
 * PreRenderImage model. setPreRenderImage copies those values and loads the image, sending non-GIF
 * URLs through PreRenderImageProcessor. onMeasure and onLayout then take sizes and edges from the
 * model, measuring it again when the view carries the assistant-view tag. draw wraps the normal
 * drawing in a saved layer and erases the four corners with a shared DST_OUT paint, and onDraw
 * lets the model draw over animated or GIF content. A model whose visibility is GONE measures to
 * zero and skips layout.
 */
package com.alibaba.light.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.light.R;
import com.taobao.phenix.animate.AnimatedImageDrawable;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import tb.PreRenderImage;
import tb.PreRenderImageProcessor;

public class PreRenderImageView extends TUrlImageView {

    private final String TAG = "PreRenderImageView";

    private final String DEBUG_TAG = "";

    private RectF rectF;

    /**
     * Copied from the model by setCorner and read by draw; a radius of 0 leaves that corner
     * square.
     */
    private int roundLeftTopCornerRadius;
    private int roundLeftBottomCornerRadius;
    private int roundRightTopCornerRadius;
    private int roundRightBottomRadius;

    /**
     * Shared by all instances: a white fill with DST_OUT removes destination pixels wherever a
     * corner path is drawn, turning them transparent.
     */
    private static final Paint roundPaint;
    /**
     * Null until setPreRenderImage receives a non-null model, and again after reset; measure,
     * layout and onDraw fall back to default behaviour while it is null.
     */
    protected PreRenderImage preRenderImage;

    /**
     * One Path reused by every corner drawing; getDrawCornerPath resets it each time.
     */
    private Path mDrawCornerPath;

    static{
        roundPaint = new Paint();
        roundPaint.setColor(0xFFFFFFFF);
        roundPaint.setAntiAlias(true);
        roundPaint.setStyle(Paint.Style.FILL);
        roundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    public PreRenderImageView(Context context) {
        super(context);
        init(context,null);
    }

    public PreRenderImageView(Context context, AttributeSet attrs) {
        super(context,attrs);
        init(context,attrs);
    }

    protected void init(Context context,AttributeSet attrs){
        enableLoadOnFling(false);
    }

    /**
     * A null model is ignored and the previous one stays. With onlyImage true, only the model and
     * its click listener are taken; corners, layout, margins, padding and image load are skipped.
     * The click listener is replaced only when the model has one.
     */
    public void setPreRenderImage(PreRenderImage preRenderImage,boolean onlyImage){
        if (null == preRenderImage){
            return;
        }
        this.preRenderImage = preRenderImage;
        if (!onlyImage){
            setCorner();
            setLayout();
            setRequestLayout();
            loadImage();
        }
        if (preRenderImage.getOnClickListener() != null) {
            setOnClickListener(preRenderImage.getOnClickListener());
        }
    }


    /**
     * Only drops the model; the corner radii and the click listener keep their last values.
     */
    public void reset() {
        preRenderImage = null;
    }

    public void setPreRenderImage(PreRenderImage preRenderImage){
         setPreRenderImage(preRenderImage,false);
    }

    /**
     * Calls layout only when some edge differs from the model's, so identical bounds don't trigger
     * a relayout.
     */
    private void setLayout(){
        debugLog("setLayout called");
        if (preRenderImage.getLeft() != getLeft() ||
                preRenderImage.getTop() != getTop() ||
                preRenderImage.getRight() != getRight() ||
                preRenderImage.getBottom() != getBottom()){
            debugLog("setLayout");
            layout(preRenderImage.getLeft(), preRenderImage.getTop(), preRenderImage.getRight(), preRenderImage.getBottom());
        }
    }

    private void setCorner(){
        roundLeftTopCornerRadius = preRenderImage.getRoundLeftTopCornerRadius();
        roundLeftBottomCornerRadius = preRenderImage.getRoundLeftBottomCornerRadius();
        roundRightTopCornerRadius = preRenderImage.getRoundRightTopCornerRadius();
        roundRightBottomRadius = preRenderImage.getRoundRightBottomRadius();
    }

    /**
     * An explicit requestLayout happens only when the measured size differs from the model's and
     * neither margins nor padding changed, because setLayoutParams and setPadding already request
     * layout when they change something. Example: a 200x100 model against a 180x100 view with
     * equal margins and padding calls requestLayout; if the margins differed, setLayoutParams
     * covers it instead.
     */
    private void setRequestLayout(){

        boolean requestLayout = true;

        if (preRenderImage.getMeasuredWidth() == this.getMeasuredWidth() &&
                preRenderImage.getMeasuredHeight() == this.getMeasuredHeight()){
            requestLayout = false;
        }

        // Margins are applied only once the view has a parent and its params are
        // MarginLayoutParams; otherwise they are left alone.
        if (this.getParent() != null){
            ViewGroup.LayoutParams params = this.getLayoutParams();
            if (params != null && params instanceof ViewGroup.MarginLayoutParams){
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
                if (marginLayoutParams.leftMargin != preRenderImage.getMarginLeft() ||
                        marginLayoutParams.topMargin != preRenderImage.getMarginTop() ||
                        marginLayoutParams.rightMargin != preRenderImage.getMarginRight() ||
                        marginLayoutParams.bottomMargin != preRenderImage.getMarginBottom()){
                    marginLayoutParams.leftMargin = preRenderImage.getMarginLeft();
                    marginLayoutParams.topMargin = preRenderImage.getMarginTop();
                    marginLayoutParams.rightMargin = preRenderImage.getMarginRight();
                    marginLayoutParams.bottomMargin = preRenderImage.getMarginBottom();
                    requestLayout = false;
                    this.setLayoutParams(marginLayoutParams);
                }
            }
        }

        if (preRenderImage.getPaddingLeft() != getPaddingLeft() ||
                preRenderImage.getPaddingRight() != getPaddingRight() ||
                preRenderImage.getPaddingTop() != getPaddingTop() ||
                preRenderImage.getPaddingBottom() != getPaddingBottom()){
            setPadding(preRenderImage.getPaddingLeft(),preRenderImage.getPaddingTop(),preRenderImage.getPaddingRight(),preRenderImage.getPaddingBottom());
            requestLayout = false;
        }

        if (requestLayout){
            requestLayout();
        }
    }


    /**
     * A non-empty URL wins over a drawable. A URL containing .gif is loaded without
     * PreRenderImageProcessor; others go through it with the model passed in. With neither a URL
     * nor a drawable, the current image stays.
     */
    protected void loadImage(){
        if (!TextUtils.isEmpty(preRenderImage.getImageUrl())){
            if (isGif(preRenderImage.getImageUrl())){
                setImageUrl(preRenderImage.getImageUrl());
            }else {
                PhenixOptions options = new PhenixOptions()
                        .bitmapProcessors(new PreRenderImageProcessor(preRenderImage));
                setImageUrl(preRenderImage.getImageUrl(),options);
            }
        }else if (preRenderImage.getImageDrawable() != null){
            setImageDrawable(preRenderImage.getImageDrawable());
        }
    }

    /**
     * The saved layer makes the DST_OUT corner paths erase only this view's pixels, not what the
     * parent drew beneath. The placeholder is drawn inside that layer before the normal drawing,
     * so it gets the same rounded corners.
     */
    @Override
    public void draw(Canvas canvas) {
        boolean drawCorner = needDrawCorner();
        if (drawCorner){
            // rectF is reused across draws and resized to the current width and height each time.
            if (rectF == null){
                rectF = new RectF(0,0,getWidth(),getHeight());
            }else{
                rectF.set(0,0,getWidth(),getHeight());
            }
            canvas.saveLayer(rectF, null, Canvas.ALL_SAVE_FLAG);
        }
        drawPlaceHolder(canvas);
        super.draw(canvas);
        if (drawCorner){
            drawLeftUp(canvas);
            drawRightUp(canvas);
            drawLeftDown(canvas);
            drawRightDown(canvas);
            canvas.restore();
        }
    }

    /**
     * Any single radius above zero turns on the layer and corner erasing; with all radii at zero
     * the view draws straight to the canvas.
     */
    private boolean needDrawCorner() {
        return roundLeftBottomCornerRadius > 0 ||
                roundRightTopCornerRadius > 0 ||
                roundRightBottomRadius > 0 ||
                roundLeftTopCornerRadius > 0;
    }

    /**
     * After the normal image drawing, the model draws over the canvas when the drawable is
     * animated or the URL contains .gif; those GIF URLs are the ones loadImage loads without
     * PreRenderImageProcessor.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() instanceof AnimatedImageDrawable ||
                (preRenderImage != null && isGif(preRenderImage.getImageUrl()))){
            if (preRenderImage != null){
                preRenderImage.draw(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //when preRenderImage is visibility gone,should measure zero
        if (preRenderImage != null && preRenderImage.getVisibility() == GONE) {
            setMeasuredDimension(0, 0);
            return;
        }
        // Without a model the superclass measures normally. With one, the model is measured again
        // only when the assistant-view tag is set; otherwise its stored measured size is used as
        // is.
        if (preRenderImage == null){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            debugLog("super.onMeasure");
        }else{
            if (getTag(R.id.light_widget_assistant_view) != null){
                Object isForce = getTag(R.id.lw_assistant_force_measure);
                // A missing force tag counts as true, so the model is measured on every pass
                // unless the tag holds false.
                boolean force = isForce == null ? true : (Boolean) isForce;

                int width = View.MeasureSpec.getSize(widthMeasureSpec);
                // A result of -1 means no custom height, and the height from the measure spec is
                // used instead.
                int height = doCustomGetHeightOnMeasure(getContext(),width);
                if (height == -1){
                    height = MeasureSpec.getSize(heightMeasureSpec);
                }

                // Example: with force false and the model already measured at 300x200, a spec of
                // width 300 and height 200 skips measuring; a spec of width 320 measures again at
                // 320.
                if (!preRenderImage.isMeasured() || force||
                        preRenderImage.getWidth() != width ||
                        preRenderImage.getHeight() != height){
                    preRenderImage.setWidth(width).setHeight(height).measure();
                }
                debugLog("after setWidth");
            }
            setMeasuredDimension(preRenderImage.getMeasuredWidth(), preRenderImage.getMeasuredHeight());
            debugLog("setMeasuredDimension");
        }
    }

    /**
     * Hook for subclasses to derive a height from the measured width; returning -1 keeps the
     * height from the measure spec.
     */
    protected int doCustomGetHeightOnMeasure(Context context, int width){
        return -1;
    }

    private void debugLog(String info){

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        //when preRenderImage is visibility gone,should skip layout
        if (preRenderImage != null && preRenderImage.getVisibility() == GONE) {
            return;
        }
        // Under the assistant-view tag, the model is laid out with the sizes AssistantLayoutHelper
        // reports for this view, with 0 and 0 as the last two arguments.
        if (getTag(R.id.light_widget_assistant_view) != null) {
            int width = AssistantLayoutHelper.getWidth(this);
            int height = AssistantLayoutHelper.getHeight(this);
            if (preRenderImage != null) {
                preRenderImage.layout(width, height, 0, 0);
            }
        }
        // The view's edges are overwritten from the model, and super.onLayout receives these edges
        // rather than the ones passed in.
        if (preRenderImage != null) {
            setLeft(preRenderImage.getLeft());
            setTop(preRenderImage.getTop());
            setRight(preRenderImage.getRight());
            setBottom(preRenderImage.getBottom());
        }
        super.onLayout(changed, getLeft(), getTop(), getRight(), getBottom());
    }

    /**
     * Delegates to the superclass check against a null drawable.
     */
    public boolean isOnlyGrey(){
        return isDrawableSameWith(null);
    }

    public void setRoundLeftTopCornerRadius(int roundLeftTopCornerRadius) {
    }

    public void setRoundLeftBottomCornerRadius(int roundLeftBottomCornerRadius) {
    }

    public void setRoundRightTopCornerRadius(int roundRightTopCornerRadius) {
    }

    public void setRoundRightBottomRadius(int roundRightBottomRadius) {
    }

    /**
     * Subclass hook, drawn inside the corner layer and beneath the image; it does nothing here.
     */
    protected void drawPlaceHolder(Canvas canvas){

    }

    /**
     * Builds the region between the corner and a quarter circle and erases it. Example with radius
     * 10: the path runs from (0,10) to (0,0) to (10,0), then along the 20x20 oval from its top
     * point counterclockwise back to (0,10).
     */
    protected void drawLeftUp(Canvas canvas){
        if (roundLeftTopCornerRadius > 0){
            Path path = getDrawCornerPath();
            path.moveTo(0,roundLeftTopCornerRadius);
            path.lineTo(0,0);
            path.lineTo(roundLeftTopCornerRadius,0);
            path.arcTo(new RectF(0,0,roundLeftTopCornerRadius * 2,roundLeftTopCornerRadius * 2),-90,-90);
            path.close();
            canvas.drawPath(path,roundPaint);
        }
    }

    /**
     * Same shape at the bottom-left: the arc runs from the oval's bottom point (r,h) clockwise to
     * its left point (0,h-r).
     */
    protected void drawLeftDown(Canvas canvas){
        if (roundLeftBottomCornerRadius > 0){
            int h = getHeight();
            Path path = getDrawCornerPath();
            path.moveTo(0,h - roundLeftBottomCornerRadius);
            path.lineTo(0,h);
            path.lineTo(roundLeftBottomCornerRadius,h);
            path.arcTo(new RectF(0,h - roundLeftBottomCornerRadius * 2,roundLeftBottomCornerRadius * 2,h),90,90);
            path.close();
            canvas.drawPath(path,roundPaint);
        }
    }

    /**
     * The reset matters: without it, each corner would add its segments to the previous ones and
     * draw them again.
     */
    private Path getDrawCornerPath() {
        if (null == mDrawCornerPath) {
            mDrawCornerPath = new Path();
        } else {
            mDrawCornerPath.reset();
        }
        return mDrawCornerPath;
    }

    /**
     * Top-right corner: the arc goes from the oval's right point (w,r) counterclockwise to its top
     * point (w-r,0).
     */
    protected void drawRightUp(Canvas canvas){
        if (roundRightTopCornerRadius > 0){
            int w = getWidth();
            Path path = getDrawCornerPath();
            path.moveTo(w - roundRightTopCornerRadius,0);
            path.lineTo(w,0);
            path.lineTo(w,roundRightTopCornerRadius);
            path.arcTo(new RectF(w - roundRightTopCornerRadius * 2,0,w,roundRightTopCornerRadius * 2),0,-90);
            path.close();
            canvas.drawPath(path,roundPaint);
        }
    }

    /**
     * Bottom-right corner: the arc goes from the oval's right point (w,h-r) clockwise to its
     * bottom point (w-r,h).
     */
    protected void drawRightDown(Canvas canvas){
        if (roundRightBottomRadius > 0){
            int h = getHeight();
            int w = getWidth();
            Path path = getDrawCornerPath();
            path.moveTo(w - roundRightBottomRadius,h);
            path.lineTo(w,h);
            path.lineTo(w,h - roundRightBottomRadius);
            path.arcTo(new RectF(w - roundRightBottomRadius * 2,h - roundRightBottomRadius * 2,w,h),0,90);
            path.close();
            canvas.drawPath(path,roundPaint);
        }
    }

    /**
     * Matches .gif anywhere in the URL, including in a query string; a null URL never counts as a
     * GIF.
     */
    private boolean isGif(String url){
        return url != null && url.contains(".gif");
    }


}
