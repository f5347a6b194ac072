package cn.ixtanix.purchase.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.purchase.view.bean.DmPurchaserBean;
import cn.ixtanix.purchase.view.custom.ExpandState;
import cn.ixtanix.purchase.view.bean.DmPurchaserRuleBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The purchasers of the list page. In EDIT mode a tap on a purchaser whose document type is one of
 * idTypes (any type when idTypes is empty) selects or unselects it, and the listener gets the
 * number now selected; the order page's list (given a fold state) selects the same way.
 */
public class DmPurchaserAdapter extends RecyclerView.Adapter<DmPurchaserAdapter.PurchaserViewHolder> {

    public enum PurchaseType {
        EDIT
    }

    /** Told the number now selected (the list page), or the selected purchasers (the order page). */
    public interface OnSelectListener {
        default void onSelect(int num) {
        }

        default void onSelect(List<DmPurchaserBean> selectPurchaserBeanList) {
        }
    }

    /** Folded (EXPAND), the order page shows the first FOLDED_SIZE purchasers only. */
    private static final int FOLDED_SIZE = 6;
    private ExpandState expandState;

    private final Context context;
    private PurchaseType purchaseType;
    private OnSelectListener onSelectListener;
    private List<DmPurchaserBean> purchaserList;
    private List<DmPurchaserRuleBean> dmPurchaserRuleBeanList;
    private int totalNum;
    private String idTypes;

    public DmPurchaserAdapter(Context context) {
        this.context = context;
    }

    public void setPurchaseType(PurchaseType purchaseType) {
        this.purchaseType = purchaseType;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setExpandState(ExpandState expandState) {
        this.expandState = expandState;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setIdTypes(String idTypes) {
        this.idTypes = idTypes;
    }

    public void setDmPurchaserRuleBeanList(List<DmPurchaserRuleBean> dmPurchaserRuleBeanList) {
        this.dmPurchaserRuleBeanList = dmPurchaserRuleBeanList;
    }

    public void setPurchaserList(List<DmPurchaserBean> purchaserList) {
        this.purchaserList = purchaserList;
        notifyDataSetChanged();
    }

    public List<DmPurchaserBean> getPurchaserList() {
        return purchaserList;
    }

    /** Whether a purchaser's document type is one the order takes. */
    private boolean isAllowed(DmPurchaserBean bean) {
        return TextUtils.isEmpty(idTypes) || Arrays.asList(idTypes.split(",")).contains(bean.idType);
    }

    private int selectedNum() {
        int num = 0;
        for (DmPurchaserBean bean : purchaserList) {
            if (bean.isUsed) {
                num++;
            }
        }
        return num;
    }

    @Override
    public PurchaserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PurchaserViewHolder(LayoutInflater.from(context).inflate(R.layout.dm_purchaser_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PurchaserViewHolder holder, int position) {
        final DmPurchaserBean bean = purchaserList.get(position);
        holder.nameText.setText(bean.ticketBuyerName);
        holder.idTypeText.setText(bean.idTypeDesc);
        holder.idNoText.setText(bean.hashIdentityNo);
        holder.checkBox.setChecked(bean.isUsed);
        boolean enabled = (purchaseType == PurchaseType.EDIT || expandState != null) && isAllowed(bean);
        holder.itemView.setEnabled(enabled);
        holder.itemView.setAlpha(enabled ? 1.0f : 0.4f);
        holder.itemView.setOnClickListener(!enabled ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.isUsed = !bean.isUsed;
                notifyDataSetChanged();
                if (onSelectListener != null) {
                    onSelectListener.onSelect(selectedNum());
                    List<DmPurchaserBean> selected = new ArrayList<>();
                    for (DmPurchaserBean purchaser : purchaserList) {
                        if (purchaser.isUsed) {
                            selected.add(purchaser);
                        }
                    }
                    onSelectListener.onSelect(selected);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        int size = purchaserList == null ? 0 : purchaserList.size();
        return expandState == ExpandState.EXPAND ? Math.min(size, FOLDED_SIZE) : size;
    }

    static class PurchaserViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView idTypeText;
        final TextView idNoText;
        final CheckBox checkBox;

        PurchaserViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_purchaser_name);
            idTypeText = (TextView) itemView.findViewById(R.id.tv_purchaser_id_type);
            idNoText = (TextView) itemView.findViewById(R.id.tv_purchaser_id_no);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_purchaser);
        }
    }
}
