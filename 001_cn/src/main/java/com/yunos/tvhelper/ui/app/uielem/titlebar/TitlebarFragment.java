/*
 * Hosts the titlebar layout and places BaseTitleElem fragments into its fixed slots. onInflate
 * reads the size, style, divider and background from XML attributes. onViewCreated passes the
 * height and divider to the TitlebarView root and sets the background. setElemAt commits a child
 * fragment into a slot's view id and records it in mElems, which haveElemAt, the slot getters and
 * removeElemAt all read. onDestroyView empties that map, so after the view is recreated the
 * getters find nothing until elements are set again.
 */
package com.yunos.tvhelper.ui.app.uielem.titlebar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.lego.LegoApp;
import com.yunos.tvhelper.ui.app.UiAppDef.TitlebarDividerStyle;
import com.yunos.tvhelper.ui.app.UiAppDef.TitlebarRoomId;
import com.yunos.tvhelper.ui.app.UiAppDef.TitlebarSize;
import com.yunos.tvhelper.ui.app.UiAppDef.TitlebarStyle;
import com.yunos.tvhelper.ui.app.activity.BaseFragment;

import java.util.HashMap;

public class TitlebarFragment extends BaseFragment {
    private Drawable mTitlebarBg;
    private TitlebarSize mTitlebarSize = TitlebarSize.DEFAULT;
    private TitlebarStyle mTitlebarStyle = TitlebarStyle.DEFAULT;
    private TitlebarDividerStyle mTitlebarDividerStyle = TitlebarDividerStyle.DEFAULT;
    /**
     * Maps each slot to the element placed there, one entry per slot; setElemAt's assertion
     * rejects a second element in the same slot.
     */
    private HashMap<TitlebarRoomId, BaseTitleElem> mElems = new HashMap<>();

