/*
 * Drives a seat-region map screen: it reads the selected performance from a bundle, loads region
 * layout data from a cache or the network, and loads the region image and the per-region stock or
 * colour data in parallel. The two flags loadStandDataSuccess and loadStandStatusSuccess join
 * those paths, so whichever response arrives second finishes rendering the map. Every network
 * callback carries the perform id it was issued for and is dropped if performId has since changed.
 * create() must run before initEtraData(), because the fetch it starts uses the monitor and
 * helpers built there, and destroy() releases what is keyed by seatProcessId and mRegionData.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.presenter;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.ixtanix.common.OrangeConfigCenter;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.app.baserx.MtopResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSubscriber;
import cn.ixtanix.common.net.mtop.ResultFunMap;
import cn.ixtanix.common.net.mtop.RxMtopSubscriber;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.helper.ProjectHelper;
import cn.ixtanix.trade.newtradeorder.ui.orderlist.bean.OrderFirstPayChooseSeat;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PerformBase;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.perform.DMPerformDataConfigure;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.perform.HNPerformDataConfigure;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.perform.PerformDataManager;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerformBase;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.Region;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionColorListResult;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionStatusResult;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.RegionInfoContract;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.perform.HNPriorpayInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region.DMRegionManager;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.SeatHelper;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.selection.SeatSelectedDataConfigure;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.RegionDataLoader;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.RegionStaticDataLoader;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.RegionImageLoader;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.data.RegionImageData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.listener.OnRegionImageLoadListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.ZWSeatInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.ZWSeatInfoLoader;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.helper.SeatXFlushHelper;
import cn.ixtanix.trade.oldtradeorder.model.Project;
import cn.ixtanix.trade.seat.monitor.SeatMonitorHelper;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.trade.utils.SingletonInner;
import cn.ixtanix.trade.view.svgview.core.helper.parser.SVG;
import cn.ixtanix.trade.view.svgview.core.helper.parser.model.SVGPaintData;
import cn.ixtanix.trade.view.svgview.core.model.PointLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class RegionInfoPresenter extends RegionInfoContract.Presenter implements OnRegionImageLoadListener {

    /**
     * Configurator for the item-based branch (mItemId != 0); it holds the selected SkuPerform and
     * its base and is shared through PerformDataManager by item id.
     */
    private HNPerformDataConfigure mPerformDataConfigure;
    /**
     * Configurator for the project-based branch, keyed by mProjectId; it holds the selected
     * Perform and PerformBase that the price-list request restores on success or failure.
     */
    private DMPerformDataConfigure mDMPerformDataConfigure;
    private DMRegionManager mRegionManager;
    /**
     * Region data currently shown; replaced on each successful load and possibly swapped for a
     * filtered copy in setRegionData when choosing seats for a prepaid order.
     */
    private RegionData mRegionData;
    private RegionInfo mRegionInfo;
    private RegionImageData mRegionImageData;
    /**
     * Rendered SVG map with region colours applied; stays null for non-SVG maps, which are drawn
     * from mRegionImageData instead.
     */
    private PictureDrawable mRegionPictureData;
    private RegionStatusResult.RegionStatus mRegionStatus;
    private long mProjectId;
    private long mItemId;
    private long cityId;
    private String privilegeId;
    /**
     * Id that all stale-response checks compare against; for the item branch and B2B2C it is the
     * value from PerformDataManager.calculationPerformId, otherwise the raw perform id.
     */
    private long performId;
    /**
     * Upper bound on seats per order, copied into mRegionData.performanceMaxSum whenever region
     * data is set.
     */
    private int performanceMaxSum;
    private boolean isFirstPayChooseSeat;
    /**
     * Lets resume() skip the first call, which comes right after the initial load, and only
     * refresh on later returns to the screen.
     */
    private boolean isFirstLoad = true;
    private OrderFirstPayChooseSeat mOrderFirstPayChooseSeat;
    private OrderPreview mOrderPreview;
    private SeatHelper mSeatHelper;
    private SkuPerform mSkuPerfom, mSelectedSkuPerform;
    private Perform session, mSelectedPerform;
    private PerformBase mSelectedPerformBase;
    /**
     * loadStandDataSuccess means the region image arrived; loadStandStatusSuccess means stock or
     * colour data arrived. Rendering the full map needs both.
     */
    private boolean loadStandDataSuccess, loadStandStatusSuccess;
    private boolean isTaobaoProject, isB2B2C, isZWB2b2c;
    /**
     * Selection state shared with the seat pages under seatProcessId; cleared each time the
     * performance changes.
     */
    private SingletonInner mSeatSelectionInfo;
    private HashMap<String, String> mRegionColorList;
    private HashMap<String, HashMap<String, String>> mRainbowRegionColorList;
    private RegionColorListResult mRegionColorListData;
    private List<SeatPrice> mSelectedSeatPriceList;
    private SeatPrice mSelectedSeatPrice;
    private SVG mSVG;
    /**
     * Counts region image failures since the last performance change: the first failure triggers
     * one full reload, the second shows the error page.
     */
    private int loadImageTimes = 0;
    /**
     * True while resume() re-requests only stock/colour data over cached region data; it softens
     * error handling and skips the network-time metric for that round.
     */
    private boolean isRefreshRegionData;
    /**
     * Per-screen key for shared seat selection and seat-data requests; taken from the bundle so
     * that a caller can share it, otherwise the current time.
     */
    private long seatProcessId;
    private SeatMonitorHelper mAppMonitorHelper;

    public void create() {
        // The monitor starts timing UI render here; displayRegionData commits that time once the
        // map is first shown.
        mAppMonitorHelper = new SeatMonitorHelper(1601);
        mAppMonitorHelper.begionRecordeUiRenderTime();
        mSeatHelper = new SeatHelper();
        registerOrange();
    }

    /**
     * Both config namespaces are read in initEtraData and requestSeatInfo and unregistered again
     * in destroy().
     */
    private void registerOrange() {
        OrangeConfigCenter.getInstance().register("damai_venue_image_url");
        OrangeConfigCenter.getInstance().register("damai_seat_data_preload_switch");
    }

    /**
     * Reads ids and flags from the bundle, picks the configurator for the branch, stores the
     * selected performance and starts the first region fetch. A null bundle does nothing. When no
     * performance is selected in the configurator the method returns before fetchRegionData, so
     * the screen stays without data.
     */
    public void initEtraData(Bundle bundle) {
        if (bundle != null) {
            mProjectId = bundle.getLong("projectId");
            cityId = bundle.getLong("cityId", 0);
            privilegeId = bundle.getString("privilegeId", "0");
            mItemId = bundle.getLong("itemId");
            if (bundle.containsKey("seat_info_request_id")) {
                // Passing the same id from the caller lets this screen reuse seat selection and
                // preloaded seat data stored under it.
                seatProcessId = bundle.getLong("seat_info_request_id");
            } else {
                seatProcessId = System.currentTimeMillis();
            }

            // A nonzero mItemId selects the item-based branch, which is always treated as B2B2C;
            // otherwise B2B2C comes from the project held by ProjectHelper and stays false when
            // that project or its p is null.
            isTaobaoProject = mItemId != 0;
            if (isTaobaoProject) {
                isB2B2C = true;
            } else {
                Project projectInfo = ProjectHelper.getInstance().getProject();
                if (projectInfo != null) {
                    if (projectInfo.p != null) {
                        isB2B2C = projectInfo.p.IsB2B2C;
                    }
                }
            }
            // An order handed over for prepay seat choice switches the ticket limit to the prepaid
            // count and later filters prices and colours to that order.
            if (bundle.containsKey("prepayInfo")) {
                mOrderFirstPayChooseSeat = bundle.getParcelable("prepayInfo");
                if (mOrderFirstPayChooseSeat != null) {
                    isFirstPayChooseSeat = true;
                }
            }

            PerformDataManager performDataManager = PerformDataManager.getInstance();
            mPerformDataConfigure = performDataManager.getHNPerformDataConfigure(mItemId);
            mPerformDataConfigure.setIsPriorPay(isFirstPayChooseSeat);
            mPerformDataConfigure.setIsBBC(isB2B2C);
            mDMPerformDataConfigure = performDataManager.getDMPerformDataConfigure(mProjectId);

            mRegionManager = new DMRegionManager();

            // The config value defaults to 1, so the new image URL stays enabled unless the config
            // explicitly sets another value.
            boolean isOssImageEnable = (OrangeConfigCenter.getInstance().getConfig("damai_venue_image_url", "venue_image_new_url_enable", 1) == 1);
            RegionImageLoader.getInstance().setOSSRegionImageEnable(isOssImageEnable);
            mSelectedSeatPriceList = new ArrayList<>();
            mSeatSelectionInfo = SeatSelectedDataConfigure.getInstance().getSeatSelectionInfo(seatProcessId);

            if (isTaobaoProject) {
                SkuPerform skuPerform = mPerformDataConfigure.getSelectedSkuPerform();
                if (skuPerform == null) {
                    return;
                }
                setPerformData(skuPerform);
            } else {
                Perform performInfo = mDMPerformDataConfigure.getSelectedPerform();
                if (performInfo == null) {
                    return;
                }
                setPerformData(performInfo);

                // Only the project branch builds an order preview; it is passed to the non-B2B2C
                // seat page in selectMaitixRegion, and subBusinessType "4" marks a prepay
                // performance.
                mOrderPreview = new OrderPreview();
                if (performInfo != null) {
                    if (performInfo.isPrePayFlag()) {
                        mOrderPreview.subBusinessType = "4";
                    }
                }
                mOrderPreview.projectId = mProjectId;
                mOrderPreview.privilegeId = privilegeId;
            }

            fetchRegionData();
        }
    }

    /**
     * Switches to a performance from the item branch: derives performId, sets the ticket limit,
     * resets the image retry count and clears shared seat selection so that seats from the
     * previous performance are not carried over. Example: singleLimit 6 and privilegeLimitBuy 4
     * give performanceMaxSum 4.
     */
    private void setPerformData(SkuPerform skuPerform) {
        mSkuPerfom = skuPerform;
        performId = PerformDataManager.calculationPerformId(mSkuPerfom.performId);
        if (isFirstPayChooseSeat) {
            performanceMaxSum = HNPriorpayInfo.getPriorpayTicketNum(mOrderFirstPayChooseSeat);
        } else {
            performanceMaxSum = Math.min(mSkuPerfom.singleLimit, mSkuPerfom.privilegeLimitBuy);
            mSelectedSkuPerform = mPerformDataConfigure.getSelectedSkuPerform();
        }
        loadImageTimes = 0;
        clearCachedSeatData();
        mView.updatePerformViewData(skuPerform, mPerformDataConfigure.isSinglePerform(true));
    }

    /**
     * Project-branch version: performId is converted only for B2B2C projects, and the ticket limit
     * comes from the performance's seat pick sum. A null performance changes nothing.
     */
    private void setPerformData(Perform performInfo) {
        if (performInfo != null) {
            session = performInfo;
            performId = performInfo.getPerformId();
            if (isB2B2C) {
                performId = PerformDataManager.calculationPerformId(performInfo.getPerformId());
            }
            performanceMaxSum = session.getSeatPickSum();
            loadImageTimes = 0;
            mSelectedPerformBase = mDMPerformDataConfigure.getSelectedPerformBase();
            mSelectedPerform = mDMPerformDataConfigure.getSelectedPerform();
            clearCachedSeatData();
            mView.updatePerformViewData(performInfo, mDMPerformDataConfigure.isSinglePerform(true));

        }

    }

    private void clearCachedSeatData() {
        mSeatSelectionInfo.clearAll();
    }

    /**
     * Uses region data cached by DMRegionManager for performId when it has at least one region. It
     * then asks the image loader directly and requests stock and seat data without a network
     * reload. Otherwise refreshData loads everything from the network. The network timer started
     * here is committed in onResponseRegionStatusData.
     */
    private void fetchRegionData() {
        mAppMonitorHelper.begionRecordeNetWorkTime();

        RegionData regionData = mRegionManager.getRegionData(performId);
        if (regionData != null && regionData.ri != null && regionData.ri.regionList != null && regionData.ri.regionList.size() != 0) {
            mView.showLoading("");
            setRegionData(regionData);
            RegionImageLoader.getInstance().fetchRegionImage(regionData, this);

            requestStatusData();
            requestSeatInfo();
        } else {
            refreshData();
        }
    }

    /**
     * Full reload: both ready flags are reset, so the map is drawn only after the new image and
     * the new stock data both return, and the multi-selected prices are cleared. The request uses
     * the raw perform id, not the converted performId.
     */
    private void refreshData() {
        loadStandDataSuccess = false;
        loadStandStatusSuccess = false;
        mView.showLoading("");
        mSelectedSeatPriceList.clear();
        if (isTaobaoProject && mSkuPerfom != null) {
            getRegionData(cityId, mSkuPerfom.performId);
        } else if (session != null) {
            getRegionData(cityId, session.getPerformId());
        }
    }

    /**
     * Stamps city, perform id and ticket limit onto the loaded data and caches the B2B2C seat-map
     * flag. For B2B2C seat maps it merges the extra price list into the seat prices. In prepay
     * mode mRegionData is replaced by the result of filtering against the order's price list,
     * while mRegionInfo keeps the unfiltered ri.
     */
    private void setRegionData(RegionData regionData) {
        if (regionData != null) {
            mRegionData = regionData;
            mRegionInfo = regionData.ri;
            mRegionData.ri.cityId = cityId;
            mRegionData.ri.performanceId = performId;
            mRegionData.performanceMaxSum = performanceMaxSum;
            isZWB2b2c = regionData.ri.isZWB2b2c;
            if (isZWB2b2c) {
                mRegionData.concatTaoPiao2SeatPriceList();
            }

            if (isFirstPayChooseSeat && mOrderFirstPayChooseSeat != null) {
                mRegionData = HNPriorpayInfo.filterRegionPrice(mOrderFirstPayChooseSeat.priceInfoList, mRegionData);
            }
        }
    }

    /**
     * SVG maps of B2B2C seat projects are coloured per price, so they need the colour request;
     * every other map needs the per-region stock string. During a resume refresh the previous
     * success flag is kept, so a later image callback can still paint with the old data.
     */
    private void requestStatusData() {
        if (!isRefreshRegionData) {
            loadStandStatusSuccess = false;
        }
        if (isZWB2b2c && RegionImageLoader.getInstance().isSVGRegion(mRegionData)) {
            requestRegionColorData();
        } else {
            requestRegionStatusData();
        }
    }

    /**
     * All region ids come from DMRegionManager.getAllRegionIds on the current region data; the
     * response is matched to the request by performId in returnRegionAllPriceColorData.
     */
    private void requestRegionColorData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("cityId", "" + cityId);
        param.put("performanceId", "" + performId);
        param.put("projectId", "" + mProjectId);
        param.put("datasource", "3");
        param.put("standIds", mRegionManager.getAllRegionIds(mRegionData));
        param.put("channel", "1001000100020002");
        param.put("dmChannel", "*@damai_android_*");
        getRegionAllPriceColorData(param, performId);
    }

    /**
     * Includes the stored login key; the response is parsed by updateRegionStatusData as a
     * pipe-separated list of "id,state" pairs.
     */
    private void requestRegionStatusData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("cityId", "" + cityId);
        param.put("pfId", "" + performId);
        param.put("loginkey", DamaiShareperfence.getLoginKey());
        param.put("projectId", "" + mProjectId);
        param.put("apiVersion", "v1");
        param.put("channel", "1001000100020002");
        param.put("dmChannel", "*@damai_android_*");
        getRegionStatusData(param, performId);
    }


    /**
     * Preloads seat data for B2B2C seat maps when the preload switch is on (default 1) and the
     * region data carries a seat resource. The compressed resource path is preferred. If it fails
     * or the request is limited, the plain path is fetched once without a callback. Scale is 1 for
     * SVG maps and 2 for bitmap maps.
     */
    private void requestSeatInfo() {
        boolean isPreloadSeatData = OrangeConfigCenter.getInstance().getConfig("damai_seat_data_preload_switch", "damai_seat_data_preload", 1) == 1;
        if (isPreloadSeatData && isZWB2b2c) {
            if (mRegionInfo != null && mRegionInfo.regionList != null && !mRegionInfo.regionList.isEmpty()) {
                if (mRegionData.regionSeatData != null) {
                    boolean isSVGData = RegionImageLoader.getInstance().isSVGRegion(mRegionData);
                    int scale = isSVGData ? 1 : 2;
                    String url;
                    final boolean useDataCompress;
                    if (!TextUtils.isEmpty(mRegionData.regionSeatData.resourcesCompressPath)) {
                        url = mRegionData.regionSeatData.resourcesCompressPath;
                        useDataCompress = true;
                    } else {
                        url = mRegionData.regionSeatData.resourcesPath;
                        useDataCompress = false;
                    }
                    if (!TextUtils.isEmpty(url)) {
                        // A final copy of scale so that the anonymous callback can pass the same
                        // scale to the fallback fetch.
                        final int i = scale;
                        ZWSeatInfoLoader.getInstance().requestZWSeatInfo(seatProcessId, scale, performId, url, useDataCompress, new ZWSeatInfoLoader.SeatDataRequestCallback() {
                            @Override
                            public void onLoadSeatDataSuccess(ZWSeatInfo seatData) {

                            }

                            @Override
                            public void onLoadSeatDataError(String url) {
                                if (useDataCompress && !TextUtils.isEmpty(mRegionData.regionSeatData.resourcesPath)) {
                                    String requestUrl = mRegionData.regionSeatData.resourcesPath;
                                    ZWSeatInfoLoader.getInstance().fetchZWSeatInfo(seatProcessId, i, performId, requestUrl, false, null, mContext);
                                }
                            }

                            @Override
                            public void onRequestLimited() {
                                if (useDataCompress && !TextUtils.isEmpty(mRegionData.regionSeatData.resourcesPath)) {
                                    String requestUrl = mRegionData.regionSeatData.resourcesPath;
                                    ZWSeatInfoLoader.getInstance().fetchZWSeatInfo(seatProcessId, i, performId, requestUrl, false, null, mContext);
                                }
                            }
                        }, mContext);
                    }
                }
            }
        }
    }

    /**
     * Public entry for a full reload, also used after a performance change.
     */
    public void refresh() {
        refreshData();
    }

    /**
     * Skips the first resume, which follows initial loading. Later resumes reload everything if
     * the cache no longer holds region data for performId, otherwise they only re-request stock or
     * colour. Nothing happens while the error page is shown.
     */
    public void resume() {
        if (isFirstLoad) {
            isFirstLoad = false;
        } else {
            if (!mView.isErrorPageVisible()) {
                mView.showLoading("");
                if (mRegionManager != null && mRegionManager.getRegionData(performId) == null) {
                    refresh();
                } else {
                    isRefreshRegionData = true;
                    requestStatusData();
                }
            }
        }
    }

    /**
     * Releases everything tied to this screen: shared selection and seat requests by
     * seatProcessId, and the image listener and pending image request for the current region data.
     */
    public void destroy() {
        SeatSelectedDataConfigure.getInstance().removeSelectionInfo(seatProcessId);
        ZWSeatInfoLoader.getInstance().removeRequest(seatProcessId);
        RegionImageLoader.getInstance().removeListener(mRegionData, this);
        RegionImageLoader.getInstance().clearRegionImageRequest(mRegionData);
        unRegisterOrange();
    }

    private void unRegisterOrange() {
        OrangeConfigCenter.getInstance().unRegister("damai_venue_image_url");
        OrangeConfigCenter.getInstance().unRegister("damai_seat_data_preload_switch");
    }

    @Override
    public boolean isFirstPayChooseSeat() {
        return isFirstPayChooseSeat;
    }

    @Override
    public long getProjectId() {
        // Returns the item id for the item branch, otherwise the project id.
        return isTaobaoProject ? mItemId : mProjectId;
    }

    @Override
    public boolean isZWProject() {
        return isZWB2b2c;
    }

    public void showPromotionDescFragment() {
        if (isTaobaoProject) {
            SkuPerform selectedSkuPerform = mPerformDataConfigure.getSelectedSkuPerform();
            mView.showPromotionDescFragment(selectedSkuPerform);
        }
    }

    /**
     * Only the item branch has promotion prices; the check compares the seat price against the
     * SkuPerform selected when the performance was set.
     */
    public boolean isPromotionPrice(SeatPrice seatPrice) {
        return isTaobaoProject && mSeatHelper.isPromotionSeat(seatPrice, mSelectedSkuPerform);
    }

    /**
     * 获取区域图信息
     */
    public void getRegionData(final long cityId, long performId) {
        // The loader reports the perform id it was asked for, so returnRegionData can drop results
        // for a performance that is no longer current. A null result is reported as an error with
        // no code or message; the API name depends on isB2B2C.
        RegionStaticDataLoader staticDataLoader = RegionDataLoader.getInstance().staticDataLoader(mContext);
        Subscription subscription = staticDataLoader.load(isB2B2C, cityId, performId, new RegionStaticDataLoader.OnLoadRegionDataListener() {
            @Override
            public void onRegionDataSuccess(long performId, RegionData regionData) {
                if (regionData != null) {
                    returnRegionData(regionData, performId);
                } else {
                    final String apiName = isB2B2C ? "mtop.damai.wireless.project.getB2B2CAreaInfo" : "mtop.damai.wireless.project.getSeatInfo";
                    returnRegionDataError(null, null, apiName);
                }
            }

            @Override
            public void onRegionDataFailed(String errorCode, String errorMsg) {
                final String apiName = isB2B2C ? "mtop.damai.wireless.project.getB2B2CAreaInfo" : "mtop.damai.wireless.project.getSeatInfo";
                returnRegionDataError(errorCode, errorMsg, apiName);
            }
        });
        mRxManage.add(subscription);
    }

    /**
     * Ignores results for an older performance. Region data without regions counts as incomplete:
     * it is reported and shows the error page with no details. Otherwise it registers for the
     * image, preloads seat data for B2B2C seat maps and requests stock or colour.
     */
    private void returnRegionData(RegionData regionData, long performId) {
        if (performId == this.performId) {
            if (regionData != null && regionData.ri != null && regionData.ri.regionList != null && regionData.ri.regionList.size() > 0) {
                setRegionData(regionData);
                RegionImageLoader.getInstance().addOnRegionImageLoadListener(regionData, this);
                RegionImageLoader.getInstance().loadRegionImage(regionData);
                if (isZWB2b2c) {
                    requestSeatInfo();
                }
                requestStatusData();
            } else {
                reportIncompleteRegionData();
                mView.stopLoading();
                mView.showErrorPage(null, null, null);
            }
        }
    }

    /**
     * A message containing the fixed queueing text shows the limit page and is not reported; every
     * other error shows the error page and is reported as invalid region data.
     */
    private void returnRegionDataError(String errorCode, String errorMsg, String extra) {
        mView.stopLoading();
        if (errorMsg != null && errorMsg.contains("亲，大麦门口被挤爆啦，您已进入排队序列，请稍后重试")) {
            mView.showLimitPage(errorCode, errorMsg, extra);
        } else {
            mView.showErrorPage(errorCode, errorMsg, extra);
            reportInvalidRegionData(errorCode, errorMsg);
        }
    }

    //获取区域图库存数据
    private void getRegionStatusData(Map<String, String> param, final long performId) {
        // Raw responses are mapped to RegionStatusResult before the subscriber sees them; a null
        // mapped result goes down the error path without a code or message.
        mRxManage.add(mModel.getRegionStatusData(param).map(new MtopResultFuncImpl<>(RegionStatusResult.class)).subscribe(new RxSubscriber<RegionStatusResult>(mContext) {
            @Override
            protected void _onNext(RegionStatusResult regionStatusResult) {
                if (regionStatusResult != null) {
                    returnRegionStatusData(regionStatusResult, performId);
                } else {
                    returnRegionStatusDataError(null, null, performId);
                }
            }

            @Override
            protected void _onError(String errorCode, String errorMsg) {
                super._onError(errorCode, errorMsg);
                returnRegionStatusDataError(errorCode, errorMsg, performId);
            }
        }));
    }

    /**
     * Marks the stock half as loaded and stores the status; the matching perform id check keeps a
     * late reply for a previous performance from overwriting the current states.
     */
    private void returnRegionStatusData(RegionStatusResult regionStatusResult, long performId) {
        if (performId == this.performId) {
            loadStandStatusSuccess = true;
            mRegionStatus = regionStatusResult.getData();
            onResponseRegionStatusData();
        }
    }

    /**
     * Errors for a previous performance are ignored. A resume refresh is ended here, but the error
     * page still shows; the limit message again shows the limit page without a report.
     */
    public void returnRegionStatusDataError(String errorCode, String errorMsg, long performId) {
        if (performId == this.performId) {
            mView.stopLoading();
            if (isRefreshRegionData) {
                isRefreshRegionData = false;
            }
            if (errorMsg != null && errorMsg.contains("亲，大麦门口被挤爆啦，您已进入排队序列，请稍后重试")) {
                mView.showLimitPage(errorCode, errorMsg, "mtop.damai.wireless.seat.querystandstatus");
            } else {
                mView.showErrorPage(errorCode, errorMsg, "mtop.damai.wireless.seat.querystandstatus");
                reportRegionStatusDataError(errorCode, errorMsg);
            }
        }
    }

    /**
     * Colour counterpart of getRegionStatusData, used for SVG maps of B2B2C seat projects; results
     * are matched by performId in the same way.
     */
    public void getRegionAllPriceColorData(Map<String, String> param, final long performId) {
        mRxManage.add(mModel.getRegionAllPriceColorData(param).map(new MtopResultFuncImpl<>(RegionColorListResult.class)).subscribe(new RxSubscriber<RegionColorListResult>(mContext) {
            @Override
            protected void _onNext(RegionColorListResult regionColorListResult) {
                if (regionColorListResult != null) {
                    returnRegionAllPriceColorData(regionColorListResult, performId);
                } else {
                    returnRegionAllPriceColorDataError(null, null, performId);
                }
            }

            @Override
            protected void _onError(String errorCode, String errorMsg) {
                super._onError(errorCode, errorMsg);
                returnRegionAllPriceColorDataError(errorCode, errorMsg, performId);
            }
        }));
    }

    /**
     * The colour list is stored both here and on the region info so that region helpers reading
     * mRegionData see the same data.
     */
    private void returnRegionAllPriceColorData(RegionColorListResult regionColorData, long performId) {
        if (performId == this.performId) {
            loadStandStatusSuccess = true;
            mRegionColorListData = regionColorData;
            mRegionData.ri.regionColorListData = regionColorData;
            onResponseRegionStatusData();
        }
    }

    /**
     * During a resume refresh the previous colours are kept and no error page is shown, only the
     * report; on a first load the colours are cleared and the error page shown.
     */
    private void returnRegionAllPriceColorDataError(String errorCode, String errorMsg, long performId) {
        if (performId == this.performId) {
            mView.stopLoading();
            if (isRefreshRegionData) {
                isRefreshRegionData = false;
            } else {
                mRegionColorListData = null;
                mRegionData.ri.regionColorListData = null;
                mView.showErrorPage(errorCode, errorMsg, "mtop.damai.wireless.seat.querypricecolor");
            }
            reportRegionColorError(errorCode, errorMsg);
        }
    }

    @Override
    public void onLoadRegionImageSuccess(RegionImageData regionImageData) {
        //判断版本是否支持彩虹图，如果支持，判断获取成功的图片地址与当前彩虹图地址是否一致，一致才执行后续代码
        if (mRegionData != null && mRegionData.ri != null && (!mRegionData.ri.rainbowSupportII || regionImageData.getRegionImageUrl().equals(mRegionData.ri.rainbowSvgImg))) {
            loadStandDataSuccess = true;
            mRegionImageData = regionImageData;

            // An SVG without floor data is reported with a fixed failReason but still shown.
            if (isZWB2b2c) {
                if (RegionImageLoader.getInstance().isSVGRegion(mRegionData)) {
                    SVG defaultSvg = regionImageData.getRegionSVG();
                    if (defaultSvg != null) {
                        if (defaultSvg.getSvgPaintData() != null) {
                            if (!defaultSvg.getSvgPaintData().hasFloorData()) {
                                regionImageData.failReason = "svg_svgpaint_floor=null";
                                reportInvalidImageData(regionImageData);
                            }
                        }
                    }
                }
            }

            onResponseStaticRegionData(mRegionData);
        }
    }

    @Override
    public void onLoadRegionImageFailed(RegionImageData regionImageData) {
        // In rainbow mode a failure for a different non-empty URL belongs to another image and is
        // ignored; an empty URL still counts as a failure.
        if (mRegionData.ri.rainbowSupportII) {
            String regionImageUrl = regionImageData.getRegionImageUrl();
            if (!TextUtils.isEmpty(regionImageUrl) && !regionImageUrl.equals(mRegionData.ri.rainbowSvgImg)) {
                return;
            }
        }
        // First failure: one full reload from the network. Example: loadImageTimes 0 → 1 and
        // refreshData(); a second failure reports and shows the error page. The count returns to 0
        // only when the performance changes.
        if (loadImageTimes == 0) {
            loadImageTimes++;
            refreshData();
        } else {
            reportInvalidImageData(regionImageData);
            mView.stopLoading();
            if (regionImageData == null) {
                mView.showErrorPage(null, "场馆图加载失败", null);
            } else {
                mView.showErrorPage(regionImageData.failReason, "场馆图加载失败", regionImageData.getRegionImageUrl());
            }
        }
    }

    /**
     * Called once the image is loaded: shows the price list, builds the SVG picture if needed and
     * shows the map. Any exception during drawing is caught and shown as a server-data tip instead
     * of crashing.
     */
    private void onResponseStaticRegionData(RegionData regionData) {
        mView.hideErrorPage();
        try {
            mView.showPriceList(regionData, isTaobaoProject);
            if (isZWB2b2c && RegionImageLoader.getInstance().isSVGRegion(mRegionData)) {
                this.loadSvgRegionImg();
            }
            displayRegionData();
            if (loadStandDataSuccess) {
                mView.stopLoading();
            }

        } catch (Exception e) {
            mView.showTip(mContext.getString(R.string.trade_server_data_error));
            mView.stopLoading();
            e.printStackTrace();
        }
    }

    /**
     * Called once stock or colour data arrived. It updates region states or colours, warns when no
     * region has stock, and redraws the map only if the image is already loaded; otherwise the
     * image callback draws it later. The network time is recorded only outside resume refreshes.
     */
    private void onResponseRegionStatusData() {
        if (isRefreshRegionData) {
            isRefreshRegionData = false;
        } else {
            mAppMonitorHelper.commitNetTime(System.currentTimeMillis());
        }
        if (isZWB2b2c && RegionImageLoader.getInstance().isSVGRegion(mRegionData)) {
            updateSVGRegionColor();
        } else {
            updateRegionStatusData(mRegionStatus);
        }
        // Sums region states as counts; a zero sum means no region has stock. Example: states 0,
        // 0, 0 → tip; states 0, 2 → no tip.
        int s_num = 0;
        for (int i = 0; i < mRegionData.ri.regionList.size(); i++) {
            s_num += mRegionData.ri.regionList.get(i).state;
        }
        if (s_num == 0) {
            mView.showTip(mContext.getResources().getString(R.string.seat_num_no));
        }
        if (loadStandDataSuccess) {
            // Re-applies the new colours to the SVG stored by loadSvgRegionImg; mSVG is still null
            // if the image arrived without usable paint data, and the drawable then becomes null.
            if (isZWB2b2c && RegionImageLoader.getInstance().isSVGRegion(mRegionData)) {
                mRegionPictureData = updateSVGRegionPaint(mSVG);
            }
            // 刷新子控件
            mView.updateRegionView(mRegionData, mRegionImageData, mRegionPictureData, mSelectedSeatPriceList, mSelectedSeatPrice, isZWB2b2c);
            mView.stopLoading();
        }
    }

    /**
     * Sets each region's state from a stand string of "id,state" pairs separated by "|". Example:
     * "101,1|102,0" with regions 101, 102, 103 gives states 1, 0, 0, since unlisted regions reset
     * to 0. A null or empty string leaves all states unchanged, and a non-numeric state makes
     * parseInt throw.
     */
    private void updateRegionStatusData(RegionStatusResult.RegionStatus regionStatus) {
        if (mRegionInfo != null && mRegionInfo.regionList != null && (regionStatus != null && !TextUtils.isEmpty(regionStatus.stand))) {
            int standSize = mRegionInfo.regionList.size();
            String stand = regionStatus.stand;
            String[] regionStatusList = stand.split("\\|");
            for (int j = 0; j < standSize; j++) {
                Region region = mRegionInfo.regionList.get(j);
                region.state = 0;
                for (int i = 0; i < regionStatusList.length; i++) {
                    String regionStatusStr = regionStatusList[i];
                    //数组长度固定为2，否则跳过
                    String[] status = regionStatusStr.split(",");
                    // The id is compared as a string, so "101" matches region id 101 but " 101"
                    // does not.
                    if (status.length == 2 && status[0].equals("" + region.id)) {
                        region.state = Integer.parseInt(status[1]);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Builds the SVG drawable: coloured if stock or colour data is already there, otherwise a
     * plain picture that onResponseRegionStatusData later repaints. Missing SVG or paint data
     * stops loading, with a tip only outside resume refreshes.
     */
    private void loadSvgRegionImg() {
        SVG regionSvg = mRegionImageData.getRegionSVG();
        if (regionSvg != null && regionSvg.getSvgPaintData() != null) {
            if (loadStandStatusSuccess) {
                mRegionPictureData = updateSVGRegionPaint(regionSvg);
            } else {
                SVGPaintData svgPaintData = regionSvg.getSvgPaintData();
                Picture picture = svgPaintData.buildPicture();
                mRegionPictureData = new PictureDrawable(picture);
            }
            mSVG = regionSvg;
        } else {
            mView.stopLoading();
            if (!isRefreshRegionData) {
                mView.showTip(mContext.getString(R.string.trade_server_data_error));
            }
        }
    }

    /**
     * Rainbow and plain colour maps are mutually exclusive: the unused one is set to null on the
     * shared paint data before building, so a colour map from an earlier build cannot leak into
     * this picture. A null SVG gives null.
     */
    private PictureDrawable updateSVGRegionPaint(SVG svg) {
        PictureDrawable pictureDrawable = null;
        if (svg != null) {
            SVGPaintData svgPaintData = svg.getSvgPaintData();
            boolean isSupportRainbow = mRegionManager.isRainbowRegion(mRegionData);
            if (isSupportRainbow) {
                svgPaintData.setRegionColorData(null);
                svgPaintData.setRainbowColorData(mRainbowRegionColorList);
            } else {
                svgPaintData.setRegionColorData(mRegionColorList);
                svgPaintData.setRainbowColorData(null);
            }
            Picture picture = svgPaintData.buildPicture();
            pictureDrawable = new PictureDrawable(picture);

        }
        return pictureDrawable;
    }

    /**
     * Prepay mode builds plain colours restricted to the order's prices, whatever the rainbow
     * setting. Otherwise colours are first filtered by privilege info and then built as rainbow or
     * plain maps, matching the branch chosen in updateSVGRegionPaint.
     */
    private void updateSVGRegionColor() {
        boolean isSupportRainbow = mRegionManager.isRainbowRegion(mRegionData);
        if (isFirstPayChooseSeat) {
            mRegionColorList = mRegionManager.buildRegionColorDataWithPayInfo(mRegionData, mRegionColorListData, mOrderFirstPayChooseSeat);
        } else {
            mRegionManager.fliterRegionColorWithPrivilegeInfo(mRegionData, mRegionColorListData);
            if (isSupportRainbow) {
                mRainbowRegionColorList = mRegionManager.getSVGRainbowColorData(mRegionData, mRegionColorListData);
            } else {
                mRegionColorList = mRegionManager.getSVGRegionColorData(mRegionData, mRegionColorListData);
            }
        }
    }

    private void displayRegionData() {
        // Shows the map with whatever image and picture are ready; the first call completes the
        // render-time measurement started in create().
        mView.showRegionView(mRegionData, mRegionImageData, mRegionPictureData, mSelectedSeatPriceList, mSelectedSeatPrice, isZWB2b2c);
        mAppMonitorHelper.commitUiRenderTime(System.currentTimeMillis());
    }

    /**
     * 选择座位价格
     *
     * @param seatPriceView
     * @param seatPrice
     * @param isSelected
     */
    public void selectSeatPrice(View seatPriceView, SeatPrice seatPrice, boolean isSelected) {
        // Single-select price; selectMaitixRegion later passes this price to the seat page only if
        // the tapped region offers it.
        if (isSelected) {
            mSelectedSeatPrice = seatPrice;
        } else {
            mSelectedSeatPrice = null;
        }
        mView.onSeatPriceViewSelected(seatPriceView, seatPrice, isSelected);
    }

    /**
     * 多选座位价格
     *
     * @param seatPriceView
     * @param seatPrice
     */
    public void multiSelectSeatPrice(View seatPriceView, SeatPrice seatPrice) {
        // Toggles a price in the multi-selection. A price is added only if some region with stock
        // offers it, otherwise a sold-out tip shows and the list is unchanged. Removal never needs
        // that check.
        if (mSelectedSeatPriceList.contains(seatPrice)) {
            mSelectedSeatPriceList.remove(seatPrice);
            mView.onSeatPriceViewMultiSelected(seatPriceView, mRegionData, mSVG, mSelectedSeatPriceList, false);
        } else {
            boolean hasRegion = hasComparedRegion(seatPrice);
            if (!hasRegion) {
                mView.showTip("该票档已售空，看看其他价位的座位吧~");
            } else {
                mSelectedSeatPriceList.add(seatPrice);
                mView.onSeatPriceViewMultiSelected(seatPriceView, mRegionData, mSVG, mSelectedSeatPriceList, true);
            }
        }
    }

    /**
     * True if any region with nonzero state lists the price's maitixPriceId; regions without a
     * price list are skipped. Empty or missing region info gives false.
     */
    private boolean hasComparedRegion(SeatPrice seatPrice) {
        boolean result = false;
        if (mRegionInfo != null && mRegionInfo.regionList != null && !mRegionInfo.regionList.isEmpty()) {
            int regionSize = mRegionInfo.regionList.size();
            for (int i = 0; i < regionSize; i++) {
                Region region = mRegionInfo.regionList.get(i);
                if (region.priceLevelIdList != null && region.state != 0) {
                    int priceSize = region.priceLevelIdList.size();
                    for (int j = 0; j < priceSize; j++) {
                        if (region.priceLevelIdList.get(j) == seatPrice.maitixPriceId) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 选择场次
     */
    public void selectPerform() {
        // Reports the click with the current performance's position in the selected base's list
        // (indexOf gives -1 if absent), then opens the performance picker for the branch.
        if (isTaobaoProject) {
            SkuPerformBase performBase = mPerformDataConfigure.getSelectedSkuPerformBase();
            if (performBase != null && performBase.performs != null && !performBase.performs.isEmpty() && mSkuPerfom != null) {
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getAreaTimeClickBuild(mItemId, mSkuPerfom.performName, performBase.performs.indexOf(mSkuPerfom)));
            }
            mView.showTaobaoPerformData(mItemId, privilegeId);
        } else {
            PerformBase performBase = mDMPerformDataConfigure.getSelectedPerformBase();
            if (performBase != null && performBase.getPerforms() != null && !performBase.getPerforms().isEmpty() && session != null) {
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getAreaTimeClickBuild(mProjectId, session.getPerformName(), performBase.getPerforms().indexOf(session)));
            }
            mView.showDMPerformData(mProjectId, mSelectedPerformBase, mSelectedPerform);
        }
    }

    /**
     * The project branch needs the new performance's price list first, so the perform is stored
     * and fetched, and setPerformData and refresh run in the response. The click report uses
     * session, which is still the previous performance at this point.
     */
    public void changeDMPerform(Perform perform, PerformBase performBase) {
        mView.hidePerformData();
        if (performBase != null && perform != null) {
            mSelectedPerformBase = performBase;
            mSelectedPerform = perform;
            mView.hideRegionImageView();
            getPerformPriceData(perform);
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getAreaTimeClickBuild(mProjectId, session, performBase.getPerforms()));
        }
    }

    /**
     * The item branch already has the chosen SkuPerform, so it is stored in the configurator and
     * applied at once, followed by a full reload.
     */
    public void changeHNPerform(SkuPrice maxPrice, SkuPerform perform, SkuPerformBase performBase) {
        mView.hidePerformData();
        if (performBase != null && perform != null) {
            mView.hideRegionImageView();
            mPerformDataConfigure.clearSelectedPerformData();
            mPerformDataConfigure.setSelectedSkuPerformBase(performBase);
            mPerformDataConfigure.setSelectedSkuPerform(perform);
            mSelectedSkuPerform = perform;
            setPerformData(perform);
            refresh();
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getAreaTimeClickBuild(mItemId, mSkuPerfom, performBase.getPerforms()));
        }
    }

    /**
     * Shows loading before the request so that the map hidden by changeDMPerform is replaced by a
     * spinner until refresh completes.
     */
    private void getPerformPriceData(Perform perform) {
        mView.showLoading("");
        getPerformPriceList(perform.getPerformId() + "");
    }

    /**
     * 请求场次数据
     *
     * @param performId 场次id
     */
    private void getPerformPriceList(String performId) {

        Map<String, String> param = new HashMap<>();
        param.put("perform_id", performId);
        param.put("apiVersion", "v1");

        // onCompleted is overridden with an empty body, so only _onNext and _onError drive the
        // result.
        mRxManage.add(mModel.getPerformPriceList(param).map(new ResultFunMap()).subscribe(new RxMtopSubscriber<Perform>(mContext, Perform.class) {
            public void onCompleted() {

            }

            @Override
            protected void _onNext(Perform data) {
                if (data != null) {
                    returnPerformPriceList(data);
                } else {
                    returnPerformPriceListError();
                }
            }

            @Override
            protected void _onError(String errorCode, String errorMsg) {
                super._onError(errorCode, errorMsg);
                returnPerformPriceListError();
            }
        }));
    }

    /**
     * The fetched performance keeps the name of the chosen one before it becomes the selection,
     * and the base chosen in changeDMPerform is stored with it.
     */
    private void returnPerformPriceList(Perform performInfo) {
        if (performInfo != null) {
            performInfo.setPerformName(mSelectedPerform.getPerformName());
            mDMPerformDataConfigure.setSelectedPerformBase(mSelectedPerformBase);
            mDMPerformDataConfigure.setSelectedPerform(performInfo);
            setPerformData(performInfo);
            refresh();
        }
    }

    /**
     * On failure the performance object chosen in the picker is used as is, so the screen still
     * switches performances, only without fresh price data.
     */
    private void returnPerformPriceListError() {
        mDMPerformDataConfigure.setSelectedPerformBase(mSelectedPerformBase);
        mDMPerformDataConfigure.setSelectedPerform(mSelectedPerform);
        setPerformData(mSelectedPerform);
        refresh();
    }

    /**
     * BBC区域图选择座位
     *
     * @param selectedRegion
     * @param selectedLocation
     */
    public void selectBBCRegion(Region selectedRegion, PointLocation selectedLocation) {
        // Nothing happens when no region has stock. A region with state 0 only shows a tip; a null
        // selectedRegion skips that check and goes on to the click report and navigation. Prepay
        // mode opens the order-bound seat page with the order id.
        if (containsAvailableRegion()) {
            if (selectedRegion != null && selectedRegion.state == 0) {
                mView.showTip("所选看台无可售座位");
            } else {
                if (isTaobaoProject) {
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getAreaListClickBuild(mItemId, selectedRegion));
                } else {
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getAreaListClickBuild(mProjectId, selectedRegion));
                }

                if (isFirstPayChooseSeat) {
                    mView.gotoZWSeatPageFromOrder(mRegionData, selectedRegion, selectedLocation, String.valueOf(mProjectId), String.valueOf(mItemId), mOrderFirstPayChooseSeat.orderId,seatProcessId);
                } else {
                    mView.gotoZWSeatPage(mRegionData, selectedRegion, selectedLocation, mProjectId, mItemId, seatProcessId,false);

                }
            }
        }
    }

    /**
     * 非BBC区域图选择座位
     *
     * @param selectedRegion
     */
    public void selectMaitixRegion(Region selectedRegion) {
        // Region clicks for the non-B2B2C seat page: a sold-out region shows its name with a tip.
        // Otherwise the single-selected price is forwarded only if this region lists it, so the
        // seat page never starts on a price the region lacks.
        if (containsAvailableRegion() && selectedRegion != null) {
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getAreaListClickBuild(mProjectId, selectedRegion));
            boolean clickSelectedRegion = false;
            if (selectedRegion.state == 0) {
                mView.showTip("" + selectedRegion.name + TextFormatUtil.getTextFormat(mContext, R.string.data_string_027));
            } else {
                if (selectedRegion.priceLevelIdList != null && mSelectedSeatPrice != null) {
                    int size = selectedRegion.priceLevelIdList.size();
                    for (int j = 0; j < size; j++) {
                        if (selectedRegion.priceLevelIdList.get(j) == mSelectedSeatPrice.maitixPriceId) {
                            clickSelectedRegion = true;
                            break;
                        }
                    }
                }

                if (clickSelectedRegion) {
                    mView.gotoMaitixSeatPage(mOrderPreview, mRegionData, selectedRegion, mSelectedSeatPrice, mPerformDataConfigure.isIsBBC(),seatProcessId);
                } else {
                    mView.gotoMaitixSeatPage(mOrderPreview, mRegionData, selectedRegion, null, mPerformDataConfigure.isIsBBC(),seatProcessId);
                }
            }
        }
    }

    /**
     * Shows the no-seat tip and returns false when there are no regions or all region states sum
     * to zero; otherwise it returns true without a tip.
     */
    private boolean containsAvailableRegion() {
        boolean result = true;
        if (mRegionData != null && mRegionData.ri != null && mRegionData.ri.regionList != null && mRegionData.ri.regionList.size() != 0) {
            int s_num = 0;
            for (int i = 0; i < mRegionData.ri.regionList.size(); i++) {
                s_num += mRegionData.ri.regionList.get(i).state;
            }
            if (s_num == 0) {
                mView.showTip(mContext.getString(R.string.seat_num_no));
                result = false;
            }
        } else {
            mView.showTip(mContext.getString(R.string.seat_num_no));
            result = false;
        }
        return result;
    }

    /**
     * Reports with the API name matching how region data was requested: item branch and B2B2C use
     * one name, other projects the other. The item branch reports nothing without a SkuPerform.
     */
    private void reportInvalidRegionData(String errorCode, String errorMsg) {
        if (isTaobaoProject) {
            if (mSkuPerfom != null) {
                SeatXFlushHelper.reportInvalidRegionData("mtop.damai.wireless.project.getB2B2CAreaInfo", errorCode, errorMsg, mSkuPerfom.performId + "", mItemId + "");
            }
        } else if (isB2B2C) {
            SeatXFlushHelper.reportInvalidRegionData("mtop.damai.wireless.project.getB2B2CAreaInfo", errorCode, errorMsg, session, mProjectId + "");
        } else {
            SeatXFlushHelper.reportInvalidRegionData("mtop.damai.wireless.project.getSeatInfo", errorCode, errorMsg, session, mProjectId + "");
        }
    }

    /**
     * Same API-name choice as reportInvalidRegionData, but it also skips reporting when the
     * project branch has no session.
     */
    private void reportIncompleteRegionData() {
        if (isTaobaoProject) {
            if (mSkuPerfom != null) {
                SeatXFlushHelper.reportIncompleteRegionData("mtop.damai.wireless.project.getB2B2CAreaInfo", mSkuPerfom.performId + "", mItemId + "");
            }
        } else {
            if (session != null) {
                if (isB2B2C) {
                    SeatXFlushHelper.reportIncompleteRegionData("mtop.damai.wireless.project.getB2B2CAreaInfo", session.getPerformId() + "", mProjectId + "");
                } else {
                    SeatXFlushHelper.reportIncompleteRegionData("mtop.damai.wireless.project.getSeatInfo", session.getPerformId() + "", mProjectId + "");
                }
            }
        }
    }

    /**
     * Reports failed stock requests with the perform and project ids of the current branch.
     */
    private void reportRegionStatusDataError(String errorCode, String errorMsg) {
        if (isTaobaoProject) {
            if (mSkuPerfom != null) {
                SeatXFlushHelper.reportRegionStatusDataError(errorCode, errorMsg, mSkuPerfom.performId + "", mItemId + "");
            }
        } else {
            SeatXFlushHelper.reportRegionStatusDataError(errorCode, errorMsg, session, mProjectId + "");
        }
    }

    /**
     * Reports failed colour requests; the item branch reports nothing without a SkuPerform.
     */
    private void reportRegionColorError(String errorCode, String errorMsg) {
        if (isTaobaoProject) {
            if (mSkuPerfom != null) {
                SeatXFlushHelper.reportRegionColorDataError(errorCode, errorMsg, mSkuPerfom.performId + "", mItemId + "");
            }
        } else {
            SeatXFlushHelper.reportRegionColorDataError(errorCode, errorMsg, session.getPerformId() + "", mProjectId + "");
        }
    }

    /**
     * Reports an image problem under the current branch's ids, returning early when no performance
     * is set. The error code is always "unknown", and the message is failReason or "unknown" when
     * that is empty. SVG maps are split by status into parse, load and other data errors, while
     * bitmap maps use one report.
     */
    private void reportInvalidImageData(RegionImageData regionImageData) {
        long projectId = 0, performId = 0;
        if (isTaobaoProject) {
            if (mSkuPerfom == null) {
                return;
            }
            projectId = mItemId;
            performId = mSkuPerfom.performId;
        } else {
            if (session == null) {
                return;
            }
            projectId = mProjectId;
            performId = session.getPerformId();
        }
        String imgUrl = regionImageData.getRegionImageUrl();
        final String errorCode = "unknown", errorMsg;
        if (TextUtils.isEmpty(regionImageData.failReason)) {
            errorMsg = "unknown";
        } else {
            errorMsg = regionImageData.failReason;
        }
        if (RegionImageLoader.getInstance().isSVGRegion(mRegionData)) {
            if (regionImageData.getRegionImageStatus() == RegionImageData.RegionImageStatus.PARSE_FAILED) {
                SeatXFlushHelper.reportSVGDataParseError(imgUrl, errorCode, errorMsg, projectId + "", performId + "");
            } else if (regionImageData.getRegionImageStatus() == RegionImageData.RegionImageStatus.LOAD_FAILED) {
                SeatXFlushHelper.reportLoadRegionSVGImageError(imgUrl, errorCode, errorMsg, projectId + "", performId + "");
            } else {
                SeatXFlushHelper.reportSVGDataError(imgUrl, errorCode, errorMsg, projectId + "", performId + "");
            }
        } else {
            SeatXFlushHelper.reportLoadRegionJPGImageError(imgUrl, errorCode, errorMsg, projectId + "", performId + "");
        }
    }

}
