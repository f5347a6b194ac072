/*
 * Shows a list of addresses that can be selected. Each row has a selection indicator, the
 * receiver's name and phone, the detailed address and a divider. The name and phone are laid out
 * against the usable width of the name/phone TextView, which is only known after layout. So a bind
 * that runs while mAddressNamePhoneWidth is still unset posts a Runnable; it measures the width
 * into that field, then fills the row. Later binds fill rows directly. The selected row is found
 * by comparing address ids with mSelectedAddress. Clicks go to an optional listener, and each
 * row's position is stored in its tag.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.adapter;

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
import cn.ixtanix.commonbusiness.address.bean.AddressBean;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.helper.InvoiceHelper;

import java.util.List;

public class InvoiceAddressAdapter extends RecyclerView.Adapter {

    /**
     * Receives the clicked row view, whose tag holds the row position as an Integer.
     */
    public interface OnAddressItemClickListener {
        void onItemClick(View view);
    }

    private List<AddressBean> mAddressList;
    /**
     * Read only during binding, so a new value shows on rows bound after it is set.
     */
    private AddressBean mSelectedAddress;
    private OnAddressItemClickListener mOnAddressItemClickListener;
    private Context mContext;

    public InvoiceAddressAdapter(Context context, List<AddressBean> list) {
        mContext = context;
        mAddressList = list;
    }

    public void setSelectedAddress(AddressBean selectedAddress) {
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AddressBean address = mAddressList.get(position);
        // A null entry returns early and leaves the recycled row showing whatever it was last
        // bound with.
        if (address == null) {
            return;
        }
        final AddressItemViewHolder addressHolder = (AddressItemViewHolder) holder;
        // Every bind that runs before the first posted Runnable completes still sees zero and
        // posts its own Runnable. Each one measures the same view and writes the field again.
        if (mAddressNamePhoneWidth <= 0) {//姓名电话的宽度尚未测量
            final int pos = position;
            addressHolder.mTvReceiverNamePhoneNum.post(new Runnable() {
                @Override
                public void run() {
                    // Usable text width is the view width minus left and right padding. For
                    // example, 600 px wide with 20 px padding on each side gives 560.
                    mAddressNamePhoneWidth = addressHolder.mTvReceiverNamePhoneNum.getWidth() - addressHolder.mTvReceiverNamePhoneNum.getPaddingLeft() - addressHolder.mTvReceiverNamePhoneNum.getPaddingRight();
                    setAddressContent(addressHolder, address, pos);
                }
            });
        } else {
            setAddressContent(addressHolder, address, position);
        }

    }

    private void setAddressContent(AddressItemViewHolder addressHolder, AddressBean address, int position) {
        //设置item指示器
        if ((mSelectedAddress != null) && mSelectedAddress.getAddressId() == address.getAddressId()) {
            addressHolder.mIvSelectedIndicator.setSelected(true);
        } else {
            addressHolder.mIvSelectedIndicator.setSelected(false);
        }

        //收件人姓名和电话
        String receiverName = address.getConsigneeName();
        String receiverPhoneNum = address.getMobile();
        // A null or empty name or phone becomes "", so measureText and append always get a string.
        if(StringUtil.isNullOrEmpty(receiverName)){
            receiverName = "";
        }
        if(StringUtil.isNullOrEmpty(receiverPhoneNum)){
            receiverPhoneNum = "";
        }
        Paint mPaint = addressHolder.mTvReceiverNamePhoneNum.getPaint();
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        int receiveNameWidth = (int) mPaint.measureText(receiverName);//收件人姓名的宽度
        // The name can wrap, so its width modulo the line width gives how far its last line
        // reaches. For example, a 1300 px name on 560 px lines gives 1300 % 560 = 180.
        int left = receiveNameWidth % mAddressNamePhoneWidth;//第一行用于放置收货人姓名剩余的宽度
        // The phone width includes the two non-breaking spaces that separate it from the name when
        // both share a line.
        int phoneNumWidth = (int) mPaint.measureText(new SpannableStringBuilder().append("\u00a0").append("\u00a0").append(receiverPhoneNum).toString());

        if ((phoneNumWidth + left) > mAddressNamePhoneWidth) {//第一行的剩余宽度小于电话所需宽度,另换行
            spanBuilder.append(receiverName).append("\n").append(receiverPhoneNum);
        } else {//同一行
            // Non-breaking spaces keep the gap between name and phone from becoming a wrap point.
            spanBuilder.append(receiverName).append("\u00a0").append("\u00a0").append(receiverPhoneNum);
        }
        if(!StringUtil.isNullOrEmpty(spanBuilder.toString())){
            addressHolder.mTvReceiverNamePhoneNum.setText(spanBuilder.toString());
        }else{
            addressHolder.mTvReceiverNamePhoneNum.setText("");
        }


        //详细地址
        String detailAddress = InvoiceHelper.getDetailAddress(address);
        if(!StringUtil.isNullOrEmpty(detailAddress)){
            addressHolder.mTvDetailAddress.setText(detailAddress);
        }else {
            addressHolder.mTvDetailAddress.setText(detailAddress);
        }

        //分割线
        if (position == getItemCount() - 1) {//最后一条,不绘制分割线
            addressHolder.mDividerLine.setVisibility(View.GONE);
        } else {
            addressHolder.mDividerLine.setVisibility(View.VISIBLE);
        }

        addressHolder.itemView.setTag(position);//绑定item的点击位置到tag
        // A new listener is set on every bind. It reads mOnAddressItemClickListener at click time,
        // so a listener set after binding still gets clicks.
        addressHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnAddressItemClickListener != null) {
                    mOnAddressItemClickListener.onItemClick(view);
                }
            }
        });
    }

    /**
     * Zero until the first posted measurement runs. One value serves every row, because
     * onCreateViewHolder inflates the same layout for all of them.
     */
    private int mAddressNamePhoneWidth;//地址中姓名电话的最大宽度

    @Override
    public int getItemCount() {
        return StringUtil.getListSize(mAddressList);
    }

    /**
     * Looks up the four row views once, when the holder is created, so binds reuse them.
     */
    private static class AddressItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIvSelectedIndicator;//选中状态指示器
        public TextView mTvReceiverNamePhoneNum;//收件人姓名和电话
        public TextView mTvDetailAddress;//详细地址
        public View mDividerLine;

        public AddressItemViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View itemView) {
            mIvSelectedIndicator = (ImageView) itemView.findViewById(R.id.order_address_select_indicator_iv);
            mTvReceiverNamePhoneNum = (TextView) itemView.findViewById(R.id.order_address_receiver_name_phone_num_tv);
            mTvDetailAddress = (TextView) itemView.findViewById(R.id.order_address_detail_tv);
            mDividerLine = itemView.findViewById(R.id.order_address_item_divider);

        }
    }
}
