/*
 * Binds privilege rows that each have a name, a description the user can expand and collapse, and
 * a selection icon. Expanded state is kept in a set of beans owned by the adapter. Selection is
 * stored on the beans themselves. The selection icon is hidden when the entry string is
 * "projectdetail" and shown for any other non-empty entry. Tapping an icon deselects every other
 * privilege, toggles the tapped one, then redraws the whole list, so at most one privilege with a
 * distinct id stays selected.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PrivilegeBean;
import cn.ixtanix.util.StringUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PrivilegeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PrivilegeBean> privilegeModels;
    private Context context;
    private String privilegeEntry;
    /**
     * Descriptions the user has expanded, keyed by bean rather than by holder so the state
     * survives view recycling; lookups rely on the bean's equals and hashCode.
     */
    private Set<PrivilegeBean> expandedPrivileges = new HashSet<PrivilegeBean>();

    public PrivilegeAdapter(Context context,String privilegeEntry,List<PrivilegeBean> privilegeModels) {
        this.privilegeModels = privilegeModels;
        this.context = context;

        this.privilegeEntry =privilegeEntry;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.order_privilege_item, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final PrivilegeBean privilegeModel = getItem(position);
        ((ViewHolder) holder).order_privilege_name.setText(privilegeModel.privilegeName);
        ((ViewHolder) holder).order_privilege_desc.setText(privilegeModel.privilegeDesc);
        // Icon and description visibility are both restored from the set on every bind, which
        // keeps the holder in step with the set.
        boolean expanded = expandedPrivileges.contains(privilegeModel);
        ((ViewHolder) holder).privilege_showornot.setBackgroundResource(expanded ? R.drawable.detail_privilege_upicon : R.drawable.detail_privilege_downicon);
        ((ViewHolder) holder).order_privilege_desc.setVisibility(expanded ? View.VISIBLE : View.GONE);
        ((ViewHolder) holder).order_show_privilege_desc_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current visibility stands in for the expanded flag; this holds because
                // binding has just set it from the set, and each branch updates the icon, the
                // visibility and the set together.
                if (((ViewHolder) holder).order_privilege_desc.getVisibility() == View.VISIBLE) {
                    ((ViewHolder) holder).privilege_showornot.setBackgroundResource(R.drawable.detail_privilege_downicon);
                    ((ViewHolder) holder).order_privilege_desc.setVisibility(View.GONE);
                    expandedPrivileges.remove(privilegeModel);
                } else {
                    ((ViewHolder) holder).privilege_showornot.setBackgroundResource(R.drawable.detail_privilege_upicon);
                    ((ViewHolder) holder).order_privilege_desc.setVisibility(View.VISIBLE);
                    expandedPrivileges.add(privilegeModel);
                }
            }
        });

        // The "projectdetail" entry hides the selection icon; any other non-empty entry shows it,
        // with the selected or normal drawable taken from the bean.
        if(!StringUtil.isNullOrEmpty(privilegeEntry)){
            if(privilegeEntry.equals("projectdetail")){
                ((ViewHolder) holder).privilege_select_img.setVisibility(View.GONE);
            }else{
                ((ViewHolder) holder).privilege_select_img.setVisibility(View.VISIBLE);
                if (privilegeModel.isSelected()) {
                    ((ViewHolder) holder).privilege_select_img.setBackgroundResource(R.drawable.detail_privilege_selected_icon);
                } else {
                    ((ViewHolder) holder).privilege_select_img.setBackgroundResource(R.drawable.detail_privilege_nomal_icon);
                }
            }

        }

        ((ViewHolder) holder).privilege_select_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: other beans are cleared first, then this one is toggled, so
                // tapping the selected item deselects it and tapping another moves the selection
                // there. notifyDataSetChanged then redraws every row, because cleared beans may be
                // bound to other holders.
                clearPrivilegeSelected(privilegeModel,privilegeModels);
                privilegeModel.setSelected(!privilegeModel.isSelected());
                PrivilegeAdapter.this.notifyDataSetChanged();
            }
        });

    }
    /**
     * Deselects every bean whose id differs from the tapped one and leaves the tapped bean, and
     * any bean sharing its id, for the caller to toggle; with A selected, tapping B clears A
     * before B is switched on.
     */
    private void clearPrivilegeSelected(PrivilegeBean privilegeModel,List<PrivilegeBean> models){
        for(PrivilegeBean privilege :models){
            if(privilegeModel.privilegeId != privilege.privilegeId){
                privilege.setSelected(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return privilegeModels.size();
    }

    private PrivilegeBean getItem(int position) {
        return privilegeModels.get(position);

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView privilege_select_img;
        TextView order_privilege_name;
        RelativeLayout order_show_privilege_desc_layout;
        ImageView privilege_showornot;
        TextView order_privilege_desc;


        public ViewHolder(View itemView) {
            super(itemView);
            privilege_select_img = (ImageView) itemView.findViewById(R.id.privilege_select_img);
            order_privilege_name = (TextView) itemView.findViewById(R.id.order_privilege_name);
            order_show_privilege_desc_layout = (RelativeLayout) itemView.findViewById(R.id.order_show_privilege_desc_layout);
            privilege_showornot = (ImageView) itemView.findViewById(R.id.privilege_showornot);
            order_privilege_desc = (TextView) itemView.findViewById(R.id.order_privilege_desc);
            ButterKnife.bind(this, itemView);
        }
    }




}
