/*
 * Shows a selectable list of delivery addresses in a RecyclerView. It marks the row whose
 * addressId equals the selected address and hides the divider under the last row. The receiver's
 * name and phone are laid out by measuring text width. The first bind posts a task that measures
 * the name/phone TextView after layout, caches its inner width in mAddressNamePhoneWidth and then
 * fills the row; later binds fill their rows at once with the cached width. Clicks go to the
 * listener with the row's position stored as the view tag.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.util.StringUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.bean.OrderAddressList;
import cn.ixtanix.trade.newtradeorder.ui.order.helper.OrderAddressUtil;

import java.util.List;

public class OrderAddressAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<OrderAddressList> mOrderAddressList;
    private OrderAddressList mSelectedAddress;
    private OnAddressItemClickListener mOnAddressItemClickListener;
    /**
     * Inner text width of the name/phone view, its width minus left and right padding. It stays 0
     * until the first measurement. setAddressContent divides by it, so it must be positive before
     * rows are filled.
     */
    private int mAddressNamePhoneWidth;

    public OrderAddressAdapter(Context context, List<OrderAddressList> orderAddressList) {
        mContext = context;
        mOrderAddressList = orderAddressList;
    }

    /**
     * Only stores the reference; rows already bound keep their old indicator until they are bound
     * again.
     */
    public void setSelectedAddress(OrderAddressList selectedAddress) {
        mSelectedAddress = selectedAddress;
    }

    public void setOnAddressItemClickListener(OnAddressItemClickListener onAddressItemClickListener) {
        mOnAddressItemClickListener = onAddressItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.trade_order_create_address_select_item, parent, false);
        return new AddressItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Null entries are skipped, which leaves the recycled row showing whatever it last held.
        final OrderAddressList orderAddress = mOrderAddressList.get(position);
        if (orderAddress != null) {
            final AddressItemViewHolder addressHolder = (AddressItemViewHolder) holder;
            // Until the width is known, each bind posts its own measuring task. Several early rows
            // may therefore each measure their own view and write the result.
            if (mAddressNamePhoneWidth <= 0) {
                addressHolder.mTvReceiverNamePhoneNum.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after the view has been laid out, so getWidth() reflects its real
                        // size. The holder, address and position are the ones captured from this
                        // bind.
                        mAddressNamePhoneWidth = addressHolder.mTvReceiverNamePhoneNum.getWidth()
                                - addressHolder.mTvReceiverNamePhoneNum.getPaddingLeft()
                                - addressHolder.mTvReceiverNamePhoneNum.getPaddingRight();
                        setAddressContent(addressHolder, orderAddress, position);
                    }
                });
            } else {
                setAddressContent(addressHolder, orderAddress, position);
            }
        }
    }

    private void setAddressContent(final AddressItemViewHolder addressHolder, final OrderAddressList orderAddress, final int position) {
        //是否选中
        if (mSelectedAddress != null && mSelectedAddress.addressId == orderAddress.addressId) {
            addressHolder.mIvSelectedIndicator.setSelected(true);
        } else {
            addressHolder.mIvSelectedIndicator.setSelected(false);
        }
        //收货人姓名，电话
        String receiverName = orderAddress.realUserName;
        String receiverPhoneNum = orderAddress.realmobilePhone;
        if (StringUtil.isNullOrEmpty(receiverName)){
            receiverName = "";
        }
        if (StringUtil.isNullOrEmpty(receiverPhoneNum)){
            receiverPhoneNum = "";
        }
        Paint mPaint = addressHolder.mTvReceiverNamePhoneNum.getPaint();
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        int receiveNameWidth = (int) (mPaint.measureText(receiverName));
        // left is the width the name takes on its last wrapped line. Example: with 300 px
        // available and a 420 px name, left is 120. A 200 px phone part (two non-breaking spaces
        // plus the number) then gives 320 > 300, so the phone moves to a new line. A 100 px name
        // with the same phone part gives 300, which fits on one line.
        int left = receiveNameWidth % mAddressNamePhoneWidth;
        // The two non-breaking spaces are measured with the number so this check matches the text
        // appended in the same-line branch. Because they are non-breaking, the line cannot wrap
        // between name and phone.
        int phoneNumWidth = (int) (mPaint.measureText(new SpannableStringBuilder().append("\u00A0").append("\u00A0").append(receiverPhoneNum).toString()));
        if (phoneNumWidth + left > mAddressNamePhoneWidth) {
            spanBuilder.append(receiverName).append("\n").append(receiverPhoneNum);
        } else {
            spanBuilder.append(receiverName).append("\u00A0").append("\u00A0").append(receiverPhoneNum);
        }
        if (!StringUtil.isNullOrEmpty(spanBuilder.toString())) {
            addressHolder.mTvReceiverNamePhoneNum.setText(spanBuilder.toString());
        } else {
            addressHolder.mTvReceiverNamePhoneNum.setText("");
        }
        //收货地址
        String detailAddress = OrderAddressUtil.getDetailAddress(orderAddress);
        if (!StringUtil.isNullOrEmpty(detailAddress)) {
            addressHolder.mTvDetailAddress.setText(detailAddress);
        } else {
            addressHolder.mTvDetailAddress.setText(detailAddress);
        }
        //分割线
        if (position == getItemCount() - 1) {
            addressHolder.mDividerLine.setVisibility(View.GONE);
        } else {
            addressHolder.mDividerLine.setVisibility(View.VISIBLE);
        }
        //设置点击
        addressHolder.itemView.setTag(position);
        addressHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnAddressItemClickListener != null) {
                    mOnAddressItemClickListener.onItemClick(view);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mOrderAddressList != null ? mOrderAddressList.size() : 0;
    }

    private static class AddressItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIvSelectedIndicator;
        public TextView mTvReceiverNamePhoneNum;
        public TextView mTvDetailAddress;
        public View mDividerLine;

        public AddressItemViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View itemView) {
            mIvSelectedIndicator = itemView.findViewById(R.id.order_address_select_indicator_iv);
            mTvReceiverNamePhoneNum = itemView.findViewById(R.id.order_address_receiver_name_phone_num_tv);
            mTvDetailAddress = itemView.findViewById(R.id.order_address_detail_tv);
            mDividerLine = itemView.findViewById(R.id.order_address_item_divider);
        }
    }

    public interface OnAddressItemClickListener {
        void onItemClick(View view);
    }

}
