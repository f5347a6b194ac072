/*
 * Preloads a perform's region (area) data ahead of the seat page and then opens that page. preload
 * asks for region data through loadRegionData, keyed by the id PerformCache.xorPerformId returns.
 * The result comes back to this object's onSuccess or onFail, which clear the in-flight entry in
 * mRequestPool and stamp mSuccessTime. On success it also warms image and seat data, through
 * either the new loaders or ZWSeatInfoLoader, depending on a switch read at construction. Both
 * openSeatActivity overloads reuse data from mManager when the perform matches the last preloaded
 * one; otherwise they load it on demand, with their own listener and a loading state. onDestroy
 * cancels pending preloads and releases loader references.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.prepare;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import cn.ixtanix.common.OrangeConfigCenter;
import cn.ixtanix.common.net.mtop.netfit.DMMtopResultRequestListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionDataNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region.DMRegionManager;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.RegionImageLoader;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.ImageLoader;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.SeatLoader;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.listener.OnAreaInfoListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option.ImageOption;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option.SeatOption;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.ZWSeatInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.ZWSeatInfoLoader;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.TbParams;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.request.zw.MtopBBCAreaInfoRequest;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity.TbSeatActivity;
import cn.ixtanix.commonbusiness.seatbiz.seat.qilin.bean.ClickedPerform;
import cn.ixtanix.trade.sku.bean.BasicInfoBean;
import cn.ixtanix.trade.sku.bean.PerformBean;
import cn.ixtanix.trade.sku.bean.PriceBean;
import cn.ixtanix.trade.utils.Logger;

import com.taobao.tao.remotebusiness.MtopBusiness;

import cn.ixtanix.util.ToastUtil;
import tb.CompressSwitch;
import tb.PerformCache;
import tb.SeatPageLauncher;
import tb.SeatRequestTracker;

/**
 * 预加载相关方法
 */
public class SeatPrepare implements OnAreaInfoListener {
    /**
     * tb 座位选择页预加载数据（区域选择数据）超时时长
     */
    private static final long MAX_TIME = 300000;//5*60*1000

    /**
     * Any type other than TYPE_COUNT_DOWN, this one included, skips the freshness check in preload
     * and only checks for a request already in flight.
     */
    public static final int TYPE_RELOAD = 17;
    /**
     * With this type, preload for the same perform is skipped while its last success is younger
     * than MAX_TIME.
     */
    public static final int TYPE_COUNT_DOWN = 18;

    /**
     * Parses and holds region data per converted perform id; openSeatActivity reads from it and
     * onDestroy resets it for the last preloaded id.
     */
    private final DMRegionManager mManager = new DMRegionManager();
    private final Activity mActivity;
    private final long mItemId;//itemId

    /**
     * Preload requests in flight, keyed by converted perform id; onSuccess and onFail remove
     * entries, and onDestroy cancels any that are left.
     */
    private final android.support.v4.util.LongSparseArray<MtopBusiness> mRequestPool = new android.support.v4.util.LongSparseArray<>();
    /**
     * Time of each converted id's latest successful preload, read by the TYPE_COUNT_DOWN check;
     * entries are only ever added or overwritten.
     */
    private final android.support.v4.util.LongSparseArray<Long> mSuccessTime = new android.support.v4.util.LongSparseArray<>();
    private int lastCityId;//上次预加载的cityId
    /**
     * Starts at 0, so the first preload for any nonzero converted id counts as a different
     * perform.
     */
    private long lastXorPerformId;//上次预加载的场次id
    /**
     * Set only by preloadOldStaticData; getMatchSeatProcessId hands out its time when the perform
     * matches.
     */
    private Pair<Long, Long> mSeatRequestPair;//座位图片预加载的场次id和请求开始时间
    /**
     * While false, finished preloads are still recorded, but no image or seat data is warmed.
     */
    private boolean isActivityActive = true;
    private boolean isSwitchOpenUseTbSeat;
    private boolean isSwitchOpen4Preload;

