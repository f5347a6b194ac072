/*
 * Declares the seat-selection screen as a view, a model and an abstract presenter. Presenter code
 * renders only through TbSeatView, and reaches data loading, seat and price selection and order
 * submission only through TbSeatModel. Most model operations hand results back through callback
 * objects (Action1, Action2, Action3, SimpleCallBack, RequestListener, OnStatusListener) rather
 * than return values. The view receives the assembled seat and picture data, both checkers and the
 * icon provider in a single showSeatView call.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.contract;

import android.content.Context;
import android.graphics.Picture;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BaseView;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.trade.newtradeorder.bean.OrderPrice;
import cn.ixtanix.trade.newtradeorder.bean.PromotionInfo;
import cn.ixtanix.trade.newtradeorder.helper.IconProvider;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPrice;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment.PromotionDescFragment;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.refactor.PriceInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.refactor.VenueImage;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.bbc.OrderAfterChooseSeatInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.listener.Action1;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.listener.Action2;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.listener.Action3;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.listener.RequestListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option.ImageExtra;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option.SeatExtra;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.seatstatus.OnStatusListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.RegionSeatRequestChecker;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.RegionStateChecker;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.ZWSeatInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.HeadBean;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.IPerformProxy;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.OnBasePrepareListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.SimpleCallBack;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.TbParams;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.Pair2;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.SeatTrackParams;
import cn.ixtanix.trade.sku.bean.BasicInfoBean;
import cn.ixtanix.trade.sku.bean.PerformBean;
import cn.ixtanix.trade.sku.bean.PriceBean;
import cn.ixtanix.trade.sku.bean.PromotionBean;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

import tb.PicAssemble;
import tb.SeatAssemble;

/**
 * 管理所有关联类
 */
public interface TbSeatContract {

    /**
     * Rendering side of the contract; of the methods declared here, only getContentView returns
     * anything, and the rest are commands from the presenter.
     */
    interface TbSeatView extends BaseView {


        /**
         * 展示优惠信息
         */
        void showPromotionFragment(PromotionDescFragment.Desc promotionDesc);

        /**
         * 显示筛选分区按钮的文本
         */
        void showUIWhenPriceChanged(@Nullable SeatPrice seatPrice, @Nullable Picture priceFilterPic, boolean needAnimation);

        /**
         * Overload taking two int visibility values and a boolean for the button; the other
         * overload takes an int type with an OrderPrice instead.
         */
        void showBottomBar(int priceVisibility, int tipVisibility, boolean btnVisibility);

        void showBottomBar(int type, OrderPrice orderPrice);

        /**
         * 更新底部座位详细信息
         */
        void updateSeatDetailListPanel(ArrayMap<String, ArrayList<SeatNew>> selectSeat,
                                       @Nullable List<SkuPrice> skuPriceList, @Nullable List<PromotionInfo> skuPromotionNames);

        void scroll2SelectPricePos();

        /**
         * 打开业务页面
         *
         * @param itemId   业务参数
         */
        void showNewSkuFragment(long itemId, long performId, long priceId, @Nullable String priceAreaId);

        /**
         * 显示整个视图
         */
        void showSeatView(SeatAssemble seatAssemble,
                          PicAssemble picAssemble,
                          RegionSeatRequestChecker seatRequestChecker,
                          RegionStateChecker regionChecker,
                          @Nullable SeatPrice price,
                          @Nullable Picture priceFilterPic,
                          IconProvider iconProvider,
                          boolean needShowDiffRowTip);

        /**
         * 显示加载进度
         */
        void showLoadingLayer(boolean loading);

        /**
         * 刷新整个视图
         */
        void invalidateSeatView();

        /**
         * 清除SeatView数据。
         */
        void clearSeatView();

        void showHeadView(HeadBean vm);

        /**
         * selectPrice is nullable, so the price list can be shown with no selected entry; the same
         * IconProvider type is also passed to showSeatView.
         */
        void showSeatPriceList(List<SeatPrice> priceList, @Nullable SeatPrice selectPrice, IconProvider iconProvider, SeatTrackParams trackParams);

        void showSeatRowDiffView(boolean visible);

        View getContentView();

        void openOrderDetailActivity(String orderId);

        void openOrderCreateActivity(Bundle bundle);


    }

    /**
     * Data side of the contract: exposes the parameters, the selected seats and the selected
     * price, loads data through listener callbacks, and builds the objects the view is fed.
     */
    interface TbSeatModel extends BaseModel {

        void prepare(@NonNull TbParams params, @NonNull IPerformProxy pp, @NonNull RegionData regionData);

        void prepareBase(Context context, TbParams params, OnBasePrepareListener listener);

