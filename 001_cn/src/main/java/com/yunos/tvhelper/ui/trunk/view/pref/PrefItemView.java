/*
 * A clickable preference row built from the pref_item layout. Its key, icon and name come from XML
 * attributes read in the constructor, and onFinishInflate binds the icon and name to the inflated
 * children and finds the widget container. A subclass or caller may then put exactly one widget
 * into that container with setWgt and fetch it back with wgt. Clicks go first to the overridable
 * onPrefItemClicked hook and then to the one external listener, but only while a fragment is
 * attached through the fragment event callbacks.
 */
package com.yunos.tvhelper.ui.trunk.view.pref;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.ui.app.activity.BaseFragment;
import com.yunos.tvhelper.ui.trunk.UiTrunkDef;

public class PrefItemView extends FrameLayout implements UiAppDef.IFragmentEvtListener {

    /**
     * Guards onFinishInflate so the binding runs only once per instance.
     */
    private boolean mOnFinishInflateCalled;

    /**
     * Non-null between onFragmentViewCreated and onFragmentDestroyView; clicks are ignored
     * whenever it is null.
     */
    protected BaseFragment mFragment;

    private String mPrefKey;
    private Drawable mPrefIcon;
    private String mPrefName;
    private ViewGroup mPrefWgtContainer;

    private UiTrunkDef.IPrefItemClickListener mPrefItemClickListener;

    public PrefItemView(Context context) {
        super(context);
        constructor(null);
    }

    public PrefItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructor(attrs);
    }

    public PrefItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        constructor(attrs);
    }

    /**
     * Shared by all three constructors. Without attrs, as for rows built in code, the key, icon
     * and name stay null.
     */
    private void constructor(AttributeSet attrs) {
        if (null != attrs) {
            final TypedArray a = getContext().obtainStyledAttributes(attrs,
                    R.styleable.PrefItem);
            mPrefKey = a.getString(R.styleable.PrefItem_prefKey);
            mPrefIcon = a.getDrawable(R.styleable.PrefItem_prefIcon);
            mPrefName = a.getString(R.styleable.PrefItem_prefName);
            // A TypedArray must be recycled once its values are read.
            a.recycle();
        }

        setBackgroundResource(R.drawable.app_content_only_pressed_selector);
        setOnClickListener(mClickListener);

        // Children are inflated into this view here, so onFinishInflate can find them by id.
        LayoutInflater.from(getContext()).inflate(R.layout.pref_item, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (mOnFinishInflateCalled) {
            return;
        }
        mOnFinishInflateCalled = true;

        final ImageView ivIcon = (ImageView) findViewById(R.id.pref_item_icon);
        if (null != mPrefIcon) {
            ivIcon.setImageDrawable(mPrefIcon);
        } else {
            // With no icon attribute, the icon slot is removed from layout rather than left as
            // empty space.
            ivIcon.setVisibility(GONE);
        }

        final TextView tvName = (TextView) findViewById(R.id.pref_item_name);
        // Without a name, the text view keeps whatever text the layout gives it.
        if (StrUtil.isValidStr(mPrefName)) {
            tvName.setText(mPrefName);
        }

        mPrefWgtContainer = (ViewGroup) findViewById(R.id.pref_item_wgt);
        // The container must start empty, because setWgt accepts a widget only into an empty
        // container.
        AssertEx.check((0 == mPrefWgtContainer.getChildCount()));
    }

    @Override
    public void onFragmentViewCreated(BaseFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onFragmentDestroyView(BaseFragment fragment) {
        mFragment = null;
    }

    @Override
    public void onFragmentResume(BaseFragment fragment) {

    }

    @Override
    public void onFragmentPause(BaseFragment fragment) {

    }

    public String key() {
        // Asserts that a key was given through the prefKey attribute; rows built without attrs
        // have none.
        AssertEx.checkWithMsg("no pref key", StrUtil.isValidStr(mPrefKey));
        return mPrefKey;
    }

    public void setWgt(int layoutResId) {
        AssertEx.checkWithMsg("duplicated set wgt", 0 == mPrefWgtContainer.getChildCount());
        // Needs onFinishInflate to have run first, since mPrefWgtContainer is found there.
        inflate(getContext(), layoutResId, mPrefWgtContainer);
    }

    @NonNull
    public <T extends View> T wgt(Class<T> wgtClass) {
        // Returns the single widget placed by setWgt. wgtClass.cast throws ClassCastException if
        // that widget is of another type.
        AssertEx.checkWithMsg("should have one and only one wgt", (1 == mPrefWgtContainer.getChildCount()));
        return wgtClass.cast(mPrefWgtContainer.getChildAt(0));
    }

    public void setPrefItemClickListener(UiTrunkDef.IPrefItemClickListener l) {
        AssertEx.check(null != l);
        // Only one listener per row is allowed; a second call trips this check instead of
        // replacing the first listener.
        AssertEx.checkWithMsg("duplicated called", (null == mPrefItemClickListener));
        mPrefItemClickListener = l;
    }

    /**
     * Hook for subclasses, run before the external listener on each click accepted while a
     * fragment is attached.
     */
    protected void onPrefItemClicked() {
        // default do nothing
    }

    private OnClickListener mClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            AssertEx.check((v == PrefItemView.this));

            if (null != mFragment) {
                onPrefItemClicked();

                if (null != mPrefItemClickListener) {
                    mPrefItemClickListener.onPrefItemClicked(PrefItemView.this);
                }
            }
        }

    };

    private String tag() {
        return LogEx.tag(this);
    }

}
