/*
 * Builds a row or column of up to three dialog buttons from a set of DlgBtnId entries. Calls go in
 * order: reset (also run by the constructor), then the orientation, button, highlight and listener
 * setters, then doInflate once, which creates the views and locks changes until the next reset.
 * Each button view is tagged with its DlgBtnId, so one shared click listener maps a click back to
 * its ButtonInfo and forwards the id and attachment to the registered IDlgBtnsClickListener.
 * Subclasses change how a highlight looks through processHighlightedButton.
 */
package com.yunos.tvhelper.ui.app.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.tvhelper.ui.app.dialog.DlgDef.DlgBtnId;
import com.yunos.tvhelper.ui.app.dialog.DlgDef.IDlgBtnsClickListener;

import java.util.HashMap;

public class DlgBtnsView extends LinearLayout {
    private String tag() {
        return LogEx.tag(this);
    }

    /**
     * Each entry pairs item and divider layouts with the placement order of ids: horizontal puts
     * POSITIVE last and vertical puts it first.
     */
    private enum DlgBtnsOrient {
        HORIZONTAL(R.layout.dlg_btns_h_item, R.layout.dlg_btns_h_divider,
                DlgBtnId.THIRD, DlgBtnId.NEGATIVE, DlgBtnId.POSITIVE),

        VERTICAL(R.layout.dlg_btns_v_item, R.layout.dlg_btns_v_divider,
                DlgBtnId.POSITIVE, DlgBtnId.NEGATIVE, DlgBtnId.THIRD),

        YK_HORIZONTAL(R.layout.yk_dlg_btns_h_item, R.layout.yk_dlg_btns_h_divider,
                DlgBtnId.THIRD, DlgBtnId.NEGATIVE, DlgBtnId.POSITIVE),

        YK_VERTICAL(R.layout.yk_dlg_btns_v_item, R.layout.yk_dlg_btns_v_divider,
                DlgBtnId.POSITIVE, DlgBtnId.NEGATIVE, DlgBtnId.THIRD),;

        public final int mBtnItemResId, mBtnDividerResId;
        public final DlgBtnId[] mBtnIds;

        private DlgBtnsOrient(int itemResId, int dividerResId, DlgBtnId ... ids) {
            mBtnItemResId = itemResId;
            mBtnDividerResId = dividerResId;
            mBtnIds = ids;
        }
    }

    /**
     * There is one of these per button that has been set, and attachment is handed back unchanged
     * on click.
     */
    protected class ButtonInfo {
        public DlgBtnId buttonId;
        public String text;
        public boolean highlighted;
        public Object attachment;
    }

    /**
     * Keyed by id, so setting the same id twice replaces the earlier entry.
     */
    private HashMap<DlgBtnId, ButtonInfo> mBtns = new HashMap<DlgBtnId, ButtonInfo>();

    /**
     * True from reset until doInflate, and every setter asserts it.
     */
    private boolean mAllowModify;
    private DlgBtnsOrient mOrient;
    private IDlgBtnsClickListener mClickListener;
    private boolean mOnFinishInflateCalled;

    public DlgBtnsView(Context context) {
        super(context);
        this.constructor();
    }

