package cn.ixtanix.ticklet.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.common.app.AppBundle;
import cn.ixtanix.member.R;
import cn.ixtanix.ticklet.bean.PerformTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Performance cards of the ticket wallet (my tickets, or "history" for shows that are over); a
 * tap opens the performance's tickets.
 */
public class TickletListAdapter extends RecyclerView.Adapter<TickletListAdapter.PerformHolder> {
    private final Context context;
    private final String from;
    private final List<PerformTable> performs = new ArrayList<>();

    public TickletListAdapter(Context context, String from) {
        this.context = context;
        this.from = from;
    }

    public void setData(List<PerformTable> list) {
        performs.clear();
        addData(list);
    }

    public void addData(List<PerformTable> list) {
        if (list != null) {
            performs.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        performs.clear();
        notifyDataSetChanged();
    }

    public List<PerformTable> getData() {
        return performs;
    }

    @Override
    public PerformHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PerformHolder(LayoutInflater.from(context).inflate(R.layout.ticklet_perform_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PerformHolder holder, int position) {
        final PerformTable perform = performs.get(position);
        holder.name.setText(perform.projectName);
        holder.time.setText(perform.performName);
        holder.venue.setText(perform.venueName);
        holder.count.setText(context.getString(R.string.ticklet_perform_ticket_count, perform.ticketCount));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClassName(context, AppBundle.TicketDeatilActivity());
                intent.putExtra("performId", perform.performId);
                intent.putExtra("from", from);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return performs.size();
    }

    static class PerformHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView time;
        final TextView venue;
        final TextView count;

        PerformHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.ticklet_perform_name);
            time = (TextView) itemView.findViewById(R.id.ticklet_perform_time);
            venue = (TextView) itemView.findViewById(R.id.ticklet_perform_venue);
            count = (TextView) itemView.findViewById(R.id.ticklet_perform_count);
        }
    }
}
