/*
 * Renders a project's performances as tappable chips in a flow layout and keeps one of them as the
 * current selection. bindPerforms resets the selection and passes the list to renderPerforms.
 * renderPerforms inflates one chip per PerformSummaryBean, stores the bean as the chip's tag, and
 * picks an initial selection from the checked flag or from a single purchasable entry.
 * refreshSelection and bindTags restyle every chip from the shared selectedSummary. When a full
 * PerformBean ends up selected, the shared SkuBottomInfo is filled in and handed to the callback.
 * When the static $ipChange hook is set, methods pass their call to its ipc$dispatch instead of
 * running their own body.
 */
package cn.ixtanix.trade.sku.ui.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.trade.sku.bean.PerformBean;
import cn.ixtanix.trade.sku.bean.PerformSummaryBean;
import cn.ixtanix.trade.sku.bean.PriceBean;
import cn.ixtanix.trade.sku.bean.SkuBottomInfo;
import cn.ixtanix.trade.sku.bean.TagBean;
import cn.ixtanix.trade.view.MinWidthLinearLayout;
import cn.ixtanix.uikit.flowlayout.FlowLayout;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.common.util.ListUtil;
import tb.TrackBuilder;

public class SkuPerformView {
    public static transient IpChange $ipChange;
    private FlowLayout performFlowLayout;
    private boolean chooseSeatMode;
    private TextView timeDetailView;
    private SkuBottomInfo bottomInfo;
    /**
     * The summary whose chip is highlighted; refreshSelection and the click handler compare chips
     * against its performId.
     */
    private PerformSummaryBean selectedSummary;
    /**
     * The full perform that drives the bottom bar and the time detail line; it is only ever set
     * from the perform argument of a render, never from a tapped chip.
     */
    private PerformBean selectedPerform;
    /**
     * Chips in the order they were added; refreshSelection walks this list, so it is cleared
     * together with the flow layout on every render.
     */
    private List<View> itemViews = new ArrayList<>();
    private View rootView;
    private long projectId;
    private boolean seatTipEnabled;
    private TextView tipView;
    private Context context;
    private boolean autoSelect;

    /**
     * rootView must already contain the tip, flow layout and time detail views, because bindViews
     * looks them up once here and later methods use them without null checks.
     */
    public SkuPerformView(View rootView, long projectId, boolean chooseSeatMode) {
        this.rootView = rootView;
        this.context = rootView.getContext();
        this.projectId = projectId;
        this.chooseSeatMode = chooseSeatMode;
        bindViews();
    }

    public View getRootView() {
        if (($ipChange != null)) {
            return (View) $ipChange.ipc$dispatch("a.()Landroid/view/View;", new Object[]{this});
        }
        return rootView;
    }

