/*
 * An Android screen that shows a venue's region map for an order passed in the "entity" extra, so
 * the buyer can pick a stand before choosing seats. Two results must both arrive before the map is
 * drawn: the region layout with its image (presenter, then RegionImageLoader) and the per-region
 * status (presenter). These two flags record which result has arrived, so the map is drawn
 * whichever order they come in. Drawing merges the status into the regions, disables regions that
 * sell none of the order's prices, and builds a price legend whose chips highlight matching
 * regions. Tapping an open region starts SeatTradeActivity.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.OrangeConfigCenter;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.statusbarcompat.niorgai.StatusBarCompat;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.commonbusiness.base.ResponseErrorPage;
import cn.ixtanix.trade.BaseTradeActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.TradeManager;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.helper.SeatImageHelper;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PerformBase;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment.ProjectDetailPerformFragment;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.Region;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionColorListResult;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionDataNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionStatusResult;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.contract.OrderRegionInfoContract;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.perform.PriorpayInfo;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.region.DMRegionManager;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.helper.seat.selection.SeatSelectedDataConfigure;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.OrderRegionInfoModel;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.RegionImageLoader;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.data.RegionImageData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.listener.OnRegionImageLoadListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.presenter.OrderRegionInfoPresenter;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.helper.SeatXFlushHelper;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.region.DMRegionView;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.region.OnRegionSelectedListener;
import cn.ixtanix.model.jinPaiEntity;
import cn.ixtanix.model.OrderDetail;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.trade.view.svgview.core.model.PointLocation;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderRegionTradeActivity extends BaseTradeActivity<OrderRegionInfoPresenter, OrderRegionInfoModel> implements ResponseErrorPage.ErrorRefreshListener, ProjectDetailPerformFragment.OnPerformChangedListener, OrderRegionInfoContract.View, OnRegionImageLoadListener, OnRegionSelectedListener {

    private View mainView;

    /**
     * Static, so every instance and other classes share it; initData overwrites it with the
     * order's server id each time a valid order is opened.
     */
    public static long orderId = 0;
    private TextView dateText;
    private int cityId;
    private long performId;
    private long projectId;
    /**
     * A timestamp taken in initData that identifies this selection session; it is sent to the seat
     * screen as "seat_info_request_id" and used as the key to drop the selection info in
     * onDestroy.
     */
    private long mSeatProcessId;
    /**
     * The total ticket count of the order's price entries that match a region price level, rebuilt
     * on every draw; it is only passed to the seat screen when non-zero.
     */
    private int priorpayTicketSum;
    LinearLayout priceView;
    private DMRegionView regionView;
    private RegionInfo mRegionInfo;
    private RegionData mRegionData;
    private RegionImageData mRegionImageData;
    private RegionStatusResult.RegionStatus mRegionStatus;
    private DMRegionManager mRegionManager;
    private SeatImageHelper mSeatImageHelper;
    /**
     * The order's price entries, static and so shared across instances; onResponseRegionData fills
     * each entry's showPriceId from the matching region price.
     */
    public static List<jinPaiEntity> listEntity;
    private SeatPrice mSelectedSeatPrice;
    private OrderDetail mOrderDetail;
    private OrderPreview mOrderPreview;
    /**
     * Set when the status response arrives; together with loadStandDataSuccess it decides which
     * callback triggers the merge and draw.
     */
    private boolean loadStandStatusSuccess;
    /**
     * Set only once the region image has loaded, so "data ready" means both the static data and
     * its image are available.
     */
    private boolean loadStandDataSuccess;
    /**
     * Counts image load failures so that only one automatic retry happens; it is never reset.
     */
    private int loadImageTimes;
    View priceTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Applied to df in initData; with "0.#" a value of 12.5 formats as "12.5" and 12.0 formats as
     * "12".
     */
    private String style = "0.#";
    private DecimalFormat df = new DecimalFormat();
    /**
     * Overwritten in initData from remote config and passed to RegionImageLoader before any image
     * is requested.
     */
    private boolean isOssImageEnable = true;

    public int getLayoutId() {
        return R.layout.trade_seat_region_activity;
    }

    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    protected String setTitle() {
        return null;
    }

    /**
     * prepareView must run before initData, because initData writes into dateText. The region load
     * only starts when initData created mRegionManager, which happens only for a valid order;
     * otherwise finish() was already called.
     */
    public void initView() {
        /* 隐藏原有的标题和布局 */
        hideBaseLayout();
        hideStatusBar();
        // Registers the config namespace that initData reads right after; onDestroy unregisters
        // it.
        OrangeConfigCenter.getInstance().register("damai_venue_image_url");
        prepareView();
        initData();
        if (mRegionManager != null) {
            initRegionData();
        }
    }

    /**
     * On API 23 and above, the spacer is sized to the status bar height and the bar becomes
     * translucent with dark icons; on older versions the bar is still made translucent with the
     * false flag, and the spacer is hidden.
     */
    private void hideStatusBar() {
        View title_bar_space = findViewById(R.id.title_bar_space);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (null != title_bar_space) {
                title_bar_space.getLayoutParams().height = StatusBarCompat.getStatusBarHeight(this);
                title_bar_space.setVisibility(View.VISIBLE);
            }
            StatusBarCompat.translucentStatusBar(this, true, R.color.black);
            StatusBarCompat.setStatusBarDarkMode(true, this);
        } else {
            StatusBarCompat.translucentStatusBar(this, false, R.color.black);
            if (null != title_bar_space) {
                title_bar_space.setVisibility(View.GONE);
            }
        }
    }

    private void prepareView() {
        // Any missing view stops the remaining lookups, leaving later fields null; the exception
        // is only printed.
        try {
            mainView = findViewById(R.id.layout_main);
            findViewById(R.id.btn_back).setOnClickListener(this);
            dateText = (TextView) findViewById(R.id.date_text);
            findViewById(R.id.iv_arrow).setVisibility(View.GONE);
            priceTitleView = findViewById(R.id.layout_price_list);
            findViewById(R.id.tv_preferential).setVisibility(View.INVISIBLE);
            priceView = (LinearLayout) findViewById(R.id.layout_priceAndColor);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * finish() does not return early here, so the rest of initView still runs; initRegionData is
     * skipped only because mRegionManager stays null.
     */
    private void initData() {
        df.applyPattern(style);
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            this.finish();
        } else {
            mOrderDetail = (OrderDetail) getIntent().getSerializableExtra("entity");
            // Both the order and its jinPai block are required, since cityId, performId and the
            // price list all come from jinPai.
            if (mOrderDetail != null && mOrderDetail.jinPai != null) {
                cityId = mOrderDetail.jinPai.cityId;
                performId = mOrderDetail.jinPai.performId;
                orderId = mOrderDetail.ServerOrderID;
                projectId = mOrderDetail.ProjectID;
                mSeatProcessId = System.currentTimeMillis();
                dateText.setText(mOrderDetail.jinPai.performName);
                // The value defaults to 1, so OSS images stay enabled unless the config returns
                // another value.
                isOssImageEnable = OrangeConfigCenter.getInstance().getConfig("damai_venue_image_url", "venue_image_new_url_enable", 1) == 1;
                RegionImageLoader.getInstance().setOSSRegionImageEnable(isOssImageEnable);
                mRegionManager = new DMRegionManager();
                mSeatImageHelper = SeatImageHelper.getInstance();
                seatPriceItemClickListener = new SeatPriceItemClickListener();
            } else {
                this.finish();
            }
        }
    }

    /**
     * Reuses region data cached in DMRegionManager for this performance when it has region info
     * and at least one price level. Otherwise it does a full refresh. The cached path asks for the
     * image with this as listener and requests only the status.
     */
    private void initRegionData() {
        RegionData regionData = mRegionManager.getRegionData(performId);
        if (regionData == null || regionData.ri == null || regionData.regionPriceList == null || regionData.regionPriceList.size() == 0) {
            refreshAfterSelect();
        } else {
            mRegionData = regionData;
            mRegionInfo = regionData.ri;
            RegionImageLoader.getInstance().fetchRegionImage(regionData, this);
            getRegionStatusData();
            startProgressDialog();
        }
    }

    /**
     * Clears both readiness flags so the merge waits for fresh results from both requests. It is
     * also the retry path for handleError and for the first image failure.
     */
    private void refreshAfterSelect() {
        loadStandStatusSuccess = false;
        loadStandDataSuccess = false;
        startProgressDialog();
        getRegionData();
        getRegionStatusData();
    }


    /**
     * 获取选区数据
     */
    private void getRegionData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("cityId", cityId + "");
        map.put("pfId", performId + "");
        map.put("loginkey", DamaiShareperfence.getLoginKey());
        map.put("excludestatus", "true");
        // The manager is told the current performance before the request is sent.
        mRegionManager.setCurrentPerformId(performId);
        mPresenter.getRegionData(map, performId);
    }

    /**
     * 获取选区状态数据
     */
    private void getRegionStatusData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("cityId", cityId + "");
        param.put("pfId", performId + "");
        param.put("loginkey", DamaiShareperfence.getLoginKey());
        param.put("projectId", projectId + "");
        param.put("apiVersion", "v1");
        param.put("channel", "1001000100020002");
        param.put("dmChannel", "*@damai_android_*");
        mPresenter.getRegionStatusData(param, performId);
    }

    /**
     * 组合选区和选区状态数据
     */
    private void buildRegionData(RegionStatusResult.RegionStatus regionStatus) {
        // If either input is missing, the error page is shown. Callers still check stand
        // themselves before drawing.
        if (mRegionInfo == null || mRegionInfo.regionList == null || regionStatus == null || TextUtils.isEmpty(regionStatus.stand)) {
            stopProgressDialog();
            onResponseError(null, null, null, mainView, true);
            return;
        }
        // stand holds "|"-separated "regionId,state" pairs. For example, "12,1|15,0" sets region
        // 12 to state 1 and region 15 to state 0. Regions not listed keep their current state, and
        // pairs that don't split into exactly two parts are ignored.
        String[] regionStatusList = regionStatus.stand.split("\\|");
        for (int j = 0; j < mRegionInfo.regionList.size(); j++) {
            Region region = mRegionInfo.regionList.get(j);
            for (int i = 0; i < regionStatusList.length; i++) {
                String[] status = regionStatusList[i].split(",");
                if (status.length == 2 && status[0].equals(region.id + "")) {
                    // A non-numeric state throws NumberFormatException, and this method does not
                    // catch it.
                    region.state = Integer.parseInt(status[1]);
                    break;
                }
            }
        }
    }

    /**
     * 绘制选区数据
     */
    private void onResponseRegionData(RegionData regionData) {
        try {
            stopProgressDialog();
            onResponseSuccess(mainView);
            // Stamps city and performance ids onto the region info, because onSelctedMaitixRegion
            // reads them from there when building the seat-screen intent.
            regionData.ri.cityId = cityId;
            regionData.ri.performanceId = performId;
            regionView = new DMRegionView(this, regionData);
            // In new trade mode, a preview carrying the order id, sub-business type "4" and
            // project id is built; it is forwarded to the seat screen only when present.
            if (TradeManager.getInstance().isNewTradeMode()) {
                mOrderPreview = new OrderPreview();
                mOrderPreview.orderId = orderId + "";
                mOrderPreview.subBusinessType = "4";
                mOrderPreview.projectId = projectId;
            }
            // The bitmap is only set once an image has been loaded; on the cached path the image
            // may not have arrived yet.
            if (mRegionImageData != null) {
                regionView.setImageBitmap(mRegionImageData.getRegionImageBitmap());
            }
            regionView.setRegionSelectedListener(this);
            regionView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            List<SeatPrice> priceList = regionData.regionPriceList;
            // For each order price entry, copies the maitixPriceId of the region price whose
            // priceLevelId equals the entry's priceId. Entries with no match keep their previous
            // showPriceId.
            listEntity = mOrderDetail.jinPai.priceList;
            for (int i = 0; i < listEntity.size(); i++) {
                jinPaiEntity entity = listEntity.get(i);
                for (int j = 0; j < priceList.size(); j++) {
                    SeatPrice priceItem = priceList.get(j);
                    if (entity.priceId == priceItem.priceLevelId) {
                        entity.showPriceId = priceItem.maitixPriceId;
                    }
                }
            }
            // For every region price and each order entry with the same level, adds the entry's
            // count to the total and appends a formatted count-and-price fragment plus "、". Two
            // matches with counts 2 and 1 give priorpayTicketSum 3 and two fragments.
            StringBuffer sb = new StringBuffer();
            priorpayTicketSum = 0;
            for (int i = 0; i < priceList.size(); i++) {
                long showId = priceList.get(i).priceLevelId;
                for (int j = 0; j < listEntity.size(); j++) {
                    long id = listEntity.get(j).priceId;
                    if (id == showId) {
                        priorpayTicketSum += listEntity.get(j).sum;
                        sb.append(TextFormatUtil.getTextFormat(this, R.string.damai_orderregion_a_y,
                                listEntity.get(j).sum, priceList.get(i).priceValue));
                        sb.append("、");
                    }
                }
            }
            String preferential = sb.toString();

            if (!TextUtils.isEmpty(preferential)) {
                // Removes the trailing separator; the tip is stored only when at least one price
                // matched.
                preferential = preferential.substring(0, (preferential.length() - 1));
                PriorpayInfo.getInstance().setPriorpayTip(preferential);
            }
            // The toast is shown even when no price matched; the fragment list is then empty.
            String toastString = TextFormatUtil.getTextFormat(this, R.string.damai_orderregion_a_seat, preferential);
            ToastUtil.getInstance().showToast(this, toastString);
            RegionInfo info = regionData.ri;
            // Sets state 0 on any region whose price levels include none of the order's
            // showPriceIds. This overrides the status merged in buildRegionData, and
            // onSelctedMaitixRegion refuses regions in state 0.
            for (int i = 0; i < info.regionList.size(); i++) {//循环match选区
                ArrayList<Long> list = info.regionList.get(i).priceLevelIdList;
                boolean isMatch = false;
                for (int j = 0; j < list.size(); j++) {//循环match出票人购买票类型
                    long id = list.get(j).longValue();
                    for (int k = 0; k < listEntity.size(); k++) {
                        long showId = listEntity.get(k).showPriceId;
                        if (id == showId) {
                            isMatch = true;
                        }
                    }
                }
                if (!isMatch) {
                    info.regionList.get(i).state = 0;
                }
            }
            // This method can run again after a refresh, so the old legend is cleared before it is
            // rebuilt.
            if (priceView.getChildCount() > 0) {
                priceView.removeAllViews();
            }
            for (int i = 0; i < priceList.size(); i++) {
                SeatPrice price = priceList.get(i);
                LinearLayout seatStateItem = (LinearLayout) getLayoutInflater().inflate(R.layout.trade_seat_style_intro_item, null);
                ImageView seatIv = (ImageView) seatStateItem.findViewById(R.id.iv_seat);
                // priceColor is stored without "#", e.g. "FF5A60" becomes "#FF5A60". An invalid
                // colour throws, and the catch below shows the error page.
                Bitmap currentSeat = mSeatImageHelper.getBitmapByType(Color.parseColor("#" + price.priceColor), "seat");
                seatIv.setImageBitmap(currentSeat);
                TextView seatStateTv = (TextView) seatStateItem.findViewById(R.id.tv_seat_state);
                seatStateTv.setText(StringUtil.getFormatPriceText(price.priceValue) + "元");

                // With several prices, every chip gets a left margin and the last one also gets a
                // right margin; a single chip gets neither.
                if (priceList.size() != 1) {
                    View leftMarginView = seatStateItem.findViewById(R.id.v_left_margin);
                    leftMarginView.setVisibility(View.VISIBLE);
                    if (i == priceList.size() - 1) {
                        View rightMarginView = seatStateItem.findViewById(R.id.v_right_margin);
                        rightMarginView.setVisibility(View.VISIBLE);
                    }
                }
                View seatStyleView = seatStateItem.findViewById(R.id.layout_seat_style);

                // The SeatPrice tag is what SeatPriceItemClickListener reads to know which price
                // was tapped.
                seatStyleView.setTag(price);
                seatStyleView.setOnClickListener(seatPriceItemClickListener);
                priceView.addView(seatStateItem);
            }
            priceTitleView.setVisibility(View.VISIBLE);
            //如果已添加选区地图，移除选区地图
            RelativeLayout view = (RelativeLayout) this.findViewById(R.id.rlRegionView);
            if (view.getChildCount() > 0) {
                view.removeAllViews();
            }
            //添加选区地图
            regionView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.addView(regionView);
        } catch (Exception e) {
            // Any failure while drawing, such as a null list or a bad colour, ends on the
            // retryable error page.
            e.printStackTrace();
            onResponseError(null, null, null, mainView, true);
        }
    }

    /**
     * Reports a failed region image with its URL, using "unknown" when the loader gave no reason.
     */
    private void reportInvalidImageData(RegionImageData regionImageData) {
        String reason = regionImageData.failReason;
        if (TextUtils.isEmpty(reason)) {
            reason = "unknown";
        }
        SeatXFlushHelper.reportLoadRegionJPGImageError(regionImageData.getRegionImageUrl(), "unknown", reason, projectId + "", performId + "");
    }

    private void reportInvalidRegionData(String errorCode, String errorMsg) {
        SeatXFlushHelper.reportInvalidRegionData("mtop.damai.wireless.project.getSeatInfo", errorCode, errorMsg, performId + "", projectId + "");
    }

    private void reportIncompleteRegionData() {
        SeatXFlushHelper.reportIncompleteRegionData("mtop.damai.wireless.project.getSeatInfo", performId + "", projectId + "");
    }

    /**
     * A result code of 1000 from the seat screen is passed up to this screen's caller, and this
     * screen closes; the request code is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1000) {
            setResult(1000);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.btn_back) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Undoes the setup from initView: unregisters the config namespace, removes the selection info
     * stored under mSeatProcessId, and detaches this listener from the image loader.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        OrangeConfigCenter.getInstance().unRegister("damai_venue_image_url");
        SeatSelectedDataConfigure.getInstance().removeSelectionInfo(mSeatProcessId);
        RegionImageLoader.getInstance().removeListener(mRegionData, this);
    }

    @Override
    public void performChanged(int id, Perform check, PerformBase base) {

    }

    /**
     * Any request error retry repeats the full data and status load.
     */
    public void handleError(int reqType) {
        try {
            refreshAfterSelect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dealHeaderClick(int clickType) {

    }

    @Override
    public void returnRegionData(RegionDataNew regionDataNew, long performId) {
        // Converts the response into RegionData. Missing or empty region lists show the error page
        // and are reported as incomplete. On success, the listener is registered before loading
        // starts, so a fast load still reaches onLoadRegionImageSuccess.
        RegionData regionData = mRegionManager.parseRegionStaticData(regionDataNew, performId);
        if (regionData == null || regionData.ri == null || regionData.ri.regionList == null || regionData.ri.regionList.size() <= 0) {
            stopProgressDialog();
            onResponseError(null, null, null, mainView, true);
            reportIncompleteRegionData();
            return;
        }
        mRegionData = regionData;
        mRegionInfo = regionData.ri;
        RegionImageLoader.getInstance().addOnRegionImageLoadListener(mRegionData, this);
        RegionImageLoader.getInstance().loadRegionImage(mRegionData);
    }

    @Override
    public void returnRegionDataError(String errorCode, String errorMsg, String apiName) {
        stopProgressDialog();
        // Responses carrying the fixed queue notice text use the error page variant with type 2
        // and are not reported. Other errors are reported as invalid region data before the
        // generic error page is shown.
        if (errorMsg != null && errorMsg.contains("亲，大麦门口被挤爆啦，您已进入排队序列，请稍后重试")) {
            onResponseError(2, errorMsg, errorCode, apiName, mainView, true);
        } else {
            reportInvalidRegionData(errorCode, errorMsg);
            onResponseError(errorMsg, errorCode, apiName, mainView, true);
        }
    }

    public void onLoadStart() {
    }

    public void onLoadFinish() {
    }


    @Override
    public void showErrorTips(String text) {

    }

    public void showEmptyView() {

    }

    @Override
    public void showLoading(String text) {
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void returnPerformPriceList(Perform data) {

    }

    @Override
    public void returnPerformPriceListError() {

    }

    @Override
    public void returnRegionStatusData(RegionStatusResult regionStatusResult, long performID) {
        // Whichever of this callback and onLoadRegionImageSuccess runs second performs the merge
        // and draw. If getData() returns null, buildRegionData shows the error page and drawing is
        // skipped.
        loadStandStatusSuccess = true;
        mRegionStatus = regionStatusResult.getData();
        if (loadStandDataSuccess) {
            buildRegionData(mRegionStatus);
            if (mRegionStatus != null && !TextUtils.isEmpty(mRegionStatus.stand)) {
                onResponseRegionData(mRegionData);
            }
        }
    }

    @Override
    public void returnRegionStatusDataError(String errorCode, String errorMsg, long performID, String requestName) {
        // Mirrors returnRegionDataError, but non-queue errors are reported as status errors after
        // the page is shown.
        stopProgressDialog();
        if (errorMsg != null && errorMsg.contains("亲，大麦门口被挤爆啦，您已进入排队序列，请稍后重试")) {
            onResponseError(2, errorMsg, errorCode, requestName, mainView, true);
        } else {
            onResponseError(errorMsg, errorCode, requestName, mainView, true);
            SeatXFlushHelper.reportRegionStatusDataError(errorCode, errorMsg, performID + "", projectId + "");
        }
    }

    @Override
    public void returnRegionAllPriceColorData(RegionColorListResult colorListResult, long performID) {

    }

    @Override
    public void returnRegionAllPriceColorDataError(String errorCode, String errorMsg, long performID) {

    }

    @Override/**选区图片加载成功*/
    public void onLoadRegionImageSuccess(RegionImageData regionImageData) {
        // The image side of the handshake: the bitmap is stored for onResponseRegionData, and the
        // draw happens here only if the status already arrived.
        mRegionImageData = regionImageData;
        loadStandDataSuccess = true;
        if (loadStandStatusSuccess) {
            buildRegionData(mRegionStatus);
            if (mRegionStatus != null && !TextUtils.isEmpty(mRegionStatus.stand)) {
                onResponseRegionData(mRegionData);
            }
        }
    }

    @Override
    public void onLoadRegionImageFailed(RegionImageData regionImageData) {
        // The first failure reloads both data and status once. A second failure is reported, the
        // dialog is closed, and the error page is shown.
        if (loadImageTimes == 0) {
            loadImageTimes++;
            refreshAfterSelect();
        } else {
            reportInvalidImageData(regionImageData);
            stopProgressDialog();
            onResponseError(null, null, null, mainView, true);
        }

    }

    @Override
    public void onSelctedBBCRegion(Region region, PointLocation pointLocation) {

    }

    private View selectedSeatPriceView;
    private SeatPriceItemClickListener seatPriceItemClickListener;

    /**
     * Ignores taps until region data is loaded. Each tap is recorded, and regions in state 0 show
     * a centered toast instead of opening the seat screen.
     */
    @Override
    public void onSelctedMaitixRegion(Region region) {
        if (region != null && mRegionData != null && mRegionData.ri != null) {
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getAreaListClickBuild(projectId, region)); //埋点，点击区域列表中的某一区域
            if (region.state == 0) {
                ToastUtil.getInstance().showCenterToast(this, region.name + TextFormatUtil.getTextFormat(this, R.string.data_string_027));
                return;
            }
            boolean clickSelectedRegion = false;
            // clickSelectedRegion is true only when the tapped region sells the price chosen in
            // the legend; only then is that price passed on as "selectedSeatColor".
            if (region.priceLevelIdList != null && mSelectedSeatPrice != null) {
                for (int j = 0; j < region.priceLevelIdList.size(); j++) {//循环match出票人购买票类型
                    if (region.priceLevelIdList.get(j).longValue() == mSelectedSeatPrice.maitixPriceId) {
                        clickSelectedRegion = true;
                        break;
                    }
                }
            }
            Intent intent = new Intent();
            intent.setClass(this, SeatTradeActivity.class);
            if (priorpayTicketSum != 0) {
                intent.putExtra("priorpayTicketSum", priorpayTicketSum);
            }
            // A global flag set before every seat-screen launch from this screen.
            Globals.isOrderSeat = true;
            if (mOrderDetail != null) {
                intent.putExtra(SeatTradeActivity.REQUEST_PROJECT_NAME, mOrderDetail.ProjectName);
                intent.putExtra(SeatTradeActivity.REQUEST_PERFORM_NAME, mOrderDetail.jinPai.performName);
            }
            intent.putExtra(SeatTradeActivity.REQUEST_IS_PRIOR_PAY, true);

            if (mOrderPreview != null) {
                intent.putExtra(OrderPreview.class.getName(), mOrderPreview);
            }
            intent.putExtra("cityid", mRegionData.ri.cityId);
            intent.putExtra("changCiId", mRegionData.ri.performanceId);// 演唱会场次id
            intent.putExtra("kanTaiId", region.id);// 看台id
            intent.putExtra("kanTaiName", region.name);// 看台名
            intent.putExtra("seat_info_request_id", mSeatProcessId);
            if (clickSelectedRegion) {
                intent.putExtra("selectedSeatColor", mSelectedSeatPrice);
            }
            // Request code 2000; the result is handled in onActivityResult, which only checks for
            // result code 1000.
            startActivityForResult(intent, 2000);
        }
    }

    /**
     * Handles legend chip taps as a toggle. Tapping an unselected chip selects it and highlights
     * its regions on the map; tapping the selected chip again clears both the selection and the
     * highlight.
     */
    class SeatPriceItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Ignores taps before the map and legend exist.
            if (regionView == null || priceView == null || priceView.getChildCount() == 0 || (view.getTag() == null && !(view.getTag() instanceof SeatPrice))) {
                return;
            }
            SeatPrice seatPrice = (SeatPrice) view.getTag();
            // Walks every chip, restyling all the others as unselected, so at most one chip shows
            // as selected.
            for (int i = 0; i < priceView.getChildCount(); i++) {
                View seatStyleView = priceView.getChildAt(i).findViewById(R.id.layout_seat_style);
                TextView setPriceTV = (TextView) seatStyleView.findViewById(R.id.tv_seat_state);
                if (seatStyleView != view) {
                    seatStyleView.setBackgroundResource(R.drawable.ic_trade_seat_price_unselected);
                    setPriceTV.setTextColor(ContextCompat.getColor(OrderRegionTradeActivity.this, R.color.trade_seat_grey_66));
                    continue;
                }

                if (selectedSeatPriceView != null && view == selectedSeatPriceView) {
                    regionView.updateSelectedRegionPrice(null);
                    mSelectedSeatPrice = null;
                    selectedSeatPriceView = null;
                    view.setBackgroundResource(R.drawable.ic_trade_seat_price_unselected);
                    setPriceTV.setTextColor(ContextCompat.getColor(OrderRegionTradeActivity.this, R.color.trade_seat_grey_66));
                } else {
                    // 把该票价对应的所有选区在区域地图上突出显示
                    regionView.updateSelectedRegionPrice(seatPrice);
                    mSelectedSeatPrice = seatPrice;
                    selectedSeatPriceView = view;
                    view.setBackgroundResource(R.drawable.ic_trade_seat_price_selected);
                    setPriceTV.setTextColor(ContextCompat.getColor(OrderRegionTradeActivity.this, R.color.main_color));
                }
                // Only the tapped chip reaches this point, so i is its position in the legend.
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getAreaPricelistClickBuild(projectId, seatPrice.priceValue + "", i));//选区去购票埋点统计
            }
        }
    }


}
