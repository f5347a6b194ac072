/*
 * Presenter for the category list screen. It forwards bus events to the view and loads data over
 * two network stacks. The category types come from an mtop request, and every outcome of that
 * request hands the view some list, either the response or one filled by CategoryUtil. Project
 * lists load in one of two ways: through a Retrofit/RxJava service on the MAPI host that takes a
 * ready parameter map, or through an mtop CategoryRequest built from separate filter values. Both
 * paths call stopLoading before they report success or error.
 */
package cn.ixtanix.category.presenter;

import android.text.TextUtils;

import cn.ixtanix.category.bean.CategoryList;
import cn.ixtanix.category.bean.CategoryProjectBean;
import cn.ixtanix.category.bean.CategoryTypeBean;
import cn.ixtanix.category.bean.CategoryTypeResultBean;
import cn.ixtanix.category.bean.DateInfo;
import cn.ixtanix.category.contract.CategoryContract;
import cn.ixtanix.category.helper.CategoryUtil;
import cn.ixtanix.category.net.CategoryApi;
import cn.ixtanix.category.net.CategoryRequest;
import cn.ixtanix.category.net.CategoryTypeRequest;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.common.app.baserx.ResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.app.baserx.RxSubscriber;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.net.retrofit.DamaiHostType;
import cn.ixtanix.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.adapter.rxjava.Result;

import rx.functions.Action1;

public class CategoryPresenter extends CategoryContract.Presenter {

    @Override
    public void onStart() {
        super.onStart();
        // The payload is cast to DateInfo, so any other payload type throws ClassCastException
        // inside the handler.
        mRxManage.on("category_calendar_time", new Action1<Object>() {
            @Override
            public void call(Object o) {
                mView.onDateSelect((DateInfo)o);
            }
        });
        // The filter bar, the city pop and the label tags post these; every list reloads.
        mRxManage.on("CITY_CHANGED", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // The event payload is ignored, and the current city id is read again from shared
                // preferences.
                mView.cityChanged(DamaiShareperfence.getCityId());
            }
        });
        mRxManage.on("FIND_SORT_TYPE_CHANGED", new Action1<Object>() {
            @Override
            public void call(Object o) {
                mView.sortTypeChanged();
            }
        });
        mRxManage.on("FIND_PAGE_LABEL_CHANGED", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // The payload is cast to String and passed to the view as the new label.
                mView.labelChanged((String) o);
            }
        });
    }

    /**
     * One page of a category's project list (search/project_list.json) for the list's filter
     * parameters.
     */
    public void getProjectListRequest(Map<String, String> params) {
        // This uses the Retrofit service in the category.api package, not net.CategoryApi, which
        // only holds mtop names. io_main sets the schedulers, and ResultFuncImpl maps each Result
        // to its CategoryList. The subscription is added to mRxManage together with the
        // presenter's other subscriptions.
        mRxManage.add(cn.ixtanix.category.api.CategoryApi.getService(DamaiHostType.MAPI_HOST).getProjectList(params)
                .compose(RxSchedulers.<Result<CategoryList>>io_main())
                .map(new ResultFuncImpl<CategoryList>())
                .subscribe(new RxSubscriber<CategoryList>(mContext) {
                    @Override
                    protected void _onNext(CategoryList categoryList) {
                        mView.stopLoading();
                        mView.onNetSuccess();
                        mView.returnProjectList(categoryList);
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        // On error, loading stops and the code and message reach the view, but
                        // returnProjectList is not called.
                        mView.stopLoading();
                        mView.onNetError(code, msg);
                    }
                }));
    }


    @Override
    public void getCategoryTypeRequest() {
        CategoryTypeRequest typeRequest = new CategoryTypeRequest();
        DMMtopRequestListener listener = new DMMtopRequestListener<CategoryTypeResultBean>(CategoryTypeResultBean.class) {

            @Override
            public void onSuccess(CategoryTypeResultBean categoryResultBean) {
                // If the bean is null or StringUtil.getListSize reports zero items, the response
                // is replaced by the fallback list.
                if (categoryResultBean != null && StringUtil.getListSize(categoryResultBean.data) != 0) {
                    mView.returnCategoryType(categoryResultBean.data);
                }else {
                    // For the fallback, a fresh list is passed to CategoryUtil.getCategoryType and
                    // then handed to the view. The failure branch does the same.
                    List<CategoryTypeBean> mList=new ArrayList<>();
                    CategoryUtil.getCategoryType(mList);
                    mView.returnCategoryType(mList);
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                // Failure takes the same fallback, so the view's returnCategoryType is called on
                // every outcome of this request.
                List<CategoryTypeBean> mList=new ArrayList<>();
                CategoryUtil.getCategoryType(mList);
                mView.returnCategoryType(mList);
            }
        };
        typeRequest.request(listener);
    }



    /**
     * Mtop variant of the list load: it copies the filter values into a CategoryRequest and sends
     * it. The listener is built first but only runs after request() at the end. A null bean on
     * success is routed into onFail with code "SUCCESS", so the view sees it as a project error.
     */
    public void getProjectListRequest(int cityOption, String categoryId, String subcategoryId, int dateType,
                                      String startDate, String endDate, int sortType, int pageIndex,
                                      String longitude, String latitude,String cityName,String topProjectId) {
        DMMtopRequestListener listener = new DMMtopRequestListener<CategoryProjectBean>(CategoryProjectBean.class) {

            @Override
            public void onSuccess(CategoryProjectBean categoryBean) {
                if (categoryBean != null) {
                    mView.stopLoading();
                    mView.onNetSuccess();
                    mView.returnProjectList(categoryBean);
                }else {
                    onFail("SUCCESS","CategoryList NULL");
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                mView.stopLoading();
                // Unlike the Rx variant, errors go to returnProjectError, tagged with CATEGORY_API
                // and with the message before the code.
                mView.returnProjectError(CategoryApi.CATEGORY_API,errorMsg,errorCode);
            }
        };
        CategoryRequest categoryRequest = new CategoryRequest();
        categoryRequest.cityOption = cityOption;
        categoryRequest.categoryId = categoryId;
        categoryRequest.subcategoryId = subcategoryId;
        categoryRequest.dateType = dateType;
        categoryRequest.startDate = startDate;
        categoryRequest.endDate = endDate;
        categoryRequest.sortType = sortType;
        categoryRequest.pageIndex = pageIndex;
        categoryRequest.longitude = longitude;
        categoryRequest.latitude = latitude;
        categoryRequest.cityName = cityName;
        // A non-empty topProjectId becomes a one-element projectIdList; for example, "123" gives
        // ["123"]. A null or empty id leaves projectIdList unset.
        if(!TextUtils.isEmpty(topProjectId)){
            List<String> projectList=new ArrayList<>();
            projectList.add(topProjectId);
            categoryRequest.projectIdList=projectList;
        }

        categoryRequest.request(listener);
    }

}
