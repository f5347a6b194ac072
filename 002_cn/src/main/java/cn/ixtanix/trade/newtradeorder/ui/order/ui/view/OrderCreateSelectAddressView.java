/*
 * Builds the address picker shown from the order creation screen: a cancel button, a confirm
 * button, an add-address button and a vertical list of addresses. Callers fill the list through
 * the setters, and tapping a row updates the selected address, which the adapter is told about
 * before it redraws. Confirm then passes that selection, possibly null, to the registered
 * selection listener. Cancel and add-address clicks go straight to listeners supplied by the
 * caller.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.bean.OrderAddressList;
import cn.ixtanix.trade.newtradeorder.ui.order.ui.adapter.OrderAddressAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：从新建订单界面跳转到选择地址的界面相关的view
 */

public class OrderCreateSelectAddressView extends FrameLayout {
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private TextView mTvAddAddress;
    private RecyclerView mRcvAddressList;

    private OrderAddressAdapter mOrderAddressAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Backing list handed to the adapter once in init; every setter edits this same object in
     * place and never swaps in a new list.
     */
    private List<OrderAddressList> mOrderAddressList;
    /**
     * Null until a caller sets it or a row is tapped; confirm reports whatever it holds at that
     * moment.
     */
    private OrderAddressList mSelectedOrderAddress;

    private OnClickListener mOnConfirmClickListener;
    private OrderAddressAdapter.OnAddressItemClickListener mOnAddressItemClickListener;
    private OnAddressItemSelectedListener mOnAddressItemSelectedListener;

    public interface OnAddressItemSelectedListener {
        void onItemSelected(OrderAddressList orderAddressList);
    }

    public OrderCreateSelectAddressView(Context context) {
        super(context);
        init(context);
    }

    public OrderCreateSelectAddressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderCreateSelectAddressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.trade_order_create_address_select_layout, this);

        mTvCancel = (TextView) findViewById(R.id.trade_order_address_select_cancel_tv);
        mTvConfirm = (TextView) findViewById(R.id.trade_order_address_select_confirm_tv);
        mTvAddAddress = (TextView) findViewById(R.id.trade_order_add_new_address_tv);
        mRcvAddressList = (RecyclerView) findViewById(R.id.trade_order_address_list_rlv);

        mLinearLayoutManager = new LinearLayoutManager(context);
        mRcvAddressList.setLayoutManager(mLinearLayoutManager);
        mOrderAddressList = new ArrayList<>();
        mOrderAddressAdapter = new OrderAddressAdapter(getContext(), mOrderAddressList);
        mOrderAddressAdapter.setOnAddressItemClickListener(mOnAddressItemClickListener);
        mRcvAddressList.setAdapter(mOrderAddressAdapter);

        // Order matters: initListeners creates the listener objects that setupListeners then
        // attaches, so swapping the calls would attach nulls.
        initListeners();
        setupListeners();
    }

    private void initListeners() {
        mOnConfirmClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAddressItemSelectedListener != null) {
                    // Passes null if nothing has been selected, so the receiver must handle an
                    // empty choice.
                    mOnAddressItemSelectedListener.onItemSelected(mSelectedOrderAddress);
                }
            }
        };

        mOnAddressItemClickListener = new OrderAddressAdapter.OnAddressItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // the item view's tag holds its position in the list
                if (view.getTag() != null) {
                    int position;
                    try {
                        // A tag that is not an Integer throws here, is logged, and the click is
                        // ignored.
                        position = (int) view.getTag();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // Bounds check guards against a stale tag left after the list shrank.
                    if (position >= 0 && position < mOrderAddressList.size()) {
                        OrderAddressList selectedAddress = mOrderAddressList.get(position);
                        // Tapping the row whose addressId matches the current selection changes
                        // nothing and skips the refresh.
                        if (mSelectedOrderAddress == null || mSelectedOrderAddress.addressId != selectedAddress.addressId) {
                            mSelectedOrderAddress = selectedAddress;
                            mOrderAddressAdapter.setSelectedAddress(mSelectedOrderAddress);
                            mOrderAddressAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        };
    }

    private void setupListeners() {
        mTvConfirm.setOnClickListener(mOnConfirmClickListener);
        // Attaches the click listener after initListeners has built it; this is the assignment the
        // adapter keeps.
        mOrderAddressAdapter.setOnAddressItemClickListener(mOnAddressItemClickListener);
    }

    public void setOnCancelClickListener(OnClickListener onCancelClickListener) {
        mTvCancel.setOnClickListener(onCancelClickListener);
    }

    public void setOnAddAddressClickListener(OnClickListener onAddAddressClickListener) {
        mTvAddAddress.setOnClickListener(onAddAddressClickListener);
    }

    /**
     * Replaces the rows but leaves mSelectedOrderAddress untouched, so the old selection may no
     * longer be among the new rows.
     */
    public void setOrderAddressList(List<OrderAddressList> orderAddressList) {
        mOrderAddressList.clear();
        mOrderAddressList.addAll(orderAddressList);
        mOrderAddressAdapter.notifyDataSetChanged();
    }

    public void setOrderAddressListAndSelected(List<OrderAddressList> orderAddressList, OrderAddressList selectedOrderAddress) {
        // The selection is handed to the adapter before the rows change, so the single refresh
        // below draws both together.
        mSelectedOrderAddress = selectedOrderAddress;
        mOrderAddressAdapter.setSelectedAddress(mSelectedOrderAddress);
        mOrderAddressList.clear();
        mOrderAddressList.addAll(orderAddressList);
        mOrderAddressAdapter.notifyDataSetChanged();
    }

    public void addOrderAddressList(OrderAddressList orderAddress) {
        // Inserts at index 0, so every existing row moves down one position; the full refresh
        // rebinds rows so their position tags follow the shift.
        mOrderAddressList.add(0, orderAddress);
        mOrderAddressAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the selection without checking that it appears in the current list.
     */
    public void setSelectedOrderAddress(OrderAddressList selectedOrderAddress) {
        mSelectedOrderAddress = selectedOrderAddress;
        mOrderAddressAdapter.setSelectedAddress(mSelectedOrderAddress);
        mOrderAddressAdapter.notifyDataSetChanged();
    }

    public void setOnAddressItemSelectedListener(OnAddressItemSelectedListener onAddressItemSelectedListener) {
        mOnAddressItemSelectedListener = onAddressItemSelectedListener;
    }
}
