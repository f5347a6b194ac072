/*
 * A title-bar back button built on the image-button element. When its view is created, it picks an
 * icon: a custom one if one was set beforehand, otherwise one chosen by the titlebar style. A
 * click calls the activity's onBackPressed.
 */
package com.yunos.tvhelper.ui.app.uielem.titleelem;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import cn.ixtanix.R;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogTagUtil;
import com.yunos.tvhelper.ui.app.UiAppDef;

public class TitleElem_back extends TitleElem_imgbtn {

    private String tag() {
        return LogTagUtil.tagOf(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // -1 means no custom image was set, so the icon is chosen by style. An unknown style fails
        // the check.
        if (-1 == mBackImgId) {
            if (UiAppDef.TitlebarStyle.DEFAULT == titlebar().style()) {
                setImg(R.drawable.ic_back_selector);
            } else if (UiAppDef.TitlebarStyle.DARK == titlebar().style()) {
                setImg(R.mipmap.ic_back);
            } else if (UiAppDef.TitlebarStyle.DARK_2 == titlebar().style()) {
                setImg(R.drawable.ic_back_dark2_selector);
            } else {
                AssertUtil.check(false);
            }
        } else {
            setImg(mBackImgId);
        }

        setClickListener(mClickListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Has effect only if called before onViewCreated, because the id is read only there. -1 is
     * rejected because it is the marker for no custom image.
     */
    public void setCustomizedBackImg(int backImgId) {
        AssertUtil.check(-1 != backImgId);
        mBackImgId = backImgId;
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A click that arrives after the view is gone is ignored.
            if (stat().haveView()) {
                activity().onBackPressed();
            }
        }
    };

    private int mBackImgId = -1;
}
