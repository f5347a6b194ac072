/*
 * Drives a seat-list panel inside a given parent view, backed by a RecyclerView-style list and
 * SeatDetailAdapter. Callers pass the selected seats grouped by key, plus optional SKU prices and
 * promotions, to update; formatSeat4Adapter flattens them into header, seat and promotion rows.
 * Showing and hiding go through expandSeatPanel, which also reports to OnSeatListPanelListener,
 * while seat removal clicks are only forwarded to that listener. Whenever the static $ipChange
 * hook is set, each method passes its arguments to the hook and skips its own body.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.params;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.R;
import cn.ixtanix.trade.newtradeorder.bean.PromotionInfo;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.SkuPrice;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatNew;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.adapter.SeatDetailAdapter;
import cn.ixtanix.trade.utils.ListUtils;
import cn.ixtanix.uikit.irecycler.IRecyclerView;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.common.util.DevicesUtil;

/**
 * 座位列表详情面板
 */
public class SeatListDetailPanel implements Serializable {
    /**
     * Shared by all instances: when non-null, every method below hands its call to this hook with
     * a signature string instead of running its own code.
     */
    public transient static IpChange $ipChange;

    private Context mContext;
    //父控件，直接隐藏 show
    private ViewGroup mSeatListPanel;
    private IRecyclerView mSeatLv;
    private final SeatDetailAdapter mAdapter;
    private OnSeatListPanelListener mPanelListener;
    /**
     * Written only by update and read by isCanShow; true when the last formatted row list had at
     * least one row.
     */
    private boolean isHasData2Show = false;

