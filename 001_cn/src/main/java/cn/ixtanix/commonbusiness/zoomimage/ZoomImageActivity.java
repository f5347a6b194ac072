package cn.ixtanix.commonbusiness.zoomimage;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One picture (a seat chart, a stage photo) full screen: the "imageurl" extra, on the
 * "page_background_color" extra (black when none). A finger drags it, two fingers zoom it, a tap
 * that does not move closes the page.
 */
public class ZoomImageActivity extends Activity {

    private final Matrix mMatrix = new Matrix();
    private final Matrix mSaved = new Matrix();
    private float mStartX;
    private float mStartY;
    private float mStartSpan;
    private boolean mMoved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        String color = getIntent().getStringExtra("page_background_color");
        image.setBackgroundColor(TextUtils.isEmpty(color) ? Color.BLACK : Color.parseColor(color));
        image.setScaleType(ImageView.ScaleType.MATRIX);
        image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return zoom((ImageView) v, event);
            }
        });
        setContentView(image);
        String url = getIntent().getStringExtra("imageurl");
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, image);
        }
    }

    private boolean zoom(ImageView view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mSaved.set(mMatrix);
                mStartX = event.getX();
                mStartY = event.getY();
                mStartSpan = 0;
                mMoved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mSaved.set(mMatrix);
                mStartSpan = span(event);
                mMoved = true;
                break;
            case MotionEvent.ACTION_MOVE:
                mMatrix.set(mSaved);
                if (mStartSpan > 10f && event.getPointerCount() > 1) {
                    float scale = span(event) / mStartSpan;
                    mMatrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                } else {
                    mMoved |= Math.abs(event.getX() - mStartX) + Math.abs(event.getY() - mStartY) > 10f;
                    mMatrix.postTranslate(event.getX() - mStartX, event.getY() - mStartY);
                }
                view.setImageMatrix(mMatrix);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                mSaved.set(mMatrix);
                mStartX = event.getX(remaining);
                mStartY = event.getY(remaining);
                mStartSpan = 0;
                break;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    finish();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private static float span(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
