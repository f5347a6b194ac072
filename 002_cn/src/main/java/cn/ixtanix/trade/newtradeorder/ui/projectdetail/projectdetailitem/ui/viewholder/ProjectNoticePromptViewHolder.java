/*
 * Displays one ticket note, a title and a description, in a RecyclerView row. handleView reads the
 * note and its index from the data holder, sets the top spacing from that index and then fills
 * both text views.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.NoticeMatter;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.dataholder.ProjectDataHolder;

public class ProjectNoticePromptViewHolder extends RecyclerView.ViewHolder{
    private Context mContext;
    private TextView tvNoticePromptName;
    private TextView tvNoticePromptDesc;
    public ProjectNoticePromptViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.project_item_notice_matter_item_layout, parent, false));
        mContext = context;
        initViews();
    }

    private void initViews(){
        tvNoticePromptName = itemView.findViewById(R.id.project_item_prompt_tag_name_tv);
        tvNoticePromptDesc = itemView.findViewById(R.id.project_item_prompt_tag_desc_tv);
    }

    public void handleView(ProjectDataHolder dataHolder){
        if (dataHolder != null){
            NoticeMatter.TicketNote ticketNote = dataHolder.getTicketNote();
            int position = dataHolder.getTicketNotePosition();
            if (position == 0){
                // The first note has no top padding and each later note gets 24dp, so notes are
                // separated without a gap above the list; bottom padding is kept.
                itemView.setPadding(itemView.getPaddingLeft(), 0, itemView.getPaddingRight(), itemView.getPaddingBottom());
            }else {
                itemView.setPadding(itemView.getPaddingLeft(), DensityUtil.dip2px(mContext, 24), itemView.getPaddingRight(), itemView.getPaddingBottom());
            }
            // A null note leaves both text views showing whatever an earlier bind set.
            if (ticketNote != null){
                String name = ticketNote.getTitle();
                String desc = ticketNote.getContent();
                // Null or empty fields are shown as empty strings.
                tvNoticePromptName.setText(TextUtils.isEmpty(name) ? "" : name);
                tvNoticePromptDesc.setText(TextUtils.isEmpty(desc) ? "" : desc);
            }
        }
    }
}