    public DlgBtnsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.constructor();
    }

    public DlgBtnsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.constructor();
    }

    private void constructor() {
        this.reset();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (!mOnFinishInflateCalled) {
            mOnFinishInflateCalled = true;
        }
    }

    public DlgBtnsView reset() {
        // This is unlocked first because setBtnsOrient below asserts mAllowModify.
        mAllowModify = true;
        this.removeAllViews();
        mBtns.clear();
        // After every reset the orientation is the plain horizontal one.
        this.setBtnsOrient(true);
        mClickListener = null;

        return this;
    }

    /**
     * Sets both the enum (layouts and order) and the LinearLayout orientation so the two match.
     */
    public DlgBtnsView setBtnsOrient(boolean isHorizontal) {
        AssertEx.check("cannot modify now", mAllowModify);
        if (isHorizontal) {
            mOrient = DlgBtnsOrient.HORIZONTAL;
            this.setOrientation(HORIZONTAL);
        } else {
            mOrient = DlgBtnsOrient.VERTICAL;
            this.setOrientation(VERTICAL);
        }
        return this;
    }

    public DlgBtnsView setYKBtnsOrient(boolean isHorizontal) {
        AssertEx.check("cannot modify now", mAllowModify);
        if (isHorizontal) {
            mOrient = DlgBtnsOrient.YK_HORIZONTAL;
            this.setOrientation(HORIZONTAL);
        } else {
            mOrient = DlgBtnsOrient.YK_VERTICAL;
            this.setOrientation(VERTICAL);
        }
        return this;
    }

    public DlgBtnsView setBtn(DlgBtnId id, int textResId, Object attachment) {
        return this.setBtn(id, this.getContext().getString(textResId), attachment);
    }

    /**
     * A fresh ButtonInfo replaces any existing entry, which drops a highlight set earlier for that
     * id.
     */
    public DlgBtnsView setBtn(DlgBtnId id, String text, Object attachment) {
        AssertEx.check(null != id);
        AssertEx.check("cannot modify now", mAllowModify);

        final ButtonInfo btnInfo = new ButtonInfo();
        btnInfo.buttonId = id;
        btnInfo.text = text;
        btnInfo.attachment = attachment;

        mBtns.put(id, btnInfo);
        return this;
    }

    public DlgBtnsView setHighlightedBtn(DlgBtnId id) {
        AssertEx.check(null != id);
        AssertEx.check("cannot modify now", mAllowModify);
        // Must follow setBtn for the same id, and a later setBtn for that id clears the flag.
        AssertEx.check(mBtns.containsKey(id));
        mBtns.get(id).highlighted = true;
        return this;
    }

    public DlgBtnsView setClickListener(IDlgBtnsClickListener listener) {
        AssertEx.check(null != listener);
        AssertEx.check("cannot modify now", mAllowModify);
        mClickListener = listener;
        return this;
    }

    private OnClickListener mBtnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the DlgBtnId set in doInflate, and a click is ignored when no entry
            // matches or no listener is set.
            final ButtonInfo info = mBtns.get(v.getTag());
            if ((null != info) && (null != mClickListener)) {
                mClickListener.onDlgBtnClicked(DlgBtnsView.this, info.buttonId, info.attachment);
            }
        }
    };

    public DlgBtnsView doInflate() {
        // A second call fails here when the first one added buttons, and the next check catches a
        // repeat after a call that added none.
        AssertEx.check("have you reset before?", 0 == this.getChildCount());
        AssertEx.check("duplicated called", mAllowModify);
        mAllowModify = false;

        if (!mBtns.isEmpty()) {
            // buttons are laid out in the order given by the current orientation, with dividers between them
            for (DlgBtnId id : mOrient.mBtnIds) {
                final ButtonInfo info = mBtns.get(id);
                if (null != info) {
                    // A divider goes before every button except the first. For example, with
                    // POSITIVE and THIRD set horizontally, the children are THIRD, a divider, then
                    // POSITIVE.
                    if (this.getChildCount() > 0) {
                        inflate(this.getContext(), mOrient.mBtnDividerResId, this);
                    }

                    inflate(this.getContext(), mOrient.mBtnItemResId, this);
                    // The newest child is the item just attached, and its layout root must be a
                    // TextView for this cast.
                    final TextView btn = (TextView) this.getChildAt(this.getChildCount() - 1);
                    btn.setTag(id);
                    btn.setText(info.text);
                    this.processHighlightedButton(btn, info.highlighted);

                    btn.setOnClickListener(mBtnClickListener);
                }
            }
        }

        return this;
    }

    /**
     * By default a highlight is shown as bold text, and every other button is reset to the normal
     * typeface.
     */
    protected void processHighlightedButton(TextView button, boolean highlighted) {
        button.setTypeface(highlighted ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
