/*
 * A titlebar element fragment whose click listener can be set before its view exists.
 * setClickListener stores the listener until onViewCreated applies it to the root view and drops
 * the stored copy. titlebar() reaches the page's TitlebarFragment through page().
 */
package com.yunos.tvhelper.ui.app.uielem.titlebar;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.tvhelper.ui.app.activity.BaseFragment;

public class BaseTitleElem extends BaseFragment {
    private View.OnClickListener mClickListener;

    private String tag() {
        return LogEx.tag(this);
    }

    protected TitlebarFragment titlebar() {
        return page().titlebar();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (null != mClickListener) {
            setClickListener(mClickListener);
            mClickListener = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * A null listener fails the assertion. Once the view exists, the listener goes straight onto
     * the root view and nothing is stored.
     */
    public void setClickListener(View.OnClickListener listener) {
        AssertEx.check(null != listener);

        if (stat().haveView()) {
            view().setOnClickListener(listener);
        } else {
            mClickListener = listener;
        }
    }
}
