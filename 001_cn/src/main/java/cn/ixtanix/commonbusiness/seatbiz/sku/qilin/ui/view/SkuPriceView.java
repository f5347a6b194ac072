/*
 * Shows a list of price tiers as tiles inside a flow layout that lives in a caller-supplied root
 * view, tracks which tier is selected, and fills a shared SkuBottomInfo that it hands back through
 * SkuPriceCallback.showBottom. bind stores the bottom info and performance, then render rebuilds
 * every tile and may pick a default tier. Clicking a clickable tile stores its bean as the
 * selection and calls refreshBottom. refreshBottom restyles all tiles, updates the tip views,
 * writes purchase fields into the bottom info by the tier's frontEndStatus, reports a tracking
 * click and notifies the callback. The constructor finds the child views, and every later method
 * relies on them.
 */
package cn.ixtanix.commonbusiness.seatbiz.sku.qilin.ui.view;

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
import cn.ixtanix.common.user.UserTrackManager;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.trade.sku.bean.PerformBean;
import cn.ixtanix.trade.sku.bean.PriceBean;
import cn.ixtanix.trade.sku.bean.PricePromotionBean;
import cn.ixtanix.trade.sku.bean.SkuBottomInfo;
import cn.ixtanix.commonbusiness.seatbiz.sku.qilin.ut.SkuUtTracker;
import cn.ixtanix.uikit.flowlayout.FlowLayout;

import java.util.List;

/**
 * Owns no layout of its own: every view field is found inside rootView, and selectedPrice,
 * bottomInfo and perform are shared between render and refreshBottom.
 */
public class SkuPriceView {
    private FlowLayout priceFlowLayout;
    private View rootView;

    private Context context;
    /**
     * Null until render picks a default tier or a tile is clicked; refreshBottom does nothing
     * while it is null.
     */
    private PriceBean selectedPrice;
    private String seatImgUrl;
    /**
     * Read only when seatImgUrl is non-empty; it chooses the grey "无座位图" label over the pink "座位图"
     * one.
     */
    private boolean hasNoneSeatImg;
    /**
     * When true, refreshBottom skips the out-of-stock and registration branch for statuses 2 and
     * 3.
     */
    private boolean previewMode;

    /**
     * The caller's object, stored by bind; refreshBottom and render mutate it in place and pass
     * that same instance to the callback.
     */
    private SkuBottomInfo bottomInfo;
    private PerformBean perform;

    private TextView preferentialTip;
    private TextView saleTimeTip;
    private TextView goodsRegisterTip;
    private View shortGoodsLayout;
    private View seatImgLayout;
    private TextView seatIcon;
    private TextView seatText;

    /**
     * Set once by the constructor and used only in the tracking report in refreshBottom.
     */
    private long itemId;

    /**
     * Gets the bottom info after render and again after each refresh, so it may be called twice
     * for one render.
     */
    public interface SkuPriceCallback {
        void showBottom(SkuBottomInfo skuBottomInfo);
    }

    /**
     * All fields initViews reads (seatImgUrl, hasNoneSeatImg, context) are assigned before it
     * runs, which is why it comes last.
     */
    public SkuPriceView(View rootView, String seatImg, boolean hasNoneSeatImg, long project_id, boolean isPreviewMode) {
        this.rootView = rootView;
        this.seatImgUrl = seatImg;
        this.hasNoneSeatImg = hasNoneSeatImg;
        this.itemId = project_id;
        this.previewMode = isPreviewMode;
        this.context = rootView.getContext();
        initViews();
    }

    public View getRootView() {
        return rootView;
    }

