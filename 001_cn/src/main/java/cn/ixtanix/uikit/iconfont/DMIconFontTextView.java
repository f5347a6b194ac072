package cn.ixtanix.uikit.iconfont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示 iconfont 字形的 TextView: 在窗口上时引用 DMIconFontUtils 共享的字体, 离开窗口时释放引用.
 */
public class DMIconFontTextView extends TextView {

    public DMIconFontTextView(Context context) {
        this(context, null);
    }

    public DMIconFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DMIconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyIconfont();
    }

    private void applyIconfont() {
        Typeface iconfont = DMIconFontUtils.refer(this);
        if (iconfont != null) {
            setTypeface(iconfont);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyIconfont();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DMIconFontUtils.unRefer(this);
    }
}
