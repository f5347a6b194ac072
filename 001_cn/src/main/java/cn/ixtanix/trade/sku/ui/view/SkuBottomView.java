package cn.ixtanix.trade.sku.ui.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.trade.sku.bean.PerformBean;
import cn.ixtanix.trade.sku.bean.PriceBean;
import cn.ixtanix.trade.sku.bean.SkuBottomInfo;
import cn.ixtanix.trade.sku.widget.VerticalScrollView;

import java.text.DecimalFormat;

/**
 * The sku sheet's bottom bar: the next step's hint, the ticket count (within the session's and
 * the price's limits), the price to pay and the button whose action SkuBottomInfo.buyStatus gives.
 * The sheet overrides the three callbacks.
 */
public class SkuBottomView {

    private final View rootView;
    private final boolean isPreview;
    private final VerticalScrollView scrollView;
    private final TextView performTipView;
    private final View numLayout;
    private final TextView maxNumView;
    private final TextView numView;
    private final View amountLayout;
    private final TextView priceView;
    private final TextView originalPriceView;
    private final TextView priceTipView;
    private final TextView selectTipView;
    private final TextView unpaidTipView;
    private final TextView buyButton;
    private final View closeButton;
    private SkuBottomInfo info;
    private int quantity = 1;

    public SkuBottomView(View rootView, boolean isPreview, VerticalScrollView scrollView) {
        this.rootView = rootView;
        this.isPreview = isPreview;
        this.scrollView = scrollView;
        performTipView = rootView.findViewById(R.id.tv_select_perform_tip);
        numLayout = rootView.findViewById(R.id.layout_bottom_num);
        maxNumView = rootView.findViewById(R.id.tv_maxnum);
        numView = rootView.findViewById(R.id.buynow_num);
        amountLayout = rootView.findViewById(R.id.layout_amount);
        priceView = rootView.findViewById(R.id.tv_price);
        originalPriceView = rootView.findViewById(R.id.tv_original_price);
        priceTipView = rootView.findViewById(R.id.tv_price_tip);
        selectTipView = rootView.findViewById(R.id.tv_select_tip);
        unpaidTipView = rootView.findViewById(R.id.tv_unpaid_tip);
        buyButton = rootView.findViewById(R.id.btn_buy);
        closeButton = rootView.findViewById(R.id.tv_bottom_close);
        rootView.findViewById(R.id.buynow_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeQuantity(quantity - 1);
            }
        });
        rootView.findViewById(R.id.buynow_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeQuantity(quantity + 1);
            }
        });
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBottomButtonClick();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });
    }

    public void onQuantityChanged(int quantity) {
    }

    public void onCloseClick() {
    }

    public void onBottomButtonClick() {
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Shows info; a new selection (newSelection) starts the count again at one, a calculated price
     * keeps it.
     */
    public void bindBottom(SkuBottomInfo info, PerformBean perform, PriceBean price, long itemId, boolean newSelection, String bottomTip) {
        this.info = info;
        if (info == null) {
            rootView.setVisibility(View.GONE);
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        if (newSelection) {
            quantity = 1;
        }
        showText(performTipView, info.selectPerformTip);
        showText(selectTipView, info.selectTip);
        showText(priceTipView, info.priceTip);
        showText(unpaidTipView, bottomTip);
        numLayout.setVisibility(info.isShowOneLine && price != null ? View.VISIBLE : View.GONE);
        maxNumView.setText(info.maxByNumTip);
        numView.setText(String.valueOf(quantity));
        amountLayout.setVisibility(info.isShowOnlyBtn ? View.GONE : View.VISIBLE);
        closeButton.setVisibility(info.isShowOnlyBtn ? View.VISIBLE : View.GONE);
        if (price != null && info.isShowOneLine) {
            double total = info.allPrice > 0 ? info.allPrice : info.price * quantity;
            priceView.setText("¥" + format(total));
            boolean reduced = info.promotionAmount > 0 && info.originalPrice * quantity > total;
            showText(originalPriceView, reduced ? "¥" + format(info.originalPrice * quantity) : null);
        } else {
            priceView.setText("");
            originalPriceView.setVisibility(View.GONE);
        }
        buyButton.setText(TextUtils.isEmpty(info.btn) ? "确定" : info.btn);
        boolean buyable = !isPreview && !info.isShowMengceng && info.buyStatus != 0;
        buyButton.setEnabled(buyable);
        scrollView.setAlpha(info.isShowMengceng ? 0.4f : 1f);
    }

    private void changeQuantity(int next) {
        if (info == null || next < 1 || next > info.maxTicketNum || next == quantity) {
            return;
        }
        quantity = next;
        numView.setText(String.valueOf(quantity));
        onQuantityChanged(quantity);
    }

    private static void showText(TextView view, String text) {
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }

    private static String format(double amount) {
        return new DecimalFormat("0.##").format(amount);
    }
}
