/*
 * Feeds a list of Item objects into an AdapterView, one row per item showing its title and
 * description. getView inflates item_seat_popcorn only when it gets no recycled view, keeps an
 * ItemViewHolder in the view's tag, and rebinds that holder to the item at the requested position.
 * A tap on a row goes through the holder to the listener given to the constructor, and carries
 * whichever item the row shows at that moment.
 */
package cn.ixtanix.inspector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.inspector.bean.Item;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class SeatMainAdapter extends BaseAdapter {
    /**
     * When this static is set, each method passes its signature string and arguments to it and
     * returns that result instead of running its own body; the same check opens every method
     * below.
     */
    public static transient /* synthetic */ IpChange $ipChange;
    /**
     * The constructor assigns the caller's list without copying it, so later changes to that list
     * show once the adapter is told the data changed; it may be null.
     */
    private List<Item> data;
    private OnItemClickListener mListener;
    private Context mContext;

    public interface OnItemClickListener {
        void onItem(Item item);
    }

    public SeatMainAdapter(Context context, List<Item> list, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.data = list;
        this.mListener = onItemClickListener;
    }


    @Override // android.widget.Adapter
    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }
        List<Item> list = this.data;
        // A null list counts as zero rows, so the view asks for no rows and getItem and getView
        // are not reached for it.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, Integer.valueOf(i)}) : this.data.get(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        IpChange ipChange = $ipChange;
        // Unless dispatched, every position reports id 0.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, Integer.valueOf(i)})).longValue() : 0L;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, Integer.valueOf(i), view, viewGroup});
        }
        // A recycled view already carries its holder in the tag, so inflation, the findViewById
        // lookups and the click wiring run only once per view.
        if (view == null) {
            view = LayoutInflater.from(this.mContext).inflate(R.layout.item_seat_popcorn, viewGroup, false);
            view.setTag(new ItemViewHolder(view));
        }
        ((ItemViewHolder) view.getTag()).bindItem(this.data.get(i));
        return view;
    }

    public class ItemViewHolder implements View.OnClickListener {
        public static transient /* synthetic */ IpChange $ipChange;
        private final View itemView;
        private Item item;
        private final TextView titleView;
        private final TextView descView;


        public ItemViewHolder(View view) {

            view.setOnClickListener(this);
            this.itemView = view;
            this.titleView = (TextView) view.findViewById(R.id.item_seat_pop_title);
            this.descView = (TextView) view.findViewById(R.id.item_seat_pop_desc);
        }

        public void bindItem(Item item) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Lcn/ixtanix/inspector/bean/Item;)V", new Object[]{this, item});
                return;
            }
            // The item is stored on each bind because the same row view is reused for other
            // positions; onClick reads this field, so a tap reports the item the row shows now,
            // not the one it first showed.
            this.item = item;
            this.titleView.setText(item.title);
            this.descView.setText(item.desc);
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            } else if (SeatMainAdapter.this.mListener != null) {
                SeatMainAdapter.this.mListener.onItem(this.item);
            }
        }
    }
}
