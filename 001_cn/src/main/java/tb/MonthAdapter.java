package tb;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.trade.sku.widget.MonthEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The sku panel's strip of months: one chip a month ("5月", or "2027年1月" where the year
 * changes), the selected one in the accent colour. A chip carries its MonthEntity as its tag and
 * hands its clicks to the given listener.
 */
public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.MonthHolder> {

    private final Context mContext;
    private final View.OnClickListener mListener;
    private final List<MonthEntity> mMonths = new ArrayList<>();
    private int mSelectedIndex;

    public MonthAdapter(Context context, View.OnClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public void setData(List<MonthEntity> months, int selectedIndex) {
        mMonths.clear();
        if (months != null) {
            mMonths.addAll(months);
        }
        mSelectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        mSelectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public MonthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView chip = new TextView(mContext);
        int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
        chip.setPadding(padding, padding / 2, padding, padding / 2);
        chip.setGravity(Gravity.CENTER);
        chip.setOnClickListener(mListener);
        return new MonthHolder(chip);
    }

    @Override
    public void onBindViewHolder(MonthHolder holder, int position) {
        MonthEntity month = mMonths.get(position);
        TextView chip = (TextView) holder.itemView;
        chip.setTag(month);
        chip.setText(month.isShowYear ? month.year + "年" + month.month + "月" : month.month + "月");
        boolean selected = position == mSelectedIndex;
        chip.setTextColor(mContext.getResources().getColor(selected ? R.color.color_ff2d79 : R.color.color_333333));
        chip.setBackgroundResource(selected ? R.drawable.sku_perform_slected_bg : R.drawable.sku_perform_bg);
    }

    @Override
    public int getItemCount() {
        return mMonths.size();
    }

    static class MonthHolder extends RecyclerView.ViewHolder {
        MonthHolder(View itemView) {
            super(itemView);
        }
    }
}
