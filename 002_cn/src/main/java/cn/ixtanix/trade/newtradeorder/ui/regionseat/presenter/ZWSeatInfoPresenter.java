/*
 * Runs the seat-selection page for one performance. It reads region data, then starts four loads
 * at once: the venue image, the static seat layout, per-region seat status and price colours. From
 * these it builds SVG pictures and the seat view the page shows. Each load has its own callback
 * that sets a flag, and the loading indicator is hidden only when all four flags are true.
 * setSeatPageView and setExtraData must run before start, which restores the shared selection for
 * mSeatProcessId and calls loadData. User actions then add or remove seats, change the price
 * filter or performance, and finally build order parameters or submit the seats.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;
import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.util.Log;

import cn.ixtanix.common.OrangeConfigCenter;
import cn.ixtanix.common.app.baserx.MtopResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSubscriber;
import cn.ixtanix.common.net.mtop.ResultFunMap;
import cn.ixtanix.common.net.mtop.RxMtopSubscriber;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.bean.OrderPrice;
import cn.ixtanix.trade.newtradeorder.bean.OrderPriceWrapper;
import cn.ixtanix.trade.newtradeorder.helper.ProjectHelper;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PerformBase;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.perform.DMPerformDataConfigure;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.perform.HNPerformDataConfigure;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.perform.PerformDataManager;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.CreateOrderExParams;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerformBase;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.Region;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionColorListResult;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.RegionNewSeatEntity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.Seat;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatStatusResult;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.TaoPiaoSeatPriceComparator;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.bbc.OrderAfterChooseSeatInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.ZWSeatInfoContract;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region.DMRegionManager;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region.regiondata.BaseRegion;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.SeatHelper;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.price.SeatPriceCalculator;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.selection.SeatSelectedDataConfigure;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.status.SeatStatusManager;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.support.SeatDataMixture;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.RegionDataLoader;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.RegionStaticDataLoader;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.RegionImageLoader;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.data.RegionImageData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.listener.OnRegionImageLoadListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.SeatDataSubmitter;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.SeatStatusLoader;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.ZWSeatInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.ZWSeatInfoLoader;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.helper.SeatXFlushHelper;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.seat.zw.DMRegionSeatView;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.seat.zw.DMSingleRegionSeatView;
import cn.ixtanix.trade.oldtradeorder.model.Project;
import cn.ixtanix.trade.seat.monitor.SeatMonitorHelper;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.trade.utils.SetUtil;
import cn.ixtanix.trade.utils.SingletonInner;
import cn.ixtanix.trade.view.svgview.core.helper.parser.SVG;
import cn.ixtanix.trade.view.svgview.core.helper.parser.adapter.SVGColorInterceptor;
import cn.ixtanix.trade.view.svgview.core.helper.parser.model.SVGPaintData;
import cn.ixtanix.trade.view.svgview.core.model.PointLocation;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Func1;

/**
 * Besides presenting, it receives callbacks from three sources: venue image loading, seat status
 * polling, and the multi-region view when that view attaches.
 */
public class ZWSeatInfoPresenter extends ZWSeatInfoContract.Presenter implements OnRegionImageLoadListener, SeatStatusLoader.SeatStatusDataCallback, DMRegionSeatView.OnSeatViewAttachListener {


    /**
     * Failure codes from SeatDataSubmitter that submitSeatData compares. Code "1" shows a toast.
     * Code "2" shows a toast, clears the selection and reloads seat status. Code "3" opens a
     * dialog. Any other code also shows a toast, but only when the message is non-empty.
     */
    public static final String ERROR_SHOW_TOAST_ONLY = "1";
    public static final String ERROR_SHOW_TOAST_AND_REFRESH = "2";
    public static final String ERROR_SHOW_DIALOG = "3";

    /**
     * Scale read from the SVG once both pictures build. It stays 1 for bitmap venues and is passed
     * to whichever seat view is created.
     */
    private float mSvgScale = 1;

    /**
     * Set in onLoadRegionImageSuccess once every needed image has arrived. It is one of the four
     * flags that dimissLoadingAfterRequestSuccess requires.
     */
    private boolean isLoadRegionImageSuccess;

    /**
     * The seat-data flag is set when static seats arrive. The status flag is set by any status
     * answer, or in group mode only by the answer for the selected group. loadData resets both.
     */
    private boolean isLoadSeatDataSuccess;
    private boolean isLoadSeatStatusSuccess;

    /**
     * True once the price-colour request ends, whether it succeeds or fails. loadData sets it at
     * once for small venues, and requestRegionColorData sets it at once for bitmap venues.
     */
    private boolean isLoadRegionColorDataFinished;
    /**
     * Only stop clears this. Until the page has been stopped once, resume does nothing and
     * group-mode status answers are handled as first-load ones.
     */
    private boolean isFirstLoad = true;
    /**
     * True when the first region price of a pay-first selection is a top ticket. It picks the
     * set-based wording for the tip text and the bottom bar.
     */
    private boolean isTaoPiao4FirstPayChooseSeat = false;

    // 跳转过来的地域信息
    private long mCityId, mProjectId, mItemId, mPerformId;
    /**
     * Privilege and order ids are passed through unchanged. The order id is what submitSeatData
     * and the pay-first detail page use.
     */
    private String mPrivilegeId, mOrderId;
    /**
     * Keys the shared selection info and the seat-data requests. Each setRegionData call replaces
     * it with a timestamp, so a new performance starts with a new selection.
     */
    private long mSeatProcessId;
    private String mSelectedRegionVid;
    /**
     * Set by stop and cleared by resume. While it is true, querySeatStatus drops every request.
     */
    private boolean isStopped;

    /**
     * Comma-joined ids of every region. They are sent as the stand ids of the colour request and
     * used as the default status request.
     */
    private String mRegionIds;
    /**
     * Only when this is set does destroy remove the shared selection, the seat-data request and
     * the image listener for this process.
     */
    private boolean mSkipSelectRegion;
    @Deprecated
    private float mScalePointX = -1, mScalePointY = -1;

    /**
     * Region id resolved from the incoming vid. Together with a singleton-seat layout it switches
     * the page into single-region mode.
     */
    private String mSelectedRegionId;
    /**
     * isRefreshData keeps the last loadSeatData mode, so the uncompressed retry reuses it.
     * isRefreshRegionData marks a colour request that resume started.
     */
    private boolean isRefreshData, isRefreshRegionData;

    /**
     * True when the region data carries id groups and the venue is SVG. Status is then requested
     * one group at a time, and mSelectedRegionGroupIds holds the comma-joined ids of the group
     * that contains the selected region.
     */
    private boolean isLoadSeatByGroupMode;
    private String mSelectedRegionGroupIds;

    /**
     * Each showSeatView call creates one of these two views. The single-region view is used when
     * mSingleRegion is set and the venue is SVG; otherwise the multi-region view is used.
     */
    private DMRegionSeatView mRegionSeatView;
    private DMSingleRegionSeatView mSingleRegionSeatView;
    private boolean mSingleRegion;

    // 选中的演出信息
    private PerformBase mSelectedPerformBase;
    private Perform mSelectedPerform;
    // 演出信息
    private SkuPerform mSelectedSkuPerform;
    /**
     * setExtraData fills the HN configure for item-based projects and the DM configure otherwise.
     * Later code picks between them with the same isTaoBaoProject test.
     */
    private DMPerformDataConfigure dmPerformDataConfigure;
    private HNPerformDataConfigure hnPerformDataConfigure;
    /**
     * Purchase limit from the last setPerformData call. setRegionData copies it into
     * mRegionData.performanceMaxSum, which selectSeat and the bottom bar read.
     */
    private int performanceMaxSum;
    // 座位数据
    private SingletonInner mSeatSelectionInfo;
    private ArrayMap<String, ArrayList<SeatNew>> mSelectedSeatList;

    /**
     * mRegionWithColorPicture is the price-coloured venue and mPriceFilterPicture is the overlay
     * for mSelectPrice. mRegionPicture is the uncoloured base. regionRect and regionPath are
     * filled only in single-region mode.
     */
    private Picture mRegionWithColorPicture, mPriceFilterPicture;
    private PictureDrawable mRegionPicture;
    private RegionColorListResult mRegionColorListData;
    private RectF regionRect;
    private Path regionPath;

    /**
     * isB2B2C is forced true when an item id is given; otherwise it is read from the current
     * project. It makes setPerformData convert perform ids and chooses the region API name used in
     * reports.
     */
    private boolean isB2B2C;
    private boolean isTaoBaoProject;
    /**
     * Whether the compressed seat-data URL is tried. It is cleared when that request fails, so the
     * retry asks for the uncompressed resource.
     */
    private boolean mSeatDataCompress;
    // 是否是先付选座
    private boolean isFirstPayChooseSeat;

    private ArrayList<Region> regionList;
    private RegionData mRegionData;
    private RegionNewSeatEntity regionNewSeatEntity;
    /**
     * Seats of each package, keyed by packageCombinedId. Selecting or removing one packaged seat
     * therefore acts on every seat of its package.
     */
    private Map<Long, List<SeatNew>> mPackageSeatMap;
    private ZWSeatInfoContract.SeatView mSeatPageView;
    /**
     * Price levels keyed by priceLevelId. start builds the map and showSeatView passes it to the
     * single-region view.
     */
    private HashMap<Long, SeatPrice> mRegionPriceMap;
    /**
     * Price chosen as the map filter; null means no filter. updateSeatPriceState and
     * buildPriceFilterPictureIfNeed clear it when they find the price disabled.
     */
    private SeatPrice mSelectPrice;

    /**
     * In the combined rainbow layout this is a holder created in setExtraData that collects two
     * SVGs. In every other layout it is the result object from the loader.
     */
    private RegionImageData mRegionImageData;
    private SeatStatusLoader mSeatStatusLoader;
    /**
     * Receives the static seat layout for the current region data from ZWSeatInfoLoader. It feeds
     * that layout to handleSeatStaticData, or retries or reports when the load fails.
     */
    private ZWSeatInfoLoader.SeatDataRequestCallback mCallback = new ZWSeatInfoLoader.SeatDataRequestCallback() {
        @Override
        public void onLoadSeatDataSuccess(ZWSeatInfo seatData) {
            // The flag is set before processing, so the dimissLoading check at the end of
            // handleSeatStaticData can already pass.
            isLoadSeatDataSuccess = true;
            regionNewSeatEntity = seatData.getSeatData();
            mPackageSeatMap = seatData.getPackageSeatData();
            // Compressed payloads carry raw chair lists. They are expanded into seatNewMap here,
            // before any view or the selection code reads the seats.
            if (regionNewSeatEntity != null && regionNewSeatEntity.regionSeatNew != null && regionNewSeatEntity.regionSeatNew.useCompress) {
                convertOriRegionData(regionNewSeatEntity);
            }
            handleSeatStaticData(regionNewSeatEntity);
        }

        @Override
        public void onLoadSeatDataError(String url) {
            // A failure of the compressed URL retries once with the uncompressed URL, keeping the
            // same refresh mode. Only a failure of the uncompressed request reports the error and
            // shows the error page.
            if (ZWSeatInfoPresenter.this.mSeatDataCompress) {
                ZWSeatInfoPresenter.this.mSeatDataCompress = false;
                requestSeatInfo(ZWSeatInfoPresenter.this.mSeatDataCompress, isRefreshData);
            } else {
                mSeatPageView.stopLoading();
                reportGetSeatDataError(url, "unknown", "unknown");
                mSeatPageView.showErrorPage(null, null, null);
            }
        }

        private void convertOriRegionData(RegionNewSeatEntity regionNewSeatEntity) {
            if (regionNewSeatEntity != null && regionNewSeatEntity.regionSeatNew.regionChairList != null) {
                // The ids are either the single selected region or every id in mRegionIds split at
                // commas. For example, "11,12" gives [11, 12].
                List<String> regionIdList = new ArrayList<>();
                if (mSingleRegion) {
                    regionIdList.add(mSelectedRegionId);
                } else {
                    regionIdList = new ArrayList<>(Arrays.asList(mRegionIds.split(",")));
                }

                regionNewSeatEntity.regionSeatNew.seatNewMap = new SeatHelper().convertOrigRegionDataToSeatNewData(mRegionData, regionIdList, regionNewSeatEntity.regionSeatNew.regionChairList);
            } else {
                mSeatPageView.showErrorPage(null, null, null);
            }
        }

        @Override
        public void onRequestLimited() {
            // Throttled requests end loading and show the limit page with empty texts instead of
            // the error page.
            mSeatPageView.stopLoading();
            mSeatPageView.showLimitPage("", "", "");
        }
    };
    /**
     * Region data and seat status are both read through these two managers. The same
     * mSeatStatusManager instance is shared with every seat view created later.
     */
    private DMRegionManager mRegionManager = new DMRegionManager();
    private SeatStatusManager mSeatStatusManager = new SeatStatusManager();

    /**
     * 座位获取时间监控
     */
    private SeatMonitorHelper mAppMonitorHelper = new SeatMonitorHelper(1602);

    /**
     * UI render timing starts at construction and is committed in handleVenueImageData, once the
     * venue view is shown.
     */
    public ZWSeatInfoPresenter() {
        mAppMonitorHelper.begionRecordeUiRenderTime();
    }