    public SeatListDetailPanel(Context context, ViewGroup seatListPanel, OnSeatListPanelListener mPanelListener) {
        mSeatListPanel = seatListPanel;
        this.mPanelListener = mPanelListener;
        mContext = context;
        mSeatLv = (IRecyclerView) mSeatListPanel.findViewById(R.id.seat_list_detail_lv);
        //动态控制LV容器的高度 = 屏幕高度 * 0.75 - 标题行 60
        ViewGroup container = (ViewGroup) mSeatListPanel.findViewById(R.id.tb_price_lv_container);
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        // Only the layout params object is changed here. For example, a 2000 px tall screen where
        // 60 dp converts to 180 px gives the container 1500 − 180 = 1320 px.
        lp.height = (int) (DevicesUtil.getScreenHeight() * 0.75f - DensityUtil.dip2px(mContext, 60f));

        mSeatLv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // A removal click only reaches the panel listener; the adapter rows stay unchanged until
        // the owner calls update again.
        mAdapter = new SeatDetailAdapter(mContext, new SeatDetailAdapter.OnRemoveSeatListener() {
            public transient static IpChange $ipChange;

            @Override
            public void onRemoveSeatClick(SeatNew seat) {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("onRemoveSeatClick.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/seat/SeatNew;)V", new Object[]{this, seat});
                } else {
                    if (mPanelListener != null) {
                        mPanelListener.onRemoveSeat(seat);
                    }
                }
            }
        });
        mSeatLv.setAdapter(mAdapter);
        // The header row carries the close button, and a click on it collapses the panel the same
        // way a tap on the panel background does.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.item_seat_detail_header, null);
        headerView.findViewById(R.id.seat_list_close).setOnClickListener(new View.OnClickListener() {
            public transient static IpChange $ipChange;

            @Override
            public void onClick(View view) {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                } else {
                    expandSeatPanel(false);
                }
            }
        });
        mSeatLv.addHeaderView(headerView);
        // Refresh and load-more are both turned off and the footer is hidden, since the list only
        // shows rows passed to update.
        mSeatLv.setRefreshEnabled(false);
        mSeatLv.setIsAutoToDefault(false);
        mSeatLv.setOnLoadMoreListener(null);
        mSeatLv.setLoadMoreEnabled(false);
        mSeatLv.getLoadMoreFooterView().setVisibility(View.GONE);
        // 点击面板时收起
        mSeatListPanel.setOnClickListener(new View.OnClickListener() {
            public transient static IpChange $ipChange;

            @Override
            public void onClick(View view) {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                } else {
                    expandSeatPanel(false);
                }
            }
        });
    }

    /**
     * Sets the parent's visibility and calls onPanelShow every time, even when the panel is
     * already in the requested state.
     */
    public void expandSeatPanel(boolean expand) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("expandSeatPanel.(Z)V", new Object[]{this, new Boolean(expand)});
        } else {
            mSeatListPanel.setVisibility(expand ? View.VISIBLE : View.GONE);
            if (mPanelListener != null) {
                mPanelListener.onPanelShow(expand);
            }
        }
    }

    /**
     * isShown is true only when the parent and all its ancestors are visible and the view is
     * attached to a window.
     */
    public boolean isShowing() {
        return $ipChange != null ? (boolean) $ipChange.ipc$dispatch("isShowing.()Z", new Object[]{this}) : mSeatListPanel.isShown();
    }

    public boolean isCanShow() {
        return $ipChange != null ? (boolean) $ipChange.ipc$dispatch("isCanShow.()Z", new Object[]{this}) : isHasData2Show;
    }

    /**
     * Empty or null formatted data clears the adapter and hides the panel directly without calling
     * onPanelShow. Non-empty data replaces the rows but leaves visibility unchanged, so callers
     * check isCanShow and then call expandSeatPanel(true).
     */
    public void update(ArrayMap<String, ArrayList<SeatNew>> seatMap, @Nullable List<SkuPrice> SkuPrice, @Nullable List<PromotionInfo> promotions) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("update.(Landroid/support/v4/util/ArrayMap;Ljava/util/List;Ljava/util/List;)V", new Object[]{this, seatMap, SkuPrice, promotions});
        } else {
            List showData = formatSeat4Adapter(seatMap, SkuPrice, promotions);
            if (ListUtils.isEmpty(showData)) {
                mAdapter.clearItems();
                mSeatListPanel.setVisibility(View.GONE);
            } else {
                mAdapter.setItems(showData);
            }
            isHasData2Show = !ListUtils.isEmpty(showData);
        }
    }

    /**
     * Returns null for a null or empty map. It may also return an empty list when every seat list
     * is empty, and update treats that the same way.
     */
    private List formatSeat4Adapter(ArrayMap<String, ArrayList<SeatNew>> seatMap, @Nullable List<SkuPrice> SkuPrice, @Nullable List<PromotionInfo> promotionInfoList) {
        if ($ipChange != null) {
            return (List) $ipChange.ipc$dispatch("formatSeat4Adapter.(Landroid/support/v4/util/ArrayMap;Ljava/util/List;Ljava/util/List;)Ljava/util/List;", new Object[]{this, seatMap, SkuPrice, promotionInfoList});
        } else if (seatMap == null || seatMap.size() == 0) {
            return null;
        } else {
            List showData = new ArrayList<>();
            // Entries are read in the map's index order. Each entry with seats adds a KantaiItem
            // titled with its first seat's kanTaiName, then its grouped rows.
            for (int i = 0; i < seatMap.size(); i++) {
                ArrayList<SeatNew> curList = seatMap.valueAt(i);
                if (!ListUtils.isEmpty(curList)) {
                    SeatNew tempSeat = curList.get(0);
                    KantaiItem areaName = new KantaiItem(tempSeat.kanTaiName);
                    showData.add(areaName);
                    // For example, if makeGroup gives [s1, [s2, s3]], the rows are SeatItem(true,
                    // true, false, s1), SeatItem(true, true, true, s2) and SeatItem(false, false,
                    // false, s3). Elements of any other type are skipped.
                    List seatList4GroupFormat = SeatNew.makeGroup(curList);
                    for (Object obj : seatList4GroupFormat) {
                        if (obj instanceof SeatNew) {
                            showData.add(new SeatItem(true, true, false, (SeatNew) obj, SkuPrice));
                        } else if (obj instanceof ArrayList) {
                            ArrayList tuan = (ArrayList) obj;
                            for (int j = 0; j < tuan.size(); j++) {
                                Object item = tuan.get(j);
                                if (item instanceof SeatNew) {
                                    boolean showTopLine = j == 0;
                                    showData.add(new SeatItem(showTopLine, showTopLine, showTopLine, (SeatNew) item, SkuPrice));
                                }
                            }
                        }
                    }
                }
            }
            // The promotion section, a fixed title row followed by every PromotionInfo, is added
            // only when there are seat rows, so promotions alone never make the panel showable.
            if (!ListUtils.isEmpty(showData) && !ListUtils.isEmpty(promotionInfoList)) {
                KantaiItem promationTitle = new KantaiItem("优惠");
                showData.add(promationTitle);
                showData.addAll(promotionInfoList);
            }
            return showData;
        }
    }

    /**
     * onPanelShow receives the state requested through expandSeatPanel, and onRemoveSeat receives
     * the seat whose removal was clicked in the adapter.
     */
    public interface OnSeatListPanelListener {
        void onPanelShow(boolean isExpand);

        void onRemoveSeat(SeatNew seatNew);
    }

}
