/*
 * Drives the seat-selection screen by connecting a seat-map model (mModel, inherited from the
 * contract) with the TbSeatActivity view. start runs prepareBase. Its PrepareCallback then calls
 * load, which sends three independent requests: seat layout, venue image, and the paired
 * seat-status and region-colour data. Every success redraws the map through showSeatView from
 * whatever the model holds at that moment. Selection, price, performance-change and confirm events
 * go to the model, and its callbacks refresh the detail panel and bottom bar. Most error paths
 * show an error or limit page that retries through a shared listener.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.presenter;

import android.graphics.Picture;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import cn.ixtanix.R;
import cn.ixtanix.commonbusiness.base.ResponseErrorPage;
import cn.ixtanix.trade.newtradeorder.bean.OrderPrice;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment.PromotionDescFragment;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.refactor.CompressSeatStatus;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.refactor.VenueImage;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatStatusResult;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.bbc.OrderAfterChooseSeatInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.TbSeatContract;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.listener.Action1;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.listener.Action2;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.listener.Action3;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.listener.RequestListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option.ImageExtra;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option.Option;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option.SeatExtra;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.seatstatus.OnStatusListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.seat.zw.seatloader.ZWSeatInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.OnBasePrepareListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.Pair2;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.PerformChangeParams;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.SimpleCallBack;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.TbParams;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity.TbSeatActivity;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.helper.SeatXFlushHelper;
import cn.ixtanix.trade.seat.monitor.SeatMonitorHelper;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.trade.sku.bean.BasicInfoBean;
import cn.ixtanix.trade.sku.bean.PerformBean;
import cn.ixtanix.trade.sku.bean.PriceBean;
import cn.ixtanix.trade.sku.bean.PromotionBean;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

import cn.ixtanix.common.user.UTHelper;

/**
 * 有座Presenter实现类
 */
