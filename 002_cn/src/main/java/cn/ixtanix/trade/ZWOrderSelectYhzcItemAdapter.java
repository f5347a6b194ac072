/*
 * A single-choice list of OrderSelectYhzcItem rows, each showing PrivilegeName and a check icon.
 * mPosition holds the selected index, or -1 for none. Tapping a row toggles it, redraws every row
 * and reports the new index with the tapped item to the listener. setPosition sets the selection
 * from outside.
 */
package cn.ixtanix.trade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.trade.oldtradeorder.model.OrderSelectYhzcItem;
import cn.ixtanix.util.LogUtil;

import java.util.HashMap;
import java.util.List;

public class ZWOrderSelectYhzcItemAdapter extends BaseAdapter {

    private Context context;
    private List<OrderSelectYhzcItem> objects; // 数据源
    private LayoutInflater layoutInflater;
    OnSelectYhzcItemClickListener selectYhzcItemClickListener;
    /**
     * Only the holder of the most recently inflated row; bound rows take theirs from the view tag.
     */
    private ViewHolder viewHolder;
    HashMap<String, Boolean> states = new HashMap<String, Boolean>();
    private int mPosition = -1; // -1 表示没有选中项

    public ZWOrderSelectYhzcItemAdapter(Context context, List<OrderSelectYhzcItem> objects, OnSelectYhzcItemClickListener selectYhzcItemClickListener) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
        this.selectYhzcItemClickListener = selectYhzcItemClickListener;
    }


    @Override
    public int getCount() {
        return objects == null ? 0 : objects.size();
    }

    @Override
    public Object getItem(int position) {
        // With objects null, getCount is 0, so the list does not ask for items.
        return objects == null ? 0 : objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.order_select_yhzc_item, null);
            viewHolder = new ViewHolder();
            viewHolder.llOrderSelect = (LinearLayout) convertView.findViewById(R.id.ll_order_select);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.rdBtn = (ImageView) convertView.findViewById(R.id.iv_check);
            // A recycled view brings its holder back through the tag, so findViewById runs only
            // once per inflated row.
            convertView.setTag(viewHolder);
        }
        initializeViews((OrderSelectYhzcItem) getItem(position), (ViewHolder) convertView.getTag(), position, viewHolder.rdBtn);
        return convertView;
    }

    /**
     * No range check: any index outside the list just leaves every icon unchecked, and -1 clears
     * the selection.
     */
    public void setPosition(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    protected class ViewHolder {
        private TextView tvName;
        private ImageView rdBtn;
        private LinearLayout llOrderSelect;
    }


    private void initializeViews(final OrderSelectYhzcItem orderSelectYhzcItem, ViewHolder holder, final int position, ImageView rdBtn) {

        holder.tvName.setText(orderSelectYhzcItem.PrivilegeName);


        // Re-set on every bind so a recycled row reports its current position, not the one it was
        // first inflated for.
        holder.llOrderSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: with row 2 selected, tapping row 2 gives -1 and tapping row 3 gives 3.
                if (mPosition == position) {
                    mPosition = -1;
                } else {
                    mPosition = position;
                }
                LogUtil.e("a", "                      =================>  0000   mPosition:  " + mPosition);
                notifyDataSetChanged();
                // The listener must be non-null; on deselect it receives -1 together with the
                // tapped item.
                selectYhzcItemClickListener.onSetItem(mPosition, orderSelectYhzcItem);

            }
        });
        // The icon is set on every bind because a recycled row may still show the previous row's
        // checked state.
        if (mPosition == position) {
            holder.rdBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.c_select_button_checked));
        } else {
            holder.rdBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.c_select_button_normal));
        }


    }


    public interface OnSelectYhzcItemClickListener {
        public void onSetItem(int position, OrderSelectYhzcItem orderSelectYhzcItem);
    }

}
