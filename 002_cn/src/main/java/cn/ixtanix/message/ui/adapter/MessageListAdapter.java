/*
 * Shows the top-level message groups in a RecyclerView, using each group's id as its view type. Id
 * -32 gets a chat view holder and every other id the model view holder. Binding repeats the same
 * id test, so each holder is cast to the class that created it. The caller's list is kept by
 * reference.
 */
package cn.ixtanix.message.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.ixtanix.message.bean.MessageGroupItem;
import cn.ixtanix.message.viewholder.MessageChatViewHolder;
import cn.ixtanix.message.viewholder.MessageModelViewHolder;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<MessageGroupItem> mData;

    public MessageListAdapter(Context ctx, List<MessageGroupItem> data) {
        this.context = ctx;
        mData = data;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The id is narrowed to int to serve as a view type, so holders are only recycled between
        // groups with the same id.
        int groupId = (int) mData.get(position).getGroupId();
        return groupId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Group id -32 is the chat entry, all others use the model layout
        if (viewType != -32) {
            viewHolder = new MessageModelViewHolder(context, viewGroup);
        } else {
            viewHolder = new MessageChatViewHolder(context, viewGroup);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageGroupItem item = mData.get(position);
        if (item != null) {
            // This test must match the one in onCreateViewHolder, or the cast below would fail.
            // The chat holder takes no item data.
            if (item.getGroupId() != -32) {
                ((MessageModelViewHolder) holder).handleView(item, position);
            } else {
                ((MessageChatViewHolder) holder).handleView();
            }
        }
    }

}
