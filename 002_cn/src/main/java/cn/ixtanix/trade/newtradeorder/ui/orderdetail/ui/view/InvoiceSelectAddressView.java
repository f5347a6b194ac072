package cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.ixtanix.commonbusiness.address.bean.AddressBean;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.orderdetail.ui.adapter.InvoiceAddressAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The address picker of an invoice's delivery: the saved addresses, one of them selected; confirm
 * hands the selection on.
 */
public class InvoiceSelectAddressView extends FrameLayout {
    private TextView mTvCancel;
    private TextView mTvAddAddress;
    private InvoiceAddressAdapter mAdapter;
    private final List<AddressBean> mAddressList = new ArrayList<>();
    private AddressBean mSelectedAddress;
    private OnAddressItemSelectedListener mOnAddressItemSelectedListener;

    public interface OnAddressItemSelectedListener {
        void onItemSelected(AddressBean selectedAddress);
    }

    public InvoiceSelectAddressView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.trade_order_create_address_select_layout, this);
        mTvCancel = (TextView) findViewById(R.id.trade_order_address_select_cancel_tv);
        mTvAddAddress = (TextView) findViewById(R.id.trade_order_add_new_address_tv);
        RecyclerView list = (RecyclerView) findViewById(R.id.trade_order_address_list_rlv);
        list.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new InvoiceAddressAdapter(context, mAddressList);
        mAdapter.setOnAddressItemClickListener(new InvoiceAddressAdapter.OnAddressItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = (int) view.getTag();
                if (position >= 0 && position < mAddressList.size()) {
                    mSelectedAddress = mAddressList.get(position);
                    mAdapter.setSelectedAddress(mSelectedAddress);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        list.setAdapter(mAdapter);
        findViewById(R.id.trade_order_address_select_confirm_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAddressItemSelectedListener != null) {
                    mOnAddressItemSelectedListener.onItemSelected(mSelectedAddress);
                }
            }
        });
    }

    public void setOnCancelClickListener(OnClickListener listener) {
        mTvCancel.setOnClickListener(listener);
    }

    public void setOnAddAddressClickListener(OnClickListener listener) {
        mTvAddAddress.setOnClickListener(listener);
    }

    public void setOnAddressItemSelectedListener(OnAddressItemSelectedListener listener) {
        mOnAddressItemSelectedListener = listener;
    }

    public void setOrderAddressListAndSelected(List<AddressBean> addressList, AddressBean selectedAddress) {
        mSelectedAddress = selectedAddress;
        mAdapter.setSelectedAddress(selectedAddress);
        mAddressList.clear();
        mAddressList.addAll(addressList);
        mAdapter.notifyDataSetChanged();
    }
}
