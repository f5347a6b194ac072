/*
 * Connects the home-page view to the model. Each getter subscribes to one model Observable,
 * registers the subscription with mRxManage and sends the result to a view callback, or sends a
 * failure to mView.error tagged with the request that failed. onStart also listens for the
 * CITY_CHANGED event and passes it on to the view. Category and guess failures are also logged
 * through HomepageXFlushHelper with the current city id.
 */
package cn.ixtanix.homepage.presenter;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.app.baserx.RxSubscriber;
import cn.ixtanix.homepage.bean.HomePageCategoryData;
import cn.ixtanix.homepage.bean.HomePageGuessData;
import cn.ixtanix.homepage.bean.HomePageTopBean;
import cn.ixtanix.homepage.contract.HomePageContract;
import cn.ixtanix.homepage.floatingad.FloatingADResult;
import cn.ixtanix.homepage.util.xflush.HomepageXFlushHelper;

import java.util.Map;

import rx.functions.Action1;

public class HomePagePresenter extends HomePageContract.Presenter {
    /**
     * These codes are the first argument of mView.error, so the view can tell which of the four
     * requests failed.
     */
    public static final int HOMEPAGE_TOP = 0;
    public static final int HOMEPAGE_CATEGORY = 1;
    public static final int HOMEPAGE_GUESS = 2;
    public static final int HOMEPAGE_FLOATING_ADVERT = 4;

    @Override
    public void onStart() {
        super.onStart();

        // Each CITY_CHANGED event received through mRxManage calls mView.onCityChanged; the event
        // object itself is ignored.
        mRxManage.on("CITY_CHANGED", new Action1<Object>() {
            @Override
            public void call(Object o) {
                mView.onCityChanged();
            }
        });
    }

    @Override
    public void getHomePageTopDatas(Map<String, String> map) {
        mRxManage.add(mModel.getHomePageTopDatas(map)
                .subscribe(new RxSubscriber<HomePageTopBean>(mContext) {
                    @Override
                    protected void _onNext(HomePageTopBean homePageTopBean) {
                        // The top request is the only one that also signals onNetSuccess, and on
                        // failure onNetError, with message before code in that call.
                        mView.stopLoading();
                        mView.returnHomePageTopDatas(homePageTopBean);
                        mView.onNetSuccess();
                    }

                    @Override
                    protected void _onError(String errorCode, String errorMsg) {
                        // super._onError runs the RxSubscriber base error handling first; then
                        // loading stops and the view gets the HOMEPAGE_TOP code.
                        super._onError(errorCode, errorMsg);
                        mView.stopLoading();
                        mView.error(HOMEPAGE_TOP,errorCode,errorMsg);
                        mView.onNetError(errorMsg,errorCode);
                    }
                }));
    }

    @Override
    public void getHomePageCategoryDatas(Map<String, String> params) {
        mRxManage.add(mModel.getHomePageCategoryDatas(params)
                .subscribe(new RxSubscriber<HomePageCategoryData>(mContext) {
                    @Override
                    protected void _onNext(HomePageCategoryData homePageCategoryBean) {
                        mView.stopLoading();
                        mView.returnHomePageCategoryDatas(homePageCategoryBean);
                    }

                    @Override
                    protected void _onError(String errorCode, String errorMsg) {
                        super._onError(errorCode, errorMsg);
                        // Unlike the top and guess requests, a category failure does not call
                        // stopLoading; it reports the error and logs the API name, code, message
                        // and city id.
                        mView.error(HOMEPAGE_CATEGORY,errorCode,errorMsg);
                        HomepageXFlushHelper.failNormalArg("mtop.damai.wireless.home.moduleData",errorCode,errorMsg, DamaiShareperfence.getCityId());
                    }
                }));

    }

    @Override
    public void getHomePageGuessData(Map<String, String> params) {
        mRxManage.add(mModel.getHomePageGuessData(params)
                .subscribe(new RxSubscriber<HomePageGuessData>(mContext) {

                    @Override
                    protected void _onNext(HomePageGuessData homePageGuessBean) {
                        mView.stopLoading();
                        mView.returnHomePageGuessDatas(homePageGuessBean);
                    }

                    @Override
                    protected void _onError(String errorCode, String errorMsg) {
                        super._onError(errorCode, errorMsg);
                        mView.stopLoading();
                        mView.error(HOMEPAGE_GUESS,errorCode,errorMsg);
                        HomepageXFlushHelper.failNormalArg("mtop.damai.wireless.home.guessData",errorCode,errorMsg,DamaiShareperfence.getCityId());
                    }
                }));
    }

    @Override
    public void getFloatingAdvert(Map<String, String> params) {
        mRxManage.add(mModel.getFloatingAdvert(params)
                .subscribe(new RxSubscriber<FloatingADResult>(mContext) {
                    @Override
                    protected void _onNext(FloatingADResult floatingADResult) {
                        // A floating advert result is passed on without touching the loading
                        // state.
                        mView.returnFloatingAdvert(floatingADResult);
                    }

                    // The empty override replaces RxSubscriber's own completion handling with
                    // nothing for this request.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onError(String errorCode, String errorMsg) {
                        // Errors here skip super._onError and any logging; only mView.error is
                        // told, with code 4.
                        mView.error(HOMEPAGE_FLOATING_ADVERT,errorCode,errorMsg);
                    }
                }));
    }
}
