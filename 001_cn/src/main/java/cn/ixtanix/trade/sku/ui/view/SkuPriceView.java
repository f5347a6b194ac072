/*
 * Shows the ticket prices of one perform as chips in a flow layout, tracks the chosen PriceBean,
 * and turns that choice into bottom-bar state. bindPrices stores the bottom info and the perform,
 * then renderPrices rebuilds the chips, applies the preselection rules and promotion lines, and
 * ends by calling refreshBottom. refreshBottom runs again on every tap. It restyles all chips from
 * selectedPrice, fills the shared SkuBottomInfo according to salability and seat mode, reports the
 * choice and hands the info to the callback. Each chip's tag carries its PriceBean, which is how
 * refreshBottom and the click handler map views back to data.
 */
package cn.ixtanix.trade.sku.ui.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.trade.sku.bean.PerformBean;
import cn.ixtanix.trade.sku.bean.PriceBean;
import cn.ixtanix.trade.sku.bean.PricePromotionBean;
import cn.ixtanix.trade.sku.bean.SkuBottomInfo;
import cn.ixtanix.uikit.flowlayout.FlowLayout;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.common.util.ListUtil;
import tb.TrackBuilder;

public class SkuPriceView {
    public static transient IpChange $ipChange;
    private FlowLayout priceFlowLayout;
    private Context context;
    private TextView preferentialTipView;
    /**
     * Reset to null at the start of each render; refreshBottom does nothing while it is null.
     */
    private PriceBean selectedPrice;
    private View rootView;
    private boolean chooseSeatMode;
    /**
     * May be null. The lone-entry preselection rule and the limit and tip fields of the bottom bar
     * are skipped in that case.
     */
    private PerformBean perform;
    private View shortGoodsLayout;
    private TextView goodsRegisterTipView;
    private SkuBottomInfo bottomInfo;
    private boolean seatImageClickable;
    private long projectId;
    private View seatImageView;

    /**
     * All child views are looked up once in bindViews, so rootView must already hold the price
     * layout and its tip views.
     */
    public SkuPriceView(View rootView, boolean seatImageClickable, long projectId, boolean chooseSeatMode) {
        this.rootView = rootView;
        this.seatImageClickable = seatImageClickable;
        this.projectId = projectId;
        this.chooseSeatMode = chooseSeatMode;
        context = rootView.getContext();
        bindViews();
    }

    public View getRootView() {
        if (($ipChange != null)) {
            return (View) $ipChange.ipc$dispatch("c.()Landroid/view/View;", new Object[]{this});
        }
        return rootView;
    }

    public void onSeatClick() {
        if (($ipChange != null)) {
            $ipChange.ipc$dispatch("b.()V", new Object[]{this});
        }
    }

    public void showPromotion() {
        if (($ipChange != null)) {
            $ipChange.ipc$dispatch("a.()V", new Object[]{this});
        }
    }

    public void onPriceSelected(PriceBean priceBean) {
        if (($ipChange != null)) {
            $ipChange.ipc$dispatch("a.(Lcn/ixtanix/trade/sku/bean/PriceBean;)V", new Object[]{this, priceBean});
        }
    }

    private void bindViews() {
        if (($ipChange != null)) {
            $ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        priceFlowLayout = rootView.findViewById(R.id.project_detail_perform_price_flowlayout);
        preferentialTipView = rootView.findViewById(R.id.tv_preferential_tip);
        shortGoodsLayout = rootView.findViewById(R.id.regesiter_short_goods_layout);
        goodsRegisterTipView = rootView.findViewById(R.id.tv_goods_register_tip);
        seatImageView = rootView.findViewById(R.id.tv_seat_img);
        // When seat images are not clickable, the entry is hidden entirely; otherwise taps go to
        // onSeatClick.
        if (!seatImageClickable) {
            seatImageView.setVisibility(View.GONE);
        } else {
            seatImageView.setOnClickListener(new View.OnClickListener() {
                public static transient IpChange $ipChange;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (($ipChange != null)) {
                        $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                        return;
                    }
                    SkuPriceView.this.onSeatClick();
                }
            });
        }
    }

