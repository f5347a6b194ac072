/*
 * Backs a list of OrderSelectYhzcItem rows, each showing PrivilegeName and a check image, and
 * keeps at most one row checked through a single stored position. Tapping a row toggles that
 * position, refreshes every row through notifyDataSetChanged, and then reports the new position
 * and the tapped item to the listener given to the constructor. setPosition lets a caller set or
 * clear the checked row from outside, with the same refresh.
 */
package cn.ixtanix.trade.oldtradeorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.oldtradeorder.model.OrderSelectYhzcItem;
import cn.ixtanix.util.LogUtil;

import java.util.HashMap;
import java.util.List;

public class OrderSelectYhzcItemAdapter extends BaseAdapter {
    HashMap<String, Boolean> states = new HashMap<String, Boolean>();
    /**
     * Index of the checked row, or -1 when none is checked; keeping one index for the whole list
     * is what limits the selection to a single row.
     */
    private int mPosition = -1;
    private Context context;
    private LayoutInflater layoutInflater;
    private List<OrderSelectYhzcItem> objects;
    private ViewHolder viewHolder;
    /**
     * Must not be null: each row tap calls it without a check.
     */
    OnSelectYhzcItemClickListener selectYhzcItemClickListener;

    public OrderSelectYhzcItemAdapter(Context context, List<OrderSelectYhzcItem> objects, OnSelectYhzcItemClickListener selectYhzcItemClickListener) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
        this.selectYhzcItemClickListener = selectYhzcItemClickListener;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty instead of failing.
        return objects == null ? 0 : objects.size();
    }

    @Override
    public Object getItem(int position) {
        return objects == null ? 0 : objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when no recycled view is offered; the ViewHolder stored as the
        // tag saves repeated findViewById lookups when a view is reused.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.order_select_yhzc_item, null);
            viewHolder = new ViewHolder();
            viewHolder.llOrderSelect = (LinearLayout) convertView.findViewById(R.id.ll_order_select);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.rdBtn = (ImageView) convertView.findViewById(R.id.iv_check);
            convertView.setTag(viewHolder);
        }
        final OrderSelectYhzcItem orderSelectYhzcItem = (OrderSelectYhzcItem) getItem(position);
        // Read from the tag so both freshly inflated and recycled views yield their own holder.
        final ViewHolder holder = (ViewHolder) convertView.getTag();

        initializeViews(orderSelectYhzcItem, holder, position, viewHolder.rdBtn);
        return convertView;
    }

    /**
     * Sets the checked row from outside, for example setPosition(-1) clears it; the refresh makes
     * getView run again so each shown row redraws its check image.
     */
    public void setPosition(int mPosition){
        this.mPosition = mPosition;
        notifyDataSetChanged();
    }

    private void initializeViews(final OrderSelectYhzcItem orderSelectYhzcItem, ViewHolder holder, final int position, final ImageView rdBtn) {
        holder.tvName.setText(orderSelectYhzcItem.PrivilegeName);
        // Set again on every bind because a recycled view may now show another position; the
        // listener captures this row's position and item.
        holder.llOrderSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the selected item again clears the selection
                if(mPosition == position){
                    mPosition = -1;
                }else{
                    mPosition = position;
                }
                LogUtil.e("a","                      =================>  0000   mPosition:  "+mPosition);
                // Refresh before the callback so the images already match the new state. Example:
                // row 2 is checked and row 2 is tapped, so mPosition becomes -1 and onSetItem(-1,
                // item of row 2) is called.
                notifyDataSetChanged();
                selectYhzcItemClickListener.onSetItem(mPosition,orderSelectYhzcItem);
            }
        });
        // Both branches set an image so a recycled view never keeps the previous row's check
        // state.
        if(mPosition == position){
            holder.rdBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.c_select_button_checked));
        }else {
            holder.rdBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.c_select_button_normal));
        }
    }

    /**
     * Receives the new checked position, -1 when the tap cleared it, plus the tapped item, which
     * is passed even when it was just unchecked.
     */
    public interface OnSelectYhzcItemClickListener{
        public void onSetItem(int position, OrderSelectYhzcItem orderSelectYhzcItem);
    }

    protected class ViewHolder {
        private LinearLayout llOrderSelect;
        private TextView tvName;
        private ImageView rdBtn;
    }
}
