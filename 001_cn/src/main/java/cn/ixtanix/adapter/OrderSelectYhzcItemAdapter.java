/*
 * Binds a list of OrderSelectYhzcItem values to rows that each show the item's ActivyName and a
 * check image, and lets at most one row be marked at a time. The marked row is kept as an index in
 * mPosition, where -1 means none. A row click toggles that index, calls notifyDataSetChanged so
 * every visible row redraws its check image, and then passes the new index and the clicked item to
 * the listener given to the constructor. setPosition sets the mark from outside and triggers the
 * same redraw.
 */
package cn.ixtanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.model.OrderSelectYhzcItem;

import java.util.HashMap;
import java.util.List;

public class OrderSelectYhzcItemAdapter extends BaseAdapter {

    private Context context = null;
    private List<OrderSelectYhzcItem> objects;   // 值对象列表
    private LayoutInflater layoutInflater;
    private ViewHolder  viewHolder;
    HashMap<String,Boolean> states=new HashMap<String,Boolean>();
    /**
     * Index of the marked row. The value -1 never equals a real position, so with it every row
     * draws the normal image.
     */
    private int mPosition = -1;

    OnSelectYhzcItemClickListener selectYhzcItemClickListener;

    public OrderSelectYhzcItemAdapter(Context pContext,List<OrderSelectYhzcItem> pObjects,OnSelectYhzcItemClickListener pSelectYhzcItemClickListener){
        context = pContext;
        layoutInflater = LayoutInflater.from(context);
        objects=pObjects;
        selectYhzcItemClickListener = pSelectYhzcItemClickListener;
    }

    public  int getCount() {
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
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.order_select_yhzc_item,null);
            viewHolder = new ViewHolder();
            viewHolder.llOrderSelect = (LinearLayout)convertView.findViewById(R.id.ll_order_select);
            viewHolder.tvName = (TextView)convertView.findViewById(R.id.tv_name);
            viewHolder.rdBtn = (ImageView)convertView.findViewById(R.id.iv_check);
            convertView.setTag(viewHolder);
        }

        // getView is only asked for positions below getCount, and getCount is 0 when objects is
        // null, so objects is non-null here.
        final OrderSelectYhzcItem yhzcItem = (OrderSelectYhzcItem) this.getItem(position);

        // The holder is read back from the view's tag, so a recycled row rebinds its own widgets
        // to the item now at this position.
        initializeViews( yhzcItem, ((ViewHolder) convertView.getTag()),position,viewHolder.rdBtn);
        return convertView;
    }
    public void setPosition(int position){
        mPosition = position;
        notifyDataSetChanged();
    }

    // 初始化item的view信息
    private void initializeViews(final OrderSelectYhzcItem object, final ViewHolder holder, final int position, final ImageView radio) {

        holder.tvName.setText(object.ActivyName);
        holder.llOrderSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 再次点击已选中项则取消选中，否则选中该项
                if(mPosition== position){
                    mPosition = -1;
                }else{
                    mPosition = position;
                }
                notifyDataSetChanged();
                // The listener gets -1 when the click cleared the mark, so it has to handle a
                // deselect as well as a select. The adapter calls it without a null check.
                selectYhzcItemClickListener.onSetItem(mPosition, object);
            }
        });

        // This runs on every bind, so a recycled view always gets the image for its current
        // position and never keeps the one from its previous row.
        if(mPosition== position){
            holder.rdBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.c_select_button_checked));
        }else {
            holder.rdBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.c_select_button_normal));
        }
    }

    //选项item的view holder
    protected class ViewHolder {
        private TextView  tvName;
        private ImageView rdBtn;
        private LinearLayout llOrderSelect;
    }

    /**
     * Callback supplied through the constructor and called once per row click, after the redraw
     * has been requested.
     */
    public interface OnSelectYhzcItemClickListener{
        void onSetItem(int pPosition,OrderSelectYhzcItem pOrderSelectYhzcItem);
    }
}