    /**
     * Sets up the presenter for one performance: ids, project kind, region data, single-region or
     * group mode, the status loader and the restored price filter. setRegionData calls it again
     * after a performance switch. Region data is looked up by performId in the region manager.
     * mContext must already be set, because the status loader is built here.
     */
    public void setExtraData(long cityId, long projectId, long itemId, long performId, String privilegeId, long seatProcessId, String selectedRegionVid, float scalePointX, float scalePointY, String orderId, boolean isFirstPayChooseSeat) {
        mCityId = cityId;
        mProjectId = projectId;
        mItemId = itemId;
        mPerformId = performId;
        mPrivilegeId = privilegeId;
        mOrderId = orderId;
        this.isFirstPayChooseSeat = isFirstPayChooseSeat;

        // A non-zero item id marks the item-based path and also B2B2C. Otherwise B2B2C comes from
        // the project held by ProjectHelper and stays unchanged when there is no project.
        if (mItemId != 0L) {
            isB2B2C = true;
            isTaoBaoProject = true;
        } else {
            Project mProject = ProjectHelper.getInstance().getProject();
            if (mProject != null && mProject.p != null) {
                isB2B2C = mProject.p.IsB2B2C;
            }
        }
        if (isTaoBaoProject) {
            hnPerformDataConfigure = PerformDataManager.getInstance().getHNPerformDataConfigure(mItemId);
        } else {
            dmPerformDataConfigure = PerformDataManager.getInstance().getDMPerformDataConfigure(mProjectId);
        }

        // Most later steps test this object for null and skip their work when it is missing.
        mRegionData = mRegionManager.getRegionData(performId);

        if (mRegionData != null) {
            mRegionData.concatTaoPiao2SeatPriceList();
        }

        // Only the first entry of the region price list decides whether a pay-first selection
        // counts in sets.
        if (isFirstPayChooseSeat && mRegionData != null && !SetUtil.isEmpty(mRegionData.regionPriceList)) {
            isTaoPiao4FirstPayChooseSeat = mRegionData.regionPriceList.get(0).isTopTicket;
        }

        // The combined rainbow layout needs two SVGs, so an empty holder is created here for
        // onLoadRegionImageSuccess to fill.
        if (mRegionManager.isPiaoWuYunRainBowRegion(mRegionData)) {
            mRegionImageData = new RegionImageData();
        }
        mSelectedRegionVid = selectedRegionVid;
        // The vid resolves to a region id only when the manager returns a region helper. Otherwise
        // mSelectedRegionId keeps whatever value it held before.
        if (!TextUtils.isEmpty(selectedRegionVid)) {
            BaseRegion rimrg = mRegionManager.region(mRegionData);
            if (rimrg != null) {
                mSelectedRegionId = rimrg.getRegionIdByVid(mRegionData, selectedRegionVid);
            }
        }

        // Single-region mode needs both a resolved region id and a layout that the manager reports
        // as singleton-seat.
        if (!TextUtils.isEmpty(mSelectedRegionId) && mRegionManager.isSingletonSeat(mRegionData)) {
            mSingleRegion = true;
        }
        // The region-name toast is shown only when the page view is already attached.
        if (mSingleRegion && mSeatPageView != null) {
            mSeatPageView.showRegionNameToast();
        }
        mScalePointX = scalePointX;
        mScalePointY = scalePointY;

        mSeatProcessId = seatProcessId;
        mRegionIds = mRegionManager.getAllRegionIds(mRegionData);
        if (mRegionData != null && mRegionData.ri != null) {
            // Group mode needs a non-empty regionIdGroup and an SVG venue. With regionIdGroup
            // [["1","2"],["3"]] and selected region "2", mSelectedRegionGroupIds becomes "1,2".
            isLoadSeatByGroupMode = mRegionData.ri.regionIdGroup != null && !mRegionData.ri.regionIdGroup.isEmpty() && RegionImageLoader.getInstance().isSVGRegion(mRegionData);
        }
        if (isLoadSeatByGroupMode) {
            mSelectedRegionGroupIds = getRegionGroupIdsByRegionId(mRegionData.ri.regionIdGroup, mSelectedRegionId);
        }

        // The status loader is rebuilt on each call so it is bound to the new region data and ids.
        // The price filter and its picture are then reset.
        intSeatStatusLoader(mRegionData);
        mSelectPrice = null;
        mPriceFilterPicture = null;

        // On the item-based path outside pay-first, the price filter is restored from the
        // configure's selected sku. The lookup uses the sku's priceId as a string key.
        if (isTaoBaoProject && !isFirstPayChooseSeat) {
            SkuPrice skuPrice = hnPerformDataConfigure.getSelectedSkuPrice();
            if (skuPrice != null) {
                mSelectPrice = mRegionData.regionPriceMap.get("" + skuPrice.priceId);
            }
        }
    }

    /**
     * Ids are passed to the loader as strings. The poll interval is set only when region data
     * exists.
     */
    private void intSeatStatusLoader(RegionData regionData) {
        mSeatStatusLoader = new SeatStatusLoader(mContext, regionData);
        mSeatStatusLoader.setCityId("" + mCityId);
        mSeatStatusLoader.setProjectId("" + mProjectId);
        mSeatStatusLoader.setPerformId("" + mPerformId);
        mSeatStatusLoader.setSeatStatusDataCallback(this);
        if (regionData != null) {
            mSeatStatusLoader.setRequestIntervalMillisTime(regionData.intervalTime);
        }
    }

    public void isSkipSelectRegion(boolean skipRegion) {
        mSkipSelectRegion = skipRegion;
    }

    /**
     * Must be called before setExtraData, because the status loader built there reads mContext.
     */
    public void setSeatPageView(Context mContext, ZWSeatInfoContract.SeatView mSeatPageView) {
        this.mContext = mContext;
        this.mSeatPageView = mSeatPageView;
    }

    /**
     * Shows the performance header, prepares the region list and price map, registers the preload
     * switch, restores the shared selection and starts every load. setRegionData calls it again
     * after a performance switch.
     */
    public void start() {
        // 设置演出信息
        if (isTaoBaoProject) {
            mSelectedSkuPerform = hnPerformDataConfigure.getSelectedSkuPerform();
            mSeatPageView.showHnPerformView(mSelectedSkuPerform, isShowPerformSwitch());
        } else {
            mSelectedPerformBase = dmPerformDataConfigure.getSelectedPerformBase();
            mSelectedPerform = dmPerformDataConfigure.getSelectedPerform();
            mSeatPageView.showDmPerformView(mSelectedPerform, isShowPerformSwitch());
        }
        // 大麦和淘票票公用的
        initRegionListData();
        initRegionPrice();
        registerOrange();
        initSelectedSeatData();
        // Network timing starts just before loading. handleSeatDynamicStatusData commits it when
        // the selected group's status arrives on a group-mode first load.
        mAppMonitorHelper.begionRecordeNetWorkTime();
        loadData(false);
    }

    public void refresh() {
        loadData(true);
    }

    public void resume() {
        // Nothing is redone before the first stop, and a page already showing an error is left
        // alone.
        if (isFirstLoad || mSeatPageView.isErrorPageShown()) {
            return;
        }
        isStopped = false;
        mSeatPageView.showLoading("");

        // Marks the colour request as a refresh. Its error path and the non-SVG path stop loading
        // directly, and its success path clears this marker instead of setting the finished flag.
        this.isRefreshRegionData = true;
        requestRegionColorData(mRegionManager.isSmallVeune(mRegionData));

        // The selection is dropped because seats may have been taken while the page was stopped.
        // The status reload then repaints availability.
        clearSelectedSeat();

        refreshSeatStatusData();
    }

    public void stop() {
        isFirstLoad = false;
        isStopped = true;
    }

    /**
     * The subscription and the loader's request state are always cleared. The shared selection,
     * seat request and image listener are cleared only in skip-region mode.
     */
    public void destroy() {
        unRegisterOrange();
        mSeatStatusLoader.clearRequestInfo();
        if (mSkipSelectRegion) {
            SeatSelectedDataConfigure.getInstance().removeSelectionInfo(mSeatProcessId);
            ZWSeatInfoLoader.getInstance().removeRequest(mSeatProcessId);
            RegionImageLoader.getInstance().removeListener(mRegionData, this);
            RegionImageLoader.getInstance().clearRegionImageRequest(mRegionData);
        }
    }

    /**
     * An empty list is used instead of null, so addSelectedSeat can look up stand names without a
     * null check.
     */
    private void initRegionListData() {

        if (mRegionData != null && mRegionData.ri != null && mRegionData.ri.regionList != null) {
            regionList = mRegionData.ri.regionList;
        } else {
            regionList = new ArrayList<Region>();
        }
    }

    /**
     * If two entries share a priceLevelId, the later one replaces the earlier one in the map.
     */
    private void initRegionPrice() {
        if (mRegionData != null && mRegionData.regionPriceList != null) {
            mRegionPriceMap = new HashMap<Long, SeatPrice>();
            for (SeatPrice priceLevel : mRegionData.regionPriceList) {
                mRegionPriceMap.put(priceLevel.priceLevelId, priceLevel);
            }
        }
    }

    private void registerOrange() {
        OrangeConfigCenter.getInstance().register("damai_seat_data_preload_switch");
    }

    private void unRegisterOrange() {
        OrangeConfigCenter.getInstance().unRegister("damai_seat_data_preload_switch");
    }

    /**
     * Selection info is fetched by mSeatProcessId. After a performance switch the new timestamp id
     * yields a different entry.
     */
    private void initSelectedSeatData() {
        mSeatSelectionInfo = SeatSelectedDataConfigure.getInstance().getSeatSelectionInfo(mSeatProcessId);
        mSelectedSeatList = mSeatSelectionInfo.getSelectedSeatList();
    }

    /**
     * Resets three load flags and starts the status, colour, seat-layout and venue-image loads.
     * The image flag is reset separately in loadVenueData. The order of completion does not
     * matter, because each callback re-checks all four flags.
     */
    private void loadData(boolean isRefreshData) {
        mSeatPageView.showLoading("");
        // 记录加载状态
        isLoadSeatDataSuccess = false;
        isLoadRegionColorDataFinished = false;
        isLoadSeatStatusSuccess = false;
        // Orange配置
        int preloadSeatStatusData = OrangeConfigCenter.getInstance().getConfig("damai_seat_data_preload_switch", "damai_seat_data_preload", 1);
        boolean isPreloadSeatData = false;
        if (preloadSeatStatusData == 1) {
            isPreloadSeatData = true;
        }

        // 公用逻辑
        // 没有preload座位数据时，需要走接口拉取
        if (!isPreloadSeatData) {
            isRefreshData = true;
        }
        // A refresh clears the loader and requests by visible group or by the default ids.
        // Otherwise the default ids are queried directly.
        if (isRefreshData) {
            refreshSeatStatusData();
        } else {
            querySeatStatus(getDefaultRegionIds());
        }
        //加载彩色地域图数据

        if (mRegionManager.isSmallVeune(mRegionData)) {
            isLoadRegionColorDataFinished = true;
        }

        requestRegionColorData(mRegionManager.isSmallVeune(mRegionData));
        // 加载座位数据
        loadSeatData(isRefreshData);

        // The venue image loads last. Its callback builds the seat view that the other results are
        // applied to.
        loadVenueData();
    }

    /**
     * Pending loader state is cleared first, so the reload starts with no requests. Group mode
     * requests by the groups on screen in the multi-region view, and sends nothing before that
     * view exists; otherwise the default ids are used.
     */
    private void refreshSeatStatusData() {
        mSeatStatusLoader.clearRequestInfo();
        if (isLoadSeatByGroupMode) {
            requestRegionGroupSeatStatus(mRegionSeatView);
        } else {
            querySeatStatus(getDefaultRegionIds());
        }
    }

    // 请求座位数据
    private void loadSeatData(boolean isRefreshData) {
        // Without seat-resource info in the region data, no layout is requested and the seat-data
        // flag stays false.
        if (mRegionData == null || mRegionData.regionSeatData == null) {
            return;
        }

        // The compressed path is used only when the region data provides its URL.
        if (TextUtils.isEmpty(mRegionData.regionSeatData.resourcesCompressPath)) {
            // RegionData数据没有下发resourcesCompressPath时
            // 必须使用非压缩数据
            mSeatDataCompress = false;
        } else {
            mSeatDataCompress = true;
        }
        if (isRefreshData) {
            this.isRefreshData = true;
            requestSeatInfo(mSeatDataCompress, true);
        } else {
            this.isRefreshData = false;
            requestSeatInfo(mSeatDataCompress, false);
        }
    }

    /**
     * Image type 1 means SVG and 2 means bitmap. A refresh calls requestZWSeatInfo and a normal
     * load calls fetchZWSeatInfo. Both report back through mCallback under mSeatProcessId.
     */
    private void requestSeatInfo(boolean isUseDataCompress, boolean refresh) {
        if (mRegionData == null || mRegionData.regionSeatData == null) {
            return;
        }
        // 区分SVG+矩阵图
        boolean isSVGData = RegionImageLoader.getInstance().isSVGRegion(mRegionData);
        int imageType = isSVGData ? 1 : 2;
        String seatInfoUrl;

        if (isUseDataCompress) {
            seatInfoUrl = mRegionData.regionSeatData.resourcesCompressPath;
        } else {
            seatInfoUrl = mRegionData.regionSeatData.resourcesPath;
        }
        // An empty URL ends loading with the error page and sends no request.
        if (TextUtils.isEmpty(seatInfoUrl)) {
            // url不能为空
            mSeatPageView.showErrorPage(null, null, null);
            mSeatPageView.stopLoading();
        } else {
            if (refresh) {
                ZWSeatInfoLoader.getInstance().requestZWSeatInfo(mSeatProcessId, imageType, mPerformId, seatInfoUrl, isUseDataCompress, mCallback, mContext);
            } else {
                ZWSeatInfoLoader.getInstance().fetchZWSeatInfo(mSeatProcessId, imageType, mPerformId, seatInfoUrl, isUseDataCompress, mCallback, mContext);
            }
        }
    }

