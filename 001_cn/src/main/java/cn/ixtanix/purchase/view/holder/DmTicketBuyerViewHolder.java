/*
 * Renders the purchase section where the user picks ticket buyers from a list, with a
 * selected/required counter, an add-buyer entry and a show-more toggle for long lists. makeView
 * inflates the layout and caches the child views. bindData then reads the required count and buyer
 * list from the component, counts entries already marked used and builds a fresh adapter.
 * Selection changes come back through onSelectListener, which hands the selected and full lists to
 * the component and refreshes the counter. mExpandState is shared by the toggle click handler,
 * updateExpandState and the adapter, and is settled before the adapter receives it.
 */
package cn.ixtanix.purchase.view.holder;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.commonbusiness.contacts.bean.IdCardTypes;
import cn.ixtanix.purchase.utils.DmPurchaseSharedPreferences;
import cn.ixtanix.purchase.utils.DmPurchaseUTHelper;
import cn.ixtanix.purchase.utils.DmPurchaseUtils;
import cn.ixtanix.purchase.view.adapter.DmPurchaserAdapter;
import cn.ixtanix.purchase.view.bean.DmPurchaserBean;
import cn.ixtanix.purchase.view.component.DmTicketBuyerComponent;
import cn.ixtanix.purchase.view.custom.ExpandState;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

