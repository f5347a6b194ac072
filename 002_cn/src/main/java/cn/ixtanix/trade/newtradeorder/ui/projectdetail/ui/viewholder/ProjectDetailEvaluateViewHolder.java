package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.viewholder;

import android.content.Context;

import cn.ixtanix.trade.newtradeorder.ui.projectdetail.dataholder.DetailDataHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.dataholder.ProjectDataHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.viewholder.ProjectEvaluateVUserViewHolder;

/**
 * One evaluation of the project in the show page's list: the item page's evaluation row, fed with
 * the comment of the show page's data holder.
 */
public class ProjectDetailEvaluateViewHolder extends ProjectEvaluateVUserViewHolder {

    public ProjectDetailEvaluateViewHolder(Context context, long projectId, String projectName, String projectImageUrl) {
        super(context, projectId, projectName, projectImageUrl);
    }

    public void handleView(DetailDataHolder dataHolder) {
        ProjectDataHolder comment = new ProjectDataHolder(16);
        comment.setModuleComment(dataHolder.getCommentItemBean());
        handleView(comment);
    }
}
