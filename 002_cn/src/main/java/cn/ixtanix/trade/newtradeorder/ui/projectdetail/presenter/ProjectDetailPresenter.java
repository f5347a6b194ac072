/*
 * Presenter for the project detail screen: each public method starts one request, either through
 * the inherited model or by building a CommonMtopRequest directly, and passes the result or error
 * to a matching callback on the inherited view. Every subscription is handed to mRxManage, which
 * onStart also uses to listen for comment and praise events. Three boolean fields are used by the
 * static, extend and dynamic loaders: each drops a call that arrives while the same load is still
 * running. Each flag is set before subscribing and cleared in that loader's _onNext or _onError.
 * The other loaders have no such guard, so repeated calls start repeated requests.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.presenter;

import android.text.TextUtils;

import cn.ixtanix.comment.bean.CommentsItemBean;
import cn.ixtanix.common.app.baserx.ResonseFuncImpl;
import cn.ixtanix.common.app.baserx.RxSubscriber;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.common.net.mtop.ResultFunMap;
import cn.ixtanix.common.net.mtop.RxMtopSubscriber;
import cn.ixtanix.common.util.GsonUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.commonbusiness.search.bean.FollowDataBean;
import cn.ixtanix.trade.newtradeorder.bean.CustomerListBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PrivilegeVerifyBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectBodyBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailMoreBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.UserVerifyBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailCommentBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsStaticBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsStaticDataBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDynamicDataBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectExtendInfoBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.bean.ProjectRecommendResultBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract.ProjectDetailContract;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionDataNew;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * mView, mModel, mContext and mRxManage, used throughout, are not declared in this class and come
 * through ProjectDetailContract.Presenter.
 */
public class ProjectDetailPresenter extends ProjectDetailContract.Presenter {
    private static final String TAG = ProjectDetailPresenter.class.getSimpleName();
    /**
     * Each flag is true from the moment its request is started until its _onNext or _onError runs.
     * While it is true, a new call of loadProjectStaticInfo, getProjectExtendData or
     * getProjectDynamicData respectively returns at once and sends no request.
     */
    private boolean mIsLoadingStaticData;
    private boolean mIsLoadingExtendData;
    private boolean mIsLoadingDynamicData;

