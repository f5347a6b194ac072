/*
 * MVP contract for SKU selection, covering price calculation, registration and the SKU price list.
 * Each Presenter method has a matching Model call, and each result reaches the View through a
 * success and error callback pair. Model calls return the raw Result<MtopResponse>, so the
 * presenter parses the payload before passing typed beans to the View.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.contract;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.errorpage.BaseDamaiView;
import cn.ixtanix.commonbusiness.search.bean.FollowDataBean;
import cn.ixtanix.trade.newtradeorder.bean.OrderPrice;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerformWrapper;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

public interface ProjectSkuContract {

    interface Model extends BaseModel {
        /**
         * Parameters go in as a string map; parsed results reach the View as an OrderPrice through
         * returnCalcPriceData.
         */
        Observable<Result<MtopResponse>> calcPrice(Map<String, String> calcPriceParams);

        /**
         * Its parsed result reaches the View as a FollowDataBean through returnGoodsRegisterData.
         */
        Observable<Result<MtopResponse>> outOfRegister(Map<String, String> params);

        Observable<Result<MtopResponse>> getSkuPriceList(String projectId, HashMap<String, String> loadSkuParams);
    }

    interface View extends BaseDamaiView {
        void returnCalcPriceData(OrderPrice dataBean);
        void returnCalcPriceError(String code, String msg);

        void returnGoodsRegisterData(FollowDataBean dataBean);
        void returnGoodsRegisterError(String code, String msg);

        /**
         * Like the item contract, this passes the inner SkuPerformData rather than the whole
         * wrapper.
         */
        void returnSkuPriceList(SkuPerformWrapper.SkuPerformData data);
        void returnSkuPriceListError(String code, String msg);
    }

    abstract class Presenter extends BasePresenter<ProjectSkuContract.View, ProjectSkuContract.Model> {
        /**
         * Presenter methods return void; results come back only through the View callbacks.
         */
        public abstract void getSkuPriceList(String projectId, HashMap<String, String> loadSkuParams);

        public abstract void outOfRegister(Map<String, String> params);

        public abstract void calcPrice(Map<String, String> calcPriceParams);
    }
}
