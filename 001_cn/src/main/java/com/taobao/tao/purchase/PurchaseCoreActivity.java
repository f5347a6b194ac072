package com.taobao.tao.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.purchase.view.activity.DmPurchaseBaseActivity;
import cn.ixtanix.purchase.view.event.DmSelectPurchaserSubscriber;

import com.taobao.android.purchase.kit.event.ShipDatePickerSubscriber;
import com.taobao.android.purchase.kit.event.SingleSelectSubscriber;
import com.taobao.android.purchase.kit.event.TownRemindUpdateSubscriber;
import com.taobao.android.purchase.kit.event.VerificationCodeSubscriber;
import com.taobao.android.purchase.protocol.inject.definition.NavigateProtocol;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventCenterCluster;
import com.taobao.tao.purchase.definition.QueryClient;
import com.taobao.tao.purchase.event.CheckCascadeSubscriber;
import com.taobao.tao.purchase.event.EstablishBridgeSubscriber;
import com.taobao.tao.purchase.event.SelectAddressSubscriber;
import com.taobao.tao.purchase.inject.ExternalInject;
import com.taobao.tao.purchase.inject.InjectEngine;
import com.taobao.tao.purchase.inject.Lazy;
import com.taobao.tao.purchase.network.BuildOrderQueryListener;
import com.taobao.tao.purchase.network.QueryKey;
import com.taobao.tao.purchase.network.QueryListener;
import com.taobao.tao.purchase.network.QueryParamsMaker;
import com.taobao.tao.purchase.provider.ComponentRuleProvider;
import com.taobao.tao.purchase.provider.MiscProvider;
import com.taobao.tao.purchase.provider.NavigateProvider;
import com.taobao.tao.purchase.provider.ProfileProvider;
import com.taobao.tao.purchase.provider.QueryProvider;
import com.taobao.tao.purchase.provider.ViewProvider;
import com.taobao.tao.purchase.ui.PurchaseViewBuilder;
import com.taobao.tao.purchase.ui.holder.ProgressViewHolder;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

import java.util.Map;

/**
 * The order confirm page of the purchase kit: builds the order from the intent's buy parameters
 * (QueryParamsMaker), shows its components as rows through the app's providers, adjusts it when
 * a row asks the server again, and creates it from the bottom bar.
 */
public class PurchaseCoreActivity extends DmPurchaseBaseActivity {

    /** Event ids of the page's rows (fields "eventId" of a component). */
    public static final int EVENT_SELECT_ADDRESS = 10001;
    public static final int EVENT_ESTABLISH_BRIDGE = 10002;
    public static final int EVENT_CHECK_CASCADE = 10003;
    public static final int EVENT_VERIFICATION_CODE = 10004;
    public static final int EVENT_TOWN_REMIND_UPDATE = 10005;
    public static final int EVENT_SELECT_PURCHASER = 10006;
    public static final int EVENT_SINGLE_SELECT = 10007;
    public static final int EVENT_SHIP_DATE_PICKER = 10008;

    static {
        InjectEngine.register(ViewProvider.class);
        InjectEngine.register(ComponentRuleProvider.class);
        InjectEngine.register(ProfileProvider.class);
        InjectEngine.register(MiscProvider.class);
        InjectEngine.register(NavigateProvider.class);
        InjectEngine.register(QueryProvider.class);
    }

    public BuyEngine buyEngine;
    public PurchaseViewBuilder viewBuilder;
    public QueryKey queryKey;
    public QueryListener createOrderListener;
    public QueryListener adjustOrderListener;

    @ExternalInject
    public Lazy<QueryClient> buildOrderQueryClient;
    @ExternalInject
    public Lazy<QueryClient> adjustOrderQueryClient;
    @ExternalInject
    public Lazy<QueryClient> createOrderQueryClient;
    @ExternalInject
    public Lazy<NavigateProtocol> navigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_core_activity);
        InjectEngine.inject(this);
        EventCenter eventCenter = EventCenterCluster.getInstance(this);
        eventCenter.register(EVENT_SELECT_ADDRESS, new SelectAddressSubscriber());
        eventCenter.register(EVENT_ESTABLISH_BRIDGE, new EstablishBridgeSubscriber());
        eventCenter.register(EVENT_CHECK_CASCADE, new CheckCascadeSubscriber());
        eventCenter.register(EVENT_VERIFICATION_CODE, new VerificationCodeSubscriber());
        eventCenter.register(EVENT_TOWN_REMIND_UPDATE, new TownRemindUpdateSubscriber());
        eventCenter.register(EVENT_SELECT_PURCHASER, new DmSelectPurchaserSubscriber());
        eventCenter.register(EVENT_SINGLE_SELECT, new SingleSelectSubscriber());
        eventCenter.register(EVENT_SHIP_DATE_PICKER, new ShipDatePickerSubscriber());

        buyEngine = new BuyEngine();
        Map<String, String> params = QueryParamsMaker.makeBuildOrderParams(getIntent());
        queryKey = new QueryKey(params, buyEngine);
        viewBuilder = new PurchaseViewBuilder(this);
        viewBuilder.viewFrame.showProgressView(ProgressViewHolder.SOURCE_BUILD);
        QueryClient queryClient = buildOrderQueryClient.get();
        if (queryClient != null) {
            queryClient.initQuery(this, queryKey.getDomain(), queryKey.getBuildOrderApiName(),
                    queryKey.getBuildOrderVersion(), params, new BuildOrderQueryListener(this)).executeQuery();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A buyer (36) or an address (37) added from a row: the order is built again with it.
        if (resultCode == RESULT_OK && (requestCode == 36 || requestCode == 37) && buildOrderQueryClient.get() != null) {
            viewBuilder.viewFrame.showProgressView(ProgressViewHolder.SOURCE_BUILD);
            buildOrderQueryClient.get().executeQuery();
        }
        if (navigator.get() != null) {
            navigator.get().onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        EventCenterCluster.destroy(this);
        super.onDestroy();
    }

    public void onBackClicked(View view) {
        finish();
    }

    /** The orders that wait for payment: the order list. */
    public void gotoWaitToPayOrderList() {
        DMNav.from(this).toUri(NavUri.page("order"));
        finish();
    }

    /** Whether a queued order shows the native queue dialog instead of the weex page; it never does. */
    public boolean isQueueDowngrade() {
        return false;
    }

    /** Whether the instalment picker's panel is open; this page opens none. */
    public boolean isInstallmentPickerPanelShown() {
        return false;
    }
}
