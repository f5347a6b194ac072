/*
 * Fills the delivery section of an order detail: delivery method, recipient name, phone and an
 * optional email, followed by either a delivery tip or a self-pickup address block. The
 * constructor only looks up the views, and handlerView decides what to show from its three inputs.
 * The pickup block appears whenever the pickup bean has at least one address entry, and it hides
 * the delivery tip. With more than one entry the block becomes tappable and shows an arrow icon
 * that leads to the full address list; with exactly one entry it is static.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.commonbusiness.address.bean.DmPickupAddressBean;
import cn.ixtanix.commonbusiness.address.bean.DmPickupAddressEntry;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.OrderDetailAddressBean;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.bean.OrderDetailDeliveryInfo;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

public class OrderDetailDeliveryViewHolder extends RecyclerView.ViewHolder {
    private TextView mTvDeliveryType, mTvDeliveryUser, mTvDeliveryPhone, mTvDeliveryTip, mEmailTv, mTvSelfCompanyAddress,
            mTvSelfCompanyTime, mTvSelfCompanyPhone;
    private DMIconFontTextView mDMIconSelfCompany;
    private LinearLayout mSelfCompanyLayout, mEmailLayout;
    /**
     * Kept for the navigation call in the pickup click listener, which runs after the constructor
     * has returned.
     */
    private Context mContext;

    public OrderDetailDeliveryViewHolder(Context context, LayoutInflater mInflater) {
        super(mInflater.inflate(R.layout.order_detail_delivery_item,null));
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView
                .LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
        mContext = context;
        initView(itemView);
    }

    private void initView(View mView) {
        mTvDeliveryType = (TextView) mView.findViewById(R.id.tv_delivery_type);
        mTvDeliveryUser = (TextView) mView.findViewById(R.id.tv_delivery_user_name);
        mTvDeliveryPhone = (TextView) mView.findViewById(R.id.tv_delivery_phone);
        mEmailLayout = (LinearLayout) mView.findViewById(R.id.ll_delivery_user_email);
        mEmailTv = (TextView) mView.findViewById(R.id.tv_delivery_user_email);
        mTvDeliveryTip = (TextView) mView.findViewById(R.id.tv_delivery_tip);
        mSelfCompanyLayout = (LinearLayout) mView.findViewById(R.id.ll_self_company);
        mTvSelfCompanyAddress = (TextView) mView.findViewById(R.id.tv_self_company_address);
        mTvSelfCompanyTime = (TextView) mView.findViewById(R.id.tv_self_company_time);
        mTvSelfCompanyPhone = (TextView) mView.findViewById(R.id.tv_self_company_phone);
        mDMIconSelfCompany = (DMIconFontTextView) mView.findViewById(R.id.tv_self_company_more);
    }

    public void handlerView(OrderDetailDeliveryInfo deliveryInfo, OrderDetailAddressBean contact, final DmPickupAddressBean
            dmPickupAddress) {
        // Nothing is changed unless both the delivery info and the contact are present, so a null
        // input leaves the previous binding's text on screen.
        if (deliveryInfo != null && contact != null) {
            mTvDeliveryType.setText(deliveryInfo.deliveryMethod);
            mTvDeliveryUser.setText(contact.userName);
            mTvDeliveryPhone.setText(contact.mobilePhone);
            // The email row is hidden, not blanked, when there is no email.
            if (TextUtils.isEmpty(contact.email)) {
                mEmailLayout.setVisibility(View.GONE);
            } else {
                mEmailLayout.setVisibility(View.VISIBLE);
                mEmailTv.setText(contact.email);
            }

            // Stays zero when no pickup bean is given, which sends the flow to the delivery-tip
            // branch.
            int listSize = 0;
            if (dmPickupAddress != null) {
                listSize = StringUtil.getListSize(dmPickupAddress.dmPickupAddressEntryList);
            }
            if (listSize == 0) {
                mSelfCompanyLayout.setVisibility(View.GONE);
                if (TextUtils.isEmpty(deliveryInfo.deliveryMethodMessage)) {
                    mTvDeliveryTip.setVisibility(View.GONE);
                } else {
                    mTvDeliveryTip.setVisibility(View.VISIBLE);
                    mTvDeliveryTip.setText(deliveryInfo.deliveryMethodMessage);
                }
            } else {
                mTvDeliveryTip.setVisibility(View.GONE);
                mSelfCompanyLayout.setVisibility(View.VISIBLE);
                // For example, two pickup entries get a listener and a visible icon. A single
                // entry clears any listener left by an earlier binding, because the holder may be
                // reused.
                if (listSize > 1) {
                    mSelfCompanyLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // The whole pickup bean, with every entry, is passed to the list page
                            // as one serializable extra.
                            bundle.putSerializable("dm_pickup_address", dmPickupAddress);
                            DMNav.from(mContext).withExtras(bundle).toUri("damai://purchase_pickup_address_list");
                        }
                    });
                    mDMIconSelfCompany.setVisibility(View.VISIBLE);
                } else {
                    mSelfCompanyLayout.setOnClickListener(null);
                    mDMIconSelfCompany.setVisibility(View.GONE);
                }
                // Only the first entry is shown inline, and the size check above guarantees it
                // exists. If that entry is null, the address, hours and phone texts are left
                // unchanged.
                DmPickupAddressEntry entry = dmPickupAddress.dmPickupAddressEntryList.get(0);
                if (entry != null) {
                    mTvSelfCompanyAddress.setText(entry.address);
                    mTvSelfCompanyTime.setText("营业时间：" + entry.businessHours);
                    // The phone line is hidden when the first entry has no telephone. The address
                    // and business-hours lines are never hidden here, and the hours are always
                    // prefixed with a fixed label.
                    if (!TextUtils.isEmpty(entry.tel)) {
                        mTvSelfCompanyPhone.setVisibility(View.VISIBLE);
                        mTvSelfCompanyPhone.setText("联系电话：" + entry.tel);
                    } else {
                        mTvSelfCompanyPhone.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
