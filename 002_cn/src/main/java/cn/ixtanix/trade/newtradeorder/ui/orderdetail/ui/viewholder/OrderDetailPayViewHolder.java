/*
 * Renders the payment part of an order-detail item: either a fixed payment name, or a tip plus a
 * tappable list of payment methods. handlerView and updateSelectPayList both store the method list
 * and redraw it collapsed or expanded, chosen by hasExpandPayView, which only the "more" click
 * sets and nothing here resets. loadPayMethod inflates one row per entry, tags it with its info
 * object and records the selected one in mOrderPayMethodDemo and mPaySelectDemoIv. Tapping a
 * different row moves that selection, posts the chosen info on RxBus and sends tracking events.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.app.baserx.RxBus;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMImageTicket;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.OrderDetailPayInfo;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.OrderDetailPayList;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderDetailPayViewHolder extends RecyclerView.ViewHolder {
    private LayoutInflater mInflater;
    private Context mContext;
    private TextView mTvPayName;
    private TextView mTvPayTip;
    private LinearLayout mPayMethodLayout;
    private LinearLayout mMorePayMethodLayout;
    /**
     * Once set true it stays true for the holder's lifetime, so a rebound holder keeps drawing
     * every method.
     */
    private boolean hasExpandPayView = false;
    private List<OrderDetailPayInfo> mPaymentInfoList;
    /**
     * Currently selected method and its radio icon; set while drawing rows whose isSelected is
     * true, and by row clicks.
     */
    private OrderDetailPayInfo mOrderPayMethodDemo;
    private DMIconFontTextView mPaySelectDemoIv;
    private String mOrderId;

    public OrderDetailPayViewHolder(Context context, LayoutInflater inflater) {
        // Inflating with a null parent leaves the root without layout params, so match-parent
        // width and wrap-content height are set right after.
        super(inflater.inflate(R.layout.order_detail_pay_item, null));
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        this.itemView.setLayoutParams(layoutParams);
        mInflater = inflater;
        mContext = context;
        initView(this.itemView);
    }

    private void initView(View itemView) {
        mTvPayName = (TextView) itemView.findViewById(R.id.tv_pay_name);
        mTvPayTip = (TextView) itemView.findViewById(R.id.tv_pay_tip);
        mPayMethodLayout = (LinearLayout) itemView.findViewById(R.id.ll_pay_method);
        mMorePayMethodLayout = (LinearLayout) itemView.findViewById(R.id.ll_more_pay_method);
        mMorePayMethodLayout.setOnClickListener(mMoreClickListener);
    }

    /**
     * A non-empty payName takes priority: the list and the "more" row are hidden, while the tip
     * view and the stored list are left as they were.
     */
    public void handlerView(String orderId, String payName, String payTip, List<OrderDetailPayInfo> paymentInfoList) {
        mOrderId = orderId;
        if (!TextUtils.isEmpty(payName)) {
            mTvPayName.setText(payName);
            mTvPayName.setVisibility(View.VISIBLE);
            mPayMethodLayout.setVisibility(View.GONE);
            mMorePayMethodLayout.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(payTip)) {
                mTvPayTip.setVisibility(View.GONE);
            } else {
                mTvPayTip.setText(payTip);
                mTvPayTip.setVisibility(View.VISIBLE);
            }
            mTvPayName.setVisibility(View.GONE);
            // The field holds the caller's list itself, so a later updateSelectPayList clears and
            // refills that same list object.
            mPaymentInfoList = paymentInfoList;
            if (StringUtil.getListSize(mPaymentInfoList) <= 0) {
                mPayMethodLayout.setVisibility(View.GONE);
                mMorePayMethodLayout.setVisibility(View.GONE);
            } else {
                mPayMethodLayout.setVisibility(View.VISIBLE);
                if (!hasExpandPayView) {
                    setNoExpandPayList();
                } else {
                    setExpandedPayList();
                }
            }
        }
    }

    /**
     * A null payList is ignored; otherwise the stored list is refilled and redrawn in the current
     * mode, without touching the name or tip views.
     */
    public void updateSelectPayList(OrderDetailPayList payList) {
        if (payList != null) {
            if (mPaymentInfoList != null) {
                mPaymentInfoList.clear();
            } else {
                mPaymentInfoList = new ArrayList<>();
            }
            mPaymentInfoList.addAll(payList.paymentInfoList);
            if (StringUtil.getListSize(mPaymentInfoList) <= 0) {
                mPayMethodLayout.setVisibility(View.GONE);
                mMorePayMethodLayout.setVisibility(View.GONE);
            } else {
                mPayMethodLayout.setVisibility(View.VISIBLE);
                if (!hasExpandPayView) {
                    setNoExpandPayList();
                } else {
                    setExpandedPayList();
                }
            }
        }
    }

    private void setNoExpandPayList() {
        int payListSize = StringUtil.getListSize(mPaymentInfoList);
        // With 5 methods the "more" row shows and rows 0 and 1 are drawn; with 3 it still shows
        // and 2 are drawn; with 2 it hides and both are drawn.
        if (payListSize < 3) {
            // 只显示小于3个的支付更多 取消展示
            mMorePayMethodLayout.setVisibility(View.GONE);
        } else {
            mMorePayMethodLayout.setVisibility(View.VISIBLE);
        }
        // Old rows are removed first so each redraw does not append duplicates.
        mPayMethodLayout.removeAllViews();
        final int showSize = payListSize > 2 ? 2 : payListSize;
        for (int index = 0; index < showSize; index++) {
            loadPayMethod(mPaymentInfoList.get(index), index);
        }
    }

    private void setExpandedPayList() {
        // The full list is drawn and "more" hidden, since no path collapses the list again.
        mMorePayMethodLayout.setVisibility(View.GONE);
        mPayMethodLayout.removeAllViews();
        for (int index = 0; index < StringUtil.getListSize(mPaymentInfoList); index++) {
            loadPayMethod(mPaymentInfoList.get(index), index);
        }
    }

    private void loadPayMethod(OrderDetailPayInfo orderPayMethod, int index) {
        if (orderPayMethod == null) {
            return;
        }
        // Records the list position for click tracking; null entries return before this, yet later
        // rows keep their real list positions.
        orderPayMethod.mDemoIndex = index;
        View payMethodView = mInflater.inflate(R.layout.order_detail_pay_info_item, null);
        TextView payNameTv = payMethodView.findViewById(R.id.tv_pay_method_name);
        payNameTv.setText(orderPayMethod.payName != null ? orderPayMethod.payName : "");
        TextView payPrivilegeTv = payMethodView.findViewById(R.id.tv_pay_method_privilege);
        if (TextUtils.isEmpty(orderPayMethod.payTips)) {
            payPrivilegeTv.setVisibility(View.GONE);
        } else {
            payPrivilegeTv.setText(orderPayMethod.payTips);
            payPrivilegeTv.setVisibility(View.VISIBLE);
            HashMap<String, String> tempTag = new HashMap<String, String>();
            // The exposure tag carries the order id, so only rows that show a discount tip are
            // tagged for exposure.
            tempTag.put("orderid", mOrderId);
            UTHelper.getInstance().setExposureTag(payPrivilegeTv, "discount_info", "order_info", "orderdetails", tempTag);
        }
        DMIconFontTextView paySelectTv = payMethodView.findViewById(R.id.tv_pay_method_select);
        final ImageView payIcon = payMethodView.findViewById(R.id.iv_pay_method_icon);
        // Cancels any load tracked on the icon before starting a new one; the new ticket is stored
        // in the tag so it can be cancelled the same way.
        if (payIcon.getTag() instanceof DMImageTicket) {
            ((DMImageTicket) payIcon.getTag()).cancel();
        }
        DMImageTicket dmImageTicket = DMImageLoader.instance().load(orderPayMethod.iconUrl).placeholder(R.drawable.default_head_gray).error(R.drawable.default_head_gray).into(payIcon);
        payIcon.setTag(dmImageTicket);
        // If several entries are flagged selected, all show as selected but the last one drawn
        // becomes the tracked selection.
        if (orderPayMethod.isSelected) {
            mPaySelectDemoIv = paySelectTv;
            mOrderPayMethodDemo = orderPayMethod;
            selectPayView(mPaySelectDemoIv);
        } else {
            unSelectPayView(paySelectTv);
        }
        // The tag lets mPayClickListener get back to this row's info object.
        payMethodView.setTag(orderPayMethod);
        payMethodView.setOnClickListener(mPayClickListener);
        mPayMethodLayout.addView(payMethodView);
    }

    private void unSelectPayView(DMIconFontTextView paySelectTv) {
        paySelectTv.setText(R.string.iconfont_danxuanweixuanzhong24);
        paySelectTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_E0E0E0));
    }

    private void selectPayView(DMIconFontTextView paySelectTv) {
        paySelectTv.setText(R.string.iconfont_danxuanxuanzhong24);
        paySelectTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
    }


    private View.OnClickListener mPayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OrderDetailPayInfo demoPayInfo = (OrderDetailPayInfo) v.getTag();
            // Proceeds when there is no current selection, the tapped payCode is null, or payCode
            // or payName differs. Example: current "A"/"X", tapped "A"/"X" does nothing; tapped
            // "A"/"Y" moves the selection.
            if (demoPayInfo != null && (mOrderPayMethodDemo == null || demoPayInfo.payCode == null || !demoPayInfo.payCode.equals(mOrderPayMethodDemo.payCode) || !TextUtils.equals(demoPayInfo.payName, mOrderPayMethodDemo.payName))) {
                // The previous entry and icon are cleared first, so at most one row stays marked
                // after a tap.
                if (mOrderPayMethodDemo != null) {
                    mOrderPayMethodDemo.isSelected = false;
                }
                if (mPaySelectDemoIv != null) {
                    unSelectPayView(mPaySelectDemoIv);
                }
                demoPayInfo.isSelected = true;
                mOrderPayMethodDemo = demoPayInfo;
                if (mOrderPayMethodDemo != null) {
                    // v is the tapped row, so this finds that row's own radio icon.
                    mPaySelectDemoIv = v.findViewById(R.id.tv_pay_method_select);
                    selectPayView(mPaySelectDemoIv);
                    // 拿到选中的支付信息通知构建数据
                    RxBus.getInstance().post("order_detail_pay_method_change", mOrderPayMethodDemo);
                    // The report includes the row's list position, e.g. 1 for the second row.
                    UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getOrderDetailSelectPayMethod(
                            DamaiShareperfence.getUserCode(), mOrderId,
                            mOrderPayMethodDemo.payName, mOrderPayMethodDemo.payTips, mOrderPayMethodDemo.mDemoIndex));
                    // The exposure key is built from the row position, e.g. "item_1" for the
                    // second row, and is set only when the method has a tip.
                    if (!TextUtils.isEmpty(mOrderPayMethodDemo.payTips)) {
                        HashMap<String, String> tempTag = new HashMap<String, String>();
                        tempTag.put("orderid", mOrderId);
                        tempTag.put("usercode", DamaiShareperfence.getUserCode());
                        tempTag.put("titlelabel", mOrderPayMethodDemo.payName);
                        tempTag.put("discount_name", mOrderPayMethodDemo.payTips);
                        UTHelper.getInstance().setExposureTag(v, "item_" + mOrderPayMethodDemo.mDemoIndex, "order_info", "orderdetails", tempTag);
                    }
                }
            }
        }
    };

    private View.OnClickListener mMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tap is reported before the guard, so every tap counts even if the list is
            // already expanded.
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getOrderDetailMorePayMethod(DamaiShareperfence.getUserCode(), mOrderId));
            if (!hasExpandPayView) {
                hasExpandPayView = true;
                setExpandedPayList();
            }
        }
    };
}
