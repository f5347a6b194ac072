/*
 * Lays out the sessions of a show as tappable chips in a FlowLayout and marks the current
 * selection. Once a session is chosen, it fills the bottom bar info and hands the session's price
 * list to SkuPerformCallback. bind resets the selection and calls renderPerforms, which inflates
 * one chip per PerformSummaryBean, stores the bean as that chip's tag, and keeps the chips in
 * itemViews so refreshSelection and bindTags can restyle them later. The selected summary and its
 * PerformBean live in fields read by rendering, the chip click handler and buildSkuJson. When the
 * static $ipChange is set, each method that checks it forwards the call to it and skips its own
 * body.
 */
package cn.ixtanix.commonbusiness.seatbiz.sku.qilin.ui.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.trade.view.MinWidthLinearLayout;
import cn.ixtanix.common.user.UserTrackManager;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.trade.sku.bean.PerformBean;
import cn.ixtanix.trade.sku.bean.PerformSummaryBean;
import cn.ixtanix.trade.sku.bean.PriceBean;
import cn.ixtanix.trade.sku.bean.SkuBottomInfo;
import cn.ixtanix.trade.sku.bean.TagBean;
import cn.ixtanix.commonbusiness.seatbiz.sku.qilin.ut.SkuInfo;
import cn.ixtanix.commonbusiness.seatbiz.sku.qilin.ut.SkuUtTracker;
import cn.ixtanix.uikit.flowlayout.FlowLayout;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class SkuPerformView {
    public transient static IpChange $ipChange;
    private View rootView;
    private Context context;
    private Activity activity;
    private long itemId;
    private TextView tipView;
    private FlowLayout tagLayout;
    private TextView timeView;
    /**
     * The PerformBean passed to bind, kept once a session is selected. It is always set together
     * with selectedSummary, and both are cleared in bind.
     */
    private PerformBean selectedPerform;
    private SkuBottomInfo bottomInfo;
    /**
     * When true, a summary flagged checked becomes the selection during rendering.
     */
    private boolean defaultSelect;
    /**
     * Enables the per-chip seat tip text. Its exact text depends on isDetail and chooseSeatType.
     */
    private boolean showSeatTip;
    private PerformSummaryBean selectedSummary;
    /**
     * Chips in the same order as the performs list. The list is cleared and rebuilt on each
     * render.
     */
    private List<View> itemViews;
    //标记进入的是详情页，还是购买页
    private boolean isDetail;

    public SkuPerformView(View rootView, Activity activity, long itemId, boolean isDetail) {
        this.itemViews = new ArrayList<>();
        this.rootView = rootView;
        this.context = rootView.getContext();
        this.activity = activity;
        this.itemId = itemId;
        this.isDetail = isDetail;
        initViews();
    }

    public View getView() {
        if (null != $ipChange) {
            return (View)$ipChange.ipc$dispatch("a.()Landroid/view/View;", new Object[] {this});
        }
        return rootView;
    }

    public void onPerformSelected(PerformSummaryBean performSummaryBean) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Lcn/ixtanix/commonbusiness/seatbiz/sku/qilin/bean/PerformSummaryBean;)V", new Object[] {this, performSummaryBean});
            return;
        }
    }

    private void initViews() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("b.()V", new Object[] {this});
            return;
        }
        tipView = rootView.findViewById(R.id.tv_perform_tip);
        tagLayout = (FlowLayout)rootView.findViewById(R.id.project_detail_perform_flowlayout);
        timeView = rootView.findViewById(R.id.tv_perform_time_detail);
    }

    /**
     * A null or empty performs list returns before anything is reset, so the previous chips and
     * selection stay on screen.
     */
    public void bind(SkuBottomInfo skuBottomInfo, List<PerformSummaryBean> performs, PerformBean perform, String performZoneNotice, boolean autoShowSelect, boolean showSeatTip, SkuPerformCallback skuPerformCallback) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Lcn/ixtanix/commonbusiness/seatbiz/sku/qilin/bean/SkuBottomInfo;Ljava/util/List;Lcn/ixtanix/commonbusiness/seatbiz/sku/qilin/bean/PerformBean;Ljava/lang/String;ZZLcn/ixtanix/commonbusiness/seatbiz/sku/qilin/ui/view/SkuPerformView$SkuPerformCallback;)V", new Object[] {this, skuBottomInfo, performs, perform, performZoneNotice, new Boolean(autoShowSelect), new Boolean(showSeatTip), skuPerformCallback});
            return;
        }
        if (ListUtil.size(performs) == 0) {
            return;
        }
        this.bottomInfo = skuBottomInfo;
        this.defaultSelect = autoShowSelect;
        this.showSeatTip = showSeatTip;
        // The selection is cleared before rendering, so a session from an earlier bind cannot
        // reach tracking or the bottom bar.
        this.selectedPerform = null;
        this.selectedSummary = null;
        renderPerforms(performs, perform, performZoneNotice, skuPerformCallback);
    }

    private void renderPerforms(List<PerformSummaryBean> performs, PerformBean perform, String performZoneNotice, final SkuPerformCallback skuPerformCallback) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Ljava/util/List;Lcn/ixtanix/commonbusiness/seatbiz/sku/qilin/bean/PerformBean;Ljava/lang/String;Lcn/ixtanix/commonbusiness/seatbiz/sku/qilin/ui/view/SkuPerformView$SkuPerformCallback;)V", new Object[] {this, performs, perform, performZoneNotice, skuPerformCallback});
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(performZoneNotice)) {
            tipView.setText(performZoneNotice);
        }

        // Both the layout and itemViews are cleared together, so itemViews always mirrors the
        // chips in tagLayout.
        tagLayout.removeAllViews();
        itemViews.clear();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        View itemView;
        for (int i = 0; i < performs.size(); i++) {
            PerformSummaryBean performSummaryBean = performs.get(i);
            // Writes the position back into the bean, so later tracking reports the index from
            // this render.
            performSummaryBean.index = i;
            itemView = LayoutInflater.from(context).inflate(R.layout.sku_perform_text, null);
            MinWidthLinearLayout perform_textView_layout = itemView.findViewById(R.id.perform_textView_layout);
            TextView perform_textView = itemView.findViewById(R.id.perform_textView);
            // Three chips fit per row after a 60dp margin. For example, a 1080px-wide screen where
            // 60dp is 180px gives (1080 - 180 - 1) / 3 = 299px, since integer division drops the
            // remainder.
            int itemWidth = (metrics.widthPixels - DensityUtil.dip2px(context, 60.0f) - 1) / 3;
            perform_textView_layout.setMinWidth(itemWidth);
            perform_textView.setText(performSummaryBean.performName);
            TextView perform_seat_tip_tv = itemView.findViewById(R.id.perform_seat_tip_tv);
            String text = "";
            // A tip appears in only two cases: type 1 sessions on the detail page, and sessions of
            // any other type on the purchase page. Every other combination hides the tip.
            if (showSeatTip) {
                if ((performSummaryBean.chooseSeatType == 1) && isDetail) {//选座购买
                    text = "可选座";
                } else if ((performSummaryBean.chooseSeatType != 1) && !isDetail) {
                    text = "不可选座";
                }
            }
            if (!TextUtils.isEmpty(text)) {
                perform_seat_tip_tv.setText(text);
                perform_seat_tip_tv.setVisibility(View.VISIBLE);
            } else {
                perform_seat_tip_tv.setVisibility(View.GONE);
            }
            // refreshSelection and the click handler read the bean back from this tag.
            itemView.setTag(performSummaryBean);
            if (performSummaryBean.clickable) {
                perform_textView.setTextColor(context.getResources().getColor(R.color.color_000000));
                itemView.setOnClickListener(new View.OnClickListener() {
                    public transient static IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        if (null != $ipChange) {
                            $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[] {this, v});
                            return;
                        }
                        PerformSummaryBean p = (PerformSummaryBean)v.getTag();
                        if (p != null) {
                            // Clicking the chip that is already selected, compared by performId,
                            // does nothing.
                            if ((selectedSummary == null || p == null || p.performId != selectedSummary.performId)) {
                                selectedSummary = p;
                                onPerformSelected(p);
                            }
                        }
                    }
                });
            } else {
                perform_textView.setTextColor(context.getResources().getColor(R.color.color_4c000000));
            }
            bindTags(itemView, performSummaryBean.clickable, performSummaryBean.tags, false);
            itemViews.add(itemView);
            tagLayout.addView(itemView);
            // If several summaries are checked, the last one wins. The PerformBean used is always
            // the one passed in, never one looked up per summary.
            if (performSummaryBean.checked && defaultSelect) {
                this.selectedSummary = performSummaryBean;
                this.selectedPerform = perform;
            }
        }
        // A single clickable session is selected even when defaultSelect is off. If perform is
        // null, only the chip styling changes and the block below is skipped.
        if (performs.size() == 1 && performs.get(0) != null && performs.get(0).clickable) {
            this.selectedSummary = performs.get(0);
            this.selectedPerform = perform;
            refreshSelection();
        }

        // Reached only when a selection was made above and perform was not null. In the
        // single-session case refreshSelection runs a second time here, with the same result.
        if (this.selectedPerform != null) {
            UserTrackManager.getInstance().track(SkuUtTracker.getInstance().buildPerformSelect(itemId, this.selectedSummary, this.selectedSummary.performBeginDTStr + " (" + this.selectedSummary.performName + ")", this.selectedSummary.index, buildSkuJson()));
            refreshSelection();
            bottomInfo.btn = "确定";
            bottomInfo.isShowOneLine = false;
            // A type 1 session gets buyStatus 4 when salable. When it is not salable, it gets the
            // mask flag and keeps whatever buyStatus bottomInfo already held. Any other type goes
            // to the price step with buyStatus 1.
            if (this.selectedPerform.chooseSeatType == 1) {
                bottomInfo.selectTip = "更多信息请前往选座页";
                if (this.selectedPerform.performSalable) {
                    bottomInfo.isShowMengceng = false;
                    bottomInfo.buyStatus = 4;
                } else {
                    bottomInfo.isShowMengceng = true;
                }
            } else {
                bottomInfo.selectTip = "请选择票档";
                bottomInfo.buyStatus = 1;
            }
            //显示下一块（选票）和底部
            skuPerformCallback.showNextAndShowBottom(this.selectedPerform, this.selectedPerform.skuList, bottomInfo);
            // Any chooseSeatType other than 1 is reported as 0.
            int chooseSeatType = this.selectedPerform.chooseSeatType == 1 ? 1 : 0;
            SkuUtTracker.getInstance().reportSeatType(itemId, activity, chooseSeatType);
        }
    }

    /**
     * Builds the tracking payload from the selected perform's skuList, one entry per non-null sku
     * with skuId and frontEndStatus as strings. Two skus give a JSON array of two objects; an
     * empty or null list gives an empty string. It must only be called once selectedPerform is
     * set.
     */
    private String buildSkuJson() {
        if (null != $ipChange) {
            return (String)$ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[] {this});
        }
        if (ListUtil.size(selectedPerform.skuList) > 0) {
            List<SkuInfo> skuInfos = new ArrayList<>();
            for (int j = 0; j < selectedPerform.skuList.size(); j++) {
                PriceBean sku = selectedPerform.skuList.get(j);
                if (sku != null) {
                    SkuInfo skuInfo = new SkuInfo();
                    skuInfo.sku_id = sku.skuId + "";
                    skuInfo.status = sku.frontEndStatus + "";
                    skuInfos.add(skuInfo);
                }
            }
            return JSON.toJSONString(skuInfos);
        }
        return "";
    }

    /**
     * Restyles every chip against selectedSummary and shows the selected perform's time detail. It
     * does nothing when there are no chips or no selection.
     */
    private void refreshSelection() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("d.()V", new Object[] {this});
            return;
        }
        if (ListUtil.size(itemViews) == 0 || selectedSummary == null) {
            return;
        }
        for (View itemView : itemViews) {
            TextView perform_textView = itemView.findViewById(R.id.perform_textView);
            View perform_textView_layout = itemView.findViewById(R.id.perform_textView_layout);
            PerformSummaryBean performSummaryBean = (PerformSummaryBean) itemView.getTag();
            if (performSummaryBean != null) {
                // Matches by performId, so every chip sharing the selected performId is styled as
                // selected.
                if (performSummaryBean.performId == selectedSummary.performId) {
                    bindTags(itemView, performSummaryBean.clickable, performSummaryBean.tags, true);
                    perform_textView_layout.setBackgroundResource(R.drawable.sku_perform_slected_bg);
                    perform_textView.setTextColor(ContextCompat.getColor(context, R.color.color_FF2D79));
                } else {
                    bindTags(itemView, performSummaryBean.clickable, performSummaryBean.tags, false);
                    // Unselected chips that cannot be clicked turn color_999999 here, not the
                    // color_4c000000 they got when first rendered.
                    if (!performSummaryBean.clickable) {
                        perform_textView.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    } else {
                        perform_textView.setTextColor(ContextCompat.getColor(context, R.color.color_000000));
                    }
                    perform_textView_layout.setBackgroundResource(R.drawable.sku_perform_bg);
                }
            }
        }
        // The time line hides when there is a summary but no PerformBean, or when the detail text
        // is empty.
        if (selectedPerform != null && !TextUtils.isEmpty(selectedPerform.performTimeDetailStr)) {
            timeView.setText(selectedPerform.performTimeDetailStr);
            timeView.setVisibility(View.VISIBLE);
        } else {
            timeView.setVisibility(View.GONE);
        }

    }

    /**
     * Colors a chip's seat tip by selection, then styles its tag area from the first TagBean. Tags
     * with a blank description leave the tag views as inflated.
     */
    private void bindTags(View itemView, boolean clickable, List<TagBean> tags, boolean selected) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Landroid/view/View;ZLjava/util/List;Z)V", new Object[] {this, itemView, new Boolean(clickable), tags, new Boolean(selected)});
            return;
        }
        // The seat tip color follows selection even when the session has no tags.
        TextView perform_seat_tip_tv = itemView.findViewById(R.id.perform_seat_tip_tv);
        if (perform_seat_tip_tv != null) {
            int tipColor = ContextCompat.getColor(context, R.color.color_FF2D79);
            int hui_tip_color = ContextCompat.getColor(context, R.color.color_666666);
            perform_seat_tip_tv.setTextColor(selected ? tipColor : hui_tip_color);
        }
        if (ListUtil.size(tags) == 0) {
            return;
        }
        TagBean tagBean = tags.get(0);
        if (tagBean == null || TextUtils.isEmpty(tagBean.tagDesc)) {
            return;
        }

        View perform_saling_tv = itemView.findViewById(R.id.tv_hui);
        ViewGroup tag_view_yushou = itemView.findViewById(R.id.layout_yushou);
        TextView perform_canling_tv = itemView.findViewById(R.id.tv_yushou);
        TextView perform_canling_arrow = itemView.findViewById(R.id.tv_yushou_sanjiao);
        // Tag 3 shows the tv_hui view and hides layout_yushou. Any other tag value shows
        // layout_yushou with tagDesc as its text.
        if (tagBean.tag == 3) {
            perform_saling_tv.setVisibility(View.VISIBLE);
            tag_view_yushou.setVisibility(View.GONE);
        } else {
            perform_saling_tv.setVisibility(View.GONE);
            tag_view_yushou.setVisibility(View.VISIBLE);
            perform_canling_tv.setText(tagBean.tagDesc);
            // Tag 2, or any selected chip, gets white text on the red tag style. Other tags get
            // the grey style, with text colored by whether the chip is clickable.
            if (tagBean.tag != 2 && !selected) {
                perform_canling_tv.setBackgroundResource(R.drawable.sku_common_tag_hui_bg);
                perform_canling_arrow.setBackgroundColor(context.getResources().getColor(R.color.color_eaeaea));
                if (!clickable) {
                    perform_canling_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
                } else {
                    perform_canling_tv.setTextColor(context.getResources().getColor(R.color.color_000000));
                }
            } else {
                perform_canling_tv.setTextColor(context.getResources().getColor(R.color.white));
                perform_canling_tv.setBackgroundResource(R.drawable.sku_common_tag_bg);
                perform_canling_arrow.setBackgroundColor(context.getResources().getColor(R.color.color_FF5F5F));
            }
        }
    }

    /**
     * Receives the selected perform, its price list and the bottom bar info that renderPerforms
     * has just filled.
     */
    public static interface SkuPerformCallback {
        void showNextAndShowBottom(PerformBean performBean, List<PriceBean> priceBeanList, SkuBottomInfo skuBottomInfo);
    }

}