    private void initViews() {
        // Each id has to exist under rootView; a missing one makes the later setter calls on that
        // field throw a NullPointerException.
        priceFlowLayout = (FlowLayout) rootView.findViewById(R.id.project_detail_perform_price_flowlayout);
        preferentialTip = (TextView) rootView.findViewById(R.id.tv_preferential_tip);
        saleTimeTip = (TextView) rootView.findViewById(R.id.tv_ksdj_tip);
        shortGoodsLayout = rootView.findViewById(R.id.regesiter_short_goods_layout);
        goodsRegisterTip = (TextView) rootView.findViewById(R.id.tv_goods_register_tip);
        seatImgLayout = rootView.findViewById(R.id.tv_seat_img);
        seatIcon = (TextView) rootView.findViewById(R.id.tv_seat_ic);
        seatText = (TextView) rootView.findViewById(R.id.tv_seat_text);
        // A null or empty URL hides the seat entry, and the click listener is attached only when
        // the entry is shown.
        if (TextUtils.isEmpty(seatImgUrl)) {
            seatImgLayout.setVisibility(View.GONE);
        } else {
            seatImgLayout.setVisibility(View.VISIBLE);
            if (hasNoneSeatImg) {
                seatIcon.setTextColor(context.getResources().getColor(R.color.color_666666));
                seatText.setTextColor(context.getResources().getColor(R.color.color_666666));
                seatText.setText("无座位图");
            } else {
                seatIcon.setTextColor(context.getResources().getColor(R.color.color_ff2d79));
                seatText.setTextColor(context.getResources().getColor(R.color.color_ff2d79));
                seatText.setText("座位图");
            }
            seatImgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SkuPriceView.this.onSeatImgClicked();
                }
            });
        }
    }

    /**
     * When ListUtil.size reports zero it returns at once, so tiles, bottomInfo and perform from an
     * earlier call stay as they were. project_id is matched against each tier's priceId to choose
     * the preselected tile.
     */
    public void bind(SkuBottomInfo bottomInfo, PerformBean perform, List<PriceBean> priceBeans, long project_id,
                     final SkuPriceCallback callback) {
        if(ListUtil.size(priceBeans) == 0){
            return;
        }

        this.bottomInfo = bottomInfo;
        this.perform = perform;

        render(priceBeans, project_id, callback);
    }

    /**
     * Can be called without bind, in which case it uses whatever bottomInfo and perform the last
     * bind stored, possibly null.
     */
    public void render(List<PriceBean> priceBeans, long project_id, final SkuPriceCallback callback) {
        // Old tiles are removed so that rendering a second time does not stack a new set onto the
        // previous one.
        if (priceFlowLayout.getChildCount() > 0) {
            priceFlowLayout.removeAllViews();
        }
        // Cleared so that a tier from a previous list can never stay selected after the list
        // changes.
        this.selectedPrice = null;
        rootView.setVisibility(View.VISIBLE);
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        // Reached only by calling render directly, since bind returns early on an empty list; it
        // adds one disabled placeholder tile and neither calls the callback nor refreshes the
        // bottom.
        if (ListUtil.size(priceBeans) == 0) {
            View priceTextView = LayoutInflater.from(context).inflate(R.layout.sku_price_text, null);
            priceTextView.findViewById(R.id.layout_price).setBackgroundResource(R.drawable.project_detail_perform_bg_unable);
            TextView price_textView = (TextView) priceTextView.findViewById(R.id.perform_textView);
            price_textView.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
            price_textView.setText(R.string.project_perform_no_seat);
            price_textView.setGravity(Gravity.CENTER);
            priceFlowLayout.addView(priceTextView);
        } else {
            boolean isAllUnableClick = true;
            for (int index = 0; index < priceBeans.size(); index++) {
                PriceBean priceBean = priceBeans.get(index);
                // A null entry is skipped, but index still advances, so each stored index matches
                // the tier's position in the list.
                if (priceBean == null) {
                    continue;
                }
                // Stored on the bean so the tracking report in refreshBottom can send the tile's
                // position.
                priceBean.index = index;
                View priceTextView = LayoutInflater.from(context).inflate(R.layout.sku_price_text, null);
                int padding = DensityUtil.dip2px(context, 60.0F);
                // Example: a 1080 px wide screen at density 3 gives padding 180 and width 899, so
                // each tile's minimum width is 899 / 3 = 299 px after integer division.
                int priceViewWidth = outMetrics.widthPixels - padding - 1;

                priceTextView.findViewById(R.id.layout_price).setMinimumWidth(priceViewWidth / 3);
                TextView price_textView = (TextView) priceTextView.findViewById(R.id.perform_textView);
                price_textView.setText(priceBean.priceName);
                TextView tv_preferential = (TextView) priceTextView.findViewById(R.id.tv_preferential);
                ViewGroup quehuo_layout = (ViewGroup) priceTextView.findViewById(R.id.layout_quehuo);
                TextView quehuo_textView = (TextView) priceTextView.findViewById(R.id.tv_quehuo);
                TextView quehuo_sanjiao = (TextView) priceTextView.findViewById(R.id.tv_quehuo_sanjiao);

                quehuo_layout.setVisibility(View.GONE);
                // Any single clickable tier is enough to show the bottom button later.
                if (priceBean.clickable) {
                    isAllUnableClick = false; // 有可点击的票档
                }
                quehuo_textView.setBackgroundResource(R.drawable.sku_common_tag_hui_bg);
                quehuo_sanjiao.setBackgroundColor(context.getResources().getColor(R.color.color_eeeeee));

                // A tier whose priceId equals project_id is preselected, and if several match the
                // last one wins. A list with exactly one tier selects it only when perform is set
                // and chooseSeatType is not 1.
                if (priceBean.clickable) {
                    if (project_id == priceBean.priceId) {
                        selectedPrice = priceBean;
                    } else if (priceBeans.size() == 1) {// 只有一个票档且非选座项目时默认选中
                        if (perform != null && perform.chooseSeatType != 1) {
                            selectedPrice = priceBean;
                        }
                    }
                    quehuo_textView.setTextColor(context.getResources().getColor(R.color.color_333333));
                    price_textView.setTextColor(context.getResources().getColor(R.color.color_000000));
                } else {
                    quehuo_textView.setTextColor(context.getResources().getColor(R.color.color_999999));
                    price_textView.setTextColor(context.getResources().getColor(R.color.color_4c000000));
                }

                // Only the first tag is shown; a null first tag or an empty tagDesc keeps the
                // badge hidden.
                String text = "";
                if (ListUtil.size(priceBean.tags) > 0) {
                    if (priceBean.tags.get(0) != null) {
                        text = priceBean.tags.get(0).tagDesc;
                    }
                }
                if (!TextUtils.isEmpty(text)) {
                    quehuo_layout.setVisibility(View.VISIBLE);
                    quehuo_textView.setText(text);
                }
                // Each promotion becomes "priceAfterPromotion tag promotionDesc", with empty parts
                // left out, and entries are joined by newlines. For example, {"¥80", "满减",
                // "每满100减20"} followed by {null, "折扣", null} gives "¥80 满减 每满100减20\n折扣 ". A null
                // first entry is skipped, yet the next entry still gets the "\n" prefix because i
                // is not 0.
                if (ListUtil.size(priceBean.mktPromotionText) > 0) {
                    String promotionContent = "";
                    for (int i = 0; i < priceBean.mktPromotionText.size(); i++) {
                        PricePromotionBean pricePromotionBean = priceBean.mktPromotionText.get(i);
                        if (pricePromotionBean == null) {
                            continue;
                        }
                        String str = "";
                        if (!TextUtils.isEmpty(pricePromotionBean.priceAfterPromotion)) {
                            str += pricePromotionBean.priceAfterPromotion + " ";
                        }
                        if (!TextUtils.isEmpty(pricePromotionBean.tag)) {
                            str += pricePromotionBean.tag + " ";
                        }
                        if (!TextUtils.isEmpty(pricePromotionBean.promotionDesc)) {
                            str += pricePromotionBean.promotionDesc;
                        }

                        if (i == 0) {
                            promotionContent += str;
                        } else {
                            promotionContent += "\n" + str;
                        }
                    }
                    tv_preferential.setVisibility(View.VISIBLE);
                    tv_preferential.setText(promotionContent);
                } else {
                    tv_preferential.setVisibility(View.GONE);
                }
                if (!priceBean.clickable) {
                    tv_preferential.setTextColor(context.getResources().getColor(R.color.color_4c666666));
                } else {
                    tv_preferential.setTextColor(context.getResources().getColor(R.color.color_666666));
                }

                // The listener reads the bean back from the view tag. That tag is set just below,
                // before any click can happen.
                if (priceBean.clickable) {
                    priceTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedPrice = (PriceBean) v.getTag();
                            SkuPriceView.this.refreshBottom(callback);
                        }
                    });
                }
                priceTextView.setTag(priceBean);
                priceFlowLayout.addView(priceTextView);
            }
            // isShowBtn is true when at least one tier is clickable. The callback gets this before
            // refreshBottom runs, which may send the same object a second time.
            if (bottomInfo != null) {
                if (!isAllUnableClick) {
                    bottomInfo.isShowBtn = true;
                } else {
                    bottomInfo.isShowBtn = false;
                }
                callback.showBottom(bottomInfo);
            }
            // Returns without a callback unless a default tier was chosen above.
            refreshBottom(callback);
        }
    }

    public void setSelectedPrice(PriceBean price) {

    }

    /**
     * Returns without notifying the callback when nothing is selected, no tiles exist, or bind
     * never supplied bottomInfo.
     */
    private void refreshBottom(SkuPriceCallback callback) {
        if (selectedPrice == null || priceFlowLayout.getChildCount() == 0) {
            return;
        }
        if (bottomInfo == null) {
            return;
        }

        // Copied before the restyling loop, so the field is updated even when the rest of the
        // method leaves other fields unchanged.
        bottomInfo.followRelationTargetType = selectedPrice.followRelationTargetType;

        setSelectedPrice(selectedPrice);
        shortGoodsLayout.setVisibility(View.GONE);
        int count = priceFlowLayout.getChildCount();
        // Tiles are compared by skuId, so every tile sharing the selected tier's skuId is drawn as
        // selected. Each tile here carries a PriceBean tag, because the placeholder case leaves
        // selectedPrice null and returns above.
        for (int i = 0; i < count; i++) {
            View priceTextView = priceFlowLayout.getChildAt(i);
            PriceBean price = (PriceBean) priceTextView.getTag();
            View bg = priceTextView.findViewById(R.id.layout_price);
            TextView priceTextView1 = (TextView) priceTextView.findViewById(R.id.perform_textView);

            TextView quehuo_bg = (TextView) priceTextView.findViewById(R.id.tv_quehuo);
            TextView quehuo_sanjiao = (TextView) priceTextView.findViewById(R.id.tv_quehuo_sanjiao);
            if (selectedPrice.skuId == price.skuId) {
                bg.setBackgroundResource(R.drawable.sku_perform_slected_bg);
                priceTextView1.setTextColor(ContextCompat.getColor(context, R.color.color_FF2D79));
                // Only a selected tier with status 2 or 3 gets the red badge; other selected tiers
                // keep the grey badge set in render.
                if (price.frontEndStatus == 2 || price.frontEndStatus == 3) {
                    quehuo_bg.setBackgroundResource(R.drawable.sku_common_tag_bg);
                    quehuo_bg.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                    quehuo_sanjiao.setBackgroundColor(context.getResources().getColor(R.color.color_FF5F5F));
                }
            } else {
                // Unselected tiles revert to the grey badge, here with triangle colour eaeaea
                // rather than the eeeeee used in render.
                quehuo_bg.setBackgroundResource(R.drawable.sku_common_tag_hui_bg);
                quehuo_sanjiao.setBackgroundColor(context.getResources().getColor(R.color.color_eaeaea));
                if (!price.clickable) {
                    quehuo_bg.setTextColor(context.getResources().getColor(R.color.color_999999));
                    priceTextView1.setTextColor(ContextCompat.getColor(context, R.color.color_4c000000));
                } else {
                    quehuo_bg.setTextColor(context.getResources().getColor(R.color.color_000000));
                    priceTextView1.setTextColor(ContextCompat.getColor(context, R.color.color_000000));
                }
                bg.setBackgroundResource(R.drawable.sku_perform_bg);
            }
        }

        //促销信息
        if (!TextUtils.isEmpty(selectedPrice.mktPromotionContent)) {
            preferentialTip.setText(selectedPrice.mktPromotionContent);
            preferentialTip.setVisibility(View.VISIBLE);
        } else {
            preferentialTip.setVisibility(View.GONE);
        }

        // For a frontEndStatus other than 1, 2 or 3, or for 2 or 3 in preview mode, only this flag
        // and followRelationTargetType change, and all other fields keep their earlier values.
        bottomInfo.isShowMengceng = false;
        // Price, original price and buyStatus 1 are set before perform is checked, so they still
        // apply when perform is null. A seat-choosing performance (chooseSeatType 1) then switches
        // buyStatus to 4.
        if (selectedPrice.frontEndStatus == 1) { // 可购买状态
            bottomInfo.btn = "确定";
            bottomInfo.isShowOnlyBtn = false;
            bottomInfo.price = selectedPrice.price;
            bottomInfo.originalPrice = selectedPrice.dashPrice;
            bottomInfo.allPrice = 0;
            bottomInfo.promotionAmount = 0;
            bottomInfo.buyStatus = 1;
            if (perform != null) {
                bottomInfo.maxByNumTip = "每笔订单限购" + perform.limitQuantity + "张";
                if (perform.chooseSeatType == 1) { // 有座
                    bottomInfo.buyStatus = 4;
                    bottomInfo.selectTip = "更多信息请前往选座页";
                    bottomInfo.isShowOneLine = false;
                    bottomInfo.selectPerformTip = null;
                } else {
                    // Example: limitQuantity 6 and mq 4 give a maximum of 4 tickets.
                    bottomInfo.maxTicketNum = getMaxTicketNum();
                    //促销信息
                    if (perform.hasPromotion) {
                        showPromotion();
                    }
                    bottomInfo.selectTip = null;
                    bottomInfo.isShowOneLine = true;

                    bottomInfo.selectPerformTip = perform.performDesc;
                }
            }
        } else if ((selectedPrice.frontEndStatus == 2 ||
                selectedPrice.frontEndStatus == 3) && !previewMode) {
            // Shows the out-of-stock area and a button-only bottom bar. A status of 0 gives the
            // kaishoudengji label with buyStatus 3, and any other status gives the goods-register
            // label with buyStatus 2.
            shortGoodsLayout.setVisibility(View.VISIBLE);
            bottomInfo.isShowOneLine = false;
            bottomInfo.isShowOnlyBtn = true;
            if (selectedPrice.status == 0) {
                bottomInfo.btn = context.getString(R.string.commit_kaishoudengji);
                bottomInfo.buyStatus = 3;
            } else {
                bottomInfo.btn = context.getString(R.string.commit_goods_register);
                bottomInfo.buyStatus = 2;
            }

            //缺货提示
            if (selectedPrice.tips != null) {
                // A null tips object hides both tip lines, and each line is shown only when its
                // own text is non-empty.
                if (!TextUtils.isEmpty(selectedPrice.tips.saleTime)) {
                    saleTimeTip.setVisibility(View.VISIBLE);
                    saleTimeTip.setText(selectedPrice.tips.saleTime);
                } else {
                    saleTimeTip.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(selectedPrice.tips.tagTip)) {
                    goodsRegisterTip.setVisibility(View.VISIBLE);
                    goodsRegisterTip.setText(selectedPrice.tips.tagTip);
                } else {
                    goodsRegisterTip.setVisibility(View.GONE);
                }
            } else {
                saleTimeTip.setVisibility(View.GONE);
                goodsRegisterTip.setVisibility(View.GONE);
            }
        }

        // Reported on every successful refresh, including the one render triggers for a
        // preselected tier, so it is not limited to user clicks.
        UserTrackManager.getInstance().reportClick(SkuUtTracker.getInstance().priceClickBuilder(itemId, selectedPrice, selectedPrice.index));
        callback.showBottom(bottomInfo);
    }

    /**
     * Hides the promotion, out-of-stock and sale-time tips but not goodsRegisterTip. It sets
     * isShowBtn on bottomInfo without calling the callback, so the caller must push the change
     * itself.
     */
    public void hideTips() {
        if (preferentialTip != null) {
            preferentialTip.setVisibility(View.GONE);
        }
        if (shortGoodsLayout != null) {
            shortGoodsLayout.setVisibility(View.GONE);
        }
        if (saleTimeTip != null) {
            saleTimeTip.setVisibility(View.GONE);
        }
        if (bottomInfo != null) {
            bottomInfo.isShowBtn = true;
        }
    }

    /**
     * Returns 1 when perform or the selection is missing; otherwise it returns the smaller of the
     * performance limit and the tier's mq.
     */
    private int getMaxTicketNum() {
        int maxTicketNum = 1;
        if (perform != null && selectedPrice != null) {
            maxTicketNum = Math.min(perform.limitQuantity, selectedPrice.mq);
        }
        return maxTicketNum;
    }

    public void showPromotion() {

    }

    public void onSeatImgClicked() {

    }
}