    private String tag() {
        return LogEx.tag(this);
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);

        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitlebarFragment);

            // The attribute's integer is used as the enum ordinal, so 0 picks the first constant.
            // A missing attribute yields -1 and leaves the field's default in place.
            int val = a.getInt(R.styleable.TitlebarFragment_titlebarSize, -1);
            if (0 <= val) {
                mTitlebarSize = TitlebarSize.values()[val];
            }

            val = a.getInt(R.styleable.TitlebarFragment_titlebarStyle, -1);
            if (0 <= val) {
                mTitlebarStyle = TitlebarStyle.values()[val];
            }

            val = a.getInt(R.styleable.TitlebarFragment_titlebarDividerStyle, -1);
            if (0 <= val) {
                mTitlebarDividerStyle = TitlebarDividerStyle.values()[val];
            }


            mTitlebarBg = a.getDrawable(R.styleable.TitlebarFragment_titlebarBg);
            a.recycle();
        }

        // Covers both a missing titlebarBg attribute and having no attributes at all, so the
        // background is never left unset.
        if (null == mTitlebarBg) {
            mTitlebarBg = this.getResources().getDrawable(R.drawable.titlebar_default_bg);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.titlebar_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the DEFAULT and LARGE sizes map to a height. TitlebarView asserts a positive height
        // in onMeasure, and this call supplies it before the first measure.
        if (TitlebarSize.DEFAULT == mTitlebarSize) {
            view(TitlebarView.class).setTitlebarHeight(getResources().getDimensionPixelSize(R.dimen.titlebar_height));
        } else if (TitlebarSize.LARGE == mTitlebarSize) {
            view(TitlebarView.class).setTitlebarHeight(getResources().getDimensionPixelSize(R.dimen.titlebar_height_large));
        } else {
            AssertEx.check(false);
        }

        // With NO_DIVIDER the view keeps no divider drawable, so its onDraw draws nothing extra.
        if (TitlebarDividerStyle.DEFAULT == mTitlebarDividerStyle) {
            view(TitlebarView.class).setTitlebarDivider(getResources().getDrawable(R.drawable.divider_default));
        } else if (TitlebarDividerStyle.NO_DIVIDER == mTitlebarDividerStyle) {
            // nop
        } else {
            AssertEx.check(false);
        }

        view().setBackgroundDrawable(mTitlebarBg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, haveElemAt returns false for every slot and the slot getters assert until
        // setElemAt is called again.
        mElems.clear();
    }

    @NonNull
    public TitlebarStyle style() {
        AssertEx.check(null != mTitlebarStyle);
        return mTitlebarStyle;
    }

    @SuppressLint("CommitTransaction")
    public TitlebarFragment setElemAt(BaseTitleElem elem, TitlebarRoomId emRoomId) {
        AssertEx.check(null != elem);
        AssertEx.check("duplicated set elem at " + emRoomId, !haveElemAt(emRoomId));
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        ft = ft.replace(emRoomId.mViewId, elem);

        // commit throws IllegalStateException when the host's state has already been saved. That
        // failure is only logged, and the element is still recorded in mElems below.
        try {
            ft.commit();
        } catch (IllegalStateException e) {
            LogEx.e(tag(), "IllegalArgumentException: " + e.toString() + ", fragment stat: " + stat());
        }

        mElems.put(emRoomId, elem);
        return this;
    }

    @SuppressLint("CommitTransaction")
    public void removeElemAt(TitlebarRoomId emRoomId) {
        // The fragment is found by the slot's view id in the child fragment manager, not through
        // mElems. If none is there, only the map entry is dropped.
        BaseTitleElem fragment = (BaseTitleElem)getChildFragmentManager().findFragmentById(emRoomId.mViewId);
        FragmentTransaction ft;

        if (null != fragment) {
            ft = getChildFragmentManager().beginTransaction();
            ft = ft.remove(fragment);

            try {
                ft.commit();
            } catch (IllegalStateException e) {
                LogEx.e(tag(), "IllegalArgumentException: " + e.toString() + ", fragment stat: " + stat());
            }
        }

        mElems.remove(emRoomId);
    }

    public boolean haveElemAt(TitlebarRoomId emRoomId) {
        return mElems.containsKey(emRoomId);
    }

    @NonNull
    public <T extends BaseTitleElem> T center(Class<T> clazz) {
        return elemAt(TitlebarRoomId.CENTER, clazz);
    }

    @NonNull
    public <T extends BaseTitleElem> T l1(Class<T> clazz) {
        return elemAt(TitlebarRoomId.LEFT_1, clazz);
    }

    @NonNull
    public <T extends BaseTitleElem> T l2(Class<T> clazz) {
        return elemAt(TitlebarRoomId.LEFT_2, clazz);
    }

    @NonNull
    public <T extends BaseTitleElem> T l3(Class<T> clazz) {
        return elemAt(TitlebarRoomId.LEFT_3, clazz);
    }

    @NonNull
    public <T extends BaseTitleElem> T r1(Class<T> clazz) {
        return elemAt(TitlebarRoomId.RIGHT_1, clazz);
    }

    @NonNull
    public <T extends BaseTitleElem> T r2(Class<T> clazz) {
        return elemAt(TitlebarRoomId.RIGHT_2, clazz);
    }

    @NonNull
    public <T extends BaseTitleElem> T r3(Class<T> clazz) {
        return elemAt(TitlebarRoomId.RIGHT_3, clazz);
    }

    /**
     * Adds the element gap as a margin: LEFT_2 and LEFT_3 get a left margin, RIGHT_2 and RIGHT_3
     * get a right margin, and any other slot fails the assertion. The view must exist, since the
     * slot view is looked up under view().
     */
    public TitlebarFragment requestMargin(TitlebarRoomId emRoomId) {
        View v = view().findViewById(emRoomId.mViewId);
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

        if (TitlebarRoomId.LEFT_2 == emRoomId || TitlebarRoomId.LEFT_3 == emRoomId) {
            p.leftMargin = LegoApp.ctx().getResources().getDimensionPixelSize(R.dimen.titlebar_elem_gap);
        } else if (TitlebarRoomId.RIGHT_2 == emRoomId || TitlebarRoomId.RIGHT_3 == emRoomId) {
            p.rightMargin = LegoApp.ctx().getResources().getDimensionPixelSize(R.dimen.titlebar_elem_gap);
        } else {
            AssertEx.check("cannot set margin to " + emRoomId, false);
        }

        return this;
    }

    @NonNull
    private <T extends BaseTitleElem> T elemAt(TitlebarRoomId emRoomId,
                                               Class<T> clazz) {
        // An empty slot fails the assertion, and an element of another type makes clazz.cast throw
        // ClassCastException.
        BaseTitleElem elem = mElems.get(emRoomId);
        AssertEx.check("no elem at " + emRoomId, null != elem);

        return clazz.cast(elem);
    }

}