    public SeatPrepare(@NonNull Activity activity, long itemId) {
        mActivity = activity;
        this.mItemId = itemId;
        // Both switches are read once here, so a config change only affects a new instance.
        this.isSwitchOpenUseTbSeat = CompressSwitch.isUseTbSeat();
        // The preload switch is on when the value is 1, which is also the default passed in.
        this.isSwitchOpen4Preload = OrangeConfigCenter.getInstance().getIntConfig("damai_seat_data_preload_switch", "damai_seat_data_preload", 1) == 1;
    }

    public boolean isSwitchOpenUseTbSeat() {
        return isSwitchOpenUseTbSeat;
    }

    /*****************************************************场次区域数据预加载start*********************************************************************/
    /**
     * 预加载
     *
     * @param type     TYPE_RELOAD 或 TYPE_COUNT_DOWN
     * @param cityId   城市id
     * @param perform0 原始场次id
     */
    public synchronized void preload(int type, int cityId, long perform0) {
        if (isSwitchOpen4Preload) {
            // Pool, success times and region manager all use this converted id, while perform0
            // still goes to the tracker.
            long perform = PerformCache.xorPerformId(perform0);
            if (lastXorPerformId != perform) {
                // 与上次预加载的场次不同，需要加载该场次的数据
                MtopBusiness business = loadRegionData(cityId, perform0, perform, this);
                // A new request replaces any pool entry under the same id.
                mRequestPool.put(perform, business);
            } else {
                if (type == TYPE_COUNT_DOWN) {
                    // 倒计时的情况，需要判断上一次请求成功的时间是否超过5分钟
                    Long lastTime = mSuccessTime.get(perform);
                    // A missing success counts as time 0, so the check passes and a reload
                    // proceeds. Example: success at 1,000,000 ms and now 1,200,000 ms gives
                    // 200,000 < 300,000, so it returns.
                    long time = lastTime != null ? lastTime : 0;
                    if (System.currentTimeMillis() - time < MAX_TIME) {
                        return;
                    }
                }
                // 同一场次的请求仍在进行中
                if (mRequestPool.get(perform) != null) {
                    return;
                }
                MtopBusiness business = loadRegionData(cityId, perform0, perform, this);
                mRequestPool.put(perform, business);
            }
            // Updated only after a request starts; the early returns above leave the last ids
            // unchanged.
            lastXorPerformId = perform;
            lastCityId = cityId;
        }
    }

    private void showErrorToast(String msg) {
        // An on-demand load may report failure after the activity started finishing, in which case
        // no toast is shown.
        if (!mActivity.isFinishing()) {
            ToastUtil.getInstance().showToast(mActivity, msg);
        }
    }