    /**
     * Priority is the single selected region, then the selected group's ids in group mode, then
     * every region id. For example, with single mode off, group mode on and the group "1,2", the
     * result is "1,2".
     */
    private String getDefaultRegionIds() {
        return mSingleRegion ? mSelectedRegionId : isLoadSeatByGroupMode ? mSelectedRegionGroupIds : mRegionIds;
    }

    /**
     * After stop, requests are dropped here rather than being queued for resume.
     */
    public void querySeatStatus(String regionIds) {
        if (!isStopped) {
            mSeatStatusLoader.querySeatStatus(regionIds);
        }
    }

    /**
     * 加载分区图数据
     *
     * @param isSmallVenueMode
     */
    private void requestRegionColorData(boolean isSmallVenueMode) {
        // Bitmap venues have no colour data to fetch, so the request counts as finished at once.
        // If resume started it, loading is stopped here.
        if (!RegionImageLoader.getInstance().isSVGRegion(mRegionData)) {
            isLoadRegionColorDataFinished = true;// 加载完毕
            if (isRefreshRegionData) {
                mSeatPageView.stopLoading();
            }
        } else {
            // Fixed request parameters are sent together with the city, performance, project and
            // every region id.
            HashMap<String, String> param = new HashMap<>();
            param.put("cityId", "" + mCityId);
            param.put("performanceId", "" + mPerformId);
            param.put("projectId", "" + mProjectId);
            param.put("datasource", "3");
            param.put("standIds", mRegionIds);
            param.put("channel", "1001000100020002");
            param.put("dmChannel", "*@damai_android_*");
            getRegionAllPriceColorData(param, isSmallVenueMode);
        }
    }

    /// MARK: Region View Data
    public void getRegionAllPriceColorData(Map<String, String> map, boolean isSmallVenueMode) {
        // Fetches price colours for every region. Each success updates price availability. Outside
        // small-venue mode, success hands the data to onGetRegionColorData, and failure or null
        // data goes to the colour-error path.
        Subscription subscription = mModel.getRegionAllPriceColorData(map)
                .map((Func1) new MtopResultFuncImpl(RegionColorListResult.class))
                .subscribe(new RxSubscriber<RegionColorListResult>(mContext) {
                    @Override
                    protected void _onNext(RegionColorListResult data) {
                        updateSeatPriceState(data);
                        // In small-venue mode only the multi-region view's price filter is
                        // refreshed. The flags and pictures are left as they are.
                        if (isSmallVenueMode) {
                            if (mRegionSeatView != null) {
                                mRegionSeatView.setSelectPrice(mSelectPrice);
                                mRegionSeatView.invalidate();
                            }
                        } else {
                            if (data != null) {
                                onGetRegionColorData(data);
                            } else {
                                regionAllPriceColorDataError(null, null, "mtop.damai.wireless.seat.querypricecolor");
                            }
                        }
                    }

                    @Override
                    protected void _onError(String error_code, String error_msg) {
                        // In small-venue mode errors are silent, because loadData has already
                        // marked colours as finished.
                        if (!isSmallVenueMode) {
                            super._onError(error_code, error_msg);
                            regionAllPriceColorDataError(error_code, error_msg, "mtop.damai.wireless.seat.querypricecolor");
                        }
                    }
                });

        // The subscription is kept in mRxManage with the presenter's other subscriptions.
        mRxManage.add(subscription);
    }


    /**
     * 根据分区颜色数据更新票档的可选状态
     *
     * @param data
     */
    private void updateSeatPriceState(RegionColorListResult data) {

        // Nothing changes when the colour result or the region price list is missing.
        if (data == null || data.getData() == null) {
            return;
        } else {
            if (mRegionData == null || SetUtil.isEmpty(mRegionData.regionPriceList)) {
                return;
            }
            RegionColorListResult.RegionColorList colorList = data.getData();
            // Colour entries of every stand are pooled into one list, so a price is available if
            // any stand lists it.
            HashMap<String, ArrayList<RegionColorListResult.RegionColorList.RegionColor>> regionColorInfos = colorList.standColor;
            //获得选座颜色信息
            List<RegionColorListResult.RegionColorList.RegionColor> colorIds = new ArrayList<>();
            if (regionColorInfos != null && regionColorInfos.size() > 0) {
                for (String key : regionColorInfos.keySet()) {
                    ArrayList<RegionColorListResult.RegionColorList.RegionColor> colors = regionColorInfos.get(key);
                    if (!SetUtil.isEmpty(colors)) {
                        colorIds.addAll(colors);
                    }
                }
            }
            // With no colour entries at all, every price is disabled. Otherwise an enabled price
            // stays enabled only if some entry's priceId equals its maitixPriceId or priceLevelId.
            // An already disabled price is never re-enabled here. For example, entries "5" and "9"
            // keep price level 9 enabled but disable level 7.
            for (SeatPrice p : mRegionData.regionPriceList) {
                int size = colorIds.size();
                if (size == 0) {
                    p.priceEnable = false;
                } else if (p.priceEnable) {
                    boolean isFind = false;
                    for (int i = 0; i < size; i++) {
                        RegionColorListResult.RegionColorList.RegionColor colorId = colorIds.get(i);
                        long pId = 0;
                        try {
                            // A priceId that cannot be parsed is compared as 0.
                            pId = Long.parseLong(colorId.priceId);
                        } catch (Exception ex) {
                        }
                        isFind = (p.maitixPriceId == pId || p.priceLevelId == pId);
                        if (isFind) {
                            break;
                        }
                    }
                    p.priceEnable = isFind;
                }
            }

            // A selected price that became disabled is dropped, and the list is redrawn without a
            // selection. A price that is still valid is redrawn and scrolled into view.
            if (mSeatPageView != null) {
                if (mSelectPrice == null) {
                    mSeatPageView.updateSeatPriceList(null);
                } else {
                    boolean isPriceValid = mSelectPrice.priceEnable;

                    if (!isPriceValid) {
                        //清除选中态
                        mSeatPageView.updateSeatPriceList(null);
                        mSelectPrice = null;
                    } else {
                        mSeatPageView.updateSeatPriceList(mSelectPrice);
                        mSeatPageView.scroll2ShowSelectedPrice();
                    }
                }
                // The sku cache follows mSelectPrice, which may have just been cleared.
                cacheLastClickSeatPrice();
            }
        }
    }

    private void loadVenueData() {
        // The image flag is reset before fetching, because the success callback can arrive from a
        // cached image.
        isLoadRegionImageSuccess = false;
        // 开始加载分区图/场馆图/地图
        RegionImageLoader.getInstance().fetchRegionImage(mRegionData, this);
    }

    /**
     * In the combined rainbow layout two SVGs, the rainbow one and the seat one, arrive in
     * separate callbacks matched by URL. The venue is handled only after both have arrived. Any
     * other layout uses the single result directly.
     */
    @Override
    public void onLoadRegionImageSuccess(RegionImageData regionImageData) {
        //虚拟原始地图，合并成一个，走地图逻辑
        if (mRegionManager.isPiaoWuYunRainBowRegion(mRegionData)) {
            if (mRegionData == null || mRegionData.ri == null) {
                return;
            }
            if (regionImageData.getRegionImageUrl().equals(mRegionData.ri.rainbowSvgImg)) {
                SVG svg = regionImageData.getRegionSVG();
                mRegionImageData.setRainbowSVG(regionImageData.getRegionSVG());
                isLoadRainbowSVGSuccess = true;
                // An SVG with paint data but no floor data is reported as invalid, but it is still
                // stored and used.
                if (svg != null && svg.getSvgPaintData() != null && !svg.getSvgPaintData().hasFloorData()) {
                    regionImageData.failReason = "svg_svgpaint_floor=null";
                    reportInvalidImageData(regionImageData);
                }
            }
            if (regionImageData.getRegionImageUrl().equals(mRegionData.ri.seatSvgImg)) {
                SVG svg = regionImageData.getRegionSVG();
                mRegionImageData.setRegionSVG(regionImageData.getRegionSVG());
                isLoadSeatSVGSuccess = true;
                if (svg != null && svg.getSvgPaintData() != null && !svg.getSvgPaintData().hasFloorData()) {
                    regionImageData.failReason = "svg_svgpaint_floor=null";
                    reportInvalidImageData(regionImageData);
                }
            }
            // Return until both halves have arrived; the second callback completes the load.
            if (!isLoadSeatSVGSuccess || !isLoadRainbowSVGSuccess) {
                return;
            }
        } else {
            mRegionImageData = regionImageData;
        }

        isLoadRegionImageSuccess = true;
        handleVenueImageData();
    }

    /**
     * Any image failure ends loading, reports the failure reason, and shows a tip plus an error
     * page. The page carries the failure reason and URL when the image data is available.
     */
    @Override
    public void onLoadRegionImageFailed(RegionImageData regionImageData) {
        isLoadRegionImageSuccess = false;
        reportInvalidImageData(regionImageData);
        mSeatPageView.stopLoading();
        mSeatPageView.showErrorTips(mContext.getString(R.string.trade_server_region_iamge_data_error));
        if (regionImageData != null) {
            mSeatPageView.showErrorPage(regionImageData.failReason, "场馆图加载失败", regionImageData.getRegionImageUrl());
        } else {
            mSeatPageView.showErrorPage(null, "场馆图加载失败", null);
        }
    }

    @Override
    public void onGetSeatStatusSuccess(String regionIds, SeatStatusResult seatStatusResult) {
        handleSeatDynamicStatusData(regionIds, seatStatusResult);
    }

    /**
     * Single request failures get no handling here. Errors are shown from the summary passed to
     * onAllRegionSeatStatusFinished.
     */
    @Override
    public void onGetSeatStatusFailed(String regionIds) {
    }

    @Override
    public void onAllRegionSeatStatusFinished(SeatStatusLoader.RegionSeatRequestStatus regionSeatRequestStatus) {
        checkSeatStatusRequestResult(regionSeatRequestStatus);
    }
    /**
     * Both must be true before the combined rainbow image counts as loaded. They are only ever set
     * to true, so later image callbacks for the same layout pass immediately.
     */
    private boolean isLoadRainbowSVGSuccess, isLoadSeatSVGSuccess;

    /**
     * During a resume refresh only the refresh marker is cleared. Otherwise colours are marked
     * finished before the pictures are rebuilt and the loading check runs.
     */
    private void onGetRegionColorData(RegionColorListResult data) {
        mRegionColorListData = data;
        if (isRefreshRegionData) {
            isRefreshRegionData = false;
        } else {
            isLoadRegionColorDataFinished = true;// 加载完毕
        }
        updateSeatSVGColorData();
        dimissLoadingAfterRequestSuccess();
    }

    /**
     * On a refresh the colour error only stops loading. On a normal load the colour list embedded
     * in the region data is used as a fallback, and the error page appears only when that fallback
     * is missing too.
     */
    private void regionAllPriceColorDataError(String error_code, String error_msg, String api_name) {
        if (isRefreshRegionData) {
            mSeatPageView.stopLoading();
            isRefreshRegionData = false;
        } else {
            isLoadRegionColorDataFinished = true;// 加载完毕
            //颜色数据请求失败时，尝试使用地域数据中的颜色数据
            if (mRegionData != null && mRegionData.ri != null) {
                mRegionColorListData = mRegionData.ri.regionColorListData;
            }
            if (mRegionColorListData == null) {//没有可用的颜色数据，报错
                reportRegionColorError(error_code, error_msg);
                mSeatPageView.showErrorPage(error_code, error_msg, api_name);
            } else {//存在可用的颜色数据
                updateSeatSVGColorData();
            }
            dimissLoadingAfterRequestSuccess();
        }
    }

    /**
     * Called with the multi-region view, at the point where it can report which region ids are on
     * screen.
     */
    @Override
    public void onSeatViewAttached(DMRegionSeatView seatView) {
        requestRegionGroupSeatStatus(seatView);
    }

    /**
     * Queries the on-screen groups first and then every other group. Both are computed from
     * mRegionData.ri.regionIdGroup, so each group is queried once per call.
     */
    private void requestRegionGroupSeatStatus(DMRegionSeatView seatView) {
        if (seatView != null && isLoadSeatByGroupMode) {
            List<String> regionIdsInScreen = seatView.getCurrentRegionIdsInScreen();

            if (regionIdsInScreen != null) {
                List<List<String>> regionGroupInScreen = getRegionGroupByRegionIds(mRegionData.ri.regionIdGroup, regionIdsInScreen);
                if (regionGroupInScreen != null) {
                    List<List<String>> regionGroupOutScreen = removeRegionGroup(mRegionData.ri.regionIdGroup, regionGroupInScreen);

                    // On first load, loadData has already queried the selected region's group
                    // through getDefaultRegionIds. That group is removed by list equality so it is
                    // not sent twice.
                    if (isFirstLoad) {
                        // 第一次进入时不重复请求当前区域
                        regionGroupInScreen.remove(getRegionGroupByRegionId(mRegionData.ri.regionIdGroup, mSelectedRegionId));
                    }

                    if (!regionGroupInScreen.isEmpty()) {
                        requestSeatStatusByRegionGroup(regionGroupInScreen);
                    }
                    // The off-screen list is always passed on. requestSeatStatusByRegionGroup
                    // ignores it when it is null or empty.
                    requestSeatStatusByRegionGroup(regionGroupOutScreen);
                }
            }
        }
    }

