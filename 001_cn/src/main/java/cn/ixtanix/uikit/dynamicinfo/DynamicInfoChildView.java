/*
 * Draws one danmaku line as its snapshot bitmap, placed 120dp left of the screen's right edge and
 * faded by how far down the canvas it sits, by overriding drawOnCanvas and getItemHeight of
 * DynamicInfoView.DynamicInfo.
 */
package cn.ixtanix.uikit.dynamicinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import cn.ixtanix.homepage.ui.widgets.dynamicinfo.DynamicInfoView;
import cn.ixtanix.uikit.util.UIUtils;

public class DynamicInfoChildView extends DynamicInfoView.DynamicInfo {

    //展示的文本
    private Paint mMessagePaint;

    //展示的背景
    private Paint mInfoBgPaint;

    private int mItemHeight;
    private int mMessageMarginTop;
    private Context mAc;
    private Bitmap iconBitmap;

    private Paint mSelectedMessagePaint;

    /** One line showing the bean's snapshot bitmap, as tall as the bitmap plus a top margin. */
    public DynamicInfoChildView(Context ac, String entity, DynamicChildBean bean) {
        super(entity);
        mAc = ac;
        iconBitmap = bean.bitmap;
        mMessageMarginTop = UIUtils.dip2px(ac, 2);
        // Stored height is bitmap height plus margin plus 5px; getItemHeight removes the 5px
        // again.
        mItemHeight = iconBitmap.getHeight() + mMessageMarginTop + 5;
        mMessagePaint = new Paint();
        mInfoBgPaint = new Paint();
        mSelectedMessagePaint = new Paint();
    }

    @Override
    protected void drawOnCanvas(Canvas canvas, int top) {

        // fade in as the item moves down the canvas
        int alpha = Math.min(255, (int) (0.0f + (float) (mItemHeight + top + mMessageMarginTop) / canvas.getHeight() * 1.0f * 255.0f));

        // Alpha grows with depth: canvas 1000px, item height 54, margin 4, top 200 gives
        // 258/1000·255 = 65, capped at 255.
        mMessagePaint.setAlpha(alpha);
        mInfoBgPaint.setAlpha(alpha);
        mSelectedMessagePaint.setAlpha(alpha);

        // Drawing a recycled bitmap throws, so the line is skipped instead.
        if (!iconBitmap.isRecycled()) {
            canvas.drawBitmap(iconBitmap, UIUtils.getScreenWidth(mAc) - iconBitmap.getWidth() - UIUtils.dip2px(mAc, 120.0f), top,
                    mMessagePaint);
        }
    }

    @Override
    protected int getItemHeight(Context ac) {
        return mItemHeight - 5;
    }

    @Override
    protected void onClick(Object obj) {
    }
}
