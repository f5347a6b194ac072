/*
 * Drives the order confirmation screen: it turns the server's order payload into a list of
 * components, shows them in the activity's ListView and reacts to changes the buy engine reports.
 * buildView parses the raw bytes off the main thread, then binds the adapter and registers this
 * object as the engine's linkage delegate, so refresh, order and adjust requests arrive only after
 * a successful build. Creating an order runs local field checks first, then generates the submit
 * data in the background and sends it through the activity's query client. A floating address bar
 * appears once the address row has scrolled past, unless the float tips view occupies the bottom
 * area.
 */
package com.taobao.tao.purchase.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.purchase.utils.DmPurchaseUtils;
import cn.ixtanix.purchase.view.bean.DmDeliveryWayBean;
import cn.ixtanix.purchase.view.bean.DmPurchaserBean;
import cn.ixtanix.purchase.view.component.DmDeliveryWayComponent;
import cn.ixtanix.purchase.view.component.DmTermComponent;
import cn.ixtanix.purchase.view.component.DmTicketBuyerComponent;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.purchase.protocol.inject.wrapper.ComponentRuleSetting;
import com.taobao.android.purchase.protocol.inject.wrapper.ProfileWrapper;
import com.taobao.android.purchase.protocol.inject.wrapper.PurchaseViewInterceptor;
import com.taobao.android.purchase.protocol.view.adapter.PurchaseAbstractAdapter;
import com.taobao.tao.purchase.PurchaseCoreActivity;
import com.taobao.tao.purchase.definition.QueryClient;
import com.taobao.tao.purchase.inject.InjectEngine;
import com.taobao.tao.purchase.network.AdjustOrderQueryListener;
import com.taobao.tao.purchase.network.CreateOrderQueryListener;
import com.taobao.tao.purchase.network.QueryListener;
import com.taobao.tao.purchase.network.QueryParamsMaker;
import com.taobao.tao.purchase.utils.AdjustOrderCallback;
import com.taobao.android.purchase.kit.utils.PurchaseUtils;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.co.ComponentStatus;
import com.taobao.wireless.trade.mbuy.sdk.co.ComponentTag;
import com.taobao.wireless.trade.mbuy.sdk.co.basic.BridgeComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.AddressComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.AddressOption;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;
import com.taobao.wireless.trade.mbuy.sdk.engine.LinkageAction;
import com.taobao.wireless.trade.mbuy.sdk.engine.LinkageDelegate;
import com.taobao.wireless.trade.mbuy.sdk.engine.LinkageNotification;

import java.util.List;
import java.util.Map;

public class PurchaseViewBuilder implements LinkageDelegate {

    /**
     * Frame for the auxiliary views around the list; this class uses it to show and dismiss the
     * progress view, to reload those views and to look up the float tips component.
     */
    public PurchaseViewFrame viewFrame;

    private ListView listView;

    private PurchaseCoreActivity activity;

    private PurchaseAbstractAdapter adapter;

    /**
     * Current, already reordered component list bound to the adapter; it is replaced on every
     * build and every structural refresh.
     */
    private List<Component> dataSource;

    /**
     * Component waiting for bridge info; it is held only until the next setBridgeInfo call
     * consumes it.
     */
    private BridgeComponent bridgeComponent;

    /**
     * True while the float tips view is visible; while it is set, the scroll listener will not
     * show the address bar.
     */
    private boolean isFloatTipShow = false;

    /**
     * Intended visibility of the address bar, kept in step by showAddressTip and hideAddressTip;
     * after a rebuild it decides whether the bar comes back once the float tips view is gone.
     */
    private boolean isAddressTipShow = false;

    /**
     * Adapter position of the first address component, or -1 when there is none; -1 stops the
     * scroll listener from ever showing the address bar.
     */
    private int addressComponentIndex = -1;

    /**
     * One-shot action that runs after the next successful build and is then cleared.
     */
    private AdjustOrderCallback adjustOrderCallback;

    private LinearLayout llAddressTip;
    private TextView addressTip;

