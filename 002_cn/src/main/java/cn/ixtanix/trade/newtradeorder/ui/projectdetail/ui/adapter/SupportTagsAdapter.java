/*
 * Lists the ticket support tags of a project, each row showing the same icon and text colour, the
 * tag's name, and an optional description line that is hidden when the tag has none. The list
 * passed to the constructor is kept by reference and read on every bind and count.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.util.StringUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsTicketTag;

import java.util.List;

public class SupportTagsAdapter extends RecyclerView.Adapter<SupportTagsAdapter.SupportTagsViewHolder> {

    private Context context;

    private List<ProjectDetailsTicketTag> supportTags;

    public SupportTagsAdapter(Context context,
            List<ProjectDetailsTicketTag> supportTags) {

        this.context = context;

        this.supportTags = supportTags;

    }

    @Override
    public SupportTagsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with a null parent, so the item root's XML layout params are not applied.
        return new SupportTagsViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.project_details_support_tags_item_layout, null));

    }

    @Override
    public void onBindViewHolder(final SupportTagsViewHolder holder, int position) {
        final ProjectDetailsTicketTag tag  = supportTags.get(position);
        // Logs every bind at debug level, using the tag's toString().
        Log.d("SupportTagsAdapter", "onBindViewHolder() called with: tag = [" + tag + "]");

        int iconRes;
        int textColor;
        iconRes = R.drawable.project_details_ticket_support_icon;
        // Parsed as ARGB, so the leading FF makes the colour fully opaque; icon and colour are the
        // same for every row but are still set on each bind.
        textColor = Color.parseColor("#FF222222");
        holder.tagName.setTextColor(textColor);
        holder.tagIcon.setImageResource(iconRes);
        holder.tagName.setText(tag.getName());
        String tip = tag.getDescription();
        // Both branches set visibility because holders are recycled: a row that showed a
        // description must hide it again when bound to a tag whose description is null or empty.
        if (!StringUtil.isNullOrEmpty(tip)) {
            holder.tagDesc.setVisibility(View.VISIBLE);
            holder.tagDesc.setText(tip);
        } else {
            holder.tagDesc.setVisibility(View.GONE);
        }
    }

    public int getItemCount() {

        return supportTags.size();
    }

    class SupportTagsViewHolder extends RecyclerView.ViewHolder {

        ImageView tagIcon;

        TextView tagName;

        TextView tagDesc;

        public SupportTagsViewHolder(View itemView) {

            super(itemView);

            tagIcon = (ImageView) itemView.findViewById(R.id.support_icon);

            tagName = (TextView) itemView.findViewById(R.id.support_tags_name);

            tagDesc = (TextView) itemView.findViewById(R.id.support_tags_desc);

        }
    }
}
