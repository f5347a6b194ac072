/*
 * MVP contract for the ZW seat selection page. The Model offers three observable mtop requests
 * keyed by parameter maps: region price colors, the perform price list, and a seat and price
 * computation. The SeatView covers loading, error and purchase-limit pages, and price lists for
 * both Perform and SkuPerform. It also covers the full and single-region seat views, the
 * selected-seat list with its bottom summary, and navigation to order creation or to the order
 * detail page after seats are chosen. The Presenter, bound to SeatView and Model, adds local
 * price, id and venue-mode queries.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.contract;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.common.app.base.BaseView;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.bean.OrderPrice;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PerformBase;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerform;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.seat.zw.DMRegionSeatView;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.seat.zw.DMSingleRegionSeatView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

/**
 * Description:
 * ZW选座的页面信息
 */
public interface ZWSeatInfoContract {

    interface SeatView extends BaseView {


        /**
         * 获取根View的接口
         *
         * @return
         */
        View getContentView();

        /**
         * 隐藏加载中
         */
        void hideLoadingLayer();

        /**
         * 加载中
         */
        void showLoadingLayer();

        /**
         * 隐藏区域图片
         */
        void hideRegionImageView();

        /**
         * 错误页是否显示
         *
         * @return
         */
        boolean isErrorPageShown();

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
         *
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
         * 展示大麦的价格信息
         *
         * @param projectData
         * @param selInfo
         */
        void showDmPerformView(Perform projectData, boolean selInfo);


        /**
         * 展示SkuPerform的价格信息
         *
         * @param perform
         * @param selInfo
         */
        void showHnPerformView(SkuPerform perform, boolean selInfo);

        /**
         * 展示大麦sku数据
         *
         * @param projectId
         * @param item
         * @param per
         */
        void showDMSKULayer(long projectId, PerformBase item, Perform per);

        /**
         * 展示HN的sku数据
         *
         * @param projectId
         * @param perform
         */
        void showHNSKULayer(long projectId, String perform);

        /**
         * 隐藏价格区域
         */
        void hidePerformData();

        /**
         * 默认选中项的价格信息点击方法
         *
         * @param orderSeatPrice
         */
        void performSeatPriceClick(SeatPrice orderSeatPrice);

        /**
         * 展示选座页面
         *
         * @param seatView
         */
        void showRegionSeatView(DMRegionSeatView seatView);

        /**
         * 展示单独的一个区域
         *
         * @param singleView
         */
        void showSingleRegionSeatView(DMSingleRegionSeatView singleView);

        /**
         * 展示价格和颜色列表
         *
         * @param price
         * @param isFirstPayChooseSeat
         * @param isSmallVenueMode
         * @param seatPriceList
         */

        void showSeatPriceAndColorView(SeatPrice price, boolean isFirstPayChooseSeat,
                                       boolean isSmallVenueMode, List<SeatPrice> seatPriceList);

        /**
         * 创建订单界面
         *
         * @param data
         */
        void showOrderCreatePage(OrderPreview data);


        /**
         * 首付选座之后，直接展示详情页面
         *
         * @param data
         */
        void showOrderDetailPageAfterChooseSeat(String data);

        /**
         * 滑动到选中的价格上
         */
        void scroll2ShowSelectedPrice();

        /**
         * 绘制已选座位
         */
        void drawSelectedSeatView(ArrayMap<String, ArrayList<SeatNew>> listArrayMap,
                                  int ticketCount, int price, boolean isFirstPayChooseSeat,
                                  boolean isSmallVenueMode);

        /**
         * 更新座位信息页面
         */
        void updateSeatView();

        /**
         * 展示选中的列表UI
         */
        void showSelectedSeatListView();

        /**
         * 清空选择座位列表
         */
        void clearSelectSeatPrice();

        /**
         * 关闭选座页面
         */
        void closeSelectedSeatView();

        /**
         * 显示顶部的区域的Toast提示
         */
        void showRegionNameToast();

        /**
         * 显示提示UI
         *
         * @param s
         */
        void showTipDialog(String s);

        /**
         * 更新数据
         *
         * @param price
         */
        void updateSeatPriceList(SeatPrice price);

        /**
         * 清空所有价格列表
         */
        void clearPerformPriceList();

        /**
         * 展示底部UI的数据（先付后选座）
         *
         * @param firstLevelSmallVenueMode
         * @param selectedSeatCount
         * @param limitCount
         * @param totalPrice
         */
        void showBottomUIDesc4PayFirst(boolean firstLevelSmallVenueMode, int selectedSeatCount,
                                       int limitCount, int totalPrice);

        /**
         * 展示底部UI的数据（先选座）
         *
         * @param selectedSeatCount
         * @param orderPrice
         */
        void showBottomUIDesc4SeatFirst(int selectedSeatCount, @Nullable OrderPrice orderPrice);

        /**
         * 展示HN下单页面
         *
         * @param orderBundleBizParams
         */
        void showHnOrderCreatePage(Bundle orderBundleBizParams);
    }


    /**
     * Unlike the order-region contracts, this Model has no region or region-status request and
     * adds computeSeatsPrice instead. Each call returns the raw MtopResponse wrapped in a Retrofit
     * Result inside an RxJava Observable.
     */
    interface Model extends BaseModel {


        /**
         * 获取区域下所有的价格的颜色
         *
         * @param params
         * @return
         */
        Observable<Result<MtopResponse>> getRegionAllPriceColorData(Map<String, String> params);

        /**
         * 获取价格列表
         *
         * @param params
         * @return
         */
        Observable<Result<MtopResponse>> getPerformPriceList(Map<String, String> params);

        /**
         * 价格/座位计算
         *
         * @param params
         * @return
         */
        Observable<Result<MtopResponse>> computeSeatsPrice(Map<String, String> params);
    }


    /**
     * These abstract queries expose state held by the Presenter. getOriginPriceByLocal returns a
     * double rather than an int price. getItemIdAndPerformId packs both ids into one String array,
     * so callers depend on the element order its implementation uses. isSmallVenueMode gives the
     * same flag that SeatView methods such as showSeatPriceAndColorView and drawSelectedSeatView
     * receive as a parameter.
     */
    abstract class Presenter extends BasePresenter<SeatView, Model> {
        /**
         * 从本地获取价格
         *
         * @return
         */
        public abstract double getOriginPriceByLocal();

        /**
         * 获取itemId和performId
         *
         * @return
         */
        public abstract String[] getItemIdAndPerformId();

        /**
         * 是否是小场馆模式
         *
         * @return
         */
        public abstract boolean isSmallVenueMode();

    }
}
