/*
 * Dialog body view with a title, a swappable message area and a DlgBtnsView button row, each
 * looked up by id once inflation finishes. Setters return this for chaining, and they rely on
 * those lookups, so they work only after inflation. The message area holds one child: either a
 * layout chosen by the caller or a default text layout that setMsg inflates on first use. In
 * landscape the width is forced to the display's height.
 */
package com.yunos.tvhelper.ui.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;

public class AppDlgView extends LinearLayout {
    private String tag() {
        return LogEx.tag(this);
    }

    /**
     * Reused buffer for the display size, so onMeasure allocates no Point.
     */
    private Point mScreenSizePt = new Point();
    private TextView mTitleView;
    private ViewGroup mMsgContainer;
    /**
     * True only while the message area holds the default text layout, and setMsgLayout clears it.
     */
    private boolean mHasMsgTextView;
    private DlgBtnsView mBtnsView;
    private boolean mOnFinishInflateCalled;

    public AppDlgView(Context context) {
        super(context);
        this.constructor();
    }

    public AppDlgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.constructor();
    }

    public AppDlgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.constructor();
    }

    private void constructor() {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The guard makes the lookups run once even if onFinishInflate is called again.
        if (!mOnFinishInflateCalled) {
            mOnFinishInflateCalled = true;

            mTitleView = (TextView) this.findViewById(R.id.dlg_title);
            mMsgContainer = (ViewGroup) this.findViewById(R.id.dlg_content);
            mBtnsView = (DlgBtnsView) this.findViewById(R.id.dlg_btns);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // in landscape, the dialog width is fixed to the screen height
        if (Configuration.ORIENTATION_LANDSCAPE == this.getResources().getConfiguration().orientation) {
            ((Activity) this.getContext()).getWindowManager().getDefaultDisplay().getSize(mScreenSizePt);
            // For example, a 1920x1080 landscape display gives an exact width of 1080 px whatever
            // the parent asked for. The cast requires the view's context to be an Activity.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mScreenSizePt.y, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public AppDlgView setTitle(String title) {
        mTitleView.setText(title);
        return this;
    }

    public AppDlgView setTitle(int resId) {
        return this.setTitle(this.getContext().getString(resId));
    }

    public AppDlgView setMsgLayout(int layoutResId) {
        mMsgContainer.removeAllViews();
        // Inflating with a root attaches the layout inside the container, and clearing first keeps
        // it at the single child that msgView asserts.
        inflate(mMsgContainer.getContext(), layoutResId, mMsgContainer);
        mHasMsgTextView = false;
        return this;
    }

    public AppDlgView setMsg(CharSequence msg) {
        // Repeated calls reuse the existing text view, and the text layout is inflated only when
        // nothing was set or a custom layout replaced it.
        if (!mHasMsgTextView) {
            this.setMsgLayout(R.layout.dlg_msg_text);
            mHasMsgTextView = true;
        }

        this.msgView(TextView.class).setText(msg);
        return this;
    }

    public AppDlgView setMsg(int resId) {
        return this.setMsg(this.getContext().getString(resId));
    }

    public <T extends View> T msgView(Class<T> cls) {
        // Zero children means no layout was set yet, and cls.cast throws ClassCastException if the
        // child is not of the requested type.
        AssertEx.check("have you set content view?", 1 == mMsgContainer.getChildCount());
        return cls.cast(mMsgContainer.getChildAt(0));
    }

    public View msgView() {
        return this.msgView(View.class);
    }

    public DlgBtnsView btns() {
        return mBtnsView;
    }
}
