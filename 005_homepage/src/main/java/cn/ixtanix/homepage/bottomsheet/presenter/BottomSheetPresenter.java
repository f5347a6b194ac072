/*
 * Runs the three home-page requests and routes their outcomes to the View. Each method subscribes
 * to the Model's Observable with an RxSubscriber built on mContext and adds the subscription to
 * mRxManage. Only the bottom-sheet flow calls stopLoading, on both success and error. The splash
 * and pop-up flows pass results and error codes straight through.
 */
package cn.ixtanix.homepage.bottomsheet.presenter;

import cn.ixtanix.common.app.baserx.RxSubscriber;
import cn.ixtanix.homepage.MainAlertEntity;
import cn.ixtanix.homepage.bean.BottomSheetMainBean;
import cn.ixtanix.homepage.bottomsheet.contract.BottomSheetContract;
import cn.ixtanix.homepage.splash.SplashResponse;

import java.util.Map;

public class BottomSheetPresenter extends BottomSheetContract.Presenter {

    public void getBottomSheetRequest(Map<String, String> map) {
        mRxManage.add(mModel.getBottomSheet(map).subscribe(new RxSubscriber<BottomSheetMainBean>(mContext) {

            @Override
            protected void _onError(String error, String message) {
                // Runs the base error handling first, then tells the View the request failed, then
                // stops its loading state.
                super._onError(error, message);
                mView.returnBottomSheetError();
                mView.stopLoading();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            protected void _onNext(BottomSheetMainBean data) {
                mView.stopLoading();
                // Passes the inner BottomSheetBean from the wrapper; a null data field reaches the
                // View as null.
                mView.returnBottomSheet(data.getData());
            }
        }));
    }

    public void getSplashAdvert(Map<String, String> map) {
        mRxManage.add(mModel.getSplashAdvert(map).subscribe(new RxSubscriber<SplashResponse>(mContext) {
            @Override
            protected void _onNext(SplashResponse splashEntity) {
                mView.returnSplashAdvert(splashEntity);
            }

            @Override
            protected void _onError(String errorCode, String errorMsg) {
                // Unlike the bottom-sheet handler, this one makes no super._onError call.
                mView.returnSplashAdvertError(errorCode, errorMsg);
            }
        }));
    }

    public void getPopUpAdvert(Map<String, String> map) {
        mRxManage.add(mModel.getPopUpAdvert(map).subscribe(new RxSubscriber<MainAlertEntity>(mContext) {
            @Override
            protected void _onError(String error, String message) {
                mView.returnPopUpAdvertError(error, message);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            protected void _onNext(MainAlertEntity tMainAlert) {
                mView.returnPopUpAdvert(tMainAlert);
            }
        }));
    }
}
