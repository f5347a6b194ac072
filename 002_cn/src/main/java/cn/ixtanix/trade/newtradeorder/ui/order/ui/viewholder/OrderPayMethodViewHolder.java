/*
 * Renders the list of payment methods on the order form and tracks which one the user picks. The
 * constructor replaces a caller's container with the payment block and a divider, and keeps the
 * inflater for building rows later. handleView stores the group list and draws either the first
 * two groups or all of them, depending on the remembered expand state that the more-toggle flips.
 * Each row click moves the selected flag between OrderPayGroups objects, swaps the check icons and
 * publishes the chosen groupId over RxBus.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.ui.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.common.app.baserx.RxBus;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.bean.OrderPayGroups;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;

import java.util.List;

public class OrderPayMethodViewHolder {

    private LinearLayout mPayMethodLayout;
    private LinearLayout mMorePayMethodLayout;
    private ImageView mMorePayMethodIv;
    private LayoutInflater mInflater;
    private ImageView mPaySelectDemoIv;
    private OrderPayGroups mOrderPayMethodDemo;
    /**
     * Expand state outlives handleView calls, so new data is drawn in whatever mode the user last
     * chose.
     */
    private boolean hasExpandPayView = false;
    private List<OrderPayGroups> mPayGroupsList;

    public OrderPayMethodViewHolder(LayoutInflater inflater, LinearLayout payMethodLayout) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clearing first means a new holder on the same container replaces the old block rather
        // than adding to it.
        payMethodLayout.removeAllViews();
        //支付方式
        View payMethodRootView = inflater.inflate(R.layout.order_create_list_pay_method, null);
        payMethodRootView.setLayoutParams(layoutParams);
        payMethodLayout.addView(payMethodRootView);
        //间隔线条
        View lineVie = inflater.inflate(R.layout.order_create_list_line, null);
        lineVie.setLayoutParams(layoutParams);
        payMethodLayout.addView(lineVie);
        // The inflater is kept because rows are inflated later, each time the list is redrawn.
        mInflater = inflater;
        initView(payMethodRootView);
    }

    private void initView(View view) {
        mPayMethodLayout = view.findViewById(R.id.ll_pay_method);
        mMorePayMethodLayout = view.findViewById(R.id.ll_more_pay_method);
        mMorePayMethodIv = view.findViewById(R.id.iv_more_pay_method);
        mMorePayMethodLayout.setOnClickListener(mMoreClickListener);
    }

    public void handleView(List<OrderPayGroups> payGroupsList) {
        mPayGroupsList = payGroupsList;
        // When the size is 0 nothing is redrawn, so rows from an earlier call stay on screen.
        int size = StringUtil.getListSize(payGroupsList);
        if (size > 0) {
            // The more-toggle only matters when there are more groups than the collapsed view
            // shows: 2 groups hide it, 3 or more show it.
            if (size < 3) {
                mMorePayMethodLayout.setVisibility(View.GONE);
            } else {
                mMorePayMethodLayout.setVisibility(View.VISIBLE);
            }
            if (hasExpandPayView) {
                setExpandedView();
            } else {
                setNoExpandView();
            }
        }
    }

    private void setExpandedView() {
        mMorePayMethodIv.setImageResource(R.drawable.trade_arrow_up);
        // Rows are rebuilt from scratch on each switch; the selection survives because it lives in
        // the isSelected flags of the data objects.
        mPayMethodLayout.removeAllViews();
        for (int i = 0; i < mPayGroupsList.size(); i++) {
            loadPayMethod(mPayGroupsList.get(i));
        }
    }

    private void setNoExpandView() {
        mMorePayMethodIv.setImageResource(R.drawable.trade_arrow_down);
        mPayMethodLayout.removeAllViews();
        int size = StringUtil.getListSize(mPayGroupsList);
        // Collapsed mode caps the count at two, so five groups draw only indexes 0 and 1.
        if (size > 2) {
            size = 2;
        }
        for (int i = 0; i < size; i++) {
            loadPayMethod(mPayGroupsList.get(i));
        }
    }

    private View.OnClickListener mMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!hasExpandPayView) {
                hasExpandPayView = true;
                setExpandedView();
            } else {
                hasExpandPayView = false;
                setNoExpandView();
            }
            // The click is reported on every toggle, in both directions.
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmMoreClickBuild());
        }
    };

    private void loadPayMethod(OrderPayGroups orderPayMethod) {
        if (null != orderPayMethod) {
            View view = mInflater.inflate(R.layout.order_create_list_pay_method_item, null);
            ImageView paymethodIconIv = view.findViewById(R.id.iv_pay_method_icon);
            TextView paymethodNameTv = view.findViewById(R.id.tv_pay_method_name);
            ImageView paymethodSelectIv = view.findViewById(R.id.iv_pay_method_select);
            // A value of 0 marks an unmapped groupId. Such a group gets no row at all, so the
            // collapsed view can show fewer than two rows.
            int resourceId = 0;
            switch (orderPayMethod.groupId) {
                case 96:
                    resourceId = R.drawable.or_kj_icon;
                    break;
                case 8:
                    resourceId = R.drawable.or_kj_icon;
                    break;
                //微信
                case 74:
                    resourceId = R.drawable.or_wx_con;
                    break;
                //浦发
                case 103:
                    resourceId = R.drawable.or_pf_con;
                    break;
                case 71:
                    resourceId = R.drawable.or_ew_icon;
                    break;
                case 118:
                    resourceId = R.drawable.or_pf_con;
                    break;
                //工行
                case 106:
                    resourceId = R.drawable.dd_icbc_icon;
                    break;
                //中行
                case 98:
                    resourceId = R.drawable.dd_china_icon;
                    break;
                case 111:
                    resourceId = R.drawable.dd_up_icon;
                    break;
                case 5:
                    resourceId = R.drawable.dd_up_icon;
                    break;
                //蚂蚁花呗
                case 125:
                    resourceId = R.drawable.ant_check_later_logo;
                    break;
                case 132:
                    resourceId = R.drawable.guangda_pay_icon;
                    break;
                case 108:
                    resourceId = R.drawable.jd_pay_logo;
                    break;
                case 114:
                    resourceId = R.drawable.dd_pingan_bank;
                    break;
                case 117:
                    resourceId = R.drawable.dd_jcb_bank;
                    break;
                case 120:
                    resourceId = R.drawable.icon_zhifu_guangfa;
                    break;
                case 123:
                    resourceId = R.drawable.ae_pay_logo;
                    break;
            }
            if (resourceId != 0) {
                paymethodIconIv.setImageResource(resourceId);
                paymethodNameTv.setText(orderPayMethod.groupName);
                // Rows are drawn in list order, so if several groups are flagged selected, the
                // last one drawn becomes the remembered selection.
                if (orderPayMethod.isSelected) {
                    mPaySelectDemoIv = paymethodSelectIv;
                    mOrderPayMethodDemo = orderPayMethod;
                    paymethodSelectIv.setImageResource(R.drawable.trade_icon_checked_selected);
                } else {
                    paymethodSelectIv.setImageResource(R.drawable.trade_icon_unchecked_selected);
                }
                // The data object rides on the row's tag so the shared click logic can tell which
                // group was tapped.
                view.setTag(orderPayMethod);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The previous pick is cleared in the data first, so the tapped group
                        // takes over the isSelected flag.
                        if (null != mOrderPayMethodDemo) {
                            mOrderPayMethodDemo.isSelected = false;
                        }
                        mOrderPayMethodDemo = (OrderPayGroups) v.getTag();
                        if (null != mOrderPayMethodDemo) {
                            mOrderPayMethodDemo.isSelected = true;
                            if (null != mPaySelectDemoIv) {
                                // The check mark moves from the remembered row's icon to the
                                // tapped row's icon.
                                mPaySelectDemoIv.setImageResource(R.drawable.trade_icon_unchecked_selected);
                            }
                            mPaySelectDemoIv = v.findViewById(R.id.iv_pay_method_select);
                            mPaySelectDemoIv.setImageResource(R.drawable.trade_icon_checked_selected);
                            // Subscribers to pay_method_change receive the new groupId; the click
                            // report also carries the group's name and index.
                            RxBus.getInstance().post("pay_method_change", mOrderPayMethodDemo.groupId);
                            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmPayClickBuild(mOrderPayMethodDemo.groupName, mOrderPayMethodDemo.index));
                        }
                    }
                });
                // Each row is appended after the existing ones, so list order sets screen order.
                mPayMethodLayout.addView(view);
            }
        }
    }

}