import com.taobao.android.purchase.protocol.view.holder.PurchaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DmTicketBuyerViewHolder extends PurchaseViewHolder {
    /**
     * Lists with at most this many buyers hide the toggle; from 7 up it is shown. For example, 6
     * buyers hide it and 7 show it.
     */
    private final int mExpandSize = 6;
    /**
     * 购买人数
     */
    private int mBuyerTotalNum;
    /**
     * 选择购票人标题
     */
    private TextView mLabelTv;
    /**
     * 已选 n/N
     */
    private TextView mNumTv;
    /**
     * 选好所需购票人tips
     */
    private TextView mAllNumTipTv;
    /**
     * 新增购票人
     */
    private LinearLayout mAddContactLayout;
    /**
     * 购票人列表
     */
    private RecyclerView mainRecycler;
    /**
     * Replaced by a new instance on every bindData; both listeners below read this field, so they
     * act on the adapter from the latest bind.
     */
    private DmPurchaserAdapter dmPurchaserAdapter;
    /**
     * 全部展开
     */
    private LinearLayout mExpandLayout;
    private DMIconFontTextView mExpandIcon;
    private TextView mExpandTv;
    /**
     * Starts as HIDE and lives on the holder, so a PICKUP state set by a click survives later
     * binds while the list stays above the limit.
     */
    private ExpandState mExpandState = ExpandState.HIDE;
    /**
     * 购票人列表数据
     */
    private List<DmPurchaserBean> purchaserList;

    /**
     * Called by the adapter when the selection changes: stores the selected and full lists on the
     * component, then redraws the counter with the new count. For example, 2 picked of 3 required
     * shows 2/3.
     */
    DmPurchaserAdapter.OnSelectListener onSelectListener = new DmPurchaserAdapter.OnSelectListener() {
        @Override
        public void onSelect(List<DmPurchaserBean> selectPurchaserBeanList) {
            int num = StringUtil.getListSize(selectPurchaserBeanList);
            DmTicketBuyerComponent ticketBuyerComponent = (DmTicketBuyerComponent) component;
            if (ticketBuyerComponent != null) {
                ticketBuyerComponent.putPurchaseListLocal(selectPurchaserBeanList, dmPurchaserAdapter.getPurchaserList());
            }
            updateTitleContent(num);
        }
    };
    /**
     * Flips between EXPAND and PICKUP: each branch first moves mExpandState through its show
     * method, then passes that new state to the adapter, redraws all rows and reports its own
     * click event. In HIDE nothing happens, and the layout is gone then anyway.
     */
    View.OnClickListener mExpandClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mExpandState == ExpandState.EXPAND) {
                showPickUpView();
                dmPurchaserAdapter.setExpandState(mExpandState);
                dmPurchaserAdapter.notifyDataSetChanged();
                UTHelper.getInstance().reportClick(DmPurchaseUTHelper.getInstance().getDmTickBuyerLessBuild(context));
            } else if (mExpandState == ExpandState.PICKUP) {
                showExpandView();
                dmPurchaserAdapter.setExpandState(mExpandState);
                dmPurchaserAdapter.notifyDataSetChanged();
                UTHelper.getInstance().reportClick(DmPurchaseUTHelper.getInstance().getDmTickBuyerMoreBuild(context));
            }
        }
    };

    public DmTicketBuyerViewHolder(Context context) {
        super(context);
    }


    @Override
    protected View makeView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dm_ticket_buyer, parentView, false);
        mLabelTv = (TextView) view.findViewById(R.id.tv_label);
        mNumTv = (TextView) view.findViewById(R.id.tv_num);
        mAllNumTipTv = (TextView) view.findViewById(R.id.tv_num_tip);
        mAddContactLayout = (LinearLayout) view.findViewById(R.id.ll_add_contact);
        mainRecycler = (RecyclerView) view.findViewById(R.id.recycler_main);
        // Set once here because only the adapter is replaced on later binds.
        mainRecycler.setLayoutManager(new LinearLayoutManager(context));
        mExpandLayout = (LinearLayout) view.findViewById(R.id.ll_expend);
        mExpandTv = (TextView) view.findViewById(R.id.tv_expend);
        mExpandIcon = (DMIconFontTextView) view.findViewById(R.id.icon_expend);
        // Stays gone until bindData decides whether the list is long enough, so the toggle cannot
        // be clicked before an adapter exists.
        mExpandLayout.setVisibility(View.GONE);
        mExpandLayout.setOnClickListener(mExpandClickListener);
        return view;
    }

    @Override
    protected void bindData() {
        // With a null component nothing is bound.
        final DmTicketBuyerComponent ticketBuyerComponent = (DmTicketBuyerComponent) component;
        if (ticketBuyerComponent != null) {
            mBuyerTotalNum=ticketBuyerComponent.getBuyerTotalNum();
            mLabelTv.setText(ticketBuyerComponent.getSelectBuyerBtnText());
            purchaserList=ticketBuyerComponent.getPurchaserList();
            int ticketBuyerSize = StringUtil.getListSize(purchaserList);
            int selectTicketBuyerSize = 0;
            // Counts buyers already flagged isUsed, so the counter starts from the stored
            // selection. For example, flags true, false, true give 2.
            for (int i = 0; i < ticketBuyerSize; i++) {
                if (purchaserList.get(i).isUsed) {
                    selectTicketBuyerSize++;
                }
            }
            updateTitleContent(selectTicketBuyerSize);
            // Runs before the adapter is built so that the adapter below receives the state chosen
            // for this list size.
            updateExpandState(ticketBuyerSize);
            // A new adapter per bind, wired with the list, the required count, the selection
            // listener and the expand state.
            dmPurchaserAdapter = new DmPurchaserAdapter(this.context);
            dmPurchaserAdapter.setPurchaserList(purchaserList);
            dmPurchaserAdapter.setTotalNum(mBuyerTotalNum);
            dmPurchaserAdapter.setOnSelectListener(onSelectListener);
            dmPurchaserAdapter.setExpandState(mExpandState);
            mainRecycler.setAdapter(dmPurchaserAdapter);
            // Set again on each bind. One tap reports this click with the required count, and
            // gotoAddPurchaserPage then reports its own click, so two events are sent.
            mAddContactLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ticketBuyerComponent != null) {
                        UTHelper.getInstance().reportClick(DmPurchaseUTHelper.getInstance().getDmPurchaserBuild(context, String.valueOf(ticketBuyerComponent.getBuyerTotalNum())));
                        gotoAddPurchaserPage(ticketBuyerComponent.getIdTypes());
                    }
                }
            });
        }
    }

    /**
     * Builds the allowed ID card types from a comma-separated code string and opens the
     * add-contact page for a result. A null or empty string falls back to the built-in code list,
     * and codes for which DmPurchaseUtils.getIdTypes returns null are skipped. A non-numeric code
     * makes Integer.parseInt throw NumberFormatException.
     */
    private void gotoAddPurchaserPage(String s) {
        UTHelper.getInstance().reportClick(DmPurchaseUTHelper.getInstance().getDmAddPurchaserBuild(context));

        ArrayList<IdCardTypes> mContacts = new ArrayList<>();
        if (TextUtils.isEmpty(s)) {
            s = "1,4,5,6";
        }
        // For "1,4" this yields two codes, each looked up in turn and kept only when a type is
        // found.
        String[] ss = s.split(",");
        for (int i = 0; i < ss.length; i++) {
            IdCardTypes idCard = DmPurchaseUtils.getIdTypes(Integer.parseInt(ss[i]));
            if (idCard != null) {
                mContacts.add(idCard);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("contacts", mContacts);
        bundle.putString("bundleName", "purchase");
        // Started for a result under request code 36. The bundle carries the type list under
        // contacts and purchase under bundleName.
        DMNav.from(this.context).withExtras(bundle).forResult(36).toUri(NavUri.page("add_contact"));
    }

    /**
     * Shows selected/required and switches the block between two modes by the remaining count.
     * While fewer than mBuyerTotalNum are picked (e.g. 2/3), the counter is dark, the tip is
     * hidden and add-buyer is enabled. Once none remain (3/3, or any count when the total is 0),
     * the counter turns red, the tip shows, add-buyer is dimmed to 0.4 and disabled, and an
     * exposure tag is attached to the tip.
     */
    private void updateTitleContent(int selectTicketBuyerSize) {
        mNumTv.setText(selectTicketBuyerSize + "/" + mBuyerTotalNum);
        if (mBuyerTotalNum - selectTicketBuyerSize > 0) {
            mNumTv.setTextColor(ContextCompat.getColor(this.context, R.color.color_111111));
            mAllNumTipTv.setVisibility(View.GONE);
            mAddContactLayout.setAlpha(1);
            mAddContactLayout.setEnabled(true);
        } else {
            mNumTv.setText(selectTicketBuyerSize + "/" + mBuyerTotalNum);
            mNumTv.setTextColor(ContextCompat.getColor(this.context, R.color.main_red));
            mAllNumTipTv.setVisibility(View.VISIBLE);
            mAddContactLayout.setAlpha(0.4f);
            mAddContactLayout.setEnabled(false);
            // Exposure data for the tip: the item id from purchase preferences, a fixed title
            // label and the user code.
            HashMap tag = new HashMap<String, String>();
            tag.put("item_id", DmPurchaseSharedPreferences.getItemid(this.context));
            tag.put("titlelabe", "所需购票人已选齐");
            tag.put("usercode", DamaiShareperfence.getUserCode());
            UTHelper.getInstance().setExposureTag(mAllNumTipTv, "choose_complete", "realname", "confirm", tag);
        }
    }

    /**
     * Hides the toggle for short lists. For longer ones it keeps PICKUP if that is already the
     * state; otherwise (HIDE on first bind, or EXPAND) it shows the EXPAND view.
     */
    private void updateExpandState(int ticketBuyerSize) {
        if (ticketBuyerSize <= mExpandSize) {
            hideExpandView();
        } else {
            if (mExpandState == ExpandState.PICKUP) {
                showPickUpView();
            } else {
                showExpandView();
            }
        }
    }

    /**
     * HIDE is a state the click handler ignores.
     */
    private void hideExpandView() {
        mExpandState = ExpandState.HIDE;
        mExpandLayout.setVisibility(View.GONE);
    }

    /**
     * Enters PICKUP and shows the toggle with the collapse text and up-arrow icon; the next click
     * moves to EXPAND.
     */
    private void showPickUpView() {
        mExpandState = ExpandState.PICKUP;

        mExpandLayout.setVisibility(View.VISIBLE);
        mExpandTv.setText("收起");
        mExpandIcon.setText(context.getString(R.string.iconfont_shangjiantou12));
    }

    /**
     * Enters EXPAND and shows the toggle with the all-attendees text and down-arrow icon; the next
     * click moves to PICKUP.
     */
    private void showExpandView() {
        mExpandState = ExpandState.EXPAND;

        mExpandLayout.setVisibility(View.VISIBLE);
        mExpandTv.setText("全部观演人");
        mExpandIcon.setText(context.getString(R.string.iconfont_xiajiantou12));
    }
}
