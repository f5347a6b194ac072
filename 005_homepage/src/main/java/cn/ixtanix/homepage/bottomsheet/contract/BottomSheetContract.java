/*
 * Defines the MVP contract for the home page's bottom sheet, splash advert and pop-up advert. The
 * Model returns one Observable per request, and the Presenter hands each result or error to the
 * matching View callback. The bottom-sheet error callback carries no code or message, while the
 * two advert error callbacks receive both.
 */
package cn.ixtanix.homepage.bottomsheet.contract;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.common.app.base.BaseView;
import cn.ixtanix.commonbusiness.tab.BottomSheetBean;
import cn.ixtanix.homepage.MainAlertEntity;
import cn.ixtanix.homepage.bean.BottomSheetMainBean;
import cn.ixtanix.homepage.splash.SplashResponse;

import java.util.Map;

import rx.Observable;

public interface BottomSheetContract {

    interface View extends BaseView {

        /**
         * Receives the unwrapped BottomSheetBean, not the response wrapper.
         */
        void returnBottomSheet(BottomSheetBean data);

        //请求首页底部浮层 错误返回结果
        void returnBottomSheetError();

        void returnSplashAdvert(SplashResponse data);

        void returnSplashAdvertError(String errorCode, String errorMsg);

        void returnPopUpAdvert(MainAlertEntity data);

        void returnPopUpAdvertError(String errorCode, String errorMsg);

    }

    interface Model extends BaseModel {

        Observable<BottomSheetMainBean> getBottomSheet(Map<String, String> map);

        Observable<SplashResponse> getSplashAdvert(Map<String, String> map);

        Observable<MainAlertEntity> getPopUpAdvert(Map<String, String> map);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

    }
}
