/*
 * Backs a list of Item rows: each row shows the item's title and description, and a tap reports
 * that Item to the OnItemClickListener given at construction. Row views are inflated once and
 * reused. An ItemViewHolder kept as the view's tag holds the text views and the row's current
 * Item, which bind replaces on every getView. Methods other than constructors first hand the call
 * to $ipChange when it is set.
 */
package cn.ixtanix.trade.popcorn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.trade.popcorn.bean.Item;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class SeatMainAdapter extends BaseAdapter {

    public static transient IpChange $ipChange;
    private Context mContext;
    private List<Item> data;

    /**
     * May be null, in which case taps are ignored.
     */
    private OnItemClickListener mListener;

    public SeatMainAdapter(Context context, List<Item> data, OnItemClickListener listener) {
        this.mContext = context;
        this.data = data;
        this.mListener = listener;
    }

    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        } else if (data != null) {
            return data.size();
        } else {
            return 0;
        }
    }

    public Object getItem(int pos) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, new Integer(pos)});
        }
        // Unlike getCount, this assumes data is non-null and pos is in range; List.get throws
        // otherwise.
        return data.get(pos);
    }

    public long getItemId(int pos) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(pos)})).longValue();
        }
        return 0;
    }

    public View getView(int position, View view, ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(position), view, parent});
        }
        // A recycled view already carries its holder, so inflation and holder creation happen only
        // for new views. Passing false keeps the parent's layout params without attaching the row,
        // since the ListView attaches it itself.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_seat_popcorn, parent, false);
            view.setTag(new ItemViewHolder(view));
        }
        ((ItemViewHolder) view.getTag()).bind(data.get(position));
        return view;
    }

    /**
     * The click listener is set once on the row view, while item changes on each bind, so a tap on
     * a reused row reports the Item it shows now.
     */
    public class ItemViewHolder implements View.OnClickListener {
        public static transient IpChange $ipChange;
        private final TextView titleView;
        private final TextView descView;
        private final View itemView;
        private Item item;

        public ItemViewHolder(View itemView) {
            itemView.setOnClickListener(this);
            this.itemView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.item_seat_pop_title);
            descView = (TextView) itemView.findViewById(R.id.item_seat_pop_desc);
        }

        public void bind(Item item) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Lcn/ixtanix/trade/popcorn/bean/Item;)V", new Object[]{this, item});
                return;
            }
            // item must be non-null, because its title and desc fields are read directly.
            this.item = item;
            titleView.setText(item.title);
            descView.setText(item.desc);
        }

        @Override
        public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            } else if (mListener != null) {
                mListener.onItem(item);
            }
        }
    }

    public interface OnItemClickListener {
        void onItem(Item item);
    }
}