    /**
     * Maps region ids to the distinct groups that contain them, in the order the ids are first
     * met. For example, groups [[a,b],[c]] and ids [a,b,c] give [[a,b],[c]], because b is skipped
     * once a's group is taken. Returns null when either input is null.
     */
    private List<List<String>> getRegionGroupByRegionIds(List<List<String>> regionGroupInfo, List<String> regionIds) {
        List<List<String>> selectedRegionGroup = null;
        if (regionGroupInfo != null && regionIds != null) {
            selectedRegionGroup = new ArrayList<>();
            List<String> tempRegionIds = new ArrayList<>();
            for (int i = 0; i < regionIds.size(); i++) {
                String regionId = regionIds.get(i);
                if (!tempRegionIds.contains(regionId)) {
                    for (int j = 0; j < regionGroupInfo.size(); j++) {
                        List<String> regionGroup = regionGroupInfo.get(j);
                        if (regionGroup != null && regionGroup.contains(regionId)) {
                            selectedRegionGroup.add(regionGroup);
                            tempRegionIds.addAll(regionGroup);
                            break;
                        }
                    }
                }
            }
        }
        return selectedRegionGroup;
    }

    /**
     * Returns null for a null source, and the source list itself when nothing is to be removed.
     * Otherwise it returns a new list without the groups found by equality.
     */
    private List<List<String>> removeRegionGroup(List<List<String>> src, List<List<String>> needRemove) {
        List<List<String>> remaindRegionGroup = null;
        if (src == null) {

        } else if (needRemove == null || needRemove.isEmpty()) {
            remaindRegionGroup = src;
        } else {
            remaindRegionGroup = new ArrayList<>();
            for (int i = 0; i < src.size(); i++) {
                List<String> regionGroup = src.get(i);
                if (!needRemove.contains(regionGroup)) {
                    remaindRegionGroup.add(regionGroup);
                }
            }
        }

        return remaindRegionGroup;
    }

    /**
     * Returns the first group that contains the id, or null for an empty id or when no group
     * matches.
     */
    private List<String> getRegionGroupByRegionId(List<List<String>> regionGroupInfo, String regionId) {
        if (regionGroupInfo != null && !TextUtils.isEmpty(regionId)) {
            for (int j = 0; j < regionGroupInfo.size(); j++) {
                List<String> list = regionGroupInfo.get(j);
                if (list != null && list.contains(regionId)) {
                    return list;
                }
            }
        }
        return null;
    }

    private String getRegionGroupIdsByRegionId(List<List<String>> regionGroupInfo, String regionId) {
        return formatRegionIds(getRegionGroupByRegionId(regionGroupInfo, regionId));
    }

    /**
     * Sends one status request per non-null group, with the group's ids joined by commas.
     */
    private void requestSeatStatusByRegionGroup(List<List<String>> regionGroupInfo) {
        if (regionGroupInfo != null && !regionGroupInfo.isEmpty()) {
            for (int j = 0; j < regionGroupInfo.size(); j++) {
                List<String> regionGroup = regionGroupInfo.get(j);
                if (regionGroup != null) {
                    querySeatStatus(formatRegionIds(regionGroup));
                }
            }
        }
    }

    /**
     * Joins the ids with commas and drops the trailing comma. For example, ["12","15"] becomes
     * "12,15". A null or empty list gives "".
     */
    private String formatRegionIds(List<String> regionIds) {
        String ids = "";
        if (regionIds != null && !regionIds.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (int j = 0; j < regionIds.size(); j++) {
                builder.append(regionIds.get(j) + ",");
            }
            String temp = builder.toString();
            if (temp.length() > 1) {
                temp = temp.substring(0, temp.length() - 1);
            }
            ids = temp;
        }
        return ids;
    }

    /// MARK: Report XFlush
    private void reportGetSeatDataError(String url, String errorCode, String errorMsg) {
        // Every report helper reads the selected performance from the DM configure for mProjectId,
        // and sends nothing when that configure has no selected perform.
        Perform selectedPerform = PerformDataManager.getInstance().getDMPerformDataConfigure(mProjectId).getSelectedPerform();
        if (selectedPerform != null) {
            SeatXFlushHelper.reportSeatDataError(url, errorCode, errorMsg, "" + mProjectId, "" + selectedPerform.getPerformId());
        }
    }

    private void reportGetSeatStatusError(String errorCode, String errorMsg) {
        Perform selectedPerform = PerformDataManager.getInstance().getDMPerformDataConfigure(mProjectId).getSelectedPerform();
        if (selectedPerform != null) {
            SeatXFlushHelper.reportSeatStatusDataError("mtop.damai.wireless.seat.queryseatstatus", errorCode, errorMsg, "" + mProjectId, "" + selectedPerform.getPerformId());
        }
    }

    private void reportRegionColorError(String errorCode, String errorMsg) {
        Perform selectedPerform = PerformDataManager.getInstance().getDMPerformDataConfigure(mProjectId).getSelectedPerform();
        if (selectedPerform != null) {
            SeatXFlushHelper.reportRegionColorDataError(errorCode, errorMsg, "" + mProjectId, "" + selectedPerform.getPerformId());
        }
    }

    /**
     * Used for pay-first submission failures, with the API name that the submitter passes back.
     */
    private void reportAfterChooseSeatError(String api, String errorCode, String errorMsg) {
        Perform selectedPerform = PerformDataManager.getInstance().getDMPerformDataConfigure(mProjectId).getSelectedPerform();
        if (selectedPerform != null) {
            SeatXFlushHelper.reportAfterChooseSeatError(api, errorCode, errorMsg, "" + mProjectId, "" + selectedPerform.getPerformId());
        }
    }

    /**
     * Chooses the report by venue kind and image status: SVG parse failure, SVG load failure,
     * other SVG problems, or bitmap load failure. The id sent is the item id on the item-based
     * path and the project id otherwise. An empty failure reason is sent as "unknown".
     */
    private void reportInvalidImageData(RegionImageData regionImageData) {
        long itemId;
        if (isTaoBaoProject) {
            itemId = mItemId;
        } else {
            itemId = mProjectId;
        }
        Perform selectedPerform = PerformDataManager.getInstance().getDMPerformDataConfigure(mProjectId).getSelectedPerform();
        if (selectedPerform != null) {
            long performId = selectedPerform.getPerformId();
            String imgUrl = regionImageData.getRegionImageUrl();

            String failReason = TextUtils.isEmpty(regionImageData.failReason) ? "unknown" : regionImageData.failReason;
            if (RegionImageLoader.getInstance().isSVGRegion(mRegionData)) {
                if (regionImageData.getRegionImageStatus() == RegionImageData.RegionImageStatus.PARSE_FAILED) {
                    SeatXFlushHelper.reportSVGDataParseError(imgUrl, "unknown", failReason, "" + itemId, "" + performId);
                } else if (regionImageData.getRegionImageStatus() == RegionImageData.RegionImageStatus.LOAD_FAILED) {
                    SeatXFlushHelper.reportLoadRegionSVGImageError(imgUrl, "unknown", failReason, "" + itemId, "" + performId);
                } else {
                    SeatXFlushHelper.reportSVGDataError(imgUrl, "unknown", failReason, "" + itemId, "" + performId);
                }
            } else {
                SeatXFlushHelper.reportLoadRegionJPGImageError(imgUrl, "unknown", failReason, "" + itemId, "" + performId);
            }
        }
    }

    /**
     * Builds and shows the seat view, hides any error page, re-checks the loading flags and
     * commits the render time.
     */
    private void handleVenueImageData() {
        showSeatView();
        // 隐藏错误页
        mSeatPageView.hideErrorPage();
        dimissLoadingAfterRequestSuccess();
        mAppMonitorHelper.commitUiRenderTime("zw_bbc", System.currentTimeMillis(), mSeatPageView.getContentView());
    }

    /**
     * Applies newly arrived static seats. It sets up the price bar, gives the seats to the active
     * view, moves the selection onto the new seat objects, and merges any status already received.
     * Status can arrive before the layout, so the merge here covers that case.
     */
    private void handleSeatStaticData(RegionNewSeatEntity regionNewSeatEntity) {
        showSeatPriceData(regionNewSeatEntity);
        if (mSingleRegion) {
            if (mSingleRegionSeatView != null) {
                mSingleRegionSeatView.setSeatData(regionNewSeatEntity);
            }
        } else {
            if (mRegionSeatView != null) {
                mRegionSeatView.setSeatData(regionNewSeatEntity);
            }
        }
        updateSelectedSeatData();
        drawSelectedListView(mSelectedSeatList);

        SeatDataMixture.mixAllSeatStatusData(mRegionData, mSeatStatusManager, regionNewSeatEntity);

        mSeatPageView.updateSeatView();

        dimissLoadingAfterRequestSuccess();
    }

    /**
     * The price list on the entity is a copy of the region prices. Single-region mode shows only
     * the prices the manager finds for the selected vid. The shown list is sorted with
     * TaoPiaoSeatPriceComparator.
     */
    private void showSeatPriceData(RegionNewSeatEntity regionNewSeatEntity) {
        if (mRegionData != null && mRegionData.regionPriceList != null) {
            regionNewSeatEntity.priceList = new ArrayList<>(mRegionData.regionPriceList);
        } else {
            regionNewSeatEntity.priceList = new ArrayList<>();
        }
        List<SeatPrice> prices = new ArrayList<>();
        if (mSingleRegion) {
            prices.addAll(mRegionManager.getRegionPriceData(mRegionData, mSelectedRegionVid, regionNewSeatEntity.priceList));
        } else {
            prices.addAll(regionNewSeatEntity.priceList);
        }
        Collections.sort(prices, new TaoPiaoSeatPriceComparator());
        mSeatPageView.showSeatPriceAndColorView(mSelectPrice, isTaoBaoProject, isFirstPayChooseSeat, prices);
    }

    /**
     * Stores the status for the answered regions, merges it into the loaded seats and redraws the
     * multi-region view.
     */
    private void handleSeatDynamicStatusData(String regionIds, SeatStatusResult seatStatusData) {
        mSeatStatusManager.updateSeatStatus(regionIds, seatStatusData);
        SeatDataMixture.mixSeatStatusData(regionIds, mSeatStatusManager, regionNewSeatEntity);
        if (mRegionSeatView != null) {
            mRegionSeatView.updateSeatState();
        }
        // In group mode only the answer for the selected group marks status as loaded. Answers for
        // other groups do not.
        if (!isLoadSeatByGroupMode) {
            isLoadSeatStatusSuccess = true;
        } else if (regionIds.equals(mSelectedRegionGroupIds)) {
            isLoadSeatStatusSuccess = true;
        }

        // On a group-mode first load, loading can end and network time is committed only on the
        // selected group's answer. In every other case each answer re-checks the flags.
        if (isLoadSeatByGroupMode && isFirstLoad) {
            if (regionIds.equals(mSelectedRegionGroupIds)) {
                dimissLoadingAfterRequestSuccess();
                mAppMonitorHelper.commitNetTime("zw_bbc", System.currentTimeMillis(), mSeatPageView.getContentView());
            }
        } else {
            dimissLoadingAfterRequestSuccess();
        }

        // On first load, the single-region view is moved to an available seat once the relevant
        // status is in. Later answers leave the view where it is.
        if (isFirstLoad && (!isLoadSeatByGroupMode || (isLoadSeatByGroupMode && regionIds.equals(mSelectedRegionGroupIds)))) {
            moveToAvailableSeat();
        }

        mSeatPageView.updateSeatView();
    }


    /**
     * Runs once the loader reports that every region request has finished. If at least one request
     * succeeded and no seat is available, a no-seat tip is shown.
     */
    private void checkSeatStatusRequestResult(SeatStatusLoader.RegionSeatRequestStatus regionSeatRequestStatus) {
        if (!regionSeatRequestStatus.isLoadAllRegionSeatFailed() && !mSeatStatusManager.hasAvailableSeat()) {
            mSeatPageView.showErrorTips(mContext.getString(R.string.seat_num_no));
        }
        if (!regionSeatRequestStatus.isLoadAllRegionSeatSuccess()) {
            String errorCode = regionSeatRequestStatus.getErrorCode();
            String errorMsg = regionSeatRequestStatus.getErrorMsg();

            // A failure carrying the fixed throttling message is not reported. Empty code and
            // message are reported as "unknown".
            if (errorMsg == null || !errorMsg.contains("亲，大麦门口被挤爆啦，您已进入排队序列，请稍后重试")) {
                if (TextUtils.isEmpty(errorCode) && TextUtils.isEmpty(errorMsg)) {
                    reportGetSeatStatusError("unknown", "unknown");
                } else {
                    reportGetSeatStatusError(errorCode, errorMsg);
                }
            }

            // When every request failed, the page shows the limit page for the throttling message
            // and the error page otherwise. A partial failure shows only a tip.
            if (regionSeatRequestStatus.isLoadAllRegionSeatFailed()) {
                // 限流时显示限流页，其余显示错误页
                if (errorMsg != null && errorMsg.contains("亲，大麦门口被挤爆啦，您已进入排队序列，请稍后重试")) {
                    mSeatPageView.showLimitPage(errorCode, errorMsg, "");
                } else {
                    mSeatPageView.showErrorPage(errorCode, errorMsg, "");
                }
            } else {
                mSeatPageView.showErrorTips("部分座位加载失败，请检查网络后重试");
            }
        }
    }

    /**
     * Only the single-region view is asked to find an available seat.
     */
    private void moveToAvailableSeat() {
        if (mSingleRegion && mSingleRegionSeatView != null) {
            mSingleRegionSeatView.findAvailableSeat(true);
        }
    }