    @Override
    public void onStart() {
        // Publish and delete events both make the view reload comments. The payload must be a
        // Long, which is handed on as is; any other payload, null included, is ignored.
        mRxManage.on("comment_publish_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o != null && o instanceof Long) {
                    mView.onRefreshComments((Long)o);
                }
            }
        });
        mRxManage.on("comment_delete_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o != null && o instanceof Long) {
                    mView.onRefreshComments((Long)o);
                }
            }
        });
        // Unlike the two events above, the payload here is cast without a type check. Anything
        // posting this event must send a CommentsItemBean, or the cast throws ClassCastException
        // in the listener.
        mRxManage.on("evaluate_praise", new Action1<Object>() {
            @Override
            public void call(Object o) {
                mView.onPraiseViewOnClick((CommentsItemBean)o);
            }
        });
    }

    /**
     * Fetches the static part of the detail under API version "v4". The server sends it as a JSON
     * string, which is parsed here in _onNext rather than by the subscriber base class.
     */
    public void loadProjectStaticInfo(String projectId) {
        //防止过多相同的加载请求
        if (mIsLoadingStaticData) {
            return;
        }
        // The flag is set before the request is built, so a second call made while this one runs
        // is dropped by the check above.
        mIsLoadingStaticData = true;
        mRxManage.add(mModel.loadProjectStaticInfo("v4", projectId)
                .subscribe(new RxSubscriber<ProjectDetailsStaticDataBean.ProjectDetailsStaticResultBean>(
                mContext) {
            @Override
            protected void _onNext(ProjectDetailsStaticDataBean.ProjectDetailsStaticResultBean projectStaticResultData) {
                // The flag is cleared first, before any branch, so every delivered result,
                // including the null case that returns early, allows the next load.
                mIsLoadingStaticData = false;

                if (projectStaticResultData == null) {
                    mView.onNetError(null, null, "mtop.damai.wireless.project.detail");
                    return;
                }
                // Three cases end in onNetError with null code and message: a null result bean, an
                // empty or null JSON string (TextUtils.isEmpty covers both), and JSON that
                // GsonUtil turns into null. Only a parsed bean reaches returnProjectStaticInfo,
                // which is followed by onNetSuccess.
                String strStaticData = projectStaticResultData.getResult();
                if (!TextUtils.isEmpty(strStaticData)) {
                    // A new GsonUtil is created for each response, and the parsed
                    // ProjectDetailsStaticBean goes to the view with no further checks on its
                    // fields.
                    ProjectDetailsStaticBean staticBean = new GsonUtil().fromJson(strStaticData, ProjectDetailsStaticBean.class);
                    if (staticBean != null) {
                        mView.returnProjectStaticInfo(staticBean);
                        mView.onNetSuccess();
                    } else {
                        mView.onNetError(null, null, "mtop.damai.wireless.project.detail");
                    }
                } else {
                    mView.onNetError(null, null, "mtop.damai.wireless.project.detail");
                }

            }

            // Runs the base subscriber's handling and logs the code and message. It then clears
            // the flag so a retry can run, and passes the server's code and message to onNetError.
            @Override
            protected void _onError(String code, String msg) {
                super._onError(code, msg);
                LogUtil.d(TAG, "loadProjectStaticInfo(), errorCode = " + code + ", errorMsg = " + msg);
                mIsLoadingStaticData = false;
                mView.onNetError(code, msg, "mtop.damai.wireless.project.detail");
            }
        }));
    }

    /**
     * 获取项目的扩展数据信息
     */
    public void getProjectExtendData(String projectId, Map<String, String> parameter) {
        // Calls made while an extend load is in flight return here before the caller's map is
        // touched.
        if(mIsLoadingExtendData) {
            return;
        }
        mIsLoadingExtendData = true;
        // The caller's map is changed in place: projectId and apiVersion "v4" overwrite any values
        // it already held under those keys, and that same map is sent as the request parameters.
        parameter.put("projectId", projectId);
        parameter.put("apiVersion", "v4");
        mRxManage.add(mModel.getProjectExtendData(parameter)
                .subscribe(new RxMtopSubscriber<ProjectExtendInfoBean>(
                        mContext, ProjectExtendInfoBean.class) {
                    // This empty override replaces the base class's completion handling, so all
                    // work happens in _onNext and _onError.
                    @Override
                    public void onCompleted() {}

                    @Override
                    protected void _onNext(ProjectExtendInfoBean data) {
                        // The flag is cleared even when data is null, but in that case the view
                        // receives neither the data nor an error callback.
                        mIsLoadingExtendData = false;
                        if(data != null) {
                            mView.returnProjectExtendInfo(data);
                            mView.onNetSuccess();
                        }
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        // Errors go to a dedicated callback rather than onNetError, with an empty
                        // string in the API-name slot. The base _onError is not called here.
                        mView.onReturnProjectExtendInfoError(code, msg, "");
                        mIsLoadingExtendData = false;
                    }
                }));
    }

    /**
     * loadType selects the outcome. 0 is the first-load path, and 1 routes every result, null
     * included, to the page-switch callback. Any other value clears the flag and tells the view
     * nothing. The map is changed in place exactly as in getProjectExtendData.
     */
    public void getProjectDynamicData(final int loadType, String projectId, Map<String, String> parameter) {

        if(mIsLoadingDynamicData) {
            return;
        }
        mIsLoadingDynamicData = true;
        parameter.put("projectId", projectId);
        parameter.put("apiVersion", "v4");
        // The request is built here rather than through mModel. Work subscribes on the io
        // scheduler and results are observed on the Android main thread. ResultFunMap comes after
        // observeOn, so it also runs on the main thread, as do both callbacks that touch the flag.
        mRxManage.add(new CommonMtopRequest("mtop.damai.wireless.projectinfo", "1.0", false)
                .setRequestType(100)
                .request(parameter, mContext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ResultFunMap())
                .subscribe(new RxMtopSubscriber<ProjectDynamicDataBean>(
                        mContext, ProjectDynamicDataBean.class) {
                    @Override
                    public void onCompleted() {}

                    @Override
                    protected void _onNext(ProjectDynamicDataBean data) {
                        mIsLoadingDynamicData = false;
                        // 首次加载
                        if(loadType == 0) {
                            // On first load, a null bean is reported as an error with empty code
                            // and message instead of reaching returnProjectDynamicInfo.
                            if(data != null) {
                                mView.returnProjectDynamicInfo(data);
                                mView.onNetSuccess();
                            } else {
                                mView.onReturnProjectDynamicInfoError("", "", "mtop.damai.wireless.projectinfo");
                            }
                        } else if(loadType == 1) { // 页面切换
                            // Unlike the first-load branch, data is passed on even when it is
                            // null, so this callback must accept null.
                            mView.onReturnProjectDynamicPageSwitch(data);
                        }
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        // The flag is always cleared, but only a first load reports anything. For
                        // loadType 1 or any other value the error produces no view callback, and
                        // the base _onError is skipped too.
                        mIsLoadingDynamicData = false;
                        // 首次加载
                        if(loadType == 0) {
                            super._onError(code, msg);
                            mView.onReturnProjectDynamicInfoError(code, msg, "mtop.damai.wireless.projectinfo");
                        }
                    }
                }));
    }

    /**
     * This loader has no in-flight guard. The purchaser list, or the error after the base _onError
     * has run, is passed straight to the view.
     */
    public void getTicketPurchaserList(Map<String, String> params) {
        mRxManage.add(mModel.getTicketPurchaserList(params)
                .subscribe(new RxSubscriber<CustomerListBean>(mContext) {
                    @Override
                    protected void _onNext(CustomerListBean data) {
                        mView.onReturnTicketPurchaseListSuccess(data);
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        super._onError(code, msg);
                        mView.onReturnTicketPurchaseListError(code, msg);
                    }
                }));
    }

    /**
     * isPreload and perfirmId are not sent with the request. They are captured by the subscriber
     * and returned with the result or error, so the view can match each answer to its perform and
     * load kind. Request parameters come only from map.
     */
    public void getRegionData(final boolean isPreload, Map<String, String> map, long perfirmId) {
        mRxManage.add(new CommonMtopRequest("mtop.damai.wireless.project.getSeatInfo","1.0",false)
                .request(map, mContext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ResultFunMap())
                .subscribe(new RxMtopSubscriber<RegionDataNew>(mContext, RegionDataNew.class) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(RegionDataNew data) {
                        if (data != null) {
                            mView.returnRegionData(data, isPreload, perfirmId);
                        } else {
                            // A missing bean goes to the same error callback as a failure but with
                            // null code and message, whereas a real failure below passes the
                            // server's values.
                            mView.returnRegionDataError(isPreload, null, null);
                        }
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        super._onError(code, msg);
                        mView.returnRegionDataError(isPreload, code, msg);
                    }
                }));
    }

    /**
     * The flow and callbacks are the same as getRegionData, but the endpoint differs and the
     * interface version is "1.2". The callbacks carry no sign of which of the two methods produced
     * a result.
     */
    public void getB2B2CRegionData(final boolean isPreload, Map<String, String> map, long perfirmId) {
        mRxManage.add(new CommonMtopRequest("mtop.damai.wireless.project.getB2B2CAreaInfo", "1.2", false)
                .request(map, mContext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ResultFunMap())
                .subscribe(new RxMtopSubscriber<RegionDataNew>(mContext, RegionDataNew.class) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(RegionDataNew data) {
                        if (data != null) {
                            mView.returnRegionData(data, isPreload, perfirmId);
                        } else {
                            mView.returnRegionDataError(isPreload, null, null);
                        }
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        super._onError(code, msg);
                        mView.returnRegionDataError(isPreload, code, msg);
                    }
                }));
    }

    public void getPerformPriceList(String performId) {
        // The method builds its own parameter map from performId alone, under apiVersion "v1"
        // rather than the "v4" used by the detail loaders.
        Map<String, String> param = new HashMap<>();
        param.put("perform_id", performId);
        param.put("apiVersion", "v1");
        mRxManage.add(new CommonMtopRequest("mtop.damai.wireless.project.getprojectperform", "1.0", false)
                .request(param, mContext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ResultFunMap())
                .subscribe(new RxMtopSubscriber<Perform>(mContext, Perform.class) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(Perform data) {
                        // A null bean and a failure both end in the argument-free
                        // returnPerformPriceListError, so the view never sees the code or message.
                        if (data != null) {
                            mView.returnPerformPriceList(data);
                        } else {
                            mView.returnPerformPriceListError();
                        }
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        super._onError(code, msg);
                        mView.returnPerformPriceListError();
                    }
                }));
    }

    /**
     * Recommendations pass straight to the view. Unlike the region and price loaders, there is no
     * null check here, so the view receives whatever the model emits.
     */
    public void getRecommendProjectList(Map<String, String> parameter) {
        mRxManage.add(mModel.getRecommendProjectList(parameter)
                .subscribe(new RxSubscriber<ProjectRecommendResultBean.ProjectRecommendDataBean>(mContext) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    protected void _onNext(ProjectRecommendResultBean.ProjectRecommendDataBean data) {
                        mView.onReturnRecommendProjectLis(data);
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        super._onError(code, msg);
                        mView.onReturnRecommendProjectListError(code, msg);
                    }
                }));
    }

    public void getProjectDetailEvaluates(long itemId, long categoryId, long ipId, int moduleType, int commentType, int pageIndex, int pageSize, boolean isQueryHotComment) {
        // ipId is converted with String.valueOf (42 becomes "42") because the model takes it in
        // that form. Paging and filter values pass unchanged. With no in-flight guard, overlapping
        // page requests each call the view in whatever order they finish.
        mRxManage.add(mModel.getProjectDetailEvaluates(itemId, categoryId, String.valueOf(ipId), moduleType, commentType, pageIndex, pageSize, isQueryHotComment)
                .subscribe(new RxSubscriber<ProjectDetailCommentBean>(mContext) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    protected void _onNext(ProjectDetailCommentBean projectDetailCommentBean) {
                        mView.onReturnProjectDetailCommentSuccess(projectDetailCommentBean);
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        super._onError(code, msg);
                        mView.onReturnProjectDetailCommentError(code, msg);
                    }
                }));
    }

    public void getProjectDetailDiscussion(long itemId, long categoryId, long ipId) {
        // This uses the same bean type and the same ipId conversion as getProjectDetailEvaluates,
        // but a separate model call, so results arrive in separate view callbacks.
        mRxManage.add(mModel.getProjectDetailDiscussions(itemId, categoryId, String.valueOf(ipId))
        .subscribe(new RxSubscriber<ProjectDetailCommentBean>(mContext) {
            @Override
            public void onCompleted() {

            }

            @Override
            protected void _onNext(ProjectDetailCommentBean projectDetailCommentBean) {
                mView.onRetrieveDiscussionSuccess(projectDetailCommentBean);
            }

            @Override
            protected void _onError(String code, String msg) {
                super._onError(code, msg);
                mView.onRetrieveDiscussionError(code, msg);
            }
        }));
    }

    public void updateProjectFollowRelation(int operateType, long targetId, int targetType) {
        // operateType, targetId and targetType go to mModel.updateFollowRelation unchanged. This
        // version reports only the returned FollowDataBean or the code and message.
        mRxManage.add(mModel.updateFollowRelation(operateType, targetId, targetType)
        .subscribe(new RxSubscriber<FollowDataBean>(mContext) {
            @Override
            public void onCompleted() {

            }

            @Override
            protected void _onNext(FollowDataBean followDataBean) {
                mView.onUpdateProjectFollowStatusSuccess(followDataBean);
            }

            @Override
            protected void _onError(String code, String msg) {
                super._onError(code, msg);
                mView.onUpdateProjectFollowStatusError(code, msg);
            }
        }));
    }

    /**
     * This shares the model call with updateProjectFollowRelation, but it echoes artistPosition,
     * artistName, operateType and targetId back in both callbacks. That lets the view update the
     * matching artist entry on success or failure. targetType is only sent.
     */
    public void updateArtistFollowRelation(final int artistPosition, final String artistName, final int operateType, final long targetId, int targetType) {
        mRxManage.add(mModel.updateFollowRelation(operateType, targetId, targetType)
        .subscribe(new RxSubscriber<FollowDataBean>(mContext) {
            @Override
            public void onCompleted() {

            }

            @Override
            protected void _onNext(FollowDataBean followDataBean) {
                mView.onUpdateArtistFollowStatusSuccess(artistPosition, targetId, artistName, operateType, followDataBean);
            }

            @Override
            protected void _onError(String code, String msg) {
                super._onError(code, msg);
                mView.onUpdateArtistFollowStatusError(code, msg, artistPosition, targetId, artistName, operateType);
            }
        }));
    }

    /**
     * The project with its sessions and prices; the view gets it in returnResponse. A missing body
     * is a network error, as on the buy page (ProjectBuyNewTradePresenter).
     */
    public void getProjects(Map<String, String> params, String projectId) {
        // Responses pass through ResonseFuncImpl before reaching the subscriber, which receives a
        // retrofit2 Response. The body is cast to ProjectBodyBean and handed over together with
        // the underlying okhttp response from raw().
        mRxManage.add(mModel.getProjects(params, projectId).map(new ResonseFuncImpl())
                .subscribe(new RxSubscriber<Response>(mContext) {
                    @Override
                    protected void _onNext(Response response) {
                        // Testing response first keeps body() from being called on null. Both
                        // empty cases use null code and message, unlike _onError, which passes the
                        // server's values. Only the success path is followed by onNetSuccess.
                        if (response == null || response.body() == null) {
                            mView.onNetError(null, null, "getProjects");
                        } else {
                            mView.returnResponse(response.raw(), (ProjectBodyBean) response.body());
                            mView.onNetSuccess();
                        }
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        // The base _onError is not called here, unlike most loaders in this class.
                        mView.onNetError(code, msg, "getProjects");
                    }
                }));
    }

    /**
     * The rest of the detail (counts, venue, artists, photos, promotions); the view gets it in
     * returnProjectInfo.
     */
    public void getProjectMoreInfo(Map<String, String> params, String projectId) {
        mRxManage.add(mModel.getProjectMoreInfo(params, projectId).map(new ResonseFuncImpl())
                .subscribe(new RxSubscriber<Response>(mContext) {
                    @Override
                    protected void _onNext(Response response) {
                        // The body is cast to ProjectDetailMoreBean and passed on as is, and this
                        // loader does not call onNetSuccess.
                        mView.returnProjectInfo((ProjectDetailMoreBean) response.body());
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        // A failure reuses onNetError, tagged with this method's name in the
                        // API-name slot.
                        mView.onNetError(code, msg, "getProjectMoreInfo");
                    }
                }));
    }

    /**
     * Whether the user meets a privilege's conditions; the answer goes to returnVerifyUserResult.
     */
    public void verifyUser(String projectId, Map<String, String> params) {
        mRxManage.add(mModel.verifyUser(projectId, params).map(new ResonseFuncImpl())
                .subscribe(new RxSubscriber<Response>(mContext) {
                    @Override
                    protected void _onNext(Response response) {
                        // The body is cast to UserVerifyBean and passed on without a null check.
                        mView.returnVerifyUserResult((UserVerifyBean) response.body());
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        // A failed request reaches the same callback as success, carrying null, so
                        // returnVerifyUserResult must accept null. The code and message are
                        // dropped.
                        mView.returnVerifyUserResult(null);
                    }
                }));
    }

    /**
     * The check of a privilege code; a refused code comes back as returnVerifyPrivilegeError.
     */
    public void verifyPrivilege(String projectId, Map<String, String> params) {
        mRxManage.add(mModel.verifyPrivilege(projectId, params).map(new ResonseFuncImpl())
                .subscribe(new RxSubscriber<Response>(mContext) {
                    @Override
                    protected void _onNext(Response response) {
                        // The body is cast to PrivilegeVerifyBean and passed on without a null
                        // check. Unlike verifyUser, failures below keep their code and message and
                        // go to a separate callback.
                        mView.returnVerifyPrivilegeResult((PrivilegeVerifyBean) response.body());
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        mView.returnVerifyPrivilegeError(code, msg);
                    }
                }));
    }
}
