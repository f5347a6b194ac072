/*
 * Builds the fixed, non-list regions of the purchase page (action bar, Dm bottom bar, progress
 * overlay, float tips, help-shopping tips and Dm error layout) and feeds them data from a
 * BuyEngine. The constructor creates each holder, assigns it a container id and makes its view.
 * populateComponents then pulls components out of the engine by tag or type and groups them into
 * two composite bottom components. reloadData binds those stored fields to the holders.
 * populateComponents must therefore run before reloadData. If it has not, the float tips and Dm
 * bottom holders receive null and the help-shopping tips are skipped.
 */
package com.taobao.tao.purchase.ui;

import android.content.Context;

import cn.ixtanix.R;
import cn.ixtanix.purchase.utils.DmRequestErrorUtils;
import cn.ixtanix.purchase.view.component.DmBottomComponent;
import cn.ixtanix.purchase.view.component.DmOrderPayComponent;
import cn.ixtanix.purchase.view.component.DmPayDetailComponent;
import cn.ixtanix.purchase.view.component.DmSubmitOrderComponent;
import cn.ixtanix.purchase.view.component.DmTermComponent;
import cn.ixtanix.purchase.view.holder.DmBottomViewHolder;
import cn.ixtanix.purchase.view.holder.DmErrorViewHolder;

import com.taobao.tao.purchase.model.BottomSyntheticComponent;
import com.taobao.tao.purchase.ui.holder.ActionBarViewHolder;
import com.taobao.tao.purchase.ui.holder.FloatTipsViewHolder;
import com.taobao.tao.purchase.ui.holder.HelpShoppingTipsViewHolder;
import com.taobao.tao.purchase.ui.holder.ProgressViewHolder;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.co.ComponentTag;
import com.taobao.wireless.trade.mbuy.sdk.co.ComponentType;
import com.taobao.wireless.trade.mbuy.sdk.co.basic.FloatTipsComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.HelpShoppingSubmitOrderComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.RealPayComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.SubmitOrderComponent;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

public class PurchaseViewFrame {

    /**
     * One holder per fixed region, each assigned once in the constructor.
     */
    private ActionBarViewHolder actionBarViewHolder;
    private DmBottomViewHolder dmBottomViewHolder;
    private ProgressViewHolder progressViewHolder;
    private FloatTipsViewHolder floatTipsViewHolder;
    private HelpShoppingTipsViewHolder helpShoppingTipsViewHolder;
    private DmErrorViewHolder dmErrorViewHolder;

    /**
     * Filled by populateComponents and read by reloadData and getFloatTipsComponent; null until
     * populateComponents has run.
     */
    private FloatTipsComponent floatTipsComponent;
    private BottomSyntheticComponent bottomSyntheticComponent;
    private DmBottomComponent dmBottomComponent;

    public PurchaseViewFrame(Context context){
        // The integer selects which holder MiscViewFactory builds. Each cast must match the class
        // the factory returns for that number, or construction fails with ClassCastException.
        actionBarViewHolder = (ActionBarViewHolder) MiscViewFactory.make(context, 1);
        dmBottomViewHolder = (DmBottomViewHolder) MiscViewFactory.make(context, 5);
        floatTipsViewHolder = (FloatTipsViewHolder) MiscViewFactory.make(context, 0);
        progressViewHolder = (ProgressViewHolder) MiscViewFactory.make(context, 3);
        helpShoppingTipsViewHolder = (HelpShoppingTipsViewHolder) MiscViewFactory.make(context, 4);
        dmErrorViewHolder = (DmErrorViewHolder) MiscViewFactory.make(context, 6);

        // Every holder gets its container id before any makeView call. The holders'
        // inflateContentView methods inflate their layouts into their parent container.
        actionBarViewHolder.setParentContainer(R.id.rl_action_bar);
        dmBottomViewHolder.setParentContainer(R.id.rl_bottom_bar);
        progressViewHolder.setParentContainer(R.id.rl_progress);
        floatTipsViewHolder.setParentContainer(R.id.rl_float_tips);
        helpShoppingTipsViewHolder.setParentContainer(R.id.rl_help_shopping_tips);
        dmErrorViewHolder.setParentContainer(R.id.layout_error);

        // makeView is given null, so each region is built without data; components arrive later
        // through reloadData.
        actionBarViewHolder.makeView(null);
        progressViewHolder.makeView(null);
        floatTipsViewHolder.makeView(null);
        helpShoppingTipsViewHolder.makeView(null);
        dmBottomViewHolder.makeView(null);
        dmErrorViewHolder.makeView(null);
    }