    /**
     * Re-colours SVG venues and pushes the new pictures and filter into whichever view exists.
     * Bitmap venues are skipped.
     */
    private void updateSeatSVGColorData() {
        if (RegionImageLoader.getInstance().isSVGRegion(mRegionData)) {
            updateSVGColorData();
            if (mSingleRegion) {
                if (mSingleRegionSeatView != null) {
                    mSingleRegionSeatView.setRegionPictureData(mRegionWithColorPicture);
                    mSingleRegionSeatView.reDrawOverView();
                }
            } else {
                if (mRegionSeatView != null) {
                    mRegionSeatView.setRegionPictureData(mRegionWithColorPicture);
                    mRegionSeatView.setSelectPrice(mSelectPrice);
                    mRegionSeatView.setSVGVenueLayerPicture(mPriceFilterPicture);
                    mRegionSeatView.reDrawOverView();
                }
            }
            mSeatPageView.updateSeatView();
        }
    }

    /**
     * Moves the selection onto the seat objects of the newly loaded layout, matched by sid. Each
     * match is marked selected and given the old stand name. A selected seat with no match is
     * dropped from its list. A stand missing from the new map keeps its old list.
     */
    private void updateSelectedSeatData() {
        // 选中的座位信息
        List<SeatNew> tempSelectedSeats = new ArrayList<>();
        if (regionNewSeatEntity.regionSeatNew != null && regionNewSeatEntity.regionSeatNew.seatNewMap != null) {
            if (mSelectedSeatList != null && !mSelectedSeatList.isEmpty()) {
                int mapLen = mSelectedSeatList.size();
                for (int i = 0; i < mapLen; i++) {
                    List<SeatNew> selectedSeats = mSelectedSeatList.valueAt(i);
                    if (selectedSeats == null || selectedSeats.isEmpty()) {

                    } else {
                        String standID = mSelectedSeatList.keyAt(i);
                        List<SeatNew> seatList = regionNewSeatEntity.regionSeatNew.seatNewMap.get(standID);
                        if (seatList != null) {
                            // Each list is copied out and refilled in place, so the map keeps the
                            // same list objects.
                            tempSelectedSeats.clear();
                            tempSelectedSeats.addAll(selectedSeats);
                            selectedSeats.clear();
                            for (SeatNew selectedSeat : tempSelectedSeats) {
                                for (SeatNew seatNew : seatList) {
                                    if (seatNew.sid == selectedSeat.sid) {
                                        seatNew.isSelected = true;
                                        seatNew.kanTaiName = selectedSeat.kanTaiName;
                                        selectedSeats.add(seatNew);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Builds the coloured venue picture and the uncoloured base picture from the SVG paint data.
     * Paint data is changed by each setter, so the colour data must be set just before each build,
     * and cleared before the base picture is built. Missing SVGs, or a null result for either
     * picture, show the parse error.
     */
    private void buildSVGPaintData() {
        if (mRegionManager.isPiaoWuYunRainBowRegion(mRegionData)) {
            if (mRegionImageData == null || mRegionImageData.getRegionSVG() == null || mRegionImageData.getRainbowSVG() == null) {
                parseSvgImageError();
                return;
            }
        } else {
            if (mRegionImageData == null || mRegionImageData.getRegionSVG() == null) {
                parseSvgImageError();
                return;
            }
        }
        // Both pictures are nulled first, so a build that fails here ends in the error check below
        // rather than keeping old pictures.
        mRegionPicture = null;
        mRegionWithColorPicture = null;
        //解析真实图片
        SVG svg;

        if (mRegionManager.isPiaoWuYunRainBowRegion(mRegionData)) {
            svg = mRegionImageData.getRainbowSVG();
        } else {
            svg = mRegionImageData.getRegionSVG();
        }
        SVGPaintData svgPaintData = svg.getSvgPaintData();
        if (svgPaintData != null) {


            // The colour list is filtered in place, using the pay-first rule or the regular
            // privilege rule, before any colour data is derived from it.
            if (mRegionColorListData != null) {
                if (isFirstPayChooseSeat) {
                    mRegionManager.fliterRegionColorWithPrivilegeInfoPayFirst(mRegionData, mRegionColorListData);
                } else {
                    mRegionManager.fliterRegionColorWithPrivilegeInfo(mRegionData, mRegionColorListData);
                }

            }

            //构造图片
            if (mRegionManager.isRainbowRegion(mRegionData)) {
                // Rainbow layouts use rainbow colours. Other large venues use region colours.
                // Small venues use region colours plus the colour interceptors from
                // getColorIntercepter.
                svgPaintData.setRegionColorData(null);
                svgPaintData.setRainbowColorData(mRegionManager.getSVGRainbowColorData(mRegionData, mRegionColorListData));
                mRegionWithColorPicture = svgPaintData.buildPicture();
            } else if (!mRegionManager.isSmallVeune(mRegionData)) {
                svgPaintData.setRegionColorData(mRegionManager.getSVGRegionColorData(mRegionData, mRegionColorListData));
                svgPaintData.setRainbowColorData(null);
                mRegionWithColorPicture = svgPaintData.buildPicture();
            } else {
                svgPaintData.setRegionColorData(mRegionManager.getSVGRegionColorData(mRegionData, mRegionColorListData));
                svgPaintData.setRainbowColorData(null);
                mRegionWithColorPicture = svgPaintData.buildPictureWithColorIntercepter(getColorIntercepter());
            }

            // The filter overlay is built from the same paint data while the colour data is still
            // set.
            buildPriceFilterPictureIfNeed(svgPaintData);
        }

        // In the combined rainbow layout, the base picture and the scale come from the seat SVG
        // rather than the rainbow SVG.
        if (mRegionManager.isPiaoWuYunRainBowRegion(mRegionData)) {
            svg = mRegionImageData.getRegionSVG();
            svgPaintData = svg.getSvgPaintData();
        }
        if (svgPaintData != null) {
            // Single-region mode draws only the selected region and fills regionRect and
            // regionPath. Otherwise the colour data is cleared and the whole venue is drawn plain.
            if (mSingleRegion) {
                regionRect = new RectF();
                regionPath = new Path();
                mRegionPicture = new PictureDrawable(svgPaintData.buildRegionPicture(mSelectedRegionVid, regionRect, regionPath));
            } else {
                svgPaintData.setRegionColorData(null);
                svgPaintData.setRainbowColorData(null);
                mRegionPicture = new PictureDrawable(svgPaintData.buildPicture(true));
            }
        }
        if (mRegionPicture == null || mRegionWithColorPicture == null) {
            parseSvgImageError();
        } else {
            mSvgScale = svg.getSVGScale();
        }
    }

    /**
     * A missing or disabled price clears both the filter and its picture. Small venues keep the
     * price but get no overlay, and no overlay is built without colour data. The sku cache is
     * refreshed in every case.
     */
    private void buildPriceFilterPictureIfNeed(@NonNull SVGPaintData svgPaintData) {
        if (mSelectPrice == null) {
            mPriceFilterPicture = null;
        }
        if (mSelectPrice == null || !mSelectPrice.priceEnable) {
            mSelectPrice = null;
            mPriceFilterPicture = null;
        } else if (!isSmallVenueMode()) {
            if (mRegionColorListData != null) {
                boolean isRainBow = mRegionManager.isPiaoWuYunRainBowRegion(mRegionData);
                if (isRainBow) {
                    svgPaintData.setRegionColorData(null);
                    svgPaintData.setRainbowColorData(mRegionManager.getSVGRainbowColorData(mRegionData, mRegionColorListData));
                } else {
                    svgPaintData.setRegionColorData(mRegionManager.getSVGRegionColorData(mRegionData, mRegionColorListData));
                    svgPaintData.setRainbowColorData(null);
                }
                svgPaintData.setDynamicRegionColor(mRegionColorListData);
                mPriceFilterPicture = svgPaintData.buildPriceFilterPicture2(mSelectPrice, mRegionData);
            }
        }
        cacheLastClickSeatPrice();

    }

    /**
     * Ends loading and shows the image-data error text on the error page.
     */
    private void parseSvgImageError() {
        mSeatPageView.stopLoading();
        mSeatPageView.showErrorPage(null, mContext.getString(R.string.trade_server_region_iamge_data_error), "");
    }

    /**
     * Creates the seat view for the current images and seat data. For SVG venues the pictures are
     * built first, so the views receive them. The single-region view needs an SVG venue; every
     * other case gets the multi-region view.
     */
    private void showSeatView() {
        Log.e("ZwSeat", "showSeatView");
        if (mRegionData == null || mRegionData.ri == null) {
            return;
        }
        boolean isSvgRegionData = RegionImageLoader.getInstance().isSVGRegion(mRegionData);
        if (isSvgRegionData) {
            buildSVGPaintData();
        }
        if (mSingleRegion && isSvgRegionData) {
            mSingleRegionSeatView = new DMSingleRegionSeatView(mContext, mSeatStatusManager, mRegionPriceMap, mRegionData);
            mSingleRegionSeatView.setRegionGroupSeatRequestStatus(mSeatStatusLoader);
            mSingleRegionSeatView.setRegionInitialPictureData(mRegionPicture);
            mSingleRegionSeatView.setRegionPictureData(mRegionWithColorPicture);
            mSingleRegionSeatView.setSelectedRegionVid(this.mSelectedRegionVid);
            mSingleRegionSeatView.setSvgScale(mSvgScale);
            mSingleRegionSeatView.setRegionRect(regionRect);
            // The region path is set only when the single-region picture build filled it.
            if (regionPath != null && !regionPath.isEmpty()) {
                mSingleRegionSeatView.setRegionPath(regionPath);
            }
            mSingleRegionSeatView.setSeatData(regionNewSeatEntity);
            mSeatPageView.showSingleRegionSeatView(mSingleRegionSeatView);
        } else {
            // The multi-region view takes the SVG region locations and pictures for SVG venues, or
            // the decoded bitmap for other venues.
            mRegionSeatView = new DMRegionSeatView(mContext, mSeatStatusManager, mRegionData);
            if (isSvgRegionData) {
                if (mRegionImageData != null) {
                    SVG svg = mRegionImageData.getRegionSVG();
                    if (svg != null) {
                        mRegionSeatView.setSvgRegionLocations(svg.getRegionLocationMap());
                    }
                }
                mRegionSeatView.setSvgData(true);
                mRegionSeatView.setSvgScale(mSvgScale);
                mRegionSeatView.setRegionPictureData(mRegionWithColorPicture);
                mRegionSeatView.setRegionInitialPictureData(mRegionPicture);
            } else {
                Bitmap jpgBitmap = null;
                if (mRegionImageData != null) {
                    jpgBitmap = mRegionImageData.getRegionImageBitmap();
                }
                if (jpgBitmap != null) {
                    mRegionSeatView.setImageBitmap(jpgBitmap);
                }
            }
            mRegionSeatView.setRegionGroupSeatRequestStatus(mSeatStatusLoader);
            mRegionSeatView.setTaoBaoProject(isTaoBaoProject);
            mRegionSeatView.setSeatData(regionNewSeatEntity);
            mRegionSeatView.setSelectPrice(mSelectPrice);
            mRegionSeatView.setSVGVenueLayerPicture(mPriceFilterPicture);
            // The attach listener triggers the per-group status requests, because on-screen
            // regions are known only after the view attaches.
            mRegionSeatView.setOnSeatViewAttachListener(this);
            mSeatPageView.showRegionSeatView(mRegionSeatView);
        }
    }


    /**
     * Rebuilds the coloured picture and the filter overlay with the same three-way colour choice
     * as buildSVGPaintData. The base picture is left as it is. Without colour data the pictures
     * stay unchanged.
     */
    private void updateSVGColorData() {
        Log.e("ZwSeat", "updateSVGColorData");
        SVG svg = null;
        if (mRegionImageData != null && mRegionData != null && mRegionData.ri != null) {
            if (mRegionManager.isPiaoWuYunRainBowRegion(mRegionData)) {
                svg = mRegionImageData.getRainbowSVG();
            } else {
                svg = mRegionImageData.getRegionSVG();
            }
        }
        if (svg != null && svg.getSvgPaintData() != null) {
            if (mRegionColorListData != null) {
                SVGPaintData svgPaintData = svg.getSvgPaintData();
                if (isFirstPayChooseSeat) {
                    mRegionManager.fliterRegionColorWithPrivilegeInfoPayFirst(mRegionData, mRegionColorListData);
                } else {
                    mRegionManager.fliterRegionColorWithPrivilegeInfo(mRegionData, mRegionColorListData);
                }
                if (mRegionManager.isRainbowRegion(mRegionData)) {
                    svgPaintData.setRegionColorData(null);
                    svgPaintData.setRainbowColorData(mRegionManager.getSVGRainbowColorData(mRegionData, mRegionColorListData));
                    mRegionWithColorPicture = svgPaintData.buildPicture();
                } else if (!mRegionManager.isSmallVeune(mRegionData)) {
                    svgPaintData.setRegionColorData(mRegionManager.getSVGRegionColorData(mRegionData, mRegionColorListData));
                    svgPaintData.setRainbowColorData(null);
                    mRegionWithColorPicture = svgPaintData.buildPicture();
                } else {
                    svgPaintData.setRegionColorData(mRegionManager.getSVGRegionColorData(mRegionData, mRegionColorListData));
                    svgPaintData.setRainbowColorData(null);
                    mRegionWithColorPicture = svgPaintData.buildPictureWithColorIntercepter(getColorIntercepter());
                }
                buildPriceFilterPictureIfNeed(svgPaintData);
            }
        }
    }

    /**
     * Small-venue colour rules. The first interceptor maps its two listed colours to its
     * replacement colour, and the second does the same with its own colours. Both are returned in
     * that order.
     */
    private List<SVGColorInterceptor> getColorIntercepter() {
        List<SVGColorInterceptor> svgColorInterceptors = new ArrayList<>();
        SVGColorInterceptor interceptor1 = new SVGColorInterceptor() {
            @NonNull
            @Override
            public List<String> orColor() {
                List<String> orColorList = new ArrayList<>();
                orColorList.add("#dddddd");
                orColorList.add("#ffffff");
                return orColorList;
            }

            @NonNull
            @Override
            public String replaceColor() {
                return "#33000000";
            }
        };
        interceptor1.intercept();
        SVGColorInterceptor interceptor2 = new SVGColorInterceptor() {
            @NonNull
            @Override
            public List<String> orColor() {
                List<String> orColorList = new ArrayList<>();
                orColorList.add("#000000");
                orColorList.add("#333333");
                return orColorList;
            }

            @NonNull
            @Override
            public String replaceColor() {
                return "#ffffff";
            }
        };
        interceptor2.intercept();
        svgColorInterceptors.add(interceptor1);
        svgColorInterceptors.add(interceptor2);
        return svgColorInterceptors;
    }

    /**
     * 绘制已选中座位与底部价格栏
     */
    @SuppressWarnings({"unchecked", "CheckResult"})
    private void drawSelectedListView(ArrayMap<String, ArrayList<SeatNew>> selectedSeatList) {
        // Any exception while drawing is printed and swallowed, so a selection change never
        // crashes the page.
        try {
            if (mRegionData != null) {
                // Counts must be computed before totalCount and taoPiaoSetCount are read. The
                // limit shown is the one stored on the region data.
                mSeatSelectionInfo.computeSeatCountAndTao();
                int seatCount = mSeatSelectionInfo.totalCount;
                int taoPiaoCount = mSeatSelectionInfo.taoPiaoSetCount;
                int limitCount = mRegionData.performanceMaxSum;
                mSeatPageView.drawSelectedSeatView(selectedSeatList, seatCount, limitCount, this.isFirstPayChooseSeat, isTaoPiao4FirstPayChooseSeat);
                //底部价格栏，先付选座单独展示，淘票票有促销时计算订单价格
                if (isFirstPayChooseSeat) {
                    mSeatPageView.showBottomUIDesc4PayFirst(isTaoPiao4FirstPayChooseSeat, seatCount, limitCount, taoPiaoCount);
                } else if (isTaoBaoProject) {
                    boolean hasPromotion = checkPromotion4SelectedSeat(selectedSeatList);
                    if (hasPromotion) {
                        loadOrderPriceIfNeed(seatCount);
                    } else {
                        mSeatPageView.showBottomUIDesc4SeatFirst(seatCount, null);
                    }
                } else {
                    mSeatPageView.showBottomUIDesc4SeatFirst(seatCount, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * False outside the item-based path, for an empty selection, or when the configure has no
     * selected sku performance.
     */
    private boolean checkPromotion4SelectedSeat(ArrayMap<String, ArrayList<SeatNew>> selectedSeatList) {
        boolean hasPromotion = false;
        if (!isTaoBaoProject || selectedSeatList == null || selectedSeatList.size() == 0) {
        } else {
            HNPerformDataConfigure performDataConfigure = PerformDataManager.getInstance().getHNPerformDataConfigure(mItemId);
            SkuPerform skuPerform = performDataConfigure.getSelectedSkuPerform();
            if (skuPerform != null) {
                hasPromotion = skuPerform.hasPromotion;
            }
        }
        return hasPromotion;
    }

    //bbc有促销和淘票票的时候才请求
    @SuppressWarnings("CheckResult")
    private void loadOrderPriceIfNeed(int seatCount) {
        // With no selection info the bar shows zero. With no seats, no sku performance or no price
        // parameters, the bar shows the local count and no request is made.
        if (mSeatSelectionInfo == null) {
            mSeatPageView.showBottomUIDesc4SeatFirst(0, null);
            return;
        } else if (seatCount == 0) {
            mSeatPageView.showBottomUIDesc4SeatFirst(seatCount, null);
            return;
        }

        HNPerformDataConfigure performDataConfigure = PerformDataManager.getInstance().getHNPerformDataConfigure(mItemId);
        SkuPerform skuPerform = performDataConfigure.getSelectedSkuPerform();
        if (skuPerform == null) {
            mSeatPageView.showBottomUIDesc4SeatFirst(seatCount, null);

        } else {
            HashMap<String, String> map = mSeatSelectionInfo.createComputePriceParams(mItemId, skuPerform);
            if (map == null) {
                mSeatPageView.showBottomUIDesc4SeatFirst(seatCount, null);
            } else {
                mSeatPageView.showLoadingLayer();
                mModel.computeSeatsPrice(map)
                        .map((Func1) new MtopResultFuncImpl(OrderPriceWrapper.class))
                        .map(new Func1<OrderPriceWrapper, OrderPrice>() {
                            @Override
                            public OrderPrice call(OrderPriceWrapper wrapper) {
                                // Empty response data becomes an OrderPrice marked as failed. Real
                                // data is marked as a network success, so the bar can tell the two
                                // apart.
                                OrderPrice price = wrapper.getData();
                                if (price == null) {
                                    price = new OrderPrice(false);
                                } else {
                                    price.setNetSuccess(true);
                                }
                                return price;
                            }
                        })
                        .subscribe(new RxSubscriber<OrderPrice>(mContext) {
                            @Override
                            protected void _onNext(OrderPrice price) {
                                if (mSeatPageView != null) {
                                    mSeatPageView.hideLoadingLayer();
                                    mSeatPageView.showBottomUIDesc4SeatFirst(seatCount, price);
                                }
                            }

                            @Override
                            protected void _onError(String error_code, String error_msg) {
                                super._onError(error_code, error_msg);
                                if (mSeatPageView != null) {
                                    mSeatPageView.hideLoadingLayer();
                                    // A failed price request still hides the loading layer and
                                    // shows the count, with an OrderPrice marked as failed.
                                    mSeatPageView.showBottomUIDesc4SeatFirst(seatCount, new OrderPrice(false));
                                }
                            }
                        });
            }
        }
    }

    /**
     * Hides the loading indicator only when the colour, seat-layout, seat-status and venue-image
     * flags are all true. Every load callback calls this, so the last one to finish ends loading.
     */
    private void dimissLoadingAfterRequestSuccess() {
        if (isLoadRegionColorDataFinished && isLoadSeatDataSuccess && isLoadSeatStatusSuccess && isLoadRegionImageSuccess) {
            mSeatPageView.stopLoading();
        }
    }

    ///MARK: interaction
    /*
     * 选中座位
     */
    public void selectSeat(SeatNew seat, SeatPrice curSelectPrice) {
        // 座位空 || 座位信息空 || 直接返回
        if (seat == null || mSeatSelectionInfo == null || mRegionData == null) {
            return;
        }
        // The limit is compared with num, which seatNumIncrease raises once per selectSeat call. A
        // package therefore counts as one, whatever its seat count. For example, with a limit of 4
        // and num at 4, the fifth pick is refused with a tip.
        if (mSeatSelectionInfo.num >= mRegionData.performanceMaxSum) {
            mSeatPageView.showErrorTips("超出限购数量了哦");
            return;
        }

        // A packaged seat selects every seat listed for its packageCombinedId.
        if (seat.isPackaged && mPackageSeatMap != null) {
            List<SeatNew> taoPiaoList = mPackageSeatMap.get(seat.packageCombinedId);
            for (SeatNew seatNew : taoPiaoList) {
                addSelectedSeat(seatNew);
            }
        } else {
            addSelectedSeat(seat);
        }

        // 更改票数
        mSeatSelectionInfo.seatNumIncrease();
        // If the picked seat's price (the package price for packaged seats) matches neither id of
        // the active filter, the filter is cleared on the page.
        if (curSelectPrice != null) {
            long enablePriceId;
            if (seat.isPackaged) {
                enablePriceId = seat.packagedPriceIndexId;
            } else {
                enablePriceId = seat.priceLevel;
            }
            if (enablePriceId == curSelectPrice.priceLevelId || enablePriceId == curSelectPrice.maitixPriceId) {

            } else {
                //选中的座位不属于当前票档时，清空票档的选中态
                mSeatPageView.clearSelectSeatPrice();
            }
        }
        drawSelectedListView(mSelectedSeatList);
        // Pay-first pages confirm each pick with a tip showing the running count, in sets or in
        // seats.
        if (isFirstPayChooseSeat) {
            String tips;
            if (isTaoPiao4FirstPayChooseSeat) {
                tips = "您已经选择" + mSeatSelectionInfo.num + "套座位，更换座位选择先删掉已选座位";
            } else {
                tips = "您已经选择" + mSeatSelectionInfo.num + "个座位，更换座位选择先删掉已选座位";
            }
            mSeatPageView.showErrorTips(tips);
        }
        UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getSiteSeatConfirmClickBuild(isTaoBaoProject ? mItemId : mProjectId, seat.sid + ""));
    }

    /**
     * Marks the seat selected and files it under its stand id. A seat already in its stand list is
     * skipped. Only non-package seats also go into seatHashSet.
     */
    private void addSelectedSeat(SeatNew seatNew) {
        if (seatNew != null) {
            seatNew.isSelected = true;

            List<SeatNew> seatNewList = mSelectedSeatList.get(seatNew.kanTaiId);

            // 防重复处理
            if (seatNewList != null && seatNewList.contains(seatNew)) {
                return;
            }
            // 是否需要更新座位的看台名称
            if (regionList != null && TextUtils.isEmpty(seatNew.kanTaiName)) {
                // A missing stand name is filled from the region whose id, as a string, equals
                // kanTaiId.
                for (int i = 0, len = regionList.size(); i < len; i++) {
                    if (seatNew.kanTaiId.equals("" + regionList.get(i).id)) {
                        seatNew.kanTaiName = regionList.get(i).name;
                        break;
                    }
                }
            }
            Seat seat = getSeat(seatNew);
            if (!mSelectedSeatList.containsKey(seatNew.kanTaiId)) {
                mSelectedSeatList.put(seatNew.kanTaiId, new ArrayList<SeatNew>());
            }

            mSelectedSeatList.get(seatNew.kanTaiId).add(seatNew);
            if (seatNew.packageCombinedId == 0) {
                mSeatSelectionInfo.seatHashSet.add(seat);
            }
        }
    }

    /*
     * 删除座位
     */
    public void removeSeat(SeatNew seat, boolean isFromLayer) {
        // Removes a seat, or its whole package, lowers the count once, redraws the selection, and
        // logs a click only when the removal came from the selected-seat layer.
        if (seat != null) {
            if (seat.isPackaged && mPackageSeatMap != null) {
                List<SeatNew> taoPiaoList = mPackageSeatMap.get(seat.packageCombinedId);
                for (SeatNew seatNew : taoPiaoList) {
                    removeSelectedSeat(seatNew);
                }
            } else {
                removeSelectedSeat(seat);
            }

            // 更新票数
            if (mSeatSelectionInfo != null) {
                mSeatSelectionInfo.seatNumReduce();
            }

            // 更新已选座位
            drawSelectedListView(mSelectedSeatList);
            if (isFromLayer) {
                String[] ids = getItemIdAndPerformId();
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getRemoveSeatBuild(ids[0], ids[1], "" + seat.sid));
            }
        }
    }

    /**
     * The seat is unmarked and a rebuilt Seat is removed from seatHashSet, so that removal depends
     * on Seat's own equality rather than identity. A stand whose list becomes empty is removed
     * from the map.
     */
    private void removeSelectedSeat(SeatNew seatNew) {
        if (seatNew != null) {
            seatNew.isSelected = false;
            mSeatSelectionInfo.seatHashSet.remove(getSeat(seatNew));
            List<SeatNew> seatNewList = mSelectedSeatList.get(seatNew.kanTaiId);

            if (seatNewList != null) {
                seatNewList.remove(seatNew);
                if (seatNewList.isEmpty()) {
                    mSelectedSeatList.remove(seatNew.kanTaiId);
                }
            }
        }
    }


    /*
     * 清空所有座位
     */
    private void clearSelectedSeat() {
        // Unmarks every selected seat, repaints, then clears the shared selection info and redraws
        // the empty bar. The map and the selection info come from the same initSelectedSeatData
        // call, so both are set together.
        if (mSelectedSeatList != null) {
            for (int i = 0; i < mSelectedSeatList.size(); i++) {
                List<SeatNew> seatNewList = mSelectedSeatList.valueAt(i);
                for (int j = 0; j < seatNewList.size(); j++) {
                    seatNewList.get(j).isSelected = false;
                }
            }
            mSeatPageView.updateSeatView();
            mSeatSelectionInfo.clearAll();
            drawSelectedListView(mSelectedSeatList);
        }
    }

    /**
     * Copies the SeatNew fields into a new Seat. Row and seat numbers become strings.
     */
    private Seat getSeat(SeatNew seatNew) {
        Seat seat = new Seat();
        seat.id = seatNew.sid;
        seat.seatValue = seatNew.seatValue;
        seat.state = seatNew.state;
        seat.priceLevel = seatNew.priceLevel;
        seat.louName = seatNew.fn;
        seat.kanTaiName = seatNew.kanTaiName;
        seat.isSelected = seatNew.isSelected;
        seat.combineTaoPiaoId = seatNew.packageCombinedId;
        seat.isTaoPiao = seatNew.getPackAged();
        seat.seatFloorIndex = seatNew.floorIndex;
        seat.seatTaoPiaoValue = seatNew.seatTaoPiaoValue;
        seat.rowNumber = seatNew.rn + "";
        seat.seatNumber = seatNew.sn + "";
        return seat;
    }

    /**
     * Total price of the selection, computed from the selected map, the seat set, the region's top
     * list models and the entity's price list.
     */
    public double selectedSeatPrice() {
        return SeatPriceCalculator.getSelectedSeatPrice(mSelectedSeatList, mSeatSelectionInfo.seatHashSet, new DMRegionManager().getRegionTopListModelList(mRegionData), regionNewSeatEntity.priceList);
    }

    @Override
    public double getOriginPriceByLocal() {
        return SeatPriceCalculator.getOriginSeatPrice(mSelectedSeatList);
    }

    public void openSelectedSeatPage() {
        if (mSelectedSeatList != null && mSelectedSeatList.size() > 0) {
            mSeatPageView.showSelectedSeatListView();
            String[] ids = getItemIdAndPerformId();
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getOpenSelectSeatBuilder(ids[0], ids[1]));
        }
    }

    /**
     * An empty selection does nothing. Pay-first submits the seats. Otherwise the selection
     * becomes order parameters for the item-based or the regular order page.
     */
    public void confirmSelectedSeat() {
        if (mSelectedSeatList == null || mSelectedSeatList.isEmpty()) {
            return;
        }
        if (isFirstPayChooseSeat) {
            submitSeatData();
        } else {
            if (isTaoBaoProject) {
                JumpNewOrderCreateActivity();
            } else {
                JumpOrderCreateActivity();
            }
        }
        String[] ids = getItemIdAndPerformId();
        UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getSiteConfirmClickBuild(ids[0], ids[1]));
    }

    /**
     * Opens the performance switcher of the matching kind after logging the click.
     */
    public void showSkuLayer() {
        String[] ids = getItemIdAndPerformId();
        UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getPerformChangeClickBuilder(ids[0], ids[1]));
        if (isTaoBaoProject) {
            mSeatPageView.showHNSKULayer(mItemId, mPrivilegeId);
        } else {
            mSeatPageView.showDMSKULayer(mProjectId, mSelectedPerformBase, mSelectedPerform);
        }
    }

    /**
     * Switches to another regular performance. The old price list is hidden, then the new
     * performance's prices are fetched and the region data is reloaded. A null argument stops
     * right after the performance panel is hidden.
     */
    public void changeDMPerform(Perform performInfo, PerformBase performBaseInfo) {
        mView.hidePerformData();
        if (performBaseInfo == null || performInfo == null) {
            return;
        }
        mSelectedPerformBase = performBaseInfo;
        mSelectedPerform = performInfo;
        mView.hideRegionImageView();
        mView.clearPerformPriceList();
        getPerformPriceData(performInfo);
    }

    // 选择票档
    public void changeHNPerform(SkuPrice price, SkuPerform skuPerform, SkuPerformBase skuPerformBase) {
        // If the performance is unchanged, only the price filter moves: to the sku's region price
        // when it is enabled, otherwise to none. A changed performance resets the configure,
        // stores the new choice and reloads the region data.
        mView.hidePerformData();
        if (price != null && mSelectedSkuPerform != null && mSelectedSkuPerform.performId == skuPerform.performId
                && mRegionData != null && mRegionData.regionPriceMap != null) {
            //同一场次，只是选择不同的票档
            SeatPrice seatPrice = mRegionData.regionPriceMap.get("" + price.priceId);
            if (seatPrice != null && seatPrice.priceEnable) {
                // Clicking a price that is already selected would toggle it, so the click is sent
                // only for a different price.
                if (!seatPrice.equals(mSelectPrice)) {
                    mSeatPageView.performSeatPriceClick(seatPrice);
                    mSeatPageView.scroll2ShowSelectedPrice();
                }
            } else {
                mSeatPageView.performSeatPriceClick(null);
            }
        } else if (skuPerformBase != null && skuPerform != null) {
            //场次发生变化
            mView.hideRegionImageView();
            mView.clearPerformPriceList();
            hnPerformDataConfigure.clearSelectedPerformData();
            hnPerformDataConfigure.setSelectedSkuPerformBase(skuPerformBase);
            hnPerformDataConfigure.setSelectedSkuPerform(skuPerform);
            hnPerformDataConfigure.setSelectedSkuPrice(price);

            setPerformData(skuPerform);
            refreshRegionData();
        }
    }

    /**
     * 获取演出价格
     */
    private void getPerformPriceData(Perform performInfo) {
        // Shows loading while the price list of the chosen performance is fetched.
        mView.showLoading("");
        getPerformPriceList("" + performInfo.getPerformId());
    }


    @SuppressWarnings("CheckResult")
    private void getPerformPriceList(String performId) {

        // Success with data continues with the fetched performance. Null data or an error
        // continues with the previously chosen one. Either way the region data is reloaded.
        Map<String, String> param = new HashMap<>();
        param.put("perform_id", performId);
        param.put("apiVersion", "v1");
        Subscription subscription = mModel.getPerformPriceList(param)
                .map((Func1) new ResultFunMap()).subscribe(new RxMtopSubscriber<Perform>(mContext, Perform.class) {
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(Perform obj) {
                        if (obj != null) {
                            returnPerformPriceList(obj);
                        } else {
                            returnPerformPriceListError();
                        }
                    }

                    @Override
                    protected void _onError(String error_code, String error_msg) {
                        super._onError(error_code, error_msg);
                        returnPerformPriceListError();
                    }
                });
        mRxManage.add(subscription);
    }


    // 演出信息
    private void returnPerformPriceList(Perform obj) {
        // The fetched performance takes the current performance's name before it is stored as the
        // configure's selection.
        if (obj == null) return;
        obj.setPerformName(mSelectedPerform.getPerformName());
        dmPerformDataConfigure.setSelectedPerformBase(mSelectedPerformBase);
        dmPerformDataConfigure.setSelectedPerform(obj);
        setPerformData(obj);
        refreshRegionData();
    }

    private void returnPerformPriceListError() {
        dmPerformDataConfigure.setSelectedPerformBase(mSelectedPerformBase);
        dmPerformDataConfigure.setSelectedPerform(mSelectedPerform);
        setPerformData(mSelectedPerform);
        refreshRegionData();
    }

    /**
     * Never shown on pay-first pages. Otherwise it is shown when the configure reports more than
     * one performance.
     */
    private boolean isShowPerformSwitch() {
        boolean shouldShow = false;
        if (isTaoBaoProject) {
            if (!isFirstPayChooseSeat) {
                shouldShow = !hnPerformDataConfigure.isSinglePerform(false);
            }
        } else {
            if (!isFirstPayChooseSeat) {
                shouldShow = !dmPerformDataConfigure.isSinglePerform(true);
            }
        }
        return shouldShow;
    }


    /**
     * Takes the perform id (converted when isB2B2C), sets the limit from the seat pick sum, reads
     * the selection back from the DM configure, and clears the old seats.
     */
    private void setPerformData(Perform performInfo) {
        if (performInfo != null) {
            mSelectedPerform = performInfo;
            mPerformId = performInfo.getPerformId();
            if (isB2B2C) {
                mPerformId = PerformDataManager.calculationPerformId(performInfo.getPerformId());
            }
            performanceMaxSum = performInfo.getSeatPickSum();
            mSelectedPerformBase = dmPerformDataConfigure.getSelectedPerformBase();
            mSelectedPerform = dmPerformDataConfigure.getSelectedPerform();
            clearSelectedSeat();
        }
    }

    /**
     * The limit is the smaller of the single limit and the privilege limit; for example, 6 and 4
     * give 4. The perform id is always converted here.
     */
    private void setPerformData(SkuPerform performInfo) {
        mSelectedSkuPerform = performInfo;
        mPerformId = PerformDataManager.calculationPerformId(mSelectedSkuPerform.performId);
        performanceMaxSum = Math.min(mSelectedSkuPerform.singleLimit, mSelectedSkuPerform.privilegeLimitBuy);
        clearSelectedSeat();
    }

    // 切换演出/票档，重新获取地域数据
    private void refreshRegionData() {
        // Reloads region data for whichever performance is selected. Its result restarts the page
        // flow through setRegionData.
        mView.showLoading("");
        if (isTaoBaoProject && mSelectedSkuPerform != null) {
            getRegionData(mCityId, mSelectedSkuPerform.performId);
        } else if (mSelectedPerform != null) {
            getRegionData(mCityId, mSelectedPerform.getPerformId());
        }
    }

    // 大麦和淘票票一套逻辑
    @SuppressWarnings("CheckResult")
    public void getRegionData(long cityId, long performId) {
        // Loads static region data for the performance. A null result and a failure both go to the
        // error path, naming the region API that matches isB2B2C.
        RegionStaticDataLoader staticDataLoader = RegionDataLoader.getInstance().staticDataLoader(mContext);

        Subscription subscription = staticDataLoader.load(isB2B2C, cityId, performId, new RegionStaticDataLoader.OnLoadRegionDataListener() {
            @Override
            public void onRegionDataSuccess(long performId, RegionData regionData) {

                if (regionData != null) {
                    returnRegionData(regionData, performId);

                } else {
                    String API;
                    if (isB2B2C) {
                        API = "mtop.damai.wireless.project.getB2B2CAreaInfo";
                    } else {
                        API = "mtop.damai.wireless.project.getSeatInfo";
                    }
                    returnRegionDataError(null, null, API);
                }
            }

            @Override
            public void onRegionDataFailed(String errorCode, String errorMsg) {
                String API;
                if (isB2B2C) {
                    API = "mtop.damai.wireless.project.getB2B2CAreaInfo";
                } else {
                    API = "mtop.damai.wireless.project.getSeatInfo";
                }
                returnRegionDataError(errorCode, errorMsg, API);
            }
        });

        mRxManage.add(subscription);
    }

    private void returnRegionData(RegionData obj, long mRequestPerformId) {

        // Answers for any performance other than mPerformId are ignored, so a late reply after
        // another switch does not replace the page. Region data without regions is reported as
        // incomplete and shown as an error.
        if (mRequestPerformId == mPerformId) {
            if (obj == null || obj.ri == null || obj.ri.regionList == null || obj.ri.regionList.size() <= 0) {
                reportIncompleteRegionData();
                mView.stopLoading();
                mView.showErrorPage(null, null, null);
            } else {
                // 使用新的地域数据重新开始显示流程
                setRegionData(obj);
            }
        } // else 接口延迟返回
    }

    /**
     * The fixed throttling message shows the limit page. Any other error shows the error page and
     * is reported.
     */
    private void returnRegionDataError(String error_code, String error_msg, String api_name) {
        mView.stopLoading();
        if (error_msg != null && error_msg.contains("亲，大麦门口被挤爆啦，您已进入排队序列，请稍后重试")) {
            mView.showLimitPage(error_code, error_msg, api_name);
        } else {
            mView.showErrorPage(error_code, error_msg, api_name);
            reportInvalidRegionData(error_code, error_msg);
        }
    }


    private void setRegionData(RegionData regionData) {

        // Restarts the page for a new performance. The first region supplies the default point, a
        // timestamp becomes the new process id, and setExtraData and start then run again. The
        // object that setExtraData loads into mRegionData must be present for the three
        // assignments that follow.
        if (regionData == null || regionData.ri == null || regionData.ri.regionList == null || regionData.ri.regionList.size() == 0) {
            return;
        }
        Region selectedRegion = regionData.ri.regionList.get(0);

        /**
         * 默认坐标点
         */
        PointLocation selectedLocation = mRegionManager.getDefultScalePoint(regionData, selectedRegion);

        // 以时间戳作为新的seatProcessId
        mSeatProcessId = System.currentTimeMillis();

        // 当前演出
        mRegionManager.setCurrentPerformId(mPerformId);
        setExtraData(mCityId, mProjectId, mItemId, mPerformId, mPrivilegeId, System.currentTimeMillis(), selectedLocation.id, selectedLocation.x, selectedLocation.y, mOrderId, isFirstPayChooseSeat);
        mRegionData.ri.cityId = mCityId;
        mRegionData.ri.performanceId = mPerformId;
        mRegionData.performanceMaxSum = performanceMaxSum;
        // 开始初始化显示流程
        start();
    }

    // 地域数据异常监控
    // 上报的数据为mtop接口在网络侧返回的错误码和错误信息
    private void reportInvalidRegionData(String error_code, String error_msg) {
        // The API name and ids sent depend on the project kind and on isB2B2C. The item-based path
        // reports only when a sku performance is selected.
        if (isTaoBaoProject) {
            if (mSelectedSkuPerform != null) {
                SeatXFlushHelper.reportInvalidRegionData("mtop.damai.wireless.project.getB2B2CAreaInfo", error_code, error_msg, "" + mSelectedSkuPerform.performId, "" + this.mItemId);
            }
        } else {
            if (isB2B2C) {
                SeatXFlushHelper.reportInvalidRegionData("mtop.damai.wireless.project.getB2B2CAreaInfo", error_code, error_msg, mSelectedPerform, "" + mProjectId);
            } else {
                SeatXFlushHelper.reportInvalidRegionData("mtop.damai.wireless.project.getSeatInfo", error_code, error_msg, mSelectedPerform, "" + mProjectId);
            }
        }
    }

    // 地域数据不完整监控
    // 返回的mtop接口返回值类为SUCCESS，但是地域数据关键字段存在问题
    private void reportIncompleteRegionData() {
        if (isTaoBaoProject) {
            if (mSelectedSkuPerform != null) {
                SeatXFlushHelper.reportIncompleteRegionData("mtop.damai.wireless.project.getB2B2CAreaInfo", "" + mSelectedSkuPerform.performId, "" + this.mItemId);
            }
        } else {
            if (mSelectedPerform != null) {
                if (isB2B2C) {
                    SeatXFlushHelper.reportIncompleteRegionData("mtop.damai.wireless.project.getB2B2CAreaInfo", "" + mSelectedPerform.getPerformId(), "" + mProjectId);
                } else {
                    SeatXFlushHelper.reportIncompleteRegionData("mtop.damai.wireless.project.getSeatInfo", "" + mSelectedPerform.getPerformId(), "" + mProjectId);
                }
            }
        }
    }

    // 付费选座提交数据 跳转订单详情页
    private void submitSeatData() {
        // Sends the selection for the order and shows the order detail page on success, with any
        // toast from the result. Failures are reported and handled according to the code
        // constants.
        mSeatPageView.showLoading("");
        new SeatDataSubmitter(mOrderId, mSelectedSeatList).submitData(new SeatDataSubmitter.OnSubmitSeatDataListener() {
            @Override
            public void onSubmitSuccess(OrderAfterChooseSeatInfo seatInfo) {
                mSeatPageView.stopLoading();
                if (seatInfo != null && !TextUtils.isEmpty(seatInfo.toast)) {
                    mSeatPageView.showErrorTips(seatInfo.toast);
                }
                PerformDataManager.getInstance().removeHNPerformData(mItemId);
                mSeatPageView.showOrderDetailPageAfterChooseSeat(mOrderId);
            }

            @Override
            public void onSubmitFailed(String api, String code, String msg) {
                mSeatPageView.stopLoading();
                reportAfterChooseSeatError(api, code, msg);
                if (!TextUtils.isEmpty(msg)) {
                    // Code 2 also clears the selection and reloads seat status, because the chosen
                    // seats are no longer valid.
                    if (ERROR_SHOW_TOAST_ONLY.equals(code)) {
                        mSeatPageView.showErrorTips(msg);
                    } else if (ERROR_SHOW_TOAST_AND_REFRESH.equals(code)) {
                        mSeatPageView.showErrorTips(msg);
                        mSeatPageView.showLoading("");
                        clearSelectedSeat();
                        refreshSeatStatusData();
                    } else if (ERROR_SHOW_DIALOG.equals(code)) {
                        mSeatPageView.showTipDialog(msg);
                    } else {
                        mSeatPageView.showErrorTips(msg);
                    }
                }
            }
        });
    }

    // 大麦选座提交后 跳转确认订单页
    private void JumpOrderCreateActivity() {
        // Builds the order string as 3#city#project# followed by perform^stand^0^sid^1, for each
        // seat. For example, one seat 77 in stand 5 gives 3#1#2#9^5^0^77^1. The trailing comma is
        // removed, which needs a non-empty selection; confirmSelectedSeat ensures that.
        OrderPreview orderPreview = new OrderPreview();
        orderPreview.subBusinessType = "1";
        StringBuilder buffer = new StringBuilder();
        int selectedSeatListSize = mSelectedSeatList.size();
        if (selectedSeatListSize > 0) {
            buffer.append("3#").append(mCityId).append("#").append(mProjectId).append("#");
        }
        for (int i = 0; i < selectedSeatListSize; i++) {
            List<SeatNew> seatNewList = mSelectedSeatList.valueAt(i);
            String kanTaiId = mSelectedSeatList.keyAt(i);
            for (int j = 0; j < seatNewList.size(); j++) {
                buffer.append(mPerformId).append("^").append(kanTaiId).append("^").append("0").append("^").append(seatNewList.get(j).sid).append("^").append("1").append(",");
            }
        }
        orderPreview.sd = buffer.deleteCharAt(buffer.length() - 1).toString();
        orderPreview.privilegeId = "0";
        orderPreview.projectId = mProjectId;
        mSeatPageView.showOrderCreatePage(orderPreview);
    }

    // 淘票票选座提交后 跳转确认订单页
    private void JumpNewOrderCreateActivity() {
        // Builds buyParam entries of the form item_count_sku, and a seat string of the form
        // sku_stand_sid with _combinedId added for packaged seats. Plain seats are counted per
        // sku. Packages are counted once per combined id, under the sku of their first seat.
        // Nothing is built without a selected sku performance.
        HNPerformDataConfigure performDataConfigure = PerformDataManager.getInstance().getHNPerformDataConfigure(mItemId);
        SkuPerform skuInfo = performDataConfigure.getSelectedSkuPerform();
        if (skuInfo == null) {
            return;
        }
        long mProjectItemId = skuInfo.itemId;
        StringBuilder _skuCountStr = new StringBuilder();
        StringBuilder _seatInfoStr = new StringBuilder();
        LongSparseArray<Integer> _skuCountMap = new LongSparseArray<>();
        LongSparseArray<List<SeatNew>> _taoPiaoMap = new LongSparseArray<>();
        int selectedSeatListSize = mSelectedSeatList.size();
        for (int i = 0; i < selectedSeatListSize; i++) {
            List<SeatNew> seatNewList = mSelectedSeatList.valueAt(i);
            String kanTaiId = mSelectedSeatList.keyAt(i);
            for (int j = 0; j < seatNewList.size(); j++) {
                SeatNew seat = seatNewList.get(j);
                long skuId;
                // Packaged seats are grouped by combined id and not counted individually, so a
                // package adds one to its sku's count below.
                if (seat.isPackaged) {
                    skuId = performDataConfigure.getSkuIdByDmPriceId(seat.packagedPriceIndexId);
                    long combineId = seat.packageCombinedId;
                    List<SeatNew> packageList = _taoPiaoMap.get(combineId);
                    if (packageList == null) {
                        packageList = new ArrayList<>();
                        _taoPiaoMap.put(combineId, packageList);
                    }
                    packageList.add(seat);
                } else {
                    skuId = performDataConfigure.getSkuIdByDmPriceId(seat.priceLevel);
                    if (_skuCountMap.get(skuId) != null) {
                        int newNum = _skuCountMap.get(skuId) + 1;
                        _skuCountMap.put(skuId, newNum);
                    } else {
                        _skuCountMap.put(skuId, 1);
                    }
                }
                _seatInfoStr.append(skuId).append("_").append(kanTaiId).append("_").append(seat.sid);
                if (seat.isPackaged) {
                    _seatInfoStr.append("_").append(seat.packageCombinedId);
                }
                _seatInfoStr.append(",");
            }
        }
        LongSparseArray<Integer> _skuPackageCount = new LongSparseArray<>();// 按照参与套票计算的skuId来计算套票数量
        int _packageSize = _taoPiaoMap.size();
        if (_packageSize > 0) {
            for (int i = 0; i < _packageSize; i++) {
                List<SeatNew> list = _taoPiaoMap.valueAt(i);
                SeatNew testSeat = list.get(0);
                long skuId = performDataConfigure.getSkuIdByDmPriceId(testSeat.packagedPriceIndexId);
                Integer count = _skuPackageCount.get(skuId);
                if (count != null) {
                    _skuPackageCount.put(skuId, count + 1);
                } else {
                    _skuPackageCount.put(skuId, 1);
                }
            }
        }
        int skuIdListSize = _skuCountMap.size();
        for (int i = 0; i < skuIdListSize; i++) {
            long skuId = _skuCountMap.keyAt(i);
            int skuCount = _skuCountMap.valueAt(i);
            _skuCountStr.append(mProjectItemId).append("_")
                    .append(skuCount).append("_")
                    .append(skuId).append(",");
        }
        int taoPiaoSize = _skuPackageCount.size();
        if (taoPiaoSize > 0) {
            for (int i = 0; i < taoPiaoSize; i++) {
                long skuId = _skuPackageCount.keyAt(i);
                int taoPiaoCount = _skuPackageCount.valueAt(i);
                _skuCountStr.append(mProjectItemId).append("_")
                        .append(taoPiaoCount).append("_")
                        .append(skuId).append(",");
            }
        }
        String buyParam = _skuCountStr.toString();
        // Trailing commas are cut only when the string has more than one character.
        if (buyParam.length() > 1) {
            buyParam = buyParam.substring(0, buyParam.length() - 1);
        }
        String seatInfo = _seatInfoStr.toString();
        if (seatInfo.length() > 1) {
            seatInfo = seatInfo.substring(0, seatInfo.length() - 1);
        }

        // The seat string and atom split go into JSON extra parameters, passed with buyParam to
        // the order page.
        CreateOrderExParams params = new CreateOrderExParams();
        params.setChannel("damai_app");
        params.setAtomSplit(performDataConfigure.getAtomSplit() + "");
        params.setSeatInfo(seatInfo);
        String exParams = JSON.toJSONString(params);
        Bundle bundle = new Bundle();
        bundle.putString("buyParam", buyParam);
        bundle.putBoolean("buyNow", false);
        bundle.putLong("dm_itemId", mProjectItemId);
        bundle.putString("exParams", exParams);
        mSeatPageView.showHnOrderCreatePage(bundle);
    }

    public void onSeatPriceSelected(@Nullable SeatPrice seatPrice, int index) {
        // Ignored until the multi-region view, image data and region info exist.
        if (mRegionSeatView == null || mRegionImageData == null || mRegionData == null || mRegionData.ri == null) {
            return;
        }
        mSelectPrice = seatPrice;
        cacheLastClickSeatPrice();
        if (seatPrice == null) {
            mRegionSeatView.setSVGVenueLayerPicture(null);
        } else {
            // The filter overlay is built only for large SVG venues. Other venues just keep the
            // stored price, and the view is zoomed to the price in every case.
            boolean createPicture = !mRegionManager.isSmallVeune(mRegionData);
            boolean isSvgVenue = RegionImageLoader.getInstance().isSVGRegion(mRegionData);

            if (createPicture && isSvgVenue) {
                Picture vfp = buildVenueDrawableBySelectPrice(seatPrice);
                mRegionSeatView.setSVGVenueLayerPicture(vfp);
            }
        }

        mRegionSeatView.zoomWhenSeatPriceChanged(seatPrice);

        if (seatPrice != null) {
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getSeatPriceClickBuilder(isTaoBaoProject ? mItemId : mProjectId, index, String.valueOf(seatPrice.priceValue)));
        }
    }

    private void cacheLastClickSeatPrice() {
        // Stores the sku whose priceId equals either id of the selected price, or null when there
        // is none. This happens only on the item-based path.
        if (isTaoBaoProject && mSelectedSkuPerform != null && hnPerformDataConfigure != null) {
            SkuPrice select = null;
            if (mSelectPrice != null && !SetUtil.isEmpty(mSelectedSkuPerform.skuList)) {
                for (SkuPrice p : mSelectedSkuPerform.skuList) {
                    if (p.priceId == mSelectPrice.priceLevelId || p.priceId == mSelectPrice.maitixPriceId) {
                        select = p;
                        break;
                    }
                }
            }
            hnPerformDataConfigure.setLastClickedSkuPrice(select);
        }
    }

    private Picture buildVenueDrawableBySelectPrice(SeatPrice seatPrice) {
        Picture picture = null;

        // Returns null without colour data or without an SVG. Colour data is reset on the shared
        // paint data before the overlay is built.
        if (mRegionColorListData != null) {
            boolean isRainBow = false;
            SVG svg;
            if (mRegionManager.isPiaoWuYunRainBowRegion(mRegionData)) {
                svg = mRegionImageData.getRainbowSVG();
                isRainBow = true;
            } else {
                svg = mRegionImageData.getRegionSVG();

            }

            if (svg != null && svg.getSvgPaintData() != null) {
                SVGPaintData svgPaintData = svg.getSvgPaintData();
                if (isRainBow) {
                    svgPaintData.setRegionColorData(null);
                    svgPaintData.setRainbowColorData(mRegionManager.getSVGRainbowColorData(mRegionData, mRegionColorListData));
                } else {
                    svgPaintData.setRegionColorData(mRegionManager.getSVGRegionColorData(mRegionData, mRegionColorListData));
                    svgPaintData.setRainbowColorData(null);
                }
                svgPaintData.setDynamicRegionColor(mRegionColorListData);
                picture = svgPaintData.buildPriceFilterPicture2(seatPrice, mRegionData);
            }
        }
        return picture;
    }

    /*
     * venue view
     */
    @Override
    public boolean isSmallVenueMode() {
        // True for single-region pages and for small venues; both skip the price filter overlay.
        return mSingleRegion || mRegionManager.isSmallVeune(mRegionData);
    }

    public void zoom2VenueMode() {
        if (mRegionSeatView != null) {
            mRegionSeatView.zoom2VenueMode();
            String[] ids = getItemIdAndPerformId();
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getBack2VenueModeClickBuilder(ids[0], ids[1]));
        }
    }

    @Override
    public String[] getItemIdAndPerformId() {
        // Returns the item or project id, and the selected performance id or 0, both as strings.
        String[] ids = new String[2];
        long itemId = isTaoBaoProject ? mItemId : mProjectId;
        long performId = 0L;
        if (isTaoBaoProject) {
            if (mSelectedSkuPerform != null) {
                performId = mSelectedSkuPerform.performId;
            }
        } else {
            if (mSelectedPerform != null) {
                performId = mSelectedPerform.getPerformId();
            }
        }

        ids[0] = itemId + "";
        ids[1] = performId + "";
        return ids;
    }
}
