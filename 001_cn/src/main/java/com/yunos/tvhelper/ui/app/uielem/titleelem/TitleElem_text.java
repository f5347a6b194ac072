/*
 * A title-bar element that shows a clickable text label whose color follows the titlebar style.
 * Text and a click listener set before the view exists are kept in fields. onViewCreated sets the
 * color, applies those stored values and then clears them. Once the view exists, the setters write
 * to it directly.
 */
package com.yunos.tvhelper.ui.app.uielem.titleelem;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogTagUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.ui.app.uielem.titlebar.BaseTitleElem;

public class TitleElem_text extends BaseTitleElem {

    private String tag() {
        return LogTagUtil.tagOf(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.titleelem_text, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // DARK and DARK_2 both use the dark2 color list. Any other style fails the check.
        if (UiAppDef.TitlebarStyle.DEFAULT == titlebar().style()) {
            view(TextView.class).setTextColor(getResources().getColorStateList(R.color.textcolor_title_default));
        } else if (UiAppDef.TitlebarStyle.DARK == titlebar().style()) {
            view(TextView.class).setTextColor(getResources().getColorStateList(R.color.textcolor_title_dark2));
        } else if (UiAppDef.TitlebarStyle.DARK_2 == titlebar().style()) {
            view(TextView.class).setTextColor(getResources().getColorStateList(R.color.textcolor_title_dark2));
        } else {
            AssertUtil.check(false);

        }

        // Stored values are replayed through the public setters, which now see the view and write
        // to it.
        if (StrUtil.isValidStr(mText)) {
            setText(mText);
            mText = null;
        }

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
     * Rejects text that StrUtil does not accept, unlike TitleElem_title, which puts a placeholder
     * in its place.
     */
    public void setText(String text) {
        AssertUtil.check(StrUtil.isValidStr(text));
        if (stat().haveView()) {
            view(TextView.class).setText(text);
        } else {
            mText = text;
        }
    }

    /**
     * Overrides the base version so that a listener set early is held until the view exists. Null
     * is rejected.
     */
    @Override
    public void setClickListener(View.OnClickListener listener) {
        AssertUtil.check(null != listener);
        if (stat().haveView()) {
            view().setOnClickListener(listener);
        } else {
            mClickListener = listener;
        }
    }

    private String mText;
    private View.OnClickListener mClickListener;

}