    private void bindViews() {
        if (($ipChange != null)) {
            $ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        tipView = rootView.findViewById(R.id.tv_perform_tip);
        performFlowLayout = rootView.findViewById(R.id.project_detail_perform_flowlayout);
        timeDetailView = rootView.findViewById(R.id.tv_perform_time_detail);
    }

    /**
     * When ListUtil.size reports zero, the method returns before any field changes, so the
     * previous chips and selection stay on screen. Otherwise both selections are cleared first, so
     * the new render only highlights what this call chooses.
     */
    public void bindPerforms(SkuBottomInfo bottomInfo, List<PerformSummaryBean> vos, PerformBean perform, String tip,
        boolean autoSelect, boolean seatTipEnabled, SkuPerformCallback callback) {
        if (($ipChange != null)) {
            $ipChange.ipc$dispatch("a.(Lcn/ixtanix/trade/sku/bean/SkuBottomInfo;Ljava/util/List;Lcn/ixtanix/trade/sku/bean/PerformBean;Ljava/lang/String;ZZLcn/ixtanix/trade/sku/ui/view/SkuPerformView$SkuPerformCallback;)V", new Object[]{this, bottomInfo, vos, perform, tip, new Boolean(autoSelect), new Boolean(seatTipEnabled), callback});
            return;
        }
        if (ListUtil.size(vos) == 0) {
            return;
        }
        this.bottomInfo = bottomInfo;
        this.autoSelect = autoSelect;
        this.seatTipEnabled = seatTipEnabled;
        this.selectedPerform = null;
        this.selectedSummary = null;
        renderPerforms(vos, perform, tip, callback);
    }

    private void renderPerforms(List<PerformSummaryBean> vos, final PerformBean perform, String tip, final SkuPerformCallback callback) {
        if (($ipChange != null)) {
            $ipChange.ipc$dispatch("a.(Ljava/util/List;Lcn/ixtanix/trade/sku/bean/PerformBean;Ljava/lang/String;Lcn/ixtanix/trade/sku/ui/view/SkuPerformView$SkuPerformCallback;)V", new Object[]{this, vos, perform, tip, callback});
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        // A blank tip leaves the previous tip text in place rather than clearing it.
        if (!TextUtils.isEmpty(tip)) {
            tipView.setText(tip);
        }
        // Old chips are removed from both the layout and itemViews, so refreshSelection never
        // styles a detached view.
        performFlowLayout.removeAllViews();
        itemViews.clear();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        for (int i = 0; i < vos.size(); i++) {
            PerformSummaryBean res = vos.get(i);
            // The position is written back into the bean so the click report can send it later.
            res.index = i;
            View skuPerformTextView = LayoutInflater.from(context).inflate(R.layout.sku_perform_text, null);
            MinWidthLinearLayout performLinearLayout = skuPerformTextView.findViewById(R.id.perform_textView_layout);
            TextView textView = skuPerformTextView.findViewById(R.id.perform_textView);
            // Three chips fit per row: on a 1080 px wide screen where dip2px(60) gives 180, the
            // minimum width is (1080 - 180 - 1) / 3 = 299 px, using integer division.
            performLinearLayout.setMinWidth((dm.widthPixels - DensityUtil.dip2px(context, 60.0F) - 1) / 3);
            textView.setText(res.performName);
            TextView seatTipTv = skuPerformTextView.findViewById(R.id.perform_seat_tip_tv);
            String seatTip = "";
            // The seat tip appears only when enabled. It reads 可选座 (seat selection available) for
            // chooseSeatType 1 in seat mode, and 不可选座 (no seat selection) for other types outside
            // seat mode. Mismatched combinations leave it empty, so the view is hidden.
            if (seatTipEnabled) {
                if (res.chooseSeatType == 1 && chooseSeatMode) {
                    seatTip = "可选座";
                } else if (res.chooseSeatType != 1 && !chooseSeatMode) {
                    seatTip = "不可选座";
                }
            }
            if (!TextUtils.isEmpty(seatTip)) {
                seatTipTv.setText(seatTip);
                seatTipTv.setVisibility(View.VISIBLE);
            } else {
                seatTipTv.setVisibility(View.GONE);
            }
            // The bean is stored as the tag so the click handler and refreshSelection can read it
            // back from the view.
            skuPerformTextView.setTag(res);
            // Only chips with buyPermission get a click listener. The others are greyed out and
            // cannot be chosen by tapping.
            if (res.buyPermission) {
                skuPerformTextView.setOnClickListener(new View.OnClickListener() {
                    public static transient IpChange $ipChange;

                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        if (($ipChange != null)) {
                            $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                            return;
                        }
                        PerformSummaryBean sumRes = (PerformSummaryBean) view.getTag();
                        // A tap on the chip whose performId already matches the selection is
                        // ignored, so it is neither re-notified nor reported again.
                        if (sumRes != null && (selectedSummary == null || sumRes == null || sumRes.performId != selectedSummary.performId)) {
                            selectedSummary = sumRes;
                            SkuPerformView.this.notifySelected(sumRes);
                            // The reported label is the begin time followed by the name in
                            // parentheses, together with the chip's list position.
                            UTHelper.getInstance().reportClick(TrackBuilder.getInstance().buildPerformParams(projectId, selectedSummary, selectedSummary.performBeginDTStr + " (" + selectedSummary.performName + ")", res.index));
                        }
                    }
                });
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_DDDDDD));
            }
            bindTags(skuPerformTextView, res.tags, false);
            itemViews.add(skuPerformTextView);
            performFlowLayout.addView(skuPerformTextView);
            // With autoSelect on, the last checked entry wins. Its full details come from the
            // perform argument, not from the summary.
            if (res.checked && autoSelect) {
                selectedPerform = perform;
                selectedSummary = res;
            }
        }
        // A single purchasable perform is selected automatically
        if (vos.size() == 1 && vos.get(0) != null && vos.get(0).buyPermission) {
            selectedSummary = vos.get(0);
            selectedPerform = perform;
            refreshSelection();
        }
        // Only reached when a full perform was chosen above. bottomInfo and callback are
        // dereferenced here, so they must be non-null in that case.
        if (selectedPerform != null) {
            refreshSelection();
            // The button label becomes 确定 (confirm), and the single-line layout is turned off.
            bottomInfo.btn = "确定";
            bottomInfo.isShowOneLine = false;
            // Seat-choosing performs (chooseSeatType 1) point the user to the seat page. buyStatus
            // becomes 4 only when the perform is salable; otherwise isShowMengceng is set and
            // buyStatus keeps its previous value. Other performs ask for a ticket tier with
            // buyStatus 1.
            if (selectedPerform.chooseSeatType == 1) {
                bottomInfo.selectTip = "更多信息请前往选座页";
                if (selectedPerform.performSalable) {
                    bottomInfo.isShowMengceng = false;
                    bottomInfo.buyStatus = 4;
                } else {
                    bottomInfo.isShowMengceng = true;
                }
            } else {
                bottomInfo.selectTip = "请选择票档";
                bottomInfo.buyStatus = 1;
            }
            // The callback receives the perform's own skuList as the price list for the next step.
            callback.showNextAndShowBottom(selectedPerform, selectedPerform.skuList, bottomInfo);
        }
    }

    private void refreshSelection() {
        if (($ipChange != null)) {
            $ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        // Does nothing until chips exist and a summary is selected.
        if (ListUtil.size(itemViews) == 0 || selectedSummary == null) {
            return;
        }
        for (View v : itemViews) {
            TextView tv = v.findViewById(R.id.perform_textView);
            View performLinearLayout = v.findViewById(R.id.perform_textView_layout);
            PerformSummaryBean tag = (PerformSummaryBean) v.getTag();
            // Chips are matched by performId rather than object identity, so a bean from another
            // list with the same id still highlights the right chip.
            if (tag.performId == selectedSummary.performId) {
                bindTags(v, tag.tags, true);
                performLinearLayout.setBackgroundResource(R.drawable.sku_perform_slected_bg);
                tv.setTextColor(ContextCompat.getColor(context, R.color.color_FF2D79));
                continue;
            }
            bindTags(v, tag.tags, false);
            // Unselected chips return to grey when they cannot be bought and to black otherwise,
            // undoing any earlier highlight.
            if (!tag.buyPermission) {
                tv.setTextColor(ContextCompat.getColor(context, R.color.color_DDDDDD));
            } else {
                tv.setTextColor(ContextCompat.getColor(context, R.color.color_000000));
            }
            performLinearLayout.setBackgroundResource(R.drawable.sku_perform_bg);
        }
        // The time detail line follows selectedPerform, not selectedSummary, so it stays hidden
        // when only a summary was picked.
        if (selectedPerform != null && !TextUtils.isEmpty(selectedPerform.performTimeDetailStr)) {
            timeDetailView.setText(selectedPerform.performTimeDetailStr);
            timeDetailView.setVisibility(View.VISIBLE);
        } else {
            timeDetailView.setVisibility(View.GONE);
        }
    }

    private void bindTags(View v, List<TagBean> tags, boolean isSelected) {
        if (($ipChange != null)) {
            $ipChange.ipc$dispatch("a.(Landroid/view/View;Ljava/util/List;Z)V", new Object[]{this, v, tags, new Boolean(isSelected)});
            return;
        }
        // Only the first tag is shown. With no tags, a null first tag or an empty description, the
        // method returns without touching the chip.
        if (ListUtil.size(tags) == 0) {
            return;
        }
        TagBean tag = tags.get(0);
        if (tag == null || TextUtils.isEmpty(tag.tagDesc)) {
            return;
        }
        View huiTip = v.findViewById(R.id.tv_hui);
        ViewGroup youshouLayout = v.findViewById(R.id.layout_yushou);
        TextView youshouTv = v.findViewById(R.id.tv_yushou);
        TextView youshouSanjiao = v.findViewById(R.id.tv_yushou_sanjiao);
        // Tag type 3 shows the tv_hui marker instead of the text badge. Every other type shows
        // tagDesc in the yushou badge, drawn in the highlighted style when the chip is selected or
        // the type is 2, and in grey otherwise.
        if (tag.tag == 3) {
            huiTip.setVisibility(View.VISIBLE);
            youshouLayout.setVisibility(View.GONE);
        } else {
            huiTip.setVisibility(View.GONE);
            youshouLayout.setVisibility(View.VISIBLE);
            youshouTv.setText(tag.tagDesc);
            if (isSelected || tag.tag == 2) {
                youshouTv.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                youshouTv.setBackgroundResource(R.drawable.sku_common_tag_bg);
                youshouSanjiao.setBackgroundColor(context.getResources().getColor(R.color.color_FF5F5F));
            } else {
                youshouTv.setTextColor(context.getResources().getColor(R.color.color_333333));
                youshouTv.setBackgroundResource(R.drawable.sku_common_tag_hui_bg);
                youshouSanjiao.setBackgroundColor(context.getResources().getColor(R.color.color_eeeeee));
            }
        }
        // The seat tip turns pink when selected and grey otherwise; the null check covers chips
        // whose layout lacks that view.
        TextView seatTip = v.findViewById(R.id.perform_seat_tip_tv);
        if (seatTip != null) {
            int selectedColor = ContextCompat.getColor(context, R.color.color_FF2D79);
            int normalColor = ContextCompat.getColor(context, R.color.color_666666);
            seatTip.setTextColor(isSelected ? selectedColor : normalColor);
        }
    }

    public void notifySelected(PerformSummaryBean selectedSummary) {
        if (($ipChange != null)) {
            $ipChange.ipc$dispatch("a.(Lcn/ixtanix/trade/sku/bean/PerformSummaryBean;)V", new Object[]{this, selectedSummary});
        }
    }

    /**
     * Implemented by the owner to show the next step for the chosen perform and to refresh its
     * bottom bar.
     */
    public static interface SkuPerformCallback {
        void showNextAndShowBottom(PerformBean perform, List<PriceBean> prices, SkuBottomInfo bottomInfo);
    }

}
