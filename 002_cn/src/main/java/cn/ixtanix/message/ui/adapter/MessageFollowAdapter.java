/*
 * Feeds message items to a RecyclerView of follow rows, each built by a MessageFollowViewHolder
 * bound to the owning fragment. Items are held in an adapter-owned list that setData and addData
 * extend and cleaData empties. Each of these calls triggers a full refresh.
 */
package cn.ixtanix.message.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.ixtanix.message.bean.MessageItem;
import cn.ixtanix.message.ui.fragment.MessageFollowFragment;
import cn.ixtanix.message.viewholder.MessageFollowViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MessageFollowAdapter extends RecyclerView.Adapter<MessageFollowViewHolder> {

    private MessageFollowFragment fragment;
    private LayoutInflater mInflater;
    private List<MessageItem> data = new ArrayList<>();

    public MessageFollowAdapter(MessageFollowFragment fragment) {
        this.fragment = fragment;
        this.mInflater = LayoutInflater.from(fragment.getActivity());
    }

    /**
     * This does not replace the current items: it appends them, the same as addData, so callers
     * must call cleaData before loading a new set.
     */
    public void setData(List<MessageItem> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void cleaData() {
        this.data.clear();
        notifyDataSetChanged();
    }

    public void addData(List<MessageItem> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public MessageFollowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder is given the fragment and null, so the parent passed in is ignored.
        return new MessageFollowViewHolder(fragment, null);
    }

    @Override
    public void onBindViewHolder(MessageFollowViewHolder holder, int position) {
        MessageItem messageItem = data.get(position);
        holder.handleView(messageItem, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
