/*
 * Renders the order page's bottom bar from a BottomSyntheticComponent: confirm button, help-pay
 * button, total price and an optional price description. inflateContentView inflates the layout
 * and wires the listeners through initView. bindData splits the bound composite and updates each
 * widget in turn. A confirm click calls activity.viewBuilder.executeCreateOrder. A help-pay click
 * either creates the order for a single payer or opens payer selection when there are several.
 */
package com.taobao.tao.purchase.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;

import com.taobao.android.purchase.protocol.event.PurchaseEvent;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventCenterCluster;
import com.taobao.tao.purchase.model.BottomSyntheticComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.co.ComponentStatus;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.HelpShoppingSubmitOrderComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.RealPayComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.SubmitOrderComponent;

public class BottomViewHolder extends FixedViewHolder {

    /**
     * Widget references set in initView; tvPriceDesc is looked up lazily on first need in
     * updatePriceDesc.
     */
    protected Button btnConfirm;
    protected Button btnHelpShopping;
    protected TextView tvTotalPrice;
    protected TextView tvPriceDesc;

    public BottomViewHolder(Context context) {
        super(context);
    }

    @Override
    protected View inflateContentView() {
        View contentView = View.inflate(context, R.layout.purchase_bottom_bar, parent);
        initView(contentView);
        return contentView;
    }

