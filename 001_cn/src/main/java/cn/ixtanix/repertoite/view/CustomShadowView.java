/*
 * Draws a black rounded rectangle with a gray drop shadow, sized in dp. The constructor prepares
 * the paint and turns on software rendering; onDraw adds the shadow and draws the shape, unless a
 * handler in the static field takes over.
 */
package cn.ixtanix.repertoite.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import cn.ixtanix.common.util.DensityUtil;

public class CustomShadowView extends View {
    public static transient IpChange $ipChange;
    private Paint mPaint;
    public Context mContext;

    public CustomShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mPaint = new Paint();
        mPaint.setColor(Color.BLACK);
        // Shadow layers on non-text shapes may not render with hardware acceleration.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange change = $ipChange;
        // An installed handler gets the view and canvas and replaces all drawing.
        if (change != null) {
            change.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);
        mPaint.setShadowLayer(10, 15, 15, Color.GRAY);
        // The 130 by 170 dp size is converted to pixels, but the corner radius of 75 is in raw
        // pixels and does not scale.
        canvas.drawRoundRect(new RectF(0, 0, DensityUtil.dip2px(mContext, 130), DensityUtil.dip2px(mContext, 170)), 75, 75, mPaint);
    }

    /**
     * Hot-patch entry point that routes super calls by method signature.
     */
    public static Object ipc$super(CustomShadowView view, String s, Object... os) throws InstantReloadException {
        switch (s.hashCode()) {
            case -1117127205:
                view.super$onDraw((Canvas) os[0]);
                return null;
            // Unknown signatures throw, naming the string, its hash and this class.
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "cn/ixtanix/repertoite/view/CustomShadowView"));
        }
    }

    /**
     * Lets outside code reach View's onDraw through this view.
     */
    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