    //初始化component
    public void populateComponents(BuyEngine buyEngine) {
        // The second argument is null for every tag lookup here. Each result is then checked with
        // instanceof, so a missing or differently typed component leaves the slot null instead of
        // throwing.
        Component submitOrder = buyEngine.getComponentByTag(ComponentTag.SUBMIT_ORDER, null);
        Component realPayComponent = buyEngine.getComponentByTag(ComponentTag.REAL_PAY, null);
        Component helpShoppingSubmitOrderComponent = buyEngine.getComponentByTag(ComponentTag.HELP_SHOPPING_SUBMIT, null);

        // A new composite is created on each call, so calling again replaces all earlier
        // components rather than merging with them.
        bottomSyntheticComponent = new BottomSyntheticComponent();
        bottomSyntheticComponent.submitOrderComponent = (submitOrder instanceof SubmitOrderComponent) ? (SubmitOrderComponent) submitOrder : null;
        bottomSyntheticComponent.realPayComponent = (realPayComponent instanceof RealPayComponent) ? (RealPayComponent) realPayComponent : null;
        bottomSyntheticComponent.helpShoppingSubmitOrderComponent = (helpShoppingSubmitOrderComponent instanceof HelpShoppingSubmitOrderComponent) ? (HelpShoppingSubmitOrderComponent) helpShoppingSubmitOrderComponent : null;

        // Unlike the tag lookups, this is a plain cast. A null result is stored as null, but a
        // component of another type would throw ClassCastException.
        floatTipsComponent = (FloatTipsComponent) buyEngine.getComponentByType(ComponentType.FLOATTIPS);

        // Same pattern for the Dm bottom bar: four tagged components are grouped into one
        // DmBottomComponent, each null when absent or of another type.
        dmBottomComponent = new DmBottomComponent();
        Component dmTermComponent = buyEngine.getComponentByTag(ComponentTag.DM_TERM, null);
        Component dmOrderPayComponent = buyEngine.getComponentByTag(ComponentTag.DM_ORDER_PAY, null);
        Component dmPayDetailComponent = buyEngine.getComponentByTag(ComponentTag.DM_PAY_DETAIL, null);
        Component dmSubmitOrderComponent = buyEngine.getComponentByTag(ComponentTag.DM_SUBMIT_ORDER, null);

        dmBottomComponent.dmTermComponent = (dmTermComponent instanceof DmTermComponent) ? (DmTermComponent) dmTermComponent : null;
        dmBottomComponent.dmOrderPayComponent = (dmOrderPayComponent instanceof DmOrderPayComponent) ? (DmOrderPayComponent) dmOrderPayComponent : null;
        dmBottomComponent.dmPayDetailComponent = (dmPayDetailComponent instanceof DmPayDetailComponent) ? (DmPayDetailComponent) dmPayDetailComponent : null;
        dmBottomComponent.dmSubmitOrderComponent = (dmSubmitOrderComponent instanceof DmSubmitOrderComponent) ? (DmSubmitOrderComponent) dmSubmitOrderComponent : null;
    }

    //绑定component
    public void reloadData() {
        // Float tips are bound even when the component is null; FloatTipsViewHolder hides its
        // container in that case.
        floatTipsViewHolder.bindData(floatTipsComponent);
        if (bottomSyntheticComponent != null) {
            // Only the help-shopping member of the composite goes to the tips holder; the
            // submit-order and real-pay members are not bound here.
            helpShoppingTipsViewHolder.bindData(bottomSyntheticComponent.helpShoppingSubmitOrderComponent);
        }
        if (dmBottomViewHolder != null) {
            // The whole DmBottomComponent goes to the bottom holder, whose own fields may each be
            // null.
            dmBottomViewHolder.bindData(dmBottomComponent);
        }
    }

    public void showProgressView(String source) {
        // The source string is passed on unchanged; ProgressViewHolder.show only makes its
        // container visible.
        progressViewHolder.show(source);
    }

    public void dismissProgressView(){
        progressViewHolder.dismiss();
    }

    public FloatTipsComponent getFloatTipsComponent() {
        // Returns whatever the latest populateComponents call stored, possibly null.
        return floatTipsComponent;
    }

    public void showDmErrorLayout(DmRequestErrorUtils.BizType bizType, int errorType , String errorCode , String errorMsg , String apiName) {
        // All error details go unchanged to the error holder, which decides how to render them.
        dmErrorViewHolder.show(bizType, errorType, errorCode, errorMsg, apiName);
    }

    public void hideDmErrorLayout(){
        dmErrorViewHolder.hide();
    }
}
