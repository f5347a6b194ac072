/*
 * Draws one message entry onto a canvas it is handed: a stretched background bitmap, an icon and a
 * line of white text. The constructor converts fixed dp sizes to pixels and decodes both
 * backgrounds and the icon once, so each draw only works out positions from the given top offset.
 * drawOnCanvas picks the background by the inherited isSelected flag. getItemHeight reports the
 * row height, and clicks do nothing.
 */
package cn.ixtanix.homepage.ui.widgets.dynamicinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.ixtanix.homepage.R;
import cn.ixtanix.homepage.util.UIUtils;

/**
 * explanation： 弹幕条目
 *
 */
public class DynamicInfoChildView extends DynamicInfoView.DynamicInfo{

    private Context mAc;
    private int mBgHeight = 0;
    private int mMessageMarginTop = 0;
    private int mMarginLeft = 0;
    private String mMessage = "";
    private Paint mMessagePaint, mSelectedMessagePaint;
    private Bitmap mInvestBgBitmap, mWithdrawBgBitmap, iconBitmap;
    private Paint mInfoBgPaint;
    private int resId;
    private int mItemHeight = 0;// 这个是此item的高度

    /**
     * dm must be non-null, and dm.msg must be non-null for drawOnCanvas, which calls
     * mMessage.length(). entity goes straight to the superclass.
     */
    public DynamicInfoChildView(final Context ac, String entity, DynamicChildBean dm){
        super(entity);
        mAc = ac;
        mMessage = dm.msg;
        resId=dm.redId;
        mItemHeight = UIUtils.dip2px(mAc, 35);
        mBgHeight = UIUtils.dip2px(mAc, 25);
        mMarginLeft = UIUtils.dip2px(mAc, 25);
        mMessageMarginTop = UIUtils.dip2px(mAc, 2);
        mMessagePaint = new Paint();
        mSelectedMessagePaint = new Paint();
        mInfoBgPaint = new Paint();
        // setColor below replaces this alpha, since Color.WHITE carries full alpha, so the text
        // paint ends up opaque.
        mMessagePaint.setAlpha(0);
        mInfoBgPaint.setAlpha(0);
        mMessagePaint.setColor(Color.WHITE);
        mSelectedMessagePaint.setColor(Color.WHITE);
        mMessagePaint.setTextSize(UIUtils.dip2px(mAc, 11));
        mSelectedMessagePaint.setTextSize(UIUtils.dip2px(mAc, 11));
        final BitmapFactory.Options ops = new BitmapFactory.Options();
        ops.inPurgeable = true;
        ops.inInputShareable = true;
        // RGB_565 uses two bytes per pixel and has no alpha channel. The icon below is decoded
        // without these options, so it keeps the default config.
        ops.inPreferredConfig = Bitmap.Config.RGB_565;
        mInvestBgBitmap = BitmapFactory.decodeResource(mAc.getResources(), R.drawable.homepage_danmu_normal, ops);
        mWithdrawBgBitmap = BitmapFactory.decodeResource(mAc.getResources(), R.drawable.homepage_danmu_selected, ops);
        iconBitmap = BitmapFactory.decodeResource(mAc.getResources(), resId);

    }

    @Override
    protected void drawOnCanvas(Canvas canvas, int top) {
        // Alpha grows with how far down the canvas the entry's lower edge sits, capped at 255. For
        // example, a 70 px item with top 100, a 4 px margin and canvas height 348 gives
        // 174/348*255 = 127.
        int alpha = (int) (0 + ((float) (mItemHeight + top + mMessageMarginTop) / canvas
                .getHeight()) * 1.0f * 255f);
        if (alpha > 255) {
            alpha = 255;
        }

        mSelectedMessagePaint.setAlpha(alpha);
        if (!isSelected) {
            if (mInvestBgBitmap != null) {
                // The rect spans from top+mItemHeight - mBgHeight + mMessageMarginTop down to
                // top+mItemHeight, so it is 25dp-2dp = 23dp tall. Its width is the message length
                // plus three, times 11dp; for example, 10 characters give 143dp.
                canvas.drawBitmap(mInvestBgBitmap, null, new Rect(0, top - mBgHeight + mItemHeight + mMessageMarginTop, (mMessage.length() + 3) * UIUtils.dip2px(mAc, 11), top + mItemHeight), mInfoBgPaint);
            }
        } else {
            if (mWithdrawBgBitmap != null) {
                canvas.drawBitmap(mWithdrawBgBitmap, null, new Rect(0, top - mBgHeight + mItemHeight + mMessageMarginTop, (mMessage.length() + 3) * UIUtils.dip2px(mAc, 11), top + mItemHeight), mInfoBgPaint);
            }
        }
        // The offsets 13 and 11 are raw pixels, not dp, so the icon's place relative to the
        // dp-scaled text shifts between screen densities.
        canvas.drawBitmap(iconBitmap,13, top +mBgHeight / 2+11, mMessagePaint);
        // This is the text baseline: the item's bottom plus the margin, less a third of the
        // background height (integer division) and 6 raw pixels.
        canvas.drawText(mMessage, mMarginLeft, top - mBgHeight / 3 -6+ mItemHeight + mMessageMarginTop, mMessagePaint);

    }


    @Override
    protected int getItemHeight(Context ac) {
        // The 5 is in pixels, not dp.
        return mItemHeight-5;
    }

    @Override
    protected void onClick(Object obj) {
    }
}