    /**
     * An empty or null list returns before bottomInfo and perform are replaced, so the previous
     * chips stay visible.
     */
    public void bindPrices(SkuBottomInfo bottomInfo, PerformBean perform, List<PriceBean> prices, long skuId, SkuPriceCallback callback) {
        if (($ipChange != null)) {
            $ipChange.ipc$dispatch("a.(Lcn/ixtanix/trade/sku/bean/SkuBottomInfo;Lcn/ixtanix/trade/sku/bean/PerformBean;Ljava/util/List;JLcn/ixtanix/trade/sku/ui/view/SkuPriceView$SkuPriceCallback;)V", new Object[]{this, bottomInfo, perform, prices, new Long(skuId), callback});
            return;
        }
        if (ListUtil.size(prices) == 0) {
            return;
        }
        this.bottomInfo = bottomInfo;
        this.perform = perform;
        renderPrices(prices, skuId, callback);
    }

    /**
     * Can also be called directly, in which case bottomInfo and perform keep the values from the
     * last bindPrices call.
     */
    public void renderPrices(List<PriceBean> list, long skuId, SkuPriceCallback callback) {
        if (($ipChange != null)) {
            $ipChange.ipc$dispatch("a.(Ljava/util/List;JLcn/ixtanix/trade/sku/ui/view/SkuPriceView$SkuPriceCallback;)V", new Object[]{this, list, new Long(skuId), callback});
            return;
        }
        if (priceFlowLayout.getChildCount() > 0) {
            priceFlowLayout.removeAllViews();
        }
        // Because the selection is cleared here, a render whose rules pick nothing leaves the
        // bottom bar untouched: refreshBottom then returns early.
        selectedPrice = null;
        rootView.setVisibility(View.VISIBLE);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Only reached when renderPrices is called directly with an empty or null list, since
        // bindPrices returns first. A single disabled placeholder chip with no tag is shown, and
        // refreshBottom is not run.
        if (ListUtil.size(list) == 0) {
            View skuPriceTextView = LayoutInflater.from(context).inflate(R.layout.sku_price_text, null);
            skuPriceTextView.findViewById(R.id.layout_price).setBackgroundResource(R.drawable.project_detail_perform_bg_unable);
            TextView textView = skuPriceTextView.findViewById(R.id.perform_textView);
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
            textView.setText(R.string.project_perform_no_seat);
            textView.setGravity(Gravity.CENTER);
            priceFlowLayout.addView(skuPriceTextView);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            PriceBean res = list.get(i);
            // Null entries are skipped, but the index keeps the original position: for [A, null,
            // B], A gets 0 and B gets 2.
            if (res == null) {
                continue;
            }
            res.index = i;
            View skuPriceTextView = LayoutInflater.from(context).inflate(R.layout.sku_price_text, null);
            // Same three-per-row rule as the perform chips: 1080 px wide with a 180 px margin
            // gives (1080 - 180 - 1) / 3 = 299 px.
            skuPriceTextView.findViewById(R.id.layout_price).setMinimumWidth((dm.widthPixels - DensityUtil.dip2px(context, 60.0F) - 1) / 3);
            TextView tv = skuPriceTextView.findViewById(R.id.perform_textView);
            tv.setText(res.priceName);
            TextView preferentialTextView = skuPriceTextView.findViewById(R.id.tv_preferential);
            ViewGroup quehuoLayout = skuPriceTextView.findViewById(R.id.layout_quehuo);
            TextView quehuoTv = skuPriceTextView.findViewById(R.id.tv_quehuo);
            TextView quehuoSanjiao = skuPriceTextView.findViewById(R.id.tv_quehuo_sanjiao);
            // The badge is hidden by default and shown only for unsellable entries that have a
            // first tag description.
            quehuoLayout.setVisibility(View.GONE);
            // Entries that cannot be bought or are not salable show the first tag's description as
            // a grey badge. An entry that has buyPermission but is not salable is still
            // preselected when it is the only one, so the bottom bar can offer registration.
            if (!res.buyPermission || !res.skuSalable) {
                String quehuotext = "";
                if (ListUtil.size(res.tags) > 0 && res.tags.get(0) != null) {
                    quehuotext = res.tags.get(0).tagDesc;
                }
                if (!res.buyPermission) {
                    tv.setTextColor(context.getResources().getColor(R.color.color_666666));
                } else if (list.size() == 1) {
                    selectedPrice = res;
                }
                if (!TextUtils.isEmpty(quehuotext)) {
                    quehuoLayout.setVisibility(View.VISIBLE);
                    quehuoTv.setText(quehuotext);
                    quehuoTv.setBackgroundResource(R.drawable.sku_common_tag_hui_bg);
                    quehuoTv.setTextColor(context.getResources().getColor(R.color.color_333333));
                    quehuoSanjiao.setBackgroundColor(context.getResources().getColor(R.color.color_eeeeee));
                }
            } else if (skuId == res.priceId) {
                selectedPrice = res;
            } else if (list.size() == 1 && perform != null && perform.chooseSeatType != 1) {
                selectedPrice = res;
            }
            // Each promotion becomes one line of price, tag and description, each present part
            // followed by a space except the description. For example, a bean with "80", "X" and
            // "Y" plus a bean with only "Z" gives "80 X Y" and "Z" on two lines. Null beans add
            // nothing.
            if (ListUtil.size(res.mktPromotionText) > 0) {
                String price = "";
                for (int index = 0; index < res.mktPromotionText.size(); index++) {
                    PricePromotionBean bean = res.mktPromotionText.get(index);
                    String text = "";
                    if (bean != null) {
                        if (!TextUtils.isEmpty(bean.priceAfterPromotion)) {
                            text += bean.priceAfterPromotion + " ";
                        }
                        if (!TextUtils.isEmpty(bean.tag)) {
                            text += bean.tag + " ";
                        }
                        if (!TextUtils.isEmpty(bean.promotionDesc)) {
                            text += bean.promotionDesc;
                        }
                        if (index == 0) {
                            price += text;
                        } else {
                            price += "\n" + text;
                        }
                    }
                }
                preferentialTextView.setVisibility(View.VISIBLE);
                preferentialTextView.setText(price);
            } else {
                preferentialTextView.setVisibility(View.GONE);
            }
            // Only buyable chips are clickable. Tapping the already selected chip still reruns
            // refreshBottom, so the click is reported again.
            if (res.buyPermission) {
                skuPriceTextView.setOnClickListener(new View.OnClickListener() {
                    public static transient IpChange $ipChange;

                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        if (($ipChange != null)) {
                            $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                            return;
                        }
                        selectedPrice = (PriceBean) view.getTag();
                        refreshBottom(callback);
                    }
                });
            }
            // The tag is read back by the click handler and by refreshBottom when restyling.
            skuPriceTextView.setTag(res);
            priceFlowLayout.addView(skuPriceTextView);
        }
        // Runs once after the loop, so the preselected chip, if any, is highlighted, reported and
        // pushed to the callback.
        refreshBottom(callback);
    }

    private void refreshBottom(SkuPriceCallback callback) {
        if (($ipChange != null)) {
            $ipChange.ipc$dispatch("a.(Lcn/ixtanix/trade/sku/ui/view/SkuPriceView$SkuPriceCallback;)V", new Object[]{this, callback});
            return;
        }
        // Requires a selection and at least one chip. The placeholder chip has no tag, so this
        // path is never run over it from renderPrices.
        if (selectedPrice == null || priceFlowLayout.getChildCount() == 0) return;

        onPriceSelected(selectedPrice);
        shortGoodsLayout.setVisibility(View.GONE);
        int count = priceFlowLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = priceFlowLayout.getChildAt(i);
            PriceBean tag = (PriceBean) child.getTag();
            View view = child.findViewById(R.id.layout_price);
            TextView textView = child.findViewById(R.id.perform_textView);
            TextView quehuoTv = child.findViewById(R.id.tv_quehuo);
            TextView quehuoSanjiao = child.findViewById(R.id.tv_quehuo_sanjiao);
            // Chips are matched by skuId; the matching chip gets the selected background and pink
            // text.
            if (selectedPrice.skuId == tag.skuId) {
                view.setBackgroundResource(R.drawable.sku_perform_slected_bg);
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_FF2D79));
                // An unsellable badge turns red on the selected chip and returns to grey on the
                // others.
                if (!tag.skuSalable) {
                    quehuoTv.setBackgroundResource(R.drawable.sku_common_tag_bg);
                    quehuoTv.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                    quehuoSanjiao.setBackgroundColor(context.getResources().getColor(R.color.color_FF5F5F));
                }
            } else {
                if (!tag.skuSalable) {
                    quehuoTv.setBackgroundResource(R.drawable.sku_common_tag_hui_bg);
                    quehuoTv.setTextColor(context.getResources().getColor(R.color.color_333333));
                    quehuoSanjiao.setBackgroundColor(context.getResources().getColor(R.color.color_eeeeee));
                }
                if (!tag.buyPermission) {
                    textView.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                } else {
                    textView.setTextColor(ContextCompat.getColor(context, R.color.color_000000));
                }
                view.setBackgroundResource(R.drawable.sku_perform_bg);
            }
        }
        // The tip above the chips shows the selected price's promotion content, or hides when it
        // has none.
        if (!TextUtils.isEmpty(selectedPrice.mktPromotionContent)) {
            preferentialTipView.setText(selectedPrice.mktPromotionContent);
            preferentialTipView.setVisibility(View.VISIBLE);
        } else {
            preferentialTipView.setVisibility(View.GONE);
        }
        bottomInfo.isShowMengceng = false;
        // A salable choice sets the confirm button, copies price and dashPrice into the bar,
        // zeroes allPrice and promotionAmount, and starts from buyStatus 1.
        if (selectedPrice.skuSalable) {
            bottomInfo.btn = "确定";
            bottomInfo.isShowOnlyBtn = false;
            bottomInfo.isShowMengceng = false;
            bottomInfo.price = selectedPrice.price;
            bottomInfo.originalPrice = selectedPrice.dashPrice;
            bottomInfo.allPrice = 0;
            bottomInfo.promotionAmount = 0;
            bottomInfo.buyStatus = 1;
            if (perform != null) {
                // Tells the buyer the per-order limit, for example "每笔订单限购6张" (limit 6 per order)
                // when limitQuantity is 6.
                bottomInfo.maxByNumTip = "每笔订单限购" + perform.limitQuantity + "张";
                // Seat-choosing performs switch to buyStatus 4 and point to the seat page instead
                // of showing a quantity selector.
                if (perform.chooseSeatType == 1) {
                    bottomInfo.buyStatus = 4;
                    bottomInfo.selectTip = "更多信息请前往选座页";
                    bottomInfo.isShowOneLine = false;
                    bottomInfo.selectPerformTip = null;
                } else {
                    // Other performs get a quantity cap and a single-line bar that shows the
                    // perform description.
                    bottomInfo.maxTicketNum = getMaxTicketNum();
                    if (perform.hasPromotion)
                        showPromotion();
                    bottomInfo.selectTip = null;
                    bottomInfo.isShowOneLine = true;
                    bottomInfo.selectPerformTip = perform.performDesc;
                }
            }
        } else if (!chooseSeatMode) {
            // Not on sale: offer sale-start or restock registration depending on the first tag
            shortGoodsLayout.setVisibility(View.VISIBLE);
            // Reached only outside seat mode. In seat mode an unsalable choice leaves every bottom
            // field except isShowMengceng as it was.
            bottomInfo.isShowOneLine = false;
            bottomInfo.isShowOnlyBtn = true;
            if (ListUtil.size(selectedPrice.tags) > 0 && selectedPrice.tags.get(0) != null) {
                int tagType = selectedPrice.tags.get(0).tag;
                // Tag type 5 gives buyStatus 3 with the sale-start texts, and type 1 gives
                // buyStatus 2 with the restock texts. Any other type, or a missing tag, leaves btn
                // and buyStatus unchanged while still showing the register layout.
                if (tagType == 5) {
                    bottomInfo.btn = context.getString(R.string.commit_kaishoudengji);
                    bottomInfo.buyStatus = 3;
                    goodsRegisterTipView.setText(R.string.sku_kaishoudengji);
                } else if (tagType == 1) {
                    bottomInfo.btn = context.getString(R.string.commit_goods_register);
                    bottomInfo.buyStatus = 2;
                    goodsRegisterTipView.setText(R.string.sku_goodregesiter_prompt);
                }
            }
        }
        // Reported on every refresh, including the one at the end of renderPrices, using the index
        // written during rendering.
        UTHelper.getInstance().reportClick(TrackBuilder.getInstance().buildPriceParams(projectId, selectedPrice, selectedPrice.index));
        // callback must be non-null whenever a selection reaches this point.
        callback.showBottom(bottomInfo);
    }

    public void hideTips() {
        if (($ipChange != null)) {
            $ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        // Both views are null-checked, so this can be called even if findViewById did not find
        // them.
        if (preferentialTipView != null) {
            preferentialTipView.setVisibility(View.GONE);
        }
        if (shortGoodsLayout != null) {
            shortGoodsLayout.setVisibility(View.GONE);
        }
    }

    private int getMaxTicketNum() {
        if (($ipChange != null)) {
            return ((Number) $ipChange.ipc$dispatch("f.()I", new Object[]{this})).intValue();
        }
        // Falls back to 1 when no perform or price is selected.
        if (perform == null || selectedPrice == null) {
            return 1;
        }
        // The cap is the smaller of the per-order limit and the remaining stock: a limit of 6 with
        // 4 salable gives 4.
        return Math.min(perform.limitQuantity, selectedPrice.salableQuantity);
    }

    /**
     * Implemented by the owner to redraw its bottom bar from the updated SkuBottomInfo.
     */
    public static interface SkuPriceCallback {
        void showBottom(SkuBottomInfo bottomInfo);
    }

}
