package cn.ixtanix.baseview.coverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * The film posters' cover flow: a Gallery whose pictures turn away and shrink the farther they
 * stand from its centre.
 */
public class CoverFlow extends Gallery {

    /** The largest turn, in degrees, of a picture beside the centre. */
    private static final int MAX_ROTATION = 50;
    /** How far back, in pixels, a picture one width from the centre moves. */
    private static final int MAX_ZOOM = -120;

    private final Camera mCamera = new Camera();
    private int mCoveflowCenter;

    public CoverFlow(Context context) {
        this(context, null);
    }

    public CoverFlow(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.galleryStyle);
    }

    public CoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setStaticTransformationsEnabled(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mCoveflowCenter = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int childCenter = child.getLeft() + child.getWidth() / 2;
        int childWidth = child.getWidth();
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        int rotation = 0;
        if (childCenter != mCoveflowCenter && childWidth > 0) {
            rotation = (int) (((float) (mCoveflowCenter - childCenter) / childWidth) * MAX_ROTATION);
            rotation = Math.max(-MAX_ROTATION, Math.min(MAX_ROTATION, rotation));
        }
        transformImage(child, t, rotation);
        return true;
    }

    private void transformImage(View child, Transformation t, int rotation) {
        mCamera.save();
        Matrix matrix = t.getMatrix();
        int height = child.getLayoutParams() != null && child.getLayoutParams().height > 0
                ? child.getLayoutParams().height : child.getHeight();
        int width = child.getLayoutParams() != null && child.getLayoutParams().width > 0
                ? child.getLayoutParams().width : child.getWidth();
        mCamera.translate(0.0f, 0.0f, 100.0f);
        if (Math.abs(rotation) < MAX_ROTATION) {
            mCamera.translate(0.0f, 0.0f, (float) (MAX_ZOOM + Math.abs(rotation) * 1.5));
        }
        mCamera.rotateY(rotation);
        mCamera.getMatrix(matrix);
        matrix.preTranslate(-(width / 2f), -(height / 2f));
        matrix.postTranslate(width / 2f, height / 2f);
        mCamera.restore();
    }
}
