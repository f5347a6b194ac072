/*
 * A title-bar element that shows one image, given either as a resource id or as a URL loaded with
 * Phenix, with an optional transparent background. Setters called before the view exists store
 * their values in fields. onViewCreated applies those values once and clears them, and after that
 * the setters write straight to the ImageView. onDestroyView drops the ImageView reference, so
 * later setters go back to storing.
 */
package com.yunos.tvhelper.ui.app.uielem.titleelem;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogTagUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.taobao.phenix.intf.Phenix;
import com.yunos.tvhelper.ui.app.uielem.titlebar.BaseTitleElem;

public class TitleElem_imgbtn extends BaseTitleElem {

    private String tag() {
        return LogTagUtil.tagOf(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.titleelem_imgbtn, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The inflated root must be a ViewGroup whose first child is the ImageView.
        mImgView = (ImageView) view(ViewGroup.class).getChildAt(0);
        // A stored resource id is used in preference to a stored URL. Each stored value is cleared
        // once it is applied.
        if (-1 != mImgResId) {
            setImg(mImgResId);
            mImgResId = -1;
        }else if(StrUtil.isValidStr(mImgUrl)) {
            setImg(mImgUrl, mImgUrlWidth, mImgUrlHeight);
            mImgUrl = null;
            mImgUrlWidth = 0;
            mImgUrlHeight = 0;
        }
        if (-1 != mBgResId) {
            requestBg();
            mBgResId = -1;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mImgView = null;
    }

    /**
     * -1 is rejected because it is the marker for no pending image.
     */
    public void setImg(int imgId) {
        AssertUtil.check(-1 != imgId);
        if (stat().haveView()) {
            mImgView.setImageResource(imgId);
        } else {
            mImgResId = imgId;
        }
    }

    public void setImg(String imgUrl, int width, int height) {
        AssertUtil.check(StrUtil.isValidStr(imgUrl));
        if(stat().haveView()) {
            // The size is applied only when width and height are both positive; otherwise the
            // layout's own size is kept. The params are changed in place before the load starts.
            if(width > 0 && height > 0) {
                mImgView.getLayoutParams().width = width;
                mImgView.getLayoutParams().height = height;
            }
            Phenix.instance().load(imgUrl).into(mImgView);
        } else {
            mImgUrl = imgUrl;
            mImgUrlWidth = width;
            mImgUrlHeight = height;
        }


    }

    /**
     * Only this one background is ever set, so the pending field just records that it was
     * requested.
     */
    public void requestBg() {
        if (stat().haveView()) {
            view().setBackgroundResource(R.drawable.tp_transparent_bg);
        } else {
            mBgResId = R.drawable.tp_transparent_bg;
        }
    }

    private ImageView mImgView;
    private int mImgResId = -1;
    private int mBgResId = -1;
    private String mImgUrl;
    private int mImgUrlWidth;
    private int mImgUrlHeight;
}
