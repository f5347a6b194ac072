/*
 * Drives the data side of a region-and-seat picking screen for one perform: it resolves the
 * perform through a proxy, gets region data from a cache or the network, and then loads seat
 * layout, venue images, region colours, seat status and prices into shared assemblers. prepareBase
 * or prepare must run first, because every later call reads mTbParams, mRegionData, mPerformProxy
 * and the assemblers that prepare builds. Loader results go into mSeatAssemble and mPicAssemble,
 * and isLoadFinish turns true once both report ready. The user's picks live in a SeatSelectHolder
 * together with an optional price filter, and they end up either as an order Bundle or, in
 * pay-first mode, as a direct submit. onStop pauses status polling, and onDestroy cancels loaders
 * and held requests.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity;

import android.content.Context;
import android.graphics.Picture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.AppContext;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.common.net.mtop.netfit.DMMtopResultRequestListener;
import cn.ixtanix.trade.newtradeorder.bean.OrderPrice;
import cn.ixtanix.trade.newtradeorder.helper.IconProvider;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.CreateOrderExParams;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPerform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPrice;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment.PromotionDescFragment;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.refactor.CompressSeatStatus;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.refactor.ImageData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.refactor.PriceInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.refactor.VenueImage;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.Region;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionColorListResult;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionDataNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionState;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.RegionNewSeatEntity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.Seat;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatStatusResult;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.TaoPiaoSeatPriceComparator;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.bbc.OrderAfterChooseSeatInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.listener.Action1;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.listener.Action2;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.listener.Action3;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.ImageLoader;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.SeatLoader;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.listener.RequestListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option.ImageExtra;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option.ImageOption;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option.Option;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option.SeatExtra;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option.SeatOption;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.seatstatus.CompressStatusLoader;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.seatstatus.IStatusLoader;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.seatstatus.OnStatusListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.seatstatus.StatusLoader;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.RegionSeatRequestChecker;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.RegionStateChecker;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.SeatDataSubmitter;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.ZWSeatInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.CallbackUtils;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.FirstPayPerformProxy;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.HeadBean;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.IPerformProxy;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.OnBasePrepareListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.Pair2;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.PerformChangeParams;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.RegionGroupHelper;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.SeatTrackParams;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.SimpleCallBack;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.TbParams;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.request.zw.MtopBBCAreaInfoRequest;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.request.zw.MtopCalcPromotionRequest;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.request.zw.MtopPriceColorRequest;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.request.zw.MtopPriceInfoRequest;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region.DMRegionManager;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.price.SeatPriceCalculator;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.helper.SeatXFlushHelper;
import cn.ixtanix.trade.sku.bean.PriceBean;
import cn.ixtanix.trade.sku.ui.SkuSelection;
import cn.ixtanix.trade.sku.ui.SkuSelectManager;
import cn.ixtanix.trade.utils.ListUtils;
import cn.ixtanix.trade.utils.Logger;
import cn.ixtanix.trade.utils.RequestHolder;
import cn.ixtanix.trade.utils.SeatSelectHolder;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import tb.CompressSwitch;
import tb.NamedTask;
import tb.PicAssemble;
import tb.PerformCache;
import tb.SeatAssemble;
import tb.SeatRequestTracker;
import tb.TaskExecutor;
import cn.ixtanix.util.ToastUtil;

public class TbSeatModel implements TbSeatContract.TbSeatModel, OnStatusListener {
    /**
     * Each method declared in this class first reads this static field. When it is non-null, the
     * call goes to ipc$dispatch with its signature string and arguments, and the method body is
     * skipped. The anonymous classes below carry their own field of the same name and follow the
     * same pattern.
     */
    public static transient IpChange $ipChange;
    private IconProvider mIconProvider;
    /**
     * Kept so that onDestroy can cancel these image loads and detach their listeners. It stays
     * null until loadVenueImage runs, and also when ImageOption.build gives null.
     */
    private ImageOption[] mImgOptions;
    private IPerformProxy mPerformProxy;
    private PicAssemble mPicAssemble;
    /**
     * Built by mPicAssemble.makeFilterPicture for mSelectPrice. It is null whenever no price is
     * selected or the venue counts as small, and it is reset in prepare, onSeatSelectChanged,
     * onPriceSelectChange and ensureUpdateSelectPriceAndPic.
     */
    private Picture mPriceFilterPicture;
    private RegionData mRegionData;
    private RegionGroupHelper mRegionGroup;
    private RegionStateChecker mRegionStateChecker;
    /**
     * prepare rebuilds this with one entry per region. loadRegionColor updates it, and the
     * RegionStateChecker made in prepare reads it on every query.
     */
    private List<RegionState> mRegionStates;
    private SeatAssemble mSeatAssemble;
    /**
     * The option from the last loadSeat call; onDestroy hands it back to SeatLoader to cancel the
     * load and remove its listener.
     */
    private SeatOption mSeatOption;
    /**
     * prepare fills this through checkOutSeatPriceList. mSortedSeatPriceList holds the same
     * SeatPrice objects, so a flag set through one list is visible through the other.
     */
    private List<SeatPrice> mSeatPriceList;
    private SeatSelectHolder mSeatSelectHolder;
    /**
     * The outside listener given to loadSeatStatus. Status events pass through this model first
     * and are forwarded here only when it is non-null.
     */
    private OnStatusListener mSeatStatusListener;
    /**
     * The price level used as a filter, or null for none. prepare may preselect it from the SKU
     * selection, and onPriceSelectChange toggles it. It is cleared when a seat of another price is
     * picked, or when ensureUpdateSelectPriceAndPic finds priceEnable false.
     */
    private SeatPrice mSelectPrice;
    /**
     * Set only by createSortedSeatPrices, and null before that or when there are no prices. The
     * index that checkPerformChanged reports refers to this order.
     */
    private List<SeatPrice> mSortedSeatPriceList;
    /**
     * Replaced on every prepare and set to null by ensureQuitStatusLoader, so status calls need a
     * fresh prepare after onDestroy.
     */
    private IStatusLoader mStatusLoader;
    private TbParams mTbParams;
    /**
     * Gathers the Mtop requests started here so that onDestroy can stop them all with cancelAll.
     */
    private RequestHolder mRequestHolder = new RequestHolder();
    /**
     * Serves cached RegionData to prepareBase and answers isSmallVenue.
     */
    private DMRegionManager mRegionManager = new DMRegionManager();

    /**
     * Entry point that needs no prepared state. It picks a perform proxy, finds usable region data
     * and then runs prepare. The listener gets onBaseParamsPrepared on success, or onError when
     * the proxy or the region data cannot be had. If the data must be fetched, the listener gets
     * onLoading(true) first and the result arrives later on the request callback.
     */
    @Override
    public void prepareBase(final Context context, final TbParams params, final OnBasePrepareListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("prepareBase.(Landroid/content/Context;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/params/TbParams;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/params/OnBasePrepareListener;)V", new Object[]{this, context, params, listener});
            return;
        }
        // In pay-first mode the perform comes from PerformCache for this item; otherwise it is
        // built from the current SKU selection. If either path leaves proxy null, the method ends
        // with onError, an empty code and a message that names the item id, and makes no loading
        // call.
        IPerformProxy proxy = null;
        if (params.firstPayChooseSeat) {
            SkuPerform perform = PerformCache.getInstance().getProject(params.itemId).getPerform();
            if (perform != null) {
                proxy = new FirstPayPerformProxy(perform);
            }
        } else {
            SkuSelectManager skuSelectManager = SkuSelectManager.getInstance();
            SkuSelection selection = skuSelectManager.getSkuSelection(params.itemId);
            proxy = PerformChangeParams.create(selection);
        }
        if (proxy == null) {
            listener.onError("", "项目" + params.itemId + "未获取到场次数据");
            return;
        }
        final IPerformProxy performProxy = proxy;
        // Cached data under xorPerformId is reused only when checkBaseValid passes. Otherwise it
        // is fetched by the proxy's perform id. In both paths prepare runs before
        // onBaseParamsPrepared, so the listener can use the model's getters at once.
        RegionData regionData = this.mRegionManager.getRegionData(params.xorPerformId);
        if (regionData == null || !regionData.checkBaseValid()) {
            listener.onLoading(true);
            loadRegionData(params.itemId, params.cityId, performProxy.getPerformId(), new SimpleCallBack<RegionData>() {
                public static transient IpChange $ipChange;

                @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.params.SimpleCallBack
                public void onSuccess(RegionData regionData) {
                    handleRegionData(regionData);
                }

                @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.params.SimpleCallBack
                public void onFail(String code, String msg) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, code, msg});
                        return;
                    }
                    // A request failure is reported together with the item and perform ids before
                    // onError passes the server code and message on.
                    SeatXFlushHelper.reportInvalidRegionData("mtop.damai.wireless.project.getB2B2CAreaInfo", code, msg, "" + params.performId, "" + params.itemId);
                    listener.onError(code, msg);
                }

                // Fetched data gets the same checkBaseValid test as cached data. A null or
                // incomplete result is reported and surfaces as onError with an empty code and
                // message, and prepare is not run.
                public void handleRegionData(RegionData regionData) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/region/RegionData;)V", new Object[]{this, regionData});
                    } else if (regionData == null || !regionData.checkBaseValid()) {
                        SeatXFlushHelper.reportIncompleteRegionData("mtop.damai.wireless.project.getB2B2CAreaInfo", "" + params.performId, "" + params.itemId);
                        listener.onError("", "");
                    } else {
                        // Uses performProxy, the final copy of proxy, because the callback runs
                        // after prepareBase has returned.
                        TbSeatModel.this.prepare(params, performProxy, regionData);
                        listener.onBaseParamsPrepared(regionData);
                    }
                }
            });
            return;
        }
        prepare(params, proxy, regionData);
        listener.onBaseParamsPrepared(regionData);
    }

    /**
     * Resets all per-perform state from scratch, so calling it again for another perform replaces
     * every assembler, holder, loader, price list and checker. The assignments to mTbParams,
     * mRegionData and mPerformProxy come first because the helper calls below read those fields.
     */
    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public void prepare(@NonNull TbParams tbParams, @NonNull IPerformProxy proxy, @NonNull RegionData regionData) {
        boolean z;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("prepare.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/params/TbParams;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/params/IPerformProxy;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/region/RegionData;)V", new Object[]{this, tbParams, proxy, regionData});
            return;
        }
        this.mTbParams = tbParams;
        this.mRegionData = regionData;
        this.mPerformProxy = proxy;
        this.mRegionData.concatTaoPiao2SeatPriceList();
        // The shared RegionData is stamped with this call's city and xor perform id before
        // SeatOption and ImageOption later read it.
        this.mRegionData.ri.cityId = tbParams.cityId;
        this.mRegionData.ri.performanceId = tbParams.xorPerformId;
        int vesion = this.mRegionData.ri.vesion;
        // Compressed status is used only when the region data asks for it and CompressSwitch is
        // enabled. The same flag goes into SeatAssemble and picks the loader class below, so the
        // two always agree on the format.
        if (this.mRegionData.isSeatStatusUseCompress() && CompressSwitch.isEnabled()) {
            z = true;
        } else {
            z = false;
        }
        this.mSeatAssemble = new SeatAssemble(tbParams.itemId, tbParams.performId, vesion, z);
        this.mPicAssemble = new PicAssemble(this.mRegionData);
        this.mRegionGroup = new RegionGroupHelper(this.mRegionData);
        this.mSeatSelectHolder = new SeatSelectHolder();
        this.mIconProvider = new IconProvider(this.mRegionData.ri.seatStyle);
        // The loader from an earlier prepare is detached and quit before it is replaced, so it no
        // longer reports into this model.
        ensureQuitStatusLoader();
        // The compressed loader is keyed by project, perform and the region data version. The
        // plain one uses city, xor perform id, project and the region data's intervalTime.
        if (z) {
            this.mStatusLoader = new CompressStatusLoader(this.mTbParams.projectId, this.mTbParams.performId, "" + vesion);
        } else {
            this.mStatusLoader = new StatusLoader(AppContext.getContext(), this.mTbParams.cityId, this.mTbParams.xorPerformId, this.mTbParams.projectId, this.mRegionData.intervalTime);
        }
        // mPerformProxy must already be set, because checkOutSeatPriceList reads its SKU list.
        // mSeatPriceList must be assigned before checkOutSelectPrice, which walks that field
        // rather than its list argument.
        this.mSeatPriceList = checkOutSeatPriceList(tbParams, this.mRegionData);
        this.mSelectPrice = checkOutSelectPrice(tbParams, this.mSeatPriceList);
        // Cleared because the pictures for this perform are not loaded yet;
        // ensureUpdateSelectPriceAndPic builds the filter once image or colour data arrives.
        this.mPriceFilterPicture = null;
        this.mRegionStates = checkOutRegionState(this.mRegionData);
        // A region is treated as open unless its state says otherwise. With no states at all, or
        // with no state whose vid equals the id, the answer is true; a matching state answers true
        // only when its state is 1. Example: states {vid "5", state 0} give false for "5" and true
        // for "6".
        this.mRegionStateChecker = new RegionStateChecker() {
            public static transient IpChange $ipChange;

            @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.RegionStateChecker
            public boolean isHasValidSeat(String regionId) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return ((Boolean) ipChange.ipc$dispatch("isHasValidSeat.(Ljava/lang/String;)Z", new Object[]{this, regionId})).booleanValue();
                } else if (ListUtils.isEmpty(TbSeatModel.this.mRegionStates)) {
                    return true;
                } else {
                    for (RegionState regionState : TbSeatModel.this.mRegionStates) {
                        if (TextUtils.equals(regionState.vid, regionId)) {
                            if (regionState.state == 1) {
                                return true;
                            }
                            return false;
                        }
                    }
                    return true;
                }
            }
        };
    }

    /**
     * Returns a new list with one RegionState per Region, in region order. A null RegionData, null
     * ri or empty regionList gives an empty list, never null.
     */
    private List<RegionState> checkOutRegionState(RegionData regionData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("checkOutRegionState.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/region/RegionData;)Ljava/util/List;", new Object[]{this, regionData});
        }
        ArrayList arrayList = new ArrayList();
        boolean z = regionData == null || regionData.ri == null || ListUtils.isEmpty(regionData.ri.regionList);
        if (z) {
            return arrayList;
        }
        for (Region region : regionData.ri.regionList) {
            arrayList.add(new RegionState(region));
        }
        return arrayList;
    }

    /**
     * Preselects a price only outside pay-first mode and only when the list is non-empty. It
     * returns the first entry whose priceLevelId equals the SKU selection's price.priceId. It
     * gives null when no selection or price exists, or when nothing matches.
     */
    private SeatPrice checkOutSelectPrice(TbParams tbParams, List<SeatPrice> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SeatPrice) ipChange.ipc$dispatch("checkOutSelectPrice.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/params/TbParams;Ljava/util/List;)Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/seat/SeatPrice;", new Object[]{this, tbParams, list});
        }
        boolean z = false;
        boolean canPreselect = !tbParams.firstPayChooseSeat && !ListUtils.isEmpty(list);
        if (canPreselect) {
            z = true;
        }
        if (z) {
            SeatPrice seatPrice = null;
            SkuSelection skuSelection = SkuSelectManager.getInstance().getSkuSelection(tbParams.itemId);
            if (!(skuSelection == null || skuSelection.price == null)) {
                Iterator<SeatPrice> it = this.mSeatPriceList.iterator();
                while (true) {
                    if (it.hasNext()) {
                        SeatPrice next = it.next();
                        if (next.priceLevelId == skuSelection.price.priceId) {
                            seatPrice = next;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                return seatPrice;
            }
        }
        return null;
    }

    /**
     * Builds the price levels shown for this perform as a new list, which is empty when regionData
     * or its regionPriceList is null or empty. It sets buyPermission on the SeatPrice objects
     * themselves, so the RegionData entries change as well.
     */
    private List<SeatPrice> checkOutSeatPriceList(TbParams tbParams, RegionData regionData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("checkOutSeatPriceList.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/params/TbParams;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/region/RegionData;)Ljava/util/List;", new Object[]{this, tbParams, regionData});
        }
        ArrayList arrayList = new ArrayList();
        if (regionData != null && !ListUtils.isEmpty(regionData.regionPriceList)) {
            List<SeatPrice> list = regionData.regionPriceList;
            if (tbParams.firstPayChooseSeat) {
                for (SeatPrice seatPrice : list) {
                    // In pay-first mode only levels salable by either id are kept, and each kept
                    // one is marked buyable. Example: with ids {priceLevelId 10, maitixPriceId
                    // 20}, a tbParams that sells 20 keeps the level.
                    if (tbParams.isSalable4PayFirst(seatPrice.priceLevelId) || tbParams.isSalable4PayFirst(seatPrice.maitixPriceId)) {
                        seatPrice.buyPermission = true;
                        arrayList.add(seatPrice);
                    }
                }
            } else {
                arrayList.addAll(list);
                List<SkuPrice> skuList = this.mPerformProxy.getSkuList();
                if (!ListUtils.isEmpty(skuList)) {
                    // Otherwise every level is kept, and buyPermission comes from the first SKU
                    // whose priceId equals either id of the level. Example: SKU {priceId 20,
                    // permissionWithPrivilegeBuy false} sets false on a level with maitixPriceId
                    // 20. A level with no match keeps its earlier buyPermission.
                    for (int i = 0; i < arrayList.size(); i++) {
                        SeatPrice seatPrice2 = (SeatPrice) arrayList.get(i);
                        int j = 0;
                        while (true) {
                            if (j >= skuList.size()) {
                                break;
                            }
                            SkuPrice skuPrice = skuList.get(j);
                            if (skuPrice.priceId == seatPrice2.maitixPriceId || skuPrice.priceId == seatPrice2.priceLevelId) {
                                seatPrice2.buyPermission = skuPrice.permissionWithPrivilegeBuy;
                                break;
                            } else {
                                j++;
                            }
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Fetches region data for a perform and turns it into RegionData through a fresh
     * DMRegionManager. The result or failure goes to callback through CallbackUtils, and the
     * request is held so that onDestroy can cancel it.
     */
    private void loadRegionData(final long itemId, final long cityId, final long performId, final SimpleCallBack<RegionData> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadRegionData.(JJJLcn/ixtanix/trade/newtradeorder/ui/regionseat/params/SimpleCallBack;)V", new Object[]{this, new Long(itemId), new Long(cityId), new Long(performId), callback});
            return;
        }
        SeatRequestTracker.track(itemId, performId, false);
        // The request and the parsed data both use the xor form of the perform id, the same key
        // prepareBase looks up in the cache.
        final long xorPerformId = PerformCache.xorPerformId(performId);
        MtopBBCAreaInfoRequest request = new MtopBBCAreaInfoRequest("" + cityId, "" + xorPerformId, null);
        MtopBusiness request2 = request.request(new DMMtopResultRequestListener<RegionDataNew>(RegionDataNew.class) {
            public static transient IpChange $ipChange;

            public void onSuccess(RegionDataNew rdn) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/region/RegionDataNew;)V", new Object[]{this, rdn});
                } else if (rdn != null) {
                    rdn.cityId = cityId;
                    rdn.xorPerfromId = xorPerformId;
                    RegionData regionData = new DMRegionManager().parseRegionStaticData(rdn, xorPerformId);
                    CallbackUtils.invoke(callback, regionData);
                } else {
                    // An empty response body is passed to the callback as a failure with an empty
                    // code and message, the same path as a request failure.
                    CallbackUtils.invoke(callback, "", "");
                }
            }

            public void onFail(String ret, String message) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, ret, message});
                    return;
                }
                CallbackUtils.invoke(callback, ret, message);
            }
        });
        this.mRequestHolder.add(request2);
    }

    /**
     * Loads the static seat layout through the shared SeatLoader. listener.onSuccess fires only
     * after the seats have been reset with prices and assembled, so a caller that reacts to it
     * sees a filled mSeatAssemble.
     */
    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public void loadSeat(boolean isLoadCompress, final RequestListener<ZWSeatInfo, SeatExtra> listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadSeat.(ZLcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/listener/RequestListener;)V", new Object[]{this, new Boolean(isLoadCompress), listener});
            return;
        }
        // A null option means the region data cannot describe a seat request. The listener then
        // fails right away with a null option, and mSeatOption stays null, so onDestroy skips the
        // seat loader.
        this.mSeatOption = SeatOption.newOption(this.mRegionData, isLoadCompress, this.mTbParams.xorPerformId);
        if (this.mSeatOption == null) {
            listener.onFail(null, "无效的RegionData", "");
        } else {
            SeatLoader.singleton().load(this.mSeatOption, new RequestListener<ZWSeatInfo, SeatExtra>() {
                public static transient IpChange $ipChange;

                public void onSuccess(Option<SeatExtra> extra, ZWSeatInfo data) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/option/Option;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/seat/zw/seatloader/ZWSeatInfo;)V", new Object[]{this, extra, data});
                        return;
                    }
                    final RegionNewSeatEntity seatData = data.getSeatData();
                    if (seatData != null) {
                        // The price list is cloned entry by entry on the calling thread, before
                        // the task is queued. A null or empty mSeatPriceList gives null.
                        final List deepCopyPriceList = TbSeatModel.this.deepCopyPriceList(TbSeatModel.this.mSeatPriceList);
                        // Reset the seats with the copied prices off the main thread, then assemble on the main thread
                        TaskExecutor.execute(new NamedTask("SEAT_DATA_FORMAT", this) {
                            public static transient IpChange $ipChange;

                            @Override // tb.NamedTask
                            public void execute() {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("c.()V", new Object[]{this});
                                    return;
                                }
                                seatData.resetSeat(deepCopyPriceList);
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public static transient IpChange $ipChange;

                                    public void run() {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange != null) {
                                            ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                            return;
                                        }
                                        // Assembly runs on the main thread, before
                                        // listener.onSuccess, together with the package seat data
                                        // from the same result.
                                        TbSeatModel.this.mSeatAssemble.assemble(seatData, data.getPackageSeatData());
                                        if (AppConfig.isDebug()) {
                                            Logger.log("座位静态数据 Success 座位数量=" + seatData.getTotalSeatCount());
                                        }
                                        listener.onSuccess(extra, data);
                                    }
                                });
                            }
                        });
                        return;
                    }
                    // A result without seat data goes through this listener's own onFail, so it is
                    // logged and forwarded like a load failure.
                    onFail(extra, "静态数据解析异常", "静态数据解析异常");
                }

                @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.listener.RequestListener
                public void onFail(Option<SeatExtra> option, String ret, String message) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onFail.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/option/Option;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, option, ret, message});
                        return;
                    }
                    Logger.log("座位静态数据 fail code=" + ret + " msg=" + message);
                    listener.onFail(option, ret, message);
                }
            });
        }
    }

    /**
     * Loads the venue image data into mPicAssemble through the shared ImageLoader. When
     * ImageOption.build returns null, nothing is loaded and the listener is never called.
     */
    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public void loadVenueImage(boolean isLoadCompress, final RequestListener<VenueImage, ImageExtra> listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadVenueImage.(ZLcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/listener/RequestListener;)V", new Object[]{this, new Boolean(isLoadCompress), listener});
            return;
        }
        this.mImgOptions = ImageOption.build(this.mRegionData, isLoadCompress, this.mTbParams.xorPerformId);
        if (this.mImgOptions != null) {
            ImageLoader.singleton().load(new RequestListener<ImageData, ImageExtra>() {
                public static transient IpChange $ipChange;

                public void onSuccess(Option<ImageExtra> option, ImageData data) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/option/Option;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/refactor/ImageData;)V", new Object[]{this, option, data});
                        return;
                    }
                    if (data != null) {
                        // A reportIfNoneFloorId check runs only on non-null data; a null result
                        // still reaches setImageData.
                        data.reportIfNoneFloorId(TbSeatModel.this.mTbParams.itemId, TbSeatModel.this.mTbParams.performId);
                    }
                    TbSeatModel.this.mPicAssemble.setImageData(data);
                    // The filter picture depends on the picture data, so it is rebuilt, or the
                    // selected price is dropped, as soon as image data lands.
                    TbSeatModel.this.ensureUpdateSelectPriceAndPic();
                    // Success goes out only once mPicAssemble reports ready. A load that leaves it
                    // not ready gives no callback at all.
                    if (TbSeatModel.this.mPicAssemble.isReady()) {
                        Logger.log("场馆图 Success");
                        CallbackUtils.invoke(listener, option, TbSeatModel.this.mPicAssemble.imageData);
                    }
                }

                @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.listener.RequestListener
                public void onFail(Option<ImageExtra> option, String ret, String message) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onFail.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/option/Option;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, option, ret, message});
                        return;
                    }
                    Logger.log("场馆图 fail code=" + ret + " msg=" + message);
                    CallbackUtils.invoke(listener, option, ret, message);
                    // The failure is always forwarded first. A report is added only when the
                    // option and its extra are present, using the extra's isSVG flag.
                    if (option != null && option.extra() != null) {
                        new ImageData(option.extra().isSVG(), ret, message).reportXFlush(TbSeatModel.this.mTbParams.itemId, TbSeatModel.this.mTbParams.performId);
                    }
                }
            }, this.mImgOptions);
        }
    }

    /**
     * Fetches region colour data, then uses it to update mSeatPriceList and mRegionStates and
     * gives it to mPicAssemble. The callback gets the result's hasValidSeat, which is read before
     * setRegionColor.
     */
    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public void loadRegionColor(Context context, final SimpleCallBack<Boolean> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadRegionColor.(Landroid/content/Context;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/params/SimpleCallBack;)V", new Object[]{this, context, callback});
            return;
        }
        MtopPriceColorRequest request = new MtopPriceColorRequest("" + this.mTbParams.projectId, "" + this.mTbParams.xorPerformId, "" + this.mTbParams.cityId);
        MtopBusiness request2 = request.request(new DMMtopRequestListener<RegionColorListResult.RegionColorList>(RegionColorListResult.RegionColorList.class) {
            public static transient IpChange $ipChange;

            public void onSuccess(RegionColorListResult.RegionColorList data) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/region/RegionColorListResult$RegionColorList;)V", new Object[]{this, data});
                    return;
                }
                RegionColorListResult regionColorListResult = new RegionColorListResult();
                regionColorListResult.data = data;
                regionColorListResult.updateSeatPriceAndSelf(TbSeatModel.this.mSeatPriceList);
                regionColorListResult.updateRegionState(TbSeatModel.this.mRegionStates);
                boolean hasValid = regionColorListResult.hasValidSeat();
                TbSeatModel.this.mPicAssemble.setRegionColor(regionColorListResult);
                // Runs after the prices are updated, so a selected price whose priceEnable the
                // update turned off is cleared here, along with its filter picture.
                TbSeatModel.this.ensureUpdateSelectPriceAndPic();
                Logger.log("RegionColor Success");
                CallbackUtils.invoke(callback, Boolean.valueOf(hasValid));
            }

            public void onFail(String ret, String message) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, ret, message});
                    return;
                }
                Logger.log("RegionColor fail code=" + ret + " msg=" + message);
                CallbackUtils.invoke(callback, ret, message);
            }
        });
        this.mRequestHolder.add(request2);
    }

    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public void loadPriceInfo(Context context, final SimpleCallBack<PriceInfo> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadPriceInfo.(Landroid/content/Context;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/params/SimpleCallBack;)V", new Object[]{this, context, callback});
            return;
        }
        MtopBusiness request = new MtopPriceInfoRequest().request(new DMMtopRequestListener<PriceInfo>(PriceInfo.class) {
            public static transient IpChange $ipChange;

            public void onSuccess(PriceInfo priceInfo) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/refactor/PriceInfo;)V", new Object[]{this, priceInfo});
                    return;
                }
                CallbackUtils.invoke(callback, priceInfo);
            }

            public void onFail(String ret, String message) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, ret, message});
                    return;
                }
                CallbackUtils.invoke(callback, ret, message);
            }
        });
        this.mRequestHolder.add(request);
    }

    /**
     * Starts status loading for the region ids of mRegionGroup. This model is the loader's
     * listener, so every event updates mSeatAssemble before it reaches the outside listener. It
     * needs a prior prepare, which creates both mRegionGroup and mStatusLoader.
     */
    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public void loadSeatStatus(OnStatusListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadSeatStatus.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/seatstatus/OnStatusListener;)V", new Object[]{this, listener});
            return;
        }
        this.mSeatStatusListener = listener;
        List<String> regionIds = this.mRegionGroup.getRegionIds();
        this.mStatusLoader.setStatusListener(this);
        this.mStatusLoader.start(regionIds);
    }

    /**
     * Status for one region group is applied to mSeatAssemble before forwarding, so the outside
     * listener sees seats that already carry it.
     */
    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.seatstatus.OnStatusListener
    public void onSeatStatus(String key, SeatStatusResult data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSeatStatus.(Ljava/lang/String;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/seat/SeatStatusResult;)V", new Object[]{this, key, data});
            return;
        }
        Logger.log("座位状态-分组 success");
        this.mSeatAssemble.applyStatus(key, data);
        OnStatusListener onStatusListener = this.mSeatStatusListener;
        if (onStatusListener != null) {
            onStatusListener.onSeatStatus(key, data);
        }
    }

    /**
     * Same order as onSeatStatus, for the compressed status format.
     */
    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.seatstatus.OnStatusListener
    public void onCompressStatus(CompressSeatStatus status) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCompressStatus.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/refactor/CompressSeatStatus;)V", new Object[]{this, status});
            return;
        }
        Logger.log("座位状态-压缩 success");
        this.mSeatAssemble.applyCompressStatus(status);
        OnStatusListener onStatusListener = this.mSeatStatusListener;
        if (onStatusListener != null) {
            onStatusListener.onCompressStatus(status);
        }
    }

    /**
     * The finish event is always forwarded. It is then reported as a status error unless the code
     * is 136 or the message equals the fixed queue text compared below, and a null ret or message
     * is replaced by "unknown" in the report.
     */
    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.seatstatus.OnStatusListener
    public void onSeatStatusFinish(int code, boolean success, String ret, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSeatStatusFinish.(IZLjava/lang/String;Ljava/lang/String;)V", new Object[]{this, new Integer(code), new Boolean(success), ret, message});
            return;
        }
        OnStatusListener onStatusListener = this.mSeatStatusListener;
        if (onStatusListener != null) {
            onStatusListener.onSeatStatusFinish(code, success, ret, message);
        }
        if (code != 136 && !TextUtils.equals("亲，大麦门口被挤爆啦，您已进入排队序列，请稍后重试", message)) {
            String str = "mtop.damai.wireless.seat.queryseatstatus";
            if (ret == null) {
                ret = "unknown";
            }
            if (message == null) {
                message = "unknown";
            }
            SeatXFlushHelper.reportSeatStatusDataError(str, ret, message, "" + this.mTbParams.itemId, "" + this.mTbParams.performId);
        }
    }

    /**
     * Asks the server to price the current selection. It uses only the "itemsJson" entry of the
     * holder's calc params. When those params are null, on a null response body and on any
     * failure, the callback gets new OrderPrice(false), so it is always called with a non-null
     * value.
     */
    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public void loadSeatPrice(Context context, final Action1<OrderPrice> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadSeatPrice.(Landroid/content/Context;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/listener/Action1;)V", new Object[]{this, context, callback});
            return;
        }
        HashMap<String, String> buildCalcParams = this.mSeatSelectHolder.buildCalcParams(this.mTbParams.itemId, this.mPerformProxy);
        if (buildCalcParams == null) {
            CallbackUtils.invoke(callback, new OrderPrice(false));
            return;
        }
        MtopCalcPromotionRequest request = new MtopCalcPromotionRequest(buildCalcParams.get("itemsJson"));
        MtopBusiness request2 = request.request(new DMMtopRequestListener<OrderPrice>(OrderPrice.class) {
            public static transient IpChange $ipChange;

            public void onSuccess(OrderPrice orderPrice) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(Lcn/ixtanix/trade/newtradeorder/bean/OrderPrice;)V", new Object[]{this, orderPrice});
                } else if (orderPrice == null) {
                    onFail(null, null);
                } else {
                    CallbackUtils.invoke(callback, orderPrice);
                }
            }

            public void onFail(String ret, String message) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, ret, message});
                    return;
                }
                CallbackUtils.invoke(callback, new OrderPrice(false));
            }
        });
        this.mRequestHolder.add(request2);
    }

    /**
     * Reports the seat count and the price of the selection. Nothing happens when priceCallback is
     * null. loadingCallback is used only on the network path, first with true and later with
     * false.
     */
    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public void computeSeatPrice(Context context, final Action1<Boolean> loadingCallback, final Action2<Integer, OrderPrice> priceCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("computeSeatPrice.(Landroid/content/Context;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/listener/Action1;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/listener/Action2;)V", new Object[]{this, context, loadingCallback, priceCallback});
        } else if (priceCallback != null) {
            // calculate() refreshes seatCount before it is read, and the count read here is also
            // the one passed on later, even if the selection changes while the request runs.
            this.mSeatSelectHolder.calculate();
            final int count = this.mSeatSelectHolder.seatCount;
            // Without selected seats or without a promotion the price is purely local. Example:
            // with 0 seats the callback gets (0, OrderPrice.makeLocal([selected, origin])) at once
            // and no request is made.
            if (count <= 0 || !this.mPerformProxy.hasPromotion()) {
                double[] dArr = new double[2];
                computeSeatPriceLocal(dArr);
                CallbackUtils.invoke(priceCallback, Integer.valueOf(count), OrderPrice.makeLocal(dArr));
                return;
            }
            CallbackUtils.invoke(loadingCallback, true);
            loadSeatPrice(context, new Action1<OrderPrice>() {
                public static transient IpChange $ipChange;

                public void call(OrderPrice orderPrice) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(Lcn/ixtanix/trade/newtradeorder/bean/OrderPrice;)V", new Object[]{this, orderPrice});
                        return;
                    }
                    double[] dArr = new double[2];
                    TbSeatModel.this.computeSeatPriceLocal(dArr);
                    // The local numbers are always computed and given to the server result. When
                    // the request did not succeed, useSkuPrice is turned off on that result.
                    orderPrice.prepareAfterNet(dArr);
                    if (!orderPrice.isNetSuccess()) {
                        orderPrice.useSkuPrice = false;
                    }
                    CallbackUtils.invoke(loadingCallback, false);
                    CallbackUtils.invoke(priceCallback, Integer.valueOf(count), orderPrice);
                }
            });
        }
    }

    /**
     * Fills prices[0] with the selected seats' price from SeatPriceCalculator and prices[1] with
     * their original total. It does this only for a non-null array of length 2; any other array is
     * left untouched.
     */
    private void computeSeatPriceLocal(double[] prices) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("computeSeatPriceLocal.([D)V", new Object[]{this, prices});
        } else if (prices != null && prices.length == 2) {
            ArrayMap<String, ArrayList<SeatNew>> allSeats = this.mSeatSelectHolder.seatMap;
            double originPrice = SeatPriceCalculator.getSelectedSeatPrice(allSeats, this.mSeatSelectHolder.seatSet, new DMRegionManager().getRegionTopListModelList(this.mRegionData), this.mRegionData.regionPriceList);
            double originTotal = SeatPriceCalculator.getOriginSeatPrice(allSeats);
            prices[0] = originPrice;
            prices[1] = originTotal;
        }
    }

    /**
     * The first count is topTicketCount when the first entry of mSeatPriceList is a top ticket,
     * and seatCount otherwise, followed by limitCount and that flag. Example: seatCount 3,
     * topTicketCount 1, top ticket → callback(1, limit, true).
     */
    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public void computeSeatState(Action3<Integer, Integer, Boolean> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("computeSeatState.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/listener/Action3;)V", new Object[]{this, callback});
            return;
        }
        this.mSeatSelectHolder.calculate();
        int i = this.mSeatSelectHolder.seatCount;
        int topCount = this.mSeatSelectHolder.topTicketCount;
        boolean isTopTicket = !ListUtils.isEmpty(this.mSeatPriceList) && this.mSeatPriceList.get(0).isTopTicket;
        CallbackUtils.invoke(callback, Integer.valueOf(isTopTicket ? topCount : i), Integer.valueOf(this.mTbParams.limitCount), Boolean.valueOf(isTopTicket));
    }

    /**
     * Reacts to a new perform or price pick from outside. action1 gets true when the perform id
     * differs or loading is not finished. Otherwise action gets the SeatPrice matching bean's
     * priceId and its index in mSortedSeatPriceList. Nothing is called when mPerformProxy is null,
     * bean is null or the sorted list is empty.
     */
    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public void checkPerformChanged(@Nullable PriceBean bean, IPerformProxy proxy, Action2<SeatPrice, Integer> action, Action1<Boolean> action1) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("checkPerformChanged.(Lcn/ixtanix/trade/sku/bean/PriceBean;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/params/IPerformProxy;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/listener/Action2;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/listener/Action1;)V", new Object[]{this, bean, proxy, action, action1});
        } else if (this.mPerformProxy != null) {
            boolean sameProject = true;
            if (proxy.getPerformId() != this.mPerformProxy.getPerformId()) {
                sameProject = false;
            }
            if (!isLoadFinish() || !sameProject) {
                action1.call(true);
            } else if (bean != null && !ListUtils.isEmpty(this.mSortedSeatPriceList)) {
                int index = 0;
                int i = 0;
                SeatPrice targetPrice = null;
                while (true) {
                    if (i >= this.mSortedSeatPriceList.size()) {
                        break;
                    }
                    SeatPrice seatPrice = this.mSortedSeatPriceList.get(i);
                    if (seatPrice.priceLevelId == bean.priceId || seatPrice.maitixPriceId == bean.priceId) {
                        targetPrice = seatPrice;
                        index = i;
                        break;
                    } else {
                        i++;
                    }
                }
                // The match is reported only when it is enabled and is not already the selected
                // price, so picking the current price again causes no callback.
                if (targetPrice != null && targetPrice.priceEnable && targetPrice != this.mSelectPrice) {
                    action.call(targetPrice, index);
                }
            }
        }
    }

    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public TbParams getParams() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (TbParams) ipChange.ipc$dispatch("getParams.()Lcn/ixtanix/trade/newtradeorder/ui/regionseat/params/TbParams;", new Object[]{this}) : this.mTbParams;
    }

    /**
     * The last argument is true outside pay-first mode. It needs mTbParams and mPerformProxy, so
     * it must follow prepare.
     */
    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public HeadBean createHeadBean() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (HeadBean) ipChange.ipc$dispatch("createHeadBean.()Lcn/ixtanix/trade/newtradeorder/ui/regionseat/params/HeadBean;", new Object[]{this}) : new HeadBean(this.mTbParams.projectName, this.mTbParams.performName, this.mPerformProxy.hasPromotion(), !this.mTbParams.firstPayChooseSeat);
    }

    /**
     * Returns the current status loader itself; it is null before prepare and after onDestroy.
     */
    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public RegionSeatRequestChecker getSeatStatusChecker() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (RegionSeatRequestChecker) ipChange.ipc$dispatch("getSeatStatusChecker.()Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/seat/zw/RegionSeatRequestChecker;", new Object[]{this}) : this.mStatusLoader;
    }

    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public RegionStateChecker getRegionChecker() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (RegionStateChecker) ipChange.ipc$dispatch("getRegionChecker.()Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/seat/zw/RegionStateChecker;", new Object[]{this}) : this.mRegionStateChecker;
    }

    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public IconProvider getIconProvider() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (IconProvider) ipChange.ipc$dispatch("getIconProvider.()Lcn/ixtanix/trade/newtradeorder/helper/b;", new Object[]{this}) : this.mIconProvider;
    }

    /**
     * Copies mSeatPriceList into a new list, sorts it with TaoPiaoSeatPriceComparator when it has
     * two or more entries, and stores it as mSortedSeatPriceList. An empty or null source stores
     * and returns null.
     */
    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    @Nullable
    public List<SeatPrice> createSortedSeatPrices() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("createSortedSeatPrices.()Ljava/util/List;", new Object[]{this});
        }
        if (ListUtils.isEmpty(this.mSeatPriceList)) {
            this.mSortedSeatPriceList = null;
        } else {
            // The ArrayList copy holds the same SeatPrice objects, so the isShowHuiLabel flags set
            // below also show through mSeatPriceList.
            this.mSortedSeatPriceList = new ArrayList(this.mSeatPriceList);
            if (this.mSortedSeatPriceList.size() > 1) {
                Collections.sort(this.mSortedSeatPriceList, new TaoPiaoSeatPriceComparator());
            }
        }
        if (!ListUtils.isEmpty(this.mSortedSeatPriceList)) {
            for (SeatPrice seatPrice : this.mSortedSeatPriceList) {
                // The flag is set again from the perform proxy on every call, for each level by
                // its priceLevelId.
                seatPrice.isShowHuiLabel = this.mPerformProxy.isShowHuiLabel(seatPrice.priceLevelId);
            }
        }
        return this.mSortedSeatPriceList;
    }

    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    @Nullable
    public List<SkuPrice> getSkuPriceList() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (List) ipChange.ipc$dispatch("getSkuPriceList.()Ljava/util/List;", new Object[]{this}) : this.mPerformProxy.getSkuList();
    }

    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public SeatAssemble getSeatAssemble() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (SeatAssemble) ipChange.ipc$dispatch("getSeatAssemble.()Ltb/rr;", new Object[]{this}) : this.mSeatAssemble;
    }

    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public PicAssemble getPicAssemble() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (PicAssemble) ipChange.ipc$dispatch("getPicAssemble.()Ltb/rq;", new Object[]{this}) : this.mPicAssemble;
    }

    /**
     * Delegates to the holder and returns its result; before prepare has created the holder it
     * returns the fixed value 51.
     */
    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public int tryRemoveInvalidSeat() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("tryRemoveInvalidSeat.()I", new Object[]{this})).intValue() : this.mSeatSelectHolder != null ? this.mSeatSelectHolder.removeInvalidSeats() : 51;
    }

    /**
     * Clears isSelected on every seat still listed in seatMap before reset(), so the seat objects
     * in the assembled layout no longer show as picked. It needs a prior prepare for the holder.
     */
    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public void clearSelectSeat() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clearSelectSeat.()V", new Object[]{this});
            return;
        }
        ArrayMap<String, ArrayList<SeatNew>> arrayMap = this.mSeatSelectHolder.seatMap;
        for (int i = 0; i < arrayMap.size(); i++) {
            List<SeatNew> value = arrayMap.valueAt(i);
            for (int j = 0; j < value.size(); j++) {
                value.get(j).isSelected = false;
            }
        }
        this.mSeatSelectHolder.reset();
    }

    /**
     * Clears both assemblers and skips any that prepare has not created yet. The selection and the
     * price filter are left unchanged.
     */
    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public void clearDynamicData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clearDynamicData.()V", new Object[]{this});
            return;
        }
        SeatAssemble seatAssemble = this.mSeatAssemble;
        if (seatAssemble != null) {
            seatAssemble.clear();
        }
        PicAssemble picAssemble = this.mPicAssemble;
        if (picAssemble != null) {
            picAssemble.clear();
        }
    }

    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public boolean isSmallVenue() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isSmallVenue.()Z", new Object[]{this})).booleanValue() : this.mRegionManager.isSmallVeune(this.mRegionData);
    }

    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public boolean isPayFirst() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isPayFirst.()Z", new Object[]{this})).booleanValue() : this.mTbParams != null && this.mTbParams.firstPayChooseSeat;
    }

    /**
     * True only when the region data asks for same-row notices and the holder finds seats in
     * different rows; false when prepare has not run.
     */
    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public boolean isNeedShowDiffRowTip() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isNeedShowDiffRowTip.()Z", new Object[]{this})).booleanValue() : this.mRegionData != null && this.mRegionData.sameRowNotify && this.mSeatSelectHolder.hasDiffRow();
    }

    /**
     * Both assemblers must exist and be ready. checkPerformChanged uses this to decide between a
     * full reload signal and a price match.
     */
    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public boolean isLoadFinish() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isLoadFinish.()Z", new Object[]{this})).booleanValue() : this.mSeatAssemble != null && this.mPicAssemble != null && this.mSeatAssemble.isReady() && this.mPicAssemble.isReady();
    }

    /**
     * Returns null when the proxy has no SKU promotion relations, so callers get tracking params
     * only for performs that have some.
     */
    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public SeatTrackParams getUtExtra() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SeatTrackParams) ipChange.ipc$dispatch("getUtExtra.()Lcn/ixtanix/trade/newtradeorder/ui/regionseat/params/h;", new Object[]{this});
        }
        String skuPromotionRelations = this.mPerformProxy.skuPromotionRelations();
        if (TextUtils.isEmpty(skuPromotionRelations)) {
            return null;
        }
        return new SeatTrackParams(this.mTbParams.itemId, this.mTbParams.performId, skuPromotionRelations);
    }

    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public SeatPrice getSelectPrice() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (SeatPrice) ipChange.ipc$dispatch("getSelectPrice.()Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/seat/SeatPrice;", new Object[]{this}) : this.mSelectPrice;
    }

    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public Picture getPriceFilterPic() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Picture) ipChange.ipc$dispatch("getPriceFilterPic.()Landroid/graphics/Picture;", new Object[]{this}) : this.mPriceFilterPicture;
    }

    /**
     * Returns null unless the proxy says the promotion spec should be shown; otherwise it builds a
     * Desc from the item id, the promotions and the remark.
     */
    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public PromotionDescFragment.Desc createPromotionDesc() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (PromotionDescFragment.Desc) ipChange.ipc$dispatch("createPromotionDesc.()Lcn/ixtanix/trade/newtradeorder/ui/projectdetail/ui/fragment/PromotionDescFragment$a;", new Object[]{this}) : this.mPerformProxy.shouldShowPromotionSpec() ? PromotionDescFragment.Desc.newDesc(this.mTbParams.itemId, this.mPerformProxy.getPromotions(), this.mPerformProxy.promotionRemark()) : null;
    }

    /**
     * Null before prepare; after that it is the holder's map from kanTaiId to picked seats.
     */
    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public ArrayMap<String, ArrayList<SeatNew>> getSelectSeat() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (ArrayMap) ipChange.ipc$dispatch("getSelectSeat.()Landroid/support/v4/util/ArrayMap;", new Object[]{this}) : this.mSeatSelectHolder == null ? null : this.mSeatSelectHolder.getSelectSeats();
    }

    /**
     * Applies a pick or unpick of one seat, or of its whole package, and calls callback with the
     * seat and whether the price filter was dropped. A null seat does nothing. A pick at or over
     * the limit only shows a toast, and the callback is not called.
     */
    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public void onSeatSelectChanged(SeatNew seat, boolean isSelect, Action2<SeatNew, Boolean> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSeatSelectChanged.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/seat/SeatNew;ZLcn/ixtanix/trade/newtradeorder/ui/regionseat/listener/Action2;)V", new Object[]{this, seat, new Boolean(isSelect), callback});
            return;
        }
        boolean priceChange = false;
        if (seat == null) {
            return;
        }
        // Unpicks always pass, while picks pass only while selectedCount is below limitCount.
        // Example: limit 4 with 4 picked shows the toast; with 3 picked the pick goes through.
        if (!isSelect || this.mSeatSelectHolder.selectedCount < this.mTbParams.limitCount) {
            // A packaged seat stands for every seat in its package, so each seat from
            // getPackagedSeats is added or removed. An empty package list changes no seats, but
            // the holder is still notified below.
            if (seat.isPackaged) {
                List<SeatNew> packagedSeats = this.mSeatAssemble.getPackagedSeats(seat);
                if (!ListUtils.isEmpty(packagedSeats)) {
                    for (SeatNew item : packagedSeats) {
                        if (isSelect) {
                            addSeat(item);
                        } else {
                            removeSeat(item);
                        }
                    }
                }
            } else if (isSelect) {
                addSeat(seat);
            } else {
                removeSeat(seat);
            }
            // The holder's counters are updated once per action, not once per seat, even for a
            // package.
            if (isSelect) {
                this.mSeatSelectHolder.onSeatAdded();
            } else {
                this.mSeatSelectHolder.onSeatRemoved();
            }
            // Picking a seat of another price level than the filter clears the filter and its
            // picture. Packaged seats are compared by packagedPriceIndexId. Example: filter 10,
            // seat priceLevel 12 → priceChange true and mSelectPrice null.
            if (isSelect && this.mSelectPrice != null) {
                long currentPriceLevel = seat.isPackaged ? seat.packagedPriceIndexId : seat.priceLevel;
                if (currentPriceLevel != this.mSelectPrice.priceLevelId) {
                    priceChange = true;
                    this.mSelectPrice = null;
                    this.mPriceFilterPicture = null;
                }
            }
            CallbackUtils.invoke(callback, seat, Boolean.valueOf(priceChange));
            return;
        }
        ToastUtil.getInstance().show(AppContext.getContext(), "超出限购数量了哦");
    }

    /**
     * Choosing the already selected object again clears the filter, and any other value replaces
     * it. The picture is built only for a selection on a venue that is not small; otherwise it is
     * null. callback must be non-null and always gets the new price and picture.
     */
    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public void onPriceSelectChange(SeatPrice selectModel, Action2<SeatPrice, Picture> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPriceSelectChange.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/seat/SeatPrice;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/listener/Action2;)V", new Object[]{this, selectModel, callback});
            return;
        }
        if (this.mSelectPrice == selectModel) {
            this.mSelectPrice = null;
        } else {
            this.mSelectPrice = selectModel;
        }
        if (isSmallVenue() || this.mSelectPrice == null) {
            this.mPriceFilterPicture = null;
        } else {
            this.mPriceFilterPicture = this.mPicAssemble.makeFilterPicture(this.mSelectPrice);
        }
        callback.call(this.mSelectPrice, this.mPriceFilterPicture);
    }

    /**
     * Undoes addSeat for one seat. It clears isSelected, removes a new Seat built from it from
     * seatSet, and removes it from its kanTai list. An empty list is dropped from the map, so the
     * map keys only regions with picks.
     */
    private void removeSeat(SeatNew seat) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeSeat.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/seat/SeatNew;)V", new Object[]{this, seat});
            return;
        }
        seat.isSelected = false;
        ArrayMap<String, ArrayList<SeatNew>> allSeats = this.mSeatSelectHolder.getSelectSeats();
        // Removal relies on the equality of Seat, since a new wrapper is passed here rather than
        // the one that was added.
        this.mSeatSelectHolder.seatSet.remove(new Seat(seat));
        List<SeatNew> regionSeats = allSeats.get(seat.kanTaiId);
        if (regionSeats != null) {
            regionSeats.remove(seat);
            if (regionSeats.isEmpty()) {
                allSeats.remove(seat.kanTaiId);
            }
        }
    }

    /**
     * Marks the seat picked and files it under kanTaiId in the holder's map, filling kanTaiName
     * from the region list when it is empty. A seat already in its region's list changes nothing
     * beyond isSelected, which keeps duplicates out.
     */
    private void addSeat(SeatNew seat) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addSeat.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/seat/SeatNew;)V", new Object[]{this, seat});
            return;
        }
        seat.isSelected = true;
        ArrayMap<String, ArrayList<SeatNew>> allSeats = this.mSeatSelectHolder.getSelectSeats();
        List<SeatNew> regionSeats = allSeats.get(seat.kanTaiId);
        if (regionSeats == null || !regionSeats.contains(seat)) {
            List<Region> regionList = this.mRegionData.ri.regionList;
            // The name lookup runs only when regionList exists and the seat has no name. It
            // compares kanTaiId with each region id as a string and stops at the first match; with
            // no match the name stays empty.
            if (!(regionList == null || !TextUtils.isEmpty(seat.kanTaiName))) {
                int i = 0;
                while (true) {
                    if (i >= regionList.size()) {
                        break;
                    } else if (seat.kanTaiId.equals("" + regionList.get(i).id)) {
                        seat.kanTaiName = regionList.get(i).name;
                        break;
                    } else {
                        i++;
                    }
                }
            }
            Seat seatNew = new Seat(seat);
            if (!allSeats.containsKey(seat.kanTaiId)) {
                allSeats.put(seat.kanTaiId, new ArrayList());
            }
            allSeats.get(seat.kanTaiId).add(seat);
            // Only seats outside a package, with packageCombinedId 0, go into seatSet; packaged
            // seats are kept only in the map.
            if (seat.packageCombinedId == 0) {
                this.mSeatSelectHolder.seatSet.add(seatNew);
            }
        }
    }

    /**
     * Pay-first path: sends the picked seats for the existing orderId. On success the item's
     * PerformCache entry is removed and callback gets the result paired with the orderId. On
     * failure the error is reported and callback gets the message and error JSON.
     */
    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public void submitOrder4PayFirst(final SimpleCallBack<Pair2<OrderAfterChooseSeatInfo, String>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("submitOrder4PayFirst.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/params/SimpleCallBack;)V", new Object[]{this, callback});
            return;
        }
        new SeatDataSubmitter(this.mTbParams.orderId, this.mSeatSelectHolder.seatMap).submitData(new SeatDataSubmitter.OnSubmitSeatDataListener() {
            public static transient IpChange $ipChange;

            public void onSubmitSuccess(OrderAfterChooseSeatInfo result) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSubmitSuccess.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/seat/bbc/OrderAfterChooseSeatInfo;)V", new Object[]{this, result});
                    return;
                }
                PerformCache.getInstance().removeProject(TbSeatModel.this.mTbParams.itemId);
                Pair2<OrderAfterChooseSeatInfo, String> pair = new Pair2<>(result, TbSeatModel.this.mTbParams.orderId);
                CallbackUtils.invoke(callback, pair);
            }

            public void onSubmitFailed(String ret, String message, String errorJson) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSubmitFailed.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, ret, message, errorJson});
                    return;
                }
                SeatXFlushHelper.reportAfterChooseSeatError("mtop.damai.wireless.order.orderAfterChooseSeat", ret, message, "" + TbSeatModel.this.mTbParams.itemId, "" + TbSeatModel.this.mTbParams.performId);
                CallbackUtils.invoke(callback, message, errorJson);
            }
        });
    }

    /**
     * Turns the selection into the extras for the order page. It returns null when mPerformProxy
     * is null. Example: seats 1 and 2 at SKU 11 in region "A", plus package 7 holding seats 3 and
     * 4 at SKU 22, give seatInfo "11_A_1,11_A_2,22_A_3_7,22_A_4_7" and buyParam
     * "item_2_11,item_1_22".
     */
    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public Bundle createSeatBundle4Order() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Bundle) ipChange.ipc$dispatch("createSeatBundle4Order.()Landroid/os/Bundle;", new Object[]{this});
        } else if (this.mPerformProxy == null) {
            return null;
        } else {
            ArrayMap<String, ArrayList<SeatNew>> allSeats = this.mSeatSelectHolder.seatMap;
            long itemId = this.mTbParams.itemId;
            StringBuilder sb = new StringBuilder();
            StringBuilder stringBuilder2 = new StringBuilder();
            LongSparseArray<Integer> commonSkuIdCount = new LongSparseArray<>();
            LongSparseArray<List<SeatNew>> packageSeats = new LongSparseArray<>();
            int seatsSize = allSeats.size();
            for (int i = 0; i < seatsSize; i++) {
                List<SeatNew> seats = allSeats.valueAt(i);
                String regionGroupId = allSeats.keyAt(i);
                for (int j = 0; j < seats.size(); j++) {
                    SeatNew seatNew = seats.get(j);
                    long skuId;
                    // Packaged seats take their SKU from packagedPriceIndexId and are grouped by
                    // packageCombinedId for the count below. Other seats take it from priceLevel
                    // and are counted one per seat.
                    if (seatNew.isPackaged) {
                        skuId = this.mPerformProxy.getSkuId(seatNew.packagedPriceIndexId);
                        long packageId = seatNew.packageCombinedId;
                        List<SeatNew> packageList = packageSeats.get(packageId);
                        if (packageList == null) {
                            packageList = new ArrayList<>();
                            packageSeats.put(packageId, packageList);
                        }
                        packageList.add(seatNew);
                    } else {
                        skuId = this.mPerformProxy.getSkuId(seatNew.priceLevel);
                        if (commonSkuIdCount.get(skuId) != null) {
                            commonSkuIdCount.put(skuId, Integer.valueOf(commonSkuIdCount.get(skuId).intValue() + 1));
                        } else {
                            commonSkuIdCount.put(skuId, 1);
                        }
                    }
                    // Every seat adds one "sku_region_sid" entry, with "_packageId" appended for
                    // packaged seats, and each entry ends with a comma.
                    stringBuilder2.append(skuId).append("_").append(regionGroupId).append("_").append(seatNew.sid);
                    if (seatNew.isPackaged) {
                        stringBuilder2.append("_").append(seatNew.packageCombinedId);
                    }
                    stringBuilder2.append(",");
                }
            }
            // Each package counts once, keyed by the sku of its first seat
            LongSparseArray<Integer> packageSkuIdCount = new LongSparseArray<>();
            int packageSize = packageSeats.size();
            if (packageSize > 0) {
                for (int i = 0; i < packageSize; i++) {
                    SeatNew packageFirstSeat = packageSeats.valueAt(i).get(0);
                    long skuId2 = this.mPerformProxy.getSkuId(packageFirstSeat.packagedPriceIndexId);
                    Integer seatCount = packageSkuIdCount.get(skuId2);
                    if (seatCount != null) {
                        packageSkuIdCount.put(skuId2, Integer.valueOf(seatCount.intValue() + 1));
                    } else {
                        packageSkuIdCount.put(skuId2, 1);
                    }
                }
            }
            // Counts for plain seats come first, then one count per package, and each entry is
            // written as "itemId_count_skuId,".
            int commonSize = commonSkuIdCount.size();
            for (int i = 0; i < commonSize; i++) {
                long skuId3 = commonSkuIdCount.keyAt(i);
                int seatCount2 = commonSkuIdCount.valueAt(i).intValue();
                sb.append(itemId).append("_").append(seatCount2).append("_").append(skuId3).append(",");
            }
            int packageSkuSize = packageSkuIdCount.size();
            if (packageSkuSize > 0) {
                for (int i = 0; i < packageSkuSize; i++) {
                    long skuId4 = packageSkuIdCount.keyAt(i);
                    int seatCount3 = packageSkuIdCount.valueAt(i).intValue();
                    sb.append(itemId).append("_").append(seatCount3).append("_").append(skuId4).append(",");
                }
            }
            String buyParam = sb.toString();
            // The trailing comma is cut off only when the string is longer than one character, so
            // an empty selection gives empty strings.
            if (buyParam.length() > 1) {
                buyParam = buyParam.substring(0, buyParam.length() - 1);
            }
            String seatInfo = stringBuilder2.toString();
            if (seatInfo.length() > 1) {
                seatInfo = seatInfo.substring(0, seatInfo.length() - 1);
            }
            // The seat list goes into the order extras as JSON, together with the channel and the
            // atomSplit from the params. buyNow is always false in this bundle.
            CreateOrderExParams exParams = new CreateOrderExParams();
            exParams.setChannel("damai_app");
            exParams.setAtomSplit("" + this.mTbParams.atomSplit);
            exParams.setSeatInfo(seatInfo);
            String exParamString = JSON.toJSONString(exParams);
            Bundle bundle4Order = new Bundle();
            bundle4Order.putString("buyParam", buyParam);
            bundle4Order.putBoolean("buyNow", false);
            bundle4Order.putLong("dm_itemId", itemId);
            bundle4Order.putString("exParams", exParamString);
            return bundle4Order;
        }
    }

    /**
     * Only clears the status loader's queue; the loader itself stays alive so that status loading
     * can resume.
     */
    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public void onStop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
        } else if (this.mStatusLoader != null) {
            this.mStatusLoader.clearQueue();
        }
    }

    /**
     * Tears down all work in progress. It quits the status loader, cancels and detaches seat and
     * image loads only when their options were created, and cancels the held requests. Strong
     * references on the shared loaders are released only in pay-first mode. Any exception is
     * printed rather than thrown.
     */
    @Override // cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract.TbSeatModel
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        try {
            ensureQuitStatusLoader();
            SeatLoader seatLoader = SeatLoader.singleton();
            ImageLoader imageLoader = ImageLoader.singleton();
            if (this.mSeatOption != null) {
                seatLoader.cancel(this.mSeatOption);
                seatLoader.removeListener(this.mSeatOption);
            }
            if (this.mImgOptions != null) {
                imageLoader.cancel(this.mImgOptions);
                imageLoader.removeListener(this.mImgOptions);
            }
            this.mRequestHolder.cancelAll();
            if (isPayFirst()) {
                seatLoader.releaseStrongRef();
                imageLoader.releaseStrongRef();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the listener before quit() and sets the field to null, so a second call, as in
     * onDestroy after prepare, does nothing.
     */
    private void ensureQuitStatusLoader() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("ensureQuitStatusLoader.()V", new Object[]{this});
        } else if (this.mStatusLoader != null) {
            this.mStatusLoader.setStatusListener(null);
            this.mStatusLoader.quit();
            this.mStatusLoader = null;
        }
    }

    /**
     * Returns null for a null or empty list; otherwise a new list of the same length holding each
     * entry's clone() in order.
     */
    private List<SeatPrice> deepCopyPriceList(List<SeatPrice> originList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("deepCopyPriceList.(Ljava/util/List;)Ljava/util/List;", new Object[]{this, originList});
        } else if (ListUtils.isEmpty(originList)) {
            return null;
        } else {
            List<SeatPrice> copyList = new ArrayList<>(originList.size());
            for (SeatPrice origin : originList) {
                copyList.add((SeatPrice) origin.clone());
            }
            return copyList;
        }
    }

    /**
     * Keeps the filter in step with newly loaded data. A selected price whose priceEnable is false
     * is dropped. The picture is then rebuilt for the remaining selection, or set to null when
     * there is none or the venue is small.
     */
    private void ensureUpdateSelectPriceAndPic() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("ensureUpdateSelectPriceAndPic.()V", new Object[]{this});
        } else if (this.mSelectPrice != null) {
            boolean needToClearSelectPrice = !this.mSelectPrice.priceEnable;
            if (needToClearSelectPrice) {
                this.mSelectPrice = null;
            }
            if (this.mSelectPrice == null || isSmallVenue()) {
                this.mPriceFilterPicture = null;
            } else {
                this.mPriceFilterPicture = this.mPicAssemble.makeFilterPicture(this.mSelectPrice);
            }
        } else {
            this.mPriceFilterPicture = null;
        }
    }
}
