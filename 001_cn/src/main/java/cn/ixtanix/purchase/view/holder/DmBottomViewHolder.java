/*
 * Builds the fixed bottom bar of the order confirmation page, which holds the terms checkbox with
 * tappable term links, the price, the submit button and an expandable panel of ticket rows and
 * payment details. inflateContentView inflates dm_submit_order once and caches every view.
 * bindData then runs for each DmBottomComponent and hands its four sub-components to updateTerm,
 * updatePayDetailInfo, updateOrderPayInfo and updateSubmitOrderInfo, and each of these handles a
 * null sub-component itself. updatePayDetailInfo sets isBottomPopupClick, which onClick reads to
 * decide whether the details row may expand the panel. The holder-level map links
 * updatePayDetailInfo to its seat-row loop, marking the first row of each package ticket group.
 */
package cn.ixtanix.purchase.view.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.purchase.utils.DmPurchaseSharedPreferences;
import cn.ixtanix.purchase.utils.DmPurchaseUTHelper;
import cn.ixtanix.purchase.view.bean.DmEticketItemListBean;
import cn.ixtanix.purchase.view.bean.DmEticketPayListBean;
import cn.ixtanix.purchase.view.bean.DmPayDetailListBean;
import cn.ixtanix.purchase.view.bean.DmTerm;
import cn.ixtanix.purchase.view.component.DmBottomComponent;
import cn.ixtanix.purchase.view.component.DmOrderPayComponent;
import cn.ixtanix.purchase.view.component.DmPayDetailComponent;
import cn.ixtanix.purchase.view.component.DmSubmitOrderComponent;
import cn.ixtanix.purchase.view.component.DmTermComponent;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

import com.taobao.tao.purchase.ui.holder.FixedViewHolder;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 底部布局holder
 */
public class DmBottomViewHolder extends FixedViewHolder implements View.OnClickListener {

    private LinearLayout mainLayout;
    private TextView okText;
    private TextView tv_ticket_info;
    private TextView tv_payment_details;
    private LinearLayout ll_ticket_info;
    private ScrollView scv_ticket_info;
    private LinearLayout ll_payment_details;
    private TextView text_price_symbol;
    private TextView text_price_header;
    private TextView text_price_bottom;
    private DMIconFontTextView ll_particulars_icon;
    private TextView tv_confirm;
    private TextView ll_particulars_info;
    private LinearLayout ll_particulars;
    private LinearLayout ll_popup;
    private View termLayout;
    private CheckBox checkBox;
    private LinearLayout containerLayout;
    /**
     * This is true only when the last bind put at least one row into the panel (a seat, multi-pay
     * or pay-detail row). It is reset to false at the start of updatePayDetailInfo.
     */
    private Boolean isBottomPopupClick = false;
    private TextView textPromotionPrice;
    private String projectId = "";
    /**
     * Maps a packageTicketID to the index of the first seat row rendered for that package in the
     * current bind. updateSeatStep uses its own local map, not this one.
     */
    HashMap<String, Integer> map = new HashMap<>();

    public DmBottomViewHolder(Context context) {
        super(context);
    }

    @Override
    protected View inflateContentView() {
        // The purchase item id, turned into a string, is sent as the project id with the
        // order-detail click report.
        projectId = DmPurchaseSharedPreferences.getItemid(context) + "";
        if (projectId == null) {
            projectId = "";
        }
        view = View.inflate(context, R.layout.dm_submit_order, parent);
        mainLayout = view.findViewById(R.id.layout_main);
        okText = view.findViewById(R.id.text_ok);
        tv_ticket_info = view.findViewById(R.id.tv_ticket_info);
        tv_payment_details = view.findViewById(R.id.tv_payment_details);

        scv_ticket_info = view.findViewById(R.id.scv_ticket_info);
        // The cast requires scv_ticket_info's parent in the layout to be a LinearLayout. The
        // scroll area is fixed at 75% of screen height, for example 1440px on a 1920px-high
        // screen.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scv_ticket_info.getLayoutParams();
        layoutParams.height = (int) (DensityUtil.getDisplayMetrics(context).heightPixels * 0.75);   // 75%
        scv_ticket_info.setLayoutParams(layoutParams);

        ll_ticket_info = view.findViewById(R.id.ll_ticket_info);
        ll_popup = view.findViewById(R.id.ll_popup);
        ll_payment_details = view.findViewById(R.id.ll_payment_details);
        text_price_symbol = view.findViewById(R.id.text_price_symbol);
        text_price_header = view.findViewById(R.id.text_price_header);
        text_price_bottom = view.findViewById(R.id.text_price_bottom);
        textPromotionPrice = view.findViewById(R.id.text_price_promotion);
        ll_particulars = view.findViewById(R.id.ll_particulars);
        ll_particulars_info = view.findViewById(R.id.ll_particulars_info);
        ll_particulars_icon = view.findViewById(R.id.ll_particulars_icon);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        termLayout = view.findViewById(R.id.layout_term);
        checkBox = view.findViewById(R.id.checkbox);
        containerLayout = view.findViewById(R.id.layout_container);
        tv_confirm.setOnClickListener(this);
        ll_particulars.setOnClickListener(this);
        ll_popup.setOnClickListener(this);
        okText.setOnClickListener(this);
        return view;
    }