    /**
     * Must run on the freshly inflated layout. btnConfirm and btnHelpShopping are dereferenced
     * immediately, so both ids must exist in it.
     */
    protected void initView(View view){
        btnConfirm =(Button) view.findViewById(R.id.btn_confirm);
        tvTotalPrice = (TextView) view.findViewById(R.id.tv_total_price);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.viewBuilder.executeCreateOrder();
            }
        });
        btnHelpShopping =(Button) view.findViewById(R.id.btn_help_shopping);
        btnHelpShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The inherited component field is read at click time, so the click acts on
                // whatever composite was bound most recently.
                BottomSyntheticComponent bottomSyntheticComponent = (BottomSyntheticComponent) component;
                if (bottomSyntheticComponent.helpShoppingSubmitOrderComponent != null) {
                    // A null or empty payer list makes the click do nothing.
                    if (bottomSyntheticComponent.helpShoppingSubmitOrderComponent.getHelpShoppingPayers() != null && bottomSyntheticComponent.helpShoppingSubmitOrderComponent.getHelpShoppingPayers().size() > 0) {
                        if(bottomSyntheticComponent.helpShoppingSubmitOrderComponent.getHelpShoppingPayers().size() == 1){
                            // With exactly one payer, that payer's userId is set as the agency
                            // payer before the order is created with the help-shopping component's
                            // tag.
                            bottomSyntheticComponent.helpShoppingSubmitOrderComponent.setAgencyPayUserId(bottomSyntheticComponent.helpShoppingSubmitOrderComponent.getHelpShoppingPayers().get(0).userId);
                            activity.viewBuilder.executeCreateOrder(bottomSyntheticComponent.helpShoppingSubmitOrderComponent.getTag());
                        }else {
                            // With two or more payers, the payer choice is shown and a
                            // PurchaseEvent carrying the help-shopping component and event id
                            // 10029 is posted to the context's EventCenter.
                            activity.viewBuilder.showHelpPayerExprose();
                            EventCenter eventCenter = EventCenterCluster.getInstance(context);
                            eventCenter.postEvent(new PurchaseEvent(context,bottomSyntheticComponent.helpShoppingSubmitOrderComponent, 10029));
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void bindData() {
        // The inherited component field must hold a BottomSyntheticComponent, or this cast throws
        // ClassCastException.
        BottomSyntheticComponent bottomSyntheticComponent = (BottomSyntheticComponent) component;
        SubmitOrderComponent goOrder = bottomSyntheticComponent.submitOrderComponent;
        updateConfirmButton(goOrder);
        updateHelpPayButton(bottomSyntheticComponent.helpShoppingSubmitOrderComponent);
        // The submit-order component is passed too, because its currency symbol is the fallback
        // when there is no real-pay component.
        updateTotalPrice(bottomSyntheticComponent.realPayComponent, goOrder);
        updatePriceDesc(bottomSyntheticComponent.realPayComponent);
    }

    /**
     * The button is shown only when payers exist. Status then decides the state: DISABLE keeps it
     * visible but inert, NORMAL enables it, HIDDEN removes it with GONE, and any other status
     * leaves enabled and clickable as they were.
     */
    protected void updateHelpPayButton(HelpShoppingSubmitOrderComponent component) {
        if (component != null && component.getHelpShoppingPayers() != null && component.getHelpShoppingPayers().size() != 0) {
            btnHelpShopping.setVisibility(View.VISIBLE);
            ComponentStatus status = component.getStatus();

            if (status == ComponentStatus.DISABLE) {
                btnHelpShopping.setEnabled(false);
                btnHelpShopping.setClickable(false);
            } else if (status == ComponentStatus.NORMAL) {
                btnHelpShopping.setEnabled(true);
                btnHelpShopping.setClickable(true);
            } else if (status == ComponentStatus.HIDDEN) {
                btnHelpShopping.setEnabled(false);
                btnHelpShopping.setClickable(false);
                btnHelpShopping.setVisibility(View.GONE);
            }
            String submitTitle = component.getSubmitTitle();
            // A null or empty title falls back to the built-in label.
            btnHelpShopping.setText(TextUtils.isEmpty(submitTitle) ? "帮我付" : submitTitle);
        } else {
            btnHelpShopping.setVisibility(View.GONE);
        }
    }

    protected void updateConfirmButton(Component component) {
        // Visibility is reset first, so a button hidden by an earlier HIDDEN bind reappears unless
        // this bind hides it again.
        btnConfirm.setVisibility(View.VISIBLE);
        // No submit-order component leaves the button visible but disabled, with its previous
        // text.
        if (component == null) {
            btnConfirm.setEnabled(false);
            btnConfirm.setClickable(false);
        } else {
            ComponentStatus status = component.getStatus();
            if (status == ComponentStatus.DISABLE) {
                btnConfirm.setEnabled(false);
                btnConfirm.setClickable(false);
            } else if (status == ComponentStatus.NORMAL) {
                btnConfirm.setEnabled(true);
                btnConfirm.setClickable(true);
            } else if (status == ComponentStatus.HIDDEN) {
                btnConfirm.setEnabled(false);
                btnConfirm.setClickable(false);
                // INVISIBLE here, unlike GONE for the help-pay button, so the confirm button keeps
                // its space in the layout.
                btnConfirm.setVisibility(View.INVISIBLE);
            }

            // Callers must pass a SubmitOrderComponent; any other Component subtype throws
            // ClassCastException here.
            SubmitOrderComponent goOrderComponent = (SubmitOrderComponent) component;
            String submitTitle = goOrderComponent.getSubmitTitle();
            // Only null falls back to the default label; an empty title is shown as empty text.
            btnConfirm.setText(submitTitle == null ? "确认" : submitTitle);
        }
    }


    /**
     * Example: no real-pay component and a submit-order symbol "¥" gives "¥0.00". A real-pay price
     * "12.50" with symbol "¥" gives "¥12.50". If both components are null, the text is left
     * unchanged.
     */
    private void updateTotalPrice(RealPayComponent component, SubmitOrderComponent goOrderComponent) {

        if (component == null) {
            if (goOrderComponent != null) {
                tvTotalPrice.setText(goOrderComponent.getCurrencySymbol() + "0.00");
            }
        } else {
            String price = component.getPrice();
            // A null or empty price is shown as zero with the real-pay component's own symbol.
            if (price == null || price.isEmpty()) {
                price = "0.00";
            }

            price = component.getCurrencySymbol() + price;
            tvTotalPrice.setText(price);
        }
    }

    /**
     * With a description, the description text is shown and the total price loses vertical
     * centering and gets a 6dp top margin. At density 3.0 that margin is 18px. Without a
     * description, centering is restored and the description view is hidden if it was ever looked
     * up.
     */
    private void updatePriceDesc(RealPayComponent component) {
        if (component != null && !TextUtils.isEmpty(component.getPriceDesc())) {
            if (tvPriceDesc == null) {
                // Uses the holder's inherited view field, so this requires that the holder's view
                // has already been made.
                tvPriceDesc = (TextView) view.findViewById(R.id.tv_price_desc);
            }

            tvPriceDesc.setVisibility(View.VISIBLE);
            tvPriceDesc.setText(component.getPriceDesc());

            ViewGroup.LayoutParams priceParams = tvTotalPrice.getLayoutParams();
            if (priceParams != null && priceParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) priceParams).removeRule(RelativeLayout.CENTER_VERTICAL);
                ((RelativeLayout.LayoutParams) priceParams).topMargin = (int) (6 * context.getResources().getDisplayMetrics().density);
            }
        } else {
            ViewGroup.LayoutParams priceParams = tvTotalPrice.getLayoutParams();
            if (priceParams != null && priceParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) priceParams).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            }
            // tvPriceDesc stays null until a description has been shown once, so there may be
            // nothing to hide.
            if (tvPriceDesc != null) {
                tvPriceDesc.setVisibility(View.GONE);
            }
        }
    }

}
