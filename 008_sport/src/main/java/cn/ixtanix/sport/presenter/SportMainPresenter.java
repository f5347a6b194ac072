/*
 * Loads the sports main screen: four header modules (banner, category, headline, pane) and a
 * per-channel project list, handing each result or error to the view. For category, headline, pane
 * and the project list, AppConfig.MtopEnabled() picks one of two routes. One is the model's
 * observable mapped through ResultFuncImpl. The other is a gateway request subscribed on the io
 * scheduler, observed on the Android main thread and mapped through ResultFunMap; the banner only
 * ever uses the model. A per-module boolean array and three per-channel flags mark requests in
 * flight, and isAllLoading reads both. Every subscription is added to the inherited mRxManage.
 */
package cn.ixtanix.sport.presenter;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.common.net.mtop.ResultFunMap;
import cn.ixtanix.common.net.mtop.RxMtopSubscriber;
import cn.ixtanix.common.net.mtop.RxSubscriberAdapter;
import cn.ixtanix.net.retrofit.DamaiHostType;
import cn.ixtanix.sport.bean.SportBannerListBean;
import cn.ixtanix.sport.bean.SportCategoryListBean;
import cn.ixtanix.sport.bean.SportMainProjectListBean;
import cn.ixtanix.sport.bean.SportPaneListBean;
import cn.ixtanix.sport.bean.SportRecommendListBean;
import cn.ixtanix.sport.contract.SportMainContract;
import cn.ixtanix.sport.model.SportMainProjectListResponse;

import com.alibaba.fastjson.JSON;
import cn.ixtanix.common.app.baserx.ResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSubscriber;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The HEADER_* values are used both as indexes into mModuleLoadingStatus and as the module id
 * passed to the view's onError, so they must stay 0 to 3 in this order.
 */
public class SportMainPresenter extends SportMainContract.Presenter {
    /*** The Sports banner data */
    public static final int HEADER_SPORTS_BANNER = 0;
    /*** The Sports category data */
    public static final int HEADER_SPORTS_CATEGORY = 1;
    /*** The Sports recommend data */
    public static final int HEADER_SPORTS_HEADLINE = 2;
    /*** The Sports pane data */
    public static final int HEADER_SPORTS_PANE = 3;
    /**
     * Channel type 0 maps to the popularity flag, 1 to newest and 2 to play time, as the switches
     * below show, not in declaration order. isCurChannelLoading sets these flags and
     * resetChannelLoadingStatus clears them. Any other channel type has no flag, so its requests
     * are never held back.
     */
    private boolean isChannelNewestLoading, isChannelPlayTimeLoading, isChannelPopularityLoading;
    /*** Mark that now loading, can't request again */
    private boolean[] mModuleLoadingStatus = new boolean[]{false, false, false, false};

    @Override
    public void getSportsBannerList() {
        // Marked before subscribing so isAllLoading reports busy until a callback clears it. The
        // flag is set without being tested first, so a repeated call starts another request.
        mModuleLoadingStatus[HEADER_SPORTS_BANNER] = true;
        // The banner does not check AppConfig.MtopEnabled() and always goes through the model;
        // ResultFuncImpl maps the model's result to SportBannerListBean before the subscriber sees
        // it.
        mRxManage.add(mModel.getSportsBannerList().map(new ResultFuncImpl<SportBannerListBean>())
                .subscribe(new RxSubscriber<SportBannerListBean>(mContext) {
                    @Override
                    protected void _onNext(SportBannerListBean sportBannerListBean) {
                        // The flag is cleared before the view calls, so an isAllLoading call made
                        // from inside those view callbacks already sees this module as idle.
                        mModuleLoadingStatus[HEADER_SPORTS_BANNER] = false;
                        mView.stopLoading();
                        // Each module's success shows the data page and each error shows the error
                        // page, so when modules finish at different times, the last callback to
                        // run decides which page is visible.
                        mView.onDisplayDataPage();
                        mView.onReturnSportsBanners(sportBannerListBean);
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        // Runs the base subscriber's own error handling first, then the
                        // module-specific cleanup and view updates.
                        super._onError(code, msg);
                        mModuleLoadingStatus[HEADER_SPORTS_BANNER] = false;
                        mView.stopLoading();
                        mView.onDisplayErrorPage();
                        // The view gets the failing module's URL and index, e.g.
                        // HEADER_SPORTS_BANNER (0) yields getRegBaseUrl(2) followed by
                        // "/Sports/icons.aspx".
                        mView.onError(code, msg, getHeaderModuleUrl(HEADER_SPORTS_BANNER), HEADER_SPORTS_BANNER);
                    }
                }));
    }

