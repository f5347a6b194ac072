package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.viewholder;

/**
 * 项目详情-锚点条素材对应的ViewHolder
 */
public class ProjectAnchorBarViewHolder {
}
