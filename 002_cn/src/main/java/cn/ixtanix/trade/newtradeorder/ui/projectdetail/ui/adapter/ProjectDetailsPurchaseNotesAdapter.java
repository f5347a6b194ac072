/*
 * Binds each purchase note's name and description into one row layout, in list order, reading from
 * the list handed to the constructor.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsPurchaseNote;

import java.util.List;

public class ProjectDetailsPurchaseNotesAdapter extends RecyclerView.Adapter<ProjectDetailsPurchaseNotesAdapter.PurchaseNotesViewHolder> {

    private List<ProjectDetailsPurchaseNote> notes;
    private LayoutInflater inflater;

    public ProjectDetailsPurchaseNotesAdapter(Context context, List<ProjectDetailsPurchaseNote> data) {
        notes = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public PurchaseNotesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PurchaseNotesViewHolder(inflater.inflate(R.layout.project_details_notes_item, null));
    }

    @Override
    public void onBindViewHolder(PurchaseNotesViewHolder holder, int position) {
        // The position indexes straight into the list, so the list must not be null and must not
        // shrink between the count and the bind, or get throws.
        ProjectDetailsPurchaseNote item = notes.get(position);
        holder.notesName.setText(item.getNoteName());
        holder.notesDesc.setText(item.getNoteDesc());
    }

    @Override
    public int getItemCount() {
        // The count is read live from the same list, so a caller who changes the list must notify
        // the adapter before the view binds again.
        return notes.size();
    }

    class PurchaseNotesViewHolder extends RecyclerView.ViewHolder {
        TextView notesName;
        TextView notesDesc;

        public PurchaseNotesViewHolder(View itemView) {
            super(itemView);
            notesName = (TextView) itemView.findViewById(R.id.notes_name);
            notesDesc = (TextView) itemView.findViewById(R.id.notes_desc);
        }
    }
}
