/*
 * Builds the three home-page MTOP requests. Each method creates a CommonMtopRequest for one API
 * name from HomePageApi and sends the caller's parameter map with the application context. It then
 * maps the raw result into the typed response class and applies the io_main scheduler transformer.
 * The methods only build and return the Observable; subscribing happens in BottomSheetPresenter.
 */
package cn.ixtanix.homepage.bottomsheet.model;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.MtopResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.homepage.MainAlertEntity;
import cn.ixtanix.homepage.api.HomePageApi;
import cn.ixtanix.homepage.bean.BottomSheetMainBean;
import cn.ixtanix.homepage.bottomsheet.contract.BottomSheetContract;
import cn.ixtanix.homepage.splash.SplashResponse;

import java.util.Map;

import rx.Observable;

public class BottomSheetModel implements BottomSheetContract.Model {

    @Override
    public Observable<BottomSheetMainBean> getBottomSheet(Map<String, String> map) {
        // The bottom-sheet request passes "2.0" as the second argument, while the two advert
        // requests pass "1.1".
        CommonMtopRequest commonMtopRequest = new CommonMtopRequest(HomePageApi.HOME_API_BOTTON_SHEET, "2.0",
                false);
        // MtopResultFuncImpl is given the class so the mapped Observable emits
        // BottomSheetMainBean, whose getData the presenter then unwraps.
        return commonMtopRequest.setRequestType(100).request(map, Globals.getApplication())
                .map(new MtopResultFuncImpl<BottomSheetMainBean>(BottomSheetMainBean.class))
                .compose(RxSchedulers.<BottomSheetMainBean>io_main());
    }

    @Override
    public Observable<MainAlertEntity> getPopUpAdvert(Map<String, String> map) {
        CommonMtopRequest commonMtopRequest = new CommonMtopRequest(HomePageApi.HOME_API_POPUP_ADVERT, "1.1",
                false);
        return commonMtopRequest.setRequestType(100).request(map, Globals.getApplication())
                .map(new MtopResultFuncImpl<MainAlertEntity>(MainAlertEntity.class))
                .compose(RxSchedulers.<MainAlertEntity>io_main());
    }

    @Override
    public Observable<SplashResponse> getSplashAdvert(Map<String, String> map) {
        CommonMtopRequest commonMtopRequest = new CommonMtopRequest(HomePageApi.HOME_API_SPLASH_ADVERT, "1.1",
                false);
        // The splash request alone uses request type 101; the other two use 100.
        return commonMtopRequest.setRequestType(101).request(map, Globals.getApplication())
                .map(new MtopResultFuncImpl<SplashResponse>(SplashResponse.class))
                .compose(RxSchedulers.<SplashResponse>io_main());
    }
}
