package cn.ixtanix.trade.newtradeorder.ui.regionseat.contract;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.common.app.base.BaseView;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionColorListResult;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionDataNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionStatusResult;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

/**
 * Description:
 * 下单页面的区域/座位/价格的数据
 */
public interface OrderRegionInfoContract {

    /**
     * The region, color and status success callbacks all carry a priceId along with the data. The
     * error callbacks differ: the region one takes apiType but no priceId, the color one takes
     * priceId but no apiType, and the status one takes both. returnPerformPriceListError takes no
     * arguments at all.
     */
    interface View extends BaseView {

        //----------------------------------------------------------------------
        // 区域和座位

        /**
         * 获取区域信息成功
         *
         * @param regionData
         * @param priceId
         */
        void returnRegionData(RegionDataNew regionData, long priceId);

        /**
         * 获取区域信息失败
         *
         * @param code
         * @param msg
         * @param apiType
         */
        void returnRegionDataError(String code, String msg, String apiType);


        /**
         * 获取区域下所有价格的颜色成功
         *
         * @param data
         * @param priceId
         */
        void returnRegionAllPriceColorData(RegionColorListResult data, long priceId);

        /**
         * 获取区域下所有价格的颜色失败
         *
         * @param code
         * @param msg
         * @param priceId
         */
        void returnRegionAllPriceColorDataError(String code, String msg, long priceId);

        /**
         * 获取区域下所有价格的状态成功
         *
         * @param statusResult
         * @param priceId
         */
        void returnRegionStatusData(RegionStatusResult statusResult, long priceId);

        /**
         * 获取区域下所有价格的状态失败
         *
         * @param code
         * @param msg
         * @param priceId
         * @param apiType
         */
        void returnRegionStatusDataError(String code, String msg, long priceId, String apiType);


        //----------------------------------------------------------------------
        // 价格部分


        /**
         * 刷新页面数据
         *
         * @param perform
         */
        void returnPerformPriceList(Perform perform);

        /**
         * 刷新页面数据失败
         */
        void returnPerformPriceListError();

    }

    /**
     * Region data comes from two calls: getB2B2CRegionData for BBC and getRegionData for Damai.
     * Every call here returns the raw MtopResponse inside a retrofit Result, while the View takes
     * parsed beans, so conversion happens between the two.
     */
    interface Model extends BaseModel {

        //----------------------------------------------------------------------
        // 区域和座位

        /**
         * 获取BBC的区域信息
         *
         * @param params
         * @return
         */
        Observable<Result<MtopResponse>> getB2B2CRegionData(Map<String, String> params);

        /**
         * 获取区域信息, 大麦的区域
         *
         * @param params
         * @return
         */
        Observable<Result<MtopResponse>> getRegionData(Map<String, String> params);

        /**
         * 获取区域下所有的价格的颜色
         *
         * @param params
         * @return
         */
        Observable<Result<MtopResponse>> getRegionAllPriceColorData(Map<String, String> params);

        /**
         * 获取区域下所有的价格的状态
         *
         * @param params
         * @return
         */
        Observable<Result<MtopResponse>> getRegionStatusData(Map<String, String> params);


        //----------------------------------------------------------------------
        // 价格


        /**
         * 获取价格列表
         *
         * @param params
         * @return
         */
        Observable<Result<MtopResponse>> getPerformPriceList(Map<String, String> params);


    }


    /**
     * Declares nothing beyond BasePresenter.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
    }
}