    /**
     * Returns the MtopBusiness so preload can pool it and onDestroy can cancel it. callBack gets
     * cityId, both ids and the parsed RegionData on success, but only the converted id on failure.
     */
    private synchronized MtopBusiness loadRegionData(int cityId, long perform0, long perform, OnAreaInfoListener callBack) {
        SeatRequestTracker.track(mItemId, perform0, false);

        // The request carries the converted id as text, not perform0.
        MtopBBCAreaInfoRequest mtopRequest = new MtopBBCAreaInfoRequest(String.valueOf(cityId), String.valueOf(perform), null);
        return mtopRequest.request(new DMMtopResultRequestListener<RegionDataNew>(RegionDataNew.class) {
            @Override
            public void onSuccess(RegionDataNew data2) {
                if (data2 != null) {
                    // Stamps city and converted id onto the response before mManager parses it
                    // with that same id.
                    data2.cityId = cityId;
                    data2.xorPerfromId = perform;
                    RegionData data = mManager.parseRegionStaticData(data2, perform);
                    callBack.onSuccess(cityId, perform0, perform, data);
                } else {
                    // A null body goes through onFail with an empty error code, so callers see a
                    // single failure path.
                    onFail("", "场次区域数据异常");
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                callBack.onFail(cityId, perform, errorCode, errorMsg);
            }
        });
    }

    @Override
    public synchronized void onSuccess(int cityId, long perform0, long perform, RegionData regionData) {
        // Removal and the timestamp come before the validity check, so an invalid or ignored
        // result still frees the slot and counts as fresh for TYPE_COUNT_DOWN.
        mRequestPool.remove(perform);
        mSuccessTime.put(perform, System.currentTimeMillis());
        if (isActivityActive && regionData != null && regionData.checkBaseValid()) {
            // Chooses between new ImageLoader/SeatLoader options and the older region image plus
            // ZW seat data path.
            if (isSwitchOpenUseTbSeat) {
                preloadNewStaticData(cityId, perform, regionData);
            } else {
                preloadOldStaticData(cityId, perform, regionData);
            }
        }
    }

    /*****************************************************场次区域数据预加载end*********************************************************************/

    /*****************************************************座位选择界面打开逻辑start*********************************************************************/
    public interface OnSeatPrepareListener {
        void showLoading(boolean show);

        void onSeatPageOpened();
    }

    /** Opens the seat page for a picked perform; the interest ids passed here win over the perform's. */
    public void prepare(ClickedPerform clicked, int cityId, @Nullable String interestIds, int fromType, OnSeatPrepareListener listener) {
        // A null interestIds falls back to clicked.interestIds; an empty string is used as given.
        openSeatActivity(clicked.basicInfo, clicked.perform, clicked.price, cityId, interestIds != null ? interestIds : clicked.interestIds, fromType, listener);
    }

    public void openSeatActivity(BasicInfoBean basicInfo, PerformBean perform0, PriceBean price, int cityId, @Nullable String interestIds, int fromType, OnSeatPrepareListener listener) {
        // With a null perform0 or basicInfo nothing happens, not even a loading state.
        if (perform0 != null && basicInfo != null) {
            long perform0Id = perform0.performId;
            long perform = PerformCache.xorPerformId(perform0Id);
            RegionData data = mManager.getRegionData(perform);
            // Cached data is used only for the perform preloaded last; any other perform is loaded
            // again, even if mManager has data for it.
            if (perform == lastXorPerformId && data != null) {
                // 打开tb座位选择页
                listener.onSeatPageOpened();
                openTbSeatActivity(basicInfo, perform0, price, cityId, interestIds, fromType, data);
            } else {
                listener.showLoading(true);
                // This load reports to its own listener, so it never enters mRequestPool and does
                // not update mSuccessTime.
                loadRegionData(cityId, perform0Id, perform, new OnAreaInfoListener() {
                    @Override
                    public void onSuccess(int loadedCityId, long performId, long xorPerformId, RegionData regionData) {
                        listener.showLoading(false);
                        listener.onSeatPageOpened();
                        // loadedCityId is the cityId passed in, echoed back by loadRegionData.
                        openTbSeatActivity(basicInfo, perform0, price, loadedCityId, interestIds, fromType, regionData);
                    }

                    @Override
                    public void onFail(int loadedCityId, long xorPerformId, String errorCode, String errorMsg) {
                        listener.showLoading(false);
                        showErrorToast(errorMsg);
                    }
                });
            }
        }
    }

    private void openTbSeatActivity(BasicInfoBean basicInfo, PerformBean perform0, PriceBean price, int cityId, @Nullable String interestIds, int fromType, RegionData data) {
        int limit = perform0.limitQuantity;
        long skuId = 0;
        // Example: a price whose skuId 55 is not in perform0, or a null price, leaves skuId at 0.
        if (price != null && perform0.containSkuId(price.skuId)) {
            skuId = price.skuId;
        }
        TbParams params = new TbParams(basicInfo.itemTitle, perform0.performName, cityId, basicInfo.projectId, basicInfo.itemId, perform0.performId, fromType, skuId, limit, interestIds);
        TbSeatActivity.open(mActivity, params, 2000);
    }

    public void openSeatActivity(SkuPerform perform0, @Nullable SkuPrice price, int cityId, @Nullable String interestIds, int fromType, OnSeatPrepareListener listener) {
        if (perform0 != null) {
            long perform0Id = perform0.performId;
            // Unlike the other overload, the converted id comes from PerformCache.xorPerformIdOf
            // applied to the whole SkuPerform.
            final long perform = PerformCache.xorPerformIdOf(perform0);
            RegionData data = mManager.getRegionData(perform);
            if (perform == lastXorPerformId && data != null) {
                // 打开tb座位选择页
                listener.onSeatPageOpened();
                openBBCSeatActivity(cityId, perform, perform0, price, data, interestIds, fromType);
            } else {
                listener.showLoading(true);
                loadRegionData(cityId, perform0Id, perform, new OnAreaInfoListener() {
                    @Override
                    public void onSuccess(int loadedCityId, long performId, long xorPerformId, RegionData regionData) {
                        listener.showLoading(false);
                        listener.onSeatPageOpened();
                        // The echoed xorPerformId equals perform here.
                        openBBCSeatActivity(loadedCityId, xorPerformId, perform0, price, regionData, interestIds, fromType);
                    }

                    @Override
                    public void onFail(int loadedCityId, long xorPerformId, String errorCode, String errorMsg) {
                        listener.showLoading(false);
                        showErrorToast(errorMsg);
                    }
                });
            }
        }
    }

    private void openBBCSeatActivity(int cityId, long perform, SkuPerform perform0, SkuPrice price, RegionData data, String interestIds, int fromType) {
        long skuId = 0;
        // skuId stays 0 when price is null or containsPrice rejects it.
        if (price != null && perform0.containsPrice(price)) {
            skuId = price.skuId;
        }
        // Reuses the old-path seat preload's request time when it was for this perform; otherwise
        // the current time is used.
        Long seatProcessId = getMatchSeatProcessId(perform);
        if (seatProcessId == null) {
            seatProcessId = System.currentTimeMillis();
        }
        //将淘票票的区域拼接到座位价格列表
        data.concatTaoPiao2SeatPriceList();
        // The following fields are written to what filterPrivilegeInfo returns, not to data.
        RegionData regionData = mManager.filterPrivilegeInfo(data, perform0);
        regionData.performanceMaxSum = perform0.singleLimit;
        regionData.ri.cityId = cityId;
        // Recomputes the same converted id the caller passed as perform.
        regionData.ri.performanceId = PerformCache.xorPerformIdOf(perform0);
        SeatPageLauncher.launch(mActivity, regionData, perform0.projectId, perform0.itemId, interestIds, seatProcessId, perform0.performId, skuId, true, 2000);
    }

    /*****************************************************座位选择界面打开逻辑end*********************************************************************/

    /*****************************************************场次预加载相关逻辑定义start*********************************************************************/

    /**
     * 旧数据预加载，涉及区域选择图片和座位数据
     *
     * @param cityId     城市id
     * @param perform    xor转换后的场次id
     * @param regionData 静态数据
     */
    private void preloadOldStaticData(final int cityId, final long perform, final RegionData regionData) {
        regionData.concatTaoPiao2SeatPriceList();
        //加载区域选择图片
        RegionImageLoader.getInstance().loadRegionImage(regionData);
        //预加载座位图
        final long requestTime = System.currentTimeMillis();
        // Recorded before the request starts, so openBBCSeatActivity can reuse requestTime for
        // this perform while seat data is still loading.
        mSeatRequestPair = new Pair<>(perform, requestTime);
        // 1 for an SVG region, 2 otherwise; passed to ZWSeatInfoLoader unchanged, fallback
        // included.
        final int id = RegionImageLoader.getInstance().isSVGRegion(regionData) ? 1 : 2;
        String resourcesCompressPath;
        // A non-empty compressed path wins. hasCondensePath also gates the fallback below, so a
        // first attempt on the uncompressed path is never retried.
        final boolean hasCondensePath = !TextUtils.isEmpty(regionData.regionSeatData.resourcesCompressPath);
        if (hasCondensePath) {
            resourcesCompressPath = regionData.regionSeatData.resourcesCompressPath;
        } else {
            resourcesCompressPath = regionData.regionSeatData.resourcesPath;
        }
        if (!TextUtils.isEmpty(resourcesCompressPath)) {
            // Computed once, so the first request and any fallback use the same flag.
            final boolean isLogEnable = Logger.isNeedCompatSoftOffset(regionData);
            ZWSeatInfoLoader.getInstance().requestZWSeatInfo(requestTime, id, perform, resourcesCompressPath, hasCondensePath, new ZWSeatInfoLoader.SeatDataRequestCallback() {
                @Override
                public void onLoadSeatDataSuccess(ZWSeatInfo startInfo) {

                }

                @Override
                public void onLoadSeatDataError(String msg) {
                    //压缩资源加载失败时，降级到非压缩静态资源请求
                    if (hasCondensePath) {//当压缩资源路径不空时，才可以降级到原有的请求
                        // Falls back once to the uncompressed path with a null callback, so a
                        // failing fallback is not retried.
                        if (!TextUtils.isEmpty(regionData.regionSeatData.resourcesPath)) {
                            String resourcesPath2 = regionData.regionSeatData.resourcesPath;
                            ZWSeatInfoLoader.getInstance().fetchZWSeatInfo(requestTime, id, perform, resourcesPath2, false, null, mActivity, isLogEnable);
                        }
                    }
                }

                @Override
                public void onRequestLimited() {
                    // A limited request takes the same fallback as an error.
                    if (hasCondensePath) {//当压缩资源路径不空时，才可以降级到原有的请求
                        if (!TextUtils.isEmpty(regionData.regionSeatData.resourcesPath)) {
                            String resourcesPath2 = regionData.regionSeatData.resourcesPath;
                            ZWSeatInfoLoader.getInstance().fetchZWSeatInfo(requestTime, id, perform, resourcesPath2, false, null, mActivity, isLogEnable);
                        }
                    }
                }
            }, mActivity, isLogEnable);
        }
    }

    /**
     * 新数据预加载逻辑
     */
    private void preloadNewStaticData(final int cityId, final long perform, final RegionData regionData) {
        // Image and seat options are built and loaded independently; a null result skips only that
        // part.
        ImageOption[] options = ImageOption.build(regionData, false, perform);
        if (options != null) {
            ImageLoader.singleton().load(null, options);
        }
        SeatOption option = SeatOption.newOption(regionData, false, perform);
        if (option != null) {
            SeatLoader.singleton().load(option, null);
        }
    }

    @Override
    public synchronized void onFail(int cityId, long perform0, String errorCode, String errorMsg) {
        // Receives the converted id, because loadRegionData passes perform, not perform0, to
        // onFail.
        mRequestPool.remove(perform0);
    }

    @Nullable
    private Long getMatchSeatProcessId(long perform) {
        // Null when no old-path seat preload has run.
        if (mSeatRequestPair == null || mSeatRequestPair.first == null || mSeatRequestPair.second == null)
            return null;
        // first is unboxed here, so the ids compare by value; a different perform gives null.
        if (mSeatRequestPair.first != perform) return null;
        return mSeatRequestPair.second;
    }

    /*****************************************************场次预加载相关逻辑定义end*********************************************************************/
    public void activeChange(boolean active) {
        // Read by onSuccess when a preload finishes, to decide whether to warm data.
        isActivityActive = active;
    }


    public synchronized void onDestroy() {
        // Any exception is printed and swallowed, and the remaining cleanup steps in the try are
        // then skipped.
        try {
            int size = mRequestPool.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    MtopBusiness business = mRequestPool.valueAt(i);
                    //如果请求没有取消
                    if (!business.isTaskCanceled()) {
                        business.cancelRequest();
                    }
                }
            }
            // Loaders are released only when the new path was chosen, matching the choice made in
            // onSuccess.
            if (isSwitchOpenUseTbSeat) {
                SeatLoader.singleton().releaseStrongRef();
                ImageLoader.singleton().releaseStrongRef();
            }
            // Only the last preloaded id is reset in mManager.
            mManager.reset(lastXorPerformId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
