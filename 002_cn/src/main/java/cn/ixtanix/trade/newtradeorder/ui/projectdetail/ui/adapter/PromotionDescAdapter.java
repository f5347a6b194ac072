/*
 * Renders a mixed list of promotion items as two kinds of rows: items whose type is 1 become
 * tag-and-content rows, and all other types become a single-text footer row. The item's type field
 * is returned as the view type, onCreateViewHolder picks the layout and holder class from it, and
 * onBindViewHolder dispatches to that holder's bind method by checking its class.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment.PromotionDescFragment;

import java.util.List;

public class PromotionDescAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<PromotionDescFragment.Item> data;
    private Context context;

    public PromotionDescAdapter(List<PromotionDescFragment.Item> data, Context c) {
        this.data = data;
        this.context = c;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: types [1, 1, 2] give two tag rows and then one footer row; any value other than
        // 1, such as 0, also yields a footer.
        return data.get(position).type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // type 1 是优惠描述项，其余为底部项
        if (viewType == 1) {
            // Inflating with the parent but attachToRoot false lets the item root's layout params
            // resolve against the RecyclerView while leaving attachment to it.
            View child = LayoutInflater.from(context).inflate(R.layout.item_promotion_tag, parent, false);
            holder = new DescVH(child);
        } else {
            View child = LayoutInflater.from(context).inflate(R.layout.item_promotion_foot, parent, false);
            holder = new FootVH(child);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PromotionDescFragment.Item item = data.get(position);
        // The holder's class, not the item's type, picks the bind, so the fields read (tag and
        // content, or foot) always match the layout that was created.
        if (holder instanceof FootVH) {
            ((FootVH) holder).bind(item);
        } else if (holder instanceof DescVH) {
            ((DescVH) holder).bind(item);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return data == null ? 0 : data.size();
    }

    public static final class DescVH extends RecyclerView.ViewHolder {
        private TextView tagName;
        private TextView mTagDesc;

        DescVH(View itemView) {
            super(itemView);
            tagName = (TextView) itemView.findViewById(R.id.item_promotion_tag);
            mTagDesc = (TextView) itemView.findViewById(R.id.item_promotion_content);
        }

        public void bind(PromotionDescFragment.Item item) {
            tagName.setText(item.tag);
            mTagDesc.setText(item.content);
        }
    }

    public static final class FootVH extends RecyclerView.ViewHolder {
        private TextView footTv;

        FootVH(View itemView) {
            super(itemView);
            footTv = (TextView) itemView.findViewById(R.id.item_promotion_tv);
        }

        public void bind(PromotionDescFragment.Item item) {
            footTv.setText(item.foot);
        }
    }
}
