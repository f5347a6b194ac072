/*
 * Declares the pairing between a watermark presenter, which adds nothing to BasePresenter, and its
 * view, which shows or hides the watermark and register/license info, resizes it for the screen,
 * and reports its margins and a bitmap of it.
 */
package com.youku.player2.plugin.watermark;

import android.graphics.Bitmap;

import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;

import tb.RegisterLicenseInfo;

public interface WaterMarkContract {
    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView<WaterMarkContract.Presenter> {
        void showWaterMark(boolean isNeedWatermark);

        void showRegisterAndLicenseNum(RegisterLicenseInfo registerLicenseInfo);

        void hideRegisterAndLicenseNum();

        boolean isShowing();

        void zoomWaterMark(int width, int height, boolean isSmallScreen);

        int getWaterMarkMarginRight();

        int getWaterMarkMarginTop();

        Bitmap getWaterMarkShot();
    }

}