        /**
         * priceBean may be null; results come back through two callbacks, one taking a SeatPrice
         * with an Integer and one taking a Boolean.
         */
        void checkPerformChanged(@Nullable PriceBean priceBean, IPerformProxy pp, Action2<SeatPrice, Integer> onPriceChangeListener, Action1<Boolean> callback);

        void loadSeatPrice(Context context, final Action1<OrderPrice> callback);

        /**
         * The result is delivered through a callback of two Integers and a Boolean instead of
         * being returned.
         */
        void computeSeatState(Action3<Integer, Integer, Boolean> action3);

        /**
         * Reports through a Boolean callback and separately through a changer taking an Integer
         * with an OrderPrice, the same pair of types as the int-and-OrderPrice showBottomBar
         * overload.
         */
        void computeSeatPrice(Context context, Action1<Boolean> callback, Action2<Integer, OrderPrice> changer);

        TbParams getParams();

        /**
         * Selected seats are grouped in an ArrayMap from a String key to a list of SeatNew; this
         * is the same structure updateSeatDetailListPanel takes.
         */
        ArrayMap<String, ArrayList<SeatNew>> getSelectSeat();

        @Nullable
        List<SkuPrice> getSkuPriceList();

        PromotionDescFragment.Desc createPromotionDesc();

        HeadBean createHeadBean();

        List<SeatPrice> createSortedSeatPrices();

        @Nullable
        SeatTrackParams getUtExtra();

        RegionSeatRequestChecker getSeatStatusChecker();

        RegionStateChecker getRegionChecker();

        /**
         * Answers with a SeatPrice and a Picture, the same two types that showUIWhenPriceChanged
         * accepts.
         */
        void onPriceSelectChange(SeatPrice selectedPrice, Action2<SeatPrice, Picture> callback);

        void onSeatSelectChanged(SeatNew newSelected, boolean needRefreshSeat, Action2<SeatNew, Boolean> callback);

        SeatPrice getSelectPrice();

        Picture getPriceFilterPic();

        int tryRemoveInvalidSeat();

        void loadRegionColor(Context context, SimpleCallBack<Boolean> callBack);

        void loadPriceInfo(Context context, SimpleCallBack<PriceInfo> callBack);

        void loadVenueImage(boolean forceNet, RequestListener<VenueImage, ImageExtra> listener);

        void loadSeatStatus(OnStatusListener listener);

        /**
         * forceNet is chosen by the caller here and in loadVenueImage; each result arrives through
         * a RequestListener typed with its data and an extra object.
         */
        void loadSeat(boolean forceNet, RequestListener<ZWSeatInfo, SeatExtra> listener);

        boolean isSmallVenue();

        SeatAssemble getSeatAssemble();

        PicAssemble getPicAssemble();

        IconProvider getIconProvider();

        boolean isNeedShowDiffRowTip();

        void clearDynamicData();

        void clearSelectSeat();

        boolean isLoadFinish();

        boolean isPayFirst();

        /**
         * The reply pairs an OrderAfterChooseSeatInfo with a String inside a Pair2; isPayFirst is
         * declared alongside it, and the Bundle from createSeatBundle4Order matches what
         * openOrderCreateActivity accepts.
         */
        void submitOrder4PayFirst(SimpleCallBack<Pair2<OrderAfterChooseSeatInfo, String>> callback);

        Bundle createSeatBundle4Order();

        void onStop();

        void onDestroy();
    }

    /**
     * Bound to TbSeatView and TbSeatModel through the BasePresenter type arguments.
     */
    abstract class Presenter extends BasePresenter<TbSeatView, TbSeatModel> {

        /**
         * Static, so a single value is shared by every Presenter subclass instance; transient
         * keeps it out of Java serialization.
         */
        public transient static IpChange $ipChange;

        public abstract void start(@NonNull TbParams params);

        public abstract void load(boolean onlyReloadSeat);

        public abstract void doPerformChanged(int pos, BasicInfoBean item, PerformBean performBean, PriceBean priceBean, PromotionBean promotionBean);

        public abstract void onSeatPriceClick(SeatPrice seatPrice, int position, boolean isChecked);

        public abstract void onPromotionShowClick();

        public abstract void onChangePerformClick();

        /**
         * isForceBringColor comes in with the seat; the model-side counterpart is
         * onSeatSelectChanged.
         */
        public abstract void onSeatSelectChange(SeatNew seat, boolean isForceBringColor);

        public abstract void onOrderConfirmClick();

        /**
         * Presenter lifecycle hook; the model declares its own onStop and onDestroy.
         */
        public abstract void onStop();

        public abstract void refreshIfNeedWhenResume();
    }
}
