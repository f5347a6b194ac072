/*
 * A title-bar element holding a TitleElemView_title, with title text, a text color chosen by the
 * titlebar style, a click listener and optional side images. Each setter either writes to the view
 * if it exists or stores the value in a pending field or flag. onViewCreated sets the color first,
 * then replays the stored values through the same setters and clears them.
 */
package com.yunos.tvhelper.ui.app.uielem.titleelem;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogTagUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.ui.app.uielem.titlebar.BaseTitleElem;

public class TitleElem_title extends BaseTitleElem {

    private String tag() {
        return LogTagUtil.tagOf(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.titleelem_title, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mUseDefault forces the default color for any style, so setbUseDefault must be called
        // before the view is created to have effect. DARK also gets the default color; only DARK_2
        // uses the dark2 list, and an unknown style fails the check.
        if (UiAppDef.TitlebarStyle.DEFAULT == titlebar().style() || mUseDefault) {
            view(TitleElemView_title.class).setTitleColor(R.color.textcolor_title_default);
        } else if (UiAppDef.TitlebarStyle.DARK == titlebar().style()) {
            view(TitleElemView_title.class).setTitleColor(R.color.textcolor_title_default);
        } else if (UiAppDef.TitlebarStyle.DARK_2 == titlebar().style()) {
            view(TitleElemView_title.class).setTitleColor(R.color.textcolor_title_dark2);
        } else {
            AssertUtil.check(false);

        }

        if (StrUtil.isValidStr(mTitle)) {
            setTitle(mTitle);
            mTitle = null;
        }

        if (null != mClickListener) {
            setClickListener(mClickListener);
            mClickListener = null;
        }

        // Separate flags are needed because any int is a valid request, including -1, which hides
        // the image. The id alone therefore cannot mark a pending call.
        if (mNeedSetLeftImg) {
            setLeftImg(mLeftDrawableResId);
            mNeedSetLeftImg = false;
        }

        if(mNeedSetRightImg) {
            setRightImg(mRightDrawableResId);
            mNeedSetRightImg = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Text that StrUtil rejects is replaced by the literal "Untitled", so the title view gets a
     * placeholder instead of the rejected value.
     */
    public void setTitle(String text) {
        if (!StrUtil.isValidStr(text)) {
            text = "Untitled";
        }
        if (stat().haveView()) {
            view(TitleElemView_title.class).setTitle(text);
            mTitle = null;
        } else {
            mTitle = text;
        }
    }

    public void setbUseDefault(boolean bUseDefault) {
        mUseDefault = bUseDefault;
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        AssertUtil.check(null != listener);
        if (stat().haveView()) {
            view().setOnClickListener(listener);
        } else {
            mClickListener = listener;
        }
    }

    /**
     * -1 is passed through and hides the left image. If several calls are stored before the view
     * exists, only the latest id is kept.
     */
    public void setLeftImg(int resId) {
        if (stat().haveView()) {
            view(TitleElemView_title.class).setLeftImg(resId);
        }else{
            mLeftDrawableResId = resId;
            mNeedSetLeftImg = true;
        }
    }
    
    public void setRightImg(int resId) {
        if (stat().haveView()) {
            view(TitleElemView_title.class).setRightImg(resId);
        }else{
            mRightDrawableResId = resId;
            mNeedSetRightImg = true;
        }
    }
    
    /**
     * Values held while there is no view. The booleans mark whether a side-image call is waiting.
     */
    private int mLeftDrawableResId;
    private boolean mNeedSetLeftImg;
    private int mRightDrawableResId;
    private boolean mNeedSetRightImg;
    private String mTitle;
    private View.OnClickListener mClickListener;
    private boolean mUseDefault;
}
