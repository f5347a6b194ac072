/*
 * Shows a list of phone code entries as single-choice rows, each with a name, a number and a
 * checkbox. The choice is kept as the code text in mSelectCode, not as a row position. Binding
 * checks a row when the trimmed selection equals its codeNum, ignoring case. Tapping a row stores
 * that row's codeNum and redraws every row, and the caller reads the result through getSelectCode.
 */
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
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.purchase.view.bean.DmPhoneCodeBean;

import java.util.List;

public class DmChoseCodeAdapter extends RecyclerView.Adapter<DmChoseCodeAdapter.CodeViewHolder> {

    private Context context;
    private List<DmPhoneCodeBean> deliveryWayBeans;
    /**
     * Holds the chosen code text, starting with the constructor's value; while it is null or
     * empty, no row is checked.
     */
    private String mSelectCode;

    public DmChoseCodeAdapter(Context context, List<DmPhoneCodeBean> deliveryWayBeans, String selectCode) {
        this.context = context;
        this.deliveryWayBeans = deliveryWayBeans;
        mSelectCode = selectCode;
    }

    @Override
    public CodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dm_chose_code_item, parent, false);
        return new CodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CodeViewHolder holder, final int position) {
        final DmPhoneCodeBean bean = deliveryWayBeans.get(position);
        if (bean != null) {
            holder.nameText.setText(bean.codeName + " " + bean.codeNum);
            // The listener is cleared before setChecked so that a listener left on a recycled
            // holder cannot react to this row's state change.
            holder.checkBox.setOnCheckedChangeListener(null);
            // Only the stored code is trimmed, not bean.codeNum; for example, a selection of " 86"
            // checks a row whose codeNum is "86".
            holder.checkBox.setChecked(!TextUtils.isEmpty(mSelectCode) && mSelectCode.trim().equalsIgnoreCase(bean.codeNum));
            holder.parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectCode = bean.codeNum;
                    // Every row is rebound because the row checked before must also be redrawn
                    // unchecked.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return StringUtil.getListSize(deliveryWayBeans);
    }


    public class CodeViewHolder extends RecyclerView.ViewHolder {
        private View parent;
        private TextView nameText;
        private CheckBox checkBox;

        public CodeViewHolder(View itemView) {
            super(itemView);
            parent = itemView;
            nameText = itemView.findViewById(R.id.text_name);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }

    /**
     * Gives the codeNum of the last tapped row, or the constructor's value if no row was tapped.
     */
    public String getSelectCode() {
        return mSelectCode;
    }
}