public class TbSeatPresenter extends TbSeatContract.Presenter {
    /**
     * While this static field is non-null, each method that reads it passes its receiver and
     * arguments to ipc$dispatch, keyed by a name-and-signature string, and returns without running
     * its own body. Each nested class below has its own copy of this field.
     */
    public static transient IpChange $ipChange;
    /**
     * These are failure codes checked in the pay-first submit failure handler. There "1" and "2"
     * are matched as literals with the same values as the constants, "3" is matched through this
     * constant, and any other code falls back to a plain toast.
     */
    private static final String ERROR_SHOW_DIALOG = "3";
    private static final String ERROR_SHOW_TOAST_AND_REFRESH = "2";
    private static final String ERROR_SHOW_TOAST_ONLY = "1";
    /**
     * Set only by setView. It must be set before start or load, because their callbacks call into
     * it, in several places without a null check.
     */
    private TbSeatActivity mView;
    /**
     * One helper is created per presenter with the fixed id shown. start calls begionRecordeTime
     * before prepareBase, and load calls begionRecordeNetWorkTime before its requests.
     */
    private final SeatMonitorHelper mAppMonitorHelper = new SeatMonitorHelper(1602);
    /**
     * A retry listener shared by the failure paths of load and loadSeatStatusAndColor, and by the
     * pay-first submit flow. A retry calls load(true), which repeats the seat, image and
     * dynamic-data requests but not prepareBase.
     */
    private ResponseErrorPage.ErrorRefreshListener mRefreshListener = new ResponseErrorPage.ErrorRefreshListener() {
        public static transient IpChange $ipChange;

        @Override
        public void handleError(int i) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("handleError.(I)V", new Object[]{this, new Integer(i)});
                return;
            }
            TbSeatPresenter.this.load(true);
        }
    };

    /**
     * Receives the result of mModel.prepareBase. It keeps the params and the initial flag so that
     * success can continue into load(initial) and an error retry can restart from start with the
     * same params. start creates it with initial true; a performance change creates it with false.
     */
    public class PrepareCallback implements OnBasePrepareListener {
        public static transient IpChange $ipChange;
        private final boolean initial;
        private final TbParams params;

        /**
         * A static accessor that lets the anonymous retry listener inside onError reach params
         * through PrepareCallback.this.
         */
        public static TbParams paramsOf(PrepareCallback prepareCallback) {
            return prepareCallback.params;
        }

        public PrepareCallback(TbParams tbParams, boolean z) {
            this.params = tbParams;
            this.initial = z;
        }

        /**
         * A true argument shows the progress dialog and false hides it, so the model controls the
         * dialog while prepareBase runs.
         */
        @Override
        public void onLoading(boolean z) {
            IpChange ipChange2 = $ipChange;
            if (ipChange2 != null) {
                ipChange2.ipc$dispatch("onLoading.(Z)V", new Object[]{this, new Boolean(z)});
            } else if (z) {
                TbSeatPresenter.this.mView.startProgressDialog();
            } else {
                TbSeatPresenter.this.mView.stopProgressDialog();
            }
        }

        /**
         * The RegionData argument is not read here. Only the stored initial flag is passed on to
         * load.
         */
        @Override
        public void onBaseParamsPrepared(@NonNull RegionData regionData) {
            IpChange ipChange2 = $ipChange;
            if (ipChange2 != null) {
                ipChange2.ipc$dispatch("onBaseParamsPrepared.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/region/RegionData;)V", new Object[]{this, regionData});
                return;
            }
            TbSeatPresenter.this.load(this.initial);
        }

        /**
         * On a prepare failure the dialog is stopped and a retry listener is built. Unlike
         * mRefreshListener, this listener calls start with the same params, so a retry repeats the
         * whole prepare step, not only load.
         */
        @Override
        public void onError(String str, String errorMsg) {
            IpChange ipChange2 = $ipChange;
            if (ipChange2 != null) {
                ipChange2.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, str, errorMsg});
                return;
            }
            TbSeatPresenter.this.mView.stopProgressDialog();
            ResponseErrorPage.ErrorRefreshListener anonymousClass1 = new ResponseErrorPage.ErrorRefreshListener() {
                public static transient IpChange $ipChange;

                @Override
                public void handleError(int i) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("handleError.(I)V", new Object[]{this, new Integer(i)});
                        return;
                    }
                    TbSeatPresenter.this.start(PrepareCallback.paramsOf(PrepareCallback.this));
                }
            };
            // Only a non-null message containing the fixed queueing text gets the limit page,
            // together with the API name string. A null message or any other text gets the generic
            // error page with a null URL.
            if (errorMsg == null || !errorMsg.contains("亲，云票门口被挤爆啦，您已进入排队序列，请稍后重试")) {
                TbSeatPresenter.this.mView.showErrorPage(str, errorMsg, null, anonymousClass1);
            } else {
                TbSeatPresenter.this.mView.showLimitPage(str, errorMsg, "mtop.damai.wireless.project.getB2B2CAreaInfo", anonymousClass1);
            }
        }
    }

    /**
     * Must be called before start, because start and every later callback call methods on mView.
     */
    public void setView(TbSeatActivity tbSeatActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setView.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/ui/activity/TbSeatActivity;)V", new Object[]{this, tbSeatActivity});
            return;
        }
        this.mView = tbSeatActivity;
    }

    /**
     * Monitor timing begins before prepareBase. Nothing is loaded here directly; load runs only
     * once PrepareCallback.onBaseParamsPrepared fires.
     */
    @Override
    public void start(@NonNull TbParams tbParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("start.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/params/TbParams;)V", new Object[]{this, tbParams});
            return;
        }
        this.mAppMonitorHelper.begionRecordeTime();
        this.mModel.prepareBase(this.mView, tbParams, new PrepareCallback(tbParams, true));
    }

    /**
     * Shows the head view and progress dialog, then sends the seat request, the venue-image
     * request and loadSeatStatusAndColor one after another without waiting. Their callbacks may
     * arrive in any order, and each success redraws the map with whatever parts the model has plus
     * isLoadFinish. The view is therefore drawn several times as data arrives. The flag z is
     * passed unchanged to both loads.
     */
    @Override
    public void load(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("load.(Z)V", new Object[]{this, new Boolean(z)});
            return;
        }
        this.mView.showHeadView(this.mModel.createHeadBean());
        this.mView.startProgressDialog();
        this.mAppMonitorHelper.begionRecordeNetWorkTime();
        // Seat-layout request. Success redraws the map and recomputes the bottom bar. On failure,
        // the code "onNetLimit" shows the limit page with empty texts; any other code, including
        // an empty one, shows the generic error page. Both retry through mRefreshListener.
        this.mModel.loadSeat(z, new RequestListener() {
            public static transient IpChange $ipChange;

            public void a(Option<SeatExtra> option, ZWSeatInfo zWSeatInfo) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/option/Option;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/seat/zw/seatloader/ZWSeatInfo;)V", new Object[]{this, option, zWSeatInfo});
                    return;
                }
                TbSeatPresenter.this.showSeatView();
                TbSeatPresenter.this.updateBottomBar();
            }

            @Override
            public void onSuccess(Option option, Object obj) {
                // The result object is cast to ZWSeatInfo. Any other type would throw
                // ClassCastException here, before the hot-swap check in a runs.
                a(option, (ZWSeatInfo) obj);
            }

            @Override
            public void onFail(Option option, String str, String errorMessage) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onFail.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/option/Option;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, option, str, errorMessage});
                } else if (TbSeatPresenter.this.mView != null) {
                    TbSeatPresenter.this.mView.stopProgressDialog();
                    if (!TextUtils.isEmpty(str) && str.equals("onNetLimit")) {
                        TbSeatPresenter.this.mView.showLimitPage("", "", "", TbSeatPresenter.this.mRefreshListener);
                    } else {
                        TbSeatPresenter.this.mView.showErrorPage(null, null, null, TbSeatPresenter.this.mRefreshListener);
                    }
                }
            }
        });
        // Venue-image request. Success hides any error page before redrawing, so an error page
        // shown by an earlier failure is removed once the image arrives.
        this.mModel.loadVenueImage(z, new RequestListener() {
            public static transient IpChange $ipChange;

            public void a(Option<ImageExtra> option, VenueImage venueImage) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/option/Option;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/refactor/VenueImage;)V", new Object[]{this, option, venueImage});
                    return;
                }
                TbSeatPresenter.this.mView.hideErrorPage();
                TbSeatPresenter.this.showSeatView();
            }

            @Override
            public void onSuccess(Option option, Object obj) {
                a(option, (VenueImage) obj);
            }

            @Override
            public void onFail(Option option, String str, String errorMessage) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onFail.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/option/Option;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, option, str, errorMessage});
                } else if (TbSeatPresenter.this.mView != null) {
                    TbSeatPresenter.this.mView.stopProgressDialog();
                    // Both a toast and an error page are shown. The page receives the failing
                    // option's URL, which the seat-request failure path does not pass.
                    TbSeatPresenter.this.mView.showErrorTips(TbSeatPresenter.this.mView.getString(R.string.trade_server_region_iamge_data_error));
                    TbSeatPresenter.this.mView.showErrorPage(str, errorMessage, option.url(), TbSeatPresenter.this.mRefreshListener);
                }
            }
        });
        // Runs in parallel with the two requests above; it does not wait for them.
        loadSeatStatusAndColor();
    }

    /**
     * Clears the model's dynamic data first, so status and colour from an earlier load are not
     * mixed with the new responses. It then starts the region-colour and seat-status requests
     * independently. Besides load, it is called from clearDynamicDataAndReload for resume and
     * reload-after-failure.
     */
    private void loadSeatStatusAndColor() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadSeatStatusAndColor.()V", new Object[]{this});
            return;
        }
        this.mModel.clearDynamicData();
        // Region-colour request. The Boolean on success decides only the extra tip: false still
        // refreshes the price list and redraws, then shows the seat_num_no toast. On failure the
        // error is reported with performId and itemId converted to strings, then an error page
        // with an empty URL is shown.
        this.mModel.loadRegionColor(this.mView, new SimpleCallBack() {
            public static transient IpChange $ipChange;

            public void a(Boolean bool) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Ljava/lang/Boolean;)V", new Object[]{this, bool});
                    return;
                }
                // The price list is rebuilt from the model's sorted seat prices. The current
                // selected price is passed along, so the highlight survives a reload.
                TbSeatPresenter.this.mView.showSeatPriceList(TbSeatPresenter.this.mModel.createSortedSeatPrices(), TbSeatPresenter.this.mModel.getSelectPrice(), TbSeatPresenter.this.mModel.getIconProvider(), TbSeatPresenter.this.mModel.getUtExtra());
                TbSeatPresenter.this.showSeatView();
                if (!bool.booleanValue()) {
                    TbSeatPresenter.this.mView.showErrorTips(TbSeatPresenter.this.mView.getString(R.string.seat_num_no));
                }
            }

            @Override
            public void onSuccess(Object obj) {
                a((Boolean) obj);
            }

            @Override
            public void onFail(String str, String errorMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, str, errorMsg});
                } else if (TbSeatPresenter.this.mView != null) {
                    TbParams params = TbSeatPresenter.this.mModel.getParams();
                    SeatXFlushHelper.reportRegionColorDataError(str, errorMsg, "" + params.performId, "" + params.itemId);
                    TbSeatPresenter.this.mView.stopProgressDialog();
                    TbSeatPresenter.this.mView.showErrorPage(str, errorMsg, "", TbSeatPresenter.this.mRefreshListener);
                }
            }
        });
        // Seat-status listener. onSeatStatus and onCompressStatus only redraw the map from the
        // model's current state, so each partial status result becomes visible at once.
        // onSeatStatusFinish handles the outcome.
        this.mModel.loadSeatStatus(new OnStatusListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onSeatStatus(String str, SeatStatusResult seatStatusResult) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSeatStatus.(Ljava/lang/String;Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/seat/SeatStatusResult;)V", new Object[]{this, str, seatStatusResult});
                    return;
                }
                TbSeatPresenter.this.showSeatView();
            }

            @Override
            public void onCompressStatus(CompressSeatStatus compressSeatStatus) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onCompressStatus.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/refactor/CompressSeatStatus;)V", new Object[]{this, compressSeatStatus});
                    return;
                }
                TbSeatPresenter.this.showSeatView();
            }

            @Override
            public void onSeatStatusFinish(int i, boolean z, String str, String failMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSeatStatusFinish.(IZLjava/lang/String;Ljava/lang/String;)V", new Object[]{this, new Integer(i), new Boolean(z), str, failMsg});
                    return;
                }
                // The finish code picks the branch. 85 stops the dialog, clears the selection,
                // refreshes the panels, then shows a limit page if the message has the queueing
                // text and an error page otherwise. 133 clears the selection the same way but only
                // shows a toast about partly failed seat loading. 136 prunes the selection. Any
                // other code leaves the view unchanged here.
                if (i != 85) {
                    if (i == 133) {
                        TbSeatPresenter.this.mView.stopProgressDialog();
                        TbSeatPresenter.this.mModel.clearSelectSeat();
                        TbSeatPresenter.this.updateAfterSeatChanged();
                        TbSeatPresenter.this.mView.showErrorTips("部分座位加载失败，请检查网络后重试");
                    } else if (i == 136) {
                        // The model removes selected seats that are no longer valid. A result of
                        // 17 or 34 adds a toast saying some seats are sold. Any other result skips
                        // the toast, but the panels are refreshed either way.
                        int tryRemoveInvalidSeat = TbSeatPresenter.this.mModel.tryRemoveInvalidSeat();
                        if (tryRemoveInvalidSeat == 17 || tryRemoveInvalidSeat == 34) {
                            TbSeatPresenter.this.mView.showErrorTips("部分座位已售，请重新选择");
                        }
                        TbSeatPresenter.this.updateAfterSeatChanged();
                    }
                } else {
                    TbSeatPresenter.this.mView.stopProgressDialog();
                    TbSeatPresenter.this.mModel.clearSelectSeat();
                    TbSeatPresenter.this.updateAfterSeatChanged();
                    if (failMsg == null || !failMsg.contains("亲，云票门口被挤爆啦，您已进入排队序列，请稍后重试")) {
                        TbSeatPresenter.this.mView.showErrorPage(str, failMsg, "", TbSeatPresenter.this.mRefreshListener);
                    } else {
                        TbSeatPresenter.this.mView.showLimitPage(str, failMsg, "", TbSeatPresenter.this.mRefreshListener);
                    }
                }
            }
        });
    }

    /**
     * The refresh order after the selection changes: the detail panel is rebuilt from the current
     * selection and SKU price list with no promotion details, the seat view is invalidated so
     * selection marks repaint, then the bottom bar is recomputed.
     */
    private void updateAfterSeatChanged() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateAfterSeatChanged.()V", new Object[]{this});
            return;
        }
        this.mView.updateSeatDetailListPanel(this.mModel.getSelectSeat(), this.mModel.getSkuPriceList(), null);
        this.mView.invalidateSeatView();
        updateBottomBar();
    }

    /**
     * Passes every part the model holds — seats, pictures, status and region checkers, the
     * selected price, the price filter picture and the icon provider — along with isLoadFinish. It
     * is safe to call before all requests finish, and the view receives whatever is ready so far.
     */
    private void showSeatView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showSeatView.()V", new Object[]{this});
            return;
        }
        this.mView.showSeatView(this.mModel.getSeatAssemble(), this.mModel.getPicAssemble(), this.mModel.getSeatStatusChecker(), this.mModel.getRegionChecker(), this.mModel.getSelectPrice(), this.mModel.getPriceFilterPic(), this.mModel.getIconProvider(), this.mModel.isLoadFinish());
    }

    /**
     * Reloads only the dynamic status and colour data; the seat layout and venue image are kept. A
     * true z also clears the selection first, as after a pay-first failure with code "2". A false
     * z keeps the selection, as on resume. The row-difference tip is hidden in both cases.
     */
    private void clearDynamicDataAndReload(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clearDynamicDataAndReload.(Z)V", new Object[]{this, new Boolean(z)});
            return;
        }
        this.mView.startProgressDialog();
        this.mView.showSeatRowDiffView(false);
        if (z) {
            this.mModel.clearSelectSeat();
            updateAfterSeatChanged();
        }
        loadSeatStatusAndColor();
    }

    /**
     * The bottom bar has two modes. In pay-first mode computeSeatState returns two integers and a
     * Boolean for showBottomBar. Otherwise computeSeatPrice reports loading through the first
     * callback and then a count with an OrderPrice through the second.
     */
    private void updateBottomBar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateBottomBar.()V", new Object[]{this});
        } else if (this.mModel.isPayFirst()) {
            this.mModel.computeSeatState(new Action3() {
                public static transient IpChange $ipChange;

                public void a(Integer num, Integer num2, Boolean bool) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(Ljava/lang/Integer;Ljava/lang/Integer;Ljava/lang/Boolean;)V", new Object[]{this, num, num2, bool});
                        return;
                    }
                    // The three values from the model are unboxed here, so a null from the model
                    // would throw NullPointerException.
                    TbSeatPresenter.this.mView.showBottomBar(num.intValue(), num2.intValue(), bool.booleanValue());
                }

                @Override
                public void call(Object obj, Object canSaleUnitCount, Object isBuyGroup) {
                    a((Integer) obj, (Integer) canSaleUnitCount, (Boolean) isBuyGroup);
                }
            });
        } else {
            this.mModel.computeSeatPrice(this.mView, new Action1() {
                public static transient IpChange $ipChange;

                public void a(Boolean bool) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(Ljava/lang/Boolean;)V", new Object[]{this, bool});
                    } else if (TbSeatPresenter.this.mView != null) {
                        // The model toggles the loading layer while the price is computed; the
                        // null check skips it when no view is set.
                        TbSeatPresenter.this.mView.showLoadingLayer(bool);
                    }
                }

                @Override
                public void call(Object obj) {
                    a((Boolean) obj);
                }
            }, new Action2() {
                public static transient IpChange $ipChange;

                public void a(Integer num, OrderPrice orderPrice) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(Ljava/lang/Integer;Lcn/ixtanix/trade/newtradeorder/bean/OrderPrice;)V", new Object[]{this, num, orderPrice});
                    } else if (TbSeatPresenter.this.mView != null) {
                        TbSeatPresenter.this.mView.showBottomBar(num.intValue(), orderPrice);
                        // A null OrderPrice updates only the bottom bar. With promotion details,
                        // the panel gets the selection, the SKU prices and those details. Without
                        // details and with useSkuPrice false, the SKU price list is replaced with
                        // null. With useSkuPrice true and no details, the panel is left as it is.
                        if (orderPrice != null) {
                            if (orderPrice.hasPromotionDetails()) {
                                TbSeatPresenter.this.mView.updateSeatDetailListPanel(TbSeatPresenter.this.mModel.getSelectSeat(), TbSeatPresenter.this.mModel.getSkuPriceList(), orderPrice.promotionDetails);
                            } else if (!orderPrice.useSkuPrice) {
                                TbSeatPresenter.this.mView.updateSeatDetailListPanel(TbSeatPresenter.this.mModel.getSelectSeat(), null, orderPrice.promotionDetails);
                            }
                        }
                    }
                }

                @Override
                public void call(Object obj, Object orderPrice) {
                    a((Integer) obj, (OrderPrice) orderPrice);
                }
            });
        }
    }

    /**
     * Reloads only when no error page is shown and the model reports loading finished. The current
     * selection is kept, because clearDynamicDataAndReload receives false. While an error page is
     * up, its own retry listener handles reloading instead.
     */
    @Override
    public void refreshIfNeedWhenResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("refreshIfNeedWhenResume.()V", new Object[]{this});
        } else if (!this.mView.isErrorPageShown() && this.mModel.isLoadFinish()) {
            clearDynamicDataAndReload(false);
        }
    }

    /**
     * The new SKU beans are wrapped and the model decides which callback fires. The first callback
     * selects the given price at the given position with z true. The second rebuilds the screen
     * for another performance.
     */
    @Override
    public void doPerformChanged(int i, BasicInfoBean basicInfoBean, PerformBean performBean, PriceBean priceBean, PromotionBean promotionBean) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("doPerformChanged.(ILcn/ixtanix/trade/sku/bean/BasicInfoBean;Lcn/ixtanix/trade/sku/bean/PerformBean;Lcn/ixtanix/trade/sku/bean/PriceBean;Lcn/ixtanix/trade/sku/bean/PromotionBean;)V", new Object[]{this, new Integer(i), basicInfoBean, performBean, priceBean, promotionBean});
            return;
        }
        PerformChangeParams performChangeParams = new PerformChangeParams(basicInfoBean, performBean, priceBean, promotionBean);
        this.mModel.checkPerformChanged(priceBean, performChangeParams, new Action2() {
            public static transient IpChange $ipChange;

            public void a(SeatPrice seatPrice, Integer num) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/seat/SeatPrice;Ljava/lang/Integer;)V", new Object[]{this, seatPrice, num});
                    return;
                }
                TbSeatPresenter.this.onSeatPriceClick(seatPrice, num.intValue(), true);
            }

            @Override
            public void call(Object obj, Object position) {
                a((SeatPrice) obj, (Integer) position);
            }
        }, new Action1() {
            public static transient IpChange $ipChange;

            public void a(Boolean bool) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Ljava/lang/Boolean;)V", new Object[]{this, bool});
                    return;
                }
                // Teardown order: the model is destroyed, the seat view and selection are cleared,
                // and the bottom bar and panel are reset to empty. After that the progress dialog
                // is shown and prepareBase runs again with params merged from the old params and
                // the new beans.
                TbSeatPresenter.this.mModel.onDestroy();
                TbSeatPresenter.this.mView.clearSeatView();
                TbSeatPresenter.this.mModel.clearSelectSeat();
                TbSeatPresenter.this.updateBottomBar();
                TbSeatPresenter.this.mView.updateSeatDetailListPanel(null, null, null);
                TbSeatPresenter.this.mView.startProgressDialog();
                TbParams params = TbSeatPresenter.this.mModel.getParams();
                TbParams tbParams2 = new TbParams(params, basicInfoBean, performBean);
                // Passing false as initial makes the later load(false) differ from the first load
                // from start, which used true.
                TbSeatPresenter.this.mModel.prepareBase(TbSeatPresenter.this.mView, tbParams2, new PrepareCallback(tbParams2, false));
            }

            @Override
            public void call(Object obj) {
                a((Boolean) obj);
            }
        });
    }

    /**
     * Reports the click with itemId and performId as strings, then opens the SKU picker on the
     * current performance and price level.
     */
    @Override
    public void onChangePerformClick() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onChangePerformClick.()V", new Object[]{this});
            return;
        }
        TbParams params = this.mModel.getParams();
        UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getPerformChangeClickBuilder("" + params.itemId, "" + params.performId));
        // -1 is kept when no price is selected. For example, a null getSelectPrice sends -1, while
        // a selected price with priceLevelId 12 sends 12.
        long priceLevelId = -1;
        SeatPrice selectPrice = this.mModel.getSelectPrice();
        if (selectPrice != null) {
            priceLevelId = selectPrice.priceLevelId;
        }
        this.mView.showNewSkuFragment(params.itemId, params.performId, priceLevelId, params.privilegeId);
    }

    /**
     * A null promotion description makes this a no-op, and no click is reported either.
     */
    @Override
    public void onPromotionShowClick() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPromotionShowClick.()V", new Object[]{this});
            return;
        }
        PromotionDescFragment.Desc createPromotionDesc = this.mModel.createPromotionDesc();
        if (createPromotionDesc != null) {
            TbParams params = this.mModel.getParams();
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getPromotionClickBuilder("" + params.itemId, "" + params.performId));
            this.mView.showPromotionFragment(createPromotionDesc);
        }
    }

    /**
     * A null seatPrice is still passed to the model, for example to clear the price filter, but no
     * click is reported. The position i goes only into the report. The flag z is captured and
     * passed to showUIWhenPriceChanged with the price and picture the model returns.
     */
    @Override
    public void onSeatPriceClick(SeatPrice seatPrice, int i, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSeatPriceClick.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/seat/SeatPrice;IZ)V", new Object[]{this, seatPrice, new Integer(i), new Boolean(z)});
            return;
        }
        if (seatPrice != null) {
            long itemId = this.mModel.getParams().itemId;
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getSeatPriceClickBuilder(itemId, i, String.valueOf(seatPrice.priceValue)));
        }
        this.mModel.onPriceSelectChange(seatPrice, new Action2() {
            public static transient IpChange $ipChange;

            public void a(SeatPrice seatPrice, Picture picture) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/seat/SeatPrice;Landroid/graphics/Picture;)V", new Object[]{this, seatPrice, picture});
                    return;
                }
                TbSeatPresenter.this.mView.showUIWhenPriceChanged(seatPrice, picture, z);
            }

            @Override
            public void call(Object obj, Object picture) {
                a((SeatPrice) obj, (Picture) picture);
            }
        });
    }

    /**
     * The model applies the select or deselect and calls back with the seat and a price-changed
     * flag. The callback refreshes the panel and bottom bar, and a true flag also resets the price
     * UI with null price and picture.
     */
    @Override
    public void onSeatSelectChange(SeatNew seatNew, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSeatSelectChange.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/seat/SeatNew;Z)V", new Object[]{this, seatNew, new Boolean(z)});
            return;
        }
        this.mModel.onSeatSelectChanged(seatNew, z, new Action2() {
            public static transient IpChange $ipChange;

            public void a(SeatNew seatNew, Boolean bool) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/seat/SeatNew;Ljava/lang/Boolean;)V", new Object[]{this, seatNew, bool});
                    return;
                }
                TbSeatPresenter.this.mView.updateSeatDetailListPanel(TbSeatPresenter.this.mModel.getSelectSeat(), TbSeatPresenter.this.mModel.getSkuPriceList(), null);
                TbSeatPresenter.this.updateBottomBar();
                if (bool.booleanValue()) {
                    TbSeatPresenter.this.mView.showUIWhenPriceChanged(null, null, false);
                }
            }

            @Override
            public void call(Object obj, Object priceChanged) {
                a((SeatNew) obj, (Boolean) priceChanged);
            }
        });
        // The row-difference tip is recomputed right after the model call, whether or not the
        // model's callback has already run.
        this.mView.showSeatRowDiffView(this.mModel.isNeedShowDiffRowTip());
        // Only a non-null seat is reported: z true reports a seat confirm with the seat id, and
        // false reports a removal with itemId, performId and seat id.
        if (seatNew != null) {
            TbParams params = this.mModel.getParams();
            if (z) {
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getSiteSeatConfirmClickBuild(params.itemId, "" + seatNew.sid));
                return;
            }
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getRemoveSeatBuild("" + params.itemId, "" + params.performId, "" + seatNew.sid));
        }
    }

    /**
     * Does nothing when the selection is null or empty. Otherwise it reports the click and
     * branches on pay-first. Pay-first submits through the model and opens order details; the
     * other mode builds an order bundle and opens order creation only if the bundle is non-null.
     */
    @Override
    public void onOrderConfirmClick() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onOrderConfirmClick.()V", new Object[]{this});
            return;
        }
        ArrayMap<String, ArrayList<SeatNew>> selectSeat = this.mModel.getSelectSeat();
        if (selectSeat != null && selectSeat.size() != 0) {
            TbParams params = this.mModel.getParams();
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getSiteConfirmClickBuild("" + params.itemId, "" + params.performId));
            if (this.mModel.isPayFirst()) {
                this.mView.startProgressDialog();
                this.mModel.submitOrder4PayFirst(new SimpleCallBack() {
                    public static transient IpChange $ipChange;

                    public void a(Pair2<OrderAfterChooseSeatInfo, String> pair2) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("a.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/params/g;)V", new Object[]{this, pair2});
                            return;
                        }
                        // On success the optional toast from the first element is shown first,
                        // then order details open with the second element of the pair.
                        TbSeatPresenter.this.mView.stopProgressDialog();
                        OrderAfterChooseSeatInfo orderAfterChooseSeatInfo = pair2.first;
                        if (orderAfterChooseSeatInfo != null && !TextUtils.isEmpty(orderAfterChooseSeatInfo.toast)) {
                            TbSeatPresenter.this.mView.showErrorTips(orderAfterChooseSeatInfo.toast);
                        }
                        TbSeatPresenter.this.mView.openOrderDetailActivity(pair2.second);
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        a((Pair2) obj);
                    }

                    @Override
                    public void onFail(String str, String errorMsg) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, str, errorMsg});
                            return;
                        }
                        TbSeatPresenter.this.mView.stopProgressDialog();
                        // An empty message only stops the dialog. For example, code "2" with a
                        // message shows a toast and reloads status and colour with the selection
                        // cleared, while code "3" shows a dialog and keeps the selection.
                        if (!TextUtils.isEmpty(errorMsg)) {
                            if ("1".equals(str)) {
                                TbSeatPresenter.this.mView.showErrorTips(errorMsg);
                            } else if ("2".equals(str)) {
                                TbSeatPresenter.this.mView.showErrorTips(errorMsg);
                                TbSeatPresenter.this.clearDynamicDataAndReload(true);
                            } else if (TbSeatPresenter.ERROR_SHOW_DIALOG.equals(str)) {
                                TbSeatPresenter.this.mView.showTipDialog(errorMsg);
                            } else {
                                TbSeatPresenter.this.mView.showErrorTips(errorMsg);
                            }
                        }
                    }
                });
                return;
            }
            Bundle createSeatBundle4Order = this.mModel.createSeatBundle4Order();
            if (createSeatBundle4Order != null) {
                this.mView.openOrderCreateActivity(createSeatBundle4Order);
            }
        }
    }

    /**
     * Only forwards to the model; the view and selection are kept for refreshIfNeedWhenResume.
     */
    @Override
    public void onStop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
            return;
        }
        this.mModel.onStop();
    }

    /**
     * The model is released before the base class teardown runs.
     */
    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        this.mModel.onDestroy();
        super.onDestroy();
    }

    /**
     * Maps a method-name hash to a superclass call for the dispatch mechanism. The one handled
     * hash routes to superOnDestroy, and any other name throws InstantReloadException naming the
     * string, its hash and this class.
     */
    public static Object ipc$super(TbSeatPresenter presenter, String str, Object... args) throws InstantReloadException {
        switch (str.hashCode()) {
            case -1504501726:
                presenter.superOnDestroy();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "cn/ixtanix/trade/newtradeorder/ui/regionseat/presenter/TbSeatPresenter"));
        }
    }

    /**
     * Gives the static ipc$super a way to run the inherited onDestroy, since a static method
     * cannot call super directly.
     */
    private void superOnDestroy() {
        super.onDestroy();
    }
}