    /**
     * The context must be the PurchaseCoreActivity itself, because the cast fails for any other
     * context. Its layout must already contain the list and address bar views, since they are
     * looked up here and used without null checks.
     */
    public PurchaseViewBuilder(Context context) {
        // 注入
        InjectEngine.inject(this);
        activity = (PurchaseCoreActivity)context;
        viewFrame = new PurchaseViewFrame(context);
        listView = (ListView)activity.findViewById(R.id.lv_content);
        llAddressTip = (LinearLayout)activity.findViewById(R.id.ll_float_address);
        addressTip = (TextView)activity.findViewById(R.id.tv_float_address);

        // Tapping the address bar scrolls back to the top, where the address row sits.
        llAddressTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listView != null) {
                    // A list far down first jumps to position 6 and then animates only the last
                    // six rows; from position 40 it jumps to 6, while from position 3 it animates
                    // directly.
                    if (listView.getFirstVisiblePosition() > 6) {
                        listView.setSelection(6);
                    }
                    listView.smoothScrollToPosition(0);

                    ProfileWrapper.addressFloatTipHasBeenClick();
                }
            }
        });
        // The listener reads addressComponentIndex, which stays -1 until the first build binds the
        // adapter.
        listView.setOnScrollListener(scrollListener);
    }

    /**
     * Parses the response in the background and rebinds the list on the main thread; isBuildOrder
     * only picks the title of the failure dialog.
     */
    public void buildView(final byte[] responseData, final boolean isBuildOrder) {

        new AsyncTask<Void, Void, List<Component>>() {

            @Override
            protected List<Component> doInBackground(Void... params) {
                ProfileWrapper.watchBuildOrderRefreshStart();
                // 原始数据为JSONObject，需要转换为Component
                List<Component> result = null;
                JSONObject jsonData = null;
                // Decoding and JSON errors are swallowed and leave jsonData null, which ends in a
                // null result and the failure dialog.
                try {
                    String strJson = new String(responseData, "utf-8");
                    jsonData = JSONObject.parseObject(strJson);
                } catch (Throwable e) {
                }
                if (jsonData != null) {
                    // The components live under the "data" key; a payload without it is treated
                    // like a parse failure.
                    jsonData = jsonData.getJSONObject("data");
                    if (jsonData != null) {
                        BuyEngine buyEngine = activity.buyEngine;
                        // 规则注册
                        ComponentRuleSetting.registerRules(buyEngine);
                        // 构建Components
                        result = buyEngine.parse(jsonData);
                        // Only a non-empty list fills the frame and is reordered. An empty list is
                        // returned as is and, since it is not null, is bound as an empty page
                        // instead of triggering the dialog.
                        if (result != null && !result.isEmpty()) {
                            viewFrame.populateComponents(buyEngine);
                            // 订单合理重排
                            result = reorderComponent(result);
                        }
                    }
                }
                return result;
            }

            @Override
            protected void onPostExecute(List<Component> components) {
                // The progress view is dismissed on both outcomes.
                viewFrame.dismissProgressView();
                // Null covers undecodable bytes, invalid JSON, a missing "data" object and a null
                // result from the engine's parse.
                if (components == null) {
                    ProfileWrapper.watchBuildOrderRefreshEnd();
                    ProfileWrapper.watchBuildOrderLoadEnd();
                    // 解析数据结构失败提示
                    String title;
                    if(isBuildOrder) {
                        title = "服务即将恢复";
                    }else{
                        title = "购买失败";
                    }
                    // The confirm button finishes the activity, so a failed build leaves the page.
                    DmPurchaseUtils.showDialog(activity, title, "前方拥挤，亲稍等再试试", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if( activity != null ) {
                                activity.finish();
                            }
                        }
                    },"",null);
                } else {
                    // The address bar text is refreshed on every successful build, before the list
                    // is bound.
                    Component temComponent = activity.buyEngine.getComponentByTag(ComponentTag.ADDRESS, null);
                    if (temComponent != null) {
                        AddressComponent addressComponent = (AddressComponent)temComponent;
                        setAddressTip(addressComponent);
                    }
                    dataSource = components;
                    // 绑定ListView适配器
                    if (adapter == null) {
                        adapter = PurchaseViewInterceptor.getPurchaseAdapter(activity);
                        if (adapter == null) {
                            throw new RuntimeException("adapter is null");
                        }
                        adapter.setDataSource(dataSource);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.setDataSource(dataSource);
                        adapter.notifyDataSetChanged();
                    }
                    // This must follow the adapter update, because the index is read from the
                    // adapter's items.
                    addressComponentIndex = recordAddressComponentIndex();

                    viewFrame.reloadData();
                    // A visible float tip takes the bottom area: the address tip is hidden and the
                    // list gets 42dp of bottom padding. A missing float tip component, or one with
                    // HIDDEN status, clears the flag and the padding.
                    if (viewFrame.getFloatTipsComponent() != null
                            && viewFrame.getFloatTipsComponent().getStatus() != ComponentStatus.HIDDEN) {
                        isFloatTipShow = true;
                        llAddressTip.setVisibility(View.GONE);
                        listView.setPadding(0, 0, 0, dp2px(activity, 42));
                    } else {
                        isFloatTipShow = false;
                        listView.setPadding(0, 0, 0, 0);
                        if (isAddressTipShow) {
                            llAddressTip.setVisibility(View.VISIBLE);
                        }
                    }

                    // 设置联动的代理
                    BuyEngine buyEngine = activity.buyEngine;
                    // The delegate is registered only after the list is bound, so linkage
                    // callbacks find adapter and dataSource already set.
                    buyEngine.setLinkageDelegate(PurchaseViewBuilder.this);
                    if (adjustOrderCallback != null) {
                        adjustOrderCallback.execute();
                        adjustOrderCallback = null;
                    }
                    ProfileWrapper.watchBuildOrderRefreshEnd();
                    ProfileWrapper.watchBuildOrderLoadEnd();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Requires a prior successful buildView, since the adapter is only created there; it redraws
     * the list rows and the auxiliary views from the current data.
     */
    public void reloadData() {
        adapter.notifyDataSetChanged();
        viewFrame.reloadData();
    }

    /**
     * With refreshStructure true, the component list is re-read from the engine's output,
     * reordered and handed to the adapter, and the address index is recomputed. With false, only
     * the existing rows are redrawn.
     */
    public void reloadData(boolean refreshStructure) {
        if (refreshStructure) {
            final BuyEngine buyEngine = activity.buyEngine;
            dataSource = buyEngine.getContext().getOutput();
            dataSource = reorderComponent(dataSource);
            adapter.setDataSource(dataSource);
            addressComponentIndex = recordAddressComponentIndex();
        }
        reloadData();
    }

    /**
     * All reordering goes through the injected rule setting, so the parse path and the structural
     * refresh produce the same order.
     */
    private List<Component> reorderComponent(List<Component> dataSource) {
        return ComponentRuleSetting.reorderComponent(activity, dataSource);
    }

    public void executeCreateOrder() {
        executeCreateOrder(null);
    }

    /**
     * Validation runs on the calling thread; a true result from checkCreateOrder means a toast was
     * shown and nothing is sent.
     */
    public void executeCreateOrder(final String trigger) {
        final BuyEngine engine = activity.buyEngine;
        if (!checkCreateOrder(engine)) {
            // This code dismisses the progress view itself only when no submit data is produced.
            viewFrame.showProgressView("buildOrder");
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    if (activity == null)
                        return null;
                    // 保存用户填写的手机号
                    PurchaseUtils.saveCellPhoneNum(activity, dataSource);
                    ProfileWrapper.watchCreateOrderGenerateStart();
                    // 准备创建订单的数据
                    final BuyEngine engine = activity.buyEngine;
                    // The engine packs the whole order into compressed submit data; a null result
                    // makes the main thread drop the progress view and send nothing.
                    String data = engine.generateFinalSubmitDataWithZip();
                    ProfileWrapper.watchCreateOrderGenerateEnd();
                    return data;
                }

                @Override
                protected void onPostExecute(String data) {
                    // A finished or finishing activity gets no request.
                    if (activity != null && !activity.isFinishing()) {
                        if (data == null) {
                            viewFrame.dismissProgressView();
                        } else {
                            ProfileWrapper.watchCreateOrderRequestStart();
                            String domain = activity.queryKey.getDomain();
                            String apiName = activity.queryKey.getCreateOrderApiName();
                            String version = activity.queryKey.getCreateOrderVersion();
                            Map<String, String> params = QueryParamsMaker.makeCreateOrderParams(activity, data);
                            // The listener is created once and cached on the activity, so later
                            // submits reuse it.
                            QueryListener listener = activity.createOrderListener;
                            if (listener == null) {
                                listener = new CreateOrderQueryListener(activity);
                                activity.createOrderListener = listener;
                            }
                            // The query client is fetched through get() on each submit; when get()
                            // yields null, no request is sent.
                            QueryClient queryClient = activity.createOrderQueryClient.get();
                            if (queryClient != null) {
                                queryClient.initQuery(activity, domain, apiName, version, params, listener).executeQuery();
                            }
                        }
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }

    @Override
    public void respondToLinkage(final LinkageNotification linkageNotification) {
        // REFRESH redraws or rebuilds the list, ORDER submits the order, and every other action
        // sends an adjust-order request for the component that triggered it.
        if (linkageNotification.getLinkageAction() == LinkageAction.REFRESH) {
            reloadData(linkageNotification.isRefreshStructure());
        } else if (linkageNotification.getLinkageAction() == LinkageAction.ORDER) {
            // An ORDER notification without a trigger component is ignored.
            if (linkageNotification.getTrigger() != null) {
                executeCreateOrder(linkageNotification.getTrigger().getTag());
            }
        } else {
            // The progress view is shown on the main thread before the background request starts.
            viewFrame.showProgressView("buildOrder");
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    // Unlike the create path, here both the request data and the query start run
                    // on the background thread.
                    final BuyEngine engine = activity.buyEngine;

                    Component source = linkageNotification.getTrigger();
                    // 准备调整订单的数据
                    String data = engine.generateAsyncRequestDataWithZip(source);
                    String domain = activity.queryKey.getDomain();
                    String apiName = activity.queryKey.getAdjustOrderApiName();
                    String version = activity.queryKey.getAdjustOrderVersion();
                    Map<String, String> queryParams = QueryParamsMaker.makeAdjustOrderParams(data);
                    QueryListener listener = activity.adjustOrderListener;
                    if (listener == null) {
                        listener = new AdjustOrderQueryListener(activity);
                        activity.adjustOrderListener = listener;
                    }
                    ((AdjustOrderQueryListener)listener).setAdjustComponent(source);
                    QueryClient queryClient = activity.adjustOrderQueryClient.get();
                    queryClient.initQuery(activity, domain, apiName, version, queryParams, listener).executeQuery();
                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Reads the bar's actual visibility instead of the isAddressTipShow field; buildView can hide
     * the bar without clearing the field.
     */
    public boolean isAddressTipShow() {
        return llAddressTip.getVisibility() == View.VISIBLE;
    }

    /**
     * Besides showing the bar, this reports the exposure to the profile wrapper and marks the bar
     * as wanted, so a later rebuild without float tips restores it.
     */
    public void showAddressTip() {
        llAddressTip.setVisibility(View.VISIBLE);
        isAddressTipShow = true;
        ProfileWrapper.addressFloatTipHasBeenShow();
    }

    public void hideAddressTip() {
        llAddressTip.setVisibility(View.GONE);
        isAddressTipShow = false;
    }

    /**
     * Builds a label followed by country, province, city, area, town and detail, joined without
     * separators and skipping null parts; with province "P", city "C" and detail "D", the text is
     * the label then "PCD". When no option is selected, the previous text stays.
     */
    public void setAddressTip(AddressComponent addressComponent) {
        StringBuilder stringBuilder = new StringBuilder();
        AddressOption selectedOption = addressComponent.getSelectedOption();

        if (selectedOption != null) {
            AddressOption option = selectedOption;
            String countryName = option.getCountryName();
            String provinceName = option.getProvinceName();
            String city = option.getCityName();
            String areaName = option.getAreaName();
            String townName = option.getTownName();
            String addressDetail = option.getAddressDetail();
            // 拼接收货地址
            stringBuilder.append("收货地址：");
            if (countryName != null) {
                stringBuilder.append(countryName);
            }
            if (provinceName != null) {
                stringBuilder.append(provinceName);
            }
            if (city != null) {
                stringBuilder.append(city);
            }
            if (areaName != null) {
                stringBuilder.append(areaName);
            }
            if (townName != null) {
                stringBuilder.append(townName);
            }
            if (addressDetail != null) {
                stringBuilder.append(addressDetail);
            }

            addressTip.setText(stringBuilder.toString());
        }
    }

    /**
     * Shows or hides the address bar as the address row leaves or returns to the top of the list.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {

        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Hides the bar when the address row is again the first visible row; with the address
            // at position 2, scrolling back until row 2 is first hides it.
            if (firstVisibleItem == addressComponentIndex && isAddressTipShow()) {
                hideAddressTip();
            } else if (!isAddressTipShow() && addressComponentIndex >= 0 && firstVisibleItem > addressComponentIndex) {
                if (!isFloatTipShow) {
                    showAddressTip();
                }
            }
        }
    };

    /**
     * Linear scan of the adapter; returns the position of the first address component, or -1 when
     * the adapter is missing or holds none.
     */
    private int recordAddressComponentIndex() {
        int index = -1;
        if (adapter != null) {
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                Component component = (Component)adapter.getItem(i);
                if (component instanceof AddressComponent) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    private int dp2px(Context context, int dpVal) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Uses density, so the result ignores the font scale. With a density of 3.0,
        // 42dp gives 126.5, which truncates to 126px.
        int val = (int) (dpVal * dm.density + 0.5);
        return val;
    }

    /**
     * One-shot: passes args to the stored component and then forgets it, so a second call does
     * nothing until setBridgeComponent stores another.
     */
    public void setBridgeInfo(String args) {
        if (bridgeComponent != null) {
            bridgeComponent.setInfo(args);
            bridgeComponent = null;
        }
    }

    public void setBridgeComponent(BridgeComponent component) {
        bridgeComponent = component;
    }

    public void showHelpPayerExprose() {
        ProfileWrapper.showHelpPayersExposure();
    }

    //dm method
    public boolean checkCreateOrder(BuyEngine engine) {

        // Returns true to stop the order, after a toast for the first problem found, and false
        // when all checks pass. Checks run in order: ticket buyers, then delivery way, then terms;
        // a component that is missing or of another type is skipped.
        boolean isStop = false;
        Component  mTicketBuyerComponent = engine.getComponentByTag(ComponentTag.DM_TICKET_BUYER,null);
        Component  mDeliveryComponent = engine.getComponentByTag(ComponentTag.DM_DELIVERWAY,null);
        Component  mTermComponent = engine.getComponentByTag(ComponentTag.DM_TERM,null);

        if(mTicketBuyerComponent!=null&&mTicketBuyerComponent instanceof DmTicketBuyerComponent) {
            DmTicketBuyerComponent mDmTicketBuyerComponent = (DmTicketBuyerComponent) mTicketBuyerComponent;
            if (mDmTicketBuyerComponent != null) {
                // Counts purchasers marked as used. When buyTotal is positive, zero used asks for
                // a buyer, and fewer than buyTotal reports the shortfall: 3 needed and 1 used
                // reports 2. More used than needed passes.
                int purhuserCount = 0;
                List<DmPurchaserBean> list = mDmTicketBuyerComponent.getPurchaserList();
                int total = StringUtil.getListSize(list);
                for (int i = 0; i < total; i++) {
                    DmPurchaserBean bean = list.get(i);
                    if (bean.isUsed) {
                        purhuserCount += 1;
                    }
                }
                int buyTotal = mDmTicketBuyerComponent.getBuyerTotalNum();
                if (buyTotal > 0) {
                    if (purhuserCount <= 0) {
                        ToastUtil.showShort("请选择观演人");
                        return true;
                    } else if (purhuserCount < buyTotal) {
                        int left = buyTotal - purhuserCount;
                        ToastUtil.showShort("还需要添加" + (left) + "位观演人");
                        return true;
                    }
                }
            } else {
                return true;
            }
        }
        if(mDeliveryComponent!=null&&mDeliveryComponent instanceof DmDeliveryWayComponent){
            DmDeliveryWayComponent mDmDeliveryWayComponent = (DmDeliveryWayComponent)mDeliveryComponent;
            if(mDmDeliveryWayComponent!=null){
                // Only the first bean whose isDefault equals "true", ignoring case, is validated;
                // null entries are skipped, and with no such bean the delivery check passes.
                List<DmDeliveryWayBean> mList = mDmDeliveryWayComponent.getDmDeliveryWayList();
                for(DmDeliveryWayBean defaultBean:mList){
                    if(defaultBean==null){
                        continue;
                    }
                    if("true".equalsIgnoreCase(defaultBean.isDefault)){
                        // Each displayed field must hold a value that is non-blank after trimming.
                        // Valid contact and phone values are written to shared preferences as they
                        // pass, so they stay saved even if a later check stops the order.
                        if (defaultBean.getDmContact() != null
                                && defaultBean.getDmContact().isDisplay != null
                                && defaultBean.getDmContact().isDisplay) {
                            if(defaultBean.getDmContact().value==null){
                                ToastUtil.showShort("请输入联系人姓名");
                                return true;
                            }
                            if (TextUtils.isEmpty(defaultBean.getDmContact().value.trim())) {
                                ToastUtil.showShort("请输入联系人姓名");
                                return true;
                            }else{
                                DamaiShareperfence.setPurchaserName(defaultBean.getDmContact().value);
                            }
                        }
                        if (defaultBean.getDmPhone() != null
                                && defaultBean.getDmPhone().isDisplay != null
                                && defaultBean.getDmPhone().isDisplay) {
                            if(defaultBean.getDmPhone().value==null){
                                ToastUtil.showShort("请输入正确的手机号");
                                return true;
                            }
                            if (TextUtils.isEmpty(defaultBean.getDmPhone().value.trim())) {
                                ToastUtil.showShort("请输入正确的手机号");
                                return true;
                            }else{
                                DamaiShareperfence.setPurchaserPhone(defaultBean.getDmPhone().value);
                            }
                            // The area code is checked after the phone number has been saved; an
                            // empty code stops the order but leaves the number stored.
                            if(TextUtils.isEmpty(defaultBean.getDmPhone().getSelectCode())){
                                ToastUtil.showShort("请选择区号");
                                return true;
                            }else{
                                DamaiShareperfence.setPurchaserPhoneCode(defaultBean.getDmPhone().getSelectCode());
                            }
                        }
                        // Email and shipping address are checked only when displayed, and unlike
                        // contact and phone they are not saved.
                        DmDeliveryWayBean.DmEmailBean mDmEmailBean = defaultBean.getDmEmail();
                        if (mDmEmailBean != null
                                && mDmEmailBean.isDisplay != null
                                && mDmEmailBean.isDisplay) {
                            if(mDmEmailBean.getValue()==null||TextUtils.isEmpty(mDmEmailBean.getValue().trim())){
                                ToastUtil.showShort("请输入邮箱地址");
                                return true;
                            }
                        }
                        DmDeliveryWayBean.DmShippingAddressBean mDmShippingAddressBean = defaultBean.getDmShippingAddress();
                        if(mDmShippingAddressBean!=null
                                &&mDmShippingAddressBean.isDisplay !=null
                                &&mDmShippingAddressBean.isDisplay){
                            if(defaultBean.getDmShippingAddress().addressDetail==null || TextUtils.isEmpty(mDmShippingAddressBean.addressDetail.trim())){
                                ToastUtil.showShort("请输入收货地址和联系方式");
                                return true;
                            }
                        }
                        break;
                    }
                }
            }else{
                return true;
            }
        }
        // The terms must be agreed; this is the last check before the order may proceed.
        if(mTermComponent!=null&&mTermComponent instanceof DmTermComponent){
            if(!((DmTermComponent)mTermComponent).isAgree){
                ToastUtil.showShort("请先同意协议");
                return true;
            }
        }

        return isStop;
    }
}