    @Override
    public void getSportsCategoryList() {
        mModuleLoadingStatus[HEADER_SPORTS_CATEGORY] = true;
        // When AppConfig.MtopEnabled() is false, the model route is used with no scheduler calls
        // here; otherwise the gateway route sets its own schedulers.
        if (!AppConfig.MtopEnabled()) {
            mRxManage.add(mModel.getSportsCategoryList().map(new ResultFuncImpl<SportCategoryListBean>())
                    .subscribe(new RxSubscriber<SportCategoryListBean>(mContext) {
                        @Override
                        protected void _onNext(SportCategoryListBean sportCategoryListBean) {
                            mModuleLoadingStatus[HEADER_SPORTS_CATEGORY] = false;
                            mView.stopLoading();
                            mView.onDisplayDataPage();
                            mView.onReturnSportsCategories(sportCategoryListBean);
                        }

                        @Override
                        protected void _onError(String code, String msg) {
                            super._onError(code, msg);
                            mModuleLoadingStatus[HEADER_SPORTS_CATEGORY] = false;
                            mView.stopLoading();
                            mView.onDisplayErrorPage();
                            mView.onError(code, msg, getHeaderModuleUrl(HEADER_SPORTS_CATEGORY), HEADER_SPORTS_CATEGORY);
                        }
                    }));
        } else {
            // The gateway request is sent with an empty parameter map. The network work runs on
            // the io scheduler, and callbacks are delivered on the main thread because they touch
            // the view. RxMtopSubscriber is given the bean class, so its _onNext receives a
            // SportCategoryListBean.
            mRxManage.add(new CommonMtopRequest("mtop.damai.wireless.home.sportsIcons", "1.0", false).request(new HashMap<String, String>(), mContext)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new ResultFunMap<MtopResponse>())
                    .subscribe(new RxMtopSubscriber<SportCategoryListBean>(mContext, SportCategoryListBean.class) {
                        // Completion does nothing. The loading flag is cleared only in _onNext or
                        // _onError, so a stream that completed without emitting would leave the
                        // module marked as loading.
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        protected void _onNext(SportCategoryListBean sportCategoryListBean) {
                            mModuleLoadingStatus[HEADER_SPORTS_CATEGORY] = false;
                            mView.stopLoading();
                            mView.onDisplayDataPage();
                            mView.onReturnSportsCategories(sportCategoryListBean);
                        }

                        @Override
                        protected void _onError(String code, String msg) {
                            super._onError(code, msg);
                            mModuleLoadingStatus[HEADER_SPORTS_CATEGORY] = false;
                            mView.stopLoading();
                            mView.onDisplayErrorPage();
                            mView.onError(code, msg, getHeaderModuleUrl(HEADER_SPORTS_CATEGORY), HEADER_SPORTS_CATEGORY);
                        }
                    }));
        }
    }

    @Override
    public void getSportsRecommendList() {
        mModuleLoadingStatus[HEADER_SPORTS_HEADLINE] = true;
        if (!AppConfig.MtopEnabled()) {
            mRxManage.add(mModel.getSportsRecommendList().map(new ResultFuncImpl<SportRecommendListBean>())
                    .subscribe(new RxSubscriber<SportRecommendListBean>(mContext) {
                        @Override
                        protected void _onNext(SportRecommendListBean sportRecommendListBean) {
                            mModuleLoadingStatus[HEADER_SPORTS_HEADLINE] = false;
                            mView.stopLoading();
                            mView.onDisplayDataPage();
                            mView.onReturnSportsRecommends(sportRecommendListBean);
                        }

                        @Override
                        protected void _onError(String code, String msg) {
                            super._onError(code, msg);
                            mModuleLoadingStatus[HEADER_SPORTS_HEADLINE] = false;
                            mView.stopLoading();
                            mView.onDisplayErrorPage();
                            mView.onError(code, msg, getHeaderModuleUrl(HEADER_SPORTS_HEADLINE), HEADER_SPORTS_HEADLINE);
                        }
                    }));
        } else {
            // The headline gateway call is the only header request that sends a parameter,
            // apiVersion=1; the category and pane calls send an empty map.
            HashMap<String, String> param = new HashMap<>();
            param.put("apiVersion", "1");
            mRxManage.add(new CommonMtopRequest("mtop.damai.wireless.home.sportsHeadline", "1.0", false).request(param, mContext)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new ResultFunMap<MtopResponse>())
                    .subscribe(new RxMtopSubscriber<SportRecommendListBean>(mContext, SportRecommendListBean.class) {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        protected void _onNext(SportRecommendListBean sportRecommendListBean) {
                            mModuleLoadingStatus[HEADER_SPORTS_HEADLINE] = false;
                            mView.stopLoading();
                            mView.onDisplayDataPage();
                            mView.onReturnSportsRecommends(sportRecommendListBean);
                        }

                        @Override
                        protected void _onError(String code, String msg) {
                            super._onError(code, msg);
                            mModuleLoadingStatus[HEADER_SPORTS_HEADLINE] = false;
                            mView.stopLoading();
                            mView.onDisplayErrorPage();
                            mView.onError(code, msg, getHeaderModuleUrl(HEADER_SPORTS_HEADLINE), HEADER_SPORTS_HEADLINE);
                        }
                    }));
        }
    }

    @Override
    public void getSportsPaneList() {
        // The pane module follows the same two-route pattern as category and headline, with its
        // own flag at index HEADER_SPORTS_PANE.
        mModuleLoadingStatus[HEADER_SPORTS_PANE] = true;
        if (!AppConfig.MtopEnabled()) {
            mRxManage.add(mModel.getSportsPaneList().map(new ResultFuncImpl<SportPaneListBean>())
                    .subscribe(new RxSubscriber<SportPaneListBean>(mContext) {
                        @Override
                        protected void _onNext(SportPaneListBean sportPaneListBean) {
                            mModuleLoadingStatus[HEADER_SPORTS_PANE] = false;
                            mView.stopLoading();
                            mView.onDisplayDataPage();
                            mView.onReturnSportsPanes(sportPaneListBean);
                        }

                        @Override
                        protected void _onError(String code, String msg) {
                            super._onError(code, msg);
                            mModuleLoadingStatus[HEADER_SPORTS_PANE] = false;
                            mView.stopLoading();
                            mView.onDisplayErrorPage();
                            mView.onError(code, msg, getHeaderModuleUrl(HEADER_SPORTS_PANE), HEADER_SPORTS_PANE);
                        }
                    }));
        } else {
            // The pane list is requested through the gateway with an empty parameter map, using
            // the same scheduler and mapping chain as the other header modules.
            mRxManage.add(new CommonMtopRequest("mtop.damai.wireless.home.sportsPaneList", "1.0", false).request(new HashMap<String, String>(), mContext)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new ResultFunMap<MtopResponse>())
                    .subscribe(new RxMtopSubscriber<SportPaneListBean>(mContext, SportPaneListBean.class) {
                                   @Override
                                   public void onCompleted() {
                                   }

                                   @Override
                                   protected void _onNext(SportPaneListBean sportPaneListBean) {
                                       mModuleLoadingStatus[HEADER_SPORTS_PANE] = false;
                                       mView.stopLoading();
                                       mView.onDisplayDataPage();
                                       mView.onReturnSportsPanes(sportPaneListBean);
                                   }

                                   @Override
                                   protected void _onError(String code, String msg) {
                                       super._onError(code, msg);
                                       mModuleLoadingStatus[HEADER_SPORTS_PANE] = false;
                                       mView.stopLoading();
                                       mView.onDisplayErrorPage();
                                       mView.onError(code, msg, getHeaderModuleUrl(HEADER_SPORTS_PANE), HEADER_SPORTS_PANE);
                                   }
                               }
                    ));
        }
    }


    @Override
    public void getSportsMainProjectList(final int loadType, final int channelType, final Map<String, String> param) {
        // isCurChannelLoading both tests and claims the channel flag. For example, two calls with
        // channelType 1 before any response: the first sets the newest flag and proceeds, and the
        // second returns here without a request or a view callback.
        if (isCurChannelLoading(channelType)) {
            return;
        }
        if (!AppConfig.MtopEnabled()) {
            mRxManage.add(mModel.getSportsMainProjectList(param).map(new ResultFuncImpl<SportMainProjectListBean>())
                    .subscribe(new RxSubscriber<SportMainProjectListBean>(mContext) {
                        @Override
                        protected void _onNext(SportMainProjectListBean sportMainProjectListBean) {
                            // The channel flag is reset before the view callbacks, so a follow-up
                            // request for the same channel made from onReturnSportsMainProjects is
                            // not dropped.
                            resetChannelLoadingStatus(channelType);
                            mView.stopLoading();
                            mView.onDisplayDataPage();
                            mView.onReturnSportsMainProjects(loadType, channelType, sportMainProjectListBean);
                        }

                        @Override
                        protected void _onError(String code, String msg) {
                            super._onError(code, msg);
                            resetChannelLoadingStatus(channelType);
                            mView.stopLoading();
                            mView.onDisplayErrorPage();
                            // The reported URL is the same fixed list URL for every channel type.
                            mView.onSportsMainProjectsError(code, msg, loadType, channelType, getChannelUrl());
                        }
                    }));
        } else {
            // The gateway route uses SportMainProjectListResponse as the request and subscribes
            // with SportMainProjectListResponse.TestData as the parsed type, not the final bean.
            mRxManage.add(new SportMainProjectListResponse().request(param, mContext)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new ResultFunMap<MtopResponse>())
                    .subscribe(new RxSubscriberAdapter<SportMainProjectListResponse.TestData>(mContext, SportMainProjectListResponse.TestData.class) {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        protected void _onNext(SportMainProjectListResponse.TestData result) {
                            resetChannelLoadingStatus(channelType);
                            mView.stopLoading();
                            // The project list arrives as a JSON string at
                            // result.getData().getResult(). fastjson parses it here into the same
                            // SportMainProjectListBean the model route yields, so the view
                            // receives one type from either route.
                            SportMainProjectListBean data = JSON.parseObject(result.getData().getResult(), SportMainProjectListBean.class);
                            mView.onDisplayDataPage();
                            mView.onReturnSportsMainProjects(loadType, channelType, data);
                        }

                        @Override
                        protected void _onError(String code, String msg) {
                            // The channel flag is cleared on failure as well, otherwise every
                            // later call for this channel would be dropped by isCurChannelLoading.
                            resetChannelLoadingStatus(channelType);
                            mView.stopLoading();
                            mView.onDisplayErrorPage();
                            mView.onSportsMainProjectsError(code, msg, loadType, channelType, getChannelUrl());
                        }
                    }));
        }
    }

    /**
     * Test-and-set for channel types 0 to 2. If the flag is clear, it is set to true and the
     * method returns false so the caller proceeds; if it is already set, the method returns true.
     * Any other channel type sets nothing and returns false.
     */
    private boolean isCurChannelLoading(int channelType) {
        switch (channelType) {
            case 0:
                if (!isChannelPopularityLoading) {
                    isChannelPopularityLoading = true;
                } else {
                    return isChannelPopularityLoading;
                }
                break;
            case 1:
                if (!isChannelNewestLoading) {
                    isChannelNewestLoading = true;
                } else {
                    return isChannelNewestLoading;
                }
                break;
            case 2:
                if (!isChannelPlayTimeLoading) {
                    isChannelPlayTimeLoading = true;
                } else {
                    return isChannelPlayTimeLoading;
                }
                break;
        }
        return false;
    }

    /**
     * Undoes the claim made by isCurChannelLoading for types 0 to 2; any other type is ignored,
     * matching the fact that such types are never claimed.
     */
    private void resetChannelLoadingStatus(int channelType) {
        switch (channelType) {
            case 0:
                isChannelPopularityLoading = false;
                break;
            case 1:
                isChannelNewestLoading = false;
                break;
            case 2:
                isChannelPlayTimeLoading = false;
                break;
        }
    }

    /*
     * 加载项是否处于请求中
     */
    public boolean isAllLoading(int currentSelectedChannel) {
        // The non-short-circuit | evaluates all four module flags; with plain array reads this
        // gives the same result as ||.
        boolean isLoading = mModuleLoadingStatus[HEADER_SPORTS_BANNER] | mModuleLoadingStatus[HEADER_SPORTS_CATEGORY] |
        		mModuleLoadingStatus[HEADER_SPORTS_HEADLINE] | mModuleLoadingStatus[HEADER_SPORTS_PANE]; 
        // Only the selected channel's flag is added. For example, with all header modules idle and
        // only the newest flag set, isAllLoading(1) is true and isAllLoading(0) is false; any type
        // outside 0 to 2 reports header modules only.
        switch (currentSelectedChannel) {
            case 0:
                isLoading |= isChannelPopularityLoading;
                break;
            case 1:
                isLoading |= isChannelNewestLoading;
                break;
            case 2:
                isLoading |= isChannelPlayTimeLoading;
                break;
            default:
                break;
        }
        return isLoading;
    }

    /*
     * 按照项目index ，获取各个项目对应的请求路径
     */
    private String getHeaderModuleUrl(int index) {
        // Builds the URL reported to the view on a header module's error. Each case pairs a host
        // code for getRegBaseUrl with a path, and an index outside 0 to 3 returns an empty string.
        StringBuilder url = new StringBuilder();
        switch (index) {
            case HEADER_SPORTS_BANNER:
                url.append(DamaiHostType.getRegBaseUrl(2)).append("/Sports/icons.aspx");
                break;
            case HEADER_SPORTS_CATEGORY:
                url.append(DamaiHostType.getRegBaseUrl(20)).append("/sports/api/focus");
                break;
            case HEADER_SPORTS_HEADLINE:
                // For example, HEADER_SPORTS_HEADLINE builds getRegBaseUrl(1) followed by
                // "/channel/sports/1/headline.json".
                url.append(DamaiHostType.getRegBaseUrl(1))
                        .append("/channel/sports/").append("1").append("/headline.json");
                break;
            case HEADER_SPORTS_PANE:
                url.append(DamaiHostType.getRegBaseUrl(2)).append("/ProjLst.aspx");
                break;
        }
        return url.toString();
    }

    /*
     * 获取频道即项目列表的urll
     */
    private String getChannelUrl() {
        // One URL serves every channel; it is built the same way as getRequestUrl in
        // SportProjectListPresenter.
        final StringBuilder url = new StringBuilder();
        url.append(DamaiHostType.getRegBaseUrl(2)).append("/Sports/DataList.aspx");
        return url.toString();
    }


}