    @Override
    protected void bindData() {
        // A null component hides the whole bar. Otherwise the bar is made visible again, because
        // an earlier bind may have hidden it.
        DmBottomComponent component = (DmBottomComponent) this.component;
        if (component != null) {
            mainLayout.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            updateTerm(component.getDmTermComponent());
            updatePayDetailInfo(component.getDmPayDetailComponent());
            updateOrderPayInfo(component.getDmOrderPayComponent());
            updateSubmitOrderInfo(component.getDmSubmitOrderComponent());
        } else {
            view.setVisibility(View.GONE);

        }
    }

    /**
     * Rebuilds one pink 13dp TextView per term, and tapping a term opens its termURL through the
     * webview route. A null term list returns before removeAllViews, so the term views from the
     * previous bind stay on screen.
     */
    private void updateTerm(final DmTermComponent dmTermComponent) {
        if (dmTermComponent != null) {
            List<DmTerm> dmTermList = dmTermComponent.getTermList();
            if (dmTermList == null) {
                return;
            }
            containerLayout.removeAllViews();
            for (final DmTerm term : dmTermList) {
                TextView textView = new TextView(context);
                textView.setTextColor(Color.parseColor("#ff2d79"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                textView.setText(" " + term.termName);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle extras = new Bundle();
                        extras.putString("url", term.termURL);
                        DMNav.from(context).withExtras(extras).toUri("damai://webview");
                    }
                });
                containerLayout.addView(textView);
            }
            // The listener is cleared before setChecked so that restoring isAgree from the
            // component does not fire it. After that, each user toggle writes back into the
            // component through setAgree.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(dmTermComponent.isAgree);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    dmTermComponent.setAgree(b);
                }
            });
        }
    }

    /**
     * Regroups seats so that every seat sharing a packageTicketID sits right after the earlier
     * seats of that package, while other seats keep their input order. Because one element is
     * added per step, the list size always equals i, so the index stored for a new package is its
     * real position. Example: A(p1), B(no id), C(p1) gives [A], then [A,B], then C is inserted at
     * index 1, giving [A,C,B].
     */
    private LinkedList<DmEticketItemListBean> updateSeatStep(List<DmEticketItemListBean> seatBeanList) {
        HashMap<String, Integer> map = new HashMap<>();
        LinkedList<DmEticketItemListBean> mSeatArray = new LinkedList<>();
        map.clear();
        mSeatArray.clear();
        DmEticketItemListBean seatBean;
        int size = StringUtil.getListSize(seatBeanList);
        for (int i = 0; i < size; i++) {
            seatBean = seatBeanList.get(i);
            if (TextUtils.isEmpty(seatBean.packageTicketID)) {
                mSeatArray.add(seatBean);
            } else if (!map.containsKey(seatBean.packageTicketID)) {
                map.put(seatBeanList.get(i).packageTicketID, i);
                mSeatArray.add(seatBean);
            } else {
                // Inserts right after the package's last row. Every other package whose tracked
                // index is at or beyond that point moves down by one, so the map keeps pointing at
                // the last row of each block.
                int position = map.get(seatBean.packageTicketID) + 1;
                for (Map.Entry<String, Integer> entry : map.entrySet()) {
                    if (entry.getValue() >= position) {
                        entry.setValue(entry.getValue() + 1);
                    }
                }
                map.put(seatBean.packageTicketID, position);
                mSeatArray.add(position, seatBean);
            }
        }
        return mSeatArray;
    }

    private void updatePayDetailInfo(DmPayDetailComponent component) {
        isBottomPopupClick = false;
        if (component == null) {
            ll_popup.setVisibility(View.GONE);
        } else {
            /**
             * 票档设置
             */
            ll_particulars_info.setText(component.getTitle());
            // Seat rows and multi-pay rows share tv_ticket_info and ll_ticket_info. If both flags
            // are set, the pay title written later replaces the seat title, and both sets of rows
            // are appended to the same container.
            if (component.getIsDisplayEticketItem() || component.getIsDisplayEticketPay()) {
                tv_ticket_info.setVisibility(View.VISIBLE);
                ll_ticket_info.setVisibility(View.VISIBLE);
            } else {
                tv_ticket_info.setVisibility(View.GONE);
                ll_ticket_info.setVisibility(View.GONE);
            }
            // Clearing on every bind stops rows from building up when the component is bound
            // again.
            ll_ticket_info.removeAllViews();
            /**
             * 判断是否有选座信息
             */
            if (component.getIsDisplayEticketItem()) {
                tv_ticket_info.setText(component.getEticketItemTitle());
                if (StringUtil.getListSize(component.getSeatPositions()) > 0) {
                    isBottomPopupClick = true;
                    // Cleared so that package markers from a previous bind cannot hide prices in
                    // this one.
                    map.clear();
                    LinkedList<DmEticketItemListBean> seatArray = updateSeatStep(component.getSeatPositions());
                    for (int i = 0; i < StringUtil.getListSize(seatArray); i++) {
                        final DmEticketItemListBean eticketPayListBean = seatArray.get(i);
                        LinearLayout lastView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dm_ticket_deatil_info, ll_ticket_info, false);
                        TextView tv_price = lastView.findViewById(R.id.tv_price);
                        TextView tv_seat = lastView.findViewById(R.id.tv_seat);
                        TextView tv_area = lastView.findViewById(R.id.tv_area);
                        TextView tv_label = lastView.findViewById(R.id.tv_ticket_label);
                        View view = lastView.findViewById(R.id.line);
                        tv_label.setVisibility(View.GONE);
                        view.setVisibility(View.VISIBLE);
                        tv_seat.setText(eticketPayListBean.seatDesc);
                        tv_area.setText(eticketPayListBean.areaDesc);
                        // In a package group only the first row shows the price, parsed as HTML,
                        // and the package label. Later rows of the same package get an empty price
                        // and a hidden divider line. For [A(p1),C(p1),B], A shows price and label,
                        // C shows neither, and B shows its price as plain text.
                        if (!TextUtils.isEmpty(eticketPayListBean.packageTicketID)) {
                            if (!map.containsKey(eticketPayListBean.packageTicketID)) {
                                tv_price.setText(Html.fromHtml(eticketPayListBean.price));
                                tv_label.setVisibility(View.VISIBLE);
                                map.put(eticketPayListBean.packageTicketID, i);
                            } else {
                                view.setVisibility(View.GONE);
                                tv_price.setText("");
                            }
                        } else {
                            tv_price.setText(eticketPayListBean.price);
                        }
                        ll_ticket_info.addView(lastView);
                    }
                }
            }

            /**
             * 判断是否有多票档信息
             */
            if (component.getIsDisplayEticketPay()) {
                tv_ticket_info.setText(component.getEticketPayTitle());
                if (component.getDmEticketPayList() != null) {
                    if (component.getDmEticketPayList().size() > 0) {
                        isBottomPopupClick = true;
                        for (int i = 0; i < component.getDmEticketPayList().size(); i++) {
                            DmEticketPayListBean dmEticketPayListBean = component.getDmEticketPayList().get(i);
                            LinearLayout lastView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dm_ticket_deatil_info, ll_ticket_info, false);
                            TextView tv_price = lastView.findViewById(R.id.tv_price);
                            TextView tv_seat = lastView.findViewById(R.id.tv_seat);
                            TextView tv_area = lastView.findViewById(R.id.tv_area);
                            tv_price.setText(dmEticketPayListBean.priceTip);
                            tv_seat.setText(dmEticketPayListBean.numTip);
                            tv_area.setText(dmEticketPayListBean.amountTip);
                            ll_ticket_info.addView(lastView);
                        }
                    }
                }
            }

            /**
             * 支付明细数据
             */
            if (component.getIsDisplayPayDetail()) {
                tv_payment_details.setVisibility(View.VISIBLE);
                ll_payment_details.setVisibility(View.VISIBLE);
            } else {
                tv_payment_details.setVisibility(View.GONE);
                ll_payment_details.setVisibility(View.GONE);
            }
            tv_payment_details.setText(component.getPayDetailTitle());
            ll_payment_details.removeAllViews();
            if (component.getDmPayDetailList() != null) {
                if (component.getDmPayDetailList().size() > 0) {
                    isBottomPopupClick = true;
                    for (int i = 0; i < component.getDmPayDetailList().size(); i++) {
                        DmPayDetailListBean dmPayDetailListBean = component.getDmPayDetailList().get(i);
                        LinearLayout lastViewDetail = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dm_ticket_pay_detail_list_item, ll_payment_details, false);
                        TextView tv_price = lastViewDetail.findViewById(R.id.tv_price);
                        TextView tv_comment = lastViewDetail.findViewById(R.id.tv_comment);
                        tv_price.setText(dmPayDetailListBean.price);
                        tv_comment.setText(dmPayDetailListBean.comment);
                        ll_payment_details.addView(lastViewDetail);
                    }
                }
            }
        }
    }

    /**
     * 提交订单按钮设置
     *
     * @param component 提交订单组件
     */
    private void updateSubmitOrderInfo(DmSubmitOrderComponent component) {
        if (component != null) {
            tv_confirm.setText(component.getTitle());
            // The font size is parsed with Float.valueOf and the colour with Color.parseColor. A
            // non-numeric size throws NumberFormatException, and an unparseable colour throws
            // IllegalArgumentException.
            tv_confirm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Float.valueOf(component.getFontSize()));
            tv_confirm.setTextColor(Color.parseColor(component.getFontColor()));
        }
    }

    /**
     * 底部价格设置
     *
     * @param component 订单价格组件
     */
    private void updateOrderPayInfo(DmOrderPayComponent component) {
        if (component != null) {
            text_price_symbol.setText(component.getCurrency());
            // The original total is shown struck through only when it is non-empty. When it is
            // empty, the view keeps whatever text it had before.
            if (!TextUtils.isEmpty(component.getTotalPrice())) {
                textPromotionPrice.setText(component.getTotalPrice());
                textPromotionPrice.setPaintFlags(textPromotionPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // Splits the fee at the dot so the fraction can be styled separately: "128.50" gives
            // header "128." and bottom "50". A fee with no dot goes entirely into the header and
            // hides the bottom. "128." splits into one part because split drops trailing empty
            // strings, so neither view is updated.
            if (component.getTotalFee().contains(".")) {
                String[] totalPrice = component.getTotalFee().split("[.]");
                if (totalPrice.length >= 2) {
                    text_price_bottom.setVisibility(View.VISIBLE);
                    text_price_header.setText(totalPrice[0] + ".");
                    text_price_bottom.setText(totalPrice[1]);
                }
            } else {
                text_price_header.setText(component.getTotalFee());
                text_price_bottom.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // All branches change the same layout params: MATCH_PARENT lets the expanded panel fill
        // the holder, and WRAP_CONTENT shrinks it back to the bar.
        ViewGroup.LayoutParams layoutParams = mainLayout.getLayoutParams();
        if (v == ll_particulars) {
            if (isBottomPopupClick) {//有展示区域的时候才能有点击效果
                // The click report is wrapped so that a failure while building or sending it
                // cannot stop the panel from toggling.
                try {
                    UTHelper.getInstance().reportClick(DmPurchaseUTHelper.getInstance().getOrderDetailClickBuilder(projectId));
                } catch (Exception e) {
                }
                // Expanding shows ll_popup, hides the terms row and turns the arrow icon 180
                // degrees. Collapsing does the reverse and turns it back to 0.
                if (ll_popup.getVisibility() == View.GONE) {
                    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                    mainLayout.setLayoutParams(layoutParams);
                    ll_popup.setVisibility(View.VISIBLE);
                    termLayout.setVisibility(View.GONE);
                    ll_particulars_icon.animate().rotation(180f);
                } else {
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    mainLayout.setLayoutParams(layoutParams);
                    ll_popup.setVisibility(View.GONE);
                    termLayout.setVisibility(View.VISIBLE);
                    ll_particulars_icon.animate().rotation(0f);
                }
            }
        } else if (v.getId() == R.id.tv_confirm) {
            // Reports the create-order click, then asks the hosting activity's viewBuilder to
            // create the order.
            UTHelper.getInstance().reportClick(DmPurchaseUTHelper.getInstance().getDmCreateOrderBuild(context));
            activity.viewBuilder.executeCreateOrder();
        } else if (v.getId() == R.id.ll_popup) {
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mainLayout.setLayoutParams(layoutParams);
            ll_popup.setVisibility(View.GONE);
            termLayout.setVisibility(View.VISIBLE);
            ll_particulars_icon.animate().rotation(0f);
        } else if (v.getId() == R.id.text_ok) {
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mainLayout.setLayoutParams(layoutParams);
            ll_popup.setVisibility(View.GONE);
            termLayout.setVisibility(View.VISIBLE);
            ll_particulars_icon.animate().rotation(0f);
        }
    }
}
