package cn.ixtanix.trade.newtradeorder.ui.regionseat.contract;

import android.graphics.drawable.PictureDrawable;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.common.app.base.BaseView;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PerformBase;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerform;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.Region;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.data.RegionImageData;
import cn.ixtanix.trade.view.svgview.core.helper.parser.SVG;
import cn.ixtanix.trade.view.svgview.core.model.PointLocation;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

/**
 * Description:
 * 下单的主页面的数据
 */
public interface RegionInfoContract {


    /**
     * View for the main order page. A failed call can show either an error page or a limit page,
     * both given errorCode, errorMsg and apiType. isErrorPageVisible reports whether the error
     * page is showing. showRegionView and updateRegionView take identical parameters.
     * updatePerformViewData is overloaded on Perform and SkuPerform, so a call with a bare null
     * argument will not compile without a cast. Parameters use android.view.View written in full
     * because the name View here means this interface. Seat page navigation has three entries:
     * gotoMaitixSeatPage, gotoZWSeatPage and gotoZWSeatPageFromOrder. The last takes its ids as
     * Strings and a selected priceId instead of the isFirstPayChooseSeat flag.
     */
    interface View extends BaseView {


        /**
         * 隐藏区域图片
         */
        void hideRegionImageView();

        /**
         * 获取错误页是否显示的标志位
         *
         * @return
         */
        boolean isErrorPageVisible();

        /**
         * 展示出错页面
         *
         * @param errorCode
         * @param errorMsg
         * @param apiType
         */
        void showErrorPage(String errorCode, String errorMsg, String apiType);

        /**
         * 展示限购页面
         * @param errorCode
         * @param errorMsg
         * @param apiType
         */
        void showLimitPage(String errorCode, String errorMsg, String apiType);

        /**
         * 隐藏错误页
         */
        void hideErrorPage();

        /**
         * 展示价格列表
         *
         * @param projectData
         * @param selInfo
         */
        void showPriceList(RegionData projectData, boolean selInfo);

        /**
         * 隐藏价格区域
         */
        void hidePerformData();

        /**
         * 更新大麦的价格信息
         *
         * @param perform
         * @param isSelectedPriceInfo
         */
        void updatePerformViewData(Perform perform, boolean isSelectedPriceInfo);

        /**
         * 更新SkuPerform的价格信息
          * @param perform
         * @param selInfo
         */
        void updatePerformViewData(SkuPerform perform, boolean selInfo);

        /**
         * 展示大麦的区域图
         *
         * @param regionData
         * @param regionImageData
         * @param svgData
         * @param priceList
         * @param defaultSelectedPrice
         * @param selectedPriceInfo
         */
        void showRegionView(RegionData regionData, RegionImageData regionImageData,
                            PictureDrawable svgData, List<SeatPrice> priceList,
                            SeatPrice defaultSelectedPrice, boolean selectedPriceInfo);

        /**
         * 更新区域图
         * @param regionData
         * @param regionImageData
         * @param svgData
         * @param priceList
         * @param defaultSelectedPrice
         * @param selectedPriceInfo
         */
        void updateRegionView(RegionData regionData, RegionImageData regionImageData,
                              PictureDrawable svgData, List<SeatPrice> priceList,
                              SeatPrice defaultSelectedPrice, boolean selectedPriceInfo);

        /**
         * 弹出提示语
         *
         * @param msg
         */
        void showTip(String msg);

        /**
         * 跳转到麦田的选座页面
         */
        public void gotoMaitixSeatPage(OrderPreview orderPreview, RegionData regionData, Region region, SeatPrice seatPrice,
                                       boolean isFirstPayChooseSeat, long priceId);


        /**
         * 跳转到ZW的选座页面
         *
         * @param regionData
         * @param region
         * @param pointLocation
         * @param projectId
         * @param performId
         * @param itemId
         * @param isFirstPayChooseSeat
         */

        void gotoZWSeatPage(RegionData regionData, Region region, PointLocation pointLocation,
                            long projectId, long performId, long itemId, boolean isFirstPayChooseSeat);

        /**
         * 跳转到ZW的选座页面(from Order)
         *
         * @param regionData
         * @param region
         * @param pointLocation
         * @param projectId
         * @param performId
         * @param itemId
         * @param selectedPriceId
         */

        void gotoZWSeatPageFromOrder(RegionData regionData, Region region,
                                     PointLocation pointLocation, String projectId,
                                     String performId, String itemId, long selectedPriceId);

        /**
         * 展示大麦的场次信息
         *  @param projectId
         * @param item
         * @param per
         */
        void showDMPerformData(long projectId, PerformBase item, Perform per);

        /**
         * 展示淘宝的场次信息
         *
         * @param projectId
         * @param performId
         */
        void showTaobaoPerformData(long projectId, String performId);

        /**
         * 价格信息选中的回调
         *
         * @param clickView
         * @param price
         * @param needScroll
         */
        void onSeatPriceViewSelected(android.view.View clickView, SeatPrice price, boolean needScroll);

        /**
         * 展示促销活动
         * @param skuPerform
         */
        void showPromotionDescFragment(SkuPerform skuPerform);

        /**
         * 多选价格的回调
         * @param view
         * @param regionData
         * @param mMapSvg
         * @param mSeatPriceList
         * @param isZwProject
         */
        void onSeatPriceViewMultiSelected(android.view.View view, RegionData regionData, SVG mMapSvg, List<SeatPrice> mSeatPriceList, boolean isZwProject);
    }

    /**
     * Offers the same five requests as OrderRegionInfoContract.Model: price list, BBC region,
     * Damai region, price colors and region status. Each returns the raw MtopResponse wrapped in a
     * retrofit Result.
     */
    interface Model extends BaseModel {


        /**
         * 获取价格列表
         *
         * @param params
         * @return
         */
        Observable<Result<MtopResponse>> getPerformPriceList(Map<String, String> params);

        /**
         * 获取BBC区域数据
         *
         * @param params
         * @return
         */
        Observable<Result<MtopResponse>> getB2B2CRegionData(Map<String, String> params);

        /**
         * 获取总站的的区域数据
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
    }


    /**
     * Exposes the project kind and the seat selection mode. These match the isZwProject and
     * isFirstPayChooseSeat arguments that the View methods take.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * 是否是ZW项目
         *
         * @return
         */
        public abstract boolean isZWProject();

        /**
         * 是否首付选座
         *
         * @return
         */
        public abstract boolean isFirstPayChooseSeat();

        /**
         * Project id as a long. gotoZWSeatPageFromOrder takes the project id as a String, so it
         * must be converted before it is passed there.
         */
        public abstract long getProjectId();
    }
}
