/*
 * Builds a collapsible order detail panel inside a container the caller supplies, not a separate
 * window. The constructor inflates the layout, adds it to the container and binds a RecyclerView
 * adapter to mOrderInfoList. Data arrives in two steps: setOrderInfoSeatTicket fills a separate
 * ticket list, and updateDisCountInfo rebuilds the shown list from those ticket rows plus a
 * payment section, then refreshes the adapter. Ticket changes therefore appear only after the next
 * updateDisCountInfo call. The container's visibility is the open or closed state, and the arrow
 * image is switched to match it.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.helper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.order.bean.OrderCreateSeat;
import cn.ixtanix.trade.newtradeorder.ui.order.bean.OrderDisCountInfo;
import cn.ixtanix.trade.newtradeorder.ui.order.bean.OrderInfoBean;
import cn.ixtanix.trade.newtradeorder.ui.order.ui.adapter.OrderCreateInfoAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 创建订单页面显示订单详情的展开视图
 */

public class OrderCreateInfoPopUtil {

    private Context mContext;
    private LayoutInflater mInflater;
    private View mOrderInfoView; // 拿到的订单详情的布局view
    private RecyclerView mRecyclerView;
    private LinearLayout mOrderInfoLayout;
    private List<OrderInfoBean> mOrderInfoList = new ArrayList<>(); // 最终用来显示订单详情的列表
    private List<OrderInfoBean> mOrderTickList = new ArrayList<>(); // 存放票品信息列表
    private OrderCreateInfoAdapter mAdapter;
    private ImageView mExpandIv; // 使用展开图片改变的imageView
    private LinearLayout mContainLayout; // 包含订单详情的LinearLayout

    public OrderCreateInfoPopUtil(Context context, LinearLayout containLayout, ImageView imageView) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mExpandIv = imageView;
        mContainLayout = containLayout;
        initView();
    }

    private void initView() {
        mOrderInfoView = mInflater.inflate(R.layout.order_create_info, null);
        mOrderInfoLayout = (LinearLayout) mOrderInfoView.findViewById(R.id.ll_container);
        // The RecyclerView sits inside ll_container, whose top padding forms the tappable blank
        // area above the list.
        mRecyclerView = (RecyclerView) mOrderInfoView.findViewById(R.id.irc);
        // 顶部留出屏幕高度1/4的空白
        mOrderInfoLayout.setPadding(0, DensityUtil.getDisplayMetrics(mContext).heightPixels / 4, 0, 0);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The adapter holds this same list instance, so the list is cleared and refilled in place
        // and then notifyDataSetChanged is called; assigning a new list to the field would leave
        // the adapter showing the old one.
        mAdapter = new OrderCreateInfoAdapter(mContext,mOrderInfoList);
        mRecyclerView.setAdapter(mAdapter);
        // 将其添加到containLayout里面
        mContainLayout.addView(mOrderInfoView);
        // Tapping the padded area outside the list collapses the panel.
        mOrderInfoLayout.setOnClickListener(mDisClickListener);
        // Setting even a null listener marks the RecyclerView clickable, so taps on the list are
        // consumed there and do not reach ll_container's collapse handler.
        mRecyclerView.setOnClickListener(null);
    }

    private View.OnClickListener mDisClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ll_container) {
                hideOrderDetail();
            }
        }
    };

    /**
     * Rows come out as ticket rows, then a "付款明细" header, then one type-3 row per discount; for
     * example 2 seats and 3 discounts give 1 + 2 + 1 + 3 = 7 rows. Discount rows follow the map's
     * iteration order, not key order.
     */
    public void updateDisCountInfo(ConcurrentHashMap<Integer, OrderDisCountInfo> disCountInfoList) {
        int mDiscSize = getMapSize(disCountInfoList);
        mOrderInfoList.clear();
        mOrderInfoList.addAll(mOrderTickList);
        // With a null or empty map no payment header is added, so only the ticket rows are shown.
        if (mDiscSize > 0) {
            OrderInfoBean disTitle = new OrderInfoBean();
            disTitle.type = 0; // 代表是抬头
            disTitle.mTitle = "付款明细";
            mOrderInfoList.add(disTitle);
            for (Map.Entry<Integer, OrderDisCountInfo> disCountInfo : disCountInfoList.entrySet()) {
                OrderInfoBean orderInfo = new OrderInfoBean();
                orderInfo.mDisInfo = disCountInfo.getValue();
                orderInfo.type = 3;
                mOrderInfoList.add(orderInfo);
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置票品信息
     */
    public void setOrderInfoSeatTicket(List<OrderCreateSeat> seatInfo, boolean hasSeat) {
        // Only this separate list changes here, and the adapter is not notified; the shown list
        // picks it up on the next updateDisCountInfo.
        mOrderTickList.clear();
        int mTicketSize = StringUtil.getListSize(seatInfo);
        // When no seats are given, the ticket section is left empty with no header.
        if (mTicketSize > 0) {
            OrderInfoBean ticketTitle = new OrderInfoBean();
            ticketTitle.type = 0; // 代表是抬头
            ticketTitle.mTitle = "票品信息";
            mOrderTickList.add(ticketTitle);
            for (int i = 0; i < mTicketSize; i++) {
                OrderInfoBean orderInfo = new OrderInfoBean();
                orderInfo.mSeat = seatInfo.get(i);
                // Row type codes read by the adapter: 0 header, 1 ticket with a seat, 2 ticket
                // without a seat, 3 discount.
                orderInfo.type = hasSeat ? 1 : 2;
                mOrderTickList.add(orderInfo);

            }
        }
    }

    // 展开图片
    private void expandImage() {
        if (mExpandIv != null) {
            mExpandIv.setImageResource(R.drawable.trade_arrow_up);
        }
    }

    // 收起图片
    private void putAwayImage() {
        if (mExpandIv != null) {
            mExpandIv.setImageResource(R.drawable.trade_arrow_down);
        }
    }

    /**
     * 用于外部调用显示订单详情
     */
    public void showOrderDetail() {
        // Acts as a toggle: calling it while the panel is already visible hides it.
        if (mContainLayout.getVisibility() != View.VISIBLE) {
            mContainLayout.setVisibility(View.VISIBLE);
            expandImage();
        } else {
            hideOrderDetail();
        }
    }

    /**
     * 用于外部调用隐藏订单详情
     */
    public void hideOrderDetail() {
        // GONE also frees the panel's space in the layout, and the arrow is set back to point
        // down.
        mContainLayout.setVisibility(View.GONE);
        putAwayImage();
    }

    /**
     * containLayout是否显示
     */
    public boolean getVisState() {
        return mContainLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 根据Map获取大小
     */
    private static <K, V> int getMapSize(Map<K, V> map) {
        // Treats a null map as size 0, so callers can pass null discounts.
        if (map == null) {
            return 0;
        }
        return map.size();
    }

}
