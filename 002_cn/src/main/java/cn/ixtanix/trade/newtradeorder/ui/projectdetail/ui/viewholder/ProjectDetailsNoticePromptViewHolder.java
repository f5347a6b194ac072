/*
 * Shows a notice prompt row, with a name and a description taken from the data holder's notice
 * prompt bean.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.NoticePromptBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.dataholder.DetailDataHolder;

public class ProjectDetailsNoticePromptViewHolder extends RecyclerView.ViewHolder {
    private TextView tvNoticePromptName;
    private TextView tvNoticePromptDesc;

    public ProjectDetailsNoticePromptViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate
                (R.layout.project_notice_prompt_item_layout, parent, false));
        initViews();
    }

    /**
     * Views are looked up once at construction and reused on every bind of this recycled row.
     */
    private void initViews() {
        tvNoticePromptName = (TextView) itemView.findViewById(R.id.project_prompt_tag_name);
        tvNoticePromptDesc = (TextView) itemView.findViewById(R.id.project_prompt_tag_desc);
    }

    /**
     * Both the data holder and its notice prompt bean must be non-null, as nothing here checks
     * them. A null or empty name or description is shown as an empty string, which also clears
     * text left over from an earlier bind.
     */
    public void handleView(DetailDataHolder dataHolder) {
        NoticePromptBean noticePromptBean = dataHolder.getNoticePromptBean();
        String name = noticePromptBean.getName();
        String desc = noticePromptBean.getDescription();

        tvNoticePromptName.setText(TextUtils.isEmpty(name) ? "" : name);
        tvNoticePromptDesc.setText(TextUtils.isEmpty(desc) ? "" : desc);
    }

}
